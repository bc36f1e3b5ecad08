/*
 * Asks the user to confirm ending the meeting in a modal, always-on-top dialog with two buttons.
 * getInstance builds one instance on first use, and showDialog centres it on screen each time it
 * runs. Confirming hides the dialog and writes an "End" flag to a file and the log. It then marks
 * a running meeting over in the attendee model, or, if the meeting never started, closes it
 * through the command model and exits the process. Cancelling only hides the dialog, and
 * serviceLinkAction with getTime prepares Base64, URL-escaped values for the end time, company,
 * account and support name.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.MyMain;
import com.alranex.client.LoginFlagFileWrite;
import com.alranex.client.UrlQuery;
import com.alranex.client.WriteLogFile;
import com.alranex.common.Base64Coder;
import com.alranex.imMeeting.model.CommandInfoModel;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;
import com.alranex.utility.BoxUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class MeetingEndDialog extends MessageCommonDialog {

    private static MeetingEndDialog _instance;

    public static synchronized MeetingEndDialog getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new MeetingEndDialog(model);
        }
        return _instance;
    }

    private MeetingEndDialog(imMeetingModel model) {
        super(model, true, false);
        initComponents();
    }

    @Override
    public void showDialog() {
        // Passing null centres the dialog on the screen.
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    private static final Dimension _dim = new Dimension(370, 180);
    private JPanel _pnlContent;

    public void CancelAction() {
        this.setVisible(false);
    }

    private void initComponents() {
        this.setModal(true);
        this.setResizable(false);
        this.setAlwaysOnTop(true);
        // Closing from the title bar disposes the window, whereas both buttons only hide it.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13, true, false);

        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
        setTitle(getProperty("IDS_DASHBOARD_MEETINGINFO_ENDMEETING"));

        setContentGradientColor(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue1),
                GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue2));

        _pnlContent = new JPanel();
        _pnlContent.setOpaque(false);

        _pnlContent.setLayout(new BoxLayout(_pnlContent, BoxLayout.Y_AXIS));
        BoxUtility box = new BoxUtility(_pnlContent, BoxUtility.BoxAxis.Y);

        // The leading spaces indent the message text inside the label.
        JLabel lblEndMeeting = new JLabel("         " + getProperty("IDS_DASHBOARD_MEETINGINFO_ENDMEETINGMESSAGE"));
        lblEndMeeting.setFont(font12);
        lblEndMeeting.setForeground(Color.WHITE);
        box.addComponent(lblEndMeeting, 2);
        lblEndMeeting.setBorder(BorderFactory.createEmptyBorder(15, 0, 5, 0));


        JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.MeetingCloseOrConinue, 4);
        ArrayList<DarkButton> alButton = getActionButtons();
        alButton.get(0).addActionListener(new ActionListener() { 

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Hidden first, so the dialog is gone before the file writes and the possible
                // process exit below.
                setVisible(false);
                System.out.println("Tell host Meeting End----");
                String writeFlag = "End";
                LoginFlagFileWrite loginFlagFileWrite = new LoginFlagFileWrite();
                // The "End" flag is written before the meeting state changes.
                loginFlagFileWrite.writeFlag2File(writeFlag);
                System.out.println("MeetingEndDialg Write MeetingNum(End)----To Notify Main page-----" + writeFlag);
                WriteLogFile.writeLog2File("MeetingEndDialog Set End To Notify Main page-----" + writeFlag);
                // A started meeting is only marked over here. Otherwise the process ends with
                // status 1 right after the close command, so nothing after this block runs in that
                // case.
                if (getModel().getAttendeeModel().getMeetingStart()) {
                    getModel().getAttendeeModel().setMeetingOver();
                    System.out.println("here send close meeting command ---  ");
                } else {
                    CommandInfoModel.getInstance().closeMeeting(true);
                    System.exit(1);
                }

            }
        });

        alButton.get(1).addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                CancelAction();
            }
        });

        // The buttons go into the content panel below the label instead of a separate footer.
        _pnlContent.add(pnlButton);

        setContentPane(_pnlContent);
        setContentBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        pack();

        // Only the width of _dim is enforced, as a minimum of 370 pixels after pack(); the packed
        // height is kept.
        if (this.getWidth() < _dim.width) {
            setSize(_dim.width, this.getHeight());
        }
    }
    private static String plus_char = "+";
    private static String plus_replacement = "%2B";
    public Constants constants = new Constants();
    public String zhuibarWebUrl = constants.getSupportZhuibarUrl();

    public void serviceLinkAction() {

        UrlQuery urlQuery = new UrlQuery();
        System.out.println("UrlQuery here.......");
        try {
            String logOverLink = "";
            String meetingLink;
            String endTime = getTime();
            System.out.println("Now Over : " + endTime);

            // The company id is encoded outside the inner try, so an encoding failure here goes to
            // the outer catch.
            String strCompanyId = new String(Base64Coder.encode(MyMain.companyId.getBytes("UTF-8")));

            String selfAcount = MyMain.hostName;
            String selfName = imMeetingModel.getInstance().getAttendeeModel().getSelfInfo().getAttendeeSupportName();
            // Any exception in this block is printed, and the method carries on with whatever
            // values were already reassigned.
            try {
                // Support UTF8 encoding
                endTime = new String(Base64Coder.encode(endTime.getBytes("UTF-8")));
                selfName = new String(Base64Coder.encode(selfName.getBytes("UTF-8")));
                selfAcount = new String(Base64Coder.encode(selfAcount.getBytes("UTF-8")));


                // Escape '+' so the Base64 values survive in a URL
                endTime = endTime.replace(plus_char, plus_replacement);
                selfName = selfName.replace(plus_char, plus_replacement);
                selfAcount = selfAcount.replace(plus_char, plus_replacement);
                strCompanyId = strCompanyId.replace(plus_char, plus_replacement);

            } catch (Exception e) {
                e.printStackTrace();
            }

            logOverLink = zhuibarWebUrl + "index.php?aid=im" + "&AT=CLOSESUPPORTER";

        } catch (java.io.UnsupportedEncodingException ex) {
            Logger.getLogger(MeetingEndDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private String getTime() {
        // Uses a 24-hour year/month/day hours:minutes:seconds pattern in the default time zone,
        // and builds a new formatter on each call so no formatter is shared between calls.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//designate date format
        Date d = new Date();
        return df.format(d);
    }
}
