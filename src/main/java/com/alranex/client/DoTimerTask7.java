/*
 * Waits for its first timer run, cancels itself, and then writes one attendee record per invited
 * web id to inv_60sec_attParam.txt. Each record is the web id, its entry in `supportersStatus` and
 * its contact e-mail, joined by ':'; the index comes from `zbAssistancePanel.ContactswebIds`.
 */
package com.alranex.client;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;

import java.io.File;
import java.util.TimerTask;
import java.util.Vector;

public class DoTimerTask7 extends TimerTask {

    private imMeetingModel mdlMeeting = imMeetingModel.getInstance();
    private long delayTime = 0;
    private SoundEffectThread soundEffect;
    private Vector<String> SelectingSuppWebID = null;

    public DoTimerTask7(long delay, String num, Vector<String> SelectingWebID) {
        delayTime = delay;
        meetingNum = num;
        SelectingSuppWebID = SelectingWebID;
    }
    public String meetingNum = "";

    /**
     * If the web id is not in `ContactswebIds`, the index stays 0, so that record takes the status
     * and e-mail of the first contact.
     */
    public void writeAttParam2File(String selectedWebID) {
        //compose the string.
        String attParam = "";
        int findEmailId = 0;
        for (int i = 0; i < zbAssistancePanel.ContactswebIds.size(); i++) {
            if (selectedWebID.equals(zbAssistancePanel.ContactswebIds.get(i))) {
                findEmailId = i;
                break;
            }
        }
        attParam += selectedWebID + ":"
                + zbAssistancePanel.supportersStatus[findEmailId] + ":"
                + zbAssistancePanel.contactsEmail.get(findEmailId);
        System.out.println("DoTimerTask7 WriteAttendeeParam2File : " + attParam);
        File attendeeParamFile = new File("inv_60sec_attParam.txt");
        //write to file. 
        WriteAttendeeParamToFile.writeParam2File(attParam, attendeeParamFile);
    }

    public void run() {
        // `DoTimerTask2` schedules this task with 60000, so the first run takes this branch and
        // cancels the repeating schedule; any other delay makes each run do nothing.
        if (delayTime == 60000) {
            this.cancel();
            System.out.println("DoTimeTask7 60sec Action : " + meetingNum);
            WriteLogFile.writeLog2File("DoTimeTask7 60sec Action : "+meetingNum);
            // `soundEffect` is never assigned in this class, so the stop happens only if it was
            // set some other way.
            if (soundEffect != null) {
                System.out.println("Sound Effect Stop....");
                soundEffect.stop();
            }
            //write to file
            for (int i = 0; i < SelectingSuppWebID.size(); i++) {
                writeAttParam2File(SelectingSuppWebID.get(i));
            }
            System.out.println("Sound TimeOut(60) During DoTimerTask7 ********");
        }
    }
}
