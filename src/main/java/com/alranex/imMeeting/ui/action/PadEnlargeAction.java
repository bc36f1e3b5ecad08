package com.alranex.imMeeting.ui.action;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.mini.imMeetingBar;
import com.alranex.imMeeting.ui.mini.imMeetingPad;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class PadEnlargeAction extends AbstractAction {

	// singleton 
	public static synchronized PadEnlargeAction getInstance(imMeetingModel model) {
		// The model from the first call is kept; later calls ignore their argument.
		if(_instance == null) {
			_instance = new PadEnlargeAction(model);
		}
		return _instance;
	}
	
	// don't allow anyone else to create an instance of object
	private PadEnlargeAction(imMeetingModel model) {
		super(model);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		System.out.println("Source : " + e.getSource());
		// Only a Swing component can be traced to its window; events from any other source are
		// ignored.
		if(e.getSource() instanceof JComponent) {
			JComponent comp = (JComponent)e.getSource();
			System.out.println("Parent : " + comp.getTopLevelAncestor());
			Container c = comp.getTopLevelAncestor();
			// if the imMeeting bar is being shown.. we hide it and show the imMeeting pad
			if(c instanceof imMeetingBar) {
				// Swaps the bar for the pad only when the click came from inside the bar window,
				// so a click inside the pad does nothing.
				imMeetingBar.getInstance(getModel()).setVisible(false);
				imMeetingPad.getInstance(getModel()).setVisible(true);
			}
		}
	}
	
	// singleton
	private static PadEnlargeAction _instance = null;
}
