/*
 * Base for the UI actions: the constructor stores the model once, and subclasses read it through
 * getModel while handling actionPerformed.
 */
package com.alranex.imMeeting.ui.action;

import com.alranex.imMeeting.model.imMeetingModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class AbstractAction implements ActionListener {

	protected AbstractAction(imMeetingModel model) {
		setModel(model);
	}
	
	@Override
	public abstract void actionPerformed(ActionEvent e);
	
	/**
	 * Written only by the constructor, so it holds whatever model the subclass passed to super.
	 */
	private imMeetingModel _model = null;
	
	protected imMeetingModel getModel() {
		return _model;
	}
	
	private void setModel(imMeetingModel model) {
		_model = model;
	}
	
}
