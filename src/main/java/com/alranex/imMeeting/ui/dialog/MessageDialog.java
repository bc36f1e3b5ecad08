/*
 * Shows a message with the application logo, plays a chime while it is open, and offers two
 * buttons. The first button runs the shared desktop-sharing action, and the second stops the sound
 * and hides the dialog. getInstance(model) builds and stores a fresh dialog on every call, and
 * getInstance() returns the one stored last.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.client.DoTimerTask5;
import com.alranex.client.SoundEffectThread;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.action.VncShareDesktopAction;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class MessageDialog extends MessageCommonDialog {

    private static MessageDialog _instance;

    public static synchronized MessageDialog getInstance(imMeetingModel model) {
        // Every call replaces the stored instance, so earlier dialogs are no longer reachable
        // through getInstance().
        _instance = new MessageDialog(model);
        return _instance;
    }

    /**
     * Returns null until getInstance(model) or setInstance has run.
     */
    public static MessageDialog getInstance() {
        return _instance;
    }

    public void setInstance(MessageDialog msdl) {
        _instance = msdl;
    }

    private MessageDialog(imMeetingModel model) {
        super(model);
        initComponents();
    }
    public SoundEffectThread soundEffect;

    public void showDialog(String strTitle, String strMessage) {
        // The sound field is set only here, so CancelAction called before any showDialog finds it
        // null and skips stopping it.
        soundEffect = SoundEffectThread.getInstanse("chimes.wav");
        soundEffect.start();
        long delay = 30000;
        long frequency = 5000;
        DoTimerTask5 doTT = new DoTimerTask5(delay, soundEffect, this);
        Timer task = new Timer();
        // The task first runs 30000 ms after showing and then every 5000 ms, and it receives the
        // sound and this dialog.
        task.schedule(doTT, delay, frequency);
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(), strTitle, strMessage);
    }
    private static final Dimension _dim = new Dimension(370, 180);
    private JPanel _pnlContent;

    public void CancelAction() {
        if (soundEffect != null) {
            soundEffect.stop();
        }
        this.setVisible(false);
    }

    private void initComponents() {
        // ok cancel panel.
        JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.OkCancel, 4);
        pnlButton.setOpaque(false);
        setContentBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
        setFooterPane(pnlButton);

        ArrayList<DarkButton> alButton = getActionButtons();
        // OK is handled by the shared desktop-sharing action, which receives the click event
        // directly.
        alButton.get(0).addActionListener(VncShareDesktopAction.getInstance(getModel()));

        alButton.get(1).addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                CancelAction();
            }
        });
    }
}
