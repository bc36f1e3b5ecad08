/*
 * Shows a single dialog where a user types an email address and, on OK, sends an invitation
 * request for that address to a web endpoint. getInstance builds one shared instance on first use,
 * and its constructor reads the attendee model and lays out the controls. The OK handler checks
 * the text with checkmail. It then either calls sendEmailInviteClient or shows an error dialog,
 * and disposes the window in both cases; Cancel only hides it. sendEmailInviteClient packs the
 * host name, password and address into query parameters and shows a modal dialog when the request
 * fails.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.MyMain;
import com.alranex.common.Base64Coder;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.Member;
import com.alranex.imMeeting.model.NetModuleWrapper;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class InvitClientDialog extends MessageCommonDialog
        implements GuiConstants {

    /**
     * Holds the one shared dialog and stays null until getInstance first runs.
     */
    private static InvitClientDialog _instance = null;

    /**
     * Synchronized so two threads calling at once cannot both see null and build two dialogs; once
     * the instance exists, the model passed on later calls is ignored.
     */
    public static synchronized InvitClientDialog getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new InvitClientDialog(model);
        }
        return _instance;
    }

    private AttendeeModel _mdlAttendee = null;

    private InvitClientDialog(imMeetingModel model) {
        super(model, false, false);
        _mdlAttendee = model.getAttendeeModel();
        initComponents();
    }

    public static boolean checkmail(String mail) {
        String regex = "^[a-z0-9A-Z]([-|\\.|_]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mail);
        return m.find();

    }

    private void initComponents() {
        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        setIconTextGap(5);
        setContentGradientColor(GuiSetup.getDefinedColor(DefinedColor.GradientLightBlue1),
                GuiSetup.getDefinedColor(DefinedColor.GradientLightBlue2));

        setTitle(getProperty("IDS_VNCPANEL_INVIT_CLIENT"));
        setFont(font12b);

        JPanel pnlContent = new JPanel();
        pnlContent.setOpaque(false);
        pnlContent.setLayout(new BoxLayout(pnlContent, BoxLayout.Y_AXIS));

        // selection panel.
        pnlContent.add(createSelectionPanel());


        // buttons.
        JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.OkCancel, 4);
        // The first button is wired to send and the second to hide; these indexes follow the order
        // of the list returned by getActionButtons.
        ArrayList<DarkButton> alButton = getActionButtons();
        alButton.get(0).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Email address check
                if (checkmail(_mailField.getText())) {
                    // The check runs on the untrimmed text, so leading or trailing spaces make the
                    // match fail; only text that passes is trimmed before sending.
                    String emailName = _mailField.getText().trim();
                    sendEmailInviteClient(emailName);
                } else {
                    System.out.println("Email Error!");
                    ConfirmDialog overDialog = new ConfirmDialog(getModel());
                    overDialog.setModal(true);
                    overDialog.setFocusable(true);
                    overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"),
                            getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_ERROR_MESSAGE"));
                }
                // Runs after both branches, so the dialog is disposed whether the invitation was
                // sent or the address was rejected.
                InvitClientDialog.this.dispose();
            }
        });

        alButton.get(1).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Cancel hides the dialog without disposing it, unlike OK.
                InvitClientDialog.this.setVisible(false);
            }
        });

        setContentPane(pnlContent);
        setFooterPane(pnlButton);
        setContentBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        pack();

        // pack() sizes the dialog to its content, and a result narrower than 400 pixels is widened
        // to 400 while keeping the packed height.
        if (getWidth() < 400) {
            Dimension dm = new Dimension(400, getHeight());
            setSize(dm);
        }

        setLocation(100, 200);
    }
    private JTable _tblAttendee = null;
    private DefaultTableModel model;
    private final int COLUMN_NUMBER_WIDTH = 25;
    private AutoCompletionField _mailField;

    private JPanel createSelectionPanel() {
        Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        JPanel pnlEmail = new JPanel();
        pnlEmail.setOpaque(false);


        JLabel lblInputEmail = new JLabel(getProperty("IDS_CHOOSE_ATTENDEE_INPUT_EMAIL"));
        lblInputEmail.setFont(font12);
        pnlEmail.add(lblInputEmail);

        // Add auto completion function

        _mailField = new AutoCompletionField();
        // Forty columns sets the field's preferred width, which pack() then uses for the dialog
        // size.
        _mailField.setColumns(40);
        _mailField.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });


        pnlEmail.add(_mailField);

        return pnlEmail;
    }
    public Constants constants = new Constants();
    /**
     * Field initializers run in textual order, so constants must stay declared above this line or
     * getZhuibarUrl would be called on null.
     */
    public String zhuibarWebUrl = constants.getZhuibarUrl();

    public void sendEmailInviteClient(String clientEmail) {
        try {
            // Host name and email are Base64-encoded and then URL-encoded, because Base64 output
            // can contain '+', '/' and '='; the password is only URL-encoded.
            String hostName = URLEncoder.encode(new String(Base64Coder.encode(MyMain.hostName.getBytes("UTF-8"))), "UTF-8");
            String pwd = URLEncoder.encode(MyMain.psw, "UTF-8");
            String cEmail = URLEncoder.encode(new String(Base64Coder.encode(clientEmail.getBytes("UTF-8"))), "UTF-8");
            String urlLogin = zhuibarWebUrl + "index.php?xml=send&SC=" + hostName + "&SP=" + pwd + "&EM=" + cEmail;

            // The logged URL replaces the encoded password parameter with asterisks.
            System.out.println("====== sendURLLogin:[" + urlLogin.replace("&SP=" + pwd, "&SP=***") + "]");
            // A false result shows a modal failure dialog, while a successful request shows
            // nothing.
            boolean flag = NetModuleWrapper.sendRequest(urlLogin);
            if (flag) {
                //Meeting invitation success
            } else {
                //Meeting invitation failed
                System.out.println("Meeting invitation failed!");
                ConfirmDialog failDialog = new ConfirmDialog(getModel());
                failDialog.setModal(true);
                failDialog.showDialog(getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_TITLE"),
                        getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_MSG"));
            }
        } catch (java.io.UnsupportedEncodingException ex) {
            // Every Java platform must support UTF-8, so this branch is not expected; if it is
            // reached, nothing is sent and no dialog appears.
            Logger.getLogger(InvitClientDialog.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Opens the dialog on its own, using the shared meeting model.
     */
    public static void main(String[] args) {
        com.alranex.imMeeting.model.imMeetingModel model = com.alranex.imMeeting.model.imMeetingModel.getInstance();
        Member mb1 = new Member("member@mail.example", "2009-08-31", "received");
        InvitClientDialog htd = InvitClientDialog.getInstance(model);
        htd.setVisible(true);
    }
}
