/*
 * One-shot timer task that closes a dialog if it is still showing. It cancels itself first, so a
 * repeating schedule fires only once. It then stops the given sound thread and hides the dialog;
 * for an open-meeting prompt it also resets zbAssistancePanel.openmeetingTime to 0.
 */
package com.alranex.client;

import com.alranex.imMeeting.model.imMeetingModel;

import java.util.TimerTask;

import javax.swing.JDialog;

public class DoTimerTask5  extends TimerTask{
    public static boolean canTest=true;
    private imMeetingModel mdlMeeting = imMeetingModel.getInstance();
    private static DoTimerTask5 _instance = null;
   private long delayTime=0;//默认时间
   private SoundEffectThread soundEffect;
   private JDialog dial=null;
    public DoTimerTask5( long delay,SoundEffectThread soundEffectPra, JDialog dialog){
        this.delayTime=delay;
        this.soundEffect=soundEffectPra;
        this.dial=dialog;
    }
    /** openMeetingDialog: the dialog asks before a new meeting; timing out cancels it like its Cancel button. */
    public DoTimerTask5(long delay, SoundEffectThread soundEffectPra, JDialog dialog, boolean openMeetingDialog){
        this(delay, soundEffectPra, dialog);
        this.openMeetingDialog = openMeetingDialog;
    }
    /**
     * This initializer runs inside the delegated three-argument constructor, before the
     * four-argument constructor assigns, so the passed value is kept.
     */
    private boolean openMeetingDialog = false;
    public void run(){
         System.out.println("DoTimerTask5 start run......");
         this.cancel();
         // A dialog that is already closed leaves the sound and the counter untouched.
         if(dial!=null&&dial.isVisible()){
             if(soundEffect!=null){
                 System.out.println("Sound Effect Stop....");
                 soundEffect.stop();
             }
         dial.setVisible(false);
         if(openMeetingDialog) com.alranex.imMeeting.ui.assistance.zbAssistancePanel.openmeetingTime = 0;
         System.out.println("Dialog has been setVisible(false) During DoTimerTask5 ********");
         }
    }
}
