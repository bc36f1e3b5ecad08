package com.alranex.imMeeting.ui.dialog;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.GuiSetup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Modal date picker: a month grid with previous/next month buttons. Click a day, then OK;
 * getCalandarDat() then returns that day as yyyy-MM-dd. Cancel or closing the window returns "".
 * Today is preselected.
 */
public class CalendarDialog extends JDialog {

    private static CalendarDialog _instance = null;

    /**
     * Returns the shared dialog, creating it if needed. monthOffset is the month shown first,
     * counted from the current month (0 = this month).
     */
    public static synchronized CalendarDialog getInstance(imMeetingModel model, int monthOffset) {
        if (_instance == null) {
            _instance = new CalendarDialog(model, monthOffset);
        } else {
            _instance._selected = today();
            _instance._month.setTime(today().getTime());
            _instance._month.set(Calendar.DAY_OF_MONTH, 1);
            _instance._month.add(Calendar.MONTH, monthOffset);
        }
        return _instance;
    }

    public static synchronized void setInstance(CalendarDialog dialog) {
        _instance = dialog;
    }

    private final imMeetingModel _model;
    private final Calendar _month;      // first day of the month shown
    private Calendar _selected;          // day picked in the grid, or null
    private String _result = "";
    private final JLabel _lblMonth = new JLabel("", SwingConstants.CENTER);
    private final JToggleButton[] _btnDays = new JToggleButton[42];
    private final ButtonGroup _dayGroup = new ButtonGroup();

    private CalendarDialog(imMeetingModel model, int monthOffset) {
        super(activeWindow());
        _model = model;
        setModal(true);
        setAlwaysOnTop(true);
        setResizable(false);
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setTitle(getProperty("IDS_CALENDAR_TITLE"));

        _selected = today();
        _month = today();
        _month.set(Calendar.DAY_OF_MONTH, 1);
        _month.add(Calendar.MONTH, monthOffset);

        Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);

        JPanel pnlMain = new JPanel(new BorderLayout(0, 8));
        pnlMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // month navigation
        JButton btnPrev = new JButton("<");
        JButton btnNext = new JButton(">");
        btnPrev.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _month.add(Calendar.MONTH, -1);
                updateGrid();
            }
        });
        btnNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _month.add(Calendar.MONTH, 1);
                updateGrid();
            }
        });
        _lblMonth.setFont(font12b);
        JPanel pnlNav = new JPanel(new BorderLayout());
        pnlNav.add(btnPrev, BorderLayout.WEST);
        pnlNav.add(_lblMonth, BorderLayout.CENTER);
        pnlNav.add(btnNext, BorderLayout.EAST);
        pnlMain.add(pnlNav, BorderLayout.NORTH);

        // weekday heads and 6 x 7 day buttons
        JPanel pnlGrid = new JPanel(new GridLayout(7, 7, 2, 2));
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        int firstDay = _month.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            JLabel lblDay = new JLabel(weekdays[(firstDay - 1 + i) % 7 + 1], SwingConstants.CENTER);
            lblDay.setFont(font12b);
            pnlGrid.add(lblDay);
        }
        for (int i = 0; i < _btnDays.length; i++) {
            final JToggleButton btnDay = new JToggleButton();
            btnDay.setFont(font12);
            btnDay.setMargin(new Insets(2, 2, 2, 2));
            btnDay.setFocusPainted(false);
            btnDay.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    _selected = (Calendar) _month.clone();
                    _selected.set(Calendar.DAY_OF_MONTH, Integer.parseInt(btnDay.getText()));
                }
            });
            _dayGroup.add(btnDay);
            _btnDays[i] = btnDay;
            pnlGrid.add(btnDay);
        }
        pnlMain.add(pnlGrid, BorderLayout.CENTER);

        // OK / Cancel
        JButton btnOk = new JButton(getProperty("IDS_BUTTON_OK"));
        JButton btnCancel = new JButton(getProperty("IDS_BUTTON_CANCEL"));
        btnOk.setFont(font12);
        btnCancel.setFont(font12);
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (_selected != null) {
                    _result = new SimpleDateFormat("yyyy-MM-dd").format(_selected.getTime());
                }
                setVisible(false);
            }
        });
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel pnlButton = new JPanel();
        pnlButton.add(btnOk);
        pnlButton.add(btnCancel);
        pnlMain.add(pnlButton, BorderLayout.SOUTH);

        setContentPane(pnlMain);
        getRootPane().setDefaultButton(btnOk);
        updateGrid();
    }

    /**
     * Shows the dialog and blocks until OK, Cancel or close.
     */
    public void showDialog() {
        _result = "";
        updateGrid();
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    /**
     * The day confirmed with OK as yyyy-MM-dd, or "" if the dialog was cancelled.
     */
    public String getCalandarDat() {
        return _result;
    }

    private void updateGrid() {
        _lblMonth.setText(new SimpleDateFormat("yyyy MMMM").format(_month.getTime()));
        _dayGroup.clearSelection();
        int lead = (_month.get(Calendar.DAY_OF_WEEK) - _month.getFirstDayOfWeek() + 7) % 7;
        int days = _month.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar now = today();
        for (int i = 0; i < _btnDays.length; i++) {
            JToggleButton btnDay = _btnDays[i];
            int day = i - lead + 1;
            boolean inMonth = day >= 1 && day <= days;
            btnDay.setText(inMonth ? String.valueOf(day) : "");
            btnDay.setEnabled(inMonth);
            btnDay.setVisible(inMonth);
            if (inMonth) {
                boolean isToday = sameDay(now, day);
                btnDay.setForeground(isToday ? Color.RED : Color.BLACK);
                if (_selected != null && sameDay(_selected, day)) {
                    btnDay.setSelected(true);
                }
            }
        }
    }

    /** Whether cal falls on the given day of the month shown. */
    private boolean sameDay(Calendar cal, int day) {
        return cal.get(Calendar.YEAR) == _month.get(Calendar.YEAR)
                && cal.get(Calendar.MONTH) == _month.get(Calendar.MONTH)
                && cal.get(Calendar.DAY_OF_MONTH) == day;
    }

    private String getProperty(String key) {
        return _model.getProperty(key);
    }

    private static Calendar today() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static Window activeWindow() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }
}
