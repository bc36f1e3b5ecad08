/*
 * Timer task that repeatedly checks a given process's exit value through DoTestVnc, cancelling
 * itself after three successes, or after two failures while showing a dialog built from model
 * properties.
 */
package com.alranex.client;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.dialog.ClientFromMessageDialog;

import java.util.TimerTask;

public class DoTimerTask3 extends TimerTask {
	public static boolean canTest = true;
	private int counter = 0;
	private DoTestVnc connTest = new DoTestVnc();
	private imMeetingModel mdlMeeting = imMeetingModel.getInstance();
	private int testFail = 0;
	private int testSuccess = 0;
	

	private Process procName;
	private int presenterId;
	private static DoTimerTask3 _instance = null;

	public DoTimerTask3(Process proc,int rePresenterId){
		System.out.println("DoTimerTask3 Start....");
		procName = proc;
		presenterId = rePresenterId;
		
	}
	@Override
	public void run() {
		System.out.println("DoTimerTask3 Run....");
		// testVnc blocks until the process exits, and once it has, every later run sees the same
		// exit value; so exit 0 cancels on the third run and a nonzero exit cancels on the second.
		canTest   = connTest.testVnc(procName);
		

		if (canTest) {
			testSuccess++;
			if (testSuccess > 2) {
				this.cancel();
			}
		}
		else{
			testFail++;
			if (testFail >= 2 ) {
				this.cancel();				
				ClientFromMessageDialog dlg = new ClientFromMessageDialog(mdlMeeting);
				dlg.setReportInfo(mdlMeeting.getProperty("IDS_DASHBOARD_VNC_START_FAIL_TITLE"), mdlMeeting.getProperty("IDS_DASHBOARD_VNC_START_FAIL_DESCRI"));
				dlg.showDialog(mdlMeeting.getProperty("IDS_DASHBOARD_VNC_START_FAIL_TITLE"), mdlMeeting.getProperty("IDS_DASHBOARD_VNC_START_FAIL_DESCRI"));					

			}
		}
	}
}
