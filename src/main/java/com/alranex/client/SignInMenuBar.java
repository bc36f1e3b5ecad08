/*
 * Builds the 26-pixel-high black sign-in menu bar with account, language and help menus, taking
 * every label from the shared model's properties by key. The account menu's logout item drives the
 * main flow. closeMeetingExisted asks getProcess whether helper executables appear in the system's
 * process listing. It ends them through TestKill, or writes a CLOSE flag file when the assistance
 * panel shows a hosted meeting. The item then hides the meeting frame, removes the tray icon, logs
 * out, shows the end dialog and exits the JVM. init runs once from the constructor, and every
 * listener shares the singleton model.
 */
package com.alranex.client;

import com.alranex.SignIn;
import com.alranex.imMeeting.model.NetModuleWrapper;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.imMeetingTrayIcon;
import com.alranex.imMeeting.zbMeetingFrame;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;

public class SignInMenuBar extends javax.swing.JMenuBar {
    
    /**
     * Singleton model shared with the rest of the client; it supplies every menu label and is
     * passed to each dialog this bar opens.
     */
    private imMeetingModel mdlMeeting = imMeetingModel.getInstance();
    
    /**
     * Menus and items kept as fields are created in init; the account menu and its items, the help
     * menu and the about item stay local to init.
     */
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenu jMenu3;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JMenuItem jMenuItem3;
    private javax.swing.JMenuItem jMenuItem4;
    private javax.swing.JMenuItem jMenuItem5;
    private javax.swing.JMenuItem jMenuItem6;
    private javax.swing.JMenuItem jMenuItem7;
    private javax.swing.JMenuItem jMenuItem8;
    private javax.swing.JMenuItem jMenuItem9;
    private javax.swing.JMenuItem jMenuItem10;

    public SignInMenuBar() {
        // getWidth() is still 0 while the constructor runs, so only the 26-pixel height is fixed
        // here and the width is left to the layout.
        this.setPreferredSize(new Dimension(this.getWidth(), 26));
        setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        init();
        this.setBackground(new java.awt.Color(0, 0, 0));
    }

    public void init() {
        
        // One hand cursor instance is shared by all four top-level menus.
        Cursor  CURSOR_HAND = new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR);
        javax.swing.JMenu menuIMMeeting = new javax.swing.JMenu();
        menuIMMeeting.setCursor(CURSOR_HAND);
        menuIMMeeting.setBackground(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.DefaultBackground));
        menuIMMeeting.setForeground(Color.white);
        javax.swing.JMenuItem menuItemExit = new javax.swing.JMenuItem();
        JMenuItem mni = new javax.swing.JMenuItem();
        JMenuItem modifyPSW = new javax.swing.JMenuItem();
        jMenu1 = new javax.swing.JMenu();
        jMenu1.setCursor(CURSOR_HAND);
        jMenu1.setBackground(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.DefaultBackground));
        jMenu1.setForeground(Color.white);
        jMenuItem5 = new javax.swing.JMenuItem();
        jMenuItem6 = new javax.swing.JMenuItem();
        jMenuItem7 = new javax.swing.JMenuItem();
        jMenu3 = new javax.swing.JMenu();
        jMenu3.setCursor(CURSOR_HAND);
        jMenu3.setBackground(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.DefaultBackground));
        jMenu3.setForeground(Color.white);
        jMenuItem8 = new javax.swing.JMenuItem();
        jMenuItem9 = new javax.swing.JMenuItem();
        jMenuItem10 = new javax.swing.JMenuItem();
        javax.swing.JMenu helpMenu = new javax.swing.JMenu();
        helpMenu.setCursor(CURSOR_HAND);
        helpMenu.setBackground(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.DefaultBackground));
        helpMenu.setForeground(Color.white);
        jMenuItem2 = new javax.swing.JMenuItem();
        jMenuItem3 = new javax.swing.JMenuItem();
        jMenuItem4 = new javax.swing.JMenuItem();
        javax.swing.JMenuItem aboutMenuItem = new javax.swing.JMenuItem();
        menuIMMeeting.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_ACOUNT_ITEM"));
        // Component names give each menu a fixed lookup key independent of the translated text.
        menuIMMeeting.setName("menuIMMeeting"); // NOI18N
        //modify password menu item
        modifyPSW.setText(mdlMeeting.getProperty("IDS_MENU_MODIFY_PASSOWRD"));
        modifyPSW.setName("modifyPSW");
        modifyPSW.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                // Opening the password dialog goes through its getInstance(model) accessor.
                com.alranex.imMeeting.ui.dialog.ModifyPasswordDialog.getInstance(mdlMeeting).showDialog();
            }
        });
        menuItemExit.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                try {
                    // The Exit item only hides the sign-in window; the catches cover the checked
                    // exceptions SignIn.getInstance declares.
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
        // Logout item: the steps below run in order on the event thread, and the whole sequence
        // blocks it until the JVM exits.
        mni.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                try {
                    // Helper processes and any hosted meeting are closed first, before the frame
                    // and tray icon go away.
                    closeMeetingExisted();

                    // Tests the no-argument getInstance for null before calling
                    // getInstance(mdlMeeting), so the frame is only hidden and disposed if one
                    // already exists and is visible.
                    if (zbMeetingFrame.getInstance() != null && zbMeetingFrame.getInstance().isVisible()) {
                        zbMeetingFrame.getInstance(mdlMeeting).setVisible(false);
                        zbMeetingFrame.getInstance(mdlMeeting).dispose();
                    }
                    //tray icon
                    java.awt.SystemTray.getSystemTray().remove(imMeetingTrayIcon.getInstance(mdlMeeting));
                    // Logout is sent after the tray icon is removed and before the end dialog
                    // appears.
                    NetModuleWrapper.setLogOut();
                    com.alranex.imMeeting.ui.dialog.MeetingEndDialog dlgEndDialog =
                            com.alranex.imMeeting.ui.dialog.MeetingEndDialog.getInstance(mdlMeeting);
                    //set title bar height
                    dlgEndDialog.setTitleHeight(28);
                    dlgEndDialog.showDialog();

                    // Waits 3000 ms after showDialog returns, then ends the JVM with status 1.
                    Thread.sleep(3000);
                    System.exit(1);
                    dlgEndDialog.dispose();
                } catch (InterruptedException ex) {
                
                }
            }
        });
        menuIMMeeting.add(mni);
        this.add(menuIMMeeting);
        // The language menu offers three entries whose listeners have empty bodies.
        jMenu3.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_LANGUAGE"));
        jMenu3.setName("menuLanguage"); // NOI18N

        jMenuItem8.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_LANGUAGE_SIM_ITEM"));
        jMenuItem8.setName("menuLanguageItemSim"); // NOI18N
        jMenuItem8.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        jMenu3.add(jMenuItem8);

        jMenuItem9.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_LANGUAGE_TRA_ITEM"));
        jMenuItem9.setName("menuLanguageItemTra"); // NOI18N
        jMenuItem9.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        jMenu3.add(jMenuItem9);

        jMenuItem10.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_LANGUAGE_EN_ITEM"));
        jMenuItem10.setName("menuLanguageItemEn"); // NOI18N
        jMenuItem10.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        jMenu3.add(jMenuItem10);
        this.add(jMenu3);

        helpMenu.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_HELP"));
        helpMenu.setName("menuHelp"); // NOI18N

        jMenuItem2.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_GUIDE_ITEM"));
        // Guide and FAQ entries are added disabled and have no listeners; only the contact entry
        // below is enabled and wired.
        jMenuItem2.setEnabled(false);
        jMenuItem2.setName("menuItemGuide");
        helpMenu.add(jMenuItem2);

        jMenuItem3.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_FAQ_ITEM"));
        jMenuItem3.setEnabled(false);
        jMenuItem3.setName("menuItemFAQ");
        helpMenu.add(jMenuItem3);

        jMenuItem4.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_CONTACT_ITEM"));
        jMenuItem4.setEnabled(true);
        jMenuItem4.setName("menuItemSupport");
        jMenuItem4.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                com.alranex.Constants constants = new com.alranex.Constants();
                String zhuibarWebURL = constants.getSupportZhuibarUrl();
                String defaultCmd = "\"C:\\Program Files\\Internet Explorer\\iexplore\"";
               String zhuibarWebUrl = zhuibarWebURL + "support";
                // The command line is the quoted browser path, a space, then the support base URL
                // with "support" appended.
                String urlLink = defaultCmd + " " + zhuibarWebUrl;
                try {
                    // Any launch failure is printed, and the command string is printed afterwards
                    // in both cases.
                    java.lang.Runtime.getRuntime().exec(urlLink);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                System.out.println("Contact command executed:[" + urlLink + "]");

            }
        });
        helpMenu.add(jMenuItem4);

        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showAboutBox();
            }
        });

        aboutMenuItem.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_ABOUT"));
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);
        this.add(helpMenu);
    }
    
    /**
     * Reports whether name occurs anywhere in the text output of a process-listing command,
     * closing the command's process before returning.
     */
    public boolean getProcess(String name) {

        boolean flag = false;


        String command = "";
        String OS= System.getProperty("os.name");
        System.out.println("GetProcess Existed ? OS Name : "+OS);
        // Exact matches only: "Windows Vista" and "Windows 7" use tasklist, and every other
        // os.name value, including other Windows releases, takes the qprocess branch.
        if (OS.equals("Windows Vista") || OS.equals("Windows 7")){
            command = "cmd /c tasklist"; //win7/vista
        }else{
            command = "cmd /c qprocess"; //winXP
            // Only on the qprocess branch is the name lowercased, e.g. "ZB_Meeting.exe" is
            // searched as "zb_meeting.exe".
            name = name.toLowerCase();
            System.out.println("XP process name tolowercase : "+name);
        }

        System.out.println(command);
        Process p = null;
        try {
            p = java.lang.Runtime.getRuntime().exec(command);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            InputStream os = p.getInputStream();
            byte b[] = new byte[256];
            int len;
            // read returns -1 at end of stream, which stops the loop; the output is then decoded
            // with the platform default charset.
            while ((len = os.read(b)) > 0) {
                baos.write(b, 0, len);
            }
            String s = baos.toString();
            
            // Plain substring test over the whole listing, so the name also matches inside a
            // longer process name or any other text in the output.
            if (s.indexOf(name) >= 0) {
               System.out.println("yes");
                flag = true;
            } else {
               System.out.println("no");
                flag = false;
            }
        } catch (IOException ex) {
            // On an IOException the flag keeps its initial false, so callers treat the process as
            // absent.
            Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (p != null) {
                closeProcess(p);
            }
        }
        return flag;

    }

    /**
     * Closes all three standard streams, ignoring close errors, and then destroys the process.
     */
    private static void closeProcess(Process p) {
        try {
            p.getInputStream().close();
            p.getOutputStream().close();
            p.getErrorStream().close();
        } catch (IOException ignored) {
        }
        p.destroy();
    }
    
    /**
     * Checks the helper executables one by one, each with its own listing command, and asks
     * TestKill to end each one that getProcess finds.
     */
    public void closeMeetingExisted() {
        boolean zbFrameExist = getProcess("ZBM_Frame.exe");
        System.out.println("ZBM_Frame.exe Existed : ? : " + zbFrameExist);
        if (zbFrameExist) {
            String restoreExe = "ZBM_Frame.exe";
            new TestKill().killProcess(restoreExe);
        }
        boolean mpcvncExist = getProcess("mpcvnc_32.exe");
        System.out.println("mpcvnc_32.exe Existed : ? : " + mpcvncExist);
        if (mpcvncExist) {
            String restoreExe = "mpcvnc_32.exe";
            new TestKill().killProcess(restoreExe);
        }
        boolean zbMeetingExist = getProcess("ZB_Meeting.exe");
        boolean hostExist = false;
        // A null assistance panel means no hosted meeting; otherwise a disabled invite button is
        // read as a meeting this client hosts.
        if (com.alranex.imMeeting.ui.assistance.zbAssistancePanel.getInstance() == null) {
            hostExist = false;
        } else {
            hostExist = !com.alranex.imMeeting.ui.assistance.zbAssistancePanel._btnInviteAttendee.isEnabled();
        }
        System.out.println("_btnInviteAttendee Enable ? : " + hostExist);
        if (zbMeetingExist || hostExist) {
            String meetingType = "";
            // When ZB_Meeting.exe is found, only the kill branch runs, even if hostExist is also
            // true.
            if (zbMeetingExist) {
                meetingType = "1";
                System.out.println("ReceiveInviteMeetingMsgDialog Action With Zb meeting exist ----- ");
                String restoreExe = "ZB_Meeting.exe";
                new TestKill().killProcess(restoreExe);
            } else if (hostExist) {
                meetingType = "2";
                System.out.println("ReceiveInviteMeetingMsgDialog Action With Host meeting exist ----- ");
                // For a hosted meeting, a CLOSE flag is written to commandClose.txt, resolved
                // against the working directory, and the write is logged.
                File commandFile = new File("commandClose.txt");
                String writeFlag = "CLOSE";
                WriteToFile commandFileWrite = new WriteToFile(commandFile);
                commandFileWrite.writeFlag2File(writeFlag);
                WriteLogFile.writeLog2File("ReceiveInviteMeetingMsgDialog---Write Command to File--" + writeFlag);
            }
        }


    }

    /**
     * @param evt
     */
    private void showProxySetting(java.awt.event.ActionEvent evt) {

        // The proxy dialog is disposed as soon as showDialog returns.
        ProxySetting proxySetting = ProxySetting.getInstance(mdlMeeting);
        proxySetting.showDialog();
        proxySetting.dispose();
    }

    /**
     * The About dialog is shown through the shared model and disposed once showDialog returns.
     */
    public void showAboutBox() {
        com.alranex.imMeeting.ui.dialog.AboutDialog aboutDial = com.alranex.imMeeting.ui.dialog.AboutDialog.
                getInstance(mdlMeeting);
        aboutDial.showDialog();
        aboutDial.dispose();
    }
}
