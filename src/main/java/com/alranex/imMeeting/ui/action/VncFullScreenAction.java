package com.alranex.imMeeting.ui.action;

import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.AssistancePanel;
import com.alranex.imMeeting.ui.mini.imMeetingBar;
import com.alranex.imMeeting.ui.mini.imMeetingPad;
import com.alranex.vnc.VncFullScreen;
import com.alranex.vnc.VncViewer;

import java.awt.event.ActionEvent;

/**
 * Hides the main frame and shows the mini window chosen in MiniInfo, then shows the VNC
 * full-screen viewer if VNC is running.
 */
public class VncFullScreenAction extends AbstractAction {

	// singleton 
	public static VncFullScreenAction getInstance(imMeetingModel model) {
		if(_instance == null) {
			_instance = new VncFullScreenAction(model);
		}
		return _instance;
	}
	
	private boolean testToggle = false;
			
	// don't allow anyone else to create an instance of object
	private VncFullScreenAction(imMeetingModel model) {
		super(model);
		imodel = model;
	}

	private imMeetingModel imodel;
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// hide the main frame 
		imMeetingFrame.getInstance(getModel()).setVisible(false);
		// --- show mini style window (bar or pad) to represent the fullscreen running.. 
		switch(MiniInfo.getInstance().getMiniStyle()) {
			// The style becomes BAR only after VncNormalWindowAction has run; before that the PAD
			// default applies.
			case BAR: {
				// show the bar
				imMeetingBar.getInstance(getModel()).setVisible(true);
				break;
			}
			case PAD: {
				// show the pad
				imMeetingPad.getInstance(getModel()).setVisible(true);
				// Only the pad path calls miniPanel(); the bar path has no such step.
				imMeetingPad.getInstance(getModel()).miniPanel();
				break;
			}
			default:
				break;
		}		
		
		// The mini window above is shown even when VNC isn't running; only the full-screen viewer
		// depends on it.
		doFullScreen();	
	}
	
	private void doFullScreen() {
		if(VncViewer.isVncRunning()) {
			System.out.println("VNC=======> doFullScreen");
			// hide main frame
			imMeetingFrame.getInstance().setVisible(false);
			
			// show the fullscreen viewer
			VncFullScreen.getInstance(VncViewer.getInstance(imodel).getVncCanvas()).setVisible(true);
		}
	}
	
	// test here how to start and stop the server
	private void testServer() {
		// start
		if(testToggle == false) {
			AssistancePanel.getInstance(imodel).startVncViewer(0);
		}
		// stop 
		else {
			AssistancePanel.getInstance(imodel).stopVncViewer();
		}
		
		testToggle = !testToggle;
	}
	
	// singleton
	private static VncFullScreenAction _instance = null;
}
