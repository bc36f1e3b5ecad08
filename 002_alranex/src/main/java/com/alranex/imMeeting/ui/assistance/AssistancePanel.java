/*
 * Builds the assistance screen of the meeting window as one shared panel. It shows a welcome label
 * worded by the local attendee's role and a paragraph from the model's properties, drawn over a
 * gray fill and a scaled background image. It also drives a native viewer agent through numbered
 * SendCommand calls. startVncViewer and coeditVncViewer pass a presenter id, and stopVncViewer
 * reports the session length, measured from vncStartTime, to the attendee model. Instances come
 * only from getInstance, so every caller shares one panel, one model and one VncViewer.
 */
package com.alranex.imMeeting.ui.assistance;

import com.alranex.Constants;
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

/**
 * Registered in the constructor as an observer of the attendee model. update leaves the panel as
 * it is, so the welcome text changes only when refreshAssistancePanel reruns initComponents.
 */
public class AssistancePanel extends javax.swing.JPanel implements Observer, ObserverNotifyState {
    
    private static final String vncViewerExe="vncviewer.exe";
    private static final String restoreExe="RfViewer.exe";
     
    public static String hostFirstNameStr="";
    public static String hostSecondNameStr="";
    private VncViewer vncViewer;
    static IMmeetingJNA viewerAgentJNA = IMmeetingJNA.INSTANCE;

    /**
     * Lazily creates the single panel and keeps the model passed on the first call. Later calls
     * return that same panel whatever model they pass. Synchronized so that two threads cannot
     * build two panels.
     */
    public static synchronized AssistancePanel getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new AssistancePanel(model);
        }
        return _instance;
    }

    /**
     * Uses the model's shared instance, so a panel first created through this overload is bound to
     * imMeetingModel.getInstance().
     */
    public static synchronized AssistancePanel getInstance() {
        return getInstance(imMeetingModel.getInstance());
    }

    /**
     * The model must be set before initComponents, which reads properties and self info through
     * getModel(). Command 11 is sent with no argument on each construction, and getInstance allows
     * only one construction.
     */
    private AssistancePanel(imMeetingModel model) {
        setModel(model);

        getModel().getAttendeeModel().addObserver(this);
        initComponents();
        
        viewerAgentJNA.SendCommand(11, Pointer.NULL);
        vncViewer = VncViewer.getInstance(model);
    }
        
    private imMeetingModel _mdl = null;
    private void setModel(imMeetingModel model) {
        _mdl = model;
    }
    private imMeetingModel getModel() {
        return _mdl;
    }
    
    /**
     * A relative path, so it resolves against the process working directory.
     */
    public static File userData = new File("user.dat");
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

    private void initComponents() {
        // Clearing first lets refreshAssistancePanel call this again without stacking a second
        // copy of the content.
        this.removeAll();
        this.setOpaque(false);
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setBorder(BorderFactory.createEmptyBorder(25, 30, 25, 30));
       
        JPanel panlText = new JPanel();
        panlText.setOpaque(false);
        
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
        
        // Must run after _lblAppellation is created, because setAppellationMessage skips the label
        // while it is null.
        setAppellationMessage(getModel().getAttendeeModel().getSelfInfo());
        
        this.add(panlText);
        this.validate();
    }
    public Constants constants=new Constants();
    public static DarkButton sendEmailButton;
    
    private String _strPresentDesc;
    
    private static final Color _colorSeparator = new Color(210, 218, 229);
    private static final Color _colorCaption = new Color(88, 88, 88);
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
        // Both gradient stops are the same gray, so this is a flat fill under the image.
        GradientPaint gp = new GradientPaint(0, 0, new Color(216,216,216), 0, getHeight(), new Color(216,216,216));
        ((Graphics2D)g).setPaint(gp);
        g.fillRect(0, 0, getWidth(), getHeight());
        
        ImageIcon background = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SignIn_BACKGROUND);
        // Scales the background to cover the panel while keeping its aspect ratio. For example, a
        // 700x700 panel and a 400x300 image give w=700 and h=700. Then w=max(700,
        // 700*400/300=933)=933, and h=max(700, 933*300/400=699)=700.
        int w = Math.max(getWidth(), background.getIconWidth());
        int h = Math.max(getHeight(), background.getIconHeight());
        w = Math.max(w, h * background.getIconWidth() / background.getIconHeight());
        h = Math.max(h, w * background.getIconHeight() / background.getIconWidth());
        // Shifted 55 pixels left and bottom-aligned, so extra height falls above the top edge.
        // super.paint then draws the children over it.
        g.drawImage(background.getImage(), -55, getHeight() - h, w, h, null);
        
        super.paint(g);
    }
  
    /**
     * Does nothing without self info or a model. The role is tested in the order host, presenter,
     * attendee, so a host who may also present is shown as host.
     */
    private void setAppellationMessage(Attendee me) {
        if (me == null) return;
        if (getModel() == null) return;
        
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
            // The welcome property serves as a Formatter pattern, with the role name as its only
            // argument.
            format.format(getModel().getProperty("IDS_SIGNIN_LABEL_WELCOME_ITEM"), identity);
            _lblAppellation.setText(sbdr.toString());
        }
    }
    
    /**
     * Shows the panel in a 700x700 frame for a quick look. It loads the language resource from the
     * classpath and builds a fresh model whose self attendee is host, presenter and speaker.
     */
    public static void main(String[] args) {
        // load language resource
        String strResourceName = "/com/alranex/resource/language/resource.chs";
        try {
            PropertiesLoader.loadProperties(AssistancePanel.class.getResourceAsStream(strResourceName));
            
            JFrame f = new JFrame();
            
            imMeetingModel mdl = new imMeetingModel();
            
            mdl.getAttendeeModel().setSelfInfo(new Attendee("1", "Test", "User", 1));
            mdl.getAttendeeModel().getSelfInfo().setHost(true);
            mdl.getAttendeeModel().getSelfInfo().setPresentAllowed(true);
            mdl.getAttendeeModel().getSelfInfo().setSpeakAllowed(true);
            
            JScrollPane sp = new JScrollPane(getInstance(mdl));
            f.getContentPane().add(sp);
            
            getInstance(mdl).reset();
            
            f.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
            f.setSize(700, 700);
            f.setVisible(true);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
    }
    
    /**
     * Replaces the whole panel content with the shared VncViewer, which fills it edge to edge with
     * no border. initComponents brings back the welcome content.
     */
    private void addVncPanel() {
        this.removeAll();
        setOpaque(false);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder());
        add(vncViewer,BorderLayout.CENTER);
    }
    
    
    
    /**
     * Zero means no session is being timed. startVncViewer sets it and stopVncViewer clears it.
     */
    private long vncStartTime = 0;
    private long vncEndTime = 0;
    
    /**
     * Sends command 12 to view the given presenter and starts the session clock. It then blocks
     * the calling thread for ten seconds before it records the local details.
     */
    public void startVncViewer(int presenterId)
    {
        IMmeetingJNA.AGENT_START_in objVncPara = new IMmeetingJNA.AGENT_START_in();
        objVncPara.nServerID = presenterId;
        viewerAgentJNA.SendCommand(12, objVncPara);
        String mainFrameTitle=null;
        Process runVnc = null;
        vncStartTime = System.currentTimeMillis();
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>start vnc");
         try {
            Thread.sleep(10000);
        } catch (InterruptedException ex) {
            Logger.getLogger(AssistancePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        mainFrameTitle = imMeetingFrame.getInstance().getTitle().trim();
        
        System.out.println("Main UI Title : "+mainFrameTitle);
        
        String attLocalName = getModel().getAttendeeModel().getAttendeeLocalName();
        
        String attLocalIP = getModel().getAttendeeModel().getAttendeeLocalIP();
        
        String attoneClassName = getModel().getAttendeeModel().getAttendeeOneClassName();
        
        System.out.println(" Attendee LocalName and LocalIP : " + attLocalName +"   "+ attLocalIP +"   "+attoneClassName);
        
        FileOutputStream fos = null;
        try {
            // Writes host.pid in the working directory, replacing any old content. It holds three
            // raw marker bytes, then the trimmed title, local name and local IP as UTF-8 lines
            // ending in CRLF.
            fos = new FileOutputStream("host.pid");
            fos.write(0xef);
            fos.write(0xbb);
            fos.write(0xbf);
            // The writer wraps the same stream after the raw bytes, and closing the writer also
            // closes fos.
            OutputStreamWriter  fwriter = new OutputStreamWriter(fos, "UTF-8");
            fwriter.write(mainFrameTitle + "\r\n");
            fwriter.write(attLocalName+ "\r\n");
            fwriter.write(attLocalIP+ "\r\n");
            fwriter.close();
        } catch (IOException ex) {
            Logger.getLogger(AssistancePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
    
    public  String lacalName="";
    public  String lacalIp="";
    /**
     * Fills lacalName and lacalIp from the local host lookup. On any exception both keep their
     * previous values, which start empty.
     */
    public  void getLocalProfile() {
        try {
            InetAddress i=InetAddress.getLocalHost();
            System.out.println(i);
            lacalName = i.getHostName();
            System.out.println("Lacal Name : "+lacalName);
            
            lacalIp = i.getHostAddress();
            System.out.println("Lacal Ip : "+lacalIp);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    
    
    
    /**
     * Sends command 13, then adds the elapsed time to the attendee model only if a start was
     * recorded. Both timestamps are reset to zero, so a second stop without a new start reports
     * nothing.
     */
    public void stopVncViewer()
    {
        viewerAgentJNA.SendCommand(13, Pointer.NULL);
        vncEndTime = System.currentTimeMillis();
        if (vncStartTime != 0) {
            getModel().getAttendeeModel().setServiceVNCTotalTime(vncStartTime, vncEndTime);
        }
        
        vncStartTime = 0;
        vncEndTime = 0;
        System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<stop vnc");
    }
    
    /**
     * Sends command 16 with the presenter id. Unlike startVncViewer, it does not wait, time the
     * session or write host.pid.
     */
    public void coeditVncViewer(int presenterId)
    {
        IMmeetingJNA.AGENT_START_in objVncPara = new IMmeetingJNA.AGENT_START_in();
        System.out.println("********************************");
        System.out.println("presenterId : "+presenterId);
        System.out.println("********************************");
        objVncPara.nServerID = presenterId;
        viewerAgentJNA.SendCommand(16, objVncPara);
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>start vnc coedit");
    }
    
    public void refreshAssistancePanel() {
        initComponents();
    }
    
    public void update(Observable o, Object arg) {
        
    }
    
}
