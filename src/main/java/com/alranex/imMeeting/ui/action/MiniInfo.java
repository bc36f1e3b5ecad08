package com.alranex.imMeeting.ui.action;

/**
 * Process-wide record of which mini window (bar or pad) stands in for the main frame; it starts as
 * PAD.
 */
public class MiniInfo {

	public static enum MiniStyle {
		PAD			,	// this is the default
		BAR 
	};
	
	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized MiniInfo getInstance() {
		if(_instance == null) {
			_instance = new MiniInfo();
		}
		return _instance;
	}
	
	public void setMiniStyle(MiniStyle style) {
		_previousStyle = style;
	}
	
	public MiniStyle getMiniStyle() {
		return _previousStyle;
	}
	
	
	// Singleton
	private static MiniInfo _instance = null;
	private MiniStyle _previousStyle;
	
	// private construct to disallow other instances
	private MiniInfo() {
		// default
		setMiniStyle(MiniStyle.PAD);
	}
}
