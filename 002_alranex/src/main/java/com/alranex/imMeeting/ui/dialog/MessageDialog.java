/*
 * A singleton notification dialog built on MessageCommonDialog plays a chime while it is shown and
 * offers two buttons. showDialog starts a sound thread and schedules a DoTimerTask5 on a new
 * Timer, then passes the title and message to the base dialog. The first button runs the shared
 * VncShareDesktopAction; the second stops the chime and hides the dialog.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.JPanel;

public class MessageDialog extends MessageCommonDialog {

    private static MessageDialog _instance = null;
    public SoundEffectThread soundEffect;
  
    public synchronized static MessageDialog getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new MessageDialog(model);
        }

        return _instance;
    }

    /**
     * Although this is an instance method, it replaces the shared instance that getInstance
     * returns. Passing null makes the next getInstance call build a new dialog.
     */
    public void setInstance(MessageDialog msdl){
    	_instance = msdl;
    }
    
    private MessageDialog(imMeetingModel model) {
        super(model);
        initComponents();

    }

    public void showDialog( String strTitle, String strMessage) {
        // Each call replaces soundEffect, so CancelAction can only stop the thread started by the
        // most recent call.
        soundEffect = new SoundEffectThread("chimes.wav");
        soundEffect.start();
    	//Timer
        long delay = 3000 * 10;
        long frequency = 5000;
	
        DoTimerTask5 doTT = new DoTimerTask5(delay, soundEffect, this);
        Timer task = new Timer();
        
        task.schedule(doTT, delay, frequency);
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(), strTitle, strMessage);
    }
    private static final Dimension _dim = new Dimension(370, 180);
    private JPanel _pnlContent;

    public void CancelAction() {
    	// The null check covers a cancel that happens before any showDialog call.
    	if(soundEffect!=null){
    		soundEffect.stop();
    	}
        this.setVisible(false);   
    }

    private void initComponents() {
        JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.OkCancel,
                4);
        pnlButton.setOpaque(false);
        setFooterPane(pnlButton);
        ArrayList<DarkButton> alButton = getActionButtons();        
        // The OK button goes straight to the shared desktop-share action; this handler neither
        // stops the chime nor hides the dialog.
        alButton.get(0).addActionListener(VncShareDesktopAction.getInstance(getModel()));
        alButton.get(1).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CancelAction();
            }
        });
    }
}
