/*
 * Runs one of four one-off checks, chosen by the delay given to the constructor; any other delay
 * does nothing. At 59000 it compares the attendee meeting number with a property value and shows a
 * timeout dialog on a match. At 60000 it hides a still-visible receive-or-refuse dialog and stops
 * its sound. At 10000 it reads a flag file: CLOSE writes End to the login flag file and exits,
 * while Refuse or CONTINUE stops the shared sound. At 25000 it reports on join_support.txt. Every
 * branch cancels the task except the 10000 branch when the flag is none of those words.
 */
package com.alranex.client;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.dialog.ReceiveOrRefuseDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.TimerTask;

public class DoTimerTask4 extends TimerTask {
	public static boolean canTest = true;
	private imMeetingModel mdlMeeting = imMeetingModel.getInstance();

	private long delayTime = 0;	
	private SoundEffectThread soundEffect;
	
	public static File loginedFile = new File("join_support.txt");

	public DoTimerTask4(long delay,SoundEffectThread soundEffectPra){
		delayTime = delay;
		soundEffect = soundEffectPra;
	}
	@Override
	public void run() {
		// canTest is recomputed on each run, so the static value reflects only the latest 59000
		// check: false when the meeting number equals the property text, true otherwise.
		if (delayTime == 59000) {							
			if(mdlMeeting.getAttendeeModel().getMeetingNumber().equals(mdlMeeting.getProperty("IDS_VNCPANEL_SUPPORTER_STATUS_WAIT_LINK"))){
				canTest = false;
			}
			else{
				canTest = true;
			}
			
			if (canTest) {
				System.out.println("Open Meeting is Success...DoTimerTask4 Cancel....");
				this.cancel();
			}
			else{
				this.cancel();
				System.out.println("Open Meeting is Fail......");
				WriteLogFile.writeLog2File("DoTimerTask4 Open Meeting is Fail...... "); 				
				ConfirmDialog dlg =new ConfirmDialog(mdlMeeting);
				// The comparison made above is read again, so the dialog is disposed without being
				// shown if the meeting number changed since the check.
				if(mdlMeeting.getAttendeeModel().getMeetingNumber().equals(mdlMeeting.getProperty("IDS_VNCPANEL_SUPPORTER_STATUS_WAIT_LINK"))){
				    dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_PROGRAM_START_ERROR"), mdlMeeting.getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"));
				}
				else{
				    dlg.dispose();
				}
			}
		}
		else if (delayTime == 60000) {
			this.cancel();
			ReceiveOrRefuseDialog  recOrRefDia = ReceiveOrRefuseDialog.getInstance(mdlMeeting);
			
			// Acts only when the dialog is still showing at this point; a hidden dialog is left
			// untouched.
			if(recOrRefDia.isVisible()){
				recOrRefDia.refuseFlag = true;
				System.out.println("60 Sec Over...Refuse Client...");
				if(soundEffect != null){
					System.out.println("Sound Effect Stop....");
					soundEffect.stop();
				}
				
				
				System.out.println("Receive Or Refuse Dialog has been setVisible(false) During DoTimerTask4 ********");
				recOrRefDia.setVisible(false);
			}
		}
		else if (delayTime == 10000) {
			WriteToFile writeToFile = new WriteToFile();
			String comandResult = writeToFile.readFlagFromFile();
			WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 10 Sec...." + comandResult);
			
			// The task cancels itself only for the three words handled here, so on a repeating
			// schedule it keeps polling the flag file until one of them appears.
			if("CLOSE".equals(comandResult)){
				this.cancel();
				
				if(LoginFlagFileWrite.soundEffect != null){
					LoginFlagFileWrite.soundEffect.stop();
				}
				
				System.out.println("DoTimerTask4 Delay Time 10 Sec....CLOSE");
				WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 10 Sec....CLOSE");
				String writeFlag = "End";				
				LoginFlagFileWrite loginFlagFileWrite = new LoginFlagFileWrite();
				// End must be written before the exit call, because the process stops there and
				// nothing after it runs.
				loginFlagFileWrite.writeFlag2File(writeFlag);
				
				WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 10----Set End To Notify Main page-----" + writeFlag);
				
				System.exit(1);
			}
			else if("Refuse".equals(comandResult) || "CONTINUE".equals(comandResult)){
				WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 10 Sec.... " + comandResult);
				this.cancel();
				if(LoginFlagFileWrite.soundEffect != null){
					WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 10 Sec....Stop sound Effect");
					LoginFlagFileWrite.soundEffect.stop();
				}
			}
		}
		else if (delayTime == 25000) {
			this.cancel();
			System.out.println("DoTimerTask4 Delay Time 25 Sec....");
			
			BufferedReader br = null;
        	try {
				// A missing file is only reported; each line of an existing file is reported as
				// success when it is exactly "1" and as failure otherwise.
				if(!loginedFile.exists()){
					System.out.println("Join Other Supporter Not Finished!");			        	
        		}
				
				else{
	                br = new BufferedReader(new FileReader(loginedFile));
			        String line = br.readLine();
			        
			        while (line != null) {
			        	if(line.equals("1")){
			        		System.out.println("Join Other Supporter Success!");		
			        	}
			        	else{
			        		System.out.println("Join Other Supporter Fail!");
			        	}
			        	line = br.readLine();
			        }
				}
				
			} catch (IOException ex) {
			} finally {
				try {
					if (br != null) {
						br.close();
					}
				} catch (IOException ex) {
				}
			}  
		}
	}
}
