/*
 * Shows a notification for an incoming contact request. It plays a chime and offers three buttons,
 * each reporting a different CT code to the web service. The four-argument showDialog stores the
 * sender's ID bytes in btArray, which every button handler turns into the target web ID. The
 * two-argument form does not set btArray and also schedules a repeating DoTimerTask5. Each button
 * stops the sound and hides the dialog. It then calls ConfirmAction with both web IDs stripped of
 * leading zeros and re-imports contacts.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.SignIn;
import com.alranex.client.DoTimerTask5;
import com.alranex.client.SoundEffectThread;
import com.alranex.client.UrlQuery;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class AddContactDialog extends MessageCommonDialog {

    /**
     * Last message passed to either showDialog overload.
     */
    public String StrMsg = "";
    public int iSenderId = 0;
    /**
     * Bytes of the other party's web ID; the button handlers convert them with new String, so they
     * must be set before a button is pressed.
     */
    public byte[] btArray;
    /**
     * Replaced on every showDialog call and stopped by each button handler.
     */
    public SoundEffectThread soundEffect;

    public AddContactDialog(imMeetingModel mdl) {
        super(mdl);

        initComponents();
    }

    public void showDialog(String strTitle, String strMessage, int oiSenderId, byte[] obtArray) {
        StrMsg = strMessage;
        iSenderId = oiSenderId;
        btArray = obtArray;

        // A new sound is started each time the dialog is shown, before the superclass displays it.
        soundEffect = SoundEffectThread.getInstanse("chimes.wav");
        soundEffect.start();

        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(), strTitle, strMessage);
    }

    public void showDialog(String strTitle, String strMessage) {
        StrMsg = strMessage;

        soundEffect = SoundEffectThread.getInstanse("chimes.wav");
        soundEffect.start();

        // In milliseconds: the task first runs after 30 seconds and then every 5 seconds; the same
        // delay is also handed to DoTimerTask5 itself.
        long delay = 30000;
        long frequency = 5000;
        DoTimerTask5 doTT = new DoTimerTask5(delay, soundEffect, this, false);
        Timer task = new Timer();
        task.schedule(doTT, delay, frequency);

        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(), strTitle, strMessage);
    }

    private void initComponents() {
        // Buttons are read back by index below: index 0 sends CT 2, index 1 sends CT 1, index 2
        // sends CT 3.
        JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.AddContactOrIgnoreOrBlock, 4);
        pnlButton.setOpaque(false);

        setContentBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
        setFooterPane(pnlButton);

        ArrayList<DarkButton> alButton = getActionButtons();

        alButton.get(0).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                soundEffect.stop();

                setVisible(false);

                // new String(byte[]) decodes with the platform default charset.
                String toWebID = new String(btArray);
                ConfirmAction(2, toWebID);

                ImportContactsDialog.importContacts(null);
            }
        });

        alButton.get(1).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                soundEffect.stop();

                setVisible(false);
                String toWebID = new String(btArray);
                ConfirmAction(1, toWebID);

                ImportContactsDialog.importContacts(null);
            }
        });

        alButton.get(2).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                soundEffect.stop();

                setVisible(false);

                String toWebID = new String(btArray);
                ConfirmAction(3, toWebID);

                ImportContactsDialog.importContacts(null);
            }
        });
    }
    /**
     * Set only through setReportInfo.
     */
    private String _strReportTitle; // for the information of report.
    private String _strReportDesc;  // for the information of report.

    public void setReportInfo(String strReportTitle, String strReportDesc) {
        _strReportTitle = strReportTitle;
        _strReportDesc = strReportDesc;
    }

    // strips the leading zeros of a web id
    public String getWebIdPart(String webId) {
        // Advances past leading '0' characters; for example, "000123" gives "123". The ID must
        // contain a non-zero character, since "" or "000" makes charAt throw
        // StringIndexOutOfBoundsException.
        int notZeroIndex = 0;
        for (; webId.charAt(notZeroIndex) == '0'; notZeroIndex++) {
        }
        String webIdPart = webId.substring(notZeroIndex);
        return webIdPart;
    }

    public void ConfirmAction(int type, String toWebID) {
        String strName = SignIn.user.getWebID();
        String strNamePart = getWebIdPart(strName);
        System.out.println("Action Self WebId :" + strNamePart);

        String toWebIDPart = getWebIdPart(toWebID);
        System.out.println("Action To WebId :" + toWebIDPart);
        Constants constants = new Constants(); 
        String zhuibarWebURL = constants.getSupportZhuibarUrl();
        // Both IDs go into the URL without their leading zeros, with the button's code as CT.
        String zhuibarWebUrl = zhuibarWebURL + "index.php?"
                + "aid=im&AT=" + "AGREECONTACT" + "&"
                + "UID=" + strNamePart + "&"
                + "TO=" + toWebIDPart + "&"
                + "CT=" + type;
        System.out.println("Account command executed:" + "[" + zhuibarWebUrl + "]");

        UrlQuery urlQuery = new UrlQuery();
        // The second argument is a file name handed to UrlQuery; the result is not used here.
        urlQuery.urlContent(zhuibarWebUrl, "serviceNum.txt");
    }
}
