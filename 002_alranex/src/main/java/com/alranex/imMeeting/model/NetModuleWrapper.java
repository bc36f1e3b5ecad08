/*
 * Connects a native meeting library, called through JNA, to the Java meeting model and its UI.
 * initialize() registers two static callback objects with the library, which then calls back on
 * its own thread. The command callback parses slash- and colon-separated payload strings into
 * Attendee records, whose names arrive as hex-encoded UTF-16. It also updates online and presenter
 * state, shows tray balloons, chat lines and dialogs, and for the host sends an HTTP GET
 * invitation through sendRequest. The stream callback copies native buffers into byte arrays for
 * the command, chat and message processors, while the static methods fill JNA structures and call
 * SendCommand or SendStream. Some state carries over between command callbacks: the online list
 * from code 5 is only applied when code 22 arrives.
 */
package com.alranex.imMeeting.model;

import com.alranex.Constants;
import com.alranex.client.DoTimerTask4;
import com.alranex.client.WriteLogFile;
import com.alranex.common.Base64Coder;
import com.alranex.imMeeting.stream.chat.ChatProcessor;
import com.alranex.imMeeting.stream.command.CommandProcessor;
import com.alranex.imMeeting.stream.message.MessageProcessor;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.dashboard.ChatPanel;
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

public class NetModuleWrapper implements NetModuleDefinition, ObserverNotifyState {

    /**
     * When non-null, both the audio branch of the stream callback and the AUDIO branch of
     * sendStream append one timestamped line with the byte count to this stream.
     */
    private static FileOutputStream fosAudio = null;
    public static Constants constants = new Constants();
    /**
     * Read once, when the class is loaded, from the shared Constants instance.
     */
    public static String zhuibarWebUrl = constants.getSupportZhuibarUrl();
    /**
     * Starts at 1; command 20 sets it to 1 and command 24 sets it to 0.
     */
    public static int clientAudioFlag = 1;
    /**
     * Base64 output can contain '+', which a URL query reads as a space, so every Base64 field in
     * the invitation URLs has '+' replaced with "%2B" before it is appended.
     */
    private static String plus_char = "+";
    private static String plus_replacement = "%2B";
    /**
     * Holds the code-22 payload only while showReceiveOrRefuseDialog runs, because GetAttendeeInfo
     * reads this field rather than a parameter; the callback resets it to "" afterwards.
     */
    private static String attendeeInfoStr = "";
    /**
     * Written by command 5 and read later, when command 22 arrives; it is never cleared, so each
     * code-22 event reuses the last online list received.
     */
    private static String attendeeOnlineInfoStr = "";

    /**
     * Kept in a static final field so the JNA callback object stays reachable while the native
     * side holds only a function pointer to it.
     */
    private static final IMmeetingJNA.CommandCallback _cmdCallback = new IMmeetingJNA.CommandCallback() {


        // Receives a command code and its payload; every handler below reads only strSenderId,
        // never ptrBuffer or iBufferSize.
        @Override
        public void callback(int iRecvCommand, Pointer ptrBuffer, int iBufferSize, String strSenderId) {

            // Picks the first attendee who is online and not the host, stopping at the first
            // match; it stays "" when there is none.
            String attendeeName = "";
            imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            AttendeeModel aml = mdlMeeting.getAttendeeModel();
            for (Attendee attendee : aml.getAttendee()) {
                if (attendee.isOnline() && !attendee.isHost()) {
                    attendeeName = attendee.getAttendeeName();
                    break;
                }
            }
            // Codes not listed here fall to default and are ignored.
            switch (iRecvCommand) {
                case 7: {
                    System.out.println("Enter ReceiveAttendeeInfo()---Join Meeting Succeeded......");
                    String strNetContacts = strSenderId;
                    ReceiveAttendeeInfo(strNetContacts);
                    break;
                }
                // Only stores the payload; the online flags are applied when a later code-22 event
                // passes this string to ReceiveAttendeeOnlineStatus.
                case 5: {
                    System.out.println("Enter ReceiveAttendeeInfo()---Attendee OnLine Succeeded......");
                    attendeeOnlineInfoStr = strSenderId;
                    break;
                }
                case 6: {
                    System.out.println("Enter ReceiveAttendeeInfo()---Host or Attendee OffLine Succeeded......");
                    System.out.println("Call Back strSenderId : " + strSenderId);
                    String strRecive = strSenderId;
                    ReceiveAttendeeOfflineStatus(strRecive);
                    break;
                }
                case 8: {
                    System.out.println("Enter ParseAttendeeProfile()---Open Meeting Succeeded......");
                    String strNetPro = strSenderId;
                    ParseAttendeeProfile(strNetPro);
                    break;
                }
                case 26: {
                    System.out.println("Receive Command ---INVITE_CONFIRM----//" + strSenderId);
                    String strInviteConf = strSenderId;
                    ParseMoreInviteAttendeeProfile(strInviteConf);
                    break;
                }
                // The payload is parked in the static field because GetAttendeeInfo, reached
                // through showReceiveOrRefuseDialog and ReceiveAttendeeOnlineStatus, reads it from
                // there.
                case 22: {
                    System.out.println("Enter ParseAttendeeProfile()---Get Attendee Join Succeeded......");
                    attendeeInfoStr = strSenderId;
                    showReceiveOrRefuseDialog(attendeeInfoStr);
                    // Cleared so that a stale join payload is not processed again.
                    attendeeInfoStr = "";
                    break;
                }
                // Shows the start-error dialog and returns; unlike code 23, it does not end the
                // process.
                case 10:
                    System.out.println("Receive Command ---MEETING_FAIL-----Enter");
                    WriteLogFile.writeLog2File("Receive Command ---MEETING_FAIL-----Enter");
                    ConfirmDialog dlg = new ConfirmDialog(mdlMeeting);
                    dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_PROGRAM_START_ERROR"),
                            mdlMeeting.getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"));

                    break;

                case 20:
                    System.out.println("Receive Command--- Attendee Start Audio ......");
                    clientAudioFlag = 1;
                    // The service audio start time is recorded only when the host-side audio flag
                    // is also 1.
                    if (CommandInfoModel.hostAudioFlag == 1) {
                        System.out.println("Start Audio Time(Client) : " + System.currentTimeMillis());
                        aml.setServiceAudioStartTime(System.currentTimeMillis());

                    }
                    break;

                case 24:
                    System.out.println("Receive Command--- Attendee Stop Audio ......");
                    clientAudioFlag = 0;
                    break;

                // Shows a balloon and then ends the whole process after a 10-second wait.
                case 23:
                    System.out.println("Another Program is Started.....");
                    String strDrop = strSenderId;
                    ShowDropMeeting(strDrop);
                    break;

                default:
                    break;
            }
        }

        // Sleeps on the native callback thread for 10 seconds and then calls System.exit(1). If
        // the sleep is interrupted, it logs the interruption and returns without exiting.
        private void ShowDropMeeting(String strSenderId) {
            try {
                imMeetingModel mdlMeeting = imMeetingModel.getInstance();
                String netRelinkContent = mdlMeeting.getProperty("IDS_MAIL_PROGRAM_ANOTHER_PROGRAM_RESTART_DESCRIPTION");
                imMeetingTrayIcon.getInstance(mdlMeeting).displayMessage(mdlMeeting.getProperty("IDS_BALLOONTIP_TITLE"), netRelinkContent, TrayIcon.MessageType.NONE);
                Thread.sleep(10000);
                System.exit(1);
            } catch (InterruptedException ex) {
                Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // The payload is '/'-separated entries of the form hexName:id:callNumber. Each entry
        // creates or updates an Attendee and adds to three '#'-joined lists, which are then
        // Base64-encoded into the invitation URL.
        public void ParseMoreInviteAttendeeProfile(String strSenderId) {
            System.out.println("after Invite Confirm====");
            try {
                imMeetingModel mdlMeeting = imMeetingModel.getInstance();
                String[] strArray = strSenderId.split("/");
                String attendeeNameStr = "";
                String callNumStr = "";
                String attendeeMailStr = "";
                int size = strArray.length;
                for (int i = 0; i < size; i++) {
                    String[] strArrayAttendee = strArray[i].split(":");
                    // One malformed entry ends the method silently. Attendees already added from
                    // earlier entries stay in the model, but no request is sent.
                    if (strArrayAttendee.length != 3) {
                        return;
                    } else {
                        String attendeeName = strArrayAttendee[0];
                        int senderID;
                        try {
                            // A non-numeric id is logged and also ends the method without sending
                            // anything.
                            senderID = Integer.parseInt(strArrayAttendee[1]);
                        } catch (NumberFormatException ex) {
                            Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
                            return;
                        }
                        String callNum = strArrayAttendee[2];
                        // The hex text is turned back into bytes and decoded as UTF-16. The model
                        // lookup uses this decoded name, while attendeeNameStr keeps the raw hex.
                        String strAttendeeName = new String(ConvertUtility.toHexBytes(strArrayAttendee[0]), "UTF-16");
                        // This exact pair of id and call number shows the invite-failure dialog
                        // and stops processing of all remaining entries.
                        if (senderID == 999999 && "00000000".equals(callNum)) {
                            ClientFromMessageDialog dlg = new ClientFromMessageDialog(mdlMeeting);
                            dlg.setReportInfo(mdlMeeting.getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_TITLE"),
                                    mdlMeeting.getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_MSG"));
                            dlg.showDialog(mdlMeeting.getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_TITLE"),
                                    mdlMeeting.getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_MSG"),
                                    0, strAttendeeName.getBytes());
                            return;
                        }
                        // Lookup and the Attendee created below use the decoded name, while the
                        // attName list keeps the hex form as received.
                        Attendee objAttendee = mdlMeeting.getAttendeeModel().find(strAttendeeName);
                        if (objAttendee == null) {
                            objAttendee = new Attendee(strAttendeeName, senderID, callNum);
                            mdlMeeting.getAttendeeModel().addAttendee(objAttendee);
                        } else {
                            // An existing attendee takes the new id and call number but keeps its
                            // other fields.
                            objAttendee.setAttendeeId(senderID);
                            objAttendee.setCallNumber(callNum);
                        }
                        attendeeMailStr += objAttendee.getMail();
                        attendeeNameStr += attendeeName;
                        callNumStr += callNum;

                        // Separators go only between entries; for example, two entries with call
                        // numbers 11 and 22 give "11#22".
                        if (i != size - 1) {
                            attendeeNameStr += "#";
                            callNumStr += "#";
                            attendeeMailStr += "#";
                        }
                    }

                }

                System.out.println("AttendeeMails -- " + attendeeMailStr);
                System.out.println("AttendeeNames -- " + attendeeNameStr);
                System.out.println("AttendeeCallNums -- " + callNumStr);

                // Each list is UTF-8 encoded, Base64-encoded and then '+'-escaped, in that order.
                // Escaping before encoding would not work, because the '+' is produced by the
                // Base64 step.
                attendeeMailStr = new String(Base64Coder.encode(attendeeMailStr.getBytes("UTF-8")));
                attendeeMailStr = attendeeMailStr.replace(plus_char, plus_replacement);

                callNumStr = new String(Base64Coder.encode(callNumStr.getBytes("UTF-8")));
                callNumStr = callNumStr.replace(plus_char, plus_replacement);

                attendeeNameStr = new String(Base64Coder.encode(attendeeNameStr.getBytes("UTF-8")));
                attendeeNameStr = attendeeNameStr.replace(plus_char, plus_replacement);
                // If encoding the host name fails, the host parameter is sent empty rather than
                // the request being dropped.
                String hostName = "";
                try {
                    hostName = new String(Base64Coder.encode(mdlMeeting.getAttendeeModel().getHost().getAttendeeName().getBytes("UTF-8")));
                    hostName = hostName.replace(plus_char, plus_replacement);
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
                }

                Locale myLocale = Locale.getDefault();
                String languageStr = myLocale.toString();
                System.out.println("MyLocale Language :  " + languageStr);
                // Only English locales are shortened; for example, "en_US" becomes "en" while
                // "zh_CN" is sent unchanged.
                if (languageStr.startsWith("en")) {
                    languageStr = "en";
                }

                // The parameters are appended straight after getImMeetingUrl() with no separator,
                // so that base URL has to end where a query parameter can begin.
                String sendHttp = imMeetingModel.getInstance().getImMeetingUrl()
                        + "mNum=" + mdlMeeting.getAttendeeModel().getMeetingNumber()
                        + "&mKey=" + mdlMeeting.getAttendeeModel().getMeetingKey()
                        + "&sNodeIP=" + mdlMeeting.getAttendeeModel().getSuperNodeIP()
                        + "&sNodeTCP=" + mdlMeeting.getAttendeeModel().getSuperNodeTcpPort()
                        + "&sNodeUDP=" + mdlMeeting.getAttendeeModel().getSuperNodeUdpPort()
                        + "&callNum=" + callNumStr
                        + "&attId=" + attendeeMailStr
                        + "&mail=" + attendeeMailStr
                        + "&host=" + hostName
                        + "&attName=" + attendeeNameStr
                        + "&pid=ZBM" + "&lang=" + languageStr;
                System.out.println("====== sendHttp:[" + sendHttp + "]");

                // sendRequest returns false both for a non-OK reply and for any exception, and
                // either case shows the start-error dialog.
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


        }

        // Builds text with a Formatter writing into a StringBuilder. Type 0 fills the one argument
        // of IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION. Any other type fills
        // IDS_CHATMESSAGE_ATTENDEE_JOIN with the attendee name and then the host name, so that
        // property's placeholders must match that order.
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
                format.format(formatStr, attendeeName, mdlMeeting.getAttendeeModel().getHost().getAttendeeName());
            }

            dialogStr = sbdr.toString();
            System.out.println("Dialog Str --------- " + dialogStr);
            return dialogStr;
        }

        // The payload is meetingNumber/meetingKey/ip:tcp:udp followed by one hexName:callNumber
        // entry per attendee. The method stores the meeting info, creates or updates attendees and
        // sends the host's invitation URL built from them.
        private void ParseAttendeeProfile(String strSenderId) {
            System.out.println("After Open Meting get : " + strSenderId);

            imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            String[] strArray = strSenderId.split("/");
            // Fewer than four fields ends the method silently; the exception is thrown only to be
            // caught, and does nothing but return.
            if (strArray.length < 4) {
                try {
                    throw new Exception("Element not enough...");
                } catch (Exception ex) {
                    return;
                }
            }

            String strMeetingNumber = strArray[0];
            // An empty meeting number shows the error dialog and exits after 10 seconds. If that
            // sleep is interrupted, parsing carries on with the empty number.
            if (strMeetingNumber == null || "".equals(strMeetingNumber)) {
                // 开会失败时提示并在10秒后退出程序
                try {
                    ConfirmDialog dlg = new ConfirmDialog(mdlMeeting);
                    dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_PROGRAM_START_ERROR"),
                            mdlMeeting.getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"));
                    Thread.sleep(10000);

                    System.exit(1);
                } catch (InterruptedException ex) {
                    Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            System.out.println("Meeting Number = " + strMeetingNumber);

            String strMeetingKey = strArray[1];
            System.out.println("Meeting Key = " + strMeetingKey);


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
            // Ports are parsed as int and kept as their 16-bit short value. A non-numeric port
            // throws here and the profile is dropped.
            try {
                // Example: "60000" parses to the int 60000, and the cast keeps its low 16 bits, so
                // the short holds -5536.
                shSuperNodeTcpPort = (short) Integer.parseInt(strArraySuperNode[1]);
                shSuperNodeUdpPort = (short) Integer.parseInt(strArraySuperNode[2]);
            } catch (NumberFormatException ex) {
                Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }

            System.out.println("SuperNode Info : "
                    + strSuperNodeIP
                    + ", TCP:"
                    + shSuperNodeTcpPort
                    + ", UDP:"
                    + shSuperNodeUdpPort);

            // Meeting info is stored before the attendee entries are checked, so a malformed entry
            // later leaves this info set while no invitation is sent.
            mdlMeeting.getAttendeeModel().setMeetingInfo(strMeetingNumber,
                    strMeetingKey, strSuperNodeIP, shSuperNodeTcpPort,
                    shSuperNodeUdpPort);

            String strCallNumber = "";
            int iAttendeeId = 0;
            // Keeps the names in their received hex form for the attName parameter, in payload
            // order.
            Vector<String> strAttNameF = new Vector<String>();


            // Attendee entries start at index 3. iAttendeeId counts them from 1 in order, so the
            // first entry gets id 1, the second 2, and so on.
            for (int i = 3; i < strArray.length; i++) {
                String[] strArrayAttendee = strArray[i].split(":");
                String strAttendeeName = "";
                if (strArrayAttendee.length != 2) {
                    try {
                        throw new Exception("Error Attendee Info");
                    } catch (Exception ex) {
                        return;
                    }
                } else {
                    strAttNameF.add(strArrayAttendee[0]);
                    // UTF-16 is a charset every JVM must support, so the empty catch below does
                    // not run in practice and the name is always decoded.
                    try {
                        strAttendeeName = new String(
                                ConvertUtility.toHexBytes(strArrayAttendee[0]),
                                "UTF-16");
                    } catch (UnsupportedEncodingException ex) {

                    }
                    strCallNumber = strArrayAttendee[1];
                    System.out.println("Attendee : [" + strAttendeeName
                            + "], Call Number : " + strCallNumber);
                    iAttendeeId++;


                    Attendee objAttendee = mdlMeeting.getAttendeeModel().find(strAttendeeName);
                    if (objAttendee == null) {
                        objAttendee = new Attendee(strAttendeeName, iAttendeeId, strCallNumber);
                        mdlMeeting.getAttendeeModel().addAttendee(objAttendee);
                    } else {
                        objAttendee.setCallNumber(strCallNumber);
                    }
                }
            }

            String attMail = "";
            // The mail list comes from the selection held by ChooseAttendeeDialog2, not from this
            // payload, and is joined with '#'.
            for (int i = 0; i < ChooseAttendeeDialog2.selectedNodeEmails.size(); i++) {
                attMail = attMail + ChooseAttendeeDialog2.selectedNodeEmails.get(i);
                if (i != ChooseAttendeeDialog2.selectedNodeEmails.size() - 1) {
                    attMail += "#";
                }
            }

            try {
                // Base64 of the host's UTF-8 name with '+' escaped, done the same way as in
                // ParseMoreInviteAttendeeProfile.
                String hostName = new String(Base64Coder.encode(mdlMeeting.getAttendeeModel().getHost().getAttendeeName().getBytes("UTF-8")));
                hostName = hostName.replace(plus_char, plus_replacement);

                String attendeeName = "";
                String callNumStr = "";
                for (int n = 0; n < strAttNameF.size(); n++) {
                    attendeeName = attendeeName + strAttNameF.get(n);
                    if (n != strAttNameF.size() - 1) {
                        attendeeName += "#";
                    }
                }
                List<Attendee> attendeeList = mdlMeeting.getAttendeeModel().getAttendee();
                // Call numbers come from every non-host attendee in model order. Whether a '#'
                // follows depends on the entry's index in the whole list, host included.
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

                attMail = new String(Base64Coder.encode(attMail.getBytes("UTF-8")));
                attMail = attMail.replace(plus_char, plus_replacement);

                callNumStr = new String(Base64Coder.encode(callNumStr.getBytes("UTF-8")));
                callNumStr = callNumStr.replace(plus_char, plus_replacement);

                String attName = new String(Base64Coder.encode(attendeeName.getBytes("UTF-8")));
                attName = attName.replace(plus_char, plus_replacement);

                Locale myLocale = Locale.getDefault();
                String languageStr = myLocale.toString();
                if (languageStr.startsWith("en")) {
                    languageStr = "en";
                }
                System.out.println("MyLocale Language :  " + languageStr);

                String sendHttp = imMeetingModel.getInstance().getImMeetingUrl()
                        + "mNum=" + mdlMeeting.getAttendeeModel().getMeetingNumber()
                        + "&mKey=" + mdlMeeting.getAttendeeModel().getMeetingKey()
                        + "&sNodeIP=" + mdlMeeting.getAttendeeModel().getSuperNodeIP()
                        + "&sNodeTCP=" + mdlMeeting.getAttendeeModel().getSuperNodeTcpPort()
                        + "&sNodeUDP=" + mdlMeeting.getAttendeeModel().getSuperNodeUdpPort()
                        + "&callNum=" + callNumStr
                        + "&attId=" + attMail
                        + "&mail=" + attMail
                        + "&host=" + hostName
                        + "&attName=" + attName
                        + "&pid=ZBM" + "&lang=" + languageStr;
                System.out.println("====== sendHttp:[" + sendHttp + "]");

                if (!sendRequest(sendHttp)) {
                    System.out.println("Meeting invitation failed!");
                    ConfirmDialog dlg = new ConfirmDialog(mdlMeeting);
                    dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_PROGRAM_START_ERROR"),
                            mdlMeeting.getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"));
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        }

        // Builds a new SimpleDateFormat on each call and formats the current local time as
        // "yyyy/MM/dd HH:mm:ss".
        private String getTime() {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//设置日期格式
            Date d = new Date();
            return df.format(d);           // new Date()为获取当前系统时间
        }
        // Filled by getLocalProfile and sent to attendees inside the host's self-info message.
        // They stay "" until a lookup succeeds.
        public String lacalName = "";
        public String lacalIp = "";

        // Resolves the local host name and address. On failure it prints the stack trace and keeps
        // whatever values the fields already had.
        public void getLocalProfile() {
            try {
                InetAddress i = InetAddress.getLocalHost();
                System.out.println(i);// 打印InetAddress类重写的toString方法的结果
                lacalName = i.getHostName();
                System.out.println("Lacal Name : " + lacalName);// 获得主机名
                lacalIp = i.getHostAddress();
                System.out.println("Lacal Ip : " + lacalIp);// 获得主机IP
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Counts accepted joins for the life of the callback object and is never reset. When it
        // equals 1, the meeting is started and the timer model is handed on, which happens only
        // for the first join.
        private int getAttendeeJoinNum = 0;

        // Handles a join payload of the form x/hexValue. The second field is decoded from hex
        // UTF-16 and used as the key for the model lookup. The attendee is then allowed to speak,
        // announced, sent the host's details and accepted.
        private void GetAttendeeInfo(String strSenderId) {
            try {
                System.out.println("Get Attendee Infomation......" + strSenderId);
                if (strSenderId == null || "".equals(strSenderId)) {
                    System.out.println("Attendee Info is null or ......");
                    return;
                } else {

                    imMeetingModel mdlMeeting = imMeetingModel.getInstance();
                    String[] strArray = strSenderId.split("/");
                    System.out.println("Receive Attendee........");
                    // Fewer than two fields is logged and ends the method.
                    if (strArray.length < 2) {
                        try {
                            throw new Exception("Element not enough...");
                        } catch (Exception ex) {
                            Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE, null, ex);
                            return;
                        }
                    }
                    System.out.println("Get Attendee Name");
                    String strAttendeeName = strArray[0];
                    String strAttendeeEmail = new String(ConvertUtility.toHexBytes(strArray[1]), "UTF-16");
                    System.out.println("Attendee Name= " + strAttendeeName);
                    System.out.println("Attendee Email = " + strAttendeeEmail);


                    System.currentTimeMillis();
                    // An unknown attendee ends the method before the counter, the notification or
                    // any message to the attendee.
                    Attendee attendee = mdlMeeting.getAttendeeModel().find(strAttendeeEmail);
                    if (attendee == null) {
                        System.out.println("Attendee not found : " + strAttendeeEmail);
                        return;
                    }
                    attendee.setSpeakAllowed(true);
                    // The speak permission is set on the model first and then sent through
                    // CommandInfoModel using the value just stored.
                    CommandInfoModel.getInstance().setSpeakEnabled(attendee, attendee.isSpeakAllowed());

                    getAttendeeJoinNum++;
                    mdlMeeting.getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.ATTENDEE_INFO);

                    // showBallonType is 0 outside the offline handler, so this always takes the
                    // join branch.
                    oneAttendeeJoinOrOut(strAttendeeEmail, showBallonType);

                    System.out.println("Host Receive this attendee ----- " + getAttendeeJoinNum);

                    if (getAttendeeJoinNum == 1) {
                        System.out.println("Update -->set Meeting Start--");
                        mdlMeeting.getAttendeeModel().setMeetingStart();
                    }

                    TimeModel tmdl = mdlMeeting.getTimeModel();
                    int languageCode = 0;
                    Locale myLocale = Locale.getDefault();
                    String languageStr = myLocale.toString();
                    System.out.println("MyLocale Language :  " + languageStr);
                    // zh_CN and zh_TW each get their own code; every other locale, English or not,
                    // falls back to the same code as English.
                    if ("zh_CN".equals(languageStr)) {
                        languageCode = 0x0804;
                    } else if ("zh_TW".equals(languageStr)) {
                        languageCode = 0x0404;
                    } else if (languageStr.startsWith("en")) {//英文的地区有en_US/en_UK.....
                        System.out.println("English Language.....");
                        languageCode = 0x0409;
                    } else {
                        languageCode = 0x0409;
                    }
                    getLocalProfile();
                    String hostNameSendToAttendee = mdlMeeting.getAttendeeModel().getHost().getMail();
                    String hostEmail = hostNameSendToAttendee;//主持人Email
                    // Names are sent as hex of their UTF-16 bytes, the same encoding the incoming
                    // payloads use.
                    String hostName = ConvertUtility.toHexString(mdlMeeting.getAttendeeModel().getSelfInfo().getAttendeeName().getBytes("UTF-16"));
                    String meetingStartTime = ConvertUtility.toHexString(mdlMeeting.getAttendeeModel().getServiceStartTime().getBytes("UTF-16"));//服务器开始时间
                    System.out.println("Send Host Name # LacalName #LacalIp To Attendee : " + hostName + "      " + hostEmail + "  " + lacalName + "   " + lacalIp + "     " + languageCode + "    " + meetingStartTime);
                    String sendMes = hostName + '\u0023' + hostEmail + '\u0023' + lacalName + '\u0023' + lacalIp + '\u0023' + languageCode + '\u0023' + meetingStartTime;
                    // The host's details are sent before the accept command for the same attendee.
                    CommandInfoModel.getInstance().setHostSendSelfInfoToAttendee(attendee, sendMes);
                    CommandInfoModel.getInstance().setHostReceiveOrRefuseAttendee(attendee, true);
                    // The ServerRecordDialog gets the time model only on the first accepted join.
                    if (getAttendeeJoinNum == 1) {
                        ServerRecordDialog sed = ServerRecordDialog.getInstance(mdlMeeting);
                        System.out.println("mdlMeeting.getTimeModel() : " + tmdl);
                        sed.setTimeModel(tmdl);
                    }

                }
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Set to 1 before a balloon thread starts; the thread clears it after one display, which
        // ends its loop.
        private int getMember = 0;
        // 0 selects the join text and 1 the leave text; the offline handler sets it to 1 only for
        // the length of its call.
        private int showBallonType = 0;

        // For a join, it also posts the formatted join message to the chat panel. It does this by
        // replacing the text in the input field and calling _sendToSelf, so anything the user had
        // typed there is overwritten.
        private void oneAttendeeJoinOrOut(String strAttendeeName, int type) {
            System.out.println("NetModuleWrapper getAttendee Join or Out ---- " + type);
            imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            String content = "";
            if (type == 0) {
                content = strAttendeeName + mdlMeeting.getProperty("IDS_CHOOSE_BALLOONTIP_ATTENDEE_JOIN");
                String str = setAppellationMessage(strAttendeeName, 1);
                final ChatPanel pnlChat = ChatPanel.getInstance(mdlMeeting);
                pnlChat._tpInput.setText(str);
                pnlChat._sendToSelf();
            } else {
                content = strAttendeeName + mdlMeeting.getProperty("IDS_CHOOSE_BALLOONTIP_ATTENDEE_OUT");
            }
            getMember = 1;
            showBalloon(content);
        }

        // The display runs on a new thread so that the 5-second pause does not hold up the native
        // callback. Normally the loop runs once: it shows the balloon, plays login.wav, sleeps,
        // then clears getMember.
        private void showBalloon(String getMemberContent) {
            final String getMemberContent2 = getMemberContent;

            final imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            Thread displayTime = new Thread(new Runnable() {

                @Override
                public void run() {
                    while (getMember == 1) {
                        try {
                            if (getMemberContent2.equals("")) {
                            }
                            final imMeetingTrayIcon trayIcon = imMeetingTrayIcon.getInstance(mdlMeeting);
                            trayIcon.displayMessage(mdlMeeting.getProperty("IDS_BALLOONTIP_TITLE"), getMemberContent2, TrayIcon.MessageType.NONE);
                            new soundEffect("login.wav").play();
                            System.out.println("music play.......");
                            // If the sleep is interrupted, getMember stays 1 and the loop shows
                            // the balloon and plays the sound again.
                            try {
                                Thread.sleep(5000);
                                getMember = 0;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException ex) {
                            getMember = 0;
                        }

                    }
                }
            });
            displayTime.start();
        }

        // The payload is '/'-separated hexName:id entries. Each entry makes sure an Attendee
        // exists for the decoded name and sets its id.
        private void ReceiveAttendeeInfo(String strSenderId) {
            imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            String[] strArray = strSenderId.split("/");
            System.out.println("Receive Attendee........" + strSenderId);

            if (strArray.length < 1) {
                try {
                    throw new Exception("Element not enough...");
                } catch (Exception ex) {
                    Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
            }
            for (String str : strArray) {
                try {

                    String[] strArrayAttendee = str.split(":");
                    // A wrong field count ends the method, so entries after it are not processed;
                    // entries before it keep their changes.
                    if (strArrayAttendee.length != 2) {
                        try {
                            throw new Exception("Element count must be 2...");
                        } catch (Exception ex) {
                            return;
                        }

                    }
                    String strAttendeeName = new String(
                            ConvertUtility.toHexBytes(strArrayAttendee[0]),
                            "UTF-16");
                    System.out.println("Attendee Join Meeting : " + strAttendeeName);
                    Attendee objAttendee = mdlMeeting.getAttendeeModel().find(strAttendeeName);
                    if (objAttendee == null) {
                        objAttendee = new Attendee(strAttendeeName);
                        mdlMeeting.getAttendeeModel().addAttendee(objAttendee);
                    }
                    // A non-numeric id is logged and also ends the method, while a decoding
                    // failure is logged and the loop moves on.
                    objAttendee.setAttendeeId(Integer.parseInt(strArrayAttendee[1]));
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (NumberFormatException ex) {
                    Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
            }

            for (Attendee objAttendee : mdlMeeting.getAttendeeModel().getAttendee()) {
            }

        }

        // The payload is '/'-separated numeric ids. If any id fails to parse, nothing is changed.
        private void ReceiveAttendeeOfflineStatus(String strSenderId) {
            imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            String[] strArray = strSenderId.split("/");
            if (strArray.length < 1) {
                try {
                    throw new Exception("Element not enough...");
                } catch (Exception ex) {
                    Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
            }
            ArrayList<Integer> alOfflineId = new ArrayList<Integer>();

            for (String id : strArray) {
                try {
                    alOfflineId.add(new Integer(id));
                } catch (NumberFormatException ex) {
                    Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
            }

            Attendee attendeeClient = null;
            // Only the first attendee in model order whose id is in the list is set offline,
            // because of the break. For example, with payload "3/5" and attendees with ids 5 then
            // 3, only id 5 is handled.
            for (Attendee objAttendee : mdlMeeting.getAttendeeModel().getAttendee()) {
                if (alOfflineId.contains(objAttendee.getAttendeeId())) {
                    mdlMeeting.getAttendeeModel().setOnline(objAttendee.getAttendeeName(), false);
                    attendeeClient = objAttendee;
                    break;
                }
            }
            // No matching attendee means no state change, no notification and no balloon.
            if (attendeeClient == null) {
                return;
            }
            attendeeClient.setSharingDesktop(false);
            mdlMeeting.getAttendeeModel().setAttendeeSharingVNC();
            // Identity comparison: the presenter handover and the broadcast run only when the
            // leaving attendee is the current presenter object.
            if (attendeeClient == mdlMeeting.getAttendeeModel().getPresenter()) {
                System.out.println("Presenter Stop Share VNC by Self : ...");
                //设置presenter变量值
                mdlMeeting.getAttendeeModel().changePresenter(attendeeClient);
                //通知所有参会人presenter无效
                CommandInfoModel.getInstance().setPresenterShareDesktop(attendeeClient.getAttendeeId(), false);
            }

            mdlMeeting.getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.OFF_LINE);


            String strAttendeeName = attendeeClient.getAttendeeName();

            // The flag is set to 1 just for this call and put back to 0, so later joins get the
            // join text again.
            showBallonType = 1;
            oneAttendeeJoinOrOut(strAttendeeName, showBallonType);
            showBallonType = 0;

        }

        // Checks that a code-22 payload has at least two fields and decodes the second, but only
        // logs them. The actual work starts from the stored online list.
        private void showReceiveOrRefuseDialog(String attendeeInfo) {
            try {
                System.out.println("Get Attendee Infomation......" + attendeeInfo);
                if (attendeeInfo == null || "".equals(attendeeInfo)) {
                    System.out.println("Attendee Info is null or ......");
                    return;
                } else {

                    imMeetingModel.getInstance();
                    String[] strArray = attendeeInfo.split("/");
                    System.out.println("Receive Attendee........");
                    if (strArray.length < 2) {
                        try {
                            throw new Exception("Element not enough...");
                        } catch (Exception ex) {
                            Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE, null, ex);
                            return;
                        }
                    }
                    System.out.println("Get Attendee Name");
                    String strAttendeeName = strArray[0];
                    String strAttendeeEmail = new String(ConvertUtility.toHexBytes(strArray[1]), "UTF-16");
                    System.out.println("Attendee Name= " + strAttendeeName);
                    System.out.println("Attendee Email = " + strAttendeeEmail);
                    // If no code-5 payload has arrived yet, the string is "" and split gives one
                    // empty element. new Integer("") then throws, and ReceiveAttendeeOnlineStatus
                    // logs it and returns before GetAttendeeInfo.
                    ReceiveAttendeeOnlineStatus(attendeeOnlineInfoStr);
                }
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Marks every attendee whose id is listed as online. It never marks anyone offline, and it
        // marks the local user online, before running the join handling.
        private void ReceiveAttendeeOnlineStatus(String strSenderId) {
            System.out.println("get attendee online ------ " + strSenderId);
            imMeetingModel mdlMeeting = imMeetingModel.getInstance();
            String[] strArray = strSenderId.split("/");
            if (strArray.length < 1) {
                try {
                    throw new Exception("Element not enough...");
                } catch (Exception ex) {
                    Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
            }
            ArrayList<Integer> alOnlineId = new ArrayList<Integer>();

            for (String id : strArray) {
                try {
                    alOnlineId.add(new Integer(id));
                } catch (NumberFormatException ex) {
                    Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
            }

            for (Attendee objAttendee : mdlMeeting.getAttendeeModel().getAttendee()) {
                System.out.println("SET ONLINE --- " + objAttendee.getAttendeeName() + " ======= " + objAttendee.getAttendeeId() + " ===== " + (alOnlineId.contains(objAttendee.getAttendeeId())));
                if (alOnlineId.contains(objAttendee.getAttendeeId())) {
                    // Inside this branch the contains() result is always true, so this only ever
                    // sets attendees online.
                    mdlMeeting.getAttendeeModel().setOnline(objAttendee.getAttendeeName(), alOnlineId.contains(objAttendee.getAttendeeId()));
                }
            }

            mdlMeeting.getAttendeeModel().getSelfInfo().setOnline(true);
            // At this point attendeeInfoStr still holds the code-22 payload, because the callback
            // clears it only after showReceiveOrRefuseDialog returns.
            GetAttendeeInfo(attendeeInfoStr);

        }
    };
    /**
     * When non-null, each stream callback appends one line with the stream type and the handler
     * time.
     */
    private static FileOutputStream _fos;
    /**
     * Held in a static final field for the same reason as _cmdCallback: the JNA callback has to
     * stay reachable while native code can call it.
     */
    private static final IMmeetingJNA.StreamCallback _strmCallback = new IMmeetingJNA.StreamCallback() {

        @Override
        public void callback(int iStreamType, int iSenderId, Pointer ptrBuffer, int iLength) {
            // Times only the dispatch below. Integer division turns nanoseconds into whole
            // milliseconds; for example, 2,500,000 ns is logged as 2.
            long lTimeBegin = System.nanoTime();
            // The type codes 0 to 4 match the codes that sendStream sends for COMMAND, CHAT,
            // AUDIO, VIDEO and MESSAGE; code 5 has no sending counterpart in this file.
            switch (iStreamType) {
                case 0:
                    System.out.println("Command Stream Received...");
                    ReceiveCommandStream(iSenderId, ptrBuffer, iLength);
                    break;
                case 1:
                    System.out.println("Chat Stream Received...");
                    ReceiveChatStream(iSenderId, ptrBuffer, iLength);
                    break;
                case 2:
                    if (fosAudio != null) {
                        try {
                            String str = "\t\tAudio Received : " + iLength + ", TS" + System.currentTimeMillis() + System.getProperty("line.separator");
                            fosAudio.write(str.getBytes());
                        } catch (IOException ex) {
                            Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                    ReceiveAudioStream(iSenderId, ptrBuffer, iLength);
                    break;
                case 3:
                    ReceiveVideoStream(iSenderId, ptrBuffer, iLength);
                    break;
                case 4:
                    System.out.println("Message Stream Received...");
                    ReceiveMessageStream(iSenderId, ptrBuffer, iLength);
                    break;
                case 5:
                    System.out.println("Command Done Stream Received...");
                    ReceiveCommandDoneStream(iSenderId);
                    break;
                default:
                    break;
            }

            long lTimeEnd = System.nanoTime();
            if (_fos != null) {
                StringBuffer sbuff = new StringBuffer();
                sbuff.append("StreamType=" + iStreamType + ", Time(ms)=" + (lTimeEnd - lTimeBegin) / (1000 * 1000) + "\n");

                try {
                    _fos.write(sbuff.toString().getBytes());
                } catch (IOException ex) {
                    Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        }

        private void ReceiveCommandStream(int iSenderId, Pointer ptrBuffer, int iLength) {
            // getByteArray copies iLength bytes out of native memory into a new Java array, so the
            // processor works on data apart from the native buffer.
            byte[] btArray = ptrBuffer.getByteArray(0, iLength);
            System.out.println("Receive Command Stream : " + btArray);

            CommandProcessor.getInstance().receiveCommandStream(iSenderId, btArray);
        }

        private void ReceiveChatStream(int iSenderId, Pointer ptrBuffer, int iLength) {
            byte[] btArray = ptrBuffer.getByteArray(0, iLength);
            ChatProcessor.getInstance().receiveChatStream(iSenderId, btArray);
        }

        private void ReceiveAudioStream(int iSenderId, Pointer ptrBuffer, int iLength) {
            ptrBuffer.getByteArray(0, iLength);
        }

        private void ReceiveVideoStream(int iSenderId, Pointer ptrBuffer, int iLength) {
            ptrBuffer.getByteArray(0, iLength);
        }

        private void ReceiveMessageStream(int iSenderId, Pointer ptrBuffer, int iLength) {
            byte[] btArray = ptrBuffer.getByteArray(0, iLength);
            MessageProcessor.getInstance().receiveMessageStream(iSenderId, btArray);
        }

        private void ReceiveCommandDoneStream(int iSenderId) {
        }
    };

    /**
     * The declaration order matches the native type codes that sendStream maps to, 0 to 4.
     */
    public static enum StreamType {

        COMMAND,
        CHAT,
        AUDIO,
        VIDEO,
        MESSAGE;
    }

    public static void sendStream(StreamType type, String strReceiver, byte[] btBuffer, int iLength, IMmeetingJNA jna) {
    }

    /**
     * Maps the enum to the native stream type and forwards the buffer. iLength is passed as given
     * and is not checked against btBuffer.length.
     */
    public static void sendStream(StreamType type, String strReceiver, byte[] btBuffer, int iLength) {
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
                        String str = "\t\tAudio Send : " + iLength + ", TS" + System.currentTimeMillis() + System.getProperty("line.separator");
                        fosAudio.write(str.getBytes());
                    } catch (IOException ex) {
                        Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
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
     * Sends command 9998 with no argument; initialize() sends it first.
     */
    public static void setCommandHostIdenty() {
        IMmeetingJNA.INSTANCE.SendCommand(9998, Pointer.NULL);
        System.out.println("NetModuleDefinition SET_COMMAND_HOST_IDENTY ----9998");
    }

    /**
     * Passes the command callback object itself as the argument of command 1.
     */
    public static void setCommandCallback() {
        IMmeetingJNA.INSTANCE.SendCommand(1, _cmdCallback);
        System.out.println("NetModuleDefinition SET_COMMAND_CALLBACK");
    }

    /**
     * Passes the stream callback object as the argument of command 2.
     */
    public static void setStreamCallback() {
        IMmeetingJNA.INSTANCE.SendCommand(2, _strmCallback);
        System.out.println("NetModuleDefinition SET_STREAM_CALLBACK");
    }

    /**
     * Sends host identity, then registers both callbacks, then sends command 0 with no argument.
     * Moving command 0 earlier would send it while no Java callback is registered.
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
        System.out.println("NetModuleWrapper-initialize-4");
    }

    /**
     * Builds the friend string of hexName:0 entries joined by '/'. A single attendee gets a
     * trailing '/': [A] gives "hexA:0/", while [A, B] gives "hexA:0/hexB:0". The host is not
     * filtered out, and the string is sent as command 6.
     */
    public static void addToFriendList(List<Attendee> attendeeList) {
        StringBuilder sbldFriends = new StringBuilder();
        for (int i = 0; i < attendeeList.size(); i++) {
            try {
                if (i > 0) {
                    sbldFriends.append("/");
                }
                Attendee objAttendee = attendeeList.get(i);
                // Java's UTF-16 encoder writes a big-endian byte order mark first, so every hex
                // name here begins with "FEFF".
                sbldFriends.append(ConvertUtility.toHexString(objAttendee.getAttendeeName().getBytes("UTF-16")) + ":" + "0");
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
        // The hex text is ASCII, so the byte length equals the character count in any
        // ASCII-compatible default charset.
        objFriendList.nSize = objFriendList.szFriends.getBytes().length;
        System.out.println("More Set Friend List --------");
        IMmeetingJNA.INSTANCE.SendCommand(6, objFriendList);
    }

    /**
     * Like addToFriendList, but it skips the host by identity and sends command 3. A '/' follows
     * every non-host entry except the one at the last index, so when the host is last the string
     * ends with '/'.
     */
    public static void setFriendList(List<Attendee> attendeeList) {
        imMeetingModel mdlMeeting = imMeetingModel.getInstance();
        StringBuilder sbldFriends = new StringBuilder();
        for (int i = 0; i < attendeeList.size(); i++) {
            try {
                Attendee objAttendee = attendeeList.get(i);
                if (objAttendee == mdlMeeting.getAttendeeModel().getHost()) {
                    System.out.println("SetFriendList host not include======");
                    continue;
                }
                sbldFriends.append(ConvertUtility.toHexString(objAttendee.getAttendeeName().getBytes("UTF-16")) + ":" + "0");
                if (i != attendeeList.size() - 1) {
                    sbldFriends.append("/");
                }
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        IMmeetingJNA.SET_FRIEND_LIST_in objFriendList = new IMmeetingJNA.SET_FRIEND_LIST_in();
        objFriendList.szFriends = sbldFriends.toString();
        objFriendList.nSize = objFriendList.szFriends.getBytes().length;
        System.out.println("Set Friend List-------- : " + sbldFriends.toString());
        IMmeetingJNA.INSTANCE.SendCommand(3, objFriendList);
    }

    /**
     * Sends command 100 with no argument; the log line prints only the enum name "COMMAND".
     */
    public static void readAudioDev() {
        System.out.println("ReadAudioDev command: " + StreamType.COMMAND);
        IMmeetingJNA.INSTANCE.SendCommand(100, Pointer.NULL);
    }

    /**
     * Schedules DoTimerTask4 on a new Timer, first after 59 seconds and then every 5 seconds. It
     * then sends command 4 with the hex UTF-16 user name, a fixed email, an empty password and the
     * given company id.
     */
    public static void openMeeting(Attendee objSelfInfo, String companyId) {

        try {
            long delay = 59 * 1000;//计划任务开始执行前的等待时间
            long frequency = 5 * 1000;//任务的执行频率
            DoTimerTask4 doTT = new DoTimerTask4(delay, null);
            // new Timer() starts a non-daemon thread, which keeps the JVM running until the timer
            // is cancelled or System.exit is called.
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
            System.out.println("After openMeeting...");
        } catch (UnsupportedEncodingException ex) {
        }
    }

    public static void supporterRedirect(String pmeetingNum) {
        // Sends the meeting number unchanged as command 21.
        IMmeetingJNA.SUPPORTER_REDIRECT_MEETING_in objRedirect = new IMmeetingJNA.SUPPORTER_REDIRECT_MEETING_in();
        objRedirect.pMeeting = pmeetingNum;

        System.out.println("Before Supporter Redirect...");
        IMmeetingJNA.INSTANCE.SendCommand(21, objRedirect);
        System.out.println("After Supporter Redirect...");
    }

    /**
     * Speaker volume goes out as command 102; setAudioMicVolumn sends the same structure as
     * command 106.
     */
    public static void setAudioSpeakerVolumn(long volumnValue) {
        IMmeetingJNA.SET_AUDIO_Volumn_in set_Audio_Volumn_in = new IMmeetingJNA.SET_AUDIO_Volumn_in();
        set_Audio_Volumn_in.audioVoumn = volumnValue;

        System.out.println("Before Volumn Set...");
        IMmeetingJNA.INSTANCE.SendCommand(102, set_Audio_Volumn_in);
        System.out.println("After Volumn Set...");


    }

    public static void setAudioMicVolumn(long volumnValue) {
        IMmeetingJNA.SET_AUDIO_Volumn_in set_Audio_Volumn_in = new IMmeetingJNA.SET_AUDIO_Volumn_in();
        set_Audio_Volumn_in.audioVoumn = volumnValue;

        System.out.println("Before Mic Volumn Set...");
        IMmeetingJNA.INSTANCE.SendCommand(106, set_Audio_Volumn_in);
        System.out.println("After Mic Volumn Set...");
    }

    /**
     * Selects an audio device by id through command 101.
     */
    public static void setAudioDev(int audioDevId) {
        IMmeetingJNA.SET_AUDIO_in set_Audio_in = new IMmeetingJNA.SET_AUDIO_in();
        set_Audio_in.audioDevId = audioDevId;

        System.out.println("Before Audio Selected Set...");
        IMmeetingJNA.INSTANCE.SendCommand(101, set_Audio_in);
        System.out.println("After Audio Selected Set...");
    }

    /**
     * Uses meetingParams[1] to [6], and [0] only for logging, so at least 7 elements are needed. A
     * non-numeric port throws NumberFormatException, which is not caught here.
     */
    public static void joinMeeting(AttendeeModel mdlAttendee, String[] meetingParams) {
        for (int i = 0; i < meetingParams.length; i++) {
            System.out.println("args[" + i + "]: " + meetingParams[i]);
        }
        try {

            Attendee objSelfInfo = mdlAttendee.getSelfInfo();

            IMmeetingJNA.JOIN_MEETING_in objJoinMeeting = new IMmeetingJNA.JOIN_MEETING_in();

            // Encoded the same way as the host name in openMeeting: hex of UTF-16 bytes including
            // the byte order mark.
            objJoinMeeting.szUserName = ConvertUtility.toHexString(objSelfInfo.getAttendeeName().getBytes("UTF-16"));
            System.out.println("JoinMeeting UserName : " + objSelfInfo.getAttendeeName());

            objJoinMeeting.szCallNo = meetingParams[6];
            System.out.println("JoinMeeting CallNO : " + objJoinMeeting.szCallNo);

            objJoinMeeting.szMeetingID = meetingParams[1];
            System.out.println("JoinMeeting MeetingID : " + objJoinMeeting.szMeetingID);

            objJoinMeeting.szSecureKey = meetingParams[2];
            System.out.println("JoinMeeting SecureKey : " + objJoinMeeting.szSecureKey);

            objJoinMeeting.szSNServerURL = meetingParams[3];
            System.out.println("JoinMeeting ServerURL : " + objJoinMeeting.szSNServerURL);

            // The same 16-bit truncation as in ParseAttendeeProfile applies to both ports.
            objJoinMeeting.nSNTCPPort = (short) Integer.parseInt(meetingParams[4]);
            System.out.println("JoinMeeting TCP PORT : " + objJoinMeeting.nSNTCPPort);

            objJoinMeeting.nSNUDPPort = (short) Integer.parseInt(meetingParams[5]);
            System.out.println("JoinMeeting UDP PORT : " + objJoinMeeting.nSNUDPPort);
            IMmeetingJNA.INSTANCE.SendCommand(5, objJoinMeeting);
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(NetModuleWrapper.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opens a GET connection to the URL and reports success from the response reason phrase alone.
     * The status code and the body are not read. Any exception, including a malformed URL, gives
     * false, and the connection is disconnected in every case.
     */
    public static boolean sendRequest(String httpRequet) {
        boolean done = false;
        HttpURLConnection httpCon = null;
        try {
            URL linkUrl = new URL(httpRequet);
            httpCon = (HttpURLConnection) linkUrl.openConnection();
            httpCon.connect();

            String msg = httpCon.getResponseMessage();
            System.out.println("Message: [" + msg + "]");
            // Example: a status line "HTTP/1.1 200 OK" gives "OK" and so true, while "HTTP/1.1 404
            // Not Found" gives false. If the status line has no reason phrase, getResponseMessage
            // returns null, and the resulting NullPointerException is caught and returns false.
            if (msg.equalsIgnoreCase("OK")) {
                done = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpCon != null) {
                httpCon.disconnect();
            }
        }
        return done;
    }
}
