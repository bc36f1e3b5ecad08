/*
 * Builds the sign-in window's menu bar: an account menu, a language menu and a help menu, each
 * labelled with text looked up by key from the shared meeting model. Every action is an anonymous
 * listener attached inside init, which the constructor calls once. Most listeners hand off to a
 * singleton dialog obtained from the same model: password change, meeting end and About. The quit
 * item removes the tray icon, logs out, shows the end dialog and then stops the JVM. The support
 * item starts an external browser process.
 */
package com.alranex.client;

import com.alranex.Constants;
import com.alranex.SignIn;
import com.alranex.imMeeting.model.NetModuleWrapper;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.dialog.AboutDialog;
import com.alranex.imMeeting.ui.dialog.MeetingEndDialog;
import com.alranex.imMeeting.ui.dialog.ModifyPasswordDialog;
import com.alranex.imMeeting.ui.imMeetingTrayIcon;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.SystemTray;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Menu bar whose menus and items are created and wired in a single pass by init; all visible
 * wording comes from model property keys rather than literals.
 */
public class SignInMenuBar extends JMenuBar {

    /**
     * Shared model singleton; it supplies every label text and is handed to each dialog factory so
     * all dialogs read the same model.
     */
    private imMeetingModel mdlMeeting = imMeetingModel.getInstance();
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenu jMenu3;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JMenuItem jMenuItem5;
    private JMenuItem jMenuItem6;
    private JMenuItem jMenuItem7;
    private JMenuItem jMenuItem8;
    private JMenuItem jMenuItem9;
    private JMenuItem jMenuItem10;

    public SignInMenuBar() {
        // Only the 26-pixel height constrains anything here, because getWidth() is still 0 before
        // the bar has been laid out.
        setPreferredSize(new Dimension(getWidth(), 26));
        init();
        // The black background is applied after init, so it affects the bar itself; each menu sets
        // its own background colour inside init.
        setBackground(new Color(0, 0, 0));

    }

    public void init() {

        // One hand-cursor instance is shared by all four top-level menus.
        Cursor CURSOR_HAND = new Cursor(Cursor.HAND_CURSOR);
        JMenu menuIMMeeting = new JMenu();
        menuIMMeeting.setCursor(CURSOR_HAND);
        menuIMMeeting.setBackground(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.DefaultBackground));
        menuIMMeeting.setForeground(Color.white);
        JMenuItem menuItemExit = new JMenuItem();
        JMenuItem mni = new JMenuItem();
        JMenuItem modifyPSW = new JMenuItem();
        jMenu1 = new JMenu();
        jMenu1.setCursor(CURSOR_HAND);
        jMenu1.setBackground(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.DefaultBackground));
        jMenu1.setForeground(Color.white);
        jMenuItem5 = new JMenuItem();
        jMenuItem6 = new JMenuItem();
        jMenuItem7 = new JMenuItem();
        jMenu3 = new JMenu();
        jMenu3.setCursor(CURSOR_HAND);
        jMenu3.setBackground(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.DefaultBackground));
        jMenu3.setForeground(Color.white);
        jMenuItem8 = new JMenuItem();
        jMenuItem9 = new JMenuItem();
        jMenuItem10 = new JMenuItem();
        JMenu helpMenu = new JMenu();
        helpMenu.setCursor(CURSOR_HAND);
        helpMenu.setBackground(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.DefaultBackground));
        helpMenu.setForeground(Color.white);
        jMenuItem2 = new JMenuItem();
        jMenuItem3 = new JMenuItem();
        jMenuItem4 = new JMenuItem();
        JMenuItem aboutMenuItem = new JMenuItem();
        menuIMMeeting.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_ACOUNT_ITEM"));

        menuIMMeeting.setName("menuIMMeeting"); // NOI18N
        modifyPSW.setText(mdlMeeting.getProperty("IDS_MENU_MODIFY_PASSOWRD"));
        modifyPSW.setName("modifyPSW");
        modifyPSW.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Reuses the model-bound singleton password dialog rather than creating a new one
                // per click.
                ModifyPasswordDialog.getInstance(mdlMeeting).showDialog();
            }
        });
        menuItemExit.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                try {
                    // This hides the sign-in window but does not end the process. getInstance
                    // declares FileNotFoundException, IOException and AWTException; each is logged
                    // at SEVERE, and the application keeps running.
                    SignIn.getInstance().setVisible(false);
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(SignInMenuBar.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(SignInMenuBar.class.getName()).log(Level.SEVERE, null, ex);
                } catch (AWTException ex) {
                    Logger.getLogger(SignInMenuBar.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        menuItemExit.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_EXIT_ITEM"));
        menuItemExit.setName("menuItemExit"); // NOI18N
        menuIMMeeting.add(menuItemExit);

        mni.setText(mdlMeeting.getProperty("IDS_MENU_ACCOUNT_EXIT"));
        mni.setName("mni");
        mni.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                try {
                    // The order matters. The tray icon goes first so nothing is left in the tray
                    // after exit, then the network logout, then the end dialog, with a 28-pixel
                    // title bar, is shown.
                    SystemTray.getSystemTray().remove(imMeetingTrayIcon.getInstance(mdlMeeting));
                    NetModuleWrapper.setLogOut();
                    MeetingEndDialog dlgEndDialog = MeetingEndDialog.getInstance(mdlMeeting);
                    dlgEndDialog.setTitleHeight(28);
                    dlgEndDialog.showDialog();
                    // Waits 3000 ms and then ends the JVM with status 1. If the sleep is
                    // interrupted, the empty catch returns and no exit happens.
                    Thread.sleep(3000);
                    System.exit(1);
                    dlgEndDialog.dispose();
                } catch (InterruptedException ex) {
                }

            }
        });
        menuIMMeeting.add(mni);
        // Menus appear left to right in the order they are added: account, then language, then
        // help.
        add(menuIMMeeting);

        // The three language entries are added under this menu with simplified, traditional and
        // English label keys.
        jMenu3.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_LANGUAGE"));
        jMenu3.setName("menuLanguage");
        jMenuItem8.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_LANGUAGE_SIM_ITEM"));
        jMenuItem8.setName("menuLanguageItemSim");
        jMenuItem8.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
            }
        });
        jMenu3.add(jMenuItem8);
        jMenuItem9.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_LANGUAGE_TRA_ITEM"));
        jMenuItem9.setName("menuLanguageItemTra");
        jMenuItem9.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
            }
        });
        jMenu3.add(jMenuItem9);
        jMenuItem10.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_LANGUAGE_EN_ITEM"));
        jMenuItem10.setName("menuLanguageItemEn");
        jMenuItem10.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
            }
        });
        jMenu3.add(jMenuItem10);
        add(jMenu3);
        helpMenu.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_HELP"));
        helpMenu.setName("menuHelp"); // NOI18N

        jMenuItem2.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_GUIDE_ITEM"));
        // The guide and FAQ entries are added disabled; in the help menu only the contact and
        // About items respond to clicks.
        jMenuItem2.setEnabled(false);
        jMenuItem2.setName("menuItemGuide"); // NOI18N
        helpMenu.add(jMenuItem2);
        jMenuItem3.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_FAQ_ITEM"));
        jMenuItem3.setEnabled(false);
        jMenuItem3.setName("menuItemFAQ"); // NOI18N
        helpMenu.add(jMenuItem3);

        jMenuItem4.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_CONTACT_ITEM"));
        jMenuItem4.setEnabled(true);
        jMenuItem4.setName("menuItemSupport"); // NOI18N
        jMenuItem4.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                Constants constants = new Constants();
                // The command line is the quoted browser path, a space, then the support base URL
                // with "support" appended. For a base B, the argument becomes B + "support". Any
                // exec failure is printed, and the console line below is written either way.
                String zhuibarWebURL = constants.getSupportZhuibarUrl();
                String defaultCmd = "\"C:\\Program Files\\Internet Explorer\\iexplore\"";
                String zhuibarWebUrl = zhuibarWebURL + "support";
                String urlLink = defaultCmd + " " + zhuibarWebUrl;
                try {
                    Runtime.getRuntime().exec(urlLink);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                System.out.println("Contact command executed:[" + urlLink + "]");
            }
        });
        helpMenu.add(jMenuItem4);

        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Delegates to showAboutBox so the About dialog can also be opened from outside
                // this class.
                showAboutBox();
            }
        });
        aboutMenuItem.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_ABOUT"));
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        add(helpMenu);
    }

    /**
     * Gets the shared proxy dialog, shows it and disposes it afterwards. The singleton reference
     * is kept by ProxySetting, so a later call reuses the same window object.
     */
    private void showProxySetting(ActionEvent evt) {
        ProxySetting proxySetting = ProxySetting.getInstance(mdlMeeting);
        proxySetting.showDialog();
        proxySetting.dispose();
    }

    /**
     * Same show-then-dispose pattern for the singleton About dialog bound to the model.
     */
    public void showAboutBox() {
        AboutDialog aboutDial = AboutDialog.getInstance(mdlMeeting);
        aboutDial.showDialog();
        aboutDial.dispose();
    }
}
