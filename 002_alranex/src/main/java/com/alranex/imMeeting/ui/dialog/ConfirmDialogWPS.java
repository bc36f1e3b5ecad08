/*
 * A confirmation dialog that plays a repeating chime and, on the first button, can kick the
 * sending attendee out of the meeting. Both showDialog overloads start a SoundEffectThread and
 * schedule DoTimerTask5 after 30 seconds and then every 5 seconds. Only the four-argument overload
 * stores the sender id and payload. The first handler finds the attendee whose id equals
 * iSenderId, stops the sound and hides the dialog. If that attendee exists and the message ends
 * with the kick-out property text, it records the kick-out, marks them offline, removes them from
 * the shared selected emails and the attendee list, refreshes the panel and issues the kick
 * command.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.client.DoTimerTask5;
import com.alranex.client.SoundEffectThread;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.CommandInfoModel;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class ConfirmDialogWPS extends MessageCommonDialog{
	public String StrMsg="";
	/**
	 * Matched against getAttendeeId() by the first button's handler; it stays 0 or keeps its last
	 * value when only the two-argument showDialog is used.
	 */
	public int iSenderId = 0;
	public byte[] btArray;
	public SoundEffectThread soundEffect;

	private String _strReportTitle;
	private String _strReportDesc;
	
	public ConfirmDialogWPS(imMeetingModel model)
	{		
		super(model);
		initComponents();
	}
	
    public void showDialog(String strTitle, String strMessage,int oiSenderId,byte[] obtArray) {
    	StrMsg=strMessage;
    	iSenderId=oiSenderId;
    	btArray=obtArray;
    	
    	// 蜂鸣器的
    	soundEffect = new SoundEffectThread("chimes.wav");
		soundEffect.start();
		long delay = 30 * 1000;
	    long frequency = 5 * 1000;
	    
	   
		DoTimerTask5 doTT = new DoTimerTask5(delay,soundEffect,this);
		Timer task = new Timer();
		task.schedule(doTT, delay, frequency);
		
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(), strTitle, strMessage);
    }
    
    /**
     * Sets StrMsg and starts the chime but leaves iSenderId and btArray untouched.
     */
    public void showDialog(String strTitle, String strMessage) {
    	StrMsg=strMessage;

    	// 蜂鸣器的
    	soundEffect = new SoundEffectThread("chimes.wav");
		soundEffect.start();
		long delay = 30 * 1000;
	    long frequency = 5 * 1000;


		DoTimerTask5 doTT = new DoTimerTask5(delay,soundEffect,this);
		Timer task = new Timer();
		task.schedule(doTT, delay, frequency);
		
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(), strTitle, strMessage);
    }

	private void initComponents(){
			JPanel buttonPane = createButtons(FormalDialog.ButtonStyle.OkCancel, 4);
			buttonPane.setOpaque(false);
			setFooterPane(buttonPane);

			// Add event handling to the buttons.
			ArrayList<DarkButton> alButton = this.getActionButtons();
			
			alButton.get(0).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String attendeeName = "";
					AttendeeModel aml = getModel().getAttendeeModel();
					Attendee attendeeIn = null;
					// Stops at the first attendee whose id equals iSenderId, leaving attendeeIn
					// null when none matches.
					for (Attendee attendee : aml.getAttendee()) {
						if (iSenderId == attendee.getAttendeeId()) {
							attendeeIn = attendee;
							attendeeName = attendee.getAttendeeName();
							break;
						}
					}

					if (soundEffect != null) {
						soundEffect.stop();
					}
					setVisible(false);

					// Both tests must pass; a sender with no attendee record or any other message
					// falls to the else branch, which only logs.
					if (attendeeIn != null && StrMsg.endsWith(getProperty("IDS_MAIL_MESSAGE_FROM_HOST_KICKOUT_ATTENDEE_MSG_HALF"))) {
						System.out.println("Host Kickout Attendee -- "+attendeeIn.getAttendeeId());

						// The kick-out is recorded and the attendee marked offline and announced
						// with OFF_LINE before the lists are edited; kickClientOut runs last.
						CommandInfoModel.getInstance().setHostKickOutAttendee(attendeeIn);

						String attendeeNm = attendeeIn.getAttendeeName();
						getModel().getAttendeeModel().setOnline(attendeeNm, false);
						getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.OFF_LINE);

						List<Attendee> attendeeList = getModel().getAttendeeModel().getAttendee();
						// The loop breaks right after remove, so the shrinking list is not indexed
						// past its new end.
						for(int j=0;j<ChooseAttendeeDialog2.selectedNodeEmails.size();j++){
							String email = ChooseAttendeeDialog2.selectedNodeEmails.get(j);
							if(email.equals(attendeeIn.getMail())){
								ChooseAttendeeDialog2.selectedNodeEmails.remove(email);
								break;
							}
						}

						for(int n=0;n<attendeeList.size();n++){
							Attendee attendeeClient = attendeeList.get(n);
							// The match is by id, so the entry is found even if it is a different
							// object from attendeeIn.
							if(attendeeClient.getAttendeeId() == attendeeIn.getAttendeeId()){
								attendeeList.remove(attendeeClient);
								break;
							}
						}
						AttendeePanel.getInstance().refreshAttendeePanel();
						CommandInfoModel.getInstance().kickClientOut(true,attendeeIn.getAttendeeId());

					} else {
						System.out.println("Dialog Message NULL....");}
				}
			});
			
			alButton.get(1).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {  
					if (soundEffect != null) {
						soundEffect.stop();
					}
					setVisible(false);
				}
			});
		
    }
	
    public void setReportInfo(String strReportTitle, String strReportDesc) {
        _strReportTitle = strReportTitle;
        _strReportDesc = strReportDesc;
    }
}
