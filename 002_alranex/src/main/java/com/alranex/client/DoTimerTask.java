/*
 * Pings a fixed host on each timer run through ConnectionTest, publishes the result in the static
 * canPing flag, and exits the process after three failures in a row if a meeting frame exists.
 */
package com.alranex.client;

import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.model.imMeetingModel;

import java.util.TimerTask;

public class DoTimerTask extends TimerTask {
	public static boolean canPing = true;
	private int counter = 0;
	private ConnectionTest connTest = new ConnectionTest();
	private String ip = "www.google.com";
	private imMeetingModel mdlMeeting = imMeetingModel.getInstance();
	private int pingFail = 0;

	public DoTimerTask(){
	}
	@Override
	public void run() {
		canPing = connTest.doPing(ip);

		if (canPing) {
			counter = 0;
		}
		else{
			counter++;
			// counter is not reset here, so each later failure also raises pingFail, and only the
			// first one passes the check below.
			if (counter >= 3){
				pingFail++;
				if (pingFail <= 1) {
					System.out.println("connect failed, Meeting will Close ...");
					if (imMeetingFrame._instance != null) {
						System.exit(1);
					}

				}
			}
		}
	}
}
