/*
 * Shows a modal, always-on-top dialog that asks the user to confirm importing contacts. On OK it
 * sends the signed-in host's name and password to a web endpoint that returns the contact list.
 * One instance is created lazily by getInstance and reused, and both buttons only hide it, so
 * later showDialog calls reshow the same components. initComponents builds the painted panel and
 * the two buttons. The OK listener reads MyMain.hostName and MyMain.psw at click time, builds the
 * request URL and hands it to UrlQuery.urlContent with the file name maillist.dat.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.MyMain;
import com.alranex.client.QuerySpecialChar;
import com.alranex.client.UrlQuery;
import com.alranex.common.Base64Coder;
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class ImportContactsDialog extends FormalDialog
{

    private DarkButton _btnConfirm;
    private DarkButton _btnCancel;
    
 
    private static ImportContactsDialog _instance;

    public File volValFile;

    BufferedWriter out = null;
    int audioDevId = 0;

    /**
     * Lazily creates the single dialog and is synchronized, so two threads cannot both see null
     * and build two instances; the model passed on later calls is ignored.
     */
    public static synchronized ImportContactsDialog getInstance(imMeetingModel model)
    {
        if (_instance == null)
        {
            _instance = new ImportContactsDialog(model);
        }

        return _instance;
    }

    @Override
    public void showDialog()
    {
        this.validate();
        this.pack();
        // pack sets the window to its preferred size, and any width under 420 is widened to 420
        // while the packed height is kept.
        if (getWidth() < 420)
        {
            setSize(420, getHeight());
        }
        // A null argument centers the window on the screen.
        setLocationRelativeTo(null);

        this.setVisible(true);
    }

    private ImportContactsDialog(imMeetingModel model)
    {
        super(model, true, false);
        
        initComponents();
    }

    public Constants constants = new Constants() ;

    private void initComponents()
    {

        setTitle(getProperty("IDS_CONTACTSMENU_IMPORTCONTACTS"));

        GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        final Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
        final Font font13b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13, true, false);

        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
        this.setModal(true);
        this.setResizable(false);
        this.setAlwaysOnTop(true);
        // The window's close button does nothing, so the dialog can only be hidden through the OK
        // or Cancel buttons.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        final JPanel cp = new JPanel();
        cp.setOpaque(false);
        this.setContentPane(cp);
        cp.setLayout(new BorderLayout());

        final JPanel topPanel = new JPanel()
        {

            @Override
            public void paint(Graphics g)
            {
                // Fills the whole panel with a vertical gradient from lighter to darker grey
                // before the image is drawn over it.
                GradientPaint gp = new GradientPaint(0, 0, new Color(0x59, 0x59, 0x59), 0, this.getHeight(), new Color(0x3f, 0x3f, 0x3f));
                ((Graphics2D) g).setPaint(gp);
                g.fillRect(0, 0, this.getWidth(), this.getHeight());

                ImageIcon background = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SignIn_BACKGROUND);

                // Scales the background so it covers the panel with its aspect ratio kept: for a
                // 400x300 panel and a 200x100 image, w=400 and h=300, then
                // w=max(400,300*200/100)=600 and h=max(300,600*100/200)=300, so the image is drawn
                // at 600x300.
                int w = Math.max(this.getWidth(), background.getIconWidth());
                int h = Math.max(this.getHeight(), background.getIconHeight());
                w = Math.max(w, h * background.getIconWidth() / background.getIconHeight());
                h = Math.max(h, w * background.getIconHeight() / background.getIconWidth());

                // The image is shifted 55 pixels left and aligned to the panel's bottom edge (y =
                // height - h); super.paint then draws the labels and buttons on top of it.
                g.drawImage(background.getImage(), -55, this.getHeight() - h, w, h, null);
                super.paint(g);
            }
        };
        topPanel.setOpaque(false);
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        topPanel.setBorder(BorderFactory.createEmptyBorder(20, 60, 60, 60));

        //add title label
        final JPanel pnlTitle = new JPanel();
        pnlTitle.setOpaque(false);
        pnlTitle.setLayout(new BoxLayout(pnlTitle, BoxLayout.X_AXIS));
        JLabel titleLabel = new JLabel();
        titleLabel.setOpaque(false);
        titleLabel.setForeground(new Color(0xcc, 0xff, 0x00));
        titleLabel.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 18,true, false));
        titleLabel.setText(getProperty("IDS_CONTACTSMENU_IMPORTCONTACTS_DESC"));
        pnlTitle.add(titleLabel);
        pnlTitle.add(Box.createHorizontalGlue());
        topPanel.add(pnlTitle);

        topPanel.add(Box.createVerticalStrut(20));

        //add mesage label
        final JPanel mesPanel = new JPanel();
        mesPanel.setOpaque(false);
        mesPanel.setLayout(new BoxLayout(mesPanel, BoxLayout.X_AXIS));
        mesPanel.setFont(font13b);

        JLabel mesLabel = new JLabel();
        mesLabel.setOpaque(false);
        mesLabel.setForeground(new Color(228,224,229));
        mesLabel.setFont(font13b);
        mesLabel.setText(getProperty("IDS_CONTACTSMENU_IMPORTCONTACTS_LABELMES"));
        mesPanel.add(mesLabel);
        mesPanel.add(Box.createHorizontalGlue());
        topPanel.add(mesPanel);

        //confirm, cancel buttons
        final JPanel pnlButton = new JPanel();
        pnlButton.setLayout(new BoxLayout(pnlButton, BoxLayout.X_AXIS));
        pnlButton.setOpaque(false);
        pnlButton.add(Box.createHorizontalGlue());

        _btnConfirm = DarkButton.createButton26(null, getProperty("IDS_BUTTON_OK"), font12b, 18, 18, 0);
        _btnCancel = DarkButton.createButton26(null, getProperty("IDS_BUTTON_CANCEL"), font12b, 18, 18, 0);

        _btnConfirm.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Hides the dialog before the request runs, so the window is gone while the rest
                // of this handler executes on the event thread.
                setVisible(false);
                constants.getZhuibarUrl();
                UrlQuery urlQuery=new UrlQuery();
                String HostEmail = MyMain.hostName;
                try {
                    // The host name is sent as Base64 of its UTF-8 bytes; every Java runtime
                    // supports UTF-8, so the empty catch would only leave the raw name in place.
                    HostEmail = new String(Base64Coder.encode(HostEmail.getBytes("UTF-8")));
                } catch (UnsupportedEncodingException ex) {
                }
                // The Base64 text is then passed through QuerySpecialChar.queryMethod before it
                // goes into the query string.
                HostEmail = QuerySpecialChar.queryMethod(HostEmail);
                
                String HostPWD = MyMain.psw;
                try {
                    // The password is URL-encoded so that characters such as & or = cannot split
                    // the query into extra parameters.
                    HostPWD = URLEncoder.encode(HostPWD, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                }
                Constants constants = new Constants();
                String zhuibarWebURL = constants.getSupportZhuibarUrl();
                // The request URL carries the real password, while the logged copy built next
                // replaces it with ***, so the console output never shows it.
                String  urlGetContact = zhuibarWebURL+"index.php?aid=im&AT=GC&CAT=ALL&ACC="+HostEmail+"&PW="+HostPWD;
                String  urlGetContactLog = zhuibarWebURL+"index.php?aid=im&AT=GC&CAT=ALL&ACC="+HostEmail+"&PW=***";
                System.out.println("Update Contacts Here---- "+urlGetContactLog);
                System.out.println(urlGetContactLog);
                // Passes the full URL and the target file name maillist.dat to UrlQuery.
                urlQuery.urlContent(urlGetContact, "maillist.dat");

            }
        });

        _btnCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                CancelAction();

            }
        });

        pnlButton.add(_btnConfirm);
        pnlButton.add(_btnCancel);

        topPanel.add(Box.createVerticalStrut(100));
        topPanel.add(pnlButton);

        cp.add(topPanel, BorderLayout.CENTER);
    }

    /**
     * Hides rather than disposes, so the shared instance from getInstance can be shown again.
     */
    public void CancelAction()
    {
        setVisible(false);
    }

        /**
         * Entry point that builds its own instance, separate from the shared one returned by
         * getInstance, and shows it.
         */
        public static void main(String[] args)
        {
            imMeetingModel model = imMeetingModel.getInstance() ;
            new ImportContactsDialog(model).showDialog();

        }

}
