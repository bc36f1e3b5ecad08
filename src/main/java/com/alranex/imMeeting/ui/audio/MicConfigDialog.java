/*
 * Keeps one shared dialog, created on the first getInstance call and returned by every later call.
 */
package com.alranex.imMeeting.ui.audio;

import javax.swing.JDialog;

public class MicConfigDialog extends JDialog
{
	private static MicConfigDialog _instance;

	public static synchronized MicConfigDialog getInstance()
	{
		if (_instance == null)
		{
			_instance = new MicConfigDialog();
		}
		return _instance;
	}
}
