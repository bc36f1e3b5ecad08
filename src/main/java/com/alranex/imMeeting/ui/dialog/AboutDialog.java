/*
 * Builds and shows a modal About window: a painted banner holding a welcome line, the large
 * application logo beside two text lines from property keys, and a Close button. getInstance
 * creates one shared dialog on first use, and it keeps its components between showings. showDialog
 * packs, centres and shows the window. The Close button only hides it, so the next showDialog
 * reuses the same window.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * The constructor is private, so callers outside this class go through getInstance; only main here
 * builds one directly.
 */
public class AboutDialog extends MessageCommonDialog {

    private DarkButton _btnConfirm;
    private DarkButton _btnCancel;

	private static AboutDialog _instance;

    public File volValFile;
	BufferedWriter out = null;
	int audioDevId = 0;
	private JComboBox _cmbMic;
	private JComboBox _cmbSpeaker;

    /**
     * Synchronized so two threads calling at once cannot both see null and build two dialogs. The
     * model argument is used only on the first call and ignored after that.
     */
    public synchronized static AboutDialog getInstance(imMeetingModel model){
        if(_instance == null){
            _instance = new AboutDialog(model);
        }
        return _instance;
    }

	/**
	 * Packs before centring so setLocationRelativeTo(null) centres the final size. Since
	 * initComponents makes the dialog modal, setVisible(true) blocks the caller until the dialog
	 * is hidden.
	 */
	public void showDialog() {
		validate();
        pack(); 
        setLocationRelativeTo(null);
        setVisible(true);
    }


    private AboutDialog(imMeetingModel model){
        super(model, true, false);
        initComponents();
    }

    private final JSlider sldMicVolume = new JSlider(0, 65535);
    private final JSlider sldSpeakerVolume = new JSlider(0, 65535);

    private void initComponents()
    {
        setTitle(getProperty("IDS_HELP_ABOUT"));
        GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
        Font font13b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13, true, false);

        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
        setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);

        // The window's close box does nothing; the Close button hides the dialog through
        // CancelAction.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        JPanel cp = new JPanel();
        cp.setOpaque(false);
        setContentPane(cp);
        cp.setLayout(new BorderLayout());


        // Paints its own backdrop before calling super.paint, so the child labels and button are
        // drawn over the gradient and image rather than under them.
        JPanel topPanel = new JPanel(){
            @Override
            public void paint(Graphics g){
                GradientPaint gp =
                        new GradientPaint(0, 0, new Color(89, 89, 89), 0, getHeight(), new Color(63, 63, 63));
                ((Graphics2D) g).setPaint(gp);
                g.fillRect(0, 0, getWidth(), getHeight());

                // draw background
                ImageIcon background = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SignIn_BACKGROUND);
                // Scales the background to cover the panel while keeping its aspect ratio. For a
                // 400x300 panel and a 200x100 image, w=400 and h=300. Then w grows to
                // 300*200/100=600 and h stays at 600*100/200=300, so the image is drawn at
                // 600x300.
                int w = Math.max(getWidth(), background.getIconWidth());
                int h = Math.max(getHeight(), background.getIconHeight());
                w = Math.max(w, h * background.getIconWidth() / background.getIconHeight());
                h = Math.max(h, w * background.getIconHeight() / background.getIconWidth());
                // The y position getHeight() - h lines the image's bottom edge up with the panel's
                // bottom, so any extra height is cut off at the top.
                g.drawImage(background.getImage(), -55, getHeight() - h, w, h, null);

                super.paint(g);
            }
        };

        // Left non-opaque so super.paint does not fill a background over the gradient and image
        // just drawn.
        topPanel.setOpaque(false);
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        topPanel.setBorder(BorderFactory.createEmptyBorder(20, 60, 60, 60));

        JPanel pnlTitle = new JPanel();
        pnlTitle.setOpaque(false);
        pnlTitle.setLayout(new BoxLayout(pnlTitle, BoxLayout.X_AXIS));

        JLabel welcomeLabel = new JLabel();
        welcomeLabel.setOpaque(false);
        welcomeLabel.setForeground(new Color(204, 255, 0));
        welcomeLabel.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 18, false, false));
        welcomeLabel.setText(getProperty("IDS_SIGNIN_LABEL_WELCOME_ITEM"));

        pnlTitle.add(welcomeLabel);
        pnlTitle.add(Box.createHorizontalGlue());
        topPanel.add(pnlTitle);
        topPanel.add(Box.createVerticalStrut(20));

        JPanel imagePanel = new JPanel();
        imagePanel.setOpaque(false);
        imagePanel.setLayout(new BoxLayout(imagePanel,BoxLayout.X_AXIS));

        topPanel.add(imagePanel);

        JLabel imageLabel = new JLabel();
        imageLabel.setOpaque(false);
        imageLabel.setIcon(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO_LARGE));
        imagePanel.add(imageLabel);



        JPanel versionPanel = new JPanel();
        versionPanel.setOpaque(false);
        versionPanel.setLayout(new BoxLayout(versionPanel, BoxLayout.Y_AXIS));
        versionPanel.setFont(font13b);

        imagePanel.add(versionPanel);

        JLabel venborLabel = new JLabel();
        venborLabel.setOpaque(false);
        venborLabel.setForeground(new Color(228, 224, 229));
        venborLabel.setFont(font13b);
        venborLabel.setText(getProperty("IDS_HELP_ABOUT_VERSION"));

        JLabel versionLabel = new JLabel();
        versionLabel.setOpaque(false);
        versionLabel.setForeground(new Color(228, 224, 229));
        versionLabel.setFont(font13b);
        versionLabel.setText(getProperty("IDS_HELP_ABOUT_COPYRIGHT"));

        versionPanel.add(venborLabel);
        versionPanel.add(versionLabel);

        DarkButton pnlButton=DarkButton.createButton26(null, getProperty("IDS_BUTTON_CLOSE"), font12b, 18, 18, 0);

        JPanel _pnlButton = new JPanel();
        _pnlButton.setOpaque(false);
        _pnlButton.setLayout(new BoxLayout(_pnlButton,BoxLayout.X_AXIS));
        _pnlButton.add(Box.createHorizontalGlue());
        pnlButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                CancelAction();
            }
        });
        _pnlButton.add(pnlButton);
        // Fixed gap between the logo row and the button row; together with the 60-pixel bottom
        // border it sets the space around the Close button.
        topPanel.add(Box.createVerticalStrut(100));
        topPanel.add(_pnlButton);

        cp.add(topPanel, BorderLayout.CENTER);

    }



    /**
     * Hides without disposing, so the shared instance can be shown again with its components
     * intact.
     */
    public void CancelAction(){
        setVisible(false);
    }

    /**
     * Builds a fresh dialog instead of calling getInstance, so the shared instance stays unset.
     */
    public static void main(String[] args){
    	imMeetingModel model = imMeetingModel.getInstance();
        new AboutDialog(model).showDialog();
    	
    	
    }
}
