/*
 * Provides a non-modal dialog with a paged table of visit history that shows who visited, when,
 * and whether they were received or refused. The table is a read-only, 20-row DefaultTableModel
 * whose row 0 holds the localized titles, which leaves 19 data rows. The table, its model, the
 * label and the counters are static, and the static fillTable writes into them. getInstance must
 * therefore have built the dialog before fillTable is first called. Each call puts one Member in
 * the first free row, and every 19 records the data rows are cleared to start a new page.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.Member;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ColorCellRenderer;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class HistoryTableDialog extends FormalDialog implements GuiConstants
{

    private static HistoryTableDialog _instance = null;

    /**
     * @return singleton
     */
    public static synchronized HistoryTableDialog getInstance(imMeetingModel model)
    {
        if (_instance == null)
        {
            _instance = new HistoryTableDialog(model);
        }

        return _instance;
    }

    private AttendeeModel _mdlAttendee = null;
    /**
     * Static so that the static fillTable can reach it; it is assigned only in initComponents.
     */
    private static JLabel moreRecLab ;

    private HistoryTableDialog(imMeetingModel model)
    {
        super(model, false, false);
        _mdlAttendee = model.getAttendeeModel();

        initComponents();
    }

    private void initComponents()
    {
        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        
        setIconTextGap(5);
        setContentGradientColor(GuiSetup.getDefinedColor(DefinedColor.GradientLightBlue1), GuiSetup.getDefinedColor(DefinedColor.GradientLightBlue2));
        setTitle(getProperty("IDS_CHOOSE_ATTENDEE_TITLE"));
        setFont(font12b);

        JPanel pnlContent = new JPanel();
        pnlContent.setOpaque(false);
        pnlContent.setLayout(new BoxLayout(pnlContent, BoxLayout.Y_AXIS));
        pnlContent.add(createSelectionPanel());
        moreRecLab = new JLabel("");
        moreRecLab.setBackground(GuiSetup.getDefinedColor(DefinedColor.GradientDarkBlue2));
        moreRecLab.setForeground(Color.green);

        // The footer has a single button, and its listener disposes the window.
        JPanel pnlButton = createButtons(ButtonStyle.OK , 2);
        ArrayList<DarkButton> alButton = getActionButtons();

        alButton.get(0).addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });

        setContentPane(pnlContent);
        setFooterPane(pnlButton);
        setContentBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        pack();

        setLocation(100, 200);
    }

    private static JTable _tblAttendee = null;
    private static DefaultTableModel model ;
    private final int COLUMN_NUMBER_WIDTH = 180;

    /**
     * create the panel holding the history table
     *
     * @return
     */
    private JPanel createSelectionPanel()
    {
        GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);

        JPanel pnlSelection = new JPanel();
        pnlSelection.setOpaque(false);
        pnlSelection.setLayout(new BorderLayout());

        String title1 = getModel().getProperty("IDS_IDENTITY_ATTENDEE");
        String title2 = getModel().getProperty("IDS_IDENTITY_CLIENT_VISIT_TIME");
        String title3 = getModel().getProperty("IDS_VNCPANEL_RECEIVE_OR_REFUSE_STATUS");
        // The titles are stored as data row 0. The table is added to the panel without a
        // JScrollPane, so Swing shows no column header and this row acts as the visible title
        // line.
        model = new DefaultTableModel(
                new Object[][]
                {
                    {title1, title2, title3},                   
                },
                new String[]
                {
                    "Head1", "Head2", "Head3"
                })
        {

            @Override
            public boolean isCellEditable(int row, int column)
            {
                return false;
            }
        };

        model.setColumnCount(3);
        // Grows the model to 20 rows, and the 19 rows added after the title row start as null,
        // which fillTable treats as free.
        model.setRowCount(20);
        _tblAttendee = new JTable(model);

        _tblAttendee.setBorder(BorderFactory.createLineBorder(GuiSetup.getDefinedColor(DefinedColor.BORDER_DARK)));
        _tblAttendee.setRowHeight(25);

        TableColumn column = _tblAttendee.getColumnModel().getColumn(0);
        column.setPreferredWidth(COLUMN_NUMBER_WIDTH);
        // Column 0 is drawn by ColorCellRenderer with black text and the grid's number background
        // color.
        column.setCellRenderer(new ColorCellRenderer(Color.BLACK, GuiSetup.getDefinedColor(DefinedColor.GridBackgroundForNumber)));

        column = _tblAttendee.getColumnModel().getColumn(1);
        column.setPreferredWidth(180);

        column = _tblAttendee.getColumnModel().getColumn(2);
        column.setPreferredWidth(180);

        //resize table column when the parent panel's layout changed
        pnlSelection.addHierarchyBoundsListener(new HierarchyBoundsListener()
        {

            @Override
            public void ancestorMoved(HierarchyEvent e)
            {
            }

            @Override
            public void ancestorResized(HierarchyEvent e)
            {
                // Events without a changed parent are ignored; otherwise column 1's preferred
                // width is reset to 180.
                if (e.getChangedParent() == null)
                {
                    return;
                }
                _tblAttendee.getColumnModel().getColumn(1).setPreferredWidth(180);
                _tblAttendee.setAutoscrolls(true);
            }
        });

        pnlSelection.add(_tblAttendee, BorderLayout.CENTER);
        pnlSelection.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        return pnlSelection;
    }


    /**
     * historyRecs counts every fillTable call since startup, while pageHisRecs counts pages and
     * starts at 1.
     */
    private static int historyRecs = 0 ;
    private static int pageHisRecs = 1;

    /**
     * put a history record into the first empty row, clearing the page when a new one starts
     *
     * @param member
     */
    public static void fillTable(Member member)
    {
        String celobj = null ;
        historyRecs++ ;
        // A new page starts on records 20, 39, 58 and so on, where the count mod 19 is 1 (the
        // first record is excluded), which is exactly when the previous 19 rows are full.
        if(historyRecs%19 == 1 && historyRecs!=1)
        {
            System.out.println("HistoryRecodes Clear and Creat new Page ******************");
            pageHisRecs ++;
            moreRecLab.setText("");
            // Starts at 1 so that the title row 0 is kept, and clears only rows whose visit-time
            // cell is filled.
            for ( int i = 1 ; i<20 ; i++ )
            {
                celobj = (String) _tblAttendee.getValueAt(i, 1);
                if( celobj != null )
                {
                    _tblAttendee.setValueAt(null, i, 0);
                    _tblAttendee.setValueAt(null, i, 1);
                    _tblAttendee.setValueAt(null, i, 2);
                }
            }
        }
        // A free row is the first with a null column 1. Row 0 holds a title there, so writes land
        // in rows 1 to 19. In main's 25 calls, records 1 to 19 fill rows 1 to 19, record 20 clears
        // them and lands in row 1, and records 21 to 25 end in rows 2 to 6.
        for ( int i = 0 ; i<20 ; i++ )
        {
            celobj = (String) _tblAttendee.getValueAt(i, 1);
            if( celobj == null )
            {
                _tblAttendee.setValueAt(member.getClientName(), i, 0);
                _tblAttendee.setValueAt(member.getVisiTime(), i, 1);
                _tblAttendee.setValueAt(member.getStatus(), i, 2);
                break ;
            }
        }
        // Notifies the table that all data may have changed, so every row is repainted.
        model.fireTableDataChanged();
    }



    /**
     * Builds the shared dialog first so that the static table exists, then adds the same member 25
     * times, which crosses one page boundary, and shows the dialog.
     */
    public static void main(String[] args)
    {
        imMeetingModel  model = imMeetingModel.getInstance() ;

        Member mem = new Member("member@mail.example","2009-08-31","received");

        HistoryTableDialog htd = getInstance(model);

        for(int i = 0 ; i< 25 ; i++ )
            fillTable(mem);

        htd.setVisible(true);
    }

}
