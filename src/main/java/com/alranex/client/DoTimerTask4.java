/*
 * Runs one of five timed jobs for the meeting client, picked by the delayTime given at
 * construction. The jobs are a 59-second check that the meeting opened, a 60-second auto-refusal
 * of an unanswered invitation, a 10-second and a 1-second poll of command files, and a 25-second
 * report on join_support.txt. File polling goes through WriteToFile, whose reads delete what they
 * read. Shutdown goes through LoginFlagFileWrite writing "End" and then System.exit. Kick-outs
 * remove an attendee from the chooser selection, the attendee model and a parameter file, then
 * send the kick command through CommandInfoModel.
 */
package com.alranex.client;

import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.CommandInfoModel;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.AssistancePanel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;
import com.alranex.imMeeting.ui.dialog.ChooseAttendeeDialog2;
import com.alranex.imMeeting.ui.dialog.ReceiveOrRefuseDialog;
import com.alranex.imMeeting.ui.dialog.ServerRecordDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;
import java.util.Vector;

public class DoTimerTask4 extends TimerTask {

    /**
     * Set by the 59-second job: true when the meeting number no longer equals the waiting text,
     * which counts as the meeting having opened.
     */
    public static boolean canTest = true;
    private imMeetingModel mdlMeeting = imMeetingModel.getInstance();
    /**
     * Selects the job in run by exact match against 59000, 60000, 10000, 1000 or 25000
     * milliseconds; any other value makes run do nothing.
     */
    private long delayTime = 0;
    /**
     * Stopped by the 60-second job when it refuses; may be null, which that job checks before
     * stopping.
     */
    private SoundEffectThread soundEffect = null;
    /**
     * Read by the 25-second job; each line equal to "1" reports a successful join, and any other
     * line reports a failure.
     */
    public static File loginedFile = new File("join_support.txt");

    public DoTimerTask4(long delayTime, SoundEffectThread soundEffectPra) {
        this.delayTime = delayTime;
        this.soundEffect = soundEffectPra;
    }

    /** Set once the 60 s wait for an invitee ran out. */
    public static boolean _60SecOverBool = false;
    /**
     * Limits setLoginNotify to the first run of the 1-second job; later ticks only poll files.
     */
    private boolean loginAsked = false;

    /** meetingNum: the meeting an invitation is for; the dialogs it acts on are singletons, so it is not kept. */
    public DoTimerTask4(long delayTime, SoundEffectThread soundEffectPra, String meetingNum) {
        this(delayTime, soundEffectPra);
    }

    public DoTimerTask4(long delayTime, String meetingNum) {
        // Passes no sound thread, so the 60-second job has nothing to stop.
        this(delayTime, null, meetingNum);
    }

    /**
     * Last Refuse command acted on by the 1-second job; an identical command read later is logged
     * but not acted on again. It starts empty, so the first Refuse always counts.
     */
    public String oldRefuseCmd = "";

    @Override
    public void run() {

        if (delayTime == 59*1000l) {
            // The meeting counts as not opened while its number still equals the text of the
            // IDS_VNCPANEL_SUPPORTER_STATUS_WAIT_LINK property.
            if (mdlMeeting.getAttendeeModel().getMeetingNumber().equals(mdlMeeting.getProperty("IDS_VNCPANEL_SUPPORTER_STATUS_WAIT_LINK"))) {
                canTest = false;
            } else {
                canTest = true;
            }

            if (canTest) {
                System.out.println("Open Meeting is Success...DoTimerTask4 Cancel....");
                // Both outcomes cancel the task, so this check runs at most once.
                cancel();
            } else {
                cancel();
                System.out.println("Open Meeting is Fail......");
                WriteLogFile.writeLog2File("DoTimerTask4 Open Meeting is Fail...... ");
                ConfirmDialog dlg = new ConfirmDialog(mdlMeeting);
                if (mdlMeeting.getAttendeeModel().getMeetingNumber().equals(mdlMeeting.getProperty("IDS_VNCPANEL_SUPPORTER_STATUS_WAIT_LINK"))) {
                    dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_PROGRAM_START_ERROR"),
                            mdlMeeting.getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"));
                } else {
                    dlg.dispose();
                }

            }
        } else if (delayTime == 60*1000l) {
            // Cancelled first so the refusal happens at most once, even if the task was scheduled
            // to repeat.
            cancel();
            _60SecOverBool = true;
            //60 seconds Auto Refuse the Request if still did not response.
            ReceiveOrRefuseDialog recOrRefDia = ReceiveOrRefuseDialog.getInstance(mdlMeeting);
            // Only an invitation dialog still on screen is refused; if it is already hidden, the
            // job only sets _60SecOverBool.
            if (recOrRefDia.isVisible()) {
                // refuseFlag is set before setVisible(false), so it is already true when the
                // dialog is hidden.
                recOrRefDia.refuseFlag = true;
                System.out.println("60 Sec Over...Refuse Client...");
                if (soundEffect != null) {
                    System.out.println("Sound Effect Stop....");
                    soundEffect.stop();
                }
                System.out.println("Receive Or Refuse Dialog has been setVisible(false) During DoTimerTask4 ********");
                recOrRefDia.setVisible(false);
            }
        } else if (delayTime == 10*1000l) {
            // Reads the first line of command.txt; the read deletes the file, so each command is
            // seen once.
            File commandFile = new File("command.txt");

            WriteToFile writeToFile = new WriteToFile(commandFile);
            String comandResult = writeToFile.readFlagFromFile();
            WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 10 Sec...." + comandResult);

            // CLOSE writes "End" to the login flag file and ends the process with code 1. CONTINUE
            // only cancels this poll and stops the ring. Any other value, including "" for a
            // missing file, leaves the task scheduled to poll again.
            if ("CLOSE".equals(comandResult)) {
                cancel();
                if (LoginFlagFileWrite.soundEffect != null) {
                    LoginFlagFileWrite.soundEffect.stop();
                }

                System.out.println("DoTimerTask4 Delay Time 10 Sec....CLOSE");
                WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 10 Sec....CLOSE");

                String writeFlag = "End";
                LoginFlagFileWrite loginFlagFileWrite = new LoginFlagFileWrite();
                loginFlagFileWrite.writeFlag2File(writeFlag);
                WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 10----Set End To Notify Main page-----" + writeFlag);

                System.exit(1);
            } else if ("CONTINUE".equals(comandResult)) {
                WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 10 Sec.... " + comandResult);
                cancel();
                if (LoginFlagFileWrite.soundEffect != null) {
                    WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 10 Sec....Stop sound Effect");
                    LoginFlagFileWrite.soundEffect.stop();
                }
            }

        } else if (delayTime == 1*1000l) {
            // the sign-in window's Login button and Enter key start this task: its first run signs in
            if (!loginAsked) {
                // Set before the call so later ticks skip the sign-in even if it is still in
                // progress.
                loginAsked = true;
                mdlMeeting.getAttendeeModel().setLoginNotify();
            }
            // commandClose.txt is checked before command.txt, so a CLOSE there ends the process
            // before any Refuse in the same tick is handled.
            File commandFile = new File("commandClose.txt");

            WriteToFile writeToFile = new WriteToFile(commandFile);
            String comandResult = writeToFile.readFlagFromFile();
            WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 1 Sec...." + comandResult);

            if ("CLOSE".equals(comandResult)) {
                cancel();
                if (LoginFlagFileWrite.soundEffect != null) {
                    LoginFlagFileWrite.soundEffect.stop();
                }

                System.out.println("DoTimerTask4 Delay Time 1 Sec....CLOSE");
                WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 1 Sec....CLOSE");

                String writeFlag = "End";
                LoginFlagFileWrite loginFlagFileWrite = new LoginFlagFileWrite();
                loginFlagFileWrite.writeFlag2File(writeFlag);
                WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 1----Set End To Notify Main page-----" + writeFlag);

                // If the meeting has started, updateAfterMeetingOver stops and records it before
                // the exit below; otherwise closeMeeting(true) runs alone and the process exits
                // here.
                if (mdlMeeting.getAttendeeModel().getMeetingStart()) {
                    updateAfterMeetingOver();
                } else {
                    CommandInfoModel.getInstance().closeMeeting(true);
                    System.exit(1);
                }

                System.exit(1);
            }

            //------------------------------------------------------------
            commandFile = new File("command.txt");

            writeToFile = new WriteToFile(commandFile);
            comandResult = writeToFile.readFlagFromFile();
            //check if is refuse message
            if (comandResult.startsWith("Refuse")) {
                
                 WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 10 Sec.... " + comandResult);
                 if (LoginFlagFileWrite.soundEffect != null) {
                    WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 10 Sec....Stop sound Effect");
                    LoginFlagFileWrite.soundEffect.stop();
                 }
                 
                 WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 10 Sec....oldRefuseCmd:   " + oldRefuseCmd);
                
                if(!oldRefuseCmd.equals(comandResult)){
                    String[] strSplit = comandResult.split(":");
                    String email = "";
                    if(comandResult.endsWith("#")){
                         email = strSplit[1].substring(0, strSplit[1].length()-1);
                    }else{
                         email = strSplit[1];
                    }

                    WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 1 Sec....Refuse One : " + email);
                    String fileName = "attendeeParam.txt";
                    kickoutAttendee(email, fileName);
                    // Stored after the kick, so the same command repeated on the next ticks causes
                    // no second kick.
                    this.oldRefuseCmd = comandResult;
                }
            }
          //------------------------------------------------------------
          commandFile = new File("inv_60sec_attParam.txt");
          // The file's presence is the trigger; deleting it after processing keeps the next tick
          // from repeating the kick.
          if (commandFile.exists()){
              WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 1 Sec....INVITE_60SEC_ATTENDEE_PARAM_FILE_NAME : Existng" );
              // Only lines whose status field is "1" give emails here, and of those only attendees
              // that are offline get kicked.
              Vector<String> greenAttEmails = WriteAttendeeParamToFile.getAttendeesStatusGreen(commandFile);
              kickoutGreenAndOfflineAtt(greenAttEmails);
              WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 1 Sec....INVITE_60SEC_ATTENDEE_PARAM_FILE_NAME : OVER" );
              commandFile.delete();
              WriteLogFile.writeLog2File("DoTimerTask4 Delay Time 1 Sec....INVITE_60SEC_ATTENDEE_PARAM_FILE_NAME : DELETE" );
          }

        } else if (delayTime == 25*1000l) {
            // Single-shot: cancelled before the file is read.
            cancel();
            System.out.println("DoTimerTask4 Delay Time 25 Sec....");

            BufferedReader br = null;
            try {
                // A missing file only prints that the join is not finished; IOExceptions are
                // ignored and the reader is closed in finally.
                if (!loginedFile.exists()) {
                    System.out.println("Join Other Supporter Not Finished!");
                } else {
                    br = new BufferedReader(new FileReader(loginedFile));
                    String aa = br.readLine();
                    // Every line is reported, so a file with several lines prints several results.
                    while (aa != null) {
                        if (aa.equals("1")) {
                            System.out.println("Join Other Supporter Success!");
                        } else {
                            System.out.println("Join Other Supporter Fail!");
                        }
                        aa = br.readLine();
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

   

    /**
     * For each email taken from the invite file, finds attendees with that mail and kicks out
     * those not online, removing their line from inv_60sec_attParam.txt; online attendees stay.
     */
    public void kickoutGreenAndOfflineAtt(Vector<String> greenMails) {
        List<Attendee> attendeeList = mdlMeeting.getAttendeeModel().getAttendee();
        for (int i = 0; i < greenMails.size(); i++) {
            WriteLogFile.writeLog2File("DoTimerTask4 GreenAndOfflineAtt : " + greenMails.get(i));
            for (int n = 0; n < attendeeList.size(); n++) {
                if (attendeeList.get(n).getMail().equals(greenMails.get(i))) {
                    if(!attendeeList.get(n).isOnline()){
                        String fileName = "inv_60sec_attParam.txt";
                        kickoutAttendee(greenMails.get(i), fileName);
                        WriteLogFile.writeLog2File("DoTimerTask4 kickoutGreenAndOfflineAtt One: " + greenMails.get(i));
                    }
                }
            }
           
        }
    }

     /**
      * Removes the first matching email from ChooseAttendeeDialog2.selectedNodeEmails, then the
      * first attendee with that mail from the model's list and its line from fileName. The panel
      * is refreshed either way, but the kick command is sent only when an attendee was found,
      * using its id.
      */
     public void kickoutAttendee(String attEmail, String fileName) {
        List<Attendee> attendeeList = mdlMeeting.getAttendeeModel().getAttendee();
        for(int j = 0 ; j < ChooseAttendeeDialog2.selectedNodeEmails.size(); j++){
            String email = ChooseAttendeeDialog2.selectedNodeEmails.get(j);
            if(email.equals(attEmail)){
               // The break right after remove keeps the loop from going on over the changed list.
               ChooseAttendeeDialog2.selectedNodeEmails.remove(email);
               break;
            }
        }

        int n = 0;
        Attendee attendeeClient = null;
        while (n < attendeeList.size()) {
            if (attendeeList.get(n).getMail().equals(attEmail)) {
                attendeeClient = attendeeList.get(n);
                System.out.println("Kickout Remove : " + attendeeClient.getAttendeeName());
                attendeeList.remove(attendeeClient);

                //delete one attendee
                WriteAttendeeParamToFile.deleteOneLine(attEmail, fileName);

                // Only the first attendee with this mail is removed and has its line deleted.
                break;
            }
            n++;
        }
        
        AttendeePanel.getInstance().refreshAttendeePanel();
       
        // Still null when no attendee in the list had the mail, so no kick command goes out.
        if (attendeeClient != null) {
            CommandInfoModel commandInfoModel = CommandInfoModel.getInstance();
            commandInfoModel.kickClientOut(true, attendeeClient.getAttendeeId());
        }
    }
    
     /**
      * Shuts a running meeting down before the 1-second job exits. It first stops the meeting
      * timer, the viewer and any desktop sharing of its own, then closes the meeting. After that
      * it records the end as a formatted string in the attendee model and as epoch milliseconds in
      * ServiceLink. Total time runs from AttendeePanel.oneServiceStartCurr to now.
      */
     private void updateAfterMeetingOver() {
        System.out.println("Notify Attendee That Host Close Meeting *******----");
        mdlMeeting.getTimeModel().stop();
        CommandInfoModel.getInstance().setHostCloseMeeting(true);
        AssistancePanel.getInstance().stopVncViewer();
        if (mdlMeeting.getAttendeeModel().getSelfInfo().isSharingDesktop()) {
            closeWinvnc();
        }
        CommandInfoModel.getInstance().closeMeeting(true);

        String oneServiceEnd = getTime();
        mdlMeeting.getAttendeeModel().setServiceEndTime("" + oneServiceEnd);
        long oneServiceEndCurr = System.currentTimeMillis();
        long oneServiceStartCurr = AttendeePanel.getInstance().oneServiceStartCurr;
        mdlMeeting.getAttendeeModel().setServiceTotalTime(oneServiceStartCurr, oneServiceEndCurr);
        ServiceLink.getInstance(mdlMeeting).setServiceEndTime("" + System.currentTimeMillis());

        ServiceLink.getInstance(mdlMeeting).setServiceNum(mdlMeeting.getAttendeeModel().getMeetingNumber());
        ServerRecordDialog.getInstance(mdlMeeting).CancelAction();
    }

    /**
     * Current time in the default time zone as yyyy/MM/dd HH:mm:ss, with 24-hour hours.
     */
    private String getTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date d = new Date();
        return df.format(d);
    }

    private void closeWinvnc() {
        // Sends desktop sharing off for this client's own attendee id; called only when its self
        // info reports sharing.
        int id = mdlMeeting.getAttendeeModel().getSelfInfo().getAttendeeId();
        CommandInfoModel.getInstance().setShareDesktop(id, false);
        System.out.println("send command = SHARE_DESKTOP_STOP");
    }
}
