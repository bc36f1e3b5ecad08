/*
 * Builds the right-click menu for one selected contact and runs the action each item stands for.
 * The constructor stores the contact's name, email, state and web id, wires every item to this
 * instance and picks which items appear from the state code. actionPerformed matches the event's
 * action command against the localized item labels, opens the matching dialog or browser page,
 * then clears the selection in zbAssistancePanel. item1 is one static item shared by every menu,
 * which lets DoTimerTask2 re-enable it; the other items belong to each instance.
 */
package com.alranex.client;

import com.alranex.Constants;
import com.alranex.SignIn;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.dialog.AddContactByEmailDialog;
import com.alranex.imMeeting.ui.dialog.AppointmentEventDialog;
import com.alranex.imMeeting.ui.dialog.AssignTaskDialog;
import com.alranex.imMeeting.ui.dialog.BlockContactDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * This class is the right-click PopupMenu.
 */
public class PopupMenuClass extends JPopupMenu implements ActionListener {

    private String contactSelectedName = "";
    private String contactSelectedEmail = "";
    private String contactSelectedState = "";
    private String contactSelectedWebId = "";
    private static imMeetingModel model = imMeetingModel.getInstance();
    private static ImageIcon item1Icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SPEAK_TO_SOME_ONE);
    private static ImageIcon item2Icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.DateAndEvent);
    private static ImageIcon item3Icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.Assignment);
    private static ImageIcon item4Icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.CHOOSE_ATTENDEE_TREE_ZHUIBAR_CONTACTS);
    private static ImageIcon item5Icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.ADD_CONTACT_ICON);
    private static ImageIcon item6Icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.BLOCK_SOMEONE_ICON);
    private static ImageIcon item6Icon_UnBlock = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.UNBLOCK_SOMEONE_ICON);
    private static ImageIcon item7Icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.STOP_THIS_SERVICE);
    /**
     * These labels double as action commands, since addMenuItem sets each item's command to its
     * text, so actionPerformed identifies items by these values.
     */
    private static String item1Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM1");
    private static String item2Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM2");
    private static String item3Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM3");
    private static String item4Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM4");
    private static String item5Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM5");
    private static String item6Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM6");
    private static String item6_unblock_Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM6_RELEASE");
    private static String item7Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM7");
    /**
     * Static fields initialise in textual order, so model, item1Icon and item1Str must stay
     * declared above this line, because addMenuItem reads them.
     */
    public static JMenuItem item1 = addMenuItem(item1Str, item1Icon);
    private JMenuItem item2 = addMenuItem(item2Str, item2Icon);
    private JMenuItem item3 = addMenuItem(item3Str, item3Icon);
    private JMenuItem item4 = addMenuItem(item4Str, item4Icon);
    private JMenuItem item5 = addMenuItem(item5Str, item5Icon);
    private JMenuItem item6 = addMenuItem(item6Str, item6Icon);
    private JMenuItem item6_unblock = addMenuItem(item6_unblock_Str, item6Icon_UnBlock);
    private JMenuItem item7 = addMenuItem(item7Str, item7Icon);

    public PopupMenuClass(String name, String email, String state, String webID) {
        contactSelectedName = name;
        contactSelectedEmail = email;
        contactSelectedState = state;
        contactSelectedWebId = webID;

        Font font13 = GuiSetup.createFont(model.getProperty("IDS_MAINFRAME_FONT"), 13);
        setFont(font13);

        setBackground(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.DefaultBackground));
        setForeground(Color.white);

        // English locales get a wider popup, 220 × 245 pixels, against 190 × 245 otherwise.
        if (SignIn.user.getLocalLanguage().startsWith("en")) {
            setPopupSize(220, 245);
        } else {
            setPopupSize(190, 245);
        }

        // Because item1 is shared, each earlier menu left its listener on it; removing every
        // PopupMenuClass listener first keeps exactly one, so a click acts only on the contact of
        // the newest menu.
        for (ActionListener l : item1.getActionListeners()) {
            if (l instanceof PopupMenuClass) {
                item1.removeActionListener(l);
            }
        }
        item1.addActionListener(this);
        item2.addActionListener(this);
        item3.addActionListener(this);
        item4.addActionListener(this);
        item5.addActionListener(this);
        item6.addActionListener(this);
        item6_unblock.addActionListener(this);
        item7.addActionListener(this);

        add(item1);
        add(item2);
        add(item3);
        add(item4);
        add(item5);

        // State "0" or "1" greys out item5, and state "3" swaps the block item for the unblock
        // item, so exactly one of the two is added.
        if ("0".equals(contactSelectedState) || "1".equals(contactSelectedState)) {
            item5.setEnabled(false);
        }

        if ("3".equals(contactSelectedState)) {  // current contact is locked.
            add(item6_unblock);
        } else {   // current contact is not locked.
            add(item6);
        }


        add(item7);
    }

    /**
     * Every item gets white text in the 13-point main font and is non-opaque so the popup
     * background shows through. The action command equals the label, so two items with the same
     * localized text would both be caught by the earlier branch in actionPerformed.
     */
    public static JMenuItem addMenuItem(String text, ImageIcon icon) {
        JMenuItem mni = new JMenuItem(text, icon);
        mni.setActionCommand(text);

        Font font13 = GuiSetup.createFont(model.getProperty("IDS_MAINFRAME_FONT"), 13);

        mni.setForeground(Color.white);
        mni.setFont(font13);
        mni.setOpaque(false);

        return mni;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Branches are tested in order, and the first label equal to the command wins.
        String strCmd = e.getActionCommand();
        if (strCmd.equals(item1Str)) {

            System.out.println("Right Click PopupMenu Item1------");

            setVisible(false);   // hide menu popup

            // openmeetingTime works as a one-shot gate: it is raised to 1 before
            // sendInviteAndOpenMeeting, so further clicks do nothing until DoTimerTask2 resets it
            // to 0 when the meeting ends.
            if (zbAssistancePanel.openmeetingTime == 0) {

                zbAssistancePanel.openmeetingTime++;

                zbAssistancePanel.getInstance().sendInviteAndOpenMeeting();

            }

        } else if (strCmd.equals(item2Str)) {
            System.out.println("Right Click PopupMenu Item2------");
            // From here on each branch shows its dialog, then clears the panel selection and the
            // selectedSuporterName list, so the next action starts with nothing selected.
            AppointmentEventDialog.getInstance(model, contactSelectedEmail, contactSelectedName).showDialog();
            zbAssistancePanel.getInstance().selectNull();
            zbAssistancePanel.selectedSuporterName.removeAllElements();
        } else if (strCmd.equals(item3Str)) {
            System.out.println("Right Click PopupMenu Item3------");
            AssignTaskDialog.getInstance(model, contactSelectedEmail, contactSelectedName).showDialog();
            zbAssistancePanel.getInstance().selectNull();
            zbAssistancePanel.selectedSuporterName.removeAllElements();
        } else if (strCmd.equals(item4Str)) {
            System.out.println("Right Click PopupMenu Item4------");
            visitSomeonefrontDesk(contactSelectedWebId);
            zbAssistancePanel.getInstance().selectNull();
            zbAssistancePanel.selectedSuporterName.removeAllElements();

        } else if (strCmd.equals(item5Str)) {
            System.out.println("Right Click PopupMenu Item5------");
            AddContactByEmailDialog.getInstance(model).showDialog(contactSelectedName);
            zbAssistancePanel.getInstance().selectNull();
            zbAssistancePanel.selectedSuporterName.removeAllElements();


        } else if (strCmd.equals(item6Str)) {
            System.out.println("Right Click PopupMenu Item6------");
            // Block, unblock and item7 all use BlockContactDialog and differ only in the second
            // argument: 0, 1 and 2.
            new BlockContactDialog(model, 0, contactSelectedName, contactSelectedWebId).showDialog();
            zbAssistancePanel.getInstance().selectNull();
            zbAssistancePanel.selectedSuporterName.removeAllElements();

        } else if (strCmd.equals(item6_unblock_Str)) { // un-block option
            System.out.println("Right Click PopupMenu Item6-unblock------");
            new BlockContactDialog(model, 1, contactSelectedName, contactSelectedWebId).showDialog();
            zbAssistancePanel.getInstance().selectNull();
            zbAssistancePanel.selectedSuporterName.removeAllElements();

        } else if (strCmd.equals(item7Str)) {
            System.out.println("Right Click PopupMenu Item7------");
            new BlockContactDialog(model, 2, contactSelectedName, contactSelectedWebId).showDialog();
            zbAssistancePanel.getInstance().selectNull();
            zbAssistancePanel.selectedSuporterName.removeAllElements();

        }

    }

    /**
     * Strips leading '0' characters; for example "000457" becomes "457". The id must hold a
     * non-zero character, since an empty or all-zero string makes charAt run past the end and
     * throw StringIndexOutOfBoundsException.
     */
    public String getWebIdPart(String webId) {
        int notZeroIndex = 0;

        while (webId.charAt(notZeroIndex) == '0') {
            notZeroIndex++;
        }

        String webIdPart = webId.substring(notZeroIndex);
        return webIdPart;
    }

    /**
     * String.valueOf turns null into the text "null" before encoding; every Java runtime must
     * support UTF-8, so the checked exception is rethrown unchecked, not handled.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the contact's page on the support site in a browser; UID, PW and TID are URL-encoded,
     * and TID is the target web id without its leading zeros.
     */
    public void visitSomeonefrontDesk(String toWebId) {
        String browserPath = "C:\\Program Files\\Internet Explorer\\iexplore";
        String defaultCmd = "\"" + browserPath + "\"";

        String strName = SignIn.user.getName();
        String strPsw = SignIn.user.getPassword();
        String strWebID = getWebIdPart(toWebId);
        Constants constants = new Constants();
        String zhuibarWebURL = constants.getSupportZhuibarUrl();

        String zhuibarWebUrl = zhuibarWebURL + "index.php?"
                + "aid=im&AT=TOOFFICE&"
                + "UID=" + encodeParam(strName) + "&"
                + "PW=" + encodeParam(strPsw) + "&"
                + "TID=" + encodeParam(strWebID);

        try {

            // The array form of exec passes the whole URL as one argument, with no shell to split
            // it at '&'.
            Runtime.getRuntime().exec(new String[]{browserPath, zhuibarWebUrl});
        } catch (Exception ee) {
            // On failure the error text is shown to the user, and the method returns before
            // anything is logged.
            ee.printStackTrace();
            JOptionPane.showMessageDialog(this, String.valueOf(ee.getMessage()));
            return;
        }
        // the password is masked in the logged command
        String loggedLink = defaultCmd + zhuibarWebURL + "index.php?"
                + "aid=im&AT=TOOFFICE&"
                + "UID=" + strName + "&"
                + "PW=***&"
                + "TID=" + strWebID;
        // The logged text joins the quoted browser path straight to the URL, uses the raw,
        // unencoded name and id, and shows the password as ***.
        System.out.println("OFFICE command executed:[" + loggedLink + "]");
    }
}
