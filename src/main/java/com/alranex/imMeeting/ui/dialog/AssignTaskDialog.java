/*
 * Builds and runs a modal Swing form for assigning a task to one or more recipients, with a
 * subject, content, a deadline and an optional reminder date, time and message. getInstance throws
 * away any earlier dialog and builds a new one, whose constructor lays out the panels and wires
 * the mouse and button listeners through initComponents. On confirm, the form turns contact names
 * into emails using AddAttendeeDialog's contact lists and checks the reminder time against the
 * deadline and the current time. checkFun and checkmail then validate the fields, and
 * assignTaskAction Base64-encodes each value and sends it as a URL query through UrlQuery. The
 * time zone labels and the GMT parameter come from the default zone's offset at the moment of the
 * call.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.MyMain;
import com.alranex.client.QuerySpecialChar;
import com.alranex.client.UrlQuery;
import com.alranex.common.Base64Coder;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class AssignTaskDialog extends MessageCommonDialog implements Observer {

    private DarkButton _btnConfirm;
    private DarkButton _btnCancel;
    /**
     * The one live dialog; getInstance replaces it on every call, so earlier references point at a
     * disposed window.
     */
    private static AssignTaskDialog _instance;
    public File volValFile;
    BufferedWriter out = null;
    int audioDevId = 0;

    /**
     * Synchronized so two callers cannot both see the old instance and each build a new one; every
     * call returns a newly built dialog, never a reused one.
     */
    public static synchronized AssignTaskDialog getInstance(imMeetingModel model, String emailParamStr) {
        if (_instance != null) {
            // The old dialog must be detached from the audio model before it is disposed, or the
            // model would keep notifying a window that is gone.
            _instance.getModel().getAudioModel().deleteObserver(_instance);
            _instance.dispose();
        }
        _instance = new AssignTaskDialog(model, emailParamStr);
        return _instance;
    }

    /**
     * Packs to the preferred size, then widens the dialog to at least 460 pixels, keeping the
     * packed height, and centers it on the screen.
     */
    public void showDialog() {
        validate();
        pack();
        if (this.getWidth() < 460)         
           this.setSize(460, this.getHeight());

        //设置对话框相对于显示该对话框的窗口的位置。
        this.setLocationRelativeTo(null);
        
        // The dialog is modal (set in initComponents), so this call blocks the caller until the
        // confirm or cancel path calls setVisible(false).
        this.setVisible(true);
    }

    /**
     * Registers with the audio model before building the components, so getInstance can later
     * remove exactly this observer.
     */
    private AssignTaskDialog(imMeetingModel model, String emailParamStr) {
        super(model, true, false);
        this.getModel().getAudioModel().addObserver(this);
        // Field initializers run before the constructor body, so this assignment wins over the
        // empty default declared below, and initComponents sees the passed recipients.
        emailParam = emailParamStr;
        initComponents();

    }
    private String emailParam = "";
    String selectedContactsEmail = "";
    final static Cursor CURSOR_HAND = new Cursor(Cursor.HAND_CURSOR);
    /**
     * Kept as a field, not a local, because both calendar listeners write to it: picking a
     * deadline also sets the reminder date to the same day.
     */
    final JTextField _RemindDateField = new JTextField();

    /**
     * Clears placeholder text on click, but only while the area still holds that exact default
     * string, so anything the user typed is never erased.
     */
    class MyMouseListener extends MouseAdapter {

        private JTextArea component;
        private String textDefault;

        public MyMouseListener(JTextArea textArea, String textStr) {
            component = textArea;
            textDefault = textStr;
        }

        public void mouseClicked(MouseEvent e) {

            if (component.getText().equals(textDefault)) {
                component.setText("");
            }
        }
    }

    /**
     * Removes each tab, carriage return and newline from the text and prints the text before and
     * after, so multi-line input is sent as one line.
     */
    public String huanHang(String strMsg) {
        Pattern p = Pattern.compile("\\strMsg*|\t|\r|\n");
        System.out.println("before:" + strMsg);
        Matcher m = p.matcher(strMsg);
        String after = m.replaceAll("");
        System.out.println("after:" + after);

        return after;
    }

    /**
     * Each input row is a horizontal BoxLayout panel stacked inside a vertical content pane; red
     * "*" labels mark the required recipient and subject rows.
     */
    private void initComponents() {

        setTitle(getProperty("IDS_TRACK_ASSIGNTASK"));

        GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
        // font13b is the bold 13-point font reused by every field label and required-field marker.
        Font font13b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13, true, false);
        Color foreGroundColor = Color.WHITE;
        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
        setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);
        // The title-bar close button has no default effect here; the dialog is hidden through the
        // cancel or confirm handlers, which call setVisible(false).
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // Content pane that paints its own vertical gradient; setOpaque(false) below keeps Swing
        // from painting a flat background over it.
        JPanel cp = new JPanel() {

            public void paint(Graphics g) {

                // Gradient runs from gray 89 at the top edge to gray 63 at the bottom edge, scaled
                // to the current panel height on every repaint.
                GradientPaint gp = new GradientPaint(0, 0, new Color(89, 89, 89), 0, getHeight(), new Color(63, 63, 63));
                ((Graphics2D) g).setPaint(gp);
                g.fillRect(0, 0, getWidth(), getHeight());
                // super.paint draws the child components after the fill; reversing the order would
                // cover every field with the gradient.
                super.paint(g);
            }
        };
        cp.setOpaque(false);
        setContentPane(cp);
        cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
        cp.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));

        cp.add(Box.createVerticalStrut(20));

        JPanel TitlePanel = new JPanel();
        TitlePanel.setOpaque(false);
        TitlePanel.setLayout(new BoxLayout(TitlePanel, BoxLayout.X_AXIS));

        JLabel _lblTitle = new JLabel(getProperty("IDS_TRACK_ASSIGNTASK_DESC"));
        _lblTitle.setForeground(new Color(204, 255, 0));
        _lblTitle.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 18, false, false));
        TitlePanel.add(_lblTitle);

        TitlePanel.add(Box.createHorizontalStrut(20));
        JLabel mm = new JLabel("*");
        mm.setFont(font13b);
        mm.setForeground(Color.red);
        TitlePanel.add(mm);

        JLabel mustFillTap = new JLabel(getProperty("IDS_TRACK_ASSIGNTASK_REQUIRED_THEM"));
        mustFillTap.setForeground(Color.WHITE);
        TitlePanel.add(mustFillTap);
        TitlePanel.add(Box.createHorizontalGlue());
        cp.add(TitlePanel);
        cp.add(Box.createVerticalStrut(20));


//To Whom

        JPanel pnlToWhom = new JPanel();
        pnlToWhom.setOpaque(false);
        pnlToWhom.setLayout(new BoxLayout(pnlToWhom, BoxLayout.X_AXIS));
        JLabel toWhomRed = new JLabel("*");
        toWhomRed.setFont(font13b);
        toWhomRed.setForeground(Color.red);
        pnlToWhom.add(toWhomRed);
        JLabel lblInputEmail = new JLabel(getProperty("IDS_TRACK_ASSIGNTASK_TOWHOM"));
        lblInputEmail.setFont(font13b);
        lblInputEmail.setForeground(Color.WHITE);
        pnlToWhom.add(lblInputEmail);
        pnlToWhom.add(Box.createHorizontalStrut(5));
        // Starts with the recipients passed to getInstance; the user may edit it freely, and
        // entries are separated by semicolons.
        final JTextArea _mailField = new JTextArea(emailParam);
        _mailField.setSize(355, 22);

        _mailField.setLineWrap(true);
        _mailField.setText(emailParam);

        JScrollPane inputScrollMail = new JScrollPane(_mailField);
        inputScrollMail.setOpaque(false);
        inputScrollMail.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        inputScrollMail.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        pnlToWhom.add(inputScrollMail);

        cp.add(pnlToWhom);

        JPanel addAttendeePnl = new JPanel();
        addAttendeePnl.setOpaque(false);
        addAttendeePnl.setLayout(new BorderLayout());
        JLabel addAttendeeLabel = new JLabel();
        addAttendeeLabel.setForeground(new Color(204, 255, 0));
        // The HTML underline, the accent color and the hand cursor make this label act as a
        // clickable link that opens the attendee picker.
        addAttendeeLabel.setText("<html><body><p><u>" + getProperty("IDS_TRACK_ASSIGNTASK_ADD_ATTENDEE") + "</u></p><body></html>");
        addAttendeeLabel.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                AddAttendeeDialog.getInstance(getModel()).showDialog();
                System.out.println("Add Attendee Lable Here======");
                // Reads the picker's chosen recipients after showDialog returns and appends them
                // to whatever is already in the recipient field.
                selectedContactsEmail = AddAttendeeDialog.getInstance(getModel()).getShowStr();

                System.out.println("Add Attendee Lable Here======" + selectedContactsEmail);
                String mailFieldStr = "";
                // A ";" is inserted only when the field already holds non-blank text: "A" plus
                // selection "B" gives "A;B", while an empty field just becomes "B".
                if (!"".equals(_mailField.getText().trim())) {
                    mailFieldStr = _mailField.getText() + ";" + selectedContactsEmail;
                } else {
                    mailFieldStr = selectedContactsEmail;
                }
                _mailField.setText(mailFieldStr);

                // Resets AddAttendeeDialog's stored instance to null once its selection has been
                // copied into the recipient field.
                AddAttendeeDialog.setInstance(null);
            }
        });
        addAttendeeLabel.setCursor(CURSOR_HAND);
        addAttendeePnl.add(addAttendeeLabel, BorderLayout.EAST);
        cp.add(addAttendeePnl);

        //Subject
        cp.add(Box.createVerticalStrut(5));

        JPanel pnlSubject = new JPanel();
        pnlSubject.setLayout(new BoxLayout(pnlSubject, BoxLayout.X_AXIS));
        pnlSubject.setOpaque(false);
        JLabel subjectRed = new JLabel("*");
        subjectRed.setFont(font13b);
        subjectRed.setForeground(Color.red);
        pnlSubject.add(subjectRed);

        JLabel lblSubject = new JLabel(getProperty("IDS_TRACK_ASSIGNTASK_SUBJECT"));
        lblSubject.setFont(font13b);
        lblSubject.setForeground(Color.WHITE);
        pnlSubject.add(lblSubject);

        pnlSubject.add(Box.createHorizontalStrut(10));
        final JTextArea _tSubject = new JTextArea();
        String strText = getProperty("IDS_TRACK_ASSIGNTASK_SUBJECT_DEFAULT");
        _tSubject.setText(strText);
        _tSubject.setLineWrap(true);
        _tSubject.setWrapStyleWord(true);
        _tSubject.setRows(2);

        _tSubject.setSize(355, 44);
        // The placeholder subject is cleared on first click; if it is left unchanged,
        // contentLengthNull rejects it at send time.
        _tSubject.addMouseListener(new MyMouseListener(_tSubject, strText));

        JScrollPane inputScrollSub = new JScrollPane(_tSubject);
        inputScrollSub.setOpaque(false);
        inputScrollSub.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputScrollSub.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        pnlSubject.add(inputScrollSub);

        cp.add(pnlSubject);
        cp.add(Box.createVerticalStrut(10));


        //Content
        JPanel pnlContent = new JPanel();
        pnlContent.setLayout(new BoxLayout(pnlContent, BoxLayout.X_AXIS));
        pnlContent.setOpaque(false);
        JLabel lblContent = new JLabel(getProperty("IDS_TRACK_ASSIGNTASK_CONTENT"));
        lblContent.setFont(font13b);
        lblContent.setForeground(Color.WHITE);
        pnlContent.add(lblContent);

        pnlContent.add(Box.createHorizontalStrut(20));
        final JTextArea _tContent = new JTextArea();
        strText = getProperty("IDS_TRACK_ASSIGNTASK_CONTENT_DEFAULT");
        _tContent.setText(strText);
        _tContent.setLineWrap(true);
        _tContent.setWrapStyleWord(true);
        _tContent.setRows(5);

        _tContent.setSize(355, 88);
        // Same placeholder handling as the subject; an unchanged content placeholder is sent as
        // empty instead of being rejected.
        _tContent.addMouseListener(new MyMouseListener(_tContent, strText));

        JScrollPane inputScrollContent = new JScrollPane(_tContent);
        inputScrollContent.setOpaque(false);
        inputScrollContent.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputScrollContent.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        pnlContent.add(inputScrollContent);

        cp.add(pnlContent);
        cp.add(Box.createVerticalStrut(10));


        //Required Complete Time
        JPanel pnlSetDeadLine = new JPanel();

        pnlSetDeadLine.setOpaque(false);

        pnlSetDeadLine.setLayout(new BoxLayout(pnlSetDeadLine, BoxLayout.X_AXIS));

        JLabel lblSetDeadLine = new JLabel(getProperty("IDS_TRACK_ASSIGNTASK_SET_DEADLINE"));
        lblSetDeadLine.setFont(GuiSetup.createFont("IDS_MAINFRAME_FONT", 13));
        lblSetDeadLine.setForeground(Color.WHITE);
        lblSetDeadLine.setFont(font13b);
        pnlSetDeadLine.add(lblSetDeadLine);

        pnlSetDeadLine.add(Box.createHorizontalStrut(5));

        // Filled only by the calendar picker; it may still be empty at send time, since no check
        // requires a deadline.
        JTextField _DeadlineField = new JTextField();
        _DeadlineField.setSize(122, 22);
        pnlSetDeadLine.add(_DeadlineField);
        _DeadlineField.addMouseListener(new MouseAdapter() {

            // Opens the calendar picker, copies the chosen date into both the deadline and the
            // reminder date fields, then disposes the picker and resets its stored instance.
            public void mouseClicked(MouseEvent e) {
                CalendarDialog.getInstance(getModel(), 0).showDialog();
                String calendarDat = CalendarDialog.getInstance(getModel(), 0).getCalandarDat();
                System.out.println("Select Calendar Result :-- " + calendarDat);
                _DeadlineField.setText(calendarDat);
                _RemindDateField.setText(calendarDat);
                CalendarDialog.getInstance(getModel(), 0).dispose();
                CalendarDialog.setInstance(null);
            }
        });
        pnlSetDeadLine.add(Box.createHorizontalStrut(5));

        JLabel timezoneLabelDealine = new JLabel();
        timezoneLabelDealine.setForeground(Color.WHITE);

        // Shows the local offset as a label such as "(GMT+8:00)", computed by constructTimezone
        // when the dialog is built.
        String timzoneDealine = constructTimezone();
        timezoneLabelDealine.setText(timzoneDealine);
        pnlSetDeadLine.add(timezoneLabelDealine);

        cp.add(pnlSetDeadLine);
        cp.add(Box.createVerticalStrut(10));


        //Remind Me

        JPanel pnlOptions = new JPanel();
        pnlOptions.setOpaque(false);
        pnlOptions.setLayout(new BoxLayout(pnlOptions, BoxLayout.X_AXIS));

        JPanel pnlTopLeft = new JPanel();
        pnlTopLeft.setOpaque(false);
        pnlTopLeft.setLayout(new BoxLayout(pnlTopLeft, BoxLayout.Y_AXIS));

        JPanel pnlLeft = new JPanel();
        pnlLeft.setOpaque(false);
        pnlLeft.setLayout(new BorderLayout());
        JLabel lblRemindMe = new JLabel(getProperty("IDS_TRACK_ASSIGNTASK_REMIND_ME"));
        lblRemindMe.setFont(GuiSetup.createFont("IDS_MAINFRAME_FONT", 13));
        lblRemindMe.setForeground(Color.WHITE);
        lblRemindMe.setFont(font13b);
        pnlLeft.add(lblRemindMe, BorderLayout.NORTH);
        pnlTopLeft.add(pnlLeft);

        JPanel pnlTopRight = new JPanel();
        pnlTopRight.setOpaque(false);
        pnlTopRight.setLayout(new BoxLayout(pnlTopRight, BoxLayout.Y_AXIS));

        JPanel pnlRightTop = new JPanel();
        pnlRightTop.setOpaque(false);
        pnlRightTop.setLayout(new BoxLayout(pnlRightTop, BoxLayout.X_AXIS));

        _RemindDateField.setColumns(10);

        // Unlike the deadline listener, this one sets only the reminder date and leaves the
        // deadline unchanged.
        _RemindDateField.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                CalendarDialog.getInstance(getModel(), 0).showDialog();
                String calendarDat = CalendarDialog.getInstance(getModel(), 0).getCalandarDat();
                System.out.println("Select Calendar Result :-- " + calendarDat);
                _RemindDateField.setText(calendarDat);
                CalendarDialog.getInstance(getModel(), 0).dispose();
                CalendarDialog.setInstance(null);
            }
        });
        pnlRightTop.add(_RemindDateField);

        pnlRightTop.add(Box.createHorizontalStrut(8));

        // Filled in order from Constants.times; the chosen item's text is later joined to the
        // reminder date to form the reminder time.
        JComboBox _RemindTimeBox = new JComboBox();
        for (int i = 0; i < Constants.times.length; i++) {
            _RemindTimeBox.addItem(Constants.times[i]);
        }
        // Needs Constants.times to hold at least 17 entries; a shorter array makes JComboBox throw
        // IllegalArgumentException while the dialog is being built.
        _RemindTimeBox.setSelectedIndex(16);

        pnlRightTop.add(_RemindTimeBox);

        pnlTopRight.add(pnlRightTop);

        JPanel timeZonePnlRe = new JPanel();
        timeZonePnlRe.setOpaque(false);
        timeZonePnlRe.setLayout(new BorderLayout());
        JLabel timezoneLabelRe = new JLabel();
        timezoneLabelRe.setForeground(Color.WHITE);

        String timzone = constructTimezone();
        timezoneLabelRe.setText(timzone);
        timeZonePnlRe.add(timezoneLabelRe, BorderLayout.EAST);
        pnlTopRight.add(timeZonePnlRe);

        pnlTopRight.add(Box.createVerticalStrut(5));
        JPanel TopRightTA = new JPanel();
        TopRightTA.setOpaque(false);
        TopRightTA.setLayout(new BoxLayout(TopRightTA, BoxLayout.X_AXIS));
        final JTextArea _tRemindMe = new JTextArea();
        strText = getProperty("IDS_TRACK_ASSIGNTASK_REMIND_ME_DEFAULT");
        _tRemindMe.setText(strText);
        _tRemindMe.setLineWrap(true);
        _tRemindMe.setRows(2);
        _tRemindMe.setWrapStyleWord(true);
        _tRemindMe.setSize(355, 44);
        // Reminder message placeholder: cleared on click, and replaced by an empty string at send
        // time if left unchanged.
        _tRemindMe.addMouseListener(new MyMouseListener(_tRemindMe, strText));

        JScrollPane inputScroll = new JScrollPane(_tRemindMe);
        inputScroll.setOpaque(false);
        inputScroll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        TopRightTA.add(inputScroll);
        pnlTopRight.add(TopRightTA);

        pnlOptions.add(pnlTopLeft);
        pnlOptions.add(pnlTopRight);

        cp.add(pnlOptions);

        //pnl button here

        JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.OkCancel, 4);
        pnlButton.setOpaque(false);

        ArrayList<DarkButton> alButton = getActionButtons();
        // Send path: collect the fields, map names to emails, check the reminder time, validate,
        // then send and hide. Any failed step leaves the dialog open.
        alButton.get(0).addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ///AssignTask Action
                try {
                    // The host id and every value sent later go through the same two steps: Base64
                    // of the UTF-8 bytes, then QuerySpecialChar.queryMethod.
                    String hostEmail = MyMain.hostName;

                    hostEmail = new String(Base64Coder.encode(hostEmail.getBytes("UTF-8")));
                    hostEmail = QuerySpecialChar.queryMethod(hostEmail);

                    String attendeeEmailsStr = "";
                    attendeeEmailsStr = _mailField.getText().trim();
                    // Splits on ";" and absorbs any spaces around it: "A ; B;C" gives [A, B, C].
                    // An empty field gives [""], a lone ";" gives zero entries, and "A;;B" gives
                    // an empty middle entry.
                    String[] attendeeEmails = attendeeEmailsStr.split("\\s*;\\s*");


     //To find the attendee mail in contact list
                    AddAttendeeDialog addAttendeeDlg = AddAttendeeDialog.getInstance(getModel());
                    String[] showStr = new String[attendeeEmails.length];
                    for (int i = 0; i < attendeeEmails.length; i++) {
                        boolean findFlag = false;
                        for (int n = 0; n < addAttendeeDlg.contactsName.size(); n++) {

                            if (attendeeEmails[i].equals(addAttendeeDlg.contactsName.get(n))) {
                                showStr[i] = addAttendeeDlg.contactsEmail.get(n);
                                System.out.println("ShowStr[" + i + "] " + showStr[i]);
                                findFlag = true;
                                break;
                            }
                        }
                        // Entries that match no contact name are kept as typed, so plain email
                        // addresses pass through unchanged.
                        if (findFlag == false) {
                            showStr[i] = attendeeEmails[i];
                            System.out.println("ShowStr[" + i + "] " + showStr[i]);
                        }
                    }


        //get the time
                    String startTime = getTime();

                    // Raw deadline text; when it is empty, compareTimeFun fails to parse it and
                    // compares the current time in its place.
                    String endTime = _DeadlineField.getText().trim();

          //Strip line breaks from the text fields
                    String subject = "";
                    subject = _tSubject.getText().trim();
                    // Line breaks are stripped before the placeholder comparison and the
                    // byte-length checks, so those checks see the text as it will be sent.
                    subject = huanHang(subject);

                    String content = "";
                    content = _tContent.getText().trim();

                    content = huanHang(content);
                    // An unchanged content placeholder is sent as empty content rather than being
                    // treated as an error.
                    if (content.equals(getProperty("IDS_TRACK_ASSIGNTASK_CONTENT_DEFAULT"))) {
                        content = "";
                    }

                    String remindMsg = "";
                    remindMsg = _tRemindMe.getText().trim();
                    remindMsg = huanHang(remindMsg);
                    if (remindMsg.equals(getProperty("IDS_TRACK_ASSIGNTASK_REMIND_ME_DEFAULT"))) {
                        remindMsg = "";
                    }

                    String remindTime = "";
                    String remindTimeD = "";
                    remindTimeD = _RemindDateField.getText().trim();

                    // Without a reminder date, both the reminder message and the reminder time are
                    // sent empty, and the time checks below are skipped.
                    if (("").equals(remindTimeD)) {
                        remindMsg = ("");
                    } else {

                        // The reminder time is the date text, a space, and the selected time item
                        // with "am" replaced by ":00"; compareTimeFun then parses this as
                        // "yyyy-MM-dd HH:mm:ss".
                        remindTimeD = remindTimeD + " ";
                        String remindTimeT = _RemindTimeBox.getSelectedItem().toString().replaceAll("am", ":00");
                        remindTime = remindTimeD + remindTimeT;
                        // With type 0 this is true when the deadline is at or after the reminder
                        // time.
                        boolean compareResult = compareTimeFun(endTime, remindTime, 0);
                        // With type 1 this is true when the current time is at or before the
                        // reminder time.
                        boolean compareResult2 = compareTimeFun(getTime(), remindTime, 1);

                        ConfirmDialog overDialog = new ConfirmDialog(getModel());
                        overDialog.setModal(true);
                        overDialog.setFocusable(true);
                        // Rejects the task only when the deadline is not before the reminder and
                        // the reminder is already in the past; a reminder set later than the
                        // deadline is not rejected by this test.
                        if (compareResult && !compareResult2) {
                            System.out.println("Time Compare Error 1!");
                            overDialog.showDialog(getProperty("IDS_MESSAGEBOX_TIME_COMPARE_ERROR_TITLE"), getProperty("IDS_MESSAGEBOX_TIME_COMPARE_ERROR_MESSAGE2"));
                            return;
                        }
                    }

                    // Only a fully valid form is sent; the dialog is then hidden, which returns
                    // control to the caller of showDialog.
                    boolean checkResult = checkFun(showStr, subject, content, remindMsg);
                    if (checkResult == true) {

                        assignTaskAction(hostEmail, showStr, startTime, endTime, subject, content, remindTime, remindMsg);
                        setVisible(false);
                    }
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(AssignTaskDialog.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        });

        // Second button: hides the dialog without sending anything.
        alButton.get(1).addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                CancelAction();
            }
        });
        cp.add(Box.createVerticalStrut(20));
        cp.add(pnlButton);

        cp.add(Box.createVerticalStrut(26));

    }

    /**
     * For type 0, returns true when time1 is at or after time2; for any other type, true when
     * time1 is at or before time2. Equal times give true in both modes.
     */
    public boolean compareTimeFun(String time1, String time2, int type) {
        boolean resultBool = true;
        String timestr1 = "";
        // Both "am" and "pm" become ":00" before parsing, so only text that then fits "yyyy-MM-dd
        // HH:mm:ss" is compared as entered.
        timestr1 = time1.replaceAll("am", ":00");
        timestr1 = timestr1.replaceAll("pm", ":00");
        String timestr2 = "";
        timestr2 = time2.replaceAll("am", ":00");
        timestr2 = timestr2.replaceAll("pm", ":00");
        System.out.println("Time1: " + timestr1);
        System.out.println("Time2: " + timestr2);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            // time2 is parsed first, so an empty or unparsable time1 is compared as the current time.
            c2.setTime(df.parse(timestr2));
            c1.setTime(df.parse(timestr1));
        } catch (ParseException e) {
            System.err.println("Time Format Wrong>>>>>>>>>>>>>>>>>>>");
        }
        // If time2 fails to parse, neither calendar is set, and both hold the current time from
        // when they were created just above.
        int result = c1.compareTo(c2);
        if (type == 0) {
            if (result == 0) {
                resultBool = true;
                System.out.println("c1=c2");
            } else if (result < 0) {
                resultBool = false;
                System.out.println("c1<c2");
            } else {
                resultBool = true;
                System.out.println("c1>c2");
            }
        } else {
            if (result == 0) {
                resultBool = true;
                System.out.println("c1=c2");
            } else if (result < 0) {
                resultBool = true;
                System.out.println("c1<c2");
            } else {
                resultBool = false;
                System.out.println("c1>c2");
            }

        }

        return resultBool;
    }

    /**
     * Returns true only when time1 is strictly later than time2; equal or earlier gives false.
     */
    public boolean compareTimeFun(String time1, String time2) {
        boolean resultBool = true;
        String timestr1 = "";
        timestr1 = time1.replaceAll("am", ":00");
        timestr1 = timestr1.replaceAll("pm", ":00");
        String timestr2 = "";
        timestr2 = time2.replaceAll("am", ":00");
        timestr2 = timestr2.replaceAll("pm", ":00");
        System.out.println("Time1: " + timestr1);
        System.out.println("Time2: " + timestr2);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        // Here time1 is parsed first, so if it fails, neither calendar is set, and the comparison
        // uses the two creation instants.
        try {
            c1.setTime(df.parse(timestr1));
            c2.setTime(df.parse(timestr2));
        } catch (ParseException e) {
            System.err.println("Time Format Wrong>>>>>>>>>>>>>>>>>>>");
        }
        int result = c1.compareTo(c2);
        if (result == 0) {
            resultBool = false;
            System.out.println("c1=c2");
        } else if (result < 0) {
            resultBool = false;
            System.out.println("c1<c2");
        } else {
            resultBool = true;
            System.out.println("c1>c2");
        }

        return resultBool;
    }

    /**
     * Runs the checks in order (recipients, a subject is present, subject at most 64 bytes,
     * content at most 3000, reminder message at most 100). The first failure shows its message and
     * returns false.
     */
    public boolean checkFun(String[] attendeeEmails, String subject, String content, String remindMsg) {
        Boolean checkResult = true;
        ConfirmDialog overDialog = new ConfirmDialog(getModel());
        overDialog.setModal(true);
        overDialog.setFocusable(true);
        // checkmail shows its own error dialogs, so this branch only returns false.
        if (checkmail(attendeeEmails) != true) {
            checkResult = false;
            return checkResult;
        }
        else if (contentLengthNull(subject) != true) {
            System.out.println("Char Length Null Error!");
            overDialog.showDialog(getProperty("IDS_TRACK_ASSIGNTASK_ERROR_TITLE"), getProperty("IDS_TRACK_ASSIGNTASK_ERROR_WHAT"));
            checkResult = false;
            return checkResult;
        } else if (contentLength(subject, 64) != true) {
            System.out.println("Subject Length Error!");
            overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_CONTENT_ERROR_TITLE"), getProperty("IDS_MESSAGEBOX_SUBJECT_TOO_LONG_ERROR_MESSAGE"));
            checkResult = false;
            return checkResult;
        } else if (contentLength(content, 3000) != true) {
            System.out.println("Content Length Error!");
            overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_CONTENT_ERROR_TITLE"), getProperty("IDS_MESSAGEBOX_ATTENDEE_CONTENT_LENGTH_ERROR_MESSAGE"));
            checkResult = false;
            return checkResult;
        } else if (contentLength(remindMsg, 100) != true) {
            System.out.println("Remind MSg Length Error!");
            overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_CONTENT_ERROR_TITLE"), getProperty("IDS_MESSAGEBOX_REMINDMSG_TOO_LONG_ERROR_MESSAGE"));
            checkResult = false;
            return checkResult;
        }
        return checkResult;
    }

    /**
     * False for an empty subject or one still equal to the placeholder text; the subject is
     * already trimmed by the caller.
     */
    public boolean contentLengthNull(String subject) {
        boolean result = true;
        int len0 = subject.getBytes().length;
        if (len0 <= 0 || subject.equals(getProperty("IDS_TRACK_ASSIGNTASK_SUBJECT_DEFAULT"))) {
            result = false;
        }
        return result;

    }

    /**
     * True when the text's byte count is at most the limit. The bytes use the platform default
     * charset: under UTF-8, 22 CJK characters take 66 bytes and fail a 64-byte limit.
     */
    public boolean contentLength(String content, int length) {
        boolean result = false;

        int len = content.getBytes().length;
        if (len <= length) {
            result = true;
        }
        return result;
    }

    /**
     * Validates the resolved recipient list and shows a dialog for the first problem found;
     * returns false on any failure.
     */
    public boolean checkmail(String[] emails) {

        boolean res = true;
        ConfirmDialog overDialog = new ConfirmDialog(getModel());
        // An empty recipient field splits to a single empty string and is reported as a missing
        // recipient.
        if ((emails.length == 1) && "".equals(emails[0])) {
            System.out.println("Email ==1 NULL !" + emails.length);
            overDialog.showDialog(getProperty("IDS_TRACK_ASSIGNTASK_ERROR_TITLE"), getProperty("IDS_TRACK_ASSIGNTASK_ERROR_WHOM"));
            res = false;
            return res;
        }

        // At most 100 recipients are accepted.
        if (emails.length > 100) {

            System.out.println("Email Too Much Error!" + emails.length);
            overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_TOO_MUCH_ERROR_MESSAGE"));
            res = false;
            return res;
        }

        // Reached when the split produced no entries, for example when the field held only ";".
        if (emails.length <= 0) {
            System.out.println("Email Null Error!" + emails.length);
            overDialog.showDialog(getProperty("IDS_TRACK_ASSIGNTASK_ERROR_TITLE"), getProperty("IDS_TRACK_ASSIGNTASK_ERROR_WHOM"));
            res = false;
            return res;

        }
        for (int i = 0; i < emails.length; i++) {
            // The part before "@" must start with a letter or digit and have at least two
            // characters; after "@" come dot-terminated labels and a final label of two or more
            // letters.
            String regex = "^[a-z0-9A-Z]([-|\\.|_]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(emails[i]);
            // Stops at the first entry that fails and shows one error; res then stays false.
            res = m.find();
            if (res == false) {
                System.out.println("Email  Error!");
                overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_ERROR_MESSAGE"));
                break;
            }

        }


        return res;
    }

    /**
     * Formats the current moment in the local zone with the same pattern compareTimeFun parses.
     */
    private String getTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date d = new Date();
        return df.format(d);
    }

    /**
     * Joins the recipients, encodes each value, builds one GET-style query string, and passes it
     * to UrlQuery.urlContent together with the file name "serviceNum.txt".
     */
    public void assignTaskAction(String hostEmail, String[] attendeeEmails, String startTime, String endTime, String subject, String dContent, String remindTime, String remindMsg) throws UnsupportedEncodingException {



        System.out.println("assignTask Action HostEmail : " + hostEmail);
        String strAttendeeEmails = "";
        // Separators go only between entries: entries A and B become "A;B", with no trailing ";".
        for (int i = 0; i < attendeeEmails.length; i++) {
            strAttendeeEmails += attendeeEmails[i];
            if (i != attendeeEmails.length - 1) {
                strAttendeeEmails += ";";
            }
        }
        System.out.println("assignTask Action Attendee Emails : " + strAttendeeEmails);
        // Base64 of the UTF-8 bytes, then QuerySpecialChar.queryMethod, as for every other
        // parameter, so reserved URL characters are handled the same way for each value.
        strAttendeeEmails = new String(Base64Coder.encode(strAttendeeEmails.getBytes("UTF-8")));
        strAttendeeEmails = QuerySpecialChar.queryMethod(strAttendeeEmails);

        System.out.println("assignTask Action StartTime : " + startTime);
        String strStartTime = "";
        strStartTime = new String(Base64Coder.encode(startTime.getBytes("UTF-8")));
        strStartTime = QuerySpecialChar.queryMethod(strStartTime);

        System.out.println("assignTask Action EndTime : " + endTime);
        String strEndTime = "";
        strEndTime = new String(Base64Coder.encode(endTime.getBytes("UTF-8")));
        strEndTime = QuerySpecialChar.queryMethod(strEndTime);

        System.out.println("assignTask Action Subject: " + subject);
        String strSubject = "";
        strSubject = new String(Base64Coder.encode(subject.getBytes("UTF-8")));
        strSubject = QuerySpecialChar.queryMethod(strSubject);

        System.out.println("assignTask Action Content: " + dContent);
        String strContent = "";
        strContent = new String(Base64Coder.encode(dContent.getBytes("UTF-8")));
        strContent = QuerySpecialChar.queryMethod(strContent);

        System.out.println("assignTask Action RemindTime: " + remindTime);
        String strRemindTime = "";
        strRemindTime = new String(Base64Coder.encode(remindTime.getBytes("UTF-8")));
        strRemindTime = QuerySpecialChar.queryMethod(strRemindTime);

        System.out.println("assignTask Action RemindMsg: " + remindMsg);
        String strRemindMsg = "";
        strRemindMsg = new String(Base64Coder.encode(remindMsg.getBytes("UTF-8")));
        strRemindMsg = QuerySpecialChar.queryMethod(strRemindMsg);

        Constants constants = new Constants();
        // The base URL from Constants is prefixed directly to "index.php?", so it must already end
        // with a path separator.
        String zhuibarWebURL = constants.getSupportZhuibarUrl();

        // The offset in hours at the moment of sending, such as "5.50" or "-8.00", encoded like
        // the other values.
        String timeZone = getTimeZone();
        System.out.println("assignTask Action TimeZone: " + timeZone);
        timeZone = new String(Base64Coder.encode(timeZone.getBytes("UTF-8")));
        timeZone = QuerySpecialChar.queryMethod(timeZone);

        String command = "";
        // S, D and RM wrap their encoded values in literal double quotes; FN and LN are always
        // sent empty.
        command = zhuibarWebURL + "index.php?"
                + "aid=im&"
                + "AT=ADDTODO&"
                + "UID=" + hostEmail + "&"
                + "To=" + strAttendeeEmails + "&"
                + "ET=" + strEndTime + "&"
                + "FN=&"
                + "LN=&"
                + "S=\"" + strSubject + "\"&"
                + "D=\"" + strContent + "\"&"
                + "RT=" + strRemindTime + "&"
                + "RM=\"" + strRemindMsg + "\""
                + "&"
                + "GMT=" + timeZone;
        System.out.println("assignTask Action Command Link : /n " + command);

        UrlQuery urlQuery = new UrlQuery();
        System.out.println("UrlQuery here.......");
        urlQuery.urlContent(command, ("serviceNum.txt"));

    }
    /**
     * Milliseconds per minute and minutes per hour, used by getTimeZone and constructTimezone.
     */
    final int msInMin = 1000 * 60;
    final int minInHr = 60;

    /**
     * Uses the default zone's offset at the current instant, so daylight saving time is included.
     */
    public String getTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        Date date = new Date();
        // Offset in milliseconds divided into whole minutes: +5:30 gives 330, -8:00 gives -480.
        int Minutes = (zone.getOffset(date.getTime())) / msInMin;
        // Floating-point division keeps the fraction of an hour: 330 minutes gives 5.5.
        double Hours = (double) Minutes / minInHr;
        // At least one integer digit and exactly two decimals: 5.5 becomes "5.50" and 0 becomes
        // "0.00".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        // The formatted value already carries the minus sign for negative offsets
        String hoursFor = fnum.format(Hours);
        System.out.println("GMT Time" + hoursFor);
        String timezone = hoursFor;
        return timezone;
    }

    /**
     * Turns the decimal offset into a "(GMT±h:mm)" label for display next to the date fields.
     */
    public String constructTimezone() {
        String timzone = getTimeZone();
        String zone = "";
        String strRe = "";
        // A negative offset already carries its sign; any other value gets a leading "+".
        if (timzone.startsWith("-")) {
            zone = timzone;
        } else {
            zone += "+";
            zone += timzone;
        }
        strRe = "(GMT" + zone + ")";
        // The fraction of an hour shows as minutes after the colon: "5.50" becomes "(GMT+5:30)".
        int Minutes = Math.abs(TimeZone.getDefault().getOffset(new Date().getTime()) / msInMin) % minInHr;
        // Drops the last four characters (the ".xx" fraction and ")") and appends the minutes:
        // "(GMT-3.50)" becomes "(GMT-3" + ":30)".
        String timezoneResult = strRe.substring(0, strRe.length() - 4) + ":" + new DecimalFormat("00").format(Minutes) + ")";
        return timezoneResult;
    }

    /**
     * Hides the dialog without sending; the dialog is not disposed until the next getInstance
     * call.
     */
    public void ConfirmAction() {
        this.setVisible(false);

    }

    /**
     * Hides the modal dialog, which unblocks the showDialog caller; the dialog stays undisposed
     * until getInstance replaces it.
     */
    public void CancelAction() {
        this.setVisible(false);
    }

    /**
     * Called for audio model changes after the constructor registers this dialog; the
     * notifications are ignored.
     */
    public void update(Observable o, Object arg) {
    }
}
