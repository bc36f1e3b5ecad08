/*
 * Builds a singleton Swing panel that lists the signed-in user's contacts in a checkbox table. The
 * user can tick contacts or type one extra e-mail address, and the panel then adds the chosen
 * people as attendees and opens a meeting. Contact names come from maillist.dat, which is
 * downloaded from the server when it is missing and then parsed as XML. Each name fills
 * supporterName and one table row, and the parallel static vectors contactsName, contactsEmail,
 * ContactswebIds and ContactsStates are looked up by name. Row selection drives the ticks:
 * RowListener toggles column 0 and keeps selectnum, selectedSuporterName and selectedRowIndex in
 * step, and the Invite button reads all three before openMeetingAction starts the network module,
 * meeting frame and stream processors. The panel also starts and stops a VNC viewer through the
 * JNA agent, timing each session.
 */
package com.alranex.imMeeting.ui.assistance;

import com.alranex.Constants;
import com.alranex.MyMain;
import com.alranex.SignIn;
import com.alranex.client.DoTimerTask2;
import com.alranex.client.DoTimerTask3;
import com.alranex.client.PopupMenuClass;
import com.alranex.client.WriteAttendeeParamToFile;
import com.alranex.client.QuerySpecialChar;
import com.alranex.client.UrlQuery;
import com.alranex.common.Base64Coder;
import com.alranex.common.CheckJMF;
import com.alranex.common.PropertiesLoader;
import com.alranex.imMeeting.SplashWindow;
import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.NetModuleWrapper;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.stream.chat.ChatProcessor;
import com.alranex.imMeeting.stream.command.CommandProcessor;
import com.alranex.imMeeting.stream.message.MessageProcessor;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.dialog.AppointmentEventDialog;
import com.alranex.imMeeting.ui.dialog.AssignTaskDialog;
import com.alranex.imMeeting.ui.dialog.ChooseAttendeeDialog2;
import com.alranex.jna.IMmeetingJNA;
import com.alranex.table.HeaderListener;
import com.alranex.table.SortButtonRenderer;
import com.alranex.table.SortableTableModel;
import com.alranex.vnc.VncViewer;
import com.sun.jna.Pointer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class zbAssistancePanel extends JPanel implements Observer, ObserverNotifyState {

    /**
     * Bare file name; startVncViewer turns it into a full path with CheckJMF.getFullPathName
     * before launching it.
     */
    private static final String vncViewerExe = "vncviewer.exe";
    private static final String restoreExe = "Restore.exe";
    public static String hostFirstNameStr = "";
    public static String hostSecondNameStr = "";
    private VncViewer vncViewer;
    /**
     * One JNA agent binding is shared by every instance; startVncViewer, stopVncViewer and
     * coeditVncViewer each send it a numeric command code.
     */
    static IMmeetingJNA viewerAgentJNA = IMmeetingJNA.INSTANCE;

    /**
     * Lazy, synchronized singleton: the model argument is used only by the first call that creates
     * the panel, and any later call returns that same panel and ignores the model it is given.
     */
    public static synchronized zbAssistancePanel getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new zbAssistancePanel(model);
        }

        return _instance;
    }

    /**
     * Convenience overload that passes the global imMeetingModel, so it creates the panel with
     * that model only if no other getInstance call ran first.
     */
    public static synchronized zbAssistancePanel getInstance() {
        return getInstance(imMeetingModel.getInstance());
    }

    /**
     * The model must be stored before initComponents runs, because building the components reads
     * every label text and the self attendee through getModel().
     */
    private zbAssistancePanel(imMeetingModel model) {
        setModel(model);
        getModel().getAttendeeModel().addObserver(this);
        System.out.println("zbMeetingFrame Create MainPane-------2");
        initComponents();

    }
    private imMeetingModel _mdl = null;

    private void setModel(imMeetingModel model) {
        _mdl = model;
    }

    private imMeetingModel getModel() {
        return _mdl;
    }
    /**
     * Resolved against the process working directory, like maillist.dat, attendeeParam.txt and
     * host.pid below.
     */
    public static File userData = new File("user.dat");

    private void setDataToInputField() throws FileNotFoundException, IOException {
        if (userData.exists()) {
            FileInputStream fileStream = null;
            fileStream = new FileInputStream(userData);
            InputStreamReader inputReader = new InputStreamReader(fileStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputReader);
            String line;
            int i = 1;
            while ((line = bufferedReader.readLine()) != null) {
                switch (i) {
                    case 1:
                        if (!line.equals("")) {
                            hostEmailField.setText(line);
                        }
                        break;
                    case 2:
                        if (!line.equals("")) {
                            hostFirstNameField.setText(line);
                        }
                        break;
                    case 3:
                        if (!line.equals("")) {
                            hostSecondNameField.setText(line);
                        }
                        break;
                }
                i++;
            }
        }
    }
    
    /**
     * Refilled by initComponents and reloadContacts; one entry per table row, in row order, and
     * column 2 of each row shows it.
     */
    public static Vector<String> supporterName = new Vector<String>();//取得主持人在追吧上的客服列表
    // the signed-in account's contacts as SignIn reads them from maillist.dat; index-aligned
    public static Vector<String> contactsName = new Vector<String>();
    /**
     * Like contactsName, each of these vectors is read at the index where a name sits in
     * contactsName, so all of them must keep the same order and length.
     */
    public static Vector<String> contactsEmail = new Vector<String>();
    public static Vector<String> contactsLabelName = new Vector<String>();
    public static Vector<String> contactsCompany = new Vector<String>();
    public static Vector<String> ContactswebIds = new Vector<String>();
    public static Vector<String> OldContactswebIds = new Vector<String>();
    public static Vector<String> ContactsStates = new Vector<String>();
    /**
     * One status code per supporterName entry ("1" on line, "0" busy, "2" off line), replaced by
     * addContactRows. sendMeetingInviteMsg reads it at a contactsName index, so the two lists must
     * line up.
     */
    public static String[] supportersStatus = new String[0];
    public static int openmeetingTime = 0;

    /** Sends the meeting invitation notice to each selected contact and notes it in attendeeParam.txt. */
    public static void sendMeetingInviteMsg(String meetingNum) {
        // status and webIds are built in step, one entry per selected name, so DoTimerTask2
        // receives two vectors of the same length.
        Vector<String> status = new Vector<String>();
        Vector<String> webIds = new Vector<String>();
        for (String name : selectedSuporterName) {
            // Only names found in contactsName are invited; an address typed into the e-mail field
            // is not in that list and is skipped here.
            int i = contactsName.indexOf(name);
            if (i >= 0) {
                status.add(supportersStatus[i]);
                webIds.add(ContactswebIds.get(i));
                writeAttParam2File(ContactswebIds.get(i));
            }
        }
        DoTimerTask2.sendMeetingInviteMsg(meetingNum, status, webIds);
    }

    /** Appends "webID:status:email" of this contact to attendeeParam.txt. */
    public static void writeAttParam2File(String webId) {
        int i = Math.max(0, ContactswebIds.indexOf(webId));
        WriteAttendeeParamToFile.writeParam2File(webId + ":" + supportersStatus[i] + ":" + contactsEmail.get(i), new File("attendeeParam.txt"));
    }

    /** The number of contacts that are on line (status 1) or busy (0). */
    public int countContact(String[] status) {
        // Counts codes "1" and "0" only; for example {"1","2","0","2"} gives 2, and an empty array
        // gives 0.
        int count = 0;
        for (String one : status) {
            if ("1".equals(one) || "0".equals(one)) {
                count++;
            }
        }
        return count;
    }

    /** Adds the contacts chosen so far as attendees and opens the meeting, as the Invite button does, while it is on. */
    public void sendInviteAndOpenMeeting() {
        // doClick runs the Invite listener at once on this thread. openMeetingAction disables the
        // button, so after a meeting has opened this call does nothing.
        if (_btnInviteAttendee.isEnabled()) {
            _btnInviteAttendee.doClick();
        }
    }

    /** Ticks this row and adds its contact to the selection. */
    public void selectedRowAction(int row) {
        // Does not check whether the row is already ticked; callers such as RowListener call it
        // only for an unticked row, otherwise selectnum and the vectors would count the row twice.
        tableModel.setValueAt(Boolean.TRUE, row, 0);
        // selectnum, selectedSuporterName and selectedRowIndex grow together here, so index n of
        // the two vectors refers to the same pick.
        selectnum++;
        String supporterSelected = (String) table.getValueAt(row, 2);
        selectedSuporterName.add(supporterSelected);
        System.out.println("Selected row : " + row + "     " + supporterSelected);
        selectedRow = row;//选中的行号
        selectedRowIndex.add(selectedRow);//已选中行号放到列表数组里
    }

    private JTextField _mailField;
    private JLabel hostEmail, attendeeEmail, hostFirstName, hostSecondName;
    private JTextPane hostTipOne, hostTipTwo, hostTipTrd, attendeeTip;

    private JTextField hostEmailField, attendeeEmailField, hostFirstNameField, hostSecondNameField;

    /**
     * removeAll first lets refreshAssistancePanel call this again without stacking a second copy
     * of every component.
     */
    private void initComponents() {
        removeAll();
        setOpaque(false);


        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(25, 30, 25, 30));

        JPanel panlText = new JPanel();
        panlText.setOpaque(false);
        panlText.setLayout(new BoxLayout(panlText, BoxLayout.Y_AXIS));

        JPanel pnlAppellation = new JPanel();
        pnlAppellation.setOpaque(false);

        pnlAppellation.setLayout(new BoxLayout(pnlAppellation, BoxLayout.X_AXIS));

        ImageIcon labelIcon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.LABELICON);
        // The label must exist before setAppellationMessage runs below, because that method skips
        // writing the text while the label is null.
        _lblAppellation = new JLabel();
        _lblAppellation.setForeground(new Color(204, 255, 0));
        _lblAppellation.setFont(GuiSetup.createFont("IDS_MAINFRAME_FONT", 18, true, false));
        pnlAppellation.add(_lblAppellation);
        pnlAppellation.add(Box.createHorizontalGlue());

        panlText.add(pnlAppellation);
        panlText.add(Box.createVerticalStrut(15));

        JPanel pnlMessage = new JPanel();
        pnlMessage.setOpaque(false);
        pnlMessage.setLayout(new BoxLayout(pnlMessage, BoxLayout.Y_AXIS));

        JPanel pnlMessage1 = new JPanel();
        pnlMessage1.setOpaque(false);
        pnlMessage1.setLayout(new BoxLayout(pnlMessage1, BoxLayout.X_AXIS));

        JLabel iconLabel1 = new JLabel(labelIcon);
        pnlMessage1.add(iconLabel1);
        textMessage = new JTextPane();
        textMessage.setForeground(Color.WHITE);
        textMessage.setEditable(false);
        textMessage.setOpaque(false);
        textMessage.setForeground(Color.WHITE);
        textMessage.setText(getModel().getProperty("IDS_ASSISTANCE_LABEL_ITEM1"));
        textMessage.setFont(GuiSetup.createFont("IDS_MAINFRAME_FONT", 13));
        pnlMessage1.add(textMessage);

        pnlMessage1.add(Box.createHorizontalGlue());
        pnlMessage.add(pnlMessage1);

        JPanel pnlMessage2 = new JPanel();
        pnlMessage2.setOpaque(false);
        pnlMessage2.setLayout(new BoxLayout(pnlMessage2, BoxLayout.X_AXIS));

        textMessage2 = new JLabel(labelIcon);
        textMessage2.setOpaque(false);
        textMessage2.setForeground(Color.WHITE);

        textMessage2.setText(getModel().getProperty("IDS_ASSISTANCE_LABEL_ITEM2"));

        textMessage2.setFont(GuiSetup.createFont("IDS_MAINFRAME_FONT", 13));
        pnlMessage2.add(textMessage2);
        pnlMessage2.add(Box.createHorizontalGlue());

        pnlMessage.add(pnlMessage2);
        panlText.add(pnlMessage);

        // Sets the heading from the self attendee's role (host, presenter or attendee); with no
        // self info the label stays empty.
        setAppellationMessage(getModel().getAttendeeModel().getSelfInfo());

        this.add(panlText);
        this.add(Box.createVerticalStrut(15));

        JPanel pnlBottom = new JPanel();
        pnlBottom.setLayout(new BoxLayout(pnlBottom, BoxLayout.Y_AXIS));
        pnlBottom.setOpaque(false);
        this.add(pnlBottom);



        JPanel tableTitlePanel = new JPanel();
        tableTitlePanel.setLayout(new BoxLayout(tableTitlePanel, BoxLayout.X_AXIS));
        tableTitlePanel.setOpaque(false);
        _lblMessage6 = new JLabel();
        _lblMessage6.setForeground(Color.WHITE);
        _lblMessage6.setText(getModel().getProperty("IDS_ASSISTANCE_LABEL_ITEM6"));
        _lblMessage6.setFont(GuiSetup.createFont("IDS_MAINFRAME_FONT", 13));
        tableTitlePanel.add(_lblMessage6);
        tableTitlePanel.add(Box.createHorizontalGlue());
        pnlBottom.add(tableTitlePanel);

        pnlBottom.add(Box.createVerticalStrut(7));

        // A null result means no contact names were parsed; supporterName is still cleared, so the
        // table is then built with no rows.
        String[] ContactsName = getContactsFromFile();
        supporterName.clear();
        if (ContactsName != null) {
            for (int n = 0; n < ContactsName.length; n++) {
                supporterName.add(ContactsName[n]);
            }
        }
        pnlBottom.add(createAssistanceTablePanel(supporterName));

        pnlBottom.add(Box.createVerticalStrut(15));

        JPanel pnlEmail = new JPanel();
        pnlEmail.setOpaque(false);
        pnlEmail.setLayout(new BoxLayout(pnlEmail, BoxLayout.X_AXIS));

        ImageIcon inviteIcon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SEND_EMAIL_INVITE);
        JLabel lblInputEmail = new JLabel(inviteIcon);
        pnlEmail.add(lblInputEmail);
        pnlEmail.add(Box.createHorizontalStrut(5));

        _mailField = new JTextField();
        _mailField.setSize(395, 26);
        // Any click empties the field, both the placeholder set below and text the user has
        // already typed.
        _mailField.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                _mailField.setText("");
            }
        });
        // Placeholder text; the Invite listener treats a field holding exactly this text the same
        // as an empty one.
        _mailField.setText(getModel().getProperty("IDS_ASSISTANCE_TEXTFIELD_ITEM5"));
        pnlEmail.add(_mailField);

        pnlBottom.add(pnlEmail);


        System.out.println("zbMeetingFrame Create MainPane-------3");
        pnlBottom.add(Box.createVerticalStrut(15));

        pnlBottom.add(createButtonPanel());

        System.out.println("zbMeetingFrame Create MainPane-------4");
        this.validate();
    }

    /**
     * Returns the contact names from maillist.dat, downloading the file first only when it does
     * not exist yet, so an existing file is never refreshed here. It returns null, not an empty
     * array, when no names are found.
     */
    public String[] getContactsFromFile() {
        System.out.println("zbAssistance get Contacts Here----1");
        String ContactsName[] = null;
        File ContactsFile = new File("maillist.dat");
        if (!ContactsFile.exists()) {
            System.out.println("Contacts File Not exists ===== ");
            String zhuibarWebUrl = constants.getSupportZhuibarUrl();
            UrlQuery   urlQuery = new UrlQuery();//建一个urlquery类

            String HostEmail = MyMain.hostName;//会议中的ID
            try {
                // The account name is sent as Base64 of its UTF-8 bytes. Since UTF-8 is always
                // supported by Java, the empty catch leaves the raw name in place only in theory.
                HostEmail = new String(Base64Coder.encode(HostEmail.getBytes("UTF-8")));
            } catch (UnsupportedEncodingException ex) {
                ;
            }
            HostEmail = QuerySpecialChar.queryMethod(HostEmail);
            String HostPWD = MyMain.psw;//登陆密码
            String urlGetContact = zhuibarWebUrl + "index.php?aid=im&AT=GC&CAT=ALL&ACC=" + HostEmail + "&PW=" + HostPWD;
            //日志中隐藏密码
            String urlGetContactLog = zhuibarWebUrl + "index.php?aid=im&AT=GC&CAT=ALL&ACC=" + HostEmail + "&PW=***";
            System.out.println("zbAssistance get Contacts Here----2 --- " + urlGetContactLog);
            System.out.println(urlGetContactLog);
            // UrlQuery is given the full URL and maillist.dat as the target, and the parse step
            // just below reads that file whether the download worked or not.
            urlQuery.urlContent(urlGetContact, "maillist.dat");
        }
        ArrayList<String> ZhuiBarContacts = getXmlZhuiBar();
        // An empty list leaves ContactsName null; initComponents and reloadContacts both test for
        // null before copying.
        if (ZhuiBarContacts.size() > 0) {
            ContactsName = new String[ZhuiBarContacts.size()];
            for (int i = 0; i < ZhuiBarContacts.size(); i++) {
                ContactsName[i] = ZhuiBarContacts.get(i);
                System.out.println("ZhuiBar Contacts " + i + " : " + ContactsName[i]);
            }
        }
        return ContactsName;

    }

    /**
     * Walks root, then each of the root's group children of that element name, then each row
     * child, and collects each row's name attribute in document order. A row without that
     * attribute adds null. Any failure to open or parse the file shows the import-failed dialog
     * and returns the names gathered so far, which is an empty list when the build step itself
     * fails.
     */
    public ArrayList<String> getXmlZhuiBar() {
        ArrayList<String> names = new ArrayList<String>();
        try {
            SAXBuilder sb = new SAXBuilder();
            //禁止加载外部实体和外部DTD
            sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            FileInputStream in = new FileInputStream("maillist.dat");
            Document doc;
            try {
                doc = sb.build(in);//把XML文件转换成JDOM树
            } finally {
                // The stream is closed in finally, so a parse error does not leave maillist.dat
                // open.
                in.close();
            }
            Element el = doc.getRootElement();//得到根元素
            List ls = el.getChildren("ZHUIBAR");//得到根元素下所有的ZHUIBAR节点
            Iterator it = ls.iterator();
            while (it.hasNext()) {
                Element sub_e = (Element) it.next();
                List sub_e_2 = sub_e.getChildren("row");
                Iterator rt = sub_e_2.iterator();
                while (rt.hasNext()) {
                    Element ee = (Element) rt.next();
                    String emailmsg = ee.getAttributeValue("name");
                    names.add(emailmsg);
                }
            }
        } catch (Exception e) {

            ConfirmDialog dlg = new ConfirmDialog(getModel());
            dlg.showDialog(getModel().getProperty("IDS_ERROR_MESSAGE_IMPORTCONTACTS_FAIL_TITLE"),
                    getModel().getProperty("IDS_ERROR_MESSAGE_IMPORTCONTACTS_FAIL"));
        }
        return names;
    }

    /**
     * Returns the MD5 digest as 32 lower-case hex digits. Each signed byte is first made 0 to 255
     * and then padded to two digits: byte -1 becomes 255 and "ff", byte 5 becomes "05". The
     * password bytes use the platform default charset. If MD5 is unavailable the result is an
     * empty string.
     */
    public String MD5Password(String strPassword) {
        String MD5Pwd = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(strPassword.getBytes());
            byte b[] = md.digest();

            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            MD5Pwd = buf.toString();
        } catch (NoSuchAlgorithmException ex) {
        }
        return MD5Pwd;
    }
    /**
     * Source of the server base URLs used to fetch contacts.
     */
    public Constants constants = new Constants();

    public static DarkButton sendEmailButton;
    /**
     * Number of ticked rows. selectedRowAction and a typed e-mail add one, RowListener takes one
     * off on untick, and selectNull sets it to zero. The Invite button refuses to open a meeting
     * while it is zero or less.
     */
    public static int selectnum = 0; //  点击按钮记数
    /**
     * Copy of selectnum taken just before a meeting is opened from the Invite button.
     */
    public static int oldSelectedNum = 0; //上次点击按钮记数

    public int selectedRow;// 选中的行号
    /**
     * Static, so sendInviteAndOpenMeeting and other classes reach the same button. Its enabled
     * state also records whether this client has opened a meeting yet.
     */
    public static DarkButton _btnInviteAttendee;
    DarkButton _btnTalkToAnother;
    DarkButton _btnDateAndEvent;
    DarkButton _btnAssignment;

    private String getHostEmail() {
        return hostEmailField.getText();
    }

    private String getAttendeeEmail() {
        return attendeeEmailField.getText();
    }

    private String gethostFirstName() {
        return hostFirstNameField.getText();
    }

     private String gethostSecondName() {
        return hostSecondNameField.getText();
    }
    
    //邮件地址验证
   public static boolean checkmail(String mail) {
        //使用正则表达式
        String regex = "^[a-z0-9A-Z]([-|\\.|_]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mail);
        if (m.find()) {
            return true; //匹配
        } else {
            return false;
        }
    }
   
/**
 * Unticks every row and sets selectnum to zero. selectedSuporterName and selectedRowIndex are not
 * changed by this method.
 */
public void selectNull(){
      /*********取消那些已经选中的邮件列表*****************/
                    System.out.println("JCheckBox All unSelected***********************************");
                    int nCount = tableModel.getRowCount();                   
                    for (int i = 0;i < nCount; i++)
                    {
                        tableModel.setValueAt(Boolean.FALSE, i, 0);//选择列表置为false

                    }
                    selectnum =0;
     /*********邮件列表完毕，置为空*****************/
}
 
// 构建 按钮区面板

    public JPanel createButtonPanel() {

        Font font12b = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 12, true, false);

        JPanel pnlMsg = new JPanel();
        pnlMsg.setOpaque(false);
        pnlMsg.setLayout(new FlowLayout(FlowLayout.RIGHT));

        Image[] icons = new Image[1];
        icons[0] = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.DateAndEvent).getImage();

        _btnDateAndEvent = DarkButton.createButton60(icons, getModel().getProperty("IDS_VNCPANEL_DATE_AND_EVENT"), font12b, 16, 24, 16);
        _btnDateAndEvent.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                AppointmentEventDialog.getInstance(getModel(), "").showDialog();
            }
        });
        pnlMsg.add(_btnDateAndEvent);

        Image[] iconsA = new Image[1];
        iconsA[0] = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.Assignment).getImage();

        _btnAssignment = DarkButton.createButton60(iconsA, getModel().getProperty("IDS_VNCPANEL_ASSIGNMENT"), font12b, 16, 24, 16);
        _btnAssignment.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                AssignTaskDialog.getInstance(getModel(), "").showDialog();
            }
        });
        pnlMsg.add(_btnAssignment);

        Image[] iconsC = new Image[3];
        iconsC[0] = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SPEAK_TO_SOME_ONE).getImage();
        iconsC[1] = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.CHAT).getImage();
        iconsC[2] = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.ENABLE_PRESENTER_BTN).getImage();
        // The Invite button gets three icon images, while the two buttons above get one each.
        _btnInviteAttendee = DarkButton.createButton60(iconsC, getModel().getProperty("IDS_BUTTON_INVITE"), font12b, 16, 24, 16);
        _btnInviteAttendee.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // First handles a typed address, then the ticked rows. A typed address that fails
                // checkmail shows a modal error and stops before any attendee is added.
                String inputEmailData = _mailField.getText().trim();

                if (!"".equals(inputEmailData) && !inputEmailData.equals(getModel().getProperty("IDS_ASSISTANCE_TEXTFIELD_ITEM5"))) {
                    if (!checkmail(inputEmailData)) {//邮件地址验证
                        System.out.println("Email Error!");
                        ConfirmDialog overDialog = new ConfirmDialog(getModel());
                        overDialog.setModal(true);
                        overDialog.setFocusable(true);
                        overDialog.showDialog(getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_ERROR_MESSAGE"));
                        overDialog.dispose();
                        return;
                    } else {
                        ImageIcon icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SUPPORTER_OFFLINE_STATUS);
                        supporterName.add(inputEmailData);
                        // A typed address becomes a new last row that is already ticked, shows the
                        // off-line icon, the default label text and an empty company. Its row
                        // index and name are recorded just as selectedRowAction would record them.
                        tableModel.addRow(new Object[]{new Boolean(true), icon, inputEmailData, "未标签", ""});//增加了一个新的email addr到table里面
                        selectedRow = tableModel.getRowCount() - 1;//刚增加的那一行
                        System.out.println("selected row ---" + selectedRow);
                        selectedRowIndex.add(selectedRow);//放到选中列表数组里
                        selectnum++;
                        selectedSuporterName.add(inputEmailData);
                        _mailField.setText("");
                    }
                }

                // With nothing ticked and nothing typed, the user is told no one was chosen and
                // all ticks are cleared.
                if (selectnum <= 0) {
                    ConfirmDialog dlg = new ConfirmDialog(getModel());
                    dlg.showDialog(getModel().getProperty("IDS_MAIL_MESSAGE_ASSISTANT_LINKTO_NOONE_TITLE"),
                            getModel().getProperty("IDS_MAIL_MESSAGE_ASSISTANT_LINKTO_NOONE_MSG"));
                    selectNull();//取消选中本页面上带打勾的邮箱地址用
                } else {
                    Vector<Attendee> linkedAttendees = new Vector<Attendee>();
                    for (int n = 0; n < selectedSuporterName.size(); n++) {
                        System.out.println("*************   " + selectedSuporterName.get(n));
                        System.out.print("SignIn Add Attendee --------");
                        Attendee attendee = new Attendee(selectedSuporterName.get(n));
                        attendee.setAttendeeNameId(selectedSuporterName.get(n));
                        int contact = contactsName.indexOf(selectedSuporterName.get(n)); // a typed row's name is its e-mail
                        String mail = contact >= 0 ? contactsEmail.get(contact) : selectedSuporterName.get(n);
                        attendee.setMail(mail);
                        // The row index saved when the row was picked is used to read its status
                        // icon. Icons are matched through their toString text against freshly
                        // loaded defined images.
                        String selectingSupporterStatus = table.getValueAt(selectedRowIndex.get(n), 1).toString();
                        String supporterSelected = (String) table.getValueAt(selectedRowIndex.get(n), 2);

                        // On-line, busy, off-line and unknown statuses all fall through to adding
                        // the attendee. The only case that stops the loop is a name equal to the
                        // user's own support name, which shows a dialog, clears the ticks and
                        // returns before any attendee is registered.
                        if (selectingSupporterStatus.equals(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SUPPORTER_ONLINE_STATUS).toString())
                                || selectingSupporterStatus.equals(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SUPPORTER_FULLLINE_STATUS).toString())) {
                        } else if (supporterSelected.equals(getModel().getAttendeeModel().getSelfInfo().getAttendeeSupportName())) {
                            ConfirmDialog dlg = new ConfirmDialog(getModel());
                            dlg.showDialog(getModel().getProperty("IDS_MAIL_MESSAGE_ASSISTANT_LINKTOSELF_TITLE"),
                                    getModel().getProperty("IDS_MAIL_MESSAGE_ASSISTANT_LINKTOSELF_MSG"));
                            selectNull();//取消选中本页面上带打勾的邮箱地址用
                            return;

                        } else if (selectingSupporterStatus.equals(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SUPPORTER_OFFLINE_STATUS).toString())) {
                        }
                        linkedAttendees.add(attendee);
                    }
                    // Attendees are registered only after every pick has passed the check above,
                    // so an abort on the user's own name leaves the attendee model and
                    // ChooseAttendeeDialog2's e-mail list unchanged.
                    for (Attendee attendee : linkedAttendees) {
                        ChooseAttendeeDialog2.selectedNodeEmails.add(attendee.getMail());
                        getModel().getAttendeeModel().addAttendee(attendee);//置本地链接好友表
                    }


                    oldSelectedNum = selectnum;
                    openMeetingAction();
                }
            }
        });
        pnlMsg.add(_btnInviteAttendee);

        return pnlMsg;
    }
    
        /**
         * Sequence that turns the chosen attendees into a running meeting; the network module is
         * initialized here only while MyMain.initialFlag is 0.
         */
        public void openMeetingAction()
        {
                if (MyMain.initialFlag == 0)
                {
                    NetModuleWrapper.initialize();
                }
                // The friend list is given the attendee model's full list, which holds the
                // attendees added just before this call.
                NetModuleWrapper.setFriendList(getModel().getAttendeeModel().getAttendee());//全部加入到openmeeting里
                System.out.println("After Choose...>>");
                for (Attendee obj : AttendeeModel.getInstance().getAttendee()) {
                    System.out.println("Attendee : " + obj.getAttendeeId() + ", " + obj.getAttendeeName());
                }
                System.out.println("Attendee : " + AttendeeModel.getInstance().getSelfInfo().getAttendeeId() + ", " + AttendeeModel.getInstance().getSelfInfo().getAttendeeName());
                
                System.out.println("doInBackground...7");
                
                 // Disabling here also makes sendInviteAndOpenMeeting a no-op from now on.
                 _btnInviteAttendee.setEnabled(false); // while it is off, the sign-out (SignInMenuBar) takes this client as a meeting's host
                 imMeetingFrame frame = imMeetingFrame.getInstance(getModel());
               frame.setVisible(true);
               SplashWindow.getInstance(getModel()).stop();   
                 String randomCompanyId = "10000000";//加上固定ID，字串长度8
                 System.out.println("Random Company Id : " + randomCompanyId);

                 // The meeting is opened with the self attendee before the chat, message and
                 // command processors start, so they start only after the meeting exists.
                 NetModuleWrapper.openMeeting(getModel().getAttendeeModel().getSelfInfo(), randomCompanyId);
                 ChatProcessor.getInstance().start();
                 MessageProcessor.getInstance().start();
                 CommandProcessor.getInstance().start();

               // Status refresh and frame restore come last, after the processors are running.
               getModel().getAttendeeModel().RefreshStatus();
               frame.restore();
            }
     

    /**
     * selectedSuporterName and selectedRowIndex are kept parallel: entry n of each describes the
     * same pick, and RowListener removes both at the same index.
     */
    public static Vector<String> selectedSuporterName = new Vector<String>();
    public static Vector<Integer> selectedRowIndex = new Vector<Integer>();//已选中的行号
    private JTable table;
    private TableColumnModel columnModel;
    private Vector<String> selectedSupporterAccount = new Vector<String>();
    private JScrollPane scrollPane;
    public SortableTableModel tableModel;
    private KJTableCellRenderer renderer;

    private static zbAssistancePanel _instance;
    private JLabel _lblAppellation;
    private JLabel _lblMessage6;
    private JLabel textMessage2;
    private JTextPane textMessage;

    /**
     * Builds a new table each time, replacing the table, tableModel and columnModel fields, so
     * earlier ticks are lost.
     */
    public JScrollPane getJTableScrollPane() {
        return createAssistanceTablePanel(supporterName);
    }

    /**
     * Writes fileContent to fileName, runs that file, then deletes it. If writing fails the method
     * returns before running anything. The two-second wait before the delete gives the started
     * command time to open the file.
     */
    public void createAndExecBatFile(String fileName, String fileContent) {

        BufferedWriter bufWriter = null;
        try {
            bufWriter = new BufferedWriter(new FileWriter(fileName));
            bufWriter.write(fileContent);
            bufWriter.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            if (bufWriter != null) {
                try {
                    bufWriter.close();
                } catch (IOException ce) {
                }
            }
            return;
        }

        try {
            Runtime.getRuntime().exec(fileName);
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        try {
            Thread.sleep(2000);
            File batFile = new File(fileName);
            if (batFile.exists()) {
                batFile.delete();
            }

        } catch (InterruptedException ex) {
        }

    }

    private void joinMeeting(String meetingNUM, Vector<String> selectedSupporterName) {
        // Starts with a space and adds a space after each name, so names [a, b] give " a b ".
        // Appended to "join 123" and trimmed, that becomes "join 123 a b".
        String selectedSuportersName = " ";
        for (int i = 0; i < selectedSupporterName.size(); i++) {//获取已选中要加入的人,一人一个操作
            selectedSuportersName += selectedSupporterName.get(i);
            selectedSuportersName += " ";
        }
        // An empty meeting number does nothing; otherwise the join parameters are fetched from the
        // meeting server for that number.
        if (!meetingNUM.equals("")) {
            Constants constants = new Constants();//建一个contants类
            String meetingonWebUrl = constants.getMeetingonUrl();//取得服务器web_start URL
            String urlMeeting = meetingonWebUrl + "web_start/att_jnlp/" + meetingNUM;//收案地址拼出
            UrlQuery urlQuery = new UrlQuery();//建一个urlquery类
            String meetingParam = urlQuery.urlContent(urlMeeting, true);//取得网上传来为链接会议做准备的参数
            meetingParam += selectedSuportersName;//客服人名
            meetingParam=meetingParam.trim();
            System.out.println(urlMeeting);
            System.out.println(meetingParam.trim());
            // Only a reply starting with "join" is written to the batch file and run; any other
            // reply is printed and dropped.
            if (meetingParam.startsWith("join")) {
                meetingParam.split(" ");
                //启动批处理
                createAndExecBatFile("ZB_Meeting_WPS.bat", "IM_SuppJoin.jar " + escapeBatchText(meetingParam));
                System.out.println("Join Meeting Finished...");
            }
        }
    }

    /**
     * Prepares text for one line of a Windows batch file. '%' is doubled, the shell's special
     * characters get a '^' in front, and line breaks become spaces so the text stays on one line.
     * For example "a&b%" becomes "a^&b%%".
     */
    private static String escapeBatchText(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '%':
                    sb.append("%%");
                    break;
                case '^':
                case '&':
                case '|':
                case '<':
                case '>':
                case '(':
                case ')':
                case '"':
                    sb.append('^').append(c);
                    break;
                case '\r':
                case '\n':
                    sb.append(' ');
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * True when every entry of oldStatus equals the entry at the same index of newStatus.
     * newStatus must be at least as long as oldStatus, and an empty oldStatus gives true.
     */
    private boolean oldToNew(String[] oldStatus, String[] newStatus) {
        boolean res = true;
        for (int i = 0; i < oldStatus.length; i++) {
            if (!oldStatus[i].equals(newStatus[i])) {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Both branches return an array of "2" with one entry per name, so every row built from it
     * starts with the off-line icon.
     */
    private String[] suportersStatus(Vector<String> supporterName) {

        String[] supportersStatus = null;
        if (getModel().getAttendeeModel().getMeetingNumber().equals(getModel().getProperty("IDS_VNCPANEL_SUPPORTER_STATUS_WAIT_LINK"))) {
            supportersStatus = new String[supporterName.size()];
            for (int i = 0; i < supportersStatus.length; i++) {
                supportersStatus[i] = "2";
            }
        } else {
            new UrlQuery();
            supportersStatus = new String[supporterName.size()];
            for (int i = 0; i < supportersStatus.length; i++) {
                supportersStatus[i] = "2";
            }
        }
        return supportersStatus;
    }

    /**
     * The table cells cannot be edited, so selecting a row is what ticks or unticks it. Each
     * completed selection change flips the tick of the selected row.
     */
    private class RowListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent event) {

            // Skips the intermediate events fired while a selection is still changing, so one
            // click toggles the row once.
            if (event.getValueIsAdjusting()) {
                return;
            }
            int i = table.getSelectedRow();            
            System.out.println("ROW SELECTION EVENT. NO:  " + i);
            // -1 means the selection was cleared, so there is no row to toggle.
            if (i == -1) {
                return;
            }
            Boolean b = (Boolean) tableModel.getValueAt(i, 0);//i是选中的行的行号，0是选中列标
            if (b.booleanValue() == true) {
                tableModel.setValueAt(Boolean.FALSE, i, 0);
                
                String supporterSelected = (String)table.getValueAt(i, 2);
                selectnum--;
                // Removes only the first pick with this name, and its row index at the same
                // position, so the two parallel vectors stay aligned.
                for (int n = 0; n < selectedSuporterName.size(); n++) {
                       String strName = (String)selectedSuporterName.get(n);
                       if(strName.equals(supporterSelected)){
                             selectedSuporterName.remove(n);
                             selectedRowIndex.remove(n);
                             break;
                         }
                }
                 System.out.println("have selected (-): " + selectnum);
            } else {
                selectedRowAction(i);
                System.out.println("have selected (+): " + selectnum);
            }
        }
    }

    /**
     * Builds the contact table with five columns: tick (Boolean), status icon, name, label and
     * company. The result is wrapped in a dark scroll pane. The tableModel, table and columnModel
     * fields are replaced on every call.
     */
    public JScrollPane createAssistanceTablePanel(Vector<String> supporterName) {

        GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        String select = getModel().getProperty("IDS_HIS_Title_SELECT");
        getModel().getProperty("IDS_HIS_Title_STATUS");
        String supportName = getModel().getProperty("IDS_HIS_Title_SUPPORTNAME");
        String department = getModel().getProperty("IDS_HIS_Title_DEPART");
        final String[] tableHeads = {"", "", select, supportName, department};//table head
        tableModel = new SortableTableModel() {

            @Override
            public Class getColumnClass(int col) {
                switch (col) {
                    case 0:
                        return Boolean.class;
                    case 1:
                        return ImageIcon.class;
                    case 2:
                        return String.class;
                    case 3:
                        return String.class;
                    case 4:
                        return String.class;
                    default:
                        return Object.class;
                }
            }

            @Override
            public boolean isCellEditable(int row, int col) {
                // No cell can be edited, so ticks change only through setValueAt calls from this
                // class.
                return false;
            }
        };
        tableModel.setDataVector((Object[][]) null, tableHeads);
        // Rows are added to the new model before the JTable is created, so the table shows them
        // from the start.
        addContactRows();
        table = new JTable(tableModel);
        table.setOpaque(false); //设置透明度 
        table.setRowHeight(26);
        SortButtonRenderer sortRenderer = new SortButtonRenderer();
        JTableHeader header = table.getTableHeader();
        int n = tableHeads.length;
        columnModel = table.getColumnModel();
        for (int i = 0; i < n; i++) {
            columnModel.getColumn(i).setHeaderRenderer(sortRenderer);
        }
        header.addMouseListener(new HeaderListener(header, sortRenderer));
        renderer = new KJTableCellRenderer();
        // Header height is fixed at 26 to match the row height set above.
        table.getTableHeader().setPreferredSize(new Dimension(table.getWidth(), 26));
        columnModel.getColumn(0).setCellRenderer(new CheckCellRenderer());
        columnModel.getColumn(0).setPreferredWidth(20);//多选的宽度
        columnModel.getColumn(1).setCellRenderer(new MyRenderer()); //客服状态标识列 
        columnModel.getColumn(1).setPreferredWidth(20);
        columnModel.getColumn(2).setCellRenderer(renderer);
        columnModel.getColumn(2).setPreferredWidth(120);
        columnModel.getColumn(3).setCellRenderer(renderer);
        columnModel.getColumn(3).setPreferredWidth(120);
        columnModel.getColumn(4).setCellRenderer(renderer);
        columnModel.getColumn(4).setPreferredWidth(120);
        
        table.setRowSelectionAllowed(true);
        ListSelectionModel selectionModel = table.getSelectionModel();
        selectionModel.addListSelectionListener(new RowListener());
        // The menu check runs on both press and release because the popup trigger arrives on press
        // on some platforms and on release on others.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showContactMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showContactMenu(e);
            }
        });

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        table.setShowVerticalLines(false);
        table.setShowHorizontalLines(true);
        int screenWidth = screenSize.width;
        
        int tableWidth = 420;
        int tableHeight = 300;
        table.setPreferredScrollableViewportSize(new Dimension(tableWidth, tableHeight));

        scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setBackground(new Color(38, 38, 38));
        scrollPane.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 1));
        
        // Fills the scroll pane's top-right corner, above the vertical scroll bar, with the same
        // grey-to-black gradient as the header.
        JLabel jb = new JLabel() {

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
        scrollPane.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, jb);

        return scrollPane;

    }

    /** A right-click on a contact's row shows the contact menu (PopupMenuClass) for that contact. */
    private void showContactMenu(MouseEvent e) {
        // A click outside any row, or on a row whose name is not in contactsName (such as a typed
        // address), gives -1 and no menu.
        int row = table.rowAtPoint(e.getPoint());
        int i = row < 0 ? -1 : contactsName.indexOf(table.getValueAt(row, 2));
        if (e.isPopupTrigger() && i >= 0) {
            // The contact's name, e-mail, state and webId are read at one index i, so the four
            // contact vectors must be aligned for the menu to show matching data.
            PopupMenuClass.getInstance(row, (Boolean) table.getValueAt(row, 0), contactsName.get(i), contactsEmail.get(i),
                    ContactsStates.get(i), ContactswebIds.get(i)).show(table, e.getX(), e.getY());
        }
    }

    /** Adds a row for each contact: its status icon, name, label and company. */
    private void addContactRows() {
        // Replaces the static supportersStatus with one code per supporterName entry. Codes 1, 0
        // and 2 map to the on-line, busy and off-line icons, and any other code leaves the icon
        // null.
        supportersStatus = suportersStatus(supporterName);

        for (int j = 0; j < supporterName.size(); j++) {
            Icon statusIcon = null;  //客服上线状态标识
            if ("1".equals(supportersStatus[j])) {
                statusIcon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SUPPORTER_ONLINE_STATUS);
            } else if ("0".equals(supportersStatus[j])) {
                statusIcon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SUPPORTER_FULLLINE_STATUS);
            } else if ("2".equals(supportersStatus[j])) {
                statusIcon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SUPPORTER_OFFLINE_STATUS);
            }

            // When the label or company vectors are shorter than supporterName, a default text
            // fills the missing cell, so columns 2 to 4 are never null.
            tableModel.addRow(new Object[]{new Boolean(false), statusIcon, supporterName.get(j),
                j < contactsLabelName.size() ? contactsLabelName.get(j) : "未标签", j < contactsCompany.size() ? contactsCompany.get(j) : "示例公司"});
        }
    }

    /** Reads the contacts anew from maillist.dat and shows them. */
    public void reloadContacts() {
        // contactsName is reloaded through SignIn while the table's names come from this panel's
        // own read of maillist.dat. Both read the same file, so the two lists are expected to line
        // up by index.
        contactsName = SignIn.getSignInInstance().getContactsFromFile();
        supporterName.clear();
        String[] names = getContactsFromFile();
        for (int n = 0; names != null && n < names.length; n++) {
            supporterName.add(names[n]);
        }
        // All old rows are dropped before the new ones are added; ticks are not carried over.
        tableModel.setRowCount(0);
        addContactRows();
        // Reports the total row count and the number of on-line or busy contacts. For example,
        // codes {"1","2","0"} give total 3 and 2 reachable.
        getModel().getAttendeeModel().setContactCount(String.valueOf(supportersStatus.length), String.valueOf(countContact(supportersStatus)));
    }

    /**
     * A single instance draws every tick cell, so its state is reset on each call.
     */
    class CheckCellRenderer extends JCheckBox implements TableCellRenderer {

        public CheckCellRenderer() {

            setHorizontalAlignment(JLabel.CENTER);
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            // Background is set to dark on every call before the selected check, because the same
            // component was last painted for another row.
            setBackground(new Color(38, 38, 38)); //表格背景色为黑色
            if (value instanceof Boolean) {
                Boolean b = (Boolean) value;
                setSelected(b.booleanValue());
            }
            //选中当前行的背景色
            if (isSelected) {
                setBackground(new Color(192, 192, 192));
            }
            Font font13 = GuiSetup.createFont("SimHei", 13, false, false);
            setFont(font13);
            return this;
        }
    }

    /**
     * Paints its own grey-to-black gradient and then draws the cell text in white, left-aligned at
     * half the cell height.
     */
    class Renderer extends JLabel implements TableCellRenderer {

        Font font13 = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 13, false, false);
        private String value; //存储当前绘制PAINTCOMPONET值
 
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            Dimension size = this.getSize();
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            GradientPaint gp = new GradientPaint(0, 0, new Color(127, 127, 127), 0, getHeight(), new Color(0, 0, 0));
            g2.setPaint(gp);
            g2.fillRect(0, 0, size.width, size.height);
            FontMetrics fm = g.getFontMetrics();
            fm.stringWidth(value);
            g.setFont(font13);
            g.setColor(Color.WHITE);
            g.drawString(value, 0, this.getHeight() / 2);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The cell value must be a String; any other type throws ClassCastException here.
            this.value = (String) value;//获得表格值
            this.setHorizontalAlignment(JLabel.LEFT);
            this.setOpaque(true);
            return this;
        }
    }

    /**
     * Renders the status column: an ImageIcon value is shown centred, a String value as text, and
     * a selected row gets the light background.
     */
    class MyRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The icon is cleared first because the same renderer component is reused for every
            // cell.
            this.setIcon(null);
            Font font13 = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 13, false, false);

            this.setBackground(new Color(38, 38, 38)); //表格背景色为黑色
            this.setForeground(Color.white);
            this.setFont(font13);
            this.setOpaque(true);
           // 对ICON进行处理  
            if (value instanceof ImageIcon) {
                this.setHorizontalAlignment(JLabel.CENTER);
                setIcon((Icon) value);
            }
            //选中当前行的背景色
            if (isSelected) {
                this.setBackground(new Color(192, 192, 192));
            } // 对JLABEL文字内容进行输出
            else if (value instanceof String) {
                this.setText((String) value);
            } // 对非文字值的进行处理 
            else {
                this.setText("");
            }
            return this;
        }
    }

    /**
     * Renders the name, label and company columns as white text on the dark background, or on the
     * light background for a selected row.
     */
    private class KJTableCellRenderer extends JLabel implements TableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            if (row >= 0) {
                Font font13 = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 13, false, false);
                this.setFont(font13);
                // The value must not be null; every row added in this class fills columns 2 to 4
                // with strings.
                this.setText(value.toString());
                this.setForeground(Color.white);
                this.setOpaque(true);
                this.setBackground(new Color(38, 38, 38));
            }
            if (isSelected) {
                setBackground(new Color(192, 192, 192));
            }
            return this;
        }
    }

    public synchronized void reset() {
    }

    /**
     * Paints a vertical grey gradient, then the sign-in background image scaled to cover the
     * panel, and only then the child components, so they appear on top. For a 600 by 400 panel and
     * an 800 by 500 image, w stays 800 and h 500, and the image is drawn at y = 400 - 500 = -100,
     * shifted left by 55 pixels, so its bottom edge meets the panel's bottom.
     */
    @Override
    public void paint(Graphics g) {
        GradientPaint gp = new GradientPaint(0, 0, new Color(0x59, 0x59, 0x59), 0, getHeight(),
                new Color(0x3f, 0x3f, 0x3f));
        ((Graphics2D) g).setPaint(gp);
        g.fillRect(0, 0, getWidth(), getHeight());

        ImageIcon background = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SignIn_BACKGROUND);

        int w = Math.max(getWidth(), background.getIconWidth());
        int h = Math.max(getHeight(), background.getIconHeight());

        // These two steps keep the image's aspect ratio while making it at least as large as the
        // panel in both directions.
        w = Math.max(w, h * background.getIconWidth() / background.getIconHeight());
        h = Math.max(h, w * background.getIconHeight() / background.getIconWidth());

        g.drawImage(background.getImage(), -55, getHeight() - h, w, h, null);
        super.paint(g);
    }

    /**
     * Picks the role text in priority order host, presenter, attendee, and fills it into the
     * IDS_ASSISTANCE_APPELLATION pattern with Formatter. A null attendee or model leaves the label
     * untouched.
     */
    private void setAppellationMessage(Attendee me) {
        if (me == null) {
            return;
        }
        if (getModel() == null) {
            return;
        }

        String identity;
        String bandwidth;

        if (me.isHost()) {
            identity = getModel().getProperty("IDS_IDENTITY_HOST");
            bandwidth = "150K";
        } else if (me.isPresentAllowed()) {
            identity = getModel().getProperty("IDS_IDENTITY_PRESENTER");
            bandwidth = "350K";
        } else {
            identity = getModel().getProperty("IDS_IDENTITY_ATTENDEE");
            bandwidth = "64K";
        }

        StringBuilder sbdr = new StringBuilder();
        Formatter format = new Formatter(sbdr);

        if (_lblAppellation != null) {
            format.format(getModel().getProperty("IDS_ASSISTANCE_APPELLATION"), identity);
            _lblAppellation.setText(sbdr.toString());
        }
    }

    /**
     * Stand-alone demo: loads the Chinese resource file, makes a self attendee that is host,
     * presenter and speaker, and shows the AssistancePanel in a 700 by 700 window.
     */
    public static void main(String[] args) {
        String strResourceName = "/com/alranex/resource/language/resource.chs";

        try {
            PropertiesLoader.loadProperties(AssistancePanel.class.getResourceAsStream(strResourceName));

            JFrame f = new JFrame();
            imMeetingModel mdl = new imMeetingModel();

            mdl.getAttendeeModel().setSelfInfo(new Attendee("1", "Demo", "User", 1));

            mdl.getAttendeeModel().getSelfInfo().setHost(true);
            mdl.getAttendeeModel().getSelfInfo().setPresentAllowed(true);
            mdl.getAttendeeModel().getSelfInfo().setSpeakAllowed(true);

            JScrollPane sp = new JScrollPane(AssistancePanel.getInstance(mdl));

            f.getContentPane().add(sp);

            AssistancePanel.getInstance(mdl).reset();





            f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            f.setSize(700, 700);
            f.setVisible(true);
        } catch (IOException ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Replaces all of the panel's content with the VNC viewer, filling the panel.
     */
    private void addVncPanel() {
        removeAll();
        setOpaque(false);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder());
        this.add(vncViewer, BorderLayout.CENTER);

    }
    /**
     * A start time of 0 means no VNC session is being timed; stopVncViewer records a duration only
     * when this is non-zero.
     */
    private long vncStartTime = 0;
    private long vncEndTime = 0;

    /**
     * Sends the start command with the presenter's id, launches the viewer executable, and
     * schedules DoTimerTask3 to check that process every 5 seconds, starting at once. It then
     * blocks the calling thread for 10 seconds before writing host.pid. If the launch throws, the
     * error is only printed and the timing and host.pid steps still run.
     */
    public void startVncViewer(int presenterId) {
        //启动VNC

        IMmeetingJNA.AGENT_START_in objVncPara = new IMmeetingJNA.AGENT_START_in();
        objVncPara.nServerID = presenterId;

        viewerAgentJNA.SendCommand(12, objVncPara);
        Process runVnc = null;
        String command = CheckJMF.getFullPathName(vncViewerExe);
        try {
            runVnc = Runtime.getRuntime().exec(command);
            System.out.println("Do Test VNC every 5 seconds............");
            DoTimerTask3 doTT = new DoTimerTask3(runVnc, presenterId);
            long delay = 0;
            long frequency = 5000; //每5秒钟测试一次VNC是否联通
            // A new Timer is created on each call, so each started viewer gets its own periodic
            // check.
            Timer task = new Timer();
            task.schedule(doTT, delay, frequency);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        vncStartTime = System.currentTimeMillis();
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>start vnc");
        try {
            Thread.sleep(10 * 1000);//等待主程序刷新----延时10秒
        } catch (InterruptedException ex) {
            Logger.getLogger(AssistancePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The title is read after the wait, so it is the main frame's title at that moment.
        String mainFrameTitle = imMeetingFrame.getInstance().getTitle().trim();
        System.out.println("Main UI Title : " + mainFrameTitle);

        String attLocalName = getModel().getAttendeeModel().getAttendeeLocalName();
        String attLocalIP = getModel().getAttendeeModel().getAttendeeLocalIP();
        System.out.println(" Attendee LocalName and LocalIP : " + attLocalName + "   " + attLocalIP);
        FileOutputStream fos = null;
        try {
            // host.pid is written with three CRLF-terminated lines: frame title, local host name
            // and local IP, replacing any earlier file.
            fos = new FileOutputStream("host.pid");
            PrintWriter fwriter = null;
            fwriter = new PrintWriter(fos);
            fwriter.write(mainFrameTitle + "\r\n"); //1 主控窗口的TITLE文字
            fwriter.write(attLocalName + "\r\n"); //2 主机名称
            fwriter.write(attLocalIP + "\r\n"); //3 主机IP    
            fwriter.close();
        } catch (IOException ex) {
            Logger.getLogger(AssistancePanel.class.getName()).log(Level.SEVERE, null, ex);
        }  
    }

    /**
     * Sends the stop command and reports the session's length to the attendee model. Both times
     * are then reset to 0, so a second stop without a new start reports nothing.
     */
    public void stopVncViewer() {
        viewerAgentJNA.SendCommand(13, Pointer.NULL);
        vncEndTime = System.currentTimeMillis();
        if (vncStartTime != 0) {
            getModel().getAttendeeModel().setServiceVNCTotalTime(vncStartTime, vncEndTime);
        }
        vncStartTime = 0;
        vncEndTime = 0;//只记录一次
        System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<stop vnc");
    }
    
      /**
       * Sends the presenter id with a different command code than startVncViewer and launches no
       * local process.
       */
      public void coeditVncViewer(int presenterId) {
        //启动VNC

        IMmeetingJNA.AGENT_START_in objVncPara = new IMmeetingJNA.AGENT_START_in();
        System.out.println("********************************");  
        System.out.println("presenterId : " + presenterId);  
        System.out.println("********************************");  
        objVncPara.nServerID = presenterId;

        viewerAgentJNA.SendCommand(16, objVncPara); 
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>start vnc coedit");
    }

    /**
     * The panel registers itself with the attendee model in the constructor, but this callback
     * does nothing, so those notifications have no effect here.
     */
    @Override
    public void update(Observable o, Object arg) {
    }

    /**
     * Rebuilds the whole panel, which re-reads maillist.dat and clears every tick and the typed
     * e-mail.
     */
    public void refreshAssistancePanel() {
        initComponents();
    }

    /**
     * supporterStatus needs at least as many entries as the table has rows, in row order; each
     * row's status icon is replaced from codes 1, 0 and 2.
     */
    public void updateSupportersStatus(String[] supporterStatus) {
        int rows = table.getRowCount();
        int columnIndex1 = columnModel.getColumn(1).getModelIndex();//获取状态列号
        int columnIndex0 = columnModel.getColumn(0).getModelIndex();
        Icon statusIcon = null;
        for (int i = 0; i < rows; i++) {
            if ("1".equals(supporterStatus[i])) {
                statusIcon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SUPPORTER_ONLINE_STATUS);
            } else if ("0".equals(supporterStatus[i])) {
                statusIcon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SUPPORTER_FULLLINE_STATUS);
            } else if ("2".equals(supporterStatus[i])) {
                statusIcon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SUPPORTER_OFFLINE_STATUS);
                // For an off-line contact, any editing of that row's tick cell is stopped before
                // its icon is replaced.
                table.getCellEditor(i, columnIndex0).stopCellEditing();
            }
            table.setValueAt(statusIcon, i, columnIndex1);//更新表格状态值
        }
    }

}
