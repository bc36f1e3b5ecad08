/*
 * Toggles co-editing for the first attendee in the model's list who is not the host, passes that
 * attendee's resulting permission to the shared command model, and then notifies observers to
 * start or stop co-editing. One instance is created on the first getInstance call and reused for
 * every later event.
 */
package com.alranex.imMeeting.ui.action;

import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.CommandInfoModel;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class VncShareOperation extends AbstractAction {

	// singleton 
	public static synchronized ActionListener getInstance(imMeetingModel model) {
		if(_instance == null) {
			_instance = new VncShareOperation(model);
		}
		return _instance;
	}
	
	// ACTION
	private final static String vncServerExe = "winvnc_32.exe";
	// action
	private final static String vncServerStart = (vncServerExe + " -run");
	private final static String vncServerStop =  (vncServerExe + " -kill");
	private imMeetingModel imodel;
		
	// don't allow anyone else to create an instance of object
	private VncShareOperation(imMeetingModel model) {
		super(model);
		imodel = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// pick the first attendee who is not the host
		Attendee attendee = null;
		// Scans in list order and stops at the first attendee whose isHost is false; if the list
		// is empty or every attendee is a host, attendee stays null and the event does nothing.
		for(Attendee at: imodel.getAttendeeModel().getAttendee()) {
			if(!at.isHost()) {
				attendee = at;
				break;
			}
		}

		
		if(attendee != null) {
			// change the value now
			imodel.getAttendeeModel().changeCoedit(attendee);
			// Reads isCoeditAllowed after changeCoedit, so the command model receives the value
			// that call left.
			CommandInfoModel.getInstance().setCoeditEnabled(attendee, attendee.isCoeditAllowed());
			
			// we check.
			if(attendee.isCoeditAllowed() == false) {
				// Reached when the permission read after the change is false.
				System.out.println("NOW TO COEDIT VNC!!");
				getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.ALLOW_COEDIT);
			} else {
				// Reached when it is true; operation permissions are reset before the STOP_COEDIT
				// notice goes out.
				System.out.println("NOW TO STOP COEDIT VNC!!");
				// now stop the coedit...
				getModel().getAttendeeModel().setAttendeeOperAllowed();
				getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.STOP_COEDIT);
			}
			
		}
	}
	
	// singleton
	private static VncShareOperation _instance = null;
}
