/*
 * A reply dialog for attendee requests and server notices. showDialog stores the message, the
 * sender id and the raw command bytes in public fields, starts a chime on the same repeating timer
 * as MessageDialog, and shows the text. The accept button finds the sender in the attendee model
 * and picks an action by matching StrMsg against localized property strings. The actions are:
 * allow audio, operation or desktop sharing, switch the co-edit viewer, or toggle co-edit for the
 * sender. The refuse button does the same matching for the three request kinds and sends a
 * refusal, and both buttons stop the chime and hide the dialog.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.client.DoTimerTask5;
import com.alranex.client.SoundEffectThread;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.CommandInfoModel;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.AssistancePanel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.JPanel;

public class MessageWPSDialog  extends MessageCommonDialog {

	/**
	 * StrMsg is set by both showDialog forms and chosen by the handlers to select the action. Text
	 * that matches none of the properties falls through to the last branch, or to no action when
	 * refusing.
	 */
	public String StrMsg="";
	/**
	 * Only the four-argument showDialog sets the sender id, so after the two-argument form it
	 * keeps the previous sender, or 0 if none was ever set.
	 */
	public int    iSenderId = 0;
	/**
	 * Only the four-argument form sets btArray. The co-edit consent branch reads index 1, so the
	 * array needs at least two bytes there.
	 */
	public byte[] btArray;
	public SoundEffectThread soundEffect;
    private String _strReportTitle;
    private String _strReportDesc;
    
    public MessageWPSDialog(imMeetingModel model) {
        super(model);
        initComponents();
    }

    /**
     * The fields are stored before the dialog is shown, so the button handlers read the values
     * from this call.
     */
    public void showDialog( String strTitle, String strMessage , int oiSenderId, byte[] obtArray) {
    	StrMsg = strMessage;
    	iSenderId = oiSenderId;
    	btArray = obtArray;
        soundEffect = new SoundEffectThread("chimes.wav");
        soundEffect.start();
    	//Timer
	    long delay = 3000 * 10;
	    long   frequency = 5000;
	
	    DoTimerTask5 doTT = new DoTimerTask5(delay, soundEffect, this);
	    Timer task = new Timer();
	    
	    task.schedule(doTT, delay, frequency);
    	
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(), strTitle, strMessage);
    }
  
    /**
     * This form leaves iSenderId and btArray as set by an earlier four-argument call.
     */
    public void showDialog( String strTitle, String strMessage) {
    	StrMsg = strMessage;
        soundEffect = new SoundEffectThread("chimes.wav");
        soundEffect.start();
    	//Timer
	    long delay = 3000 * 10;
	    long   frequency = 5000;
	
	    DoTimerTask5 doTT = new DoTimerTask5(delay, soundEffect, this);
	    Timer task = new Timer();
	    
	    task.schedule(doTT, delay, frequency);
    	
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(), strTitle, strMessage);
    }
    
    private void initComponents() {
        JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.OkOrRefuse,
                4);
        pnlButton.setOpaque(false);
        setFooterPane(pnlButton);
        ArrayList<DarkButton> alButton = getActionButtons();        
        alButton.get(0).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	String attendeeName = "";
            	AttendeeModel aml = getModel().getAttendeeModel();
          	    Attendee attendeeIn = null;
           	    // The accept search matches by id only, without the online check used by the
           	    // refuse handler and the co-edit branch. attendeeIn stays null when no attendee
           	    // has the sender id.
           	    for(Attendee attendee : aml.getAttendee()) {
     			    if(iSenderId == attendee.getAttendeeId()) {
    			        attendeeIn = attendee;
    			        attendeeName = attendee.getAttendeeName();
    		   	     	break;
        		    }
        	    }
           	    if(soundEffect!=null){
    	    		soundEffect.stop();
    	    	}
                setVisible(false);
              // endsWith matches a message that ends in the localized request phrase, whatever
              // text comes before it. The order of these checks decides which action runs if a
              // message could match more than one.
              if((StrMsg).endsWith(getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIO_START"))){
		          CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeAudio(true, attendeeIn);
            }
            else if(StrMsg.endsWith(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_OPER_MSG"))){
            	CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeOperAction(true, attendeeIn);
        		            }
            else if(StrMsg.endsWith(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_SHARE_VNC_MSG"))) {
                // Requires the sender to be in the attendee list. Nothing happens when attendeeIn is null.
                if (attendeeIn != null) {
                CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeShareVNC(true, attendeeIn.getAttendeeId());
        		// The model is updated after the approval is sent: the attendee is flagged as
        		// sharing, the model records VNC sharing, the sender becomes presenter, and the
        		// grid is redrawn with ASSIGN_PRESENTER.
        		attendeeIn.setSharingDesktop(true);
        		aml.setAttendeeSharingVNC();
        		aml.changePresenter(attendeeIn);
        		AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.ASSIGN_PRESENTER);
                }
            }
              else if(StrMsg.endsWith(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_AGREE_HOST_OPER_MSG"))){
      		    // Host operation is allowed in the model before the viewer is switched using the
      		    // second byte of the stored command.
      		    getModel().getAttendeeModel().setHostOperAllowed(true);
      		    AssistancePanel.getInstance().coeditVncViewer(btArray[1]);
      		    System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_COEDIT...");
              }
            else if(StrMsg.equals(getProperty("IDS_DASHBOARD_VNC_START_FAIL_DESCRI"))){
                 // nothing to do for a failed VNC start
        		   }
            else if(StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_ALLOW_OPERATION_MSG")) ||
            		StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_STOP_ALLOW_OPERATION_MSG"))) {
            System.out.println("Server Allow  or Not Allow to Share Operation.............");               	
            // The two server notices are matched with equals, so only the exact localized text
            // selects this branch.
            Attendee attendeeClient = null;
            for(Attendee a : getModel().getAttendeeModel().getAttendee()) {
             	if(a.isOnline() && iSenderId == a.getAttendeeId()) {
                    attendeeClient = a;
                    attendeeName = attendeeClient.getAttendeeName();
               		break;
                    }
               	}
            if(attendeeClient != null) {
                getModel().getAttendeeModel().changeCoedit(attendeeClient);
             
                // changeCoedit runs first, and the resulting isCoeditAllowed is sent. If it is
                // false, observers get ALLOW_COEDIT and an allow is sent; if true, operation flags
                // are reset, a refusal is sent and observers get STOP_COEDIT. Nothing happens when
                // no online attendee has the sender id.
                CommandInfoModel.getInstance().setCoeditEnabled(attendeeClient, attendeeClient.isCoeditAllowed());
             
                if (!attendeeClient.isCoeditAllowed()) {
               	
                System.out.println("NOW TO COEDIT VNC!!");
             
                getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.ALLOW_COEDIT);
            
                CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeOper(true, attendeeClient.getAttendeeId());
               	} 
                else {
            	System.out.println("NOW TO STOP COEDIT VNC!!");
            	
            	getModel().getAttendeeModel().setAttendeeOperAllowed();
             
            	CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeOper(false, attendeeClient.getAttendeeId());
             
            	getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.STOP_COEDIT);
               	}
              
            }
        }
            else {
             System.out.println("Dialog Message NULL....");
            }
        }   
       });
        
        alButton.get(1).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(soundEffect!=null){
    	    		soundEffect.stop();
    	    	}
            	// The refuse handler hides the dialog before matching. Only online attendees are
            	// searched, so attendeeIn is null for an offline sender. Messages outside the
            	// three request kinds only close the dialog.
            	setVisible(false);
                String attendeeName = "";
            	AttendeeModel aml = getModel().getAttendeeModel();
         	    Attendee attendeeIn = null;
          	    for(Attendee attendee : aml.getAttendee()) {
    			    if(attendee.isOnline() && iSenderId == attendee.getAttendeeId()) {
   			         attendeeIn = attendee;
   			         attendeeName = attendee.getAttendeeName();
   		   	         break;
       		    }
       	    }
                
                if((StrMsg).endsWith(getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIO_START"))){
                    CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeAudio(false, attendeeIn);
                    System.out.println("********You Refuse Attendee Audio **********");
                }
                else if(StrMsg.endsWith(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_OPER_MSG"))){
        		 CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeOperAction(false, attendeeIn);
        		 System.out.println("********You Refuse Attendee Oper **********");
                }
               else if(StrMsg.endsWith(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_SHARE_VNC_MSG"))) {
                   // The refusal is sent by sender id, so it does not need an online sender
                   // in the list.
                   CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeShareVNC(false, iSenderId);
        		
               }
             
            }
         });
    }     
    
    /**
     * Only stores the two values in private fields.
     */
    public void setReportInfo(String strReportTitle, String strReportDesc) {
        _strReportTitle = strReportTitle;
        _strReportDesc  = strReportDesc;
    }
}
