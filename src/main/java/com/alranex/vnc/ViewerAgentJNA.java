/*
 * Binds the native ViewerAgent library through JNA; INSTANCE loads it once, when the interface is
 * first initialized.
 */
package com.alranex.vnc;

import com.sun.jna.Library;
import com.sun.jna.Native;

public interface ViewerAgentJNA extends Library {
	public static final ViewerAgentJNA INSTANCE = (ViewerAgentJNA) Native.loadLibrary(
			"ViewerAgent", ViewerAgentJNA.class);


	public void AgentInit();

	public void AgentStart(String szDstAddr);

	public void AgentStop();

	public void AgentRelease();

}
