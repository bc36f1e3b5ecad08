/*
 * Shows a modal Swing dialog that lists address-book contacts in a checkbox table and gathers the
 * email addresses of chosen attendees, either for a meeting being created or to invite into a
 * running meeting. Contacts come from a local XML file, which is downloaded first if absent. Its
 * row attributes fill four parallel vectors that share the table's row indexes, and a second local
 * file supplies the status icons. Row clicks toggle column 0 and keep selectnum and
 * selectedSuporterName in step, while typed addresses are split, checked and appended. On confirm,
 * actionClass picks ConfirmAction1, which builds semicolon-joined strings read back through
 * getters, or ConfirmAction2, which adds attendees to the model, refreshes the attendee panel and
 * passes them to the network wrapper.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.MyMain;
import com.alranex.client.QuerySpecialChar;
import com.alranex.client.UrlQuery;
import com.alranex.common.Base64Coder;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.NetModuleWrapper;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class AddAttendeeDialog extends MessageCommonDialog implements Observer {

    private DarkButton _btnConfirm;
    private DarkButton _btnCancel;
    /**
     * Single shared dialog, created lazily by getInstance and replaceable through setInstance.
     */
    private static AddAttendeeDialog _instance = null; // declare instance as a static field
    public File volValFile;
    BufferedWriter out = null;//c输出文件流 句柄
    int audioDevId = 0;

    /**
     * Synchronized so two threads cannot both build a dialog. The model argument is used only on
     * the first call; later calls return the existing dialog and ignore it.
     */
    public static synchronized AddAttendeeDialog getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new AddAttendeeDialog(model);
        }
        return _instance;
    }

    /**
     * Replaces the shared dialog without synchronization. Passing null makes the next getInstance
     * call build a fresh dialog, and that fresh dialog reloads the contact files.
     */
    public static void setInstance(AddAttendeeDialog dlg) {
        _instance = dlg;
    }



    /**
     *  根据已经存在的与会者的Email找到通讯录中的与会者的位置并勾选
     * @param attendeeExistedEmail attendeeExistedEmail
     */
    private void setSelectedAtt(ArrayList<String> attendeeExistedEmail) {
        System.out.println("Add Attendee Dialog Set Selected Attendee True-----");
        for (int j = 0; j < attendeeExistedEmail.size(); ++j) {
            System.out.println(attendeeExistedEmail.get(j));
            for (int i = 0; i < contactsEmail.size(); ++i) {
                if (attendeeExistedEmail.get(j).equals(contactsEmail.get(i))) {
                    tableModel.setValueAt(true, i, 0);
                    break;
                }
            }
        }
    }

    public void showDialog() {
        // In add-to-meeting mode, rows for emails already recorded in
        // ChooseAttendeeDialog2.selectedNodeEmails are re-ticked before display, so setActionClass
        // must be called before this method.
        if (actionClass != 0) {
            setSelectedAtt(ChooseAttendeeDialog2.selectedNodeEmails);
        }
        validate();
        pack();

        // Packing sizes the dialog to its content; the width is then raised to at least 460 pixels
        // and the height is kept.
        if (getWidth() < 460) {
            setSize(460, getHeight());
        }

        // Center the window
        setLocationRelativeTo(null);
        // The dialog is modal, so this call returns only after a confirm or cancel handler hides
        // it.
        setVisible(true);
    }

    /**
     * Registers as an observer of the audio model, whose update method here is empty. Selection
     * state starts empty and at zero before initComponents builds the table.
     */
    private AddAttendeeDialog(imMeetingModel model) {
        super(model, true, false);
        getModel().getAudioModel().addObserver(this);
        selectedSuporterName = new Vector<String>();
        selectedRowIndex = new Vector<Integer>();
        selectnum = 0;
        oldSelectedNum = 0;
        initComponents();
    }
    /**
     * The four contact vectors are parallel: entry i of each describes table row i. initComponents
     * replaces contactsName, and getContactsFromFile replaces the other three. ConfirmAction2
     * appends typed addresses to all four, while ConfirmAction1 appends only to name and email.
     */
    public Vector<String> contactsName = new Vector<String>();
    public Vector<String> contactsEmail = new Vector<String>();
    public Vector<String> contactsLabelName = new Vector<String>();
    public Vector<String> contactsCompany = new Vector<String>();
    JTextField _mailField = null;
    //区别点击Confirm 具体需要执行的操作
    private int actionClass = 0;  //如果是0，创建会议时选择与会者；否则，向会议中添加与会者

    public void setActionClass(int id) {
        actionClass = id;
    }

    /**
     * Builds the UI top to bottom in a vertical BoxLayout: title, caption, contact table, email
     * field, then the OK and Cancel buttons. Contacts are read here once, so a reused dialog keeps
     * the table it was built with.
     */
    private void initComponents() {

        setTitle(getProperty("IDS_VNCPANEL_ADD_ATTENDEE"));//c窗口标题

        Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        Font simhei12B = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        Font font13 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
        Font simhei13B = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13, true, false);

        Color foreGroundColor = Color.WHITE;

        // General
        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
        setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);

        // The window's close button does nothing; only the Cancel and OK handlers hide the dialog.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        JPanel cp = new JPanel() {

            @Override
            public void paint(Graphics g) {
                // Fills the whole panel with a vertical dark gradient before super.paint draws the
                // children on top. setOpaque(false) below keeps Swing from painting a flat
                // background over it.
                GradientPaint gp = new GradientPaint(0, 0, new Color(89, 89, 89), 0, getHeight(), new Color(63, 63, 63));
                ((Graphics2D) g).setPaint(gp);
                g.fillRect(0, 0, getWidth(), getHeight());
                super.paint(g);
            }
        };

        cp.setOpaque(false);
        setContentPane(cp);

        cp.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));

        JPanel TitlePanelName = new JPanel();
        TitlePanelName.setOpaque(false);

        TitlePanelName.setLayout(new BoxLayout(TitlePanelName, BoxLayout.X_AXIS));
        JLabel _lblTitleName = new JLabel(getProperty("IDS_VNCPANEL_ADD_ATTENDEE"));
        _lblTitleName.setForeground(new Color(204, 255, 0));
        _lblTitleName.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"),18,false,false));
        TitlePanelName.add(_lblTitleName);

        TitlePanelName.add(Box.createHorizontalGlue());
        cp.add(TitlePanelName);

        cp.add(Box.createVerticalStrut(20));


        JPanel tableTitlePanel = new JPanel();
        tableTitlePanel.setLayout(new BoxLayout(tableTitlePanel, BoxLayout.X_AXIS));
        tableTitlePanel.setOpaque(false);

        JLabel _lblSelectFrom = new JLabel();
        _lblSelectFrom.setForeground(Color.WHITE);
        _lblSelectFrom.setText(getModel().getProperty("IDS_ASSISTANCE_LABEL_ITEM6"));
        _lblSelectFrom.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13));
        tableTitlePanel.add(_lblSelectFrom);
        tableTitlePanel.add(Box.createHorizontalGlue());
        cp.add(tableTitlePanel);
        cp.add(Box.createVerticalStrut(7));

        // Must run before createAssistanceTablePanel, because loading also fills contactsEmail,
        // contactsLabelName and contactsCompany, which the table builder reads by the same index.
        contactsName = getContactsFromFile();
        cp.add(createAssistanceTablePanel(contactsName));
        cp.add(Box.createVerticalStrut(10));

        //Enter Email input
        JPanel pnlEmail = new JPanel();
        pnlEmail.setOpaque(false);
        pnlEmail.setLayout(new BoxLayout(pnlEmail, BoxLayout.X_AXIS));
        ImageIcon inviteIcon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SEND_EMAIL_INVITE);
        JLabel lblInputEmail = new JLabel(inviteIcon);

        pnlEmail.add(lblInputEmail);
        pnlEmail.add(Box.createHorizontalStrut(5));

        _mailField = new JTextField();
        _mailField.setSize(395, 26);
        _mailField.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Clears the field on click only while it still shows the hint text, so typed
                // addresses are never erased.
                if (_mailField.getText().equals(getModel().getProperty("IDS_ASSISTANCE_TEXTFIELD_ITEM5"))) {
                    _mailField.setText("");
                }
            }
        });
        // Both confirm handlers treat this hint text the same as an empty field and skip address
        // parsing.
        _mailField.setText(getModel().getProperty("IDS_ASSISTANCE_TEXTFIELD_ITEM5"));
        pnlEmail.add(_mailField);
        cp.add(pnlEmail);
        //End Enter Email input
        JPanel pnlButton = new JPanel();
        pnlButton.setLayout(new BoxLayout(pnlButton, BoxLayout.X_AXIS));
        pnlButton.setOpaque(false);
        cp.add(Box.createVerticalStrut(20));
        cp.add(pnlButton);
        pnlButton.add(Box.createHorizontalGlue());
        _btnConfirm = DarkButton.createButton26(null, getProperty("IDS_BUTTON_OK"), font12, 18, 18, 0);
        _btnCancel = DarkButton.createButton26(null, getProperty("IDS_BUTTON_CANCEL"), font12, 18, 18, 0);

        _btnConfirm.addActionListener(new ActionListener() {//确认添加与会者~~~~~
            @Override
            public void actionPerformed(ActionEvent e) {
                // actionClass 0 means choosing attendees for a new meeting; any other value means
                // inviting into the current meeting.
                if (actionClass == 0) {//区别创建会议或添加与会者
                    ConfirmAction1();
                } else {
                    ConfirmAction2();
                }
            }
        });
        _btnCancel.addActionListener(new ActionListener() {//取消添加与会者

            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel only hides the dialog; ticks and counters are kept for the next showing.
                CancelAction();
            }
        });

        pnlButton.add(_btnConfirm);
        pnlButton.add(_btnCancel);

    }
    private JTable table;
    private TableColumnModel columnModel;
    private JScrollPane scrollPane;
    public DefaultTableModel tableModel;
    public int selectnum;
    public int oldSelectedNum;
    public int selectedRow;
    public Vector<String> selectedSuporterName;
    public Vector<Integer> selectedRowIndex;
    private KJTableCellRenderer renderer;

    private class RowMouseAdapter extends MouseMotionAdapter {
        // Select the row under the mouse
        @Override
        public void mouseMoved(MouseEvent e) {
            // Maps the pointer's y coordinate to a row by integer division, e.g. y = 60 with
            // 26-pixel rows gives row 2. RowListener later reads this hover selection as the
            // clicked row.
            int row = e.getY() / table.getRowHeight();
            if (row != -1) {
                table.setRowSelectionInterval(row, row);
            }
        }
    }

    /**
     * Builds a non-editable five-column model: checkbox, status icon, name, label name and
     * company; the first two headers are blank. One row is added per entry of supporterName, so
     * contactsLabelName and contactsCompany must be at least that long. The table sits in a dark
     * scroll pane with a gradient corner piece.
     */
    public JScrollPane createAssistanceTablePanel(Vector<String> supporterName) {

        final Font simhei12B = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 12, true, false);

        String select = getModel().getProperty(   "IDS_HIS_Title_SELECT");
        String status = getModel().getProperty(   "IDS_HIS_Title_STATUS");
        String supportName = getModel().getProperty("IDS_HIS_Title_SUPPORTNAME");
        String department = getModel().getProperty("IDS_HIS_Title_DEPART");  //c"部门";
        String[] tableHeads = {"", "", select, supportName, department};

        tableModel = new DefaultTableModel() {

            // With every cell read-only, ticking happens only through RowListener, never through
            // the checkbox editor.
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };
        // A null data array with the header array creates the five columns and zero rows.
        tableModel.setDataVector((Object[][]) null, tableHeads);

//c 得到的与会者的在线状态
        String[] supportersStatus = suportersStatus(supporterName);
        // Status code "1" shows the online icon, "0" the offline icon and "3" the block icon. "2",
        // null or any other value leaves the cell without an icon.
        for (int j = 0; j < supporterName.size(); j++) {

            Icon statusIcon = null;
            if ("1".equals(supportersStatus[j])) {
                statusIcon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SUPPORTER_ONLINE_STATUS);
            } else if ("2".equals(supportersStatus[j])) {
                statusIcon = null;
            } else if ("0".equals(supportersStatus[j])) {
                statusIcon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SUPPORTER_OFFLINE_STATUS);
            } else if ("3".equals(supportersStatus[j])) {
                statusIcon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.BLOCKICON);
            }
            // Every loaded contact starts unticked.
            tableModel.addRow(new Object[]{new Boolean(false), statusIcon, supporterName.get(j), contactsLabelName.get(j), contactsCompany.get(j)});

        }
        table = new JTable(tableModel);

        table.setOpaque(false);
        table.setRowHeight(26);
        JTableHeader header = table.getTableHeader();

        int n = tableHeads.length;
        columnModel = table.getColumnModel();

        // Table listening mouse events
        table.addMouseListener(new RowListener());
        // Table listening mouse movement events
        table.addMouseMotionListener(new RowMouseAdapter());

        // One renderer instance is shared by the three text columns 2 to 4.
        renderer = new KJTableCellRenderer();
        header.setDefaultRenderer(new Renderer());
        // Header height 26 matches the row height set above.
        table.getTableHeader().setPreferredSize(new Dimension(table.getWidth(), 26));

        columnModel.getColumn(0).setCellRenderer(new CheckCellRenderer());
        columnModel.getColumn(0).setPreferredWidth(20);

        columnModel.getColumn(1).setCellRenderer(new MyRenderer());
        columnModel.getColumn(1).setPreferredWidth(20);

        columnModel.getColumn(2).setCellRenderer(renderer);
        columnModel.getColumn(2).setPreferredWidth(120);

        columnModel.getColumn(3).setCellRenderer(renderer);
        columnModel.getColumn(3).setPreferredWidth(120);

        columnModel.getColumn(4).setCellRenderer(renderer);
        columnModel.getColumn(4).setPreferredWidth(120);

        table.setRowSelectionAllowed(true);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        table.setShowVerticalLines(false);//不显示table垂直网格线
        // Table displays horizontal grid lines
        table.setShowHorizontalLines(true);

        int screenWidth = screenSize.width;
        int tableWidth = 420;

        int tableHeight = 300;

        // A 420 by 300 viewport shows about 11 full 26-pixel rows before scrolling.
        table.setPreferredScrollableViewportSize(new Dimension(tableWidth, tableHeight));
        scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setBackground(new Color(38, 38, 38));

        scrollPane.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 1));

        JLabel jb = new JLabel() {//设置表格右上角空白区域的背景样式

            // Paints the upper-right corner, above the vertical scrollbar, with the same
            // gray-to-black gradient as the header cells so the header band looks continuous.
            @Override
            public void paint(Graphics g) {
                super.paint(g);
                Dimension size = getSize();
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                GradientPaint gp = new GradientPaint(0, 0, new Color(127, 127, 127), 0, getHeight(), new Color(0, 0, 0));
                g2.setPaint(gp);
                g2.fillRect(0, 0, size.width, size.height);
                g2.dispose();
            }
        };
        jb.setOpaque(true);
        jb.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 1));
        scrollPane.setCorner(scrollPane.UPPER_RIGHT_CORNER, jb);
        return scrollPane;
    }

    /**
     *  得到各个与会者的在线状态
     * @param supporterName supporterName
     * @return String[]
     */
    private String[] suportersStatus(Vector<String> supporterName) {
        // Splits the status line on "/" and resizes the array to the contact count, so index j is
        // valid for every row. Example: a last line of "1/0" with three contacts gives ["1", "0",
        // null]. A missing file gives "" and therefore ["", null, null]; neither value matches a
        // status code, so those rows get no icon.
        String[] supportersStatus = null;

        String strRes = getContactStatusFromFile();
        System.out.println("get ContactStatus from File Result : " + strRes);
        supportersStatus = java.util.Arrays.copyOf(strRes.split("/"), supporterName.size()); // one per contact; none known shows no icon
        return supportersStatus;
    }

    /**
     *  从File中读取与会者的在线状态
     * @return strRes  strRes
     */
    private String getContactStatusFromFile() {
        // Reads the whole status file and keeps only its last line. A missing file or a read error
        // yields the empty string.
        String strRes="";
        File accListFile = new File("contactsStatus.dat");//c 所有用户列表

        if (accListFile.exists()) {//c文件存在
            //读取最后一行状态信息
            try {
                BufferedReader br = null;
                br = new BufferedReader(new FileReader(accListFile));
                try {
                    String str;
                    int i = 1;
                    while ((str = br.readLine()) != null) {
                        strRes = str;
                    }
                } finally {
                    // Closing in finally releases the file even if readLine throws.
                    br.close();
                }
            } catch (IOException ex) {
            }
        }
        return strRes;
    }

    /**
     * Toggles the tick of the row selected by the hover listener on each single click. In
     * add-to-meeting mode, rows whose email is already an attendee cannot be toggled. Unticking
     * decrements selectnum and removes the first equal name from selectedSuporterName. Ticking
     * increments selectnum and appends both the name and the row index.
     */
    private class RowListener extends MouseAdapter {

        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 1) {

                System.out.println("JTable MouseListener*******************");
                int i = table.getSelectedRow();///getSelectedRow()返回某一被选中的行，如果没有选中行，则返回-1。
                System.out.println("ROW SELECTION EVENT. NO:  " + i);


                if (i == -1) {
                    return;
                }
                // Row i indexes contactsEmail directly; this holds because the table has no sorter
                // and rows are only appended.
                String selectedContactEmail = contactsEmail.get(i);
                System.out.println("Row Selected  Email : " + selectedContactEmail);
                if (actionClass != 0 && isExisted(selectedContactEmail)) {
                    System.out.println("Row Select Return =====");
                    return;
                }

                Boolean b = (Boolean) tableModel.getValueAt(i, 0);
                //当用户选中某一行时，如果该行未被选中，则使其变为已被选中，同时将此行号纳入“与会者”行号的容器中；否则，该行变为未被选中，同时将该与会者从已选容器中删除;
                if (b) {
                    tableModel.setValueAt(false, i, 0);//setValueAt(Object, int row, int col) 将 aValue 作为此数据模型的指定参数设置为 rowIndex 和 columnIndex 的位置
                    //这里的i代表的是正在选中的行号
                    String supporterSelected = (String) table.getValueAt(i, 2);
                    selectnum--;
                    for (int n = 0; n < selectedSuporterName.size(); ++n) {
                        String strName = selectedSuporterName.get(n);
                        if (strName.equals(supporterSelected)) {
                            selectedSuporterName.remove(n);
                            break;
                        }
                    }
                    System.out.println("have selected (-): " + selectnum);
                    return;
                } else {
                    tableModel.setValueAt(true, i, 0);
                    selectnum++;
                    String supporterSelected = (String) table.getValueAt(i, 2);
                    selectedSuporterName.add(supporterSelected);
                    System.out.println("Selected row : " + i + "     " + supporterSelected);
                    selectedRow = i;
                    selectedRowIndex.add(selectedRow);
                    System.out.println("have selected (+): " + selectnum);
                } // if b
            } //mouse click

        }
    }

    /**
     * A single JCheckBox is reused for every cell, so the background is reset on each call. It
     * turns light gray when the row is selected.
     */
    class CheckCellRenderer extends JCheckBox implements
            TableCellRenderer {

        /**
         * Takes the model from imMeetingModel.getInstance rather than from the dialog's own model.
         */
        public imMeetingModel model =imMeetingModel.getInstance();

        public CheckCellRenderer() {
            setHorizontalAlignment(JLabel.CENTER);//c居中
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object value,
                boolean isSelected,
                boolean hasFocus,
                int row, int column) {
            setBackground(new Color(38, 38, 38));
            if (value instanceof Boolean) {
                Boolean b = (Boolean) value;
                setSelected(b.booleanValue());
            }

            if (isSelected) {
                setBackground(new Color(192, 192, 192));
            }
            Font font13 = GuiSetup.createFont(model.getProperty("IDS_MAINFRAME_FONT"), 13, false, false);
            setFont(font13);
            return this;
        }
    }

    /**
     * Header renderer: getTableCellRendererComponent stores the title, and painting then overdraws
     * the label with a gradient and draws that stored title in white at the left edge, with its
     * baseline at half the cell height.
     */
    class Renderer extends JLabel implements TableCellRenderer {

        Font font13 = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 13, false, false);
        private String value;

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            Dimension size = getSize();
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            GradientPaint gp = new GradientPaint(0, 0, new Color(127, 127, 127), 0, getHeight(), new Color(0, 0, 0));
            g2.setPaint(gp);
            g2.fillRect(0, 0, size.width, size.height);
            FontMetrics fm = g.getFontMetrics();
            // Measures the header text width before the header font is set.
            int textWidth = fm.stringWidth(value);
            g.setFont(font13);//c设置标题的字体
            g.setColor(Color.WHITE);
            g.drawString(value, 0, this.getHeight() / 2);
        }

        public Component getTableCellRendererComponent(
                JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row, int column) {
            this.value = (String) value; //c标题
            this.setHorizontalAlignment(JLabel.LEFT);
            setOpaque(true);
            return this;
        }
    }

    /**
     * Renderer for the status-icon column, reused for every cell. The icon is cleared first, so a
     * row without an icon never shows a previous row's icon. Icons are centered, selected rows
     * turn light gray, and a String value becomes the text; any other value leaves the text empty.
     */
    class MyRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(
                JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row, int column) {
            this.setIcon(null);

            Font font13 = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 13, false, false);
            setBackground(new Color(38, 38, 38));
            setForeground(Color.white);
            setFont(font13);
            setOpaque(true);

            if (value instanceof ImageIcon) {
                setHorizontalAlignment(JLabel.CENTER);//c把ICON列 居中
                setIcon((Icon) value);
            }

            if (isSelected) {

                setBackground(new Color(192, 192, 192));
            } else if (value instanceof String) {
                setText((String) value);
            } else {
                setText("");
            }

            return this;
        }
    }

    private class KJTableCellRenderer extends JLabel implements TableCellRenderer {

        /**
         * Renders the name, label and company columns as white text on dark gray, or light gray
         * when selected. A null value, which the XML parser yields for a missing attribute, shows
         * as an empty string.
         */
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus,
                int row, int col) {
            if (row >= 0) {
                Font font13 = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 13, false, false);
                setFont(font13);
                setText(value == null ? "" : value.toString());
                setForeground(Color.white);
                setOpaque(true);
                setBackground(new Color(38, 38, 38));
            }
            if (isSelected) {
                setBackground(new Color(192, 192, 192)); //设置被选背景色
            }
            return this;
        }
    }
    /**
     * Supplies the web base URL used when the contact file has to be downloaded.
     */
    public Constants constants = new Constants();

    /**
     *  解析好友列表的联系人名字，Email，标签名，公司名称
     * @return Vector<String> ContactsName
     */
    public Vector getContactsFromFile() {
        // Downloads maillist.dat only when it does not exist; an existing file is reused as it is.
        // It then parses the file once per attribute, for name, email, labelname and company. The
        // other three vectors are replaced only if the flag is still true after parsing names.
        // Returns the names for the table.
        System.out.println("zbAssistance get Contacts Here----1");
        String[] ContactsName = null;
        File contactsFile = new File("maillist.dat");
        if (!contactsFile.exists()) {
            try {
                System.out.println("Contacts File Not exists ===== ");
                String zhuibarWebUrl = constants.getSupportZhuibarUrl();

                UrlQuery urlQuery = new UrlQuery();
                String HostEmail = MyMain.hostName;
                // The host email goes into the query as Base64 of its UTF-8 bytes, then through
                // QuerySpecialChar, before being placed in the URL.
                HostEmail = new String(Base64Coder.encode(HostEmail.getBytes("UTF-8")));
                HostEmail = QuerySpecialChar.queryMethod(HostEmail);

                String HostPWD = MyMain.psw;
                String urlGetContact = zhuibarWebUrl + "index.php?aid=im&AT=GC&CAT=ALL&ACC=" + HostEmail + "&PW=" + HostPWD;
                // the URL carries the password, so it is not logged
                System.out.println("zbAssistance get Contacts Here----2");
                // UrlQuery writes the response straight into maillist.dat, which the parsing below
                // reads back.
                urlQuery.urlContent(urlGetContact, "maillist.dat");
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(AddAttendeeDialog.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        Vector<String> ZhuiBarContacts = getXmlZhuiBar("name"); //c从maillist.dat 得到联系人姓名
        // getDatafromXml is static and turns false on any parse failure; nothing in this class
        // sets it back to true. After one failure, later loads in the same JVM leave the email,
        // label and company vectors unreplaced.
        if (getDatafromXml == true) {
            contactsEmail = getXmlZhuiBar("email");
            contactsLabelName = getXmlZhuiBar("labelname");
            contactsCompany = getXmlZhuiBar("company");
        }
        return ZhuiBarContacts;
    }
    public static boolean getDatafromXml = true;

    /**
     * Opens and parses maillist.dat on every call. It collects the valueKind attribute of every
     * "row" child of every "ZHUIBAR" child of the root, in document order. A row lacking the
     * attribute contributes null, so vectors built from different attributes stay aligned by
     * position. Any exception clears getDatafromXml and returns whatever had been collected.
     */
    public Vector<String> getXmlZhuiBar(String valueKind) {//解析好友列表的联系人名字，箱号，所属部门，
        Vector<String> names = new Vector<String>();
        try {
            SAXBuilder sb = new SAXBuilder();
            // do not resolve external entities or DTDs from the downloaded file
            sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            FileInputStream in = new FileInputStream("maillist.dat");
            Document doc;
            try {
                doc = sb.build(in);
            } finally {
                // The stream is closed whether or not the build succeeds.
                in.close();
            }
//2)获取根元素（Document对象）,利用Element对象el获得根元素，调用方法getRootElement()
            Element el = doc.getRootElement();
//3)获取通讯录节点ZHUIBAR
            List ls = el.getChildren("ZHUIBAR");
//4)迭代子节点元素，逐条读取row数据记录
            Iterator it = ls.iterator();
            while (it.hasNext()) {
                Element sub_e = (Element) it.next();
                List sub_e_2 = sub_e.getChildren("row");
                Iterator rt = sub_e_2.iterator();
                while (rt.hasNext()) {
                    Element ee = (Element) rt.next();
                    String emailmsg = ee.getAttributeValue(valueKind);
                    names.add(emailmsg);
                }

            }
        } catch (Exception e) {
            getDatafromXml = false;
        }
        return names;
    }

    public boolean checkmail(String[] emails) {
        boolean res = true;
        ConfirmDialog overDialog = new ConfirmDialog(getModel());
        if (emails.length > 100) { //Invite Email Attendee Number Must Between 1 and 100.
            System.out.println("Email Too Much Error!" + emails.length);

            overDialog.showDialog(getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_TOO_MUCH_ERROR_MESSAGE"));
            res = false;
            return res;
        } else if (emails.length <= 0) {
            System.out.println("Email Null Error!" + emails.length);

            overDialog.showDialog(getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_NULL_ERROR_MESSAGE"));
            res = false;
            return res;
        }
        for (int i = 0; i < emails.length; i++) {
            String regex = "^[a-z0-9A-Z]([-|\\.|_]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(emails[i]);
            res = m.find();
            if (!res) {
                break;
            }
        }


        return res;

    }
    /**
     * Filled by ConfirmAction1 as semicolon-separated emails and returned by
     * getSelectedAttendeeEmails; each ConfirmAction1 call appends to the existing value.
     */
    String meetingParam = "";

    public String getSelectedAttendeeEmails() {
        return meetingParam;
    }
    /**
     * Display names built alongside meetingParam in the same order, with the same separator.
     */
    String showStr = "";

    public String getShowStr() {
        return showStr;
    }

    public String[] getEmailSplit(String emailStr) {
        String[] splitTem = null;
        String[] inputEmails = null;
        splitTem = emailStr.split(",");
        Vector<String> splitTem2 = new Vector<String>();
        for (int i = 0; i < splitTem.length; i++) {
            String[] splitTem3 = splitTem[i].split(";");
            for (int j = 0; j < splitTem3.length; ++j) {
                splitTem2.add(splitTem3[j].trim());
            }
        }
        inputEmails = new String[splitTem2.size()];
        for (int n = 0; n < splitTem2.size(); ++n) {
            inputEmails[n] = splitTem2.get(n);
        }
        return inputEmails;
    }
    /**
     * Static, so it holds the most recent invite string across dialog instances; ConfirmAction2
     * compares against it.
     */
    public static String oldSendInviteParam = "";
    public void ConfirmAction2() {// Add Attendee

        System.out.println(" Add Attendee To Meeting--------");
        // Typed addresses are validated and then appended as new ticked rows with the offline
        // icon. They are counted in selectnum and selectedSuporterName like clicked rows, so they
        // enter the invite loop below.
        String inputEmailData = _mailField.getText().trim();
        String[] inputEmails = null;
        if (!"".equals(inputEmailData) && !inputEmailData.equals(getModel().getProperty("IDS_ASSISTANCE_TEXTFIELD_ITEM5"))) {
            inputEmails = getEmailSplit(_mailField.getText().trim());
            if (!checkmail(inputEmails)) {
                System.out.println("Email Error!");
                ConfirmDialog overDialog = new ConfirmDialog(getModel());
                overDialog.setModal(true);
                overDialog.setFocusable(true);
                overDialog.showDialog(getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_ERROR_MESSAGE"));
                overDialog.dispose();
                return;

            } else {
                for (int i = 0; i < inputEmails.length; ++i) {
                    final ImageIcon icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SUPPORTER_OFFLINE_STATUS);
                    contactsName.add(inputEmails[i]);
                    contactsEmail.add(inputEmails[i]);
                    contactsLabelName.add("");
                    contactsCompany.add("");

                    tableModel.addRow(new Object[]{new Boolean(true), icon, inputEmails[i], "", ""});

                    selectedRow = tableModel.getRowCount() - 1;
                    System.out.println("selected row ---" + selectedRow);
                    selectedRowIndex.add(selectedRow);
                    selectnum++;
                    selectedSuporterName.add(inputEmails[i]);

                }
            }
            _mailField.setText("");
        }

        int meetingMostAttendeeNum = MyMain.meetingMostAttNum ;

        // With nothing selected a message is shown, and the code below still records the count and
        // hides the dialog.
        if (selectnum <= 0) {
            final ConfirmDialog dlg = new ConfirmDialog(getModel());
            dlg.showDialog(getModel().getProperty("IDS_MAIL_MESSAGE_ASSISTANT_LINKTO_NOONE_TITLE"),
                    getModel().getProperty("IDS_MAIL_MESSAGE_ASSISTANT_LINKTO_NOONE_MSG"));
        } else {

            // Counts picks made since the last confirm plus current attendees, minus one. Example:
            // selectnum 5, oldSelectedNum 3 and 3 attendees give 2 + 3 - 1 = 4. A limit of 3 then
            // shows an error and returns with the dialog open and oldSelectedNum unchanged.
            int inviteAttendeeNum = (selectnum - oldSelectedNum) + getModel().getAttendeeModel().getAttendee().size() - 1;
            if (inviteAttendeeNum > meetingMostAttendeeNum) {
                String dlgStr = "";
                String digTle = "";
                // Only limits of 1 and 14 have message keys here; any other limit shows the dialog
                // with an empty title and text.
                if (meetingMostAttendeeNum == 1) {
                    digTle = getModel().getProperty("IDS_ERROR_MESSAGE_INVITE_ONE_ATTENDEE_MOST_TITLE");
                    dlgStr = getModel().getProperty("IDS_ERROR_MESSAGE_INVITE_ONE_ATTENDEE_MOST_MSG");
                } else if (meetingMostAttendeeNum == 14) {
                    digTle = getModel().getProperty("IDS_ERROR_MESSAGE_INVITE_ATTENDEE_MOST_TITLE");
                    dlgStr = getModel().getProperty("IDS_ERROR_MESSAGE_INVITE_ATTENDEE_MOST_MSG");
                }
                final ConfirmDialog dlg = new ConfirmDialog(getModel());
                dlg.showDialog(digTle, dlgStr);

                return;
            }
            int findEmailId = 0;
            String SelectedContactEmail = "";

            ArrayList<Attendee> moreInvitedFriends = new ArrayList<Attendee>();
            String sendInviteParam = "INVITE:";
            // Starts at oldSelectedNum, so names handled by earlier confirms are not processed
            // again. Each name is turned into an email through the first contact with an equal
            // name.
            for (int n = oldSelectedNum; n < selectedSuporterName.size(); ++n) {

                System.out.println("*************   " + selectedSuporterName.get(n));
                for (int i = 0; i < contactsName.size(); ++i) {
                    if (selectedSuporterName.get(n).equals(contactsName.get(i))) {
                        findEmailId = i;
                        break;
                    }
                }
                SelectedContactEmail = contactsEmail.get(findEmailId);
                System.out.println("SelectedContact Email : " + SelectedContactEmail);

                // People who are already attendees are skipped, so repeating a confirm does not
                // add duplicates to the model.
                if (isExisted(SelectedContactEmail)) {
                    //If exist ,continue
                    continue;
                } else {
                    //Add Attendee
                    System.out.println("SignIn Add Attendee --------");
                    Attendee attendee = new Attendee(selectedSuporterName.get(n));
                    attendee.setAttendeeNameId(selectedSuporterName.get(n));
                    attendee.setMail(SelectedContactEmail);


                    // Recording the email here lets showDialog re-tick this contact the next time
                    // the dialog opens in add mode.
                    ChooseAttendeeDialog2.selectedNodeEmails.add(SelectedContactEmail);
                    getModel().getAttendeeModel().addAttendee(attendee);

                    moreInvitedFriends.add(attendee);

                    if ("INVITE:".equals(sendInviteParam))
                    {
                        sendInviteParam = sendInviteParam + SelectedContactEmail;
                    } else
                    {
                        sendInviteParam = sendInviteParam + "#" + SelectedContactEmail;
                    }

                }
            }
            // No new attendee was added, so the dialog hides without refreshing or notifying, and
            // oldSelectedNum stays as it was.
            if ("INVITE:".equals(sendInviteParam)) {
                setVisible(false);
                return;
            }

            sendInviteParam = sendInviteParam + ":" + getModel().getAttendeeModel().getMeetingNumber();
            System.out.println("Invite In Meeting : " + sendInviteParam);

            System.out.println("oldSendInviteParam : " + oldSendInviteParam);
            // If the string equals the previous one, a trailing "#" is added so two consecutive
            // invite strings always differ.
            if (oldSendInviteParam.equals(sendInviteParam)) {
                sendInviteParam = sendInviteParam + "#";
            }
            oldSendInviteParam = sendInviteParam;
            

            
            // The panel is refreshed after the attendee model has been updated, then the new
            // attendees are passed to the network wrapper as a single list.
            AttendeePanel.getInstance().refreshAttendeePanel();

            NetModuleWrapper.addToFriendList(moreInvitedFriends);

            System.out.println("Write sendInviteParam----Invite In Meeting :-----" + sendInviteParam);
        }

        // Remembers how many picks have been processed, so the next confirm starts its loop after
        // them.
        oldSelectedNum = selectnum;
        setVisible(false);
    }
    //判断该Email是否已存在于与会者的Email中

    public boolean isExisted(String email) {
        // Scans the attendees of the shared imMeetingModel instance for a case-sensitive exact
        // match. email must not be null, because equals is called on it; a null attendee mail
        // simply does not match.
        boolean attExisted = false;
        imMeetingModel mdlMeeting = imMeetingModel.getInstance();
        for (Attendee attendee : mdlMeeting.getAttendeeModel().getAttendee()) {
            String attEmail = attendee.getMail();
            System.out.println("ISEmail Existed :-- " + attEmail + "-- " + email);
            if (email.equals(attEmail)) {
                attExisted = true;
                return attExisted;
            }

        }
        return attExisted;
    }

    public void ConfirmAction1() {// Create normal meeting
        String inputEmailData = _mailField.getText().trim();
        String[] inputEmails = null;
        if (!"".equals(inputEmailData) && !inputEmailData.equals(getModel().getProperty("IDS_ASSISTANCE_TEXTFIELD_ITEM5"))) {
            inputEmails = getEmailSplit(_mailField.getText().trim());
            if (!checkmail(inputEmails)) {
                System.out.println("Email Error!");
                ConfirmDialog overDialog = new ConfirmDialog(getModel());
                overDialog.setModal(true);
                overDialog.setFocusable(true);
                overDialog.showDialog(getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_ERROR_MESSAGE"));
                overDialog.dispose();
                return;

            } else {
                for (int i = 0; i < inputEmails.length; ++i) {
                    contactsName.add(inputEmails[i]);
                    contactsEmail.add(inputEmails[i]);
                    selectedSuporterName.add(inputEmails[i]);

                }
            }
            _mailField.setText("");
        }

        int findEmailId = 0;
        String SelectedContactEmail = "";
        //获取邀请的邮箱以字符串输出，传给Dialog调用创建会议时的函数,

        for (int n = 0; n < selectedSuporterName.size(); ++n) {

            // Each name maps to the first contact with an equal name, whose email and stored name
            // are appended.
            System.out.println("*************   " + selectedSuporterName.get(n));
            for (int i = 0; i < contactsName.size(); ++i) {
                if (selectedSuporterName.get(n).equals(contactsName.get(i))) {
                    findEmailId = i;
                    break;
                }
            }
            SelectedContactEmail = contactsEmail.get(findEmailId);
            System.out.println("SelectedContact Email : " + SelectedContactEmail);


            meetingParam = meetingParam + SelectedContactEmail;//邀请的好友之间用；分割
            showStr = showStr + contactsName.get(findEmailId);

            // A separator is added after every entry except the last.
            if (n == selectedSuporterName.size() - 1) {
            } else {
                meetingParam = meetingParam + ";";
                showStr = showStr + ";";
            }

        }
        System.out.println("Appointment Or Event Param : " + meetingParam);
        // Unticks all rows, zeroes the counter and empties the selection, so the next showing
        // starts with nothing chosen.
        selectNull();
        selectedSuporterName.removeAllElements();
        setVisible(false);
    }

    public void selectNull() {
        // Sets column 0 to false for every row and resets selectnum. selectedSuporterName is
        // untouched, so callers clear it themselves, as ConfirmAction1 does.
        System.out.println("JCheckBox All unSelected***********************************");
        int nCount = tableModel.getRowCount();
        for (int i = 0; i < nCount; ++i) {
            tableModel.setValueAt(false, i, 0);
        }
        selectnum = 0;
    }

    public void CancelAction() {
        // Hides only; selection state is kept for the next time the dialog opens.
        setVisible(false);
    }

    /**
     * Required by Observer for the audio-model registration made in the constructor; it does
     * nothing with the notification.
     */
    @Override
    public void update(Observable o, Object arg) {
    }

}
