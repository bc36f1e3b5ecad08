package com.alranex.imMeeting.ui.action;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.AssistancePanel;
import com.alranex.vnc.VncViewer;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class VncRefreshAction extends AbstractAction {

	// singleton 
	public static synchronized VncRefreshAction getInstance(imMeetingModel model) {
		if(_instance == null) {
			_instance = new VncRefreshAction(model);
		}
		return _instance;
	}
	
	private boolean testToggle = false;
			
	// don't allow anyone else to create an instance of object
	private VncRefreshAction(imMeetingModel model) {
		super(model);
		// The viewer is looked up once here, with the first model, and reused for every refresh.
		vncViewer = VncViewer.getInstance(model);
		imodel = model;
	}
	private VncViewer vncViewer;
	private imMeetingModel imodel;
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// setButton must be called before the first click while VNC runs; _btnRefresh starts as
		// null.
		if(VncViewer.isVncRunning()) {
			// disable btn press when refresh is in operation
			_btnRefresh.setEnabled(false);
			// refresh
			vncViewer.refresh();	
			// If refresh throws, this line is skipped and the button stays disabled.
			_btnRefresh.setEnabled(true);
		}		
	}
	

	public void setButton(JComponent bt) {
		// setting the button
		_btnRefresh = bt;
		
	}
	
	
	// singleton
	private static VncRefreshAction _instance = null;
	private JComponent _btnRefresh;
	
	

	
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
	
}
