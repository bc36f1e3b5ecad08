/*
 * Polls a login flag file on a Timer and reacts to the meeting state it reports, driving the
 * startup window, the invite button and the right-click menu. Each run calls
 * LoginFlagFileWrite.readFlagFromFile and stops there while it returns true. Otherwise it closes
 * the ProgramStartView and branches on the meetingNum string held by the same LoginFlagFileWrite.
 * An ordinary value sends one invitation and starts a DoTimerTask4 timer, "MSTART" or "Refuse" set
 * the public static flags, and "##" or "End" cancel this task and restore the invite controls.
 * Both static flags are only ever set to true here.
 */
package com.alranex.client;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DoTimerTask2 extends TimerTask {
    private imMeetingModel mdlMeeting = imMeetingModel.getInstance();
    private ProgramStartView startView;
    private LoginFlagFileWrite loginFlagFileWrite;
    public static boolean getMeetingStart;
    public static boolean getMeetingEndOrSomeOneRefuse;

    public DoTimerTask2(LoginFlagFileWrite lffw, ProgramStartView psv) {
        startView = psv;
        loginFlagFileWrite = lffw;
    }

    /**
     * Per instance, so only a new DoTimerTask2 can send another invitation; it starts false and is
     * set once, never cleared here.
     */
    private boolean sendInviteFlag = false;

    @Override
    public void run() {
        System.out.println(">>>>>>>>>>>>>>>>DoTimerTask2>>>>>>>>>>>>>>>run");

        // meetingNum is read from this same object only after this call.
        boolean flag = loginFlagFileWrite.readFlagFromFile();

        System.out.println("File is readed!>>>>>" + flag);

        if (flag) {

            return;
        } else {
            // This runs on every poll whose flag is false, not only the first, so the window is
            // hidden and disposed again on each such run.
            startView.setVisible(false); // close the pop-up window
            startView.dispose();
            String meetingNum = loginFlagFileWrite.meetingNum;
            System.out.println("Get MeetingNum == " + meetingNum);


            // Taken for any value other than "##", "End" and "MSTART" while no invite has gone
            // out; once sendInviteFlag is true, later polls with the same number fall to the next
            // branch, where nothing matches.
            if (!"##".equals(meetingNum) && !"End".equals(meetingNum) && !"MSTART".equals(meetingNum) && !sendInviteFlag) {   // valid meeting numer   
                System.out.println("DTimerTask2>>>>>>>>Send MeetingInviteMsg >>>>>");
                zbAssistancePanel.sendMeetingInviteMsg(meetingNum);

                sendInviteFlag = true;  // it will send invite msg only once.
                zbAssistancePanel.getInstance().selectNull();

                //set time at 1 min
                long delay = 1 * 60 * 1000;
                long frequency = 5 * 1000;

                // delay is 1 × 60 × 1000 = 60 000 ms and frequency 5 × 1000 = 5 000 ms, so
                // DoTimerTask4 first runs a minute from now and then every five seconds on its own
                // new Timer.
                DoTimerTask4 doTT = new DoTimerTask4(delay, null);
                Timer task = new Timer();
                task.schedule(doTT, delay, frequency);
            } /* meeting started or someone refused: do not send invitation; on refuse, delete the line from logined.txt */ 
            else if (!"##".equals(meetingNum) && !"End".equals(meetingNum)) {

                // Reached for "MSTART", or for any other value once the invitation has already
                // been sent; only "MSTART" and "Refuse" act here.
                if ("MSTART".equals(meetingNum)) {
                    System.out.println("Sound Effect Stop....");
                    getMeetingStart = true;
                } else if ("Refuse".equals(meetingNum)) {
                    System.out.println("Sound Effect Stop....");
                    getMeetingEndOrSomeOneRefuse = true;
                    deleteOneLine(meetingNum);

                }

            } /* meeting end: stop this task, re-enable inviting, select null */ 
            else {
                // Cancelling stops further runs of this task, so polling ends once "##" or "End"
                // is seen.
                this.cancel();
                System.out.println("Sound Effect Stop....");
                zbAssistancePanel._btnInviteAttendee.setEnabled(true);
                PopupMenuClass.item1.setEnabled(true);
                // Resetting to 0 reopens the one-shot gate in PopupMenuClass item1, which only
                // starts a meeting while openmeetingTime is 0.
                zbAssistancePanel.openmeetingTime = 0;

                zbAssistancePanel.getInstance().selectNull();

                getMeetingEndOrSomeOneRefuse = true;
            }

        }

    }

    /**
     * Removes every line equal to lineString from logined.txt in the working directory, drops
     * empty lines too, and keeps the rest in order with CRLF endings. Example: lines "a", "",
     * "Refuse", "b" with lineString "Refuse" are rewritten as "a" and "b".
     */
    private void deleteOneLine(String lineString) {
        FileReader fr1 = null;
        try {
            int i = 0;
            Vector<String> fff = new Vector<String>();

            fr1 = new FileReader("logined.txt");
            BufferedReader bfr1 = new BufferedReader(fr1);

            String fstr;  //read string line by line.
            while ((fstr = bfr1.readLine()) != null) {
                fff.add(fstr);
                i++;
            }

            // All lines must be buffered first, because opening the writer with append false
            // truncates the file at once.
            FileWriter fw1 = new FileWriter("logined.txt", false);

            for (int j = 0; j < i; j++) {
                if (fff.get(j).length() > 0 && fff.get(j).compareTo(lineString) != 0) {
                    fw1.write(fff.get(j) + "\r\n");  // write back every non-empty line except lineString
                }
            }
            fr1.close();
            fw1.close();
        } catch (IOException ex) {
            // An IOException is logged at SEVERE and not rethrown, so the caller cannot tell
            // whether the line was removed.
            Logger.getLogger(DoTimerTask2.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (fr1 != null) {
                    fr1.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(DoTimerTask2.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
