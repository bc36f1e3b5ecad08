package com.alranex.imMeeting.ui.action;

import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.mini.imMeetingBar;
import com.alranex.vnc.VncFullScreen;
import com.alranex.vnc.VncViewer;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/**
 * Leaves full screen: toggles sharing, sets the mini style to BAR, swaps the bar for the main
 * frame, then hides the VNC viewer.
 */
public class VncNormalWindowAction extends AbstractAction {

	// singleton 
	public static synchronized VncNormalWindowAction getInstance(imMeetingModel model) {
		if(_instance == null) {
			_instance = new VncNormalWindowAction(model);
		}
		return _instance;
	}
		
	// don't allow anyone else to create an instance of object
	private VncNormalWindowAction(imMeetingModel model) {
		super(model);
		imodel = model;
	}

	private imMeetingModel imodel;
		
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// toggle my sharing-desktop state and notify the observers
		getModel().getAttendeeModel().changeSharingDesktop();
		// The sharing flag is read after the toggle, so the notify state reflects the new state.
		getModel().getAttendeeModel()
		        .notifyObservers((getModel().getAttendeeModel().getSelfInfo().isSharingDesktop()) ?   ObserverNotifyState.NotifyState.SHARE_DESKTOP :  ObserverNotifyState.NotifyState.STOP_SHARE_DESKTOP);			

		// window's system parent
		JComponent comp = (JComponent)e.getSource();
		comp.getTopLevelAncestor();
		
		// change the property to bar style
		MiniInfo.getInstance().setMiniStyle(MiniInfo.MiniStyle.BAR);
		
		// hide the bar.. show main 
		imMeetingBar.getInstance(getModel()).setVisible(false);
		imMeetingFrame.getInstance(getModel()).setVisible(true);
		
		// Because the style was set to BAR above, the next full-screen entry shows the bar instead
		// of the pad.
		doNormalWindow();
	}

	private void doNormalWindow() {
		// hide the fullscreen viewer
		VncFullScreen.getInstance(VncViewer.getInstance(imodel).getVncCanvas()).setVisible(false);

		// The viewer window is always hidden; the canvas is handed back only while VNC is running.
		if(VncViewer.isVncRunning()) {
			VncViewer.getInstance(imodel).returnBackTheCanvas();
		}
		
		System.out.println("VNC=======> doNormalWindow");
	}
	
	
	// singleton
	private static VncNormalWindowAction _instance = null;
}
