/*
 * Shows a one-button notice dialog and decides what follows from the message text once OK is
 * pressed. Both showDialog overloads store the message in StrMsg before handing off to
 * MessageCommonDialog. The four-argument overload also records the sender, starts the chime and
 * schedules a repeating timer task. The OK handler hides the dialog, stops any chime and compares
 * StrMsg with localized strings from the model. Only the meeting-timeout text leads to further
 * work: it writes a flag file and ends the process.
 */
package com.alranex.imMeeting.ui.common;

import com.alranex.client.DoTimerTask5;
import com.alranex.client.LoginFlagFileWrite;
import com.alranex.client.SoundEffectThread;
import com.alranex.client.WriteLogFile;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.imMeetingModel;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ConfirmDialog extends MessageCommonDialog {

	/**
	 * The OK handler reads this to choose its branch, so each showDialog overload sets it before
	 * the dialog becomes visible.
	 */
	public String StrMsg = "";
	/**
	 * Compared with attendee ids in the OK handler; the two-argument showDialog does not touch it,
	 * so it keeps the value from any earlier call.
	 */
	public int iSenderId = 0;
	public byte[] btArray;

	public ConfirmDialog(imMeetingModel model) {
		super(model);
		initComponents();
	}

	/**
	 * Shows a plain notice with the notice icon, without starting any sound or timer.
	 */
	public void showDialog(String strTitle, String strMessage) {
		StrMsg = strMessage;
		super.showDialog(GuiSetup.getDefinedImage(DefinedImage.NOTICE_ICON)
				.getImage(), strTitle, strMessage);
	}

	/**
	 * The two-argument overload leaves this null, which is why the OK handler checks it before
	 * stopping.
	 */
	public SoundEffectThread soundEffect;

	/**
	 * Shows the dialog with a repeating chime sound until it is confirmed.
	 * 
	 * @param strTitle
	 * @param strMessage
	 * @param oiSenderId
	 * @param obtArray
	 */
	public void showDialog(String strTitle, String strMessage,
			int oiSenderId, byte[] obtArray) {

		StrMsg = strMessage;

		iSenderId = oiSenderId;

		btArray = obtArray;

		soundEffect = SoundEffectThread.getInstanse("chimes.wav");
		soundEffect.start();
		// The task first runs 10000 ms after the dialog is shown and then every 5000 ms. Each call
		// creates a new Timer, and the task receives both the sound thread and this dialog.
		long delay = 10000;
		long frequency = 5000;
		DoTimerTask5 doTT = new DoTimerTask5(delay, soundEffect, this);
		Timer task = new Timer();
		task.schedule(doTT, delay, frequency);

		// Runs only after the sound thread and timer have been started.
		super.showDialog(GuiSetup.getDefinedImage(
				DefinedImage.APPLICATION_LOGO).getImage(), strTitle,
				strMessage);
	}

	private void initComponents() {

		// The OK style puts a single button in the panel, so index 0 below is that OK button.
		JPanel pnlButton = createButtons(ButtonStyle.OK,
				FlowLayout.TRAILING);
		this.setFooterPane(pnlButton);
		// The empty border insets are 10 top, 20 left, 10 bottom and 20 right.
		this.setContentBorder(BorderFactory
				.createEmptyBorder(10, 20, 10, 20));
		ArrayList<DarkButton> alButton = this.getActionButtons();
		alButton.get(0).addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				AttendeeModel aml = ((imMeetingModel) getModel())
						.getAttendeeModel();

				Attendee attendeeIn = null;
				// Takes the first online attendee whose id equals iSenderId; attendeeIn stays null
				// when there is no match or the list is empty.
				for (Attendee attendee : aml.getAttendee()) {
					if (attendee.isOnline()
							&& attendee.getAttendeeId() == iSenderId) {
						attendeeIn = attendee;
						break;
					}
				}

				// The dialog is hidden and the chime stopped before any message check, so every
				// branch below starts with the dialog already closed.
				ConfirmDialog.this.setVisible(false);
				if (soundEffect != null) {
					soundEffect.stop();
				}
				
				// These checks use endsWith, so a message matches when its tail is the localized
				// text, such as a prefix followed by the stop-share message. The waiting and
				// timeout checks further down use equals and need the whole message to match.
				if (StrMsg.endsWith(((imMeetingModel) ConfirmDialog.this
						.getModel())
						.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_STOP_SHARE_VNC_MSG"))) {
				}else{
					if(StrMsg.endsWith(((imMeetingModel) ConfirmDialog.this
							.getModel())
							.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_STOPHOST_OPER_MSG")) ||StrMsg.endsWith(((imMeetingModel) ConfirmDialog.this
									.getModel())
									.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_REFUSEHOST_OPER_MSG"))){
						System.out.println("********You Have been Stoped Or Refused  Oper **********");
					}
					else{			
					if (StrMsg
							.endsWith(((imMeetingModel) ConfirmDialog.this
									.getModel())
									.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_AGREE_HOST_OPER_MSG"))
							|| StrMsg
									.endsWith(((imMeetingModel) ConfirmDialog.this
											.getModel())
											.getProperty("IDS_MAIL_MESSAGE_FROM_ATTENDEE_EXIT_MEETING_MSG"))
							|| StrMsg.equals(((imMeetingModel) ConfirmDialog.this
									.getModel())
									.getProperty("IDS_MAINFRAME_SPLASH_MESSAGE_WAITFOR_ATTENDEE_MSG"))) {
						// Do Nothing
					} else {
						if(StrMsg.equals(((imMeetingModel) ConfirmDialog.this
								.getModel()).getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"))){
							ConfirmDialog.this.setVisible(false);
							
							  // The ## marker is written to the login flag file and logged before
							  // the process exits with status 1.
							  String writeFlag = "##";
							  LoginFlagFileWrite loginFlagFileWrite = new
							  LoginFlagFileWrite();
							  loginFlagFileWrite.writeFlag2File(writeFlag);
							 /* write log */
							  System.out.println("Write MeetingNum(##)----To Notify Main page-----" + writeFlag);
							  WriteLogFile.writeLog2File("Write MeetingNum(##)----To Notify Main page-----" + writeFlag);
							 
							System.exit(1);
						}
					}
				}
				}

			}
		});
	}
}
