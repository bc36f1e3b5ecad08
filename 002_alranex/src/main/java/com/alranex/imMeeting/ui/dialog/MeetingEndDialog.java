/*
 * A modal, always-on-top singleton dialog asks the host whether to end the meeting, using the
 * first two action buttons made by the FormalDialog button helper. The first button hides the
 * dialog, writes an "End" flag through LoginFlagFileWrite and logs it. If the meeting has started,
 * it then marks the attendee model's meeting over; if not, it sends a close through
 * CommandInfoModel and terminates the JVM. The second button only hides the dialog.
 * serviceLinkAction is separate from both buttons: it takes the current time, company id, host
 * name and support name, Base64-encodes each, escapes '+', and forms a request path on the support
 * URL.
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
import com.alranex.utility.BoxUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MeetingEndDialog extends FormalDialog {
    private static MeetingEndDialog _instance = null;

    /**
     * Synchronized so that concurrent first calls build only one dialog. Once the instance exists,
     * the model passed on later calls is ignored and the same object is returned.
     */
    public synchronized static MeetingEndDialog getInstance(imMeetingModel model) {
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
        // A null argument centres the dialog on the screen. Because initComponents makes the
        // dialog modal, setVisible(true) blocks the caller until the dialog is hidden.
        this.setLocationRelativeTo(null);
        setVisible(true);
    }
    private static final Dimension _dim = new Dimension(370, 180);
    private JPanel _pnlContent;

    /**
     * Only hides the dialog, so the singleton keeps its components and can be shown again by
     * showDialog.
     */
    public void CancelAction() {
        this.setVisible(false);
    }

    private void initComponents() {
        setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);
        // Closing through the window frame disposes the dialog without running either button
        // handler. The singleton reference is kept, and a later setVisible(true) makes the window
        // displayable again.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        Font font12 = GuiSetup.createFont(this.getProperty("IDS_MAINFRAME_FONT"), 13);
        Font font12b = GuiSetup.createFont(this.getProperty("IDS_MAINFRAME_FONT"), 13, true, false);
        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
        setTitle(getProperty("IDS_DASHBOARD_MEETINGINFO_ENDMEETING"));
        setContentGradientColor(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue1),
                GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue2));
        _pnlContent = new JPanel();
        _pnlContent.setOpaque(false);
        _pnlContent.setLayout(new BoxLayout(_pnlContent, BoxLayout.Y_AXIS));
        BoxUtility box = new BoxUtility(_pnlContent, BoxUtility.BoxAxis.Y);
        
         JLabel lblEndMeeting = new JLabel("         " + this.getProperty("IDS_DASHBOARD_MEETINGINFO_ENDMEETINGMESSAGE"));
        lblEndMeeting.setFont(font12);
        lblEndMeeting.setForeground(Color.WHITE);
        box.addComponent(lblEndMeeting, 2);
        lblEndMeeting.setBorder(BorderFactory.createEmptyBorder(15, 0, 5, 0));

        // The listeners below rely on getActionButtons returning these buttons in order: index 0
        // ends the meeting and index 1 cancels.
        JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.MeetingCloseOrConinue,
                4);
        ArrayList<DarkButton> alButton = getActionButtons();
        alButton.get(0).addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The dialog is hidden before the end steps, so it is already off screen if the
                // branch below exits the process.
                setVisible(false);
                System.out.println("Tell host Meeting End----");

                String writeFlag = "";
                
                writeFlag ="End";
                
                // The flag is written before the branch, so it is recorded even on the path that
                // calls System.exit.
                LoginFlagFileWrite loginFlagFileWrite = new LoginFlagFileWrite();

                loginFlagFileWrite.writeFlag2File(writeFlag);

                System.out.println("MeetingEndDialg Write MeetingNum(End)----To Notify Main page-----" + writeFlag);
                WriteLogFile.writeLog2File("MeetingEndDialog Set End To Notify Main page-----" + writeFlag);
                // If the meeting has started, only the model is marked over and the application
                // keeps running. Otherwise the close command is sent and the JVM exits with status
                // 1, so nothing after this handler runs.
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

            public void actionPerformed(ActionEvent e) {
                CancelAction();
            }
        });
       
        _pnlContent.add(pnlButton);
        
        setContentPane(_pnlContent);

        setContentBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        // pack sizes the dialog to its content. The check below then raises the width to at least
        // 370 pixels and keeps the packed height; for example, a packed width of 300 becomes 370.
        pack();

        if (getWidth() < 370) {
            setSize(new Dimension(370, getHeight()));
        }

    }
    public  Constants constants = new Constants();
    /**
     * Instance field initializers run before the constructor body, so this value is read once per
     * dialog before initComponents. serviceLinkAction appends "index.php" to it with no separator
     * between them.
     */
    public String zhuibarWebUrl = constants.getSupportZhuibarUrl();
   
    public void serviceLinkAction(){
        
       	
        UrlQuery urlQuery = new UrlQuery();
        	
        System.out.println("UrlQuery here.......");
      
        try {    
            String logOverLink = "";
            String strTimeNowOver  =getTime();
            System.out.println("Now Over : "+strTimeNowOver);
            
            // A null MyMain.companyId throws out of this method, because the outer catch handles
            // only UnsupportedEncodingException.
            String companyId = MyMain.companyId;
            String strCompanyId = new String(Base64Coder.encode(companyId.getBytes("UTF-8")));       

            String selfAcount = MyMain.hostName;

            // A null support name makes getBytes below throw a NullPointerException. The inner
            // catch prints it, and the link path is still assigned afterwards.
            String selfName = imMeetingModel.getInstance().getAttendeeModel().getSelfInfo().getAttendeeSupportName();

            // Base64-encode the values and escape '+' for use in a URL
            try{
            strTimeNowOver = new String(Base64Coder.encode(strTimeNowOver.getBytes("UTF-8")));
            selfName = new String(Base64Coder.encode(selfName.getBytes("UTF-8")));
            selfAcount = new String(Base64Coder.encode(selfAcount.getBytes("UTF-8")));

            // Standard Base64 output can contain '+', which a URL query decodes as a space, so
            // each value has it replaced with "%2B"; for example, "a+b=" becomes "a%2Bb=". The
            // characters '/' and '=' are left unchanged.
            strTimeNowOver = strTimeNowOver.replace(plus_char, plus_replacement);
            selfName = selfName.replace(plus_char, plus_replacement);
            selfAcount = selfAcount.replace(plus_char, plus_replacement);
            strCompanyId = strCompanyId.replace(plus_char, plus_replacement);  	
            }catch (Exception e){
              e.printStackTrace();
            }

            logOverLink = zhuibarWebUrl + "index.php?aid=im&AT=CLOSESUPPORTER";
     
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(MeetingEndDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Formats the current moment in the default time zone as year/month/day and
     * hours:minutes:seconds on a 24-hour clock. A new SimpleDateFormat is made on each call, so no
     * formatter instance is shared between threads.
     */
    private String getTime(){
        SimpleDateFormat df =new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date d = new Date();
        String sn = df.format(d);
        return sn;     
    }  
    /**
     * Static fields are initialised when the class loads, so these are set before any
     * serviceLinkAction call even though they are declared after it.
     */
    private static String plus_char ="+";
    private static String plus_replacement ="%2B";
}
