/*
 * Connects the meeting client to a native network module through JNA, in both directions. Static
 * methods fill request structures and pass them with a numeric command code to
 * IMmeetingJNA.INSTANCE.SendCommand, or pass raw bytes to SendStream. Two static callback objects
 * receive what the module sends back. The command callback parses '/'- and ':'-separated text, in
 * which names travel as hex of UTF-16 bytes, and updates the shared imMeetingModel attendee list,
 * shows dialogs and tray balloons, and reports invited attendees to a web service with an HTTP
 * GET. The stream callback copies each incoming buffer out of native memory and routes it by
 * stream type to the command, chat or message processor. The static strings attendeeInfoStr and
 * attendeeOnlineInfoStr carry payloads from one command callback to a later one, so the order in
 * which the module sends commands 5 and 22 matters.
 */
package com.alranex.imMeeting.model;

import com.alranex.Constants;
import com.alranex.client.DoTimerTask4;
import com.alranex.client.LoginFlagFileWrite;
import com.alranex.client.WriteAttendeeParamToFile;
import com.alranex.client.WriteLogFile;
import com.alranex.common.Base64Coder;
import com.alranex.imMeeting.stream.chat.ChatProcessor;
import com.alranex.imMeeting.stream.command.CommandProcessor;
import com.alranex.imMeeting.stream.message.MessageProcessor;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;
import com.alranex.imMeeting.ui.dashboard.ChatPanel;
import com.alranex.imMeeting.ui.dialog.AddAttendeeDialog;
import com.alranex.imMeeting.ui.dialog.ChooseAttendeeDialog2;
import com.alranex.imMeeting.ui.dialog.ClientFromMessageDialog;
import com.alranex.imMeeting.ui.dialog.ServerRecordDialog;
import com.alranex.imMeeting.ui.dialog.soundEffect;
import com.alranex.imMeeting.ui.imMeetingTrayIcon;
import com.alranex.jna.IMmeetingJNA;
import com.alranex.jna.NetModuleDefinition;
import com.alranex.utility.ConvertUtility;
import com.sun.jna.Pointer;

import java.awt.TrayIcon;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.SwingUtilities;

/**
 * All behaviour is reached through static members, so no instance of this class is needed.
 * Per-meeting state lives in imMeetingModel, in a few static fields, and in fields of the
 * anonymous command callback object, which lasts as long as the class.
 */
public class NetModuleWrapper implements NetModuleDefinition,
        ObserverNotifyState {

    /**
     * When non-null, every audio packet received by the stream callback and every audio packet
     * sent through sendStream appends one text line to this stream, giving its length and a
     * millisecond timestamp. While it is null, both paths skip the write.
     */
    private static FileOutputStream fosAudio = null;

    /**
     * sendStream maps these values to the wire numbers 0 to 4 in declaration order (COMMAND 0
     * through MESSAGE 4). The stream callback switches on the same numbers for incoming data, so
     * reordering the constants here does not change either mapping.
     */
    public static enum StreamType {

        COMMAND, CHAT, AUDIO, VIDEO, MESSAGE
    }
    
    public static Constants constants=new Constants();
    /**
     * Static initializers run in textual order, so constants on the line above is already built
     * when this URL is read. Moving this line above it would fail class initialization with a
     * NullPointerException.
     */
    public static String zhuibarWebUrl=constants.getSupportZhuibarUrl();
    /**
     * Starts at 1. Command 20 sets it to 1 and command 24 sets it to 0; other code reads it as the
     * attendee-side audio state.
     */
    public static int clientAudioFlag = 1;
    /**
     * Keeping the callback in a static final field holds a strong reference for as long as the
     * class is loaded. JNA requires this, because a callback object that is garbage-collected
     * while the native module still calls it leaves the module calling freed code.
     */
    private static final IMmeetingJNA.CommandCallback _cmdCallback = new IMmeetingJNA.CommandCallback() {

        @Override
        public void callback(int iRecvCommand, Pointer ptrBuffer,
                int iBufferSize, String strSenderId) {
            String attendeeName = "";
            imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            AttendeeModel aml = mdlMeeting.getAttendeeModel();
            //Get Attendee name
            for (Attendee attendee : aml.getAttendee()) {
                if (attendee.isOnline() && !attendee.isHost()) {
                    attendeeName = attendee.getAttendeeName();
                    break;
                }
            }
            ConfirmDialog dlg = null;
            // strSenderId carries each command's payload text, not only a sender id: for several
            // codes it is a whole '/'-separated list that the helpers below parse. Codes without a
            // case are ignored.
            switch (iRecvCommand) {
                case 5: { // Net_ONLINE
                    System.out.println(
                            "Enter ReceiveAttendeeInfo()---Attendee OnLine Succeeded......");
                    WriteLogFile.writeLog2File("Receive Command ---Net_ONLINE----" + "//" + strSenderId);
                    // Net_ONLINE only stores the payload of '/'-separated ids. It is read later,
                    // when command 22 arrives, through showReceiveOrRefuseDialog and then
                    // ReceiveAttendeeOnlineStatus. If 22 comes before any 5, that chain sees an
                    // empty string.
                    attendeeOnlineInfoStr = strSenderId;
                }
                break;
                case 6: { // Net_OFFLINE
                    System.out.println(
                            "Enter ReceiveAttendeeInfo()---Host or Attendee OffLine Succeeded......");
                    WriteLogFile.writeLog2File("Receive Command ---Net_OFFLINE----" + "//" + strSenderId);

                    System.out.println("Call Back strSenderId : " + strSenderId);
                    String strRecive = strSenderId;
                    // The payload is a '/'-separated list of numeric attendee ids, for example
                    // "4/7".
                    ReceiveAttendeeOfflineStatus(strRecive);

                }
                break;

                case 7: { // NET_CONTACTLIST
                    System.out.println(
                            "Enter ReceiveAttendeeInfo()---Join Meeting Succeeded......");
                    WriteLogFile.writeLog2File("Receive Command ---NET_CONTACTLIST----" + "//" + strSenderId);
                    String strNetContacts = strSenderId;
                    // The payload lists "hexName:id" entries separated by '/'. ReceiveAttendeeInfo
                    // adds any names it does not know and sets the id of each.
                    ReceiveAttendeeInfo(strNetContacts);
                }
                break;

                case 8: { // Net_PROFILE
                    System.out.println(
                            "Enter ParseAttendeeProfile()---Open Meeting Succeeded......");
                    WriteLogFile.writeLog2File("Receive Command ---Net_PROFILE----" + "//" + strSenderId);
                    String strNetPro = strSenderId;
                    // The payload carries the meeting number, the key, the super node address and
                    // the invited attendees; ParseAttendeeProfile stores them and then reports
                    // them over HTTP.
                    ParseAttendeeProfile(strNetPro);
                }
                break;

                case 22: { // Net_ATTENDEE_PROFILE
                    System.out.println(
                            "Enter ParseAttendeeProfile()---Get Attendee Join Succeeded......");
                    WriteLogFile.writeLog2File("Receive Command ---Net_ATTENDEE_PROFILE----" + "//" + strSenderId);
                    // The payload goes into the static field because GetAttendeeInfo, reached at
                    // the end of this call chain, reads attendeeInfoStr directly rather than
                    // taking a parameter. The field is emptied afterwards so a later chain does
                    // not reuse this attendee.
                    attendeeInfoStr = strSenderId;
                    showReceiveOrRefuseDialog(attendeeInfoStr);
                    attendeeInfoStr = "";
                }
                break;

                case 23: { // DROP_MEETING
                    System.out.println(
                            "Another Program is Started.....");
                    WriteLogFile.writeLog2File("Receive Command ---DROP_MEETING----" + "//" + strSenderId);
                    String strDrop = strSenderId;
                    // ShowDropMeeting blocks this callback thread for 10 seconds and then ends the
                    // process, so no later command from the module is handled.
                    ShowDropMeeting(strDrop);

                }
                break;
                case 20: { // AGENT_START_AUDIO
                    System.out.println("Receive Command--- Attendee Start Audio ......");
                    WriteLogFile.writeLog2File("Receive Command ---AGENT_START_AUDIO----" + "//" + strSenderId);
                    // The flag is set on every start command, but the service audio start time is
                    // recorded only when the host side has also flagged audio on (hostAudioFlag
                    // 1).
                    clientAudioFlag = 1;
                    if (CommandInfoModel.hostAudioFlag == 1) {
                        System.out.println("Start Audio Time(Client) : " + System.currentTimeMillis());
                        aml.setServiceAudioStartTime(System.currentTimeMillis());
                    }
                }
                break;
                case 24: { // AGENT_STOP_AUDIO
                    System.out.println("Receive Command--- Attendee Stop Audio ......");
                    WriteLogFile.writeLog2File("Receive Command ---AGENT_STOP_AUDIO----" + "//" + strSenderId);
                    clientAudioFlag = 0;
                }
                break;

                case 26: { // INVITE_CONFIRM
                    System.out.println("Receive Command ---INVITE_CONFIRM----" + "//" + strSenderId);
                    WriteLogFile.writeLog2File("Receive Command ---INVITE_CONFIRM----" + "//" + strSenderId);
                    String strInviteConf = strSenderId;
                    ParseMoreInviteAttendeeProfile(strInviteConf);
                }
                break;

                case 10: { // MEETING_FAIL
                    System.out.println("Receive Command ---MEETING_FAIL-----Enter");
                    WriteLogFile.writeLog2File("Receive Command ---MEETING_FAIL-----Enter");
                    // The dialog is disposed as soon as showDialog returns, so each MEETING_FAIL
                    // command builds a fresh dialog.
                    dlg = new ConfirmDialog(mdlMeeting);
                    dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_PROGRAM_START_ERROR"),
                            mdlMeeting.getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"));
                    dlg.dispose();
                }
                break;

                case 39: { // NET_BROKEN
                    System.out.println("Receive Command ---NET_BROKEN-----Enter");
                    WriteLogFile.writeLog2File("Receive Command ---NET_BROKEN-----Enter");
                    // After the attendee model reports the meeting as over, a broken connection
                    // shows nothing.
                    if (!mdlMeeting.getAttendeeModel().isMeetingOver()) {
                        dlg = new ConfirmDialog(mdlMeeting);
                        dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_PROGRAM_START_ERROR"),
                                mdlMeeting.getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"));
                        dlg.dispose();
                    }
                }
                break;
                default:
                    break;
            }
        }

        // Shows a tray balloon, sleeps 10,000 ms so the balloon can be read, then calls
        // System.exit(1). If the sleep is interrupted, the exception is logged and the method
        // returns without exiting.
        private void ShowDropMeeting(String strSenderId) {
            final int relinkMeetingLimit = 10000;
            try {
                imMeetingModel mdlMeeting = imMeetingModel.getInstance();
                String netRelinkContent = mdlMeeting.getProperty(
                        "IDS_MAIL_PROGRAM_ANOTHER_PROGRAM_RESTART_DESCRIPTION");
                imMeetingTrayIcon.getInstance(mdlMeeting).displayMessage(
                        mdlMeeting.getProperty("IDS_BALLOONTIP_TITLE"),
                        netRelinkContent,
                        TrayIcon.MessageType.NONE);
                Thread.sleep(relinkMeetingLimit);
                System.exit(1);
            } catch (InterruptedException ex) {
                Logger.getLogger(NetModuleWrapper.class.getName()).log(
                        Level.SEVERE,
                        null, ex);
            }
        }

        // The payload lists "hexName:id:callNum" entries separated by '/'. Each entry updates or
        // adds a model attendee. The raw hex names, call numbers and mails are each joined with
        // '#', Base64-encoded and sent as query values of one HTTP request. Finally the previous
        // invite parameters from AddAttendeeDialog are written to the login flag file. For
        // "AB:12:777/CD:13:888" the joined values are "AB#CD" and "777#888" before encoding.
        public void ParseMoreInviteAttendeeProfile(String strSenderId) {
            System.out.println("after Invite Confirm====");
            try {
                //get imMeeting Model Instance..
                imMeetingModel mdlMeeting = imMeetingModel.getInstance();
                String strAttendeeName;
                String[] strArray = strSenderId.split("/");
                String attendeeNameStr = "";
                String callNumStr = "";
                String attendeeMailStr = "";
                for (int i = 0, size = strArray.length; i < size; i++) {
                    String[] strArrayAttendee = strArray[i].split(":");

                    // A malformed entry ends the whole method. Entries already handled stay in the
                    // model, but no request is sent and the flag file write at the end is skipped,
                    // because the return leaves the method.
                    if (strArrayAttendee.length != 3) {
                        return;
                    }
                    strAttendeeName = strArrayAttendee[0];
                    String attendeeName = strArrayAttendee[0];
                    int senderID;
                    try {
                        senderID = Integer.parseInt(strArrayAttendee[1]);
                    } catch (NumberFormatException ex) {
                        return;
                    }
                    String callNum = strArrayAttendee[2];
                    // The decoded name is used for the model lookup; the undecoded hex in
                    // attendeeName is what goes into the URL.
                    String strAttendeeName2 = new String(ConvertUtility.toHexBytes(strAttendeeName),
                            "UTF-16");

                    // The code treats this id and call-number pair as a failed invitation. It
                    // shows the failure dialog and returns, skipping the HTTP request and the
                    // flag-file write.
                    if (senderID == 999999 && "00000000".equals(callNum)) {
                        ClientFromMessageDialog dlg = new ClientFromMessageDialog(mdlMeeting);
                        dlg.setReportInfo(
                                mdlMeeting.getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_TITLE"),
                                mdlMeeting.getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_MSG"));
                        dlg.showDialog(
                                mdlMeeting.getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_TITLE"),
                                mdlMeeting.getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_MSG"),
                                0, strAttendeeName2.getBytes());
                        return;
                    }

                    // An attendee already in the model keeps its object and only takes the new id
                    // and call number; an unknown name creates a new Attendee.
                    Attendee objAttendee = mdlMeeting.getAttendeeModel().find(strAttendeeName2);
                    if (objAttendee == null) {
                        objAttendee = new Attendee(strAttendeeName2,
                                senderID,
                                callNum);
                        mdlMeeting.getAttendeeModel().addAttendee(objAttendee);
                    } else {
                        objAttendee.setAttendeeId(senderID);
                        objAttendee.setCallNumber(callNum);
                    }
                    attendeeMailStr += objAttendee.getMail();
                    attendeeNameStr += attendeeName;
                    callNumStr += callNum;
                    // Separators go only between entries, so N entries give N-1 '#' characters in
                    // each joined string.
                    if (i != size - 1) {
                        attendeeNameStr += "#";
                        callNumStr += "#";
                        attendeeMailStr += "#";
                    }
                }
                System.out.println("AttendeeMails -- " + attendeeMailStr);
                System.out.println("AttendeeNames -- " + attendeeNameStr);
                System.out.println("AttendeeCallNums -- " + callNumStr);

                // Each value is Base64 of its UTF-8 bytes. Only '+' is then rewritten as "%2B", so
                // a literal plus is not read as a space when the query is decoded; the other
                // Base64 characters are left as they are.
                attendeeMailStr = new String(Base64Coder.encode(attendeeMailStr.getBytes("UTF-8")));
                attendeeMailStr = attendeeMailStr.replace(plus_char, plus_replacement);

                callNumStr = new String(Base64Coder.encode(callNumStr.getBytes("UTF-8")));
                callNumStr = callNumStr.replace(plus_char, plus_replacement);

                attendeeNameStr = new String(Base64Coder.encode(attendeeNameStr.getBytes("UTF-8")));
                attendeeNameStr = attendeeNameStr.replace(plus_char, plus_replacement);

                String hostName = "";
                try {
                    // Only an encoding failure is caught here, and it leaves hostName empty. UTF-8
                    // is a charset every JVM must provide.
                    hostName = new String(Base64Coder.encode(mdlMeeting.getAttendeeModel().getHost().getAttendeeName().getBytes("UTF-8")));
                    hostName = hostName.replace(plus_char, plus_replacement);
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null,
                            ex);
                }

                Locale myLocale = Locale.getDefault();
                String languageStr = myLocale.toString();

                System.out.println("MyLocale Language :  " + languageStr);

                // Any English locale such as en_US or en_GB collapses to "en"; every other locale
                // is sent whole, for example "zh_CN".
                if (languageStr.startsWith("en")) {
                    languageStr = "en";
                }

                // "mNum=" is appended directly to the base URL, with no '?' or '&' added here. The
                // mail list is sent twice, as attId and as mail.
                String sendHttp = imMeetingModel.getInstance().getImMeetingUrl() + "mNum=" + mdlMeeting.
                        getAttendeeModel().getMeetingNumber()
                        + "&mKey=" + mdlMeeting.getAttendeeModel().getMeetingKey()
                        + "&sNodeIP=" + mdlMeeting.getAttendeeModel().getSuperNodeIP()
                        + "&sNodeTCP=" + mdlMeeting.getAttendeeModel().getSuperNodeTcpPort()
                        + "&sNodeUDP=" + mdlMeeting.getAttendeeModel().getSuperNodeUdpPort()
                        + "&callNum=" + callNumStr
                        + "&attId=" + attendeeMailStr
                        + "&mail=" + attendeeMailStr
                        + "&host=" + hostName
                        + "&attName=" + attendeeNameStr
                        + "&pid=ZBM"
                        + "&lang=" + languageStr;

                System.out.println("====== sendHttp:[" + sendHttp + "]");
                WriteLogFile.writeLog2File("====== sendHttp More Invite :[" + sendHttp + "]");

                // A failed request only shows the error dialog. The flag file below is still
                // written.
                if (!sendRequest(sendHttp)) {
                    System.out.println("Meeting invitation failed!");
                    WriteLogFile.writeLog2File("Meeting invitation(Send Http) failed!");
                    ConfirmDialog dlg = new ConfirmDialog(mdlMeeting);
                    dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_PROGRAM_START_ERROR"),
                            mdlMeeting.getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"));
                }

            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Runs after a successful request, after a failed one, and after an encoding
            // exception, but not after any of the early returns above.
            LoginFlagFileWrite loginFlagFileWrite = new LoginFlagFileWrite();
            loginFlagFileWrite.writeFlag2File(AddAttendeeDialog.oldSendInviteParam);
            WriteLogFile.writeLog2File("Write sendInviteParam----Invite In Meeting :-----" + AddAttendeeDialog.oldSendInviteParam);
        }

        // Fills a localized template with java.util.Formatter writing into sbdr. Type 0 passes
        // only the attendee name. Any other type passes the attendee name and then the host name,
        // in that order, so the template's placeholders must match that order.
        private String setAppellationMessage(String attendeeName, int type) {
            imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            String dialogStr = "";
            StringBuilder sbdr = new StringBuilder();
            Formatter format = new Formatter(sbdr);
            String formatStr = "";
            if (type == 0) {
                formatStr = mdlMeeting.getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION");
                format.format(formatStr, attendeeName);
            } else {
                formatStr = mdlMeeting.getProperty("IDS_CHATMESSAGE_ATTENDEE_JOIN");
                format.format(formatStr, attendeeName, mdlMeeting.getAttendeeModel().getHost().
                        getAttendeeName());
            }
            dialogStr = sbdr.toString();
            System.out.println("Dialog Str --------- " + dialogStr);
            return dialogStr;
        }

        // The payload has the form "meetingNumber/meetingKey/ip:tcp:udp/hexName:callNum/...".
        // Fewer than four '/' fields, a super node part without three ':' fields, an unparsable
        // port, or a bad attendee entry each return silently. The meeting information is stored in
        // the attendee model before the attendee entries are parsed.
        private void ParseAttendeeProfile(String strSenderId) {
            System.out.println("After Open Meting get : " + strSenderId);
            //get imMeeting Model Instance..
            imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            String[] strArray = strSenderId.split("/");
            if (strArray.length < 4) {
                try {
                    throw new Exception("Element not enough...");
                } catch (Exception ex) {
                    return;
                }
            }
            // meeting number
            String strMeetingNumber = strArray[0];
            // split never yields null, but a payload that starts with '/' makes the first field
            // "". In that case the error dialog is shown, the thread sleeps 10 s and the process
            // exits with status 1.
            if (strMeetingNumber == null || "".equals(strMeetingNumber)) {
                try {
                    ConfirmDialog dlg = new ConfirmDialog(mdlMeeting);
                    dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_PROGRAM_START_ERROR"),
                            mdlMeeting.getProperty(
                            "IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"));
                    final int relinkMeetingLimit = 10000;
                    Thread.sleep(relinkMeetingLimit);
                    System.exit(1);
                } catch (InterruptedException ex) {
                    Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null,
                            ex);
                }
            }
            System.out.println("Meeting Number = " + strMeetingNumber);
            // meeting key
            String strMeetingKey = strArray[1];
            System.out.println("Meeting Key = " + strMeetingKey);
            // super node info: ip:tcp:udp
            String[] strArraySuperNode = strArray[2].split(":");
            if (strArraySuperNode.length != 3) {
                try {
                    throw new Exception("Insufficient Super Node Info");
                } catch (Exception ex) {
                    return;
                }
            }
            String strSuperNodeIP = strArraySuperNode[0];
            short shSuperNodeTcpPort;
            short shSuperNodeUdpPort;
            try {
                // Ports are parsed as signed shorts, so a value above 32767 such as "40000" throws
                // NumberFormatException and the method returns before storing anything.
                shSuperNodeTcpPort = Short.parseShort(strArraySuperNode[1]);
                shSuperNodeUdpPort = Short.parseShort(strArraySuperNode[2]);
            } catch (NumberFormatException ex) {
                return;
            }
            System.out.println(
                    "SuperNode Info : " + strSuperNodeIP + ", TCP:" + shSuperNodeTcpPort + ", UDP:" + shSuperNodeUdpPort);
            mdlMeeting.getAttendeeModel().setMeetingInfo(strMeetingNumber,
                    strMeetingKey,
                    strSuperNodeIP,
                    shSuperNodeTcpPort,
                    shSuperNodeUdpPort);
            String strAttendeeName;
            String strCallNumber = "";
            // Ids come from position: the first attendee entry gets 1, the second 2, and so on. An
            // attendee already in the model keeps its id and only gets the new call number.
            int iAttendeeId = 0;
            Vector<String> strAttNameF = new Vector<String>();

            for (int i = 3; i < strArray.length; i++) {
                String[] strArrayAttendee = strArray[i].split(":");
                if (strArrayAttendee.length != 2) {
                    try {
                        throw new Exception("Error Attendee Info");
                    } catch (Exception ex) {
                        return;
                    }
                }

                strAttendeeName = "";
                // The raw hex name is collected before decoding, because the URL carries the
                // undecoded form.
                strAttNameF.add(strArrayAttendee[0]);
                try {
                    // The UTF-16 charset is always present in a JVM, so the empty catch does not
                    // fire in practice; if it did, the name would stay "".
                    strAttendeeName = new String(ConvertUtility.toHexBytes(strArrayAttendee[0]),
                            "UTF-16");
                } catch (UnsupportedEncodingException ex) {
                }

                strCallNumber = strArrayAttendee[1];
                System.out.println(
                        "Attendee : [" + strAttendeeName + "], Call Number : " + strCallNumber);
                iAttendeeId++;
                Attendee objAttendee = mdlMeeting.getAttendeeModel().find(strAttendeeName);
                if (objAttendee == null) {
                    objAttendee = new Attendee(strAttendeeName, iAttendeeId, strCallNumber);
                    mdlMeeting.getAttendeeModel().addAttendee(objAttendee);
                } else {
                    objAttendee.setCallNumber(strCallNumber);
                }
            }
            String attMail = "";
            // Mails come from the static selection list in ChooseAttendeeDialog2, not from the
            // payload. kickoutAttendeeFromList removes entries from the same list when an attendee
            // goes offline.
            for (int i = 0; i < ChooseAttendeeDialog2.selectedNodeEmails.size(); i++) {
                attMail += ChooseAttendeeDialog2.selectedNodeEmails.get(i);
                if (i != ChooseAttendeeDialog2.selectedNodeEmails.size() - 1) {
                    attMail += "#";
                }
            }

            try {
                String hostName = new String(Base64Coder.encode(mdlMeeting.getAttendeeModel().
                        getHost().getAttendeeName().getBytes("UTF-8")));
                hostName = hostName.replace(plus_char, plus_replacement);

                String attendeeName = "";
                String callNumStr = "";
                for (int n = 0; n < strAttNameF.size(); n++) {
                    attendeeName += strAttNameF.get(n);
                    if (n != strAttNameF.size() - 1) {
                        attendeeName += "#";
                    }
                }
                List<Attendee> attendeeList = mdlMeeting.getAttendeeModel().getAttendee();
                // Call numbers are taken from every non-host attendee in the model, in model
                // order, not only from this payload's entries.
                for (int j = 0; j < attendeeList.size(); j++) {
                    Attendee objAttendee = attendeeList.get(j);
                    if (!objAttendee.isHost()) {
                        callNumStr += objAttendee.getCallNumber();
                        if (j != attendeeList.size() - 1) {
                            callNumStr += "#";
                        }
                    }
                }

                System.out.println("AttendeeMails -- " + attMail);
                System.out.println("AttendeeNames -- " + attendeeName);
                System.out.println("AttendeeCallNums -- " + callNumStr);


                // The same Base64 and '+' escaping used for the invite request, so both requests
                // encode their values the same way.
                attMail = new String(Base64Coder.encode(attMail.getBytes("UTF-8")));
                attMail = attMail.replace(plus_char, plus_replacement);

                callNumStr = new String(Base64Coder.encode(callNumStr.getBytes("UTF-8")));
                callNumStr = callNumStr.replace(plus_char, plus_replacement);

                String attName = new String(Base64Coder.encode(attendeeName.getBytes("UTF-8")));
                attName = attName.replace(plus_char, plus_replacement);


                Locale myLocale = Locale.getDefault();
                String languageStr = myLocale.toString();

                // As in the invite path, any English locale becomes "en" and other locales are
                // sent whole.
                if (languageStr.startsWith("en")) {
                    languageStr = "en";
                }

                System.out.println("MyLocale Language :  " + languageStr);


                String sendHttp = imMeetingModel.getInstance().getImMeetingUrl() + "mNum=" + mdlMeeting.
                        getAttendeeModel().getMeetingNumber()
                        + "&mKey=" + mdlMeeting.getAttendeeModel().getMeetingKey()
                        + "&sNodeIP=" + mdlMeeting.getAttendeeModel().getSuperNodeIP()
                        + "&sNodeTCP=" + mdlMeeting.getAttendeeModel().getSuperNodeTcpPort()
                        + "&sNodeUDP=" + mdlMeeting.getAttendeeModel().getSuperNodeUdpPort()
                        + "&callNum=" + callNumStr
                        + "&attId=" + attMail
                        + "&mail=" + attMail
                        + "&host=" + hostName
                        + "&attName=" + attName
                        + "&pid=ZBM"
                        + "&lang=" + languageStr;

                System.out.println("====== sendHttp:[" + sendHttp + "]");

                // Failure here only shows the dialog; no retry and no file write follow on this
                // path.
                if (!sendRequest(sendHttp)) {
                    System.out.println("Meeting invitation failed!");
                    ConfirmDialog dlg = new ConfirmDialog(mdlMeeting);
                    dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_PROGRAM_START_ERROR"),
                            mdlMeeting.getProperty(
                            "IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"));
                }
            } catch (Exception e) {
                // Any exception while building or sending the request is printed and swallowed, so
                // the caller sees no difference between success and failure.
                e.printStackTrace();
            }
        }

        private String getTime() {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date d = new Date();
            return df.format(d);
        }

        // Filled by getLocalProfile and read by GetAttendeeInfo when it composes the reply to a
        // joining attendee. If the lookup fails they keep their previous values, which start as
        // "".
        public String lacalName = "";
        public String lacalIp = "";

        // Uses InetAddress.getLocalHost(), which resolves this machine's own host name and
        // address. Any failure is printed and leaves both fields unchanged.
        public void getLocalProfile() {
            try {
                InetAddress i = InetAddress.getLocalHost();
                System.out.println(i);
                lacalName = i.getHostName();
                System.out.println("Lacal Name : " + lacalName);
                lacalIp = i.getHostAddress();
                System.out.println("Lacal Ip : " + lacalIp);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Counts attendees accepted through GetAttendeeInfo and is only ever incremented. The
        // first acceptance marks the meeting start and hands the time model to ServerRecordDialog.
        private int getAttendeeJoinNum = 0;

        // Takes "name/hexEmail", decodes the second field and looks the attendee up by that value.
        // It then allows the attendee to speak, notifies observers, shows a join balloon, and
        // sends the host's profile and an acceptance back through CommandInfoModel. An empty
        // payload or one with fewer than two fields returns without any change.
        private void GetAttendeeInfo(String strSenderId) {
            try {
                System.out.println("Get Attendee Infomation......" + strSenderId);
                if (strSenderId == null || "".equals(strSenderId)) {
                    System.out.println("Attendee Info is null or ......");
                    return;
                }
                //get imMeeting Model Instance..
                imMeetingModel mdlMeeting = imMeetingModel.getInstance();
                String[] strArray = strSenderId.split("/");
                System.out.println("Receive Attendee........");
                if (strArray.length < 2) {
                    try {
                        throw new Exception("Element not enough...");
                    } catch (Exception ex) {
                        Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE,
                                null, ex);
                        return;
                    }
                }
                System.out.println("Get Attendee Name");
                String strAttendeeName = strArray[0];
                String strAttendeeEmail = new String(ConvertUtility.toHexBytes(strArray[1]), "UTF-16");
                System.out.println("Attendee Name= " + strAttendeeName);
                System.out.println("Attendee Email = " + strAttendeeEmail);

                long timeTick = System.currentTimeMillis();

                // An attendee not in the model returns here, before the counter, the balloon and
                // any reply, so that attendee gets no acceptance.
                Attendee attendee = mdlMeeting.getAttendeeModel().find(strAttendeeEmail);
                if (attendee == null) {
                    System.out.println("Attendee not found : " + strAttendeeEmail);
                    return;
                }
                // Every accepted attendee is given speaking rights straight away, and
                // CommandInfoModel is told of the new state.
                attendee.setSpeakAllowed(true);
                CommandInfoModel.getInstance().setSpeakEnabled(attendee, attendee.isSpeakAllowed());

                getAttendeeJoinNum++;
                mdlMeeting.getAttendeeModel().notifyObservers(NotifyState.ATTENDEE_INFO);
                // showBallonType is 0 at this point, because ReceiveAttendeeOfflineStatus resets
                // it after its own call, so this always produces the join wording.
                oneAttendeeJoinOrOut(strAttendeeEmail, showBallonType);
                System.out.println("Host Receive this attendee ----- " + getAttendeeJoinNum);
                // Only the first acceptance in this process marks the meeting start; later joins
                // skip it.
                if (getAttendeeJoinNum == 1) {
                    System.out.println("Update -->set Meeting Start--");
                    mdlMeeting.getAttendeeModel().setMeetingStart();

                }
                TimeModel tmdl = mdlMeeting.getTimeModel();
                // Windows language id for the current locale
                int languageCode = 0;
                Locale myLocale = Locale.getDefault();
                String languageStr = myLocale.toString();
                System.out.println("MyLocale Language :  " + languageStr);
                // zh_CN maps to 2052 and zh_TW to 1028. Every other locale, English or not, gets
                // 1033, so the English branch differs only in its log line.
                if ("zh_CN".equals(languageStr)) {
                    languageCode = 2052;
                } else if ("zh_TW".equals(languageStr)) {
                    languageCode = 1028;
                } else if (languageStr.startsWith("en"))
                {
                    System.out.println("English Language.....");
                    languageCode = 1033;

                } else {
                    languageCode = 1033;
                }
                getLocalProfile();
                String hostNameSendToAttendee = mdlMeeting.getAttendeeModel().
                        getHost().getMail();
                String hostEmail = hostNameSendToAttendee;
                // getBytes("UTF-16") writes a byte-order mark followed by big-endian units, so a
                // name "A" becomes the four bytes FE FF 00 41 before hex conversion.
                String hostName = ConvertUtility.toHexString(mdlMeeting.getAttendeeModel().getSelfInfo().
                        getAttendeeName().getBytes("UTF-16"));
                String meetingStartTime = ConvertUtility.toHexString(mdlMeeting.getAttendeeModel().
                        getServiceStartTime().getBytes("UTF-16"));
                // Collected before attendeeNum is read; both describe the same model list at this
                // moment.
                String sendAllAttendeeInfo = allAttendeeInfo();
                int attendeeNum = mdlMeeting.getAttendeeModel().getAttendee().size();
                System.out.println("Send Host Name # LacalName #LacalIp To Attendee : " + hostName
                        + "      " + hostEmail
                        + "  " + lacalName
                        + "   " + lacalIp
                        + "     " + languageCode
                        + "    " + meetingStartTime);
                /*
                 * This is the place where "HOST send info back to Attendee" when a attendee try to JOIN
                 */
                String sendMes = hostName + "#" + hostEmail + "#"
                        + lacalName + "#"
                        + lacalIp + "#"
                        + languageCode + "#"
                        + meetingStartTime + "#"
                        + attendeeNum + "#"
                        + sendAllAttendeeInfo;
                // The reply is '#'-joined in a fixed order: name, mail, local host name, local IP,
                // language code, start time, attendee count and the per-attendee string. The last
                // field ends with '/' and uses ':' inside, so it adds no extra '#' fields.
                // Changing the order changes what each position holds for the receiver.
                CommandInfoModel.getInstance().setHostSendSelfInfoToAttendee(attendee, sendMes);
                /*
                 * Here send ACK to confirm Host receive request and deal with the
                 * attendee result
                 */
                CommandInfoModel.getInstance().setHostReceiveOrRefuseAttendee(attendee, true);
                // The time model is handed over only with the first accepted attendee, matching
                // the meeting-start mark above.
                if (getAttendeeJoinNum == 1) {
                    ServerRecordDialog sed = ServerRecordDialog.getInstance(mdlMeeting);
                    System.out.println("mdlMeeting.getTimeModel() : " + tmdl);
                    sed.setTimeModel(tmdl);
                }
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null,
                        ex);
            }




        }

        // Builds "id:audio:vnc:coedit:video/" for every model attendee, in list order, with a '/'
        // after each entry. An offline attendee gets all zeros, and video is always "0". An online
        // attendee with id 3 allowed to speak but not to present or co-edit gives "3:1:0:0:0/". An
        // empty list gives "".
        public String allAttendeeInfo() {
            String info = "";
            String oneInfo = "";
            //get imMeeting Model Instance..
            imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            AttendeeModel aml = mdlMeeting.getAttendeeModel();
            String audioInfo = "";
            String vncInfo = "";
            String coeditInfo = "";
            String vedioInfo = "";
            for (Attendee attendee : aml.getAttendee()) {
                if (attendee.isOnline()) {
                    if (attendee.isSpeakAllowed()) {
                        audioInfo = "1";
                    } else {
                        audioInfo = "0";
                    }
                    if (attendee.isPresentAllowed()) {
                        vncInfo = "1";
                    } else {
                        vncInfo = "0";
                    }
                    if (attendee.isCoeditAllowed()) {
                        coeditInfo = "1";
                    } else {
                        coeditInfo = "0";
                    }
                    vedioInfo = "0";
                } else {
                    audioInfo = "0";
                    vncInfo = "0";
                    coeditInfo = "0";
                    vedioInfo = "0";
                }
                oneInfo = attendee.getAttendeeId()
                        + ":"
                        + audioInfo
                        + ":"
                        + vncInfo
                        + ":"
                        + coeditInfo
                        + ":"
                        + vedioInfo;
                info += oneInfo + "/";
            }
            System.out.println("All Attendee Info : " + info);
            WriteLogFile.writeLog2File("All Attendee Info : " + info);
            return info;
        }
        // balloon tip when an attendee joins or leaves
        private int getMember = 0;
        // 0 selects the join wording and 1 the leave wording in oneAttendeeJoinOrOut.
        // ReceiveAttendeeOfflineStatus sets it to 1 only around its own call.
        private int showBallonType = 0;

        // Type 0 builds "name + join text" and also posts a formatted join line to the local chat.
        // Any other type builds "name + leave text". Both paths end in the same tray balloon and
        // sound.
        private void oneAttendeeJoinOrOut(String strAttendeeName, int type) {
            System.out.println("NetModuleWrapper getAttendee Join or Out ---- " + type);
            imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            String content = "";
            if (type == 0) { //Join.
                content = strAttendeeName + " "
                        + mdlMeeting.getProperty("IDS_CHOOSE_BALLOONTIP_ATTENDEE_JOIN");
                String str = setAppellationMessage(strAttendeeName, 1);
                ChatPanel pnlChat = ChatPanel.getInstance(mdlMeeting);
                // The chat panel is written on Swing's event thread, not on the library's callback
                // thread, where it raced the panel's own layout and could end the callback.
                SwingUtilities.invokeLater(() -> {
                    pnlChat._tpInput.setText(str);
                    pnlChat._sendToSelf();
                });
            } else { //Out.
                content = strAttendeeName + " "
                        + mdlMeeting.getProperty("IDS_CHOOSE_BALLOONTIP_ATTENDEE_OUT");
            }

            // Setting the shared flag to 1 lets the balloon thread's loop run. That thread sets it
            // back to 0 after its pause or on an I/O error, which ends the loop.
            getMember = 1;
            showBalloon(content);
        }

        // Each call starts a new thread that shows the balloon, plays login.wav, waits 5 s and
        // then clears getMember. This keeps the sound and the pause off the library's callback
        // thread.
        private void showBalloon(final String getMemberContent) {
            final imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            Thread displayTime = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (getMember == 1) {
                        try {
                            if(getMemberContent.equals("")){
                                
                            }
                            imMeetingTrayIcon trayIcon = imMeetingTrayIcon.getInstance(mdlMeeting);
                            trayIcon.displayMessage(mdlMeeting.getProperty("IDS_BALLOONTIP_TITLE"),
                                    getMemberContent,
                                    TrayIcon.MessageType.NONE);
                            // An IOException from here or from the tray call is caught below; it
                            // sets getMember to 0 so the loop stops instead of retrying.
                            new soundEffect("login.wav").play();
                            System.out.println("music play.......");
                            try {
                                Thread.sleep(5000); //5 seconds.
                                getMember = 0;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException ex) {
                            Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE,
                                    null, ex);
                            getMember = 0;
                        }
                    }
                }
            });
            displayTime.start();
        }

        // Each '/'-separated "hexName:id" entry adds any unknown decoded name as a new Attendee,
        // then sets its id. An entry without exactly two fields or with a non-numeric id returns
        // at once, leaving earlier entries applied and later ones untouched. An empty payload
        // splits to one empty element, which fails the two-field check.
        private void ReceiveAttendeeInfo(String strSenderId) {
            //get imMeeting Model Instance..
            imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            String[] strArray = strSenderId.split("/");
            System.out.println("Receive Attendee........" + strSenderId);
            if (strArray.length < 1) {
                try {
                    throw new Exception("Element not enough...");
                } catch (Exception ex) {
                    Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE, null,
                            ex);
                    return;
                }
            }
            for (String str : strArray) {
                String strAttendeeName;

                try {
                    String[] strArrayAttendee = str.split(":");

                    if (strArrayAttendee.length == 2) {
                        int iAttendeeId;
                        try {
                            iAttendeeId = Integer.parseInt(strArrayAttendee[1]);
                        } catch (NumberFormatException ex) {
                            return;
                        }
                        strAttendeeName = new String(ConvertUtility.toHexBytes(strArrayAttendee[0]), "UTF-16");
                        System.out.println("Attendee Join Meeting : " + strAttendeeName);
                        Attendee objAttendee = mdlMeeting.getAttendeeModel().find(
                                strAttendeeName);
                        if (objAttendee == null) {
                            objAttendee = new Attendee(strAttendeeName);
                            mdlMeeting.getAttendeeModel().addAttendee(objAttendee);
                        }
                        objAttendee.setAttendeeId(iAttendeeId);
                    } else {
                        try {
                            throw new Exception("Element count must be 2...");
                        } catch (Exception ex) {
                            return;
                        }
                    }
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            for (Attendee objAttendee : mdlMeeting.getAttendeeModel().getAttendee()) {
            }
        }

        // Parses '/'-separated ids and skips non-numeric ones. Only the first model attendee, in
        // list order, whose id is listed is handled, because of the break. For "4/7", if both are
        // present, only whichever comes first goes offline. That attendee is marked offline, loses
        // any presenter role, is removed from the lists, gets a leave balloon, and is finally
        // kicked through CommandInfoModel.
        public void ReceiveAttendeeOfflineStatus(String strSenderId) {
            //get imMeeting Model Instance..
            imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            String[] strArray = strSenderId.split("/");
            if (strArray.length < 1) {
                try {
                    throw new Exception("Element not enough...");
                } catch (Exception ex) {
                    Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE, null,
                            ex);
                    return;
                }
            }
            ArrayList<Integer> alOfflineId = new ArrayList<Integer>();
            for (String id : strArray) {
                try {
                    alOfflineId.add(new Integer(id));
                } catch (NumberFormatException ex) {
                    System.out.println("Invalid attendee id : " + id);
                }
            }
            Attendee attendeeClient = null;

            for (Attendee objAttendee : mdlMeeting.getAttendeeModel().getAttendee()) {
                if (alOfflineId.contains(objAttendee.getAttendeeId())) {
                    mdlMeeting.getAttendeeModel().setOnline(objAttendee.getAttendeeName(), false);
                    attendeeClient = objAttendee;
                    break;
                }
            }
            if (attendeeClient != null) {
                // Attendee is offline, then stop sharing his desktop and changing presenter.
                attendeeClient.setSharingDesktop(false);
                // Compared by identity, so only the very object the model holds as presenter
                // triggers the presenter change and the desktop-share stop command.
                if (attendeeClient == mdlMeeting.getAttendeeModel().getPresenter()) {
                    System.out.println("Presenter Stop Share VNC by Self : ...");
                    mdlMeeting.getAttendeeModel().changePresenter(attendeeClient);
                    CommandInfoModel.getInstance().setPresenterShareDesktop(attendeeClient.
                            getAttendeeId(), false);
                }
                mdlMeeting.getAttendeeModel().notifyObservers(NotifyState.OFF_LINE);
                mdlMeeting.getAttendeeModel().setAttendeeSharingVNC(); // after OFF_LINE: its notice clears the changed flag
                // Removal comes after the OFF_LINE notice, so observers handling that notice still
                // find the attendee in the list.
                kickoutAttendeeFromList(attendeeClient);
                String strAttendeeName = attendeeClient.getAttendeeName();
                // The flag is set to 1 just for this call, so the balloon uses the leave wording,
                // and reset right after so later joins use the join wording.
                showBallonType = 1;
                oneAttendeeJoinOrOut(strAttendeeName, showBallonType);
                showBallonType = 0;

                // attendeeClient is still referenced after its removal from the list, so its id is
                // still available for this call.
                CommandInfoModel.getInstance().kickClientOut(true, attendeeClient.getAttendeeId());
            }
        }

        // Removes the first selected mail equal to this attendee's mail. It then removes the first
        // attendee with the same id from the list returned by getAttendee(), deletes that
        // attendee's line from attendeeParam.txt by mail, and refreshes the attendee panel.
        public void kickoutAttendeeFromList(Attendee attendeeIn) {
            imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            AttendeeModel aml = mdlMeeting.getAttendeeModel();
            List<Attendee> attendeeList = aml.getAttendee();
            for (int j = 0; j < ChooseAttendeeDialog2.selectedNodeEmails.size(); j++) {
                String email = ChooseAttendeeDialog2.selectedNodeEmails.get(j);
                if (email.equals(attendeeIn.getMail())) {
                    // Each loop breaks right after its removal, so the shifted indices after
                    // remove are never used.
                    ChooseAttendeeDialog2.selectedNodeEmails.remove(email);
                    break;
                }
            }
            String fileName = "attendeeParam.txt";
            for (int n = 0; n < attendeeList.size(); n++) {
                Attendee attendeeClient = attendeeList.get(n);
                if (attendeeClient.getAttendeeId() == attendeeIn.getAttendeeId()) {
                    System.out.println("Kickout Remove : " + attendeeClient.getAttendeeName());
                    attendeeList.remove(attendeeClient);
                    WriteAttendeeParamToFile.deleteOneLine(attendeeClient.getMail(), fileName);
                    break;
                }
            }
            AttendeePanel.getInstance().refreshAttendeePanel();
        }

        // Checks that the payload has at least two '/' fields and decodes the second; the decoded
        // values are only printed. It then passes the string stored by command 5, not this
        // payload, to ReceiveAttendeeOnlineStatus, which carries the chain on to GetAttendeeInfo.
        private void showReceiveOrRefuseDialog(String attendeeInfo) {
            try {
                System.out.println("Get Attendee Infomation......" + attendeeInfo);
                if (attendeeInfo == null || "".equals(attendeeInfo)) {
                    System.out.println("Attendee Info is null or ......");
                    return;
                }
                //get imMeeting Model Instance..
                imMeetingModel mdlMeeting = imMeetingModel.getInstance();
                String[] strArray = attendeeInfo.split("/");
                System.out.println("Receive Attendee........");
                if (strArray.length < 2) {
                    try {
                        throw new Exception("Element not enough...");
                    } catch (Exception ex) {
                        Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE,
                                null, ex);
                        return;
                    }
                }
                System.out.println("Get Attendee Name");
                String strAttendeeName = strArray[0];
                String strAttendeeEmail = new String(ConvertUtility.toHexBytes(strArray[1]), "UTF-16");
                System.out.println("Attendee Name= " + strAttendeeName);
                System.out.println("Attendee Email = " + strAttendeeEmail);
                // If command 5 never arrived, this string is "". Its single empty element fails
                // the number parse, so no attendee is set online, but the rest of the chain still
                // runs.
                ReceiveAttendeeOnlineStatus(attendeeOnlineInfoStr);
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null,
                        ex);
            }
        }

        // Marks online every model attendee whose id appears in the '/'-separated list, marks the
        // local user online, and then processes the join stored in attendeeInfoStr by command 22.
        // Non-numeric ids are printed and skipped.
        private void ReceiveAttendeeOnlineStatus(String strSenderId) {
            System.out.println("get attendee online ------ " + strSenderId);
            //get imMeeting Model Instance..
            imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            String[] strArray = strSenderId.split("/");
            if (strArray.length < 1) {
                try {
                    throw new Exception("Element not enough...");
                } catch (Exception ex) {
                    Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE, null,
                            ex);
                    return;
                }
            }
            ArrayList<Integer> alOnlineId = new ArrayList<Integer>();
            for (String id : strArray) {
                try {
                    alOnlineId.add(new Integer(id));
                } catch (NumberFormatException ex) {
                    System.out.println("Invalid attendee id : " + id);
                }
            }
            for (Attendee objAttendee : mdlMeeting.getAttendeeModel().getAttendee()) {
                System.out.println("SET ONLINE --- " + objAttendee.getAttendeeName() + " ======= "
                        + objAttendee.getAttendeeId()
                        + " ===== "
                        + alOnlineId.contains(objAttendee.getAttendeeId()));
                if (alOnlineId.contains(objAttendee.getAttendeeId())) {
                    // Inside this branch the second argument is always true, so attendees missing
                    // from the list are never set offline here.
                    mdlMeeting.getAttendeeModel().setOnline(objAttendee.getAttendeeName(),
                            alOnlineId.contains(objAttendee.getAttendeeId()));
                }
            }
            // The local user is marked online whatever the list contains.
            mdlMeeting.getAttendeeModel().getSelfInfo().setOnline(true);
            GetAttendeeInfo(attendeeInfoStr);
        }
    };

    /**
     * When non-null, the stream callback appends one line per call giving the stream type and the
     * handling time in milliseconds.
     */
    private static FileOutputStream _fos;
    /**
     * Held in a static final field for the same reason as _cmdCallback: the native module keeps
     * calling it after registration.
     */
    private static final IMmeetingJNA.StreamCallback _strmCallback = new IMmeetingJNA.StreamCallback() {

        @Override
        public void callback(int iStreamType, int iSenderId, Pointer ptrBuffer,
                int iLength) {
            // The elapsed nanoseconds are divided by 1,000,000 with integer division, so 2,600,000
            // ns is logged as 2 ms and anything under 1 ms as 0.
            long lTimeBegin = System.nanoTime();
            switch (iStreamType) {
                case 0: // Command Stream

                    System.out.println("Command Stream Received...");
                    ReceiveCommandStream(iSenderId, ptrBuffer, iLength);
                    break;
                case 1: // Chat Stream

                    System.out.println("Chat Stream Received...");
                    ReceiveChatStream(iSenderId, ptrBuffer, iLength);
                    break;
                case 2: // Audio Stream

                    // Audio receipt is logged only when fosAudio is set; a write failure is logged
                    // and does not stop the packet from being handled.
                    if (fosAudio != null) {
                        try {
                            String str =
                                    "\t\tAudio Received : " + iLength + ", TS" + System.
                                    currentTimeMillis() + System.getProperty("line.separator");
                            fosAudio.write(str.getBytes());
                        } catch (IOException ex) {
                            Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE,
                                    null, ex);
                        }
                    }
                    ReceiveAudioStream(iSenderId, ptrBuffer, iLength);
                    break;
                case 3: // Video Stream

                    ReceiveVideoStream(iSenderId, ptrBuffer, iLength);
                    break;
                case 4: // Message Stream

                    System.out.println("Message Stream Received...");
                    ReceiveMessageStream(iSenderId, ptrBuffer, iLength);
                    break;
                case 5: // Command Done Stream

                    System.out.println("Command Done Stream Received...");
                    ReceiveCommandDoneStream(iSenderId);
                    break;
                default:
                    break;
            }
            long lTimeEnd = System.nanoTime();

            if (_fos != null) {
                StringBuffer sbuff = new StringBuffer();
                sbuff.append("StreamType=" + iStreamType + ", Time(ms)=" + (lTimeEnd
                        - lTimeBegin) / 1000000 + "\n");
                try {
                    _fos.write(sbuff.toString().getBytes());
                } catch (IOException ex) {
                    Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null,
                            ex);
                }
            }
        }

        private void ReceiveCommandStream(int iSenderId, Pointer ptrBuffer, int iLength) {
            // getByteArray copies iLength bytes starting at offset 0 into a new Java array, so the
            // processor keeps valid data after the native buffer is reused once the callback
            // returns.
            byte[] btArray = ptrBuffer.getByteArray(0, iLength);
            System.out.println("Receive Command Stream : " + btArray);

            CommandProcessor.getInstance().receiveCommandStream(iSenderId, btArray);
        }

        private void ReceiveChatStream(int iSenderId, Pointer ptrBuffer, int iLength) {
            byte[] btArray = ptrBuffer.getByteArray(0, iLength);

            // The chat processor gets the sender id and a copied byte array, just as the command
            // and message processors do.
            ChatProcessor.getInstance().receiveChatStream(iSenderId, btArray);
        }

        private void ReceiveAudioStream(int iSenderId, Pointer ptrBuffer, int iLength) {
            byte[] btArray = ptrBuffer.getByteArray(0, iLength);
        }

        private void ReceiveVideoStream(int iSenderId, Pointer ptrBuffer, int iLength) {
            byte[] btArray = ptrBuffer.getByteArray(0, iLength);
        }

        private void ReceiveMessageStream(int iSenderId, Pointer ptrBuffer, int iLength) {
            byte[] btArray = ptrBuffer.getByteArray(0, iLength);

            MessageProcessor.getInstance().receiveMessageStream(iSenderId, btArray);
        }

        private void ReceiveCommandDoneStream(int iSenderId) {
        }
    };

    public static void sendStream(StreamType type, String strReceiver,
            byte[] btBuffer, int iLength, IMmeetingJNA instance) {
    }

    /**
     * Maps the enum to the same stream numbers the receive callback uses and passes the buffer and
     * its length to the native SendStream. The default branch, 8, is reached only by a constant
     * not listed above. Audio sends are also logged to fosAudio when it is set.
     */
    public static void sendStream(StreamType type, String strReceiver,
            byte[] btBuffer, int iLength) {
        int iType = 0;
        switch (type) {
            case COMMAND:
                iType = 0;
                break;
            case CHAT:
                iType = 1;
                break;
            case AUDIO:
                iType = 2;
                if (fosAudio != null) {
                    try {
                        String str =
                                "\t\tAudio Send : " + iLength + ", TS" + System.currentTimeMillis()
                                + System.getProperty("line.separator");
                        fosAudio.write(str.getBytes());
                    } catch (IOException ex) {
                        Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null,
                                ex);
                    }
                }
                break;
            case VIDEO:
                iType = 3;
                break;
            case MESSAGE:
                iType = 4;
                break;
            default:
                iType = 8;
                break;
        }
        IMmeetingJNA.INSTANCE.SendStream(iType, strReceiver, btBuffer, iLength);
    }

    /**
     * Sends code 9998 with no payload; initialize sends it before either callback is registered.
     */
    public static void setCommandHostIdenty() {
        IMmeetingJNA.INSTANCE.SendCommand(9998, Pointer.NULL);
        WriteLogFile.writeLog2File("Send  Command --- SET_HOST_IDENTY: 9998");
        System.out.println("NetModuleDefinition SET_COMMAND_HOST_IDENTY ----9998");
    }

    /**
     * Hands the command callback object to the module under code 1. Commands arrive through
     * _cmdCallback only after this call.
     */
    public static void setCommandCallback() {
        IMmeetingJNA.INSTANCE.SendCommand(1, _cmdCallback);
        WriteLogFile.writeLog2File("Send  Command --- SET_COMMAND_CALLBACK: 1");
        System.out.println("NetModuleDefinition SET_COMMAND_CALLBACK");
    }

    /**
     * Hands the stream callback object to the module under code 2; before this call no stream data
     * reaches the processors.
     */
    public static void setStreamCallback() {
        IMmeetingJNA.INSTANCE.SendCommand(2, _strmCallback);
        WriteLogFile.writeLog2File("Send  Command --- SET_STREAM_CALLBACK: 2");
        System.out.println("NetModuleDefinition SET_STREAM_CALLBACK");
    }

    /**
     * Sends, in order, the host identity, the command callback, the stream callback and finally
     * code 0 with no payload. Both callbacks are therefore in place when the module's init command
     * is sent.
     */
    public static void initialize() {
        System.out.println("NetModuleWrapper-initialize-Host");

        setCommandHostIdenty();
        System.out.println("NetModuleWrapper-initialize-1");

        setCommandCallback();
        System.out.println("NetModuleWrapper-initialize-2");

        setStreamCallback();
        System.out.println("NetModuleWrapper-initialize-3");

        IMmeetingJNA.INSTANCE.SendCommand(0, Pointer.NULL);
        WriteLogFile.writeLog2File("Send  Command --- INITIATION: 0");
        System.out.println("NetModuleWrapper-initialize-4");

    }

    /** The contacts' statuses last queried; cleared when the contact list is reloaded. */
    public static String[] contactsStatusResult;

    public static void setDir(String dir) {
        // The directory string is passed as the payload; the log line records the command code,
        // not the path.
        IMmeetingJNA.INSTANCE.SendCommand(NetModuleDefinition.SET_DIR, dir);
        WriteLogFile.writeLog2File("Send  Command --- SET_DIR: " + NetModuleDefinition.SET_DIR);
    }

    /**
     * Copies the four strings into a LOGIN_in structure and sends it under SET_LOGIN; the log line
     * records only the command code.
     */
    public static void setLogin(String webId, String secureKey, String ip, String loginNum) {
        IMmeetingJNA.LOGIN_in inData = new IMmeetingJNA.LOGIN_in();
        inData.szWebId = webId;
        inData.szSecureKey = secureKey;
        inData.szIp = ip;
        inData.szLoginNum = loginNum;
        IMmeetingJNA.INSTANCE.SendCommand(NetModuleDefinition.SET_LOGIN, inData);
        WriteLogFile.writeLog2File("Send  Command --- SET_LOGIN: " + NetModuleDefinition.SET_LOGIN);
    }

    public static void setLogOut() {
        IMmeetingJNA.INSTANCE.SendCommand(NetModuleDefinition.SET_LOGOUT, Pointer.NULL);
        WriteLogFile.writeLog2File("Send  Command --- SET_LOGOUT: " + NetModuleDefinition.SET_LOGOUT);
    }

    /** Sends a notify message (hex of UTF-16 "code&^~/...") to the contact with this web id. */
    public static void sendNotifyMsg(String toWebId, String hexMsg) {
        IMmeetingJNA.NOTIFY_in inData = new IMmeetingJNA.NOTIFY_in();
        inData.szToWebId = toWebId;
        inData.szMsg = hexMsg;
        IMmeetingJNA.INSTANCE.SendCommand(NetModuleDefinition.NOTIFY_INLINE, inData);
        WriteLogFile.writeLog2File("Send  Command --- NOTIFY_INLINE: " + NetModuleDefinition.NOTIFY_INLINE + " to " + toWebId);
    }

    /**
     * Builds "hexName:0" entries separated by '/' for every attendee given, host included, and
     * sends them under code 6. A list of exactly one attendee gets a trailing '/', giving
     * "HEX:0/", while two give "HEX1:0/HEX2:0". An empty list sends "" with size 0.
     */
    public static void addToFriendList(List<Attendee> attendeeList) {

        StringBuilder sbldFriends = new StringBuilder();

        for (int i = 0; i < attendeeList.size(); i++) {
            try {
                if (i > 0) {
                    sbldFriends.append("/");
                }
                Attendee objAttendee = attendeeList.get(i);
                sbldFriends.append(ConvertUtility.toHexString(objAttendee.getAttendeeName().getBytes(
                        "UTF-16")) + ":" + "0");
                if (attendeeList.size() == 1) {
                    sbldFriends.append("/");
                }
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        System.out.println("more Invite Friends : -- " + sbldFriends);
        IMmeetingJNA.SET_FRIEND_LIST_in objFriendList = new IMmeetingJNA.SET_FRIEND_LIST_in();
        objFriendList.szFriends = sbldFriends.toString();
        // The size is the byte length of the friend string in the platform's default charset,
        // computed after the string is fixed.
        objFriendList.nSize = objFriendList.szFriends.getBytes().length;
        // Call NetModule to set friend list.
        System.out.println("More Set Friend List --------");
        WriteLogFile.writeLog2File("More Set Friend List --------Begin");
        IMmeetingJNA.INSTANCE.SendCommand(6, objFriendList);
        WriteLogFile.writeLog2File("Send  Command --- INVITE_FRIEND: 6");
        WriteLogFile.writeLog2File("More Set Friend List --------End");
    }

    /**
     * Like addToFriendList but sent under code 3, and the host, matched by identity, is left out.
     * A separator follows every entry except the one at the last index, so [host, A, B] gives
     * "A:0/B:0" while [A, B, host] gives "A:0/B:0/".
     */
    public static void setFriendList(List<Attendee> attendeeList) {
        //get imMeeting Model Instance..
        imMeetingModel mdlMeeting = imMeetingModel.getInstance();
        StringBuilder sbldFriends = new StringBuilder();
        for (int i = 0; i < attendeeList.size(); i++) {
            try {
                Attendee objAttendee = attendeeList.get(i);
                if (objAttendee == mdlMeeting.getAttendeeModel().getHost()) {
                    System.out.println("SetFriendList host not include======");
                } else {
                    sbldFriends.append(ConvertUtility.toHexString(objAttendee.getAttendeeName().getBytes(
                            "UTF-16")) + ":" + ("0"));
                    if (i != attendeeList.size() - 1) {
                        sbldFriends.append("/");
                    }
                }
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        IMmeetingJNA.SET_FRIEND_LIST_in objFriendList = new IMmeetingJNA.SET_FRIEND_LIST_in();
        objFriendList.szFriends = sbldFriends.toString();
        objFriendList.nSize = objFriendList.szFriends.getBytes().length;
        // Call NetModule to set friend list.
        System.out.println("Set Friend List-------- : " + sbldFriends.toString());
        IMmeetingJNA.INSTANCE.SendCommand(3, objFriendList);
        WriteLogFile.writeLog2File("Send  Command --- SET_FRIEND_LIST: 3");
    }

    /**
     * Sends code 100 with no payload; StreamType.COMMAND appears only in the log text.
     */
    public static void readAudioDev() {
        System.out.println("ReadAudioDev command: " + StreamType.COMMAND);
        IMmeetingJNA.INSTANCE.SendCommand(100, Pointer.NULL);
        WriteLogFile.writeLog2File("Send  Command --- AUDIO_DEV_READ_SEND: 100");
    }

    /**
     * Schedules DoTimerTask4 on a new Timer, first after 59 s and then every 5 s, before anything
     * is sent, so the timer runs whether or not the open succeeds. It then sends code 4 with the
     * company id, the host name as hex of UTF-16 bytes, an empty password and a hex mail value. An
     * encoding failure is swallowed with the timer already running.
     */
    public static void openMeeting(Attendee objSelfInfo, String companyId) {
        try {
            long delay = 59 * 1000;
            long frequency = 5 * 1000;
            DoTimerTask4 doTT = new DoTimerTask4(delay, (com.alranex.client.SoundEffectThread) null);
            Timer task = new Timer();
            task.schedule(doTT, delay, frequency);

            String hostname = objSelfInfo.getAttendeeName();
            System.out.println("Host Name : " + hostname);

            byte[] btHostName = hostname.getBytes("UTF-16");
            String strEmail = "aa@bb.cc.dd";
            byte[] btEmail = strEmail.getBytes("UTF-16");
            IMmeetingJNA.OPEN_MEETING_in objOpenMeeting = new IMmeetingJNA.OPEN_MEETING_in();
            objOpenMeeting.szCompanyId = companyId;
            objOpenMeeting.szUserName = ConvertUtility.toHexString(btHostName);
            objOpenMeeting.szPassword = "";
            objOpenMeeting.csEmailAddr = ConvertUtility.toHexString(btEmail);
            System.out.println("Before openMeeting...");
            IMmeetingJNA.INSTANCE.SendCommand(4, objOpenMeeting);
            WriteLogFile.writeLog2File("Send  Command --- OPEN_MEETING: 4");
            System.out.println("After openMeeting...");
        } catch (UnsupportedEncodingException ex) {
        }
    }

    /**
     * Sends code 21 with the meeting number in a SUPPORTER_REDIRECT_MEETING_in structure.
     */
    public static void supporterRedirect(String pmeetingNum) {
        IMmeetingJNA.SUPPORTER_REDIRECT_MEETING_in objRedirect = new IMmeetingJNA.SUPPORTER_REDIRECT_MEETING_in();
        objRedirect.pMeeting = pmeetingNum;
        System.out.println("Before Supporter Redirect...");
        IMmeetingJNA.INSTANCE.SendCommand(21, objRedirect);
        WriteLogFile.writeLog2File("Send  Command --- SUPPORTER_REDIRECT_MEETING: 21");
        System.out.println("After Supporter Redirect...");
    }

    /**
     * Speaker volume goes under code 102; setAudioMicVolumn uses the same structure under code
     * 106.
     */
    public static void setAudioSpeakerVolumn(long volumnValue) {
        IMmeetingJNA.SET_AUDIO_Volumn_in set_Audio_Volumn_in = new IMmeetingJNA.SET_AUDIO_Volumn_in();
        set_Audio_Volumn_in.audioVoumn = volumnValue;
        System.out.println("Before Volumn Set...");
        IMmeetingJNA.INSTANCE.SendCommand(102, set_Audio_Volumn_in);
        WriteLogFile.writeLog2File("Send  Command --- AUDIO_SPEAKER_OLUMN_SET_SEND: 102");
        System.out.println("After Volumn Set...");
    }

    public static void setAudioMicVolumn(long volumnValue) {
        IMmeetingJNA.SET_AUDIO_Volumn_in set_Audio_Volumn_in = new IMmeetingJNA.SET_AUDIO_Volumn_in();
        set_Audio_Volumn_in.audioVoumn = volumnValue;
        System.out.println("Before Mic Volumn Set...");
        IMmeetingJNA.INSTANCE.SendCommand(106, set_Audio_Volumn_in);
        WriteLogFile.writeLog2File("Send  Command --- AUDIO_MIC_VOLUMN_SET_SEND: 106");
        System.out.println("After Mic Volumn Set...");
    }

    /**
     * Sends the chosen device id under code 101; readAudioDev (code 100) is the matching read
     * request.
     */
    public static void setAudioDev(int audioDevId) {
        IMmeetingJNA.SET_AUDIO_in set_Audio_in = new IMmeetingJNA.SET_AUDIO_in();
        set_Audio_in.audioDevId = audioDevId;
        System.out.println("Before Audio Selected Set...");
        IMmeetingJNA.INSTANCE.SendCommand(101, set_Audio_in);
        WriteLogFile.writeLog2File("Send  Command --- AUDIO_DEV_SET_SEND: 101");
        System.out.println("After Audio Selected Set...");
    }
    // "+" in Base64 values is escaped for the URL query
    private static String plus_char = "+";
    private static String plus_replacement = "%2B";
    /**
     * attendeeInfoStr is set by command 22 and cleared after its chain. attendeeOnlineInfoStr is
     * assigned only by command 5, so it keeps the last list until the next command 5.
     */
    private static String attendeeInfoStr = "";
    private static String attendeeOnlineInfoStr = "";

    /**
     * meetingParams is read by index: 1 meeting id, 2 secure key, 3 server URL, 4 TCP port, 5 UDP
     * port and 6 call number; index 0 is only printed. Fewer than seven elements throws
     * ArrayIndexOutOfBoundsException. A port over 32767 throws NumberFormatException. Neither is
     * caught, because the catch covers only encoding errors.
     */
    public static void joinMeeting(final AttendeeModel mdlAttendee, String[] meetingParams) {
        for (int i = 0; i < meetingParams.length; i++) {
            System.out.println("args[" + i + "]: " + meetingParams[i]);
        }
        try {
            Attendee objSelfInfo = mdlAttendee.getSelfInfo();
            IMmeetingJNA.JOIN_MEETING_in objJoinMeeting = new IMmeetingJNA.JOIN_MEETING_in();
            objJoinMeeting.szUserName = ConvertUtility.toHexString(objSelfInfo.getAttendeeName().getBytes(
                    "UTF-16"));
            System.out.println("JoinMeeting UserName : " + objSelfInfo.getAttendeeName());
            objJoinMeeting.szCallNo = meetingParams[6];
            System.out.println("JoinMeeting CallNO : " + objJoinMeeting.szCallNo);
            objJoinMeeting.szMeetingID = meetingParams[1];
            System.out.println("JoinMeeting MeetingID : " + objJoinMeeting.szMeetingID);
            objJoinMeeting.szSecureKey = meetingParams[2];
            System.out.println("JoinMeeting SecureKey : " + objJoinMeeting.szSecureKey);
            objJoinMeeting.szSNServerURL = meetingParams[3];
            System.out.println("JoinMeeting ServerURL : " + objJoinMeeting.szSNServerURL);
            objJoinMeeting.nSNTCPPort = Short.parseShort(meetingParams[4]);
            System.out.println("JoinMeeting TCP PORT : " + objJoinMeeting.nSNTCPPort);
            objJoinMeeting.nSNUDPPort = Short.parseShort(meetingParams[5]);
            System.out.println("JoinMeeting UDP PORT : " + objJoinMeeting.nSNUDPPort);
            IMmeetingJNA.INSTANCE.SendCommand(5, objJoinMeeting);
            WriteLogFile.writeLog2File("Send  Command --- JOIN_MEETING: 5");
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opens the URL with HttpURLConnection's default GET and counts success only when the response
     * reason phrase equals "OK", ignoring case; the status code itself is not checked. Any
     * exception, including a null reason phrase, is printed and gives false.
     */
    public static boolean sendRequest(String httpRequet) {
        String msg;
        boolean done = false;
        try {
            URL linkUrl = new URL(httpRequet);
            HttpURLConnection httpCon = (HttpURLConnection) linkUrl.openConnection();
            httpCon.connect();

            msg = httpCon.getResponseMessage();
            System.out.println("Message: [" + msg + "]");
            if (msg.equalsIgnoreCase("OK")) {
                done = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return done;
    }
}
