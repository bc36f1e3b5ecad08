/*
 * Builds a modal, fixed-size, always-on-top about window with a welcome heading, the large
 * application logo beside two text lines read from resource properties, and a Close button, all
 * over a custom-painted gradient and background image. Callers get the one shared instance through
 * getInstance and then call showDialog, which packs and centres the window before showing it. The
 * Close button only hides the window. The same instance, with components built once in the
 * constructor, is reused on every later showDialog.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.WindowConstants;

public class AboutDialog extends FormalDialog
{
    private DarkButton _btnConfirm;
    private DarkButton _btnCancel;
    private static AboutDialog _instance;
    public File volValFile;
    BufferedWriter out = null;
    int audioDevId = 0;
    private JComboBox _cmbMic;
    private JComboBox _cmbSpeaker;

    /**
     * Get singleton instance of AboutDialog
     * <p>
     *
     * @return AboutDialog object
     */
    public static synchronized AboutDialog getInstance( imMeetingModel model )
    {
        // Creation happens lazily inside a synchronized method, so concurrent first callers still
        // get a single instance. The model passed on later calls is ignored because the dialog is
        // already built.
        if ( _instance == null )
        {
            _instance = new AboutDialog( model );
        }

        return _instance;
    }

    public void showDialog()
    {
        // Validating and packing before positioning lets setLocationRelativeTo(null) centre the
        // final size on screen. Because the dialog is modal, setVisible(true) blocks until
        // CancelAction hides it.
        validate();
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private AboutDialog( imMeetingModel model )
    {
        super( model, true, false );
        initComponents();
    }

    private final JSlider sldMicVolume = new JSlider(0, 0xFFFF);
    private final JSlider sldSpeakerVolume = new JSlider(0, 0xFFFF);

    private void initComponents()
    {
        setTitle(getProperty("IDS_HELP_ABOUT"));

        @SuppressWarnings("unused") Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        @SuppressWarnings("unused") Font font13 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
        Font font13b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13, true, false);

        setIconImage( GuiSetup.getDefinedImage( GuiConstants.DefinedImage.APPLICATION_LOGO ).getImage() );

        setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);

        // The window's own close control does nothing. In the shown code, the Close button's
        // CancelAction is what hides the dialog.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        JPanel cp = new JPanel();
        cp.setOpaque(false);
        setContentPane(cp);
        cp.setLayout(new BorderLayout());

        JPanel topPanel = new JPanel()
        {
            // The gradient and the scaled background are painted first and super.paint is called
            // last, so the labels and button are drawn on top. The panel is non-opaque, so the
            // superclass does not fill over the custom background.
            public void paint( Graphics g )
            {
                GradientPaint gp = new GradientPaint( 0, 0, new Color( 89, 89, 89 ),
                    0, getHeight(), new Color( 63, 63, 63 ) );
                ( (Graphics2D)g ).setPaint( gp );
                g.fillRect( 0, 0, getWidth(), getHeight() );

                ImageIcon background = GuiSetup.getDefinedImage( GuiConstants.DefinedImage.SignIn_BACKGROUND );
                // These steps scale the background to cover the whole panel while keeping its
                // aspect ratio, then anchor it bottom-right so any overflow is cropped off the
                // left or top. For example, a 400x300 panel and a 200x100 image give w=400 and
                // h=300, then w=max(400, 300*200/100)=600 and h=max(300, 600*100/200)=300. The
                // image is drawn at (-200, 0) with size 600x300. Integer division truncates the
                // ratios.
                int w = Math.max( getWidth(), background.getIconWidth() );
                int h = Math.max( getHeight(), background.getIconHeight() );
                w = Math.max( w, h * background.getIconWidth() / background.getIconHeight() );
                h = Math.max( h, w * background.getIconHeight() / background.getIconWidth() );
                g.drawImage( background.getImage(), getWidth() - w, getHeight() - h, w, h, null );

                super.paint( g );
            }
        };
        topPanel.setOpaque(false);
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        // The large empty margins on the left, right and bottom set how much space the packed
        // dialog leaves around its content.
        topPanel.setBorder(BorderFactory.createEmptyBorder(20, 60, 60, 60));

        JPanel pnlTitle = new JPanel();
        pnlTitle.setOpaque(false);
        pnlTitle.setLayout(new BoxLayout(pnlTitle, BoxLayout.X_AXIS));
        JLabel welcomeLabel = new JLabel();
        welcomeLabel.setOpaque(false);
        welcomeLabel.setForeground(new Color( 204, 255, 0 ));
        welcomeLabel.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 18, true, false));
        welcomeLabel.setText(getProperty("IDS_SIGNIN_LABEL_WELCOME_ITEM"));
        pnlTitle.add(welcomeLabel);
        pnlTitle.add(Box.createHorizontalGlue());

        topPanel.add(pnlTitle);

        topPanel.add(Box.createVerticalStrut(20));

        JPanel imagePanel = new JPanel();
        imagePanel.setOpaque(false);
        imagePanel.setLayout(new BoxLayout(imagePanel, BoxLayout.X_AXIS));
        topPanel.add(imagePanel);

        JLabel imageLabel = new JLabel();
        imageLabel.setOpaque(false);
        imageLabel.setIcon(GuiSetup.getDefinedImage( GuiConstants.DefinedImage.APPLICATION_LOGO_LARGE ));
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

        DarkButton pnlButton = DarkButton.createButton26(null, getProperty("IDS_BUTTON_CLOSE"),
            font12b, 18, 18, 0);

        JPanel _pnlButton = new JPanel();
        _pnlButton.setOpaque(false);
        _pnlButton.setLayout(new BoxLayout(_pnlButton, BoxLayout.X_AXIS));
        _pnlButton.add(Box.createHorizontalGlue());
        pnlButton.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                CancelAction();
            }
        } );
        _pnlButton.add(pnlButton);
        // A fixed vertical gap pushes the Close button row well below the logo, and the horizontal
        // glue added before the button right-aligns it.
        topPanel.add(Box.createVerticalStrut(100));
        topPanel.add(_pnlButton);

        cp.add(topPanel, BorderLayout.CENTER);

    }

    /**
     * The dialog is hidden rather than disposed, so the singleton keeps its built components for
     * the next showDialog.
     */
    public void CancelAction()
    {
        setVisible(false);
    }

    public static void main( String[] args )
    {
        imMeetingModel model = imMeetingModel.getInstance();

        // The dialog is constructed directly rather than through getInstance, so _instance stays
        // null for this standalone launch.
        AboutDialog dlg = new AboutDialog( model );
        dlg.showDialog();

    }
}
