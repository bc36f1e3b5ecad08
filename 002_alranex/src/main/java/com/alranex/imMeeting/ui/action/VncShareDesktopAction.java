package com.alranex.imMeeting.ui.action;

import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.model.CommandInfoModel;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.dialog.MessageDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class VncShareDesktopAction extends AbstractAction {

	// singleton 
	public static synchronized ActionListener getInstance(imMeetingModel model) {
		if(_instance == null) {
			_instance = new VncShareDesktopAction(model);
		}
		return _instance;
	}
	
	// ACTION
	private final static String vncServerExe = "winvnc_32.exe";
	// action
	private final static String vncServerStart = (vncServerExe + " -run");
	private final static String vncServerStop =  (vncServerExe + " -kill");
	private imMeetingModel imodel;
	private final static String restoreExe = "RfViewer.exe";
	private final static float _alpha = 0.99997f;
		
	// don't allow anyone else to create an instance of object
	private VncShareDesktopAction(imMeetingModel model) {
		super(model);
		imodel = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// stop the message dialog's sound and close the dialog
		if(MessageDialog.getInstance(getModel()).soundEffect != null){
			MessageDialog.getInstance(getModel()).soundEffect.stop();
			MessageDialog.getInstance(getModel()).setVisible(false);
			MessageDialog.getInstance(getModel()).setInstance(null);
		}

		// here change attendee.. set this person to be presenter..
		getModel().getAttendeeModel().changePresenter(getModel().getAttendeeModel().getSelfInfo());
		getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.ASSIGN_PRESENTER);
		
		// Reference comparison, made just after making self the presenter; it decides both the
		// notify state and which command is sent.
		boolean sharing = getModel().getAttendeeModel().getSelfInfo() == getModel().getAttendeeModel().getPresenter();

		// toggle my sharing-desktop state and notify the observers
		getModel().getAttendeeModel().changeSharingDesktop();
		// The notify state follows sharing, not the toggled isSharingDesktop flag.
		getModel().getAttendeeModel()
		        .notifyObservers((sharing) ?   ObserverNotifyState.NotifyState.SHARE_DESKTOP :  ObserverNotifyState.NotifyState.STOP_SHARE_DESKTOP);			
		
		if(sharing == true) {
			// minimize the main frame and send the command to start sharing
			imMeetingFrame.getInstance(getModel()).setExtendedState(Frame.ICONIFIED);
			int id = getModel().getAttendeeModel().getSelfInfo().getAttendeeId();
			// Sends this attendee's id with true to start sharing; the else branch sends false for
			// the same id.
			CommandInfoModel.getInstance().setShareDesktop(id, true);
			System.out.println("send command = SHARE_DESKTOP_START");
		} else {
			System.out.println("Source : " + e.getSource());
			
			// firstly show mainframe
			imMeetingFrame.getInstance(getModel()).setVisible(true);
			
			// send command.. to stop sharing
			int id = getModel().getAttendeeModel().getSelfInfo().getAttendeeId();
			CommandInfoModel.getInstance().setShareDesktop(id, false);
			System.out.println("send command = SHARE_DESKTOP_STOP");
		}
	}
	
	private void downloadExe() {
	}

	// singleton
	private static VncShareDesktopAction _instance = null;
}
