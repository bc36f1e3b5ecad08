/*
 * Shows the meeting number, start time and host name as a three-row caption/value grid, under a
 * title bar that carries an elapsed-time TimeLabel, all in one shared panel instance. The
 * constructor builds the grid first, reading current values from the attendee and time models. It
 * then creates the TimeLabel, installs the title bar and registers as an observer of the
 * meeting-info and attendee models. No time model exists during construction, so setTimeModel must
 * be called afterwards to connect one. Later changes arrive through update, which rewrites the
 * number and start-time labels when AttendeeModel sends notifications.
 */
package com.alranex.imMeeting.ui.dashboard;

import com.alranex.component.GradientPanel;
import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.NetModuleWrapper;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.TimeModel;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.SpringUtilities;
import com.alranex.jna.IMmeetingJNA;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

public class MeetingInfoPanel extends DashboardPanel implements Observer{

    private TimeModel _mdlTime = null;
    private TimeLabel _lblElapsedTimeTitle;
    private static MeetingInfoPanel _instance = null;
    private JLabel lblMeetingNoValue;
    private JLabel lblMeetingHostValue;
    private JLabel lblMeetingAttendeeValue;
    private JLabel lblStartTimeValue;
    private JLabel lblSubjectName;
    
    /**
     * Only the model passed on the first call is used to build the instance; the argument of every
     * later call is ignored.
     */
    public static MeetingInfoPanel getInstance(imMeetingModel mdl) {
        if (_instance == null) {
            _instance = new MeetingInfoPanel(mdl);
        }
        return _instance;
    }

    /**
     * The label was created with a null time model in the constructor, so this call is what
     * connects it. It can only run after getInstance has built the panel.
     */
    public void setTimeModel(TimeModel mdlTime) {
        this._mdlTime = mdlTime;
        this._lblElapsedTimeTitle.setModel(this.getTimeModel());
    }

    public TimeModel getTimeModel() {
        return this._mdlTime;
    }


    private MeetingInfoPanel(imMeetingModel mdl) {
        super(mdl);
        this.initComponent();
        // getTimeModel() is still null at this point, because _mdlTime is assigned only by
        // setTimeModel.
        this._lblElapsedTimeTitle = new TimeLabel(this.getTimeModel(),true);
        // Uses the TimeLabel overload, so a host sees the running time in the title bar and other
        // attendees see the free-attendee text.
        setTitleBar(this._lblElapsedTimeTitle);
        // Registers with both models. update acts on only three states and treats the source as an
        // AttendeeModel for two of them.
        getModel().getMeetingInfoModel().addObserver(this);
        this.getModel().getAttendeeModel().addObserver(this);
    }
    
     /**
     * 將網格資訊格式化成JPanel資料型態並回傳
     *
     * @return 會議號碼、開始時間及主持人姓名所組成的網格面板
     */
    private JPanel createGridPanel() {
        final Font font12 = GuiSetup.createFont(this.getProperty("IDS_MAINFRAME_FONT"), 12);
        JPanel pnlGrid = new JPanel();
        SpringLayout layout = new SpringLayout();
        pnlGrid.setLayout(layout);
        pnlGrid.setBackground(Color.BLACK);
        pnlGrid.setOpaque(true);
        
        // This runs during construction, before any layout, so getWidth() is 0 and only the
        // 78-pixel minimum height has an effect.
        pnlGrid.setMinimumSize(new Dimension(this.getWidth(), 78));
        
        JLabel lblMeetingNo = new JLabel(this.getProperty("IDS_DASHBOARD_MEETINGINFO_ID"));
        lblMeetingNo.setOpaque(true);
        lblMeetingNo.setFont(font12);
        lblMeetingNo.setForeground(new Color(64, 224, 38));
        lblMeetingNo.setBackground(new Color(127, 127, 127));
        lblMeetingNo.setVerticalAlignment(SwingConstants.TOP);
        
        
        lblMeetingNo.setBorder(BorderFactory.createEmptyBorder(2, 7, 2, 15));
        JPanel pnlMeetingNo=new JPanel();
        // Only the caption of the number row is wrapped in a horizontal BoxLayout panel, and its
        // value goes into a BorderLayout panel so it stretches to fill its grid cell.
        pnlMeetingNo.setLayout(new BoxLayout(pnlMeetingNo, BoxLayout.X_AXIS ));
        pnlMeetingNo.add(lblMeetingNo);
        // The grid fills row by row, so each caption must be added just before its value.
        pnlGrid.add(pnlMeetingNo);//ID
        
        lblMeetingNoValue = new JLabel();
        lblMeetingNoValue.setText(getMeetingNo());
        lblMeetingNoValue.setOpaque(true);
        lblMeetingNoValue.setFont(font12);
        lblMeetingNoValue.setForeground(new Color(64, 224, 38));
        lblMeetingNoValue.setBackground(new Color(127, 127, 127));
        
        lblMeetingNoValue.setVerticalAlignment(SwingConstants.TOP);
       
        lblMeetingNoValue.setBorder(BorderFactory.createEmptyBorder(2, 7, 2, 0));
        JPanel pnlMeetingNoValue = new JPanel(new BorderLayout());
        pnlMeetingNoValue.add(lblMeetingNoValue);
        pnlGrid.add(pnlMeetingNoValue);//ID_VALUE

        
        JLabel lblStartTime = new JLabel(this.getProperty("IDS_DASHBOARD_MEETINGINFO_START"));
        lblStartTime.setOpaque(true);
        lblStartTime.setFont(font12);
        lblStartTime.setForeground(Color.white);
        lblStartTime.setBackground(new Color(127, 127, 127));
        lblStartTime.setBorder(BorderFactory.createEmptyBorder(2, 7, 2, 0));
        pnlGrid.add(lblStartTime);//START TIME
        
        lblStartTimeValue = new JLabel();
        // During construction this is always the empty string, since no time model is set yet. The
        // real value appears when a SET_SERVICE_START_TIME notification arrives.
        lblStartTimeValue.setText(getTime());
        lblStartTimeValue.setOpaque(true);
        lblStartTimeValue.setFont(font12);
        lblStartTimeValue.setForeground(Color.white);
        lblStartTimeValue.setBackground(new Color(127, 127, 127));
        lblStartTimeValue.setBorder(BorderFactory.createEmptyBorder(2, 7, 2, 0));
        pnlGrid.add(lblStartTimeValue); //START TIME_VALUE
        
        JLabel lblMeetingHost = new JLabel(this.getProperty("IDS_DASHBOARD_MEETINGINFO_HOST"));
        lblMeetingHost.setOpaque(true);
        lblMeetingHost.setFont(font12);
        lblMeetingHost.setForeground(Color.white);
        lblMeetingHost.setBackground(new Color(127, 127, 127));
        lblMeetingHost.setBorder(BorderFactory.createEmptyBorder(2, 7, 2, 0));
        pnlGrid.add(lblMeetingHost);  //host
        
        
        lblMeetingHostValue = new JLabel();
        lblMeetingHostValue.setText(getHostName());
       
        lblMeetingHostValue.setOpaque(true);
        lblMeetingHostValue.setBorder(BorderFactory.createEmptyBorder(2, 7, 2, 0));
        lblMeetingHostValue.setFont(font12);
        lblMeetingHostValue.setForeground(Color.white);
        lblMeetingHostValue.setBackground(new Color(127, 127, 127));
        pnlGrid.add(lblMeetingHostValue); // HOST_VALUE

        // Six components in 3 rows give 6/3 = 2 columns, one for captions and one for values.
        // Adding a row means adding a pair and raising iRow; 8 components with iRow 3 would still
        // give 2 columns by integer division.
        int iRow = 3;
        SpringUtilities.makeCompactGrid(pnlGrid, iRow, pnlGrid.getComponentCount() / iRow, 1, 1, 1, 1);
        return pnlGrid;
    }
    private String getMeetingNo(){
        // Falls back to the wait-for-link text only when the meeting key is null; an empty key is
        // shown as it is.
        if(this.getModel().getAttendeeModel().getSelfInfo().getMeetingKey()!=null){
         System.out.println("Init MeetingNo : "+this.getModel().getAttendeeModel().getSelfInfo().getMeetingKey());
          return this.getModel().getAttendeeModel().getSelfInfo().getMeetingKey();
    }else{
          String waitForLink=this.getModel().getProperty("IDS_VNCPANEL_SUPPORTER_STATUS_WAIT_LINK");
          System.out.println("Init MeetingNo here : "+waitForLink);
          return waitForLink;
    }
        
    }
    private String getTime(){
        // A missing time model and a null or empty start time all give the empty string, so the
        // label never shows "null".
        if(getTimeModel()==null){
            return "";
        }
        String startTime= getTimeModel().getStartTime();
        if(startTime==null || "".equals(startTime))
             return "";
        return startTime;
    }
    
    private String getHostName(){
        // A host shows its own display name. Otherwise the attendee model must return a non-null
        // host, because its id is printed before its name is read.
        if(this.getModel().getAttendeeModel().getSelfInfo().isHost()){
            return this.getModel().getAttendeeModel().getSelfInfo().getAttendeeNameForShow();
        }
        Attendee host=this.getModel().getAttendeeModel().getHost();
        System.out.println("1:"+host.getAttendeeId());
        return host.getAttendeeNameForShow();
    }
    
    private void initComponent() {
        this.setBackground(Color.BLACK);
        // The grid goes into CENTER of the content pane, which setTitleBar later places at CENTER
        // of this panel.
        this._contentPane.setLayout(new BorderLayout());   
        
        this._contentPane.add(this.createGridPanel(),BorderLayout.CENTER);

    }
    
    /**
     * 建置會議主題I/O區
     * @return 會議主題列
     */
    private JPanel createSubjectPanel(){
        // Builds the subject row: a host gets an editable field and an OK button, and every other
        // attendee gets a read-only label.
        GradientPanel pnlSubject = new GradientPanel(
                GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue1),
                GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue2));
        final Font font12b = GuiSetup.createFont(this.getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        final Font font13 = GuiSetup.createFont(this.getProperty("IDS_MAINFRAME_FONT"), 13);
        final Font font12 = GuiSetup.createFont(this.getProperty("IDS_MAINFRAME_FONT"), 12);
        
        pnlSubject.setLayout(new BorderLayout());
        JLabel lblSubject = new JLabel();
        lblSubject.setFont(font12b);
        
        lblSubject.setText(this.getProperty("IDS_DASHBOARD_MEETINGINFO_SUBJECT"));
        pnlSubject.add(lblSubject, BorderLayout.WEST);        

        if (getModel().getAttendeeModel().getSelfInfo().isHost()){
            final JTextField tfSubject = new JTextField();
            tfSubject.setFont(font13);
            tfSubject.setText(this.getProperty("IDS_DASHBOARD_MEETINGINFO_DEFAULT_SUBJECT"));
            // The default subject is stored in the meeting-info model as soon as the row is built,
            // before the host edits anything.
            getModel().getMeetingInfoModel().setMeetingSubject(tfSubject.getText());
            pnlSubject.add(tfSubject, BorderLayout.CENTER);
            DarkButton btnOK = DarkButton.createButton26(null,this.getProperty("IDS_BUTTON_OK"), font12b, 18, 18, 0);
            btnOK.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                      // Finds the text field through the button's parent instead of capturing it.
                      // This only works while the button sits in a GradientPanel with other
                      // components, and it takes the first JTextField found.
                      if (e.getSource() instanceof DarkButton) {
                        DarkButton btn = (DarkButton) e.getSource();
                        if (btn.getParent() instanceof GradientPanel) {
                            GradientPanel pnlSubject = (GradientPanel) btn.getParent();
                            if (pnlSubject.getComponentCount() > 1) {
                                JTextField tfSubject = null;
                                for (Component c : pnlSubject.getComponents()) {
                                    if (c instanceof JTextField) {
                                        tfSubject = (JTextField) c;
                                        break;
                                    }
                                }
                                if (tfSubject != null) {
                                    String strSubject = tfSubject.getText();
                                    // Empty text or the unchanged default subject returns at once,
                                    // so nothing is stored or sent.
                                    if (strSubject.isEmpty() || strSubject.equals(MeetingInfoPanel.this.getProperty("IDS_DASHBOARD_MEETINGINFO_DEFAULT_SUBJECT"))) {
                                        return;
                                    }
                                    try {
                                        //將會議名稱設定至ModelMeetingInfo Class裡
                                        MeetingInfoPanel.this.getModel().getMeetingInfoModel().setMeetingSubject(strSubject);
                                        
                                        // Java's "UTF-16" charset writes a two-byte byte-order
                                        // mark before big-endian units, so "Hi" becomes 6 bytes,
                                        // and that count is passed as the length. The stream goes
                                        // to the IDs from getReceiverIDs.
                                        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.MESSAGE,
                                                MeetingInfoPanel.this.getModel().getAttendeeModel().getReceiverIDs(),
                                                strSubject.getBytes("UTF-16"),
                                                strSubject.getBytes("UTF-16").length, IMmeetingJNA.INSTANCE);
                                    } catch (UnsupportedEncodingException ex) {
                                        Logger.getLogger(MeetingInfoPanel.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }
                        }
                    }
                }
            });
            pnlSubject.add(btnOK, BorderLayout.EAST);
        }else{
            // lblSubjectName is assigned only on this non-host branch, and setMeetingSubject
            // depends on it.
            lblSubjectName=new JLabel();
            lblSubjectName.setOpaque(false);
            lblSubjectName.setText( this.getProperty("IDS_DASHBOARD_MEETINGINFO_DEFAULT_SUBJECT"));
            lblSubjectName.setFont(font13);
            pnlSubject.add(lblSubjectName, BorderLayout.CENTER);
        }
        pnlSubject.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        
        return pnlSubject;
    }
    private void setMeetingSubject(String str){
            // Works only after createSubjectPanel has run for a non-host attendee, since that is
            // the only place lblSubjectName is created.
            lblSubjectName.setText(str);
    }
    public void updateMeetingNumber(String meetingNumber){
        // The label is created by createGridPanel during construction; the else branch only logs.
        if(lblMeetingNoValue!=null){
            System.out.println("Update Meeting Number.... OffLine..");
            lblMeetingNoValue.setText(meetingNumber);
            // Every number update also keeps the main frame always on top, not just the label
            // text.
            imMeetingFrame.getInstance().setAlwaysOnTop(true);
            
       }else{
            System.out.println("Update Meeting Number.... but not created...");
        }
    }
    private void updateServiceStartTime(String startTime){
        if(lblStartTimeValue!=null){
            lblStartTimeValue.setText(startTime);
        }
        else{
            System.out.println("Update Service Start Time.... but not created...");
        }
    } 

    /**
     * Once the host changes, the meeting number is read again from the attendee model and goes
     * through updateMeetingNumber, including its always-on-top side effect.
     */
    private void updateMeetingHost(String hostName) {
        if(lblMeetingHostValue!=null){
            lblMeetingHostValue.setText(hostName);
        }else{
            System.out.println("Update Meeting Host.... but not created...");
        }
        this.updateMeetingNumber(this.getModel().getAttendeeModel().getMeetingNumber());
        
    }
    
  
    // <editor-fold defaultstate="collapsed" desc="實作觀察者模式"> 
    @Override
    public void update(Observable o, Object arg)
    {
        // Compares arg by identity with the notify-state constants; any other state or argument is
        // ignored.
        if(arg==ObserverNotifyState.NotifyState.SET_SERVICE_NUMBER){
            System.out.println("MeetingInfoPanel Update Meeting NUM--------");
            // The cast assumes this state comes from the AttendeeModel. The same assumption holds
            // for the start-time branch below.
            updateMeetingNumber(((AttendeeModel)o).getMeetingNumber());
        } else if (arg == ObserverNotifyState.NotifyState.SET_SERVICE_START_TIME) {
            updateServiceStartTime(((AttendeeModel)o).getServiceStartTime());
        }else if(arg==ObserverNotifyState.NotifyState.SET_MEETING_OVER){
            System.out.println("One Meeting Over!!MeetingInfoPanel Update Meeting NUM--------JANE ROE ");
            // At meeting end only the number label changes, to the wait-for-client text; the start
            // time and host labels keep their old values.
            updateMeetingNumber(getModel().getProperty("IDS_VNCPANEL_SUPPORTER_STATUS_WAIT_CLIENT_IN"));
        }
   }
   
    // </editor-fold>
    
  
}
