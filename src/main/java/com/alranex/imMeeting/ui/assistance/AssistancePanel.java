/*
 * Builds a singleton welcome panel for the local attendee, drawn over a scaled background image,
 * and drives a native viewer agent through numbered JNA commands. Construction stores the model,
 * registers with the attendee model, builds the components, sends the init command and fetches the
 * VncViewer. startVncViewer sends the start command with the presenter id, notes the start time,
 * waits ten seconds and then writes the main frame title, host name and IP to a file.
 * stopVncViewer sends the stop command and reports the elapsed interval to the attendee model.
 * coeditVncViewer only sends the view toggle command.
 */
package com.alranex.imMeeting.ui.assistance;

import com.alranex.Constants;
import com.alranex.client.WriteLogFile;
import com.alranex.common.PropertiesLoader;
import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.jna.IMmeetingJNA;
import com.alranex.vnc.VncViewer;
import com.sun.jna.Pointer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.util.Formatter;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

public class AssistancePanel extends JPanel implements Observer, ObserverNotifyState {

    private static final String vncViewerExe = "vncviewer.exe";
    private static final String restoreExe = "RfViewer.exe";
    public static String hostFirstNameStr = "";
    public static String hostSecondNameStr = "";
    private VncViewer vncViewer;
    /**
     * One static JNA binding; every agent command in this class goes through it.
     */
    static IMmeetingJNA viewerAgentJNA = IMmeetingJNA.INSTANCE;
    /**
     * Creates the panel on the first call only; the model passed then stays in use and later
     * arguments are ignored. Synchronized so two first callers cannot build two panels.
     */
    public static synchronized AssistancePanel getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new AssistancePanel(model);
        }
        return _instance;
    }

    public static synchronized AssistancePanel getInstance() {
        return getInstance(imMeetingModel.getInstance());
    }

    private AssistancePanel(imMeetingModel model) {
        // setModel must come first, because initComponents reads getModel() for the message text
        // and the local attendee's welcome line.
        setModel(model);
        getModel().getAttendeeModel().addObserver(this);
                
        initComponents();
        // 11 = AGENT_INIT
        viewerAgentJNA.SendCommand(11,Pointer.NULL);
        WriteLogFile.writeLog2File("Send  Command --- AGENT_INIT: 11");
                       
        // Fetched after the init command has been sent.
        vncViewer = VncViewer.getInstance(model);
    }    
    
    private imMeetingModel _mdl = null;
    
    private void setModel (imMeetingModel model){
        _mdl = model;
    }   
    private imMeetingModel getModel (){
        return _mdl;
    }

   
   
    /**
     * Relative path, so it resolves against the process working directory.
     */
    public  static File userData = new File("user.dat");
    
    private JLabel hostEmail;
    private JLabel attendeeEmail;
    private JLabel hostFirstName;
    private JLabel hostSecondName;

    
    private JTextPane hostTipOne;
    private JTextPane hostTipTwo;
    private JTextPane hostTipTrd;
    private JTextPane attendeeTip;
    
    private JTextField hostEmailField;
    private JTextField attendeeEmailField;
    
    private JTextField hostFirstNameField;
    private JTextField hostSecondNameField;
    
    
    
    
    private void initComponents(){
        // Starts with removeAll so that calling it again from refreshAssistancePanel rebuilds the
        // content instead of stacking a second copy.
        super.removeAll();
        setOpaque(false);
        setBackground(Color.BLACK);
        setBorder(BorderFactory.createLineBorder(Color.BLACK));
        // This border replaces the line border set just above, leaving empty insets of 25, 40, 25
        // and 30 pixels.
        setBorder(BorderFactory.createEmptyBorder(25, 40, 25, 30));
        
        JPanel panlText = new JPanel();
        panlText.setOpaque(false);
        panlText.setBorder(BorderFactory.createEmptyBorder(0, 120, 0, 0));
        
        JPanel pnlAppellation = new JPanel();
        pnlAppellation.setOpaque(false);
        pnlAppellation.setLayout(new BoxLayout(pnlAppellation, BoxLayout.Y_AXIS));
        _lblAppellation = new JLabel();
        _lblAppellation.setFont(GuiSetup.createFont("IDS_MAINFRAME_FONT", 30, true, false));
        pnlAppellation.add(Box.createVerticalStrut(80));
        pnlAppellation.add(_lblAppellation);
        pnlAppellation.add(Box.createVerticalStrut(20));
        
        textPaneMessage = new JTextPane();
        textPaneMessage.setEditable(false);
        textPaneMessage.setOpaque(false);
        textPaneMessage.setText(getModel().getProperty("IDS_ASSISTANCE_TEXTPANE_PARAGRAGH"));
        textPaneMessage.setFont(GuiSetup.createFont("IDS_MAINFRAME_FONT", 18));
        pnlAppellation.add(textPaneMessage);
        
        panlText.add(pnlAppellation);
        
        // Runs after _lblAppellation exists, since setAppellationMessage only writes the text when
        // the label is non-null.
        setAppellationMessage(getModel().getAttendeeModel().getSelfInfo());
        
        add(panlText);
        
        // Lays out the freshly added children.
        validate();
    }
    public Constants constants = new Constants();
    public static DarkButton sendEmailButton;

    private String _strPresentDesc;
    
    private static final Color _colorSeparator = new Color( 210, 218, 229 );
    private static final Color _colorCaption = new Color(88,88,88);
     
    private static AssistancePanel _instance;
    private String _captionInvite;
    private String _captionPresent;
    private String _captionAskVoice;
    private String _captionAskControl;
    private String _captionAskPresent;
    
    private String[] _textInvite;
    private String[] _textPresent;
    private String[] _textAskVoice;
    private String[] _textAskControl;
    private String[] _textAskPresent;
     
    //Customize for Main Page UI
    private JLabel _lblAppellation;
    private JLabel _lblMessage1;
    private JLabel _lblMessage2;
    private JLabel _lblMessage3;
    private JLabel _lblMessage4;
    private JLabel _lblMessage6;
    private JTextPane textPaneMessage;
  

    public synchronized void reset() {
    }

    @Override
    public void paint(Graphics g) {
        // Both gradient ends use the same grey, so the fill is a solid (216, 216, 216) behind the
        // image.
        GradientPaint gp = new GradientPaint(0, 0, new Color(216, 216, 216), 0, getHeight(), new Color(216, 216, 216));
        ((Graphics2D)g).setPaint(gp);
        g.fillRect(0, 0, getWidth(), getHeight());

        ImageIcon background = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SignIn_BACKGROUND);       
         
        // The image is scaled to cover the panel: each side is at least the panel size and the
        // image's own size, then one side grows to keep the aspect ratio. For a 700x700 panel and
        // a 400x300 image, w and h start at 700, w becomes 700*400/300 = 933 and h stays max(700,
        // 933*300/400 = 699) = 700.
        int w = Math.max(getWidth(), background.getIconWidth());
        int h = Math.max(getHeight(), background.getIconHeight());

        w = Math.max(w, h *  background.getIconWidth() / background.getIconHeight());
        h = Math.max(h, w *  background.getIconHeight() / background.getIconWidth());
        // x = -55 shifts the image left; y = getHeight() - h puts its bottom edge on the panel's
        // bottom, cropping any extra height at the top.
        g.drawImage(background.getImage(), -55, (getHeight()-h), w, h, null);
       
        // Called after the background so the children paint on top of it.
        super.paint(g);
    }
    
    private void setAppellationMessage(Attendee me) {
        if (me == null) {
            return;
        }
        if (getModel() == null) {
            return;
        }
        String identity;
        String bandwidth ;
        // Host takes precedence over present permission, which takes precedence over plain
        // attendee.
        if (me.isHost()){
            identity = getModel().getProperty("IDS_IDENTITY_HOST");
            bandwidth = "150K";
        }
        else if (me.isPresentAllowed()){
            identity = getModel().getProperty("IDS_IDENTITY_PRESENTER");
            bandwidth = "350K";
        }
        else {
            identity = getModel().getProperty("IDS_IDENTITY_ATTENDEE");
            bandwidth = "64K";
        }

        StringBuilder sbdr = new StringBuilder();
        Formatter format = new Formatter(sbdr);
        if (_lblAppellation != null) {
            // The localized pattern is filled with the identity text through the Formatter, which
            // writes into sbdr.
            format.format(getModel().getProperty("IDS_SIGNIN_LABEL_WELCOME_ITEM"), identity);
            _lblAppellation.setText( sbdr.toString());
        }
    }

    
    
     /**
      * Standalone preview: loads the resource properties, builds a model whose self attendee is
      * host with present and speak permission, and shows the panel in a scroll pane inside a
      * 700x700 frame; an IOException from loading is printed.
      */
     public static void main( String[] args )
    {
        String strResourceName = "/com/alranex/resource/language/resource.chs" ;
        try{        
            PropertiesLoader.loadProperties(AssistancePanel.class.getResourceAsStream(strResourceName));
            
                JFrame f = new JFrame();   
                final imMeetingModel mdl = new imMeetingModel();
                
                mdl.getAttendeeModel().setSelfInfo(new Attendee("1", "Test","User", 1));
                mdl.getAttendeeModel().getSelfInfo().setHost(true);
                mdl.getAttendeeModel().getSelfInfo().setPresentAllowed(true);
                mdl.getAttendeeModel().getSelfInfo().setSpeakAllowed(true);     
                javax.swing.JScrollPane sp=new javax.swing.JScrollPane(AssistancePanel.getInstance(mdl)); 
                f.getContentPane().add(sp);
                AssistancePanel.getInstance(mdl).reset();
                f.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
                f.setSize(700, 700);
                f.setVisible(true);
     
            
      }  catch (java.io.IOException ex) {
            ex.printStackTrace();
        }
        
        
     }

    /**
     * Swaps the welcome content for the VncViewer, placed in the centre of a BorderLayout with no
     * border.
     */
    private void addVncPanel() {

        super.removeAll();
        
        super.setOpaque( false );
        super.setLayout( new BorderLayout() );        
        super.setBorder(BorderFactory.createEmptyBorder( ));
        super.add(vncViewer, BorderLayout.CENTER); 
        
    }
    /**
     * A start time of 0 means no start has been recorded; stopVncViewer relies on this.
     */
    private long vncStartTime=0;
    private long vncEndTime=0;
    public void startVncViewer(int presenterId)
    {        
            IMmeetingJNA.AGENT_START_in objVncPara = new IMmeetingJNA.AGENT_START_in();
            objVncPara.nServerID = presenterId;
            // 12 = AGENT_START
            viewerAgentJNA.SendCommand(12, objVncPara);
            WriteLogFile.writeLog2File("Send  Command --- AGENT_START: 12");
        Process runVnc = null;
                
        // Taken before the wait, so the interval reported on stop includes the ten seconds below.
        vncStartTime=System.currentTimeMillis();
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>start vnc");
        try {
                   // Blocks the calling thread for ten seconds before the frame title and attendee
                   // details are read; an interruption is logged and the method carries on.
                   Thread.sleep(10000);
        } catch (InterruptedException ex) {
             Logger.getLogger(AssistancePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        String MainFrameTitle = imMeetingFrame.getInstance().getTitle().trim();
        System.out.println("Main UI Title : " + MainFrameTitle );
        String AttLocalName = getModel().getAttendeeModel().getAttendeeLocalName();
        String AttLocalIP  = getModel().getAttendeeModel().getAttendeeLocalIP();
        // The class name is only printed; the file below gets the title, name and IP.
        String AttoneClassName = getModel().getAttendeeModel().getAttendeeOneClassName();
        System.out.println(" Attendee LocalName and LocalIP : " + AttLocalName + "   " + AttLocalIP + "   " + AttoneClassName );
        FileOutputStream fos =null;
        try {
            // Opened in the working directory and overwritten on each call.
            fos = new FileOutputStream("host.pid");
            // UTF-8 byte order mark
            fos.write(0xEF);  
            fos.write(0xBB);  
            fos.write(0xBF);  
            // The mark bytes go straight to fos before it is wrapped, so the writer's text follows
            // them; each of the three values ends with CRLF.
            OutputStreamWriter fwriter = new OutputStreamWriter(fos,"UTF-8");
            fwriter.write(MainFrameTitle+"\r\n");
            fwriter.write(AttLocalName+"\r\n");
            fwriter.write(AttLocalIP+"\r\n");
            // Closing the writer flushes the buffered text and closes fos as well.
            fwriter.close();
        } catch (IOException ex) { 
            Logger.getLogger(AssistancePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    
    }
    public String lacalName = ""; 
    public String lacalIp = "";
    /**
     * Fills lacalName and lacalIp from InetAddress.getLocalHost(); on any exception the trace is
     * printed and the fields keep their previous values, initially empty.
     */
    public void getLocalProfile(){
          try{     
          InetAddress i=InetAddress.getLocalHost();     
          System.out.println(i);
          lacalName = i.getHostName();
          System.out.println("Lacal Name : " + lacalName);
          lacalIp = i.getHostAddress();
          System.out.println("Lacal Ip : " + lacalIp);
      }catch(Exception e){
          e.printStackTrace();
      }

     }     
    
    public void stopVncViewer()
    {        
        // 13 = AGENT_STOP
        viewerAgentJNA.SendCommand(13,Pointer.NULL);
        WriteLogFile.writeLog2File("Send  Command --- AGENT_STOP: 13");
            vncEndTime=System.currentTimeMillis();
            // Only reports time when a start was recorded; both stamps are then zeroed so a second
            // stop without a new start reports nothing.
            if(vncStartTime!=0)
                getModel().getAttendeeModel().setServiceVNCTotalTime(vncStartTime, vncEndTime);
            vncStartTime=0;
            vncEndTime=0;
            System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<stop vnc");
    
    }
    /**
     * Sends the view toggle command with the presenter id; unlike startVncViewer it neither waits,
     * writes a file nor records a start time.
     */
    public void coeditVncViewer(int presenterId)
    {        
            IMmeetingJNA.AGENT_START_in objVncPara = new IMmeetingJNA.AGENT_START_in();
            System.out.println("********************************");
            System.out.println("presenterId : " + presenterId);
            System.out.println("********************************");
            objVncPara.nServerID = presenterId;
            // 16 = AGENT_VIEW_TOGGLE
            viewerAgentJNA.SendCommand(16, objVncPara);
            WriteLogFile.writeLog2File("Send  Command --- AGENT_VIEW_TOGGLE: 16");
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>start vnc coedit");
    }
    /**
     * Rebuilds the content, refreshing the welcome line from the current local attendee.
     */
    public void refreshAssistancePanel() {
        initComponents();
    }

    /**
     * Empty, so the registration made in the constructor triggers no change here.
     */
    @Override
    public void update(Observable o, Object arg) {
    }
}
