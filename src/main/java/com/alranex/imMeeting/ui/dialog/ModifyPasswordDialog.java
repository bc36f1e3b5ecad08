/*
 * Single modal dialog that lets the host open a password-change page. The constructor builds a
 * painted header with a title, a description, a text field filled in with MyMain.hostName, and OK
 * and Cancel buttons. showDialog packs the dialog and centres it with a 420-pixel minimum width.
 * OK hides the dialog, chooses a language folder from the default locale, and launches
 * ZBM_Frame.exe with a /Buy flag, the host attendee's name and a URL. That URL's account value
 * comes from MyMain.hostName, not from the text field. Cancel only hides the dialog, so
 * getInstance can show the same instance again.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.MyMain;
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
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ModifyPasswordDialog extends MessageCommonDialog {

    private DarkButton _btnConfirm;
    private DarkButton _btnCancel;

    private static ModifyPasswordDialog _instance;

    /**
     * Lazy singleton behind a synchronized method. The model is used only on the first call; later
     * calls return the existing dialog whatever model they pass.
     */
    public static synchronized ModifyPasswordDialog getInstance(final imMeetingModel model) {
        if (_instance == null) {
            _instance = new ModifyPasswordDialog(model);
        }

        return _instance;
    }

    @Override
    public void showDialog() {
        // Revalidates and packs on every show so the size follows the current content.
        validate();
        pack();

        // Only the width is raised when pack leaves it under 420 pixels; the height from pack is
        // kept.
        if (getWidth() < 420) {
            setSize(420, getHeight());
        }

        // A null reference centres the dialog on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
    }
    public File volValFile;
    BufferedWriter out = null;
    int audioDevId = 0;

    private ModifyPasswordDialog(final imMeetingModel model) {
        super(model, true, false);
        initComponents();

    }
    public static Constants constants = new Constants();
    final JTextField _mailField = new JTextField();

    private void initComponents() {
        setTitle(getProperty("IDS_MENU_MODIFY_PASSOWRD"));
        Font font10 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        Font font13 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
        Font font13b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13, true, false);

        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
        setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);
        // The window's close control does nothing, so OK and Cancel are the only ways to hide the
        // dialog.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        JPanel cp = new JPanel();
        cp.setOpaque(false);
        setContentPane(cp);
        cp.setLayout(new BorderLayout());

        // Paints a vertical grey gradient, then the sign-in background scaled to cover the panel,
        // then the child components through super.paint.
        JPanel topPanel = new JPanel() {
            @Override
            public void paint(Graphics g) {
                GradientPaint gp = new GradientPaint(0, 0,
                        new Color(89, 89, 89),
                        0, getHeight(), new Color(63, 63, 63));
                ((Graphics2D) g).setPaint(gp);
                g.fillRect(0, 0, getWidth(), getHeight());

                ImageIcon background = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SignIn_BACKGROUND);
                // Scales the image to cover the panel while keeping its aspect ratio. For a
                // 400x300 panel and a 200x100 icon: w=400, h=300, then w=max(400,
                // 300*200/100)=600, h=max(300, 600*100/200)=300, giving 600x300.
                int w = Math.max(getWidth(), background.getIconWidth());
                int h = Math.max(getHeight(), background.getIconHeight());
                w = Math.max(w, h * background.getIconWidth() / background.getIconHeight());
                h = Math.max(h, w * background.getIconHeight() / background.getIconWidth());
                // Drawn 55 px left of the panel edge, with y = height - h so the image's bottom
                // meets the panel's bottom.
                g.drawImage(background.getImage(), -55, getHeight() - h, w, h, null);

                super.paint(g);
            }
        };
        topPanel.setOpaque(false);
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        topPanel.setBorder(BorderFactory.createEmptyBorder(20, 60, 60, 60));
        JPanel pnlTitle = new JPanel();
        pnlTitle.setOpaque(false);
        pnlTitle.setLayout(new BoxLayout(pnlTitle, BoxLayout.X_AXIS));
        JLabel titleLabel = new JLabel();
        titleLabel.setOpaque(false);
        titleLabel.setForeground(new Color(204, 255, 0));
        titleLabel.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 18, true, false));
        titleLabel.setText(getProperty("IDS_MENU_MODIFY_PASSOWRD"));
        pnlTitle.add(titleLabel);
        pnlTitle.add(Box.createHorizontalGlue());
        topPanel.add(pnlTitle);
        topPanel.add(Box.createVerticalStrut(20));
        JPanel mesPanel = new JPanel();
        mesPanel.setOpaque(false);

        mesPanel.setLayout(new BoxLayout(mesPanel, BoxLayout.X_AXIS));
        mesPanel.setFont(font13b);
        JLabel mesLabel = new JLabel();
        mesLabel.setOpaque(false);
        mesLabel.setForeground(new Color(228, 224, 229));
        mesLabel.setFont(font13b);

        // HTML markup makes the label show the two description strings as separate paragraphs.
        mesLabel.setText("<html><body><p>" + getProperty("IDS_MODIFY_PASSWORD_DESC") + "</p><p>" + getProperty("IDS_MODIFY_PASSWORD_DESC2") + "</p><body></html>");
        mesPanel.add(mesLabel);
        mesPanel.add(Box.createHorizontalGlue());
        topPanel.add(mesPanel);
        topPanel.add(Box.createVerticalStrut(20));


        //mail
        JPanel pnlEmail = new JPanel();
        pnlEmail.setOpaque(false);
        pnlEmail.setLayout(new BoxLayout(pnlEmail, BoxLayout.X_AXIS));
        JLabel lblInputEmail = new JLabel(getProperty("IDS_CONTACTS_ADD_BY_EMAIL"));

        lblInputEmail.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13));
        lblInputEmail.setForeground(Color.WHITE);
        pnlEmail.add(lblInputEmail);
        pnlEmail.add(Box.createHorizontalStrut(5));

        _mailField.setSize(395, 26);
        // The field starts with MyMain.hostName and stays editable.
        _mailField.setText(MyMain.hostName);
        pnlEmail.add(_mailField);
        topPanel.add(pnlEmail);

        //button
        JPanel pnlButton = new JPanel();
        pnlButton.setLayout(new BoxLayout(pnlButton, BoxLayout.X_AXIS));
        pnlButton.setOpaque(false);
        pnlButton.add(Box.createHorizontalGlue());
        _btnConfirm = DarkButton.createButton26(null, getProperty("IDS_BUTTON_OK"), font12b, 18, 18, 0);
        _btnCancel = DarkButton.createButton26(null, getProperty("IDS_BUTTON_CANCEL"), font12b, 18, 18, 0);

        //confirm button 
        _btnConfirm.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is hidden before the external program starts.
                setVisible(false);

                Constants constants = new Constants();
                String zhuibarWebURL = constants.getSupportZhuibarUrl();
                String hostZhuibarName = getModel().getAttendeeModel().getHost().getAttendeeName();
                Locale myLocale = Locale.getDefault();
                String languageStr = myLocale.toString();
                String langType = "";
                // Only zh_CN and zh_TW are used directly as folder names. Every other locale,
                // English or not, maps to en, so fr_FR gives en.
                if ("zh_CN".equals(languageStr)) {
                    langType = languageStr;
                } else if ("zh_TW".equals(languageStr)) {
                    langType = languageStr;
                } else if (languageStr.startsWith("en")) {
                    System.out.println("English Language.....");
                    langType = "en";
                } else {
                    langType = "en";
                }

                // Builds ZBM_Frame.exe /Buy "<host name>"
                // <url>/protected/Plugins/html/<lang>/changePW.php?account=<hostName>.
                // The process is started with an argument array, so each part stays one argument.
                String commandPart = " /Buy \"" + hostZhuibarName + "\" "
                        + zhuibarWebURL + "/protected/Plugins/html/" + langType + "/changePW.php?"
                        + "account=" + MyMain.hostName;
                String zbm_Buy_Exe = "ZBM_Frame.exe";
                // This joined string is used only for the log line below.
                String command = zbm_Buy_Exe + commandPart;
                System.out.println("Process Run [Command] : " + command);
                Process runVnc = null;
                try {
                    // A failure, such as a missing executable, is only printed, and the dialog
                    // stays hidden. The returned Process is never waited on or read.
                    runVnc = Runtime.getRuntime().exec(new String[] {zbm_Buy_Exe, "/Buy", hostZhuibarName,
                            zhuibarWebURL + "/protected/Plugins/html/" + langType + "/changePW.php?"
                            + "account=" + MyMain.hostName});
                } catch (Exception ee) {
                    ee.printStackTrace();
                }


            }
        });

        //cancel button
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
     * Only hides the dialog; the singleton instance and its field contents stay for the next
     * showDialog.
     */
    public void CancelAction() {
        setVisible(false);


    }

    public static void main(String args[]) {

    }
}
