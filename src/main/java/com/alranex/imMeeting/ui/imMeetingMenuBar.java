/*
 * Builds the main window's menu bar from localized text keys and dispatches its clicks. Each
 * item's action command is its text key, and actionPerformed matches that key to one of two
 * actions: open a dialog through the shared model, or start a browser process on a web page. Each
 * web link is built from a base address, a page code, the encoded host name and the password
 * captured when the bar is created. The model must be set before any menu is built, because every
 * label and the font name are looked up through it.
 */
package com.alranex.imMeeting.ui;

import com.alranex.Constants;
import com.alranex.MyMain;
import com.alranex.client.QuerySpecialChar;
import com.alranex.common.Base64Coder;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.dialog.AboutDialog;
import com.alranex.imMeeting.ui.dialog.AudioSetupDialog;
import com.alranex.imMeeting.ui.dialog.ImportContactsDialog;
import com.alranex.imMeeting.ui.dialog.MeetingEndDialog;
import com.alranex.imMeeting.ui.dialog.MeetingInterrupt;
import com.alranex.imMeeting.ui.dialog.ModifyPasswordDialog;
import com.alranex.imMeeting.ui.dialog.VideoSetupDialog;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Menu bar of the main window; its items open dialogs or launch the browser on web pages.
 */
public class imMeetingMenuBar extends JMenuBar implements ActionListener {

    private static imMeetingMenuBar _instance = null;

    public imMeetingMenuBar(imMeetingModel model) {
        // This must come before addMenu, because getProperty reads the model and a null model
        // would fail on the very first label.
        setModel(model);
        // A new component has not been laid out yet, so getWidth() returns 0 here. The preferred
        // size therefore really only fixes the bar's height at 26 pixels.
        setPreferredSize(new Dimension(getWidth(), 26));

        setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        addMenu();
        this.setBackground(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.DefaultBackground));
    }

    /**
     * Menus appear left to right in call order, so reordering these calls reorders the bar. Each
     * create method returns a fully populated menu.
     */
    private void addMenu() {
        add(createAccountMenu());
        add(createContactMenu());
        add(createHistoryMenu());
        add(createTodayCalendarMenu());
        add(createMyWebDeskMenu());
        add(createConfigurationMenu());
        add(createLanguageMenu());
        add(createHelpMenu());
    }

    /**
     * The key serves as both the label lookup and the action command. actionPerformed must
     * therefore compare against the key, not the displayed text, which changes with the language.
     * A fresh 13-point font is built for each item from the font name stored under
     * IDS_MAINFRAME_FONT.
     */
    private void addMenuItem(JMenu mnu, String id) {
        JMenuItem mni = new JMenuItem(getProperty(id));
        mni.setActionCommand(id);
        mni.addActionListener(this);
        Font font13 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
        mni.setFont(font13);
        // A non-opaque item does not paint its own background, so whatever is behind it shows
        // through.
        mni.setOpaque(false);
        mnu.add(mni);
    }
    /**
     * 12 is java.awt.Cursor.HAND_CURSOR. Instance field initializers run before the constructor
     * body, so this is already set when addMenu reaches createMenu, even though it is declared
     * further down.
     */
    Cursor CURSOR_HAND = new Cursor(12);

    /**
     * Styles only the menu title, white text on the defined default background; its items get
     * their font separately in addMenuItem.
     */
    private JMenu createMenu(String id) {
        JMenu mnu = new JMenu(getProperty(id));
        mnu.setCursor(CURSOR_HAND);
        Font font13 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);

        mnu.setFont(font13);
        mnu.setBackground(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.DefaultBackground));

        mnu.setForeground(Color.white);
        return mnu;
    }

    /**
     * Item order here is the drop-down order. The MODIFY_PASSOWRD key spelling has to match both
     * the resource key and the branch in actionPerformed.
     */
    private JMenu createAccountMenu() {

        JMenu mnu = createMenu("IDS_MENU_ACCOUNT");
        addMenuItem(mnu, "IDS_MENU_ACCOUNT_VERIFY");
        addMenuItem(mnu, "IDS_MENU_MODIFY_PASSOWRD");
        addMenuItem(mnu, "IDS_MENU_ACCOUNT_LOGOFF");
        addMenuItem(mnu, "IDS_MENU_ACCOUNT_EXIT");
        return mnu;
    }

    /**
     * The CALANDAR spelling likewise has to match the resource key and its actionPerformed branch.
     */
    private JMenu createHistoryMenu() {
        JMenu mnu = createMenu("IDS_MENU_HISTORY");
        addMenuItem(mnu, "IDS_MENU_HISTORY_MEETING_HISTORY");
        addMenuItem(mnu, "IDS_MENU_HISTORY_DETAIL");
        addMenuItem(mnu, "IDS_MENU_HISTORY_EVENT");
        addMenuItem(mnu, "IDS_MENU_HISTORY_TODO");
        addMenuItem(mnu, "IDS_MENU_HISTORY_CALANDAR");

        addMenuItem(mnu, "IDS_MENU_HISTORY_FILE");
        return mnu;
    }

    /**
     * The menu title and its single item share one key, so both show the same text. Clicking the
     * item opens the page with the TODAY code.
     */
    private JMenu createTodayCalendarMenu() {
        JMenu mnu = createMenu("IDS_MENU_HISTORY_TODAYCALENDAR");
        addMenuItem(mnu, "IDS_MENU_HISTORY_TODAYCALENDAR");
        return mnu;
    }

    /**
     * Same pattern as the today menu: one key for title and item, and the item opens the page with
     * the OFFICE code.
     */
    private JMenu createMyWebDeskMenu() {
        JMenu mnu = createMenu("IDS_MENU_MYDESK");
        addMenuItem(mnu, "IDS_MENU_MYDESK");
        return mnu;
    }

    /**
     * Import opens a dialog in the application, while manage opens the page with the CONTACT code.
     */
    private JMenu createContactMenu() {
        JMenu mnu = createMenu("IDS_MENU_CONTACT");
        addMenuItem(mnu, "IDS_MENU_CONTACT_IMPORT");
        addMenuItem(mnu, "IDS_MENU_CONTACT_MANAGE");

        return mnu;
    }

    private JMenu createLanguageMenu() {
        JMenu mnu = createMenu("IDS_SIGNIN_MENUBAR_LANGUAGE");
        addMenuItem(mnu, "IDS_SIGNIN_MENUBAR_LANGUAGE_SIM_ITEM");
        addMenuItem(mnu, "IDS_SIGNIN_MENUBAR_LANGUAGE_TRA_ITEM");
        addMenuItem(mnu, "IDS_SIGNIN_MENUBAR_LANGUAGE_EN_ITEM");

        return mnu;
    }

    /**
     * The two items open the audio and video setup dialogs, each obtained through the model.
     */
    private JMenu createConfigurationMenu() {
        JMenu mnu = createMenu("IDS_MENU_CONFIGURATION");
        addMenuItem(mnu, "IDS_MENU_CONFIGURATION_AUDIO");
        addMenuItem(mnu, "IDS_MENU_CONFIGURATION_VIDEO");
        return mnu;
    }

    /**
     * Of these items, contact opens the support page without credentials and about opens
     * AboutDialog.
     */
    private JMenu createHelpMenu() {
        JMenu mnu = createMenu("IDS_MENU_HELP");
        addMenuItem(mnu, "IDS_MENU_HELP_SEARCH");
        addMenuItem(mnu, "IDS_MENU_HELP_FAQ");
        addMenuItem(mnu, "IDS_MENU_HELP_CONTACT");
        addMenuItem(mnu, "IDS_MENU_HELP_ABOUT");
        return mnu;
    }
    private static final String ResponseTest = "ResponseTest";
    private static final String Interaction = "Interaction";
    private static final String Hostaction1 = "AskSpeak";
    private static final String Hostaction2 = "AskPresenter";
    private static final String Hostaction3 = "AskControl";
    private static final String Hostaction4 = "AssignPresenter";
    private static final String Hostaction5 = "MeetingInterrupt";

    private JMenu createOptionMenu() {
        JMenu mnu = new JMenu("Options");

        JMenuItem mniMultiLanguage = new JMenuItem(ResponseTest);
        mniMultiLanguage.setActionCommand(ResponseTest);
        mniMultiLanguage.addActionListener(this);
        mnu.add(mniMultiLanguage);


        JMenuItem mniInteraction = new JMenuItem(Interaction);
        mniInteraction.setActionCommand(Interaction);
        mniInteraction.addActionListener(this);
        mnu.add(mniInteraction);

        JMenuItem mniHostaction = new JMenuItem(Hostaction1);
        mniHostaction.setActionCommand(Hostaction1);
        mniHostaction.addActionListener(this);
        mnu.add(mniHostaction);

        JMenuItem mniHostaction2 = new JMenuItem(Hostaction2);
        mniHostaction2.setActionCommand(Hostaction2);
        mniHostaction2.addActionListener(this);
        mnu.add(mniHostaction2);

        JMenuItem mniHostaction3 = new JMenuItem(Hostaction3);
        mniHostaction3.setActionCommand(Hostaction3);
        mniHostaction3.addActionListener(this);
        mnu.add(mniHostaction3);

        JMenuItem mniHostaction4 = new JMenuItem(Hostaction4);
        mniHostaction4.setActionCommand(Hostaction4);
        mniHostaction4.addActionListener(this);
        mnu.add(mniHostaction4);


        JMenuItem mniHostaction5 = new JMenuItem(Hostaction5);
        mniHostaction5.setActionCommand(Hostaction5);
        mniHostaction5.addActionListener(this);
        mnu.add(mniHostaction5);

        return mnu;
    }
    /**
     * Supplies the base web address through getSupportZhuibarUrl, which is read again on every
     * action event.
     */
    public Constants constants = new Constants();

    private JMenu createTestMenu() {
        JMenu mnu = new JMenu("Test");
        JMenuItem mniTest1 = new JMenuItem(Test1);
        mniTest1.setActionCommand("IDS_MENU_ACCOUNT_EXIT");
        mniTest1.addActionListener(this);
        mnu.add(mniTest1);

        JMenuItem mniTest2 = new JMenuItem(Test2);
        mniTest2.setActionCommand(Test2);
        mniTest2.addActionListener(this);
        mnu.add(mniTest2);

        JMenuItem mniTest3 = new JMenuItem(Test3);
        mniTest3.setActionCommand(Test3);
        mniTest3.addActionListener(this);
        mnu.add(mniTest3);

        JMenuItem mniTest4 = new JMenuItem(Test4);
        mniTest4.setActionCommand(Test4);
        mniTest4.addActionListener(this);
        mnu.add(mniTest4);

        JMenuItem mniTest5 = new JMenuItem(Test5);
        mniTest5.setActionCommand(Test5);
        mniTest5.addActionListener(this);
        mnu.add(mniTest5);
        return mnu;
    }
    private static final String Test1 = "Test1";
    private static final String Test2 = "MessageBox1";
    private static final String Test3 = "MessageBox2";
    private static final String Test4 = "MessageBox3";
    private static final String Test5 = "MessageBox4";
    /**
     * Browser executable path, quoted because it contains spaces. Each web command is this path, a
     * space, then the URL.
     */
    String defaultCmd = "\"C:\\Program Files\\Internet Explorer\\iexplore\"";
    /**
     * Copied once when the instance is created. A later change to MyMain.psw is not seen by the
     * links or by hidePassword.
     */
    String strPsw = MyMain.psw;

    @Override
    public void actionPerformed(ActionEvent e) {

        String strCmd = e.getActionCommand();
        // The base is joined directly to page paths such as "index.php?..." and "support". Any
        // trailing slash therefore has to come from the base value itself.
        String zhuibarWebURL = constants.getSupportZhuibarUrl();
        String zhuibarWebUrl;
        
        // The host name is turned into UTF-8 bytes, Base64-encoded, then passed through
        // QuerySpecialChar.queryMethod before it goes into the UID parameter. This runs on every
        // event, including ones that only open a dialog.
        String strName = MyMain.hostName;
        try {
            strName = new String(Base64Coder.encode(strName.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(imMeetingMenuBar.class.getName()).log(Level.SEVERE, null, ex);
        }
        strName = QuerySpecialChar.queryMethod(strName);

        if (strCmd.equals("IDS_MENU_ACCOUNT_VERIFY")) {
            zhuibarWebUrl = zhuibarWebURL + "index.php?" + "aid=im&AT=ACCOUNT&" + "UID=" + strName + "&" + "PW=" + strPsw;
            String urlLink = defaultCmd + " " + zhuibarWebUrl;

            try {
                // Runs the browser as a separate process without waiting for it. A failure to
                // start is caught and printed, so the menu stays usable.
                Runtime.getRuntime().exec(urlLink);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            // The printed line goes through hidePassword, so the password is masked on standard
            // output.
            System.out.println("Account command executed:[" + hidePassword(urlLink) + "]");
        } else if (strCmd.equals("IDS_MENU_MODIFY_PASSOWRD")) {
            // The password dialog is obtained through the model and shown; nothing else happens
            // after showDialog returns.
            ModifyPasswordDialog.getInstance(getModel()).showDialog();
        } else if (strCmd.equals("IDS_MENU_ACCOUNT_EXIT")) {


            // The title height is set before showDialog, and dispose runs once showDialog returns.
            MeetingEndDialog dlgEndDialog = MeetingEndDialog.getInstance(getModel());
            dlgEndDialog.setTitleHeight(28);
            dlgEndDialog.showDialog();
            dlgEndDialog.dispose();


        } else if (strCmd.equals("IDS_MENU_ACCOUNT_LOGOFF")) {
        } else if (strCmd.equals("IDS_MENU_HISTORY_DETAIL")) {
            // The detail item uses the MEETING page code.
            zhuibarWebUrl = zhuibarWebURL + "index.php?" + "aid=im&AT=MEETING&" + "UID=" + strName + "&" + "PW=" + strPsw;
            String urlLink = defaultCmd + " " + zhuibarWebUrl;

            try {
                Runtime.getRuntime().exec(urlLink);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            System.out.println("Meeting Track  command executed:[" + hidePassword(urlLink) + "]");
        } else if (strCmd.equals("IDS_MENU_HISTORY_MEETING_HISTORY")) {
            // The meeting history item uses the MEETINGDETAIL page code.
            zhuibarWebUrl = zhuibarWebURL + "index.php?" + "aid=im&AT=MEETINGDETAIL&" + "UID=" + strName + "&" + "PW=" + strPsw;
            String urlLink = defaultCmd + " " + zhuibarWebUrl;

            try {
                Runtime.getRuntime().exec(urlLink);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            System.out.println("CALENDAR command executed:[" + hidePassword(urlLink) + "]");

        } else if (strCmd.equals("IDS_MENU_HISTORY_EVENT")) {
            // The event item uses the DATE page code.
            zhuibarWebUrl = zhuibarWebURL + "index.php?" + "aid=im&AT=DATE&" + "UID=" + strName + "&" + "PW=" + strPsw;
            String urlLink = defaultCmd + " " + zhuibarWebUrl;

            try {
                Runtime.getRuntime().exec(urlLink);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            System.out.println("DATE EVENT command executed:[" + hidePassword(urlLink) + "]");

        } else if (strCmd.equals("IDS_MENU_HISTORY_TODO")) {
            zhuibarWebUrl = zhuibarWebURL + "index.php?" + "aid=im&AT=TODO&" + "UID=" + strName + "&" + "PW=" + strPsw;
            String urlLink = defaultCmd + " " + zhuibarWebUrl;

            try {
                Runtime.getRuntime().exec(urlLink);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            System.out.println("TODO command executed:[" + hidePassword(urlLink) + "]");
        } else if (strCmd.equals("IDS_MENU_HISTORY_CALANDAR")) {
            zhuibarWebUrl = zhuibarWebURL + "index.php?" + "aid=im&AT=CALENDAR&" + "UID=" + strName + "&" + "PW=" + strPsw;
            String urlLink = defaultCmd + " " + zhuibarWebUrl;

            try {
                Runtime.getRuntime().exec(urlLink);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            System.out.println("CALENDAR command executed:[" + hidePassword(urlLink) + "]");

        } else if (strCmd.equals("IDS_MENU_HISTORY_FILE")) {
            // The file item uses the FILEMANAGER page code with the same credentials as the other
            // web branches.
            zhuibarWebUrl = zhuibarWebURL + "index.php?" + "aid=im&AT=FILEMANAGER&" + "UID=" + strName + "&" + "PW=" + strPsw;
            String urlLink = defaultCmd + " " + zhuibarWebUrl;

            try {
                Runtime.getRuntime().exec(urlLink);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            System.out.println("FILEMANAGER command executed:[" + hidePassword(urlLink) + "]");
        } else if (strCmd.equals("IDS_MENU_HISTORY_TODAYCALENDAR")) {
            zhuibarWebUrl = zhuibarWebURL + "index.php?" + "aid=im&AT=TODAY&" + "UID=" + strName + "&" + "PW=" + strPsw;
            String urlLink = defaultCmd + " " + zhuibarWebUrl;

            try {
                Runtime.getRuntime().exec(urlLink);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            System.out.println("FILEMANAGER command executed:[" + hidePassword(urlLink) + "]");

        } else if (strCmd.equals("IDS_MENU_CONFIGURATION_AUDIO")) {
            // The audio setup dialog is obtained with getInstance and the model, then shown.
            AudioSetupDialog.getInstance(getModel()).showDialog();

        } else if (strCmd.equals("IDS_MENU_CONFIGURATION_VIDEO")) {
            // The video setup dialog follows the same pattern as the audio one.
            VideoSetupDialog.getInstance(getModel()).showDialog();

        } else if (strCmd.equals("IDS_MENU_CONTACT_IMPORT")) {
            // Contact import stays inside the application as a dialog instead of opening a web
            // page.
            ImportContactsDialog.getInstance(getModel()).showDialog();

        } else if (strCmd.equals("IDS_MENU_CONTACT_MANAGE")) {

            // Same link shape as the account branch, with the CONTACT page code.
            zhuibarWebUrl = zhuibarWebURL + "index.php?" + "aid=im&AT=CONTACT&" + "UID=" + strName + "&" + "PW=" + strPsw;
            String urlLink = defaultCmd + " " + zhuibarWebUrl;

            try {
                Runtime.getRuntime().exec(urlLink);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            System.out.println("Contact Manage command executed:[" + hidePassword(urlLink) + "]");

        } else if (strCmd.equals("IDS_MENU_MYDESK")) {
            zhuibarWebUrl = zhuibarWebURL + "index.php?" + "aid=im&AT=OFFICE&" + "UID=" + strName + "&" + "PW=" + strPsw;
            String urlLink = defaultCmd + " " + zhuibarWebUrl;

            try {
                Runtime.getRuntime().exec(urlLink);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            System.out.println("OFFICE command executed:[" + hidePassword(urlLink) + "]");

        } else if (strCmd.equals("IDS_SIGNIN_MENUBAR_LANGUAGE_SIM_ITEM")) {
        } else if (strCmd.equals("IDS_SIGNIN_MENUBAR_LANGUAGE_TRA_ITEM")) {
        } else if (strCmd.equals("IDS_SIGNIN_MENUBAR_LANGUAGE_EN_ITEM")) {
        } else if (strCmd.equals("IDS_MENU_HELP_SEARCH")) {
        } else if (strCmd.equals("IDS_MENU_HELP_FAQ")) {
        } else if (strCmd.equals("IDS_MENU_HELP_CONTACT")) {
            // No UID or PW is appended here, which is why this link is printed directly rather
            // than through hidePassword.
            zhuibarWebUrl = zhuibarWebURL + "support";
            String urlLink = defaultCmd + " " + zhuibarWebUrl;

            try {
                Runtime.getRuntime().exec(urlLink);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            System.out.println("Contact command executed:[" + urlLink + "]");

        } else if (strCmd.equals("IDS_MENU_HELP_ABOUT")) {
            // The about dialog is obtained through the model and shown.
            AboutDialog aboutDial = AboutDialog.getInstance(getModel());
            aboutDial.showDialog();
        } else if (strCmd == Test2 || strCmd == Test3 || strCmd == Test4 || strCmd == Test5 || strCmd == Interaction
                || strCmd == Hostaction1 || strCmd == Hostaction2 || strCmd == Hostaction3 || strCmd == Hostaction4) {
        } else if (strCmd == Hostaction5) {

            MeetingInterrupt dlgPresenter = new MeetingInterrupt(getModel());
            dlgPresenter.showDialog();
        } else if (strCmd.equals(ResponseTest)) {
        }
    }

    /**
     * Assigned only by setModel, which the constructor calls first. Every label lookup and every
     * dialog built here goes through this reference.
     */
    private imMeetingModel _mdl = null;

    /**
     * Sets the current Model
     *
     * @param model - new Model
     */
    private void setModel(imMeetingModel model) {
        // Called once, from the constructor, before any menu or item is created.
        _mdl = model;
    }

    /**
     * Gets current model
     *
     * @return current model
     */
    private imMeetingModel getModel() {
        // Dialog getInstance calls receive this same model, so they share the state the bar was
        // built with.
        return _mdl;
    }

    /**
     * Gets a string by giving the string's key
     *
     * @param key - string key
     * @return the string associated with the specified key
     */
    private String getProperty(String key) {
        // Dereferences the model directly, so a call made before setModel throws
        // NullPointerException.
        return getModel().getProperty(key);
    }

    /**
     * Masks the password parameter of a command line before it is printed.
     */
    private String hidePassword(String urlLink) {
        // Replaces every occurrence of the exact text "PW=" followed by the captured password.
        // With strPsw "abc", "...&PW=abc" prints as "...&PW=***"; a link without that text is
        // returned unchanged.
        return urlLink.replace("PW=" + strPsw, "PW=***");
    }
}
