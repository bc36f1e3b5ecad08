/*
 * Builds a modal Swing dialog for choosing the microphone device and setting microphone and
 * speaker volumes, and sends each choice to NetModuleWrapper as soon as it is made. getInstance
 * replaces any earlier dialog. The constructor lays out the widgets in initComponents, then fills
 * the microphone combo from a device file in setDefaultOptions, then restores the device index
 * that a previous dialog stored in a static field. Slider releases write the value to the
 * AudioModel and to the network module, and update() copies model changes back into the sliders.
 * The _filling flag keeps the combo's listener from sending anything while the combo is being
 * filled or restored.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.imMeeting.model.AudioModel;
import com.alranex.imMeeting.model.NetModuleWrapper;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;
import com.alranex.imMeeting.ui.common.SpringUtilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

/**
 * Observes the shared AudioModel so that volume changes made elsewhere move this dialog's sliders;
 * only volumes travel that way, not the device choice.
 */
public class AudioSetupDialog extends MessageCommonDialog implements Observer
{

    private DarkButton _btnConfirm;
    private DarkButton _btnCancel;
    private static AudioSetupDialog _instance;
    public File volValFile;
    BufferedWriter out = null;
    int audioDevId = 0; //index of the selected audio device
    /**
     * Static so it outlives each dialog that getInstance throws away. A value of -1 means nothing
     * has been sent yet, which makes the constructor let the first added item send index 0.
     */
    private static int _lastAudioDevId = -1; //index last pushed to the network module
    private boolean _filling = false; //true while the combo is filled and the earlier choice restored

    /**
     * Each call builds a new dialog, which registers itself as an observer of the AudioModel; the
     * previous one is unregistered and disposed, and the static field keeps only the latest one.
     */
    public static synchronized AudioSetupDialog getInstance(imMeetingModel model)
    {
        if (_instance != null)
        {
            _instance.getModel().getAudioModel().deleteObserver(_instance);
            _instance.dispose();
        }
        _instance = new AudioSetupDialog(model);
        return _instance;
    }

    @Override
    public void showDialog()
    {
        // pack sizes the dialog to its preferred layout, and the width is then raised to a floor.
        // The dialog is centred and shown last, so it appears at its final size and position.
        this.validate();
        this.pack();
        if (this.getWidth() < 380)
        {
            // 360 + 20 = 380, the same floor as the test above. A packed width of 350 becomes 380,
            // and a width of 400 is left alone.
            this.setSize(360 + 20, this.getHeight());
        }       
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    @SuppressWarnings("OverridableMethodCallInConstructor")
    private AudioSetupDialog(imMeetingModel model)
    {
        super(model, true, false);
        // The slider fields are initialised right after super returns, so they already exist when
        // the model first calls update().
        getModel().getAudioModel().addObserver(this);
        initComponents();
        // Filling counts as a restore only when an earlier dialog sent a device. Suppose
        // _lastAudioDevId is 2. Adding the first item selects index 0 without sending it, and
        // setSelectedIndex(2) then reselects silently. With -1, the first added item is sent as
        // index 0.
        _filling = _lastAudioDevId >= 0;
        setDefaultOptions();
        // The bounds check covers a device file that now lists fewer devices than before. For
        // example, if index 3 was stored but only 2 items exist, the combo stays on its first item
        // and nothing is sent.
        if (_filling && _lastAudioDevId < _cmbMic.getItemCount())
        {
            _cmbMic.setSelectedIndex(_lastAudioDevId);
        }
        // From here on, only user selections reach the listener's send branch.
        _filling = false;
    }
    /**
     * The full 0 to 65535 slider value is passed unchanged to AudioModel and NetModuleWrapper,
     * with no scaling in this class.
     */
    private final JSlider   sldMicVolume = new JSlider(SwingConstants.HORIZONTAL, 0, 65535, 0);
    private final JSlider   sldSpeakerVolume = new JSlider(SwingConstants.HORIZONTAL, 0, 65535, 0);
    private JComboBox       _cmbMic;
    private JComboBox       _cmbSpeaker;

    private void initComponents()
    {
        // ============================================================================
        // Initialization
        // ============================================================================
        setTitle(getProperty("IDS_CONFIGURATION_AUDIO"));
        
        Font font12         = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        Font font12b        = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        Font font13         = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
        Font font13b        = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13, true, false);
        Color foreGroundColor = Color.BLACK;
        Color foreGroundColor1 = Color.WHITE;

        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
        setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);
        // The window's close box does nothing by default, so the OK and Cancel actions, which call
        // setVisible(false), are the ways this class hides the dialog.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        
        // Paints a vertical grey gradient, then the background image over it. super.paint runs
        // last so the child panels draw on top of both.
        JPanel cp = new JPanel()
        {
            @Override
            public void paint(Graphics g)
            {
                GradientPaint gp = new GradientPaint(
                        0, 0, new Color(0x59, 0x59, 0x59),
                        0, getHeight(), new Color(0x3F, 0x3F, 0x3F));
                ((Graphics2D) g).setPaint(gp);
                g.fillRect(0, 0, getWidth(), getHeight());

                // Paint background image
                ImageIcon background = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SignIn_BACKGROUND);

                // ensure the background and the object has comparable resolution
                int w = Math.max(getWidth(), background.getIconWidth());
                int h = Math.max(getHeight(), background.getIconHeight());
                // Scales the image up to cover the panel while keeping its aspect ratio, using
                // integer division. For a 400x300 panel and a 200x100 image: w=400 and h=300, then
                // w=max(400, 300*200/100)=600, then h=max(300, 600*100/200)=300. The icon height
                // and width must be non-zero for these divisions.
                w = Math.max(w, h * background.getIconWidth() / background.getIconHeight());
                h = Math.max(h, w * background.getIconHeight() / background.getIconWidth());
                // Drawn at y = panel height - h, so the image's bottom edge lines up with the
                // panel's bottom and any overflow is cut off at the top. The -55 shifts it left.
                g.drawImage(background.getImage(), (int) -55, (int) (getHeight() - h), (int) w, (int) h, null);

                super.paint(g);
            }
        };

        // A non-opaque panel keeps super.paint from filling its background over the gradient and
        // image drawn just before.
        cp.setOpaque(false);
        setContentPane(cp);
        // ============================================================================
        // Title
        // ============================================================================
        cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
        
        JPanel pnlTitle = new JPanel();
        pnlTitle.setOpaque(false);
        pnlTitle.setLayout(new BoxLayout(pnlTitle, BoxLayout.X_AXIS));
        
        JLabel         lblDescription = new JLabel(getProperty("IDS_CONFIGURATION_AUDIO"));
        lblDescription.setForeground(new Color(0xCC,0xFF,00));
        lblDescription.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 18, false, false));
        pnlTitle.add(lblDescription);
        pnlTitle.add(Box.createHorizontalGlue());            
        
        final JPanel   pnlOptions = new JPanel();
        pnlOptions.setOpaque(false);
       
        cp.add(pnlTitle);
        cp.add(Box.createVerticalStrut(20));
        cp.add(pnlOptions);
        // ============================================================================
        // Options
        // ============================================================================
        {
            // Four sub-panels are added in row order: the mic label, the mic controls, the speaker
            // label, the speaker controls. makeCompactGrid below arranges them as a 2 x 2 grid,
            // one row per device.
            SpringLayout layout = new SpringLayout();
            pnlOptions.setLayout(layout);
            
            JPanel pnlTopLeft     = new JPanel();
            pnlTopLeft.setOpaque(false);
            pnlTopLeft.setLayout(new BoxLayout(pnlTopLeft, BoxLayout.Y_AXIS));
            JPanel pnlTopRight    = new JPanel();
            pnlTopRight.setOpaque(false);
            pnlTopRight.setLayout(new BoxLayout(pnlTopRight, BoxLayout.Y_AXIS));
            
            JPanel pnlBottomLeft  = new JPanel();
            pnlBottomLeft.setOpaque(false);
            pnlBottomLeft.setLayout(new BoxLayout(pnlBottomLeft, BoxLayout.Y_AXIS));
            JPanel pnlBottomRight = new JPanel();
            pnlBottomRight.setOpaque(false);
            pnlBottomRight.setLayout(new BoxLayout(pnlBottomRight, BoxLayout.Y_AXIS));
            
            pnlOptions.add(pnlTopLeft);
            pnlOptions.add(pnlTopRight);
            pnlOptions.add(pnlBottomLeft);
            pnlOptions.add(pnlBottomRight);
            // Microphone
            {
                ImageIcon imgMic = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.ICON_MIC);
                
                JLabel lblMicMain = new JLabel(getProperty("IDS_CONFIGURATION_AUDIO_MIC"));
                lblMicMain.setIcon(imgMic);
                lblMicMain.setHorizontalTextPosition(SwingConstants.RIGHT);
                lblMicMain.setVerticalTextPosition(SwingConstants.TOP);
                lblMicMain.setFont(font13b);
                lblMicMain.setForeground(foreGroundColor1);
                pnlTopLeft.add(lblMicMain);
                pnlTopLeft.setLayout(new BoxLayout(pnlTopLeft, BoxLayout.Y_AXIS));
                pnlTopLeft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
                {
                    
                    JPanel pnlMicExplaination = new JPanel();
                    pnlMicExplaination.setOpaque(false);
                    pnlMicExplaination.setLayout(new BoxLayout(pnlMicExplaination, BoxLayout.X_AXIS));
                    JLabel lblMicExplaination = new JLabel(getProperty("IDS_CONFIGURATION_AUDIO_MIC_DESC"));
                    lblMicExplaination.setFont(font12);
                    lblMicExplaination.setForeground(foreGroundColor1);
                    pnlMicExplaination.add(lblMicExplaination);
                    pnlMicExplaination.add(Box.createHorizontalGlue());
                    
                    
                    
                    // Created empty with its listener attached before setDefaultOptions adds
                    // items, which is why the very first addItem reaches the listener.
                    _cmbMic = new JComboBox();
                    _cmbMic.setFont(font12);
                    _cmbMic.setForeground(foreGroundColor);
                    _cmbMic.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(0xF4, 0xFC, 0xFE)));
                    // Adding the first item to an empty combo selects it and fires SELECTED, so on
                    // the first opening setDefaultOptions() calls setAudioDev once; later openings
                    // restore the earlier choice without pushing it again.
                    _cmbMic.addItemListener(new ItemListener(){
                    public void itemStateChanged(ItemEvent e){                    
                        // JComboBox also sends DESELECTED for the previous item, which is ignored
                        // here, so each change is handled once.
                        if(e.getStateChange() == ItemEvent.SELECTED){
                            
                            if(audioDevs != null) {
                                //look up the index of the selected audio device
                                for (int i = 0; i < audioDevs.size(); i++) {                       
                                    System.out.println("Selected Device Name : " + e.getItem().toString() );
                                    String devName = audioDevs.get(i); 
                                    if(devName.equals(e.getItem().toString())) {
                                        audioDevId = i;
                                        break;
                                    }
                                }
                            }
                            else {
                                System.out.println("No Device");                           
                                audioDevId = 0;                            
                                
                            }                            
                            System.out.println("Audio Device Id : " +audioDevId);                            
                            // Sending and recording happen together, so _lastAudioDevId always
                            // holds the last index actually sent, and the next dialog restores
                            // exactly that one.
                            if (!_filling) {
                                NetModuleWrapper.setAudioDev(audioDevId);
                                _lastAudioDevId = audioDevId;
                            }
                            
                        }
                    }
                });
                    
                    JPanel pnlMicVolume = new JPanel();
                    pnlMicVolume.setOpaque(false);
                    pnlMicVolume.setLayout(new BoxLayout(pnlMicVolume, BoxLayout.X_AXIS));
                    JLabel lblMicVolume = new JLabel(getProperty("IDS_CONFIGURATION_AUDIO_MIC_VOLUME"));
                    lblMicVolume.setForeground(foreGroundColor1);
                    lblMicVolume.setFont(font12);
                    pnlMicVolume.add(lblMicVolume);
                    pnlMicVolume.add(Box.createHorizontalGlue());
                    pnlMicVolume.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
                    
                    sldMicVolume.setOpaque(false);
                    sldMicVolume.setOrientation(JSlider.HORIZONTAL);
                    sldMicVolume.setFont(font12);
                    sldMicVolume.setForeground(foreGroundColor1);
                    // Starts from the model's stored volume. JSlider clamps any value outside 0 to
                    // 65535 into that range.
                    sldMicVolume.setValue(getModel().getAudioModel().getMicVolume());                    
                    // Acting on release sends one value at the end of a drag instead of one per
                    // step. The model is written before the network call. If the model notifies
                    // observers, update() finds the slider already equal and does nothing.
                    sldMicVolume.addMouseListener(new MouseAdapter()
                    {

                        @Override
                        public void mouseReleased(MouseEvent e)
                        {
                            super.mouseReleased(e);
                            getModel().getAudioModel().setMicVolume(sldMicVolume.getValue());
                            System.out.println("Mic Volumn is : " + sldMicVolume.getValue());
                            NetModuleWrapper.setAudioMicVolumn(sldMicVolume.getValue());
                        }
                    });
                    // Handles arrow and page keys, which change the slider without a mouse
                    // release. Every key release sends the current value, even when it did not
                    // change.
                    sldMicVolume.addKeyListener(new KeyAdapter()
                    {

                        @Override
                        public void keyReleased(KeyEvent e)
                        {
                            super.keyReleased(e);
                            getModel().getAudioModel().setMicVolume(sldMicVolume.getValue());
                            System.out.println("Mic Volumn is : " + sldMicVolume.getValue());
                            NetModuleWrapper.setAudioMicVolumn(sldMicVolume.getValue());
                        }
                    });
                    
                    pnlTopRight.setLayout(new BoxLayout(pnlTopRight, BoxLayout.Y_AXIS));
                    pnlTopRight.add(pnlMicExplaination);
                    pnlTopRight.add(_cmbMic);
                    pnlTopRight.add(pnlMicVolume);
                    pnlTopRight.add(sldMicVolume);
                }
            }
           
            // Loudspeaker
            {
                ImageIcon imgSpeaker = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.ICON_SPEAKER);
                
                JLabel lblSpeakerMain = new JLabel(getProperty("IDS_CONFIGURATION_AUDIO_LOUDSPEAKER"));
                lblSpeakerMain.setForeground(foreGroundColor1);
                lblSpeakerMain.setIcon(imgSpeaker);
                lblSpeakerMain.setHorizontalTextPosition(SwingConstants.RIGHT);
                lblSpeakerMain.setVerticalTextPosition(SwingConstants.TOP);
                lblSpeakerMain.setFont(font13b);
                
                pnlBottomLeft.add(lblSpeakerMain);
                pnlBottomLeft.setLayout(new BoxLayout(pnlBottomLeft, BoxLayout.Y_AXIS));
                
                
                {
                    JPanel pnlSpeakerExplaination = new JPanel();
                    pnlSpeakerExplaination.setOpaque(false);
                    pnlSpeakerExplaination.setLayout(new BoxLayout(pnlSpeakerExplaination, BoxLayout.X_AXIS));
                    JLabel lblSpeakerExplaination = new JLabel(getProperty("IDS_CONFIGURATION_AUDIO_LOUDSPEAKER_DESC"));
                    lblSpeakerExplaination.setFont(font12);
                    lblSpeakerExplaination.setForeground(foreGroundColor1);
                    pnlSpeakerExplaination.add(lblSpeakerExplaination);
                    pnlSpeakerExplaination.add(Box.createHorizontalGlue());
                    
                    
                    
                    // Holds a single fixed default entry and has no listener, so the speaker
                    // choice is never sent anywhere; only the speaker slider has an effect.
                    _cmbSpeaker = new JComboBox();
                    _cmbSpeaker.addItem(getProperty("IDS_CONFIGURATION_AUDIO_LOUDSPEAKER_DEFAULT"));
                    _cmbSpeaker.setFont(font12);
                    _cmbSpeaker.setForeground(Color.BLACK);
                    _cmbSpeaker.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(0xE5, 0xF1, 0xFC)));
                    
                    JPanel pnlSpeakerVolume = new JPanel();
                    pnlSpeakerVolume.setOpaque(false);
                    pnlSpeakerVolume.setLayout(new BoxLayout(pnlSpeakerVolume, BoxLayout.X_AXIS));
                    JLabel lblSpeakerVolume = new JLabel(getProperty("IDS_CONFIGURATION_AUDIO_LOUDSPEAKER_VOLUME"));
                    lblSpeakerVolume.setForeground(foreGroundColor1);
                    lblSpeakerVolume.setFont(font12);
                    pnlSpeakerVolume.add(lblSpeakerVolume);
                    pnlSpeakerVolume.add(Box.createHorizontalGlue());
                    pnlSpeakerVolume.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
                    
                    sldSpeakerVolume.setOpaque(false);
                    sldSpeakerVolume.setOrientation(JSlider.HORIZONTAL);
                    sldSpeakerVolume.setFont(font12);
                    sldSpeakerVolume.setForeground(foreGroundColor1);
                    sldSpeakerVolume.setBorder(BorderFactory.createEmptyBorder(0, 0, 15, 0));
                    sldSpeakerVolume.setValue(getModel().getAudioModel().getSpeakerVolume());
                    // Same release-driven flow as the microphone slider, using the speaker setters
                    // of the model and the network module.
                    sldSpeakerVolume.addMouseListener(new MouseAdapter()
                    {

                        @Override
                        public void mouseReleased(MouseEvent e)
                        {
                            super.mouseReleased(e);
                            getModel().getAudioModel().setSpeakerVolume(sldSpeakerVolume.getValue());
                            System.out.println("Speaker Volumn is : " + sldSpeakerVolume.getValue());
                            NetModuleWrapper.setAudioSpeakerVolumn(sldSpeakerVolume.getValue());
                        }
                    });
                    sldSpeakerVolume.addKeyListener(new KeyAdapter()
                    {

                        @Override
                        public void keyReleased(KeyEvent e)
                        {
                            super.keyReleased(e);
                            getModel().getAudioModel().setSpeakerVolume(sldSpeakerVolume.getValue());
                            System.out.println("Speaker Volumn is : " + sldSpeakerVolume.getValue());
                            NetModuleWrapper.setAudioSpeakerVolumn(sldSpeakerVolume.getValue());
                        }
                    });
                    
                    pnlBottomRight.add(pnlSpeakerExplaination);
                    pnlBottomRight.add(_cmbSpeaker);
                    pnlBottomRight.add(pnlSpeakerVolume);
                    pnlBottomRight.add(sldSpeakerVolume);
                }                
                pnlBottomRight.setLayout(new BoxLayout(pnlBottomRight, BoxLayout.Y_AXIS));
            }
            // Two rows and 4 / 2 = 2 columns. Each column is as wide as its widest cell, so the
            // icon labels share one column and the controls share the other.
            SpringUtilities.makeCompactGrid(pnlOptions,
            2, pnlOptions.getComponentCount() / 2,
            6, 6,//initX, initY
            6, 6);//xPad, yPad
    
        }
        // ============================================================================
        // Buttons
        // ============================================================================
        JPanel pnlButton = new JPanel();
        pnlButton.setLayout(new BoxLayout(pnlButton, BoxLayout.X_AXIS));
        pnlButton.setOpaque(false);
        cp.add(pnlButton);
        // The leading glue pushes both buttons to the right edge.
        pnlButton.add(Box.createHorizontalGlue());
        _btnConfirm = DarkButton.createButton26(null, getProperty("IDS_BUTTON_OK"), font12, 18, 18, 0);
        _btnCancel = DarkButton.createButton26(null, getProperty("IDS_BUTTON_CANCEL"), font12, 18, 18, 0);
        
        _btnConfirm.addActionListener(new ActionListener()
        {            
            public void actionPerformed(ActionEvent e)
            {
                ConfirmAction();
            }
        });
        
        _btnCancel.addActionListener(new ActionListener()
        {            
            public void actionPerformed(ActionEvent e)
            {
                CancelAction();            
            }
        });        
        pnlButton.add(_btnConfirm);
        pnlButton.add(_btnCancel);

        // ============================================================================
        // Borders
        // ============================================================================
        cp.setOpaque(false);
        cp.setBorder(BorderFactory.createEmptyBorder(20, 60, 60, 60));
        cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
    }

    /**
     * Only hides the dialog, like Cancel. Device and volume changes were already sent when they
     * happened, so there is nothing to commit here.
     */
    public void ConfirmAction()
    {
        String from = "sender@mail.example";
        String to = "recipient@mail.example";      

        setVisible(false);
        return;
    }

    /**
     * Hides without undoing anything: slider and device values already written to the model and
     * the network module stay in effect.
     */
    public void CancelAction()
    {
        setVisible(false);
    }

    /**
     * Pulls volume changes from the model into the sliders. Because setValue fires only change
     * listeners, not the mouse or key listeners above, this path never sends anything to
     * NetModuleWrapper and cannot loop back into the model.
     */
    public void update(Observable o, Object arg)
    {
        if (o instanceof AudioModel)
        {
            AudioModel mdl = (AudioModel) o;
            // Skipping equal values avoids extra repaints and change events when the change came
            // from this dialog's own sliders.
            if (mdl.getMicVolume() != sldMicVolume.getValue())
            {
                sldMicVolume.setValue(mdl.getMicVolume());
            }
            if (mdl.getSpeakerVolume() != sldSpeakerVolume.getValue())
            {
                sldSpeakerVolume.setValue(mdl.getSpeakerVolume());
            }
        }
    }

    /**
     * A relative path, so it resolves against the process's working directory. The file is read
     * again each time a dialog is built.
     */
    public static File audioDevsfile = new File("ReadDevInList.txt"); //file listing the audio devices, one per line
    public ArrayList<String> audioDevs; //list of audio device names
    /**
     * Each line of the file becomes one device, in order, and its line position is the index sent
     * to setAudioDev; even blank lines count as entries. A missing file or a file with no lines
     * leaves only the default label in the combo.
     */
    private void setDefaultOptions(){ //store audio device list information to array list in form of string
        
        audioDevs = new ArrayList<String>();  //store audio device information to array list in form of string
        if(audioDevsfile.exists()) {
            System.out.println("Audio Device File exist!!!!");
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(audioDevsfile));
                String str;                
                int i = 0;
                while((str = br.readLine()) != null) {
                    System.out.println("get one audio device : " + str);
                    audioDevs.add(str);
                    i++;                    
                }                
                // Items are added only after the whole file has been read. If readLine throws, the
                // combo gets no items, and the constructor's restore is skipped because
                // getItemCount is 0.
                if (audioDevs.size() <= 0) {
                        _cmbMic.addItem(getProperty("IDS_CONFIGURATION_AUDIO_MIC_DEFAULT")); //add local audio device "Default"
                    }
                   else {
                        for (int n = 0; n < audioDevs.size(); n++) //add audio devices from list to local combo box
                        {                            
                            _cmbMic.addItem( audioDevs.get(n) );                           
                        }
                   }                     
            } catch (IOException ex) {
                    Logger.getLogger(AudioSetupDialog.class.getName()).log(Level.SEVERE, null, ex);
                }finally {
                    try {
                        if (br != null) {
                            br.close();
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(AudioSetupDialog.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
        }
        else {
            System.out.println("Audio Device File not Exist!! ");
            // audioDevs stays an empty list here, so choosing this label leaves audioDevId at its
            // previous value.
            _cmbMic.addItem(getProperty("IDS_CONFIGURATION_AUDIO_MIC_DEFAULT")); //local audio device "Default"
        }        
    }
}
