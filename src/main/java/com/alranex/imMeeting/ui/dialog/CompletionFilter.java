/*
 * Contract that returns the matches for a filter string as a raw ArrayList.
 */
package com.alranex.imMeeting.ui.dialog;

import java.util.ArrayList;

public interface CompletionFilter {
	public ArrayList filter(String filter);
}
