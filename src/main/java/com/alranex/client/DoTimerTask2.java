/*
 * Polls a login flag file on each timer tick and, once the flag reads false, closes the start view
 * and acts on the token that the flag file left in `loginFlagFileWrite.meetingNum`. The first
 * plain meeting number sends invites and starts a `DoTimerTask4`, each new "INVITE:" string is
 * parsed into contact web ids that are invited and handed to a `DoTimerTask7`, "##" or "End" stops
 * this task, resets the invite UI and may notify invitees, and "MSTART" or "Refuse" only raise
 * static flags. The static fields carry this state to the other timer tasks and the UI.
 */
package com.alranex.client;

import com.alranex.SignIn;
import com.alranex.imMeeting.model.NetModuleWrapper;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;
import com.alranex.imMeeting.ui.dialog.WaitAttendeeDialog;
import com.alranex.utility.ConvertUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DoTimerTask2 extends TimerTask {

    private imMeetingModel mdlMeeting = imMeetingModel.getInstance();
    private ProgramStartView startView;
    private LoginFlagFileWrite loginFlagFileWrite;
    /**
     * Set when "MSTART" is read and never cleared here.
     */
    public static boolean getMeetingStart = false;
    /**
     * Set both for "##"/"End" and for "Refuse".
     */
    public static boolean getMeetingEndOrSomeOneRefuse = false;
    /**
     * Static, so every new `DoTimerTask2` replaces the list; invitees gathered from "INVITE:"
     * strings land here, and the meeting-over notice goes to them.
     */
    public static Vector<String> sendInviteToWebIdArray = null;

    public DoTimerTask2(LoginFlagFileWrite loginFlagFileWriter, ProgramStartView programStartView) {
        startView = programStartView;
        loginFlagFileWrite = loginFlagFileWriter;
        sendInviteToWebIdArray = new Vector<String>();
    }
    /**
     * Once true, later plain meeting numbers match no branch in `run`, so only the first one sent
     * invites; nothing here resets it, not even "LOGOUT".
     */
    private boolean sendInviteFlag = false;
    /**
     * Keeps the last handled "INVITE:" string so that a flag file still holding it on later ticks
     * does not resend the same invites.
     */
    private String oldMeetingParam = "";
    /**
     * Static copy of the meeting number the first invite went out for; "LOGOUT" clears it.
     */
    public static String meetingNO = "";

    /**
     * Each tick rereads the file; the start view is hidden and disposed on every tick where the
     * flag is false, so any branch below can run after it is already gone.
     */
    public void run() {
        System.out.println(">>>>>>>>>>>>>>>>DoTimerTask2>>>>>>>>>>>>>>>run");
        boolean flag = loginFlagFileWrite.readFlagFromFile();
        System.out.println("File is readed!>>>>>" + flag);
        if (!flag) {
            startView.setVisible(false);
            startView.dispose();
            String meetingNum = loginFlagFileWrite.meetingNum;
            System.out.println("Get MeetingNum == " + meetingNum);
            // A plain meeting number is any token that is not one of the five control words and
            // does not begin with "INVITE:".
            if (!(("##".equals(meetingNum)) || ("End".equals(meetingNum)) || ("MSTART".equals(meetingNum)) || ("LOGOUT".equals(meetingNum)) || ("Refuse".equals(meetingNum)) || (meetingNum.startsWith("INVITE:")) || (sendInviteFlag))) {
                System.out.println("DTimerTask2>>>>>>>>Send MeetingInviteMsg >>>>>");
                zbAssistancePanel.sendMeetingInviteMsg(meetingNum);
                meetingNO = meetingNum;
                sendInviteFlag = true;
                zbAssistancePanel.getInstance().selectNull();
                //Timer Bringing up to 60s.
                long delay = 60000;
                long frequency = 5000;
                DoTimerTask4 doTT = new DoTimerTask4(delay, meetingNum);
                Timer task = new Timer();
                task.schedule(doTT, delay, frequency);
            } else if ("LOGOUT".equals(meetingNum)) {
                meetingNO = "";
            } else {
                if (meetingNum.startsWith("INVITE:")) {
                    if (oldMeetingParam.equals(meetingNum)) {
                    } else {
                        Vector<String> selectingSuppStatus = new Vector<String>();
                        Vector<String> SelectingSuppWebID = new Vector<String>();

                        System.out.println("DTimerTask2--get More Invite : " + meetingNum);
                        String[] firstSplit = meetingNum.split(":");
                        String meetingNumGet = firstSplit[2].substring(0, 8);
                        String[] secondSplit = firstSplit[1].split("#");
                        // an e-mail that is not found among the contacts is skipped
                        int findEmailId;
                        for (int i = 0; i < secondSplit.length; i++) {
                            findEmailId = -1;
                            System.out.println("DoTimerTask2 Dowith More Invite : " + secondSplit[i]);
                            String selectingEmail = secondSplit[i];
                            // `contactsEmail` and `ContactswebIds` are read as parallel lists, so
                            // the index of the first matching e-mail picks the web id.
                            for (int n = 0; n < zbAssistancePanel.contactsEmail.size(); n++) {
                                System.out.println(zbAssistancePanel.contactsEmail.get(n));
                                if (selectingEmail.equals(zbAssistancePanel.contactsEmail.get(n))) {
                                    findEmailId = n;
                                    break;
                                }
                            }
                            if (findEmailId < 0) {
                                continue;
                            }
                            String selectedWebId = zbAssistancePanel.ContactswebIds.get(findEmailId);
                            SelectingSuppWebID.add(selectedWebId);
                            sendInviteToWebIdArray.add(selectedWebId);
                            zbAssistancePanel.writeAttParam2File(selectedWebId);
                            // Status "1" is what `sendMeetingInviteMsg` needs before it sends to
                            // the web id at the same index.
                            selectingSuppStatus.add("1");
                        }
                        sendMeetingInviteMsg(meetingNumGet, selectingSuppStatus, SelectingSuppWebID);
                        oldMeetingParam = meetingNum;

                        //delet inv_60sec_attParam.txt file 
                        File attendeeParamFile = new File("inv_60sec_attParam.txt");
                        if (attendeeParamFile.exists()) {
                            attendeeParamFile.delete();
                        }
                        //Timer Bringing up to 60s.
                        long delay = 60000;
                        long frequency = 5000;
                        Timer task = new Timer();
                        DoTimerTask7 doTT7 = new DoTimerTask7(delay, meetingNum, SelectingSuppWebID);
                        task.schedule(doTT7, delay, frequency);
                    }
                } else {
                    if ("##".equals(meetingNum) || "End".equals(meetingNum)) {
                        //The meeting is finished.
                        this.cancel();
                        System.out.println("Sound Effect Stop....");
                        //delete file named 'attendeeParam'.
                        WaitAttendeeDialog dlg = WaitAttendeeDialog.getInstance();
                        if (dlg != null) {
                            if (dlg.isVisible()) {
                                dlg.setVisible(false);
                                dlg.dispose();
                            }
                        }
                        File file = new File("attendeeParam.txt");
                        if (file.exists()) {
                            file.delete();
                        }
                        zbAssistancePanel._btnInviteAttendee.setEnabled(true);
                        PopupMenuClass.item1.setEnabled(true);

                        zbAssistancePanel.openmeetingTime = 0;

                        if (zbAssistancePanel.getInstance() != null) {
                            zbAssistancePanel.getInstance().selectNull();
                        }
                        getMeetingEndOrSomeOneRefuse = true;
                         System.out.println("DoTimerTask4._60SecOverBool------"+DoTimerTask4._60SecOverBool);
                        // The meeting-over notice goes out only while `DoTimerTask4` has not
                        // marked its 60-second period as over.
                        if(!DoTimerTask4._60SecOverBool){
                            System.out.println(" -Send NotifyMsg Meeting Over -------");
                            sendNotifyMsgMeetingOver(sendInviteToWebIdArray);
                        }
                    } else if ("MSTART".equals(meetingNum)) {
                        System.out.println("Sound Effect Stop....");
                        getMeetingStart = true;
                    } else if ("Refuse".equals(meetingNum)) {
                        System.out.println("Sound Effect Stop....");
                        getMeetingEndOrSomeOneRefuse = true;
                        // Drops every "Refuse" line from logined.txt, presumably so the token is
                        // not read again on the next tick.
                        deleteOneLine(meetingNum);
                    }
                }
            }
        }
    }

    /**
     * Builds one message per recipient: "0", the "&^~/" separator and the signed-in user's own web
     * id. The text is the same for every recipient. An encoding error is logged and ends the loop,
     * so later recipients get nothing.
     */
    public static void sendNotifyMsgMeetingOver(Vector<String> sendToWebId) {
        try {
            for (int i = 0; i < sendToWebId.size(); i++) {
                String sendMsg = "";
                System.out.println("Send  Meeting Over in 60sec Selef WebID : " + SignIn.user.getWebID());
                sendMsg += 0;
                sendMsg += "&^~/";
                sendMsg += SignIn.user.getWebID();
                //console.
                System.out.println("Send  Meeting Over in 60sec Selef WebID : " + sendMsg);
                //convert Hex Code
                String strSend = "";
                // Java's "UTF-16" encoder writes a byte-order mark before big-endian units, and
                // the hex text of these bytes is what is sent.
                strSend = ConvertUtility.toHexString(sendMsg.getBytes("UTF-16"));
                System.out.println("Send  Meeting Over in 60sec Selef WebID UTF-8 " + strSend);
                NetModuleWrapper.sendNotifyMsg(sendToWebId.get(i), strSend);
                System.out.println("Send  Meeting Over in 60sec To :-------------------------------- " + sendToWebId.get(i));
            }
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(DoTimerTask2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The two vectors are read by index in step, so a status at index i invites the web id at
     * index i; entries whose status is not "1" are skipped. The message is "5", the user's name,
     * the meeting number and the host web id, joined by "&^~/". An encoding error for one
     * recipient is swallowed and the loop goes on.
     */
    public static void sendMeetingInviteMsg(String meetingNum, Vector<String> selectingSuppStatus, Vector<String> SelectingSuppWebID) {
        String hostWebId = "";
        hostWebId = SignIn.user.getWebID();

        String selectingSupporterStatus = "";
        for (int i = 0; i < selectingSuppStatus.size(); i++) {
            selectingSupporterStatus = selectingSuppStatus.get(i);
            System.out.println("SendMeetingInviteMsg -----" + selectingSupporterStatus);
            //send a notify message
            if (selectingSupporterStatus.equals("1")) {
                try {
                    String sendMsg = "";
                    System.out.println("SendMeetingInviteMsg Selef Name : " + SignIn.user.getZhuibarName());
                    sendMsg += 5;
                    sendMsg += "&^~/";
                    sendMsg += SignIn.user.getZhuibarName();
                    sendMsg += "&^~/";
                    sendMsg += meetingNum;
                    sendMsg += "&^~/";
                    sendMsg += hostWebId;

                    //console.
                    System.out.println("SendMeetingInviteMsg : " + sendMsg);
                    WriteLogFile.writeLog2File("SendMeetingInviteMsg : "+sendMsg);
                    //convert Hex Code
                    String strSend = "";
                    strSend = ConvertUtility.toHexString(sendMsg.getBytes("UTF-16"));
                    System.out.println("SendMeetingInviteMsg UTF-8 " + strSend);
                    NetModuleWrapper.sendNotifyMsg(SelectingSuppWebID.get(i), strSend);
                } catch (UnsupportedEncodingException ex) {

                }
            }
        }
        selectingSuppStatus = null;
        SelectingSuppWebID = null;
    }

    /**
     * Rewrites logined.txt without empty lines and without lines exactly equal to `lineString`,
     * ending each kept line with "\r\n". The whole file is read into memory before the writer
     * opens, because opening it with append false truncates the file. On an IOException the error
     * is logged and the reader is still closed in `finally`.
     */
    private void deleteOneLine(String lineString) {
        Vector<String> lines = new Vector<String>();
        int counter = 0;
        FileReader fileReader = null;

        try {
            fileReader = new FileReader("logined.txt");
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String line = "";

            while ((line = bufferedReader.readLine()) != null) {
                lines.add(line);
                counter++;
            }
            FileWriter fileWriter = new FileWriter("logined.txt", false);

            for (int i = 0; i < counter; i++) {
                if (lines.get(i).length() > 0 && (lines.get(i)).compareTo(lineString) != 0) {
                    fileWriter.write(lines.get(i) + "\r\n");
                }
            }
            fileReader.close();
            fileWriter.close();
        } catch (IOException ex) {
            Logger.getLogger(DoTimerTask2.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(DoTimerTask2.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
