/*
 * Number spinner model that wraps around. SpinnerNumberModel returns null past its bounds, and
 * this replaces null with the opposite bound, so with range 0 to 59 the value after 59 is 0 and
 * the value before 0 is 59.
 */
package com.alranex.client;

import javax.swing.SpinnerNumberModel;

class RolloverSpinnerListModel extends SpinnerNumberModel {
	
	private static final long serialVersionUID = 7366455425120197392L;

	public RolloverSpinnerListModel(int value, int minimum, int maximum, int stepSize) {
		super(value, minimum, maximum, stepSize);
	}

	@Override
	public Object getNextValue() {
		Object returnValue = super.getNextValue();
		if(returnValue == null) {
			returnValue = super.getMinimum();
		}
		return returnValue;
	}

	@Override
	public Object getPreviousValue() {
		Object returnValue = super.getPreviousValue();
		if(returnValue == null) {
			returnValue = super.getMaximum();
		}
		return returnValue;
	}

}
