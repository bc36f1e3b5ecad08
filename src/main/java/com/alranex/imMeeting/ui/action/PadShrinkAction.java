package com.alranex.imMeeting.ui.action;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.mini.imMeetingBar;
import com.alranex.imMeeting.ui.mini.imMeetingPad;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Reverse of PadEnlargeAction: swaps the pad window for the bar.
 */
public class PadShrinkAction extends AbstractAction {

	// singleton 
	public static synchronized ActionListener getInstance(imMeetingModel model) {
		// The first caller's model wins; later arguments are ignored.
		if(_instance == null) {
			_instance = new PadShrinkAction(model);
		}
		return _instance;
	}

	// don't allow anyone else to create an instance of object
	private PadShrinkAction(imMeetingModel model) {
		super(model);
		_isMinimized = false;
	}

	private boolean _isMinimized = false;
	
	public boolean isMinimized() {
		return _isMinimized;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		System.out.println("Source : " + e.getSource());
		// Events from a source that is not a Swing component are ignored, since their window can't
		// be found.
		if(e.getSource() instanceof JComponent) {
			JComponent comp = (JComponent)e.getSource();
			System.out.println("Parent : " + comp.getTopLevelAncestor());
			// Only a click from inside the pad window triggers the swap.
			Container c = comp.getTopLevelAncestor();
			// since now we are on the imMeeting pad that is being shown.. we go ahead and hide the imMeeting pad 
			if(c instanceof imMeetingPad) {
				// hide the pad style.
				imMeetingPad.getInstance(getModel()).setVisible(false);
				// show the BAR style
				imMeetingBar.getInstance(getModel()).setVisible(true);
			}
		}
	}
	
	// singleton
	private static PadShrinkAction _instance = null;
}
