/*
 * Action that ends the whole program when fired; one shared instance is created on the first
 * getInstance call and returned as a plain ActionListener.
 */
package com.alranex.imMeeting.ui.action;

import com.alranex.imMeeting.model.imMeetingModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ProgramCloseAction extends AbstractAction {

	// singleton 
	public static synchronized ActionListener getInstance(imMeetingModel model) {
		if(_instance == null) {
			_instance = new ProgramCloseAction(model);
		}
		return _instance;
	}

	// private construct
	private ProgramCloseAction(imMeetingModel model) {
		super(model);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		System.out.println("Close Program...");
		// exit(0) stops the JVM with status zero and does not return, so no code after it runs.
		System.exit(0);
	}
	
	
	// singleton
	private static ProgramCloseAction _instance = null;
}
