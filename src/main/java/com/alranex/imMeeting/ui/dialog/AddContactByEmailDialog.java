/*
 * Shows a modal, single-instance dialog where the user types one email address or a known contact
 * name and asks the web service to add it as a contact. showDialog optionally pre-fills the field,
 * sizes the window and shows it. The OK button runs ConfirmAction. ConfirmAction splits the text
 * with getEmailSplit and swaps contact names for their addresses with getEmails. It rejects more
 * than one entry and validates the rest with checkmail. It then sends a Base64-encoded query URL
 * and refreshes contacts through ImportContactsDialog. The text field is the state shared by the
 * show methods, the placeholder listener and ConfirmAction.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.SignIn;
import com.alranex.client.QuerySpecialChar;
import com.alranex.client.UrlQuery;
import com.alranex.common.Base64Coder;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class AddContactByEmailDialog extends MessageCommonDialog {

    /**
     * Built lazily by getInstance; setInstance can replace it, or clear it with null so the next
     * getInstance call builds a fresh dialog.
     */
    static private AddContactByEmailDialog _instance;

    /**
     * Synchronized so that two first calls cannot build two dialogs; once the instance exists, the
     * model argument is ignored.
     */
    static public synchronized AddContactByEmailDialog getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new AddContactByEmailDialog(model);
        }
        return _instance;
    }

    static public void setInstance(AddContactByEmailDialog dlg) {
        _instance = dlg;
    }

    public void setInitParam(String initParam) {
        // An empty string keeps whatever the field already holds, such as the placeholder or
        // earlier input.
        if (!"".equals(initParam)) {
            _mailField.setText(initParam);
        }
    }

    public void showDialog(String initParam) {
        if (!"".equals(initParam)) {
            _mailField.setText(initParam);
        }

        // pack sizes the dialog to its preferred size, then the width is raised to at least 400
        // with the packed height kept; for example, a 320-pixel-wide packed dialog becomes 400
        // wide.
        validate();
        pack();
        if (getWidth() < 400) {
            setSize(400, getHeight());
        }
        // A null reference component centres the dialog on the screen.
        setLocationRelativeTo(null);

        setVisible(true);
    }

    private AddContactByEmailDialog(imMeetingModel model) {
        super(model, true, false);

        initComponents();
    }

    /**
     * Package-private and read by setInitParam, showDialog, the click listener and ConfirmAction.
     */
    final JTextField _mailField = new JTextField();

    private void initComponents() {
        setTitle(getProperty("IDS_CONTACTS_ADD_BY_EMAIL_LABEL"));
        final Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
        GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13, true, false);
        final Color foreGroundColor = Color.WHITE;

        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());

        setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);

        // The window's close control does not hide the dialog by this setting; the OK and Cancel
        // buttons hide it.
        setDefaultCloseOperation(MessageCommonDialog.DO_NOTHING_ON_CLOSE);

        // Fills a vertical gradient from lighter to darker grey behind the children;
        // setOpaque(false) below keeps Swing's default background fill from covering it.
        JPanel cp = new JPanel() {

            @Override
            public void paint(Graphics g) {

                // The end point uses getHeight, so the gradient stretches to the panel's current
                // height on every repaint.
                GradientPaint gp = new GradientPaint(0, 0,
                        new Color(89, 89, 89),
                        0, getHeight(),
                        new Color(63, 63, 63));

                ((Graphics2D) g).setPaint(gp);
                g.fillRect(0, 0, getWidth(), getHeight());

                // Called after the fill so that the child components paint on top of the gradient.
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

        JLabel _lblTitleName = new JLabel(getProperty("IDS_CONTACTS_ADD_BY_EMAIL_LABEL"));
        _lblTitleName.setForeground(new Color(204, 255, 0));
        _lblTitleName.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 18, true, false));
        TitlePanelName.add(_lblTitleName);
        TitlePanelName.add(Box.createHorizontalGlue());
        cp.add(TitlePanelName);
        
        cp.add(Box.createVerticalStrut(20));
        JPanel tableTitlePanel = new JPanel();
        tableTitlePanel.setLayout(new BoxLayout(tableTitlePanel, BoxLayout.X_AXIS));
        tableTitlePanel.setOpaque(false);

        JLabel _lblSelectFrom = new JLabel();
        _lblSelectFrom.setForeground(Color.WHITE);
        _lblSelectFrom.setText(getModel().getProperty("IDS_CONTACTS_ADD_BY_EMAIL_DEF"));
        _lblSelectFrom.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13));
        tableTitlePanel.add(_lblSelectFrom);
        tableTitlePanel.add(Box.createHorizontalGlue());
        cp.add(tableTitlePanel);

        cp.add(Box.createVerticalStrut(10));

        JPanel pnlEmail = new JPanel();
        pnlEmail.setOpaque(false);
        pnlEmail.setLayout(new BoxLayout(pnlEmail, BoxLayout.X_AXIS));
        JLabel lblInputEmail = new JLabel(getProperty("IDS_CONTACTS_ADD_BY_EMAIL"));
        lblInputEmail.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13));
        lblInputEmail.setForeground(Color.WHITE);
        pnlEmail.add(lblInputEmail);

        pnlEmail.add(Box.createHorizontalStrut(5));

        _mailField.setSize(395, 26);
        // The same resource key supplies the label text above, so the field starts with that text
        // as a placeholder.
        _mailField.setText(getProperty("IDS_CONTACTS_ADD_BY_EMAIL_DEF"));
        // clear the placeholder text on the first click
        _mailField.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Clears only while the text still equals the placeholder, so later clicks never
                // erase what the user typed.
                if (_mailField.getText().equals(getProperty("IDS_CONTACTS_ADD_BY_EMAIL_DEF"))) {
                    _mailField.setText("");
                }
            }
        });
        pnlEmail.add(_mailField);
        cp.add(pnlEmail);
        JPanel pnlButton = new JPanel();
        pnlButton.setLayout(new BoxLayout(pnlButton, BoxLayout.X_AXIS));
        pnlButton.setOpaque(false);

        cp.add(Box.createVerticalStrut(20));
        cp.add(pnlButton);
        pnlButton.add(Box.createHorizontalGlue());
        final DarkButton _btnConfirm = DarkButton.createButton26(null, getProperty("IDS_BUTTON_OK"), font12, 18, 18, 0);
        final DarkButton _btnCancel = DarkButton.createButton26(null, getProperty("IDS_BUTTON_CANCEL"), font12, 18, 18, 0);

        _btnConfirm.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                ConfirmAction();
            }
        });

        _btnCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Cancel only hides the dialog; the typed text stays for the next showing.
                setVisible(false);
            }
        });

        pnlButton.add(_btnConfirm);
        pnlButton.add(_btnCancel);
    }

    //split the input on ',' and ';' into single emails
    public String[] getEmailSplit(String emailStr) {
        String inputEmails[] = null;
        //Split String
        String splitTem[] = emailStr.split(",");
        Vector<String> splitTem2 = new Vector<String>();
        for (int i = 0; i < splitTem.length; i++) {
            String splitTem3[] = splitTem[i].split(";");
            for (int j = 0; j < splitTem3.length; j++) {
                splitTem2.add(splitTem3[j].trim());
            }
        }
        inputEmails = new String[splitTem2.size()];
        for (int n = 0; n < splitTem2.size(); n++) {
            inputEmails[n] = splitTem2.get(n);
        }

        return inputEmails;
    }

    //判断是不是合法的邮箱
    public boolean checkmail(String[] emails) {
        boolean res = true;
        ConfirmDialog overDialog = new ConfirmDialog(getModel());
        if (emails.length > 100) {
            System.out.println("Email Too Much Error!" + emails.length);
            overDialog.showDialog(getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_TOO_MUCH_ERROR_MESSAGE"));
            res = false;
            return res;
        } else if (emails.length <= 0) {
            System.out.println("Email Null Error!" + emails.length);
            overDialog.showDialog(getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_NULL_ERROR_MESSAGE"));
            res = false;
            return res;
        } else {
            for (int i = 0; i < emails.length; i++) {
                String regex = "^[a-z0-9A-Z]([-|\\.|_]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(emails[i]);
                res = m.find();
                if (res == false) {
                    break;
                }
            }
        }
        return res;
    }

    //replace contact names with their email addresses
    public String[] getEmails(String[] attendeeEmails) {
        // Output keeps the input's length and order. The first name in contactsName equal to an
        // entry selects contactsEmail at the same index, so the two lists must line up. Entries
        // that match no name pass through unchanged.
        String[] showStr = new String[attendeeEmails.length];
        for (int i = 0; i < attendeeEmails.length; i++) {
            boolean findFlag = false;
            for (int n = 0; n < zbAssistancePanel.contactsName.size(); n++) {
                if (attendeeEmails[i].equals(zbAssistancePanel.contactsName.get(n))) {
                    showStr[i] = zbAssistancePanel.contactsEmail.get(n);
                    System.out.println("ShowStr[" + i + "] " + showStr[i]);
                    findFlag = true;
                    break;
                }
            }
            if (!findFlag) {
                showStr[i] = attendeeEmails[i];
                System.out.println("ShowStr[" + i + "] " + showStr[i]);
            }
        }
        return showStr;
    }

    public void ConfirmAction() {
        // Hidden before any checks; only the multi-entry case shows it again.
        setVisible(false);
        String inputEmailData = _mailField.getText().trim();
        String[] inputEmails = null;
        String emailParam = "";

        Constants constants = new Constants();
        String zhuibarWebURL = constants.getSupportZhuibarUrl();

        // Text that is empty after trimming goes to the error dialog in the else branch.
        if (!"".equals(inputEmailData)) {

            inputEmails = getEmails(getEmailSplit(_mailField.getText().trim()));
            //判断是否只有一个邮箱
            if (inputEmails.length > 1) {
                //显示对话框
                ConfirmDialog dlg = new ConfirmDialog(getModel());
                dlg.showDialog(getModel().getProperty("IDS_MAIL_MESSAGE_ASSISTANT_LINKTO_ONLYONE_TITLE"), getModel().getProperty("IDS_MAIL_MESSAGE_ASSISTANT_LINKTO_ONLYONE_MSG"));
                setVisible(true);

                return;
            } //合法性
            else if (checkmail(inputEmails)) {
                try {
                    // Joins entries with ';' and no trailing separator; with the single entry
                    // allowed here, the result is just that address.
                    for (int i = 0; i < inputEmails.length; i++) {
                        emailParam += inputEmails[i];
                        if (i < inputEmails.length - 1) {
                            emailParam += ";";
                        }
                    }
                    String hostEmail = SignIn.user.getName();
                    System.out.println("AddContactsBy Email Param : ** " + emailParam);

                    // The UTF-8 bytes are Base64-encoded and then passed through QuerySpecialChar
                    // so the value can sit in the query string; the charset exception is logged by
                    // the catch below.
                    emailParam = new String(Base64Coder.encode(emailParam.getBytes("UTF-8")));
                    emailParam = QuerySpecialChar.queryMethod(emailParam);
                    // UID takes the signed-in user's name as is, without the encoding applied to
                    // the To value.
                    String command = zhuibarWebURL + "index.php?" + "aid=im&AT=ADDCONTACT&" + "UID=" + hostEmail + "&" + "To=" + emailParam;
                    System.out.println("Add Contact By Email Link : /n " + command);

                    UrlQuery urlQuery = new UrlQuery();
                    System.out.println("UrlQuery here.......");
                    urlQuery.urlContent(command, "serviceNum.txt");

                    // importContacts fills haveBeenMeetingConacts, which is read right after; a
                    // non-empty value becomes a message listing those contacts.
                    ImportContactsDialog.importContacts(inputEmails);
                    if (!"".equals(ImportContactsDialog.haveBeenMeetingConacts)) {
                        System.out.println("Have Been Contacts : " + ImportContactsDialog.haveBeenMeetingConacts);
                        String strMsg = ImportContactsDialog.haveBeenMeetingConacts + " " + getModel().getProperty("IDS_DASHBOARD_BEEN_MEETING_CONTACT_MSG");

                        ConfirmDialog dlg = new ConfirmDialog(getModel());

                        dlg.showDialog(getModel().getProperty("IDS_DASHBOARD_BEEN_MEETING_CONTACT_TITLE"), strMsg);
                    }

                    // Cleared only after the request path completes, so a failed validation leaves
                    // the typed text for correction.
                    _mailField.setText("");
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(AddContactByEmailDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } else {
            System.out.println("Email Error!");
            ConfirmDialog overDialog = new ConfirmDialog(getModel());
            // Made modal before showing, so dispose runs only after the user closes the message.
            overDialog.setModal(true);
            overDialog.setFocusable(true);
            overDialog.showDialog(getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_ERROR_MESSAGE"));
            overDialog.dispose();
        }

    }
}
