/*
 * Shows the prompt for a speaking request, with OK and Cancel buttons that act on the shared
 * AttendeeModel. OK calls wantToSpeak with false on the first attendee, then grants speech to each
 * attendee still asking and sends ALLOW_SPEAK for each one before showing a confirmation. Cancel
 * records isAsk, calls wantToSpeak with true on the first attendee, notifies observers with no
 * state and shows a refusal notice. Both handlers show their ConfirmDialog before disposing this
 * dialog.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * 用于客户端点击‘请求发言’时的提示信息
 */
public class RequestDialog extends MessageCommonDialog {
	private String _strReportTitle;
	private String _strReportDesc;
	private boolean isAsk;

	/**
	 * Constructs a default dialog.
	 * 
	 * @param model
	 */
	public RequestDialog(imMeetingModel model) {
		super(model);

		initComponents();
	}

	public void showDialog(String strTitle, String strMessage) {
		super.showDialog(
				GuiSetup.getDefinedImage(GuiConstants.DefinedImage.NOTICE_ICON)
						.getImage(), strTitle, strMessage);
	}

	private void initComponents() {
		// create buttons
		JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.OkCancel, 4);
		pnlButton.setOpaque(false);
		setContentBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		setFooterPane(pnlButton);
		ArrayList<DarkButton> alButton = getActionButtons();
		alButton.get(0).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AttendeeModel attOK = AttendeeModel.getInstance();
				// wantToSpeak runs before the loop, so the loop sees the first attendee's
				// isAskSpeaking state as that call left it.
				attOK.wantToSpeak(attOK.getAttendee().get(0), false);
				
				// Observers are notified once for each attendee granted speech, so three attendees
				// who are asking produce three ALLOW_SPEAK notifications.
				for(Attendee attendee : attOK.getAttendee()){
					if(attendee.isAskSpeaking()){
						attOK.changeSpeakAllowed(attendee);
						// 人员列表发生了改变，通知客户端窗口进行显示
						attOK.notifyObservers(ObserverNotifyState.NotifyState.ALLOW_SPEAK);
					}
				}
			
				ConfirmDialog dlg = new ConfirmDialog(getModel());
				dlg.showDialog(getProperty("IDS_ATTENDEE_ASSIGNTOSPEAK"),getProperty("IDS_ATTENDEE_ASSIGNTOSPEAKCONTENT"));
				dispose();
			}
		});
		alButton.get(1).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				// isAsk is set only here and never cleared, so getAsk stays true on this instance
				// once Cancel has been pressed.
				setAsk(true);
				AttendeeModel att = AttendeeModel.getInstance();
				att.wantToSpeak(att.getAttendee().get(0), true);
				att.notifyObservers();
				ConfirmDialog dlg = new ConfirmDialog(getModel());
				dlg.showDialog(getProperty("IDS_ATTENDEE_REFUSETOSPEAK"),getProperty("IDS_ATTENDEE_REFUSETOSPEAKCONTENT"));
				dispose();
			}
		});
	}
	/**
	 * @return the isAsk
	 */
	public boolean getAsk() {
		return isAsk;
	}
	/**
	 * @param isAsk the isAsk to set
	 */
	private void setAsk(boolean isAsk) {
		this.isAsk = isAsk;
	}

	public void setReportInfo(String strReportTitle, String strReportDesc) {
		_strReportTitle = strReportTitle;
		_strReportDesc = strReportDesc;
	}
}
