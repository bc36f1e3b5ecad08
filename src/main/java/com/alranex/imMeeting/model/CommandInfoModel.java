/*
 * Encodes meeting control commands as short byte arrays, sends them to other attendees through
 * NetModuleWrapper.sendStream, and decodes the ones that arrive. Outgoing methods build a receiver
 * string of attendee ids, each followed by a slash. They put a one-byte command code first,
 * optionally followed by attendee ids or a 1/0 flag, then write a log line. setClientMessage
 * dispatches an incoming array on its first byte: it updates Attendee flags and AttendeeModel
 * state, refreshes AttendeePanel, drives the VNC viewer in AssistancePanel and shows dialogs or
 * tray balloons, and hands some codes on to setReceivedCommandInfo. Local audio, VNC and meeting
 * actions go to the native layer through IMmeetingJNA.SendCommand rather than the stream.
 */
package com.alranex.imMeeting.model;

import com.alranex.client.WriteAttendeeParamToFile;
import com.alranex.client.WriteLogFile;
import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.ui.assistance.AssistancePanel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;
import com.alranex.imMeeting.ui.dialog.ChooseAttendeeDialog2;
import com.alranex.imMeeting.ui.dialog.ClientFromMessageDialog;
import com.alranex.imMeeting.ui.dialog.MessageWPSDialog;
import com.alranex.imMeeting.ui.dialog.soundEffect;
import com.alranex.imMeeting.ui.imMeetingTrayIcon;
import com.alranex.jna.IMmeetingJNA;
import com.sun.jna.Pointer;

import java.awt.Frame;
import java.awt.TrayIcon;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps a single shared instance. Attendee, presenter and permission state is not stored here; it
 * is read from and written to AttendeeModel and the Attendee objects it returns.
 */
public class CommandInfoModel implements ObserverNotifyState {
    
    /**
     * Captured once, when the singleton is constructed, so it refers to whichever imMeetingModel
     * instance exists at that moment. Localized strings and the attendee model are read through
     * it.
     */
    imMeetingModel mdlMeeting = imMeetingModel.getInstance();
    /**
     * Shared native binding; every SendCommand call in this class goes through it, passing a
     * numeric command and either Pointer.NULL or a parameter structure.
     */
    static IMmeetingJNA viewerAgentJNA = IMmeetingJNA.INSTANCE;
    
    /* 抽象模式 SINGLETON 模式 */
    private static CommandInfoModel _instance = null;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CommandInfoModel getInstance() {
        if(_instance == null) {
            _instance = new CommandInfoModel();
        }
        return _instance;
    }
    /**
     * Private so the only instance is the one getInstance creates.
     */
    private CommandInfoModel() {
    }
    
    /*指令码*/
    // Allow all Attendee To Speak
    private static final byte ALLOW_ALL_SPEAK = 0x11;
    // Allow one Attendee To Speak
    private static final byte ALLOW_SPEAK = 0x12;
    // Allow one attendee coedit oper oper
    private static final byte ALLOW_COEDIT = 0x41;
    // Ask speaking
    public static final byte ASK_SPEAK = 0x21;
    // Ask present
    public static final byte ASK_PRESENT = 0x22;
    // Ask coedit
    public static final byte ASK_COEDIT = 0x23;
    //Share Desktop Start
    private static final byte SHARE_DESKTOP_START = 0x31;
    //Share Desktop Stop
    private static final byte SHARE_DESKTOP_STOP = 0x32;
    //Host allow someone VNC ID start share
    private static final byte HOST_ALLOW_ATTENDEE_SHAREVNC = 0x67;
    //Host refuse someone VNC ID start share
    private static final byte HOST_REFUSE_ATTENDEE_SHAREVNC = 0x68;
    //Host stop some one vnc share. 
    private static final byte HOST_STOP_ATTENDEE_SHAREVNC = 0x6f;
    //Host assign someone VNC ID start share
    private static final byte HOST_ASSIGN_ATTENDEE_SHAREVNC = 0x71;
    //Host stop someone vnc share . 
    private static final byte HOST_STOP_ATTENDEE_SHAREVNC_BUT_ON_REPLY = 0x78;
    //Attendee ask to speak ,
    private static final byte ATTENDEE_ASK_AUDIO = 0x51;
    //Attendee stop audio ,
    private static final byte ATTENDEE_STOP_AUDIO = 0x52;
    //Host agree attendee speak
    private static final byte HOST_ALLOW_ATTENDEE_AUDIO = 0x61;
    //Host refuse attendee speak
    private static final byte HOST_REFUSE_ATTENDEE_AUDIO = 0x62;
    //Host assign someone speak
    private static final byte HOST_ASSIGN_ATTENDEE_AUDIO = 0x6d;
    //Host stop some one  speak
    private static final byte HOST_STOP_ATTENDEE_AUDIO = 0x72;
    //Host kickout some one .
    private static final byte HOST_KICKOUT_ATTENDEE = 0x73;
    //Ask opermand . 
    private static final byte ATTENDEE_ASK_OPER = 0x53;
    //Attendee stop opermand . 
    private static final byte ATTENDEE_STOP_OPER = 0x54;
    //Host agree attendee Opermand
    private static final byte HOST_ALLOW_ATTENDEE_OPER = 0x63;
    //Host refuse attendee Opermand
    private static final byte HOST_REFUSE_ATTENDEE_OPER = 0x64;
    //Host stop some one Opermand
    private static final byte HOST_STOP_ATTENDEE_OPER = 0x6c;
       //Host assign some one Opermand
    private static final byte HOST_ASSIGN_ATTENDEE_OPER = 0x6e;
    //Host ask somebody opermand
    private static final byte HOST_ASK_OPER = 0x65;
    //Host stop somebody opermand
    private static final byte HOST_STOP_OPER = 0x66;
    //Attendee agree Host opermand
    private static final byte ATTENDEE_ALLOW_HOST_OPER = 0x55;
    //Attendee refuse Host opermand
    private static final byte ATTENDEE_REFUSE_HOST_OPER = 0x56;
    //Attendee stop Host opermand
    private static final byte ATTENDEE_STOP_HOST_OPER = 0x57;
    //Attendee vnc server started
    private static final byte ATTENDEE_VNC_SERVER_STARTED = 0x58;
    //Attendee vnc server stoped
    private static final byte ATTENDEE_VNC_SERVER_STOPED = 0x50;
    //Attendee ask to be presenter
    private static final byte ATTENDEE_ASK_TOBE_PRESENTER = 0x59;
    //Attendee exit Meeting 
    private static final byte ATTENDEE_EXIT_MEETING = 0x5A;
    //Presenter assign oper.
    private static final byte PRESENTER_ASSIGN_OPER = 0x5B;
    //Who Start Coedit that receiver from presentor.
    private static final byte RECEIVE_WHO_COEDIT_START = 0x5C;
    //Who End Coedit that receiver from presentor.
    private static final byte RECEIVE_WHO_COEDIT_END = 0x5D;
    //Host notify others who has start coedit.
    private static final byte NOTIFY_WHO_COEDIT_START = 0x74;
    //Host notify others who has end coedit.
    private static final byte NOTIFY_WHO_COEDIT_END = 0x75;
    //Host notify others who has start Audio.
    private static final byte NOTIFY_WHO_AUDIO_START = 0x76;
    //Host notify others who has end Audio.
    private static final byte NOTIFY_WHO_AUDIO_END = 0x77;
    //who call someone 
    private static final byte CALL = 0x79;
    //who end call someone ...
    private static final byte END_CALL= 0x7A;
    //who agree the call of someone
    private static final byte ANSWER = 0x7B;
    //who refuse the call of someone
    private static final byte DECLINE = 0x7C;
    // close meeting
    private static final byte HOST_CLOSE_MEETING = 0x69;
    // host refuse a attendee's join
    private static final byte HOST_REFUSE_ATTENDEE_JOIN = 0x6A;
    // host receive a attendee's join
    private static final byte HOST_RECEIVE_ATTENDEE_JOIN = 0x6B;
    
    ClientFromMessageDialog dlg;
    
    //将Host同意or停止 受邀Attendee的Coedit操作 通知 其他与会者
    public void setHostAssignOrStopAttendeeOperAction(boolean hostAssignOrStopAttendeeOper, Attendee attendeeClient) {
        // Toggles the given attendee's coedit permission from the host side. The branch follows
        // the attendee's current flag, not the boolean parameter, which is only printed. A false
        // flag becomes true and HOST_ASSIGN_ATTENDEE_OPER is sent; a true flag becomes false and
        // HOST_STOP_ATTENDEE_OPER is sent. Either way, setHostAssignOrStopAttendeeOper then tells
        // the remaining attendees through notifyOthersWhoCoedit.
        System.out.println("********Set Host Assign or Stop Attendee Oper  : " + hostAssignOrStopAttendeeOper + " **********");
        
        //首先Coedit权限传递delegate VNC
        mdlMeeting.getAttendeeModel().changeCoedit(attendeeClient);
                
        // changeCoedit has already run, so this test sees the flag as that call left it.
        if(!attendeeClient.isCoeditAllowed()){//Host同意Attendee受邀Coedit.
            
            // Flips false to true before the command goes out, so the ALLOW_COEDIT grid update
            // below runs against the new value.
            attendeeClient.setCoeditAllowed(!attendeeClient.isCoeditAllowed());
            //再将同意Attendee AgentStart VNC Deamon.
            getInstance().setHostAssignOrStopAttendeeOper(true, attendeeClient.getAttendeeId());
            
            System.out.println("NOW TO Assign Attendee COEDIT VNC!!");
            
            AttendeePanel.getInstance().updateGridState(NotifyState.ALLOW_COEDIT);
            
        }else{//Host停止Attendee的Coedit.

            // Flips true to false; the stop command, the notice to the others and the STOP_COEDIT
            // grid update all follow this change.
            attendeeClient.setCoeditAllowed(!attendeeClient.isCoeditAllowed());
            //再将停止Attendee AgentStop VNC Deamon.
            getInstance().setHostAssignOrStopAttendeeOper(false, attendeeClient.getAttendeeId());
    
           System.out.println("NOW TO STOP Attendee COEDIT VNC!!");
            
            AttendeePanel.getInstance().updateGridState(NotifyState.STOP_COEDIT);
            //提示Host，他已经关闭此Attendee的Coedit，不再是Cedit Manager.
            ConfirmDialog dlg = new ConfirmDialog(mdlMeeting);
            // On the receive path, the last two dialog arguments are the sender id and the
            // received array. A stop started by the host has neither, so 0 and null are passed.
            dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_HOST_STOP_ATTENDEE_OPER_TITLE"),
                           mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_HOST_STOP_ATTENDEE_OPER_MSG"),0,null);
        }
               
    }
    
    
    /**
     * Sends a one-byte command to a single attendee: HOST_ASSIGN_ATTENDEE_OPER for true,
     * HOST_STOP_ATTENDEE_OPER for false. The receiver string is the id plus a slash; id 7 gives
     * "7/". After the direct command, notifyOthersWhoCoedit broadcasts the matching start or end
     * notice to everyone else.
     */
    public void setHostAssignOrStopAttendeeOper(boolean hostArrowOrRefuseAttendeeOper, int attendeeId) {
        System.out.println("********Set Host Assign or Stop Attendee Oper  : " + hostArrowOrRefuseAttendeeOper + " **********");
        String strReceiver = attendeeId + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        
        byte btBuffer[] = new byte[1];
        btBuffer[0] = hostArrowOrRefuseAttendeeOper ? HOST_ASSIGN_ATTENDEE_OPER : HOST_STOP_ATTENDEE_OPER;
        
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+" --Receive : "+strReceiver);
               
        //Host notify somebody who coedit
        notifyOthersWhoCoedit(hostArrowOrRefuseAttendeeOper, attendeeId);
    }
    
    //修改 Host接受 或者拒绝 与会者Coedit请求
    public void setHostArrowOrRefuseAttendeeOperAction(boolean hostArrowOrRefuseAttendeeOper, Attendee attendeeClient){
        // Answers an attendee's coedit request; here the branch follows the boolean parameter. On
        // accept, the attendee's flag is flipped rather than set, so it ends true only if
        // changeCoedit left it false. On refuse, the flag is left as changeCoedit leaves it. Both
        // branches send the reply to the attendee and notify the others through
        // setHostArrowOrRefuseAttendeeOper.
        System.out.println("********Set Host Arrow Or Refuse Attendee Oper Action : " + hostArrowOrRefuseAttendeeOper + " **********");
        
        //首先Coedit权限传递delegate VNC
        mdlMeeting.getAttendeeModel().changeCoedit(attendeeClient);
        
        if(hostArrowOrRefuseAttendeeOper){
            attendeeClient.setCoeditAllowed(!attendeeClient.isCoeditAllowed());
            //再将同意Attendee AgentStart VNC Deamon.
            getInstance().setHostArrowOrRefuseAttendeeOper(true, attendeeClient.getAttendeeId());
            System.out.println("NOW TO Arrow Attendee COEDIT VNC!!");
            AttendeePanel.getInstance().updateGridState(NotifyState.ALLOW_COEDIT);
            
            System.out.println("********Attendee Have Start Oper  **********");
            // Only an accepted request shows a confirmation to the host, with the attendee's name
            // placed before the localized message; a refusal shows nothing.
            ConfirmDialog dlg = new ConfirmDialog(mdlMeeting);
            dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_BEABLE_OPER_TITLE"),
                           attendeeClient.getAttendeeName() + " " + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_BEABLE_OPER_MSG"),0,null);    

       } else{
           // The false reply sends HOST_REFUSE_ATTENDEE_OPER to the attendee and, through
           // notifyOthersWhoCoedit, NOTIFY_WHO_COEDIT_END to the rest of the meeting.
           getInstance().setHostArrowOrRefuseAttendeeOper(false, attendeeClient.getAttendeeId());
            System.out.println("NOW TO Refuse Attendee COEDIT VNC!!");
            
            AttendeePanel.getInstance().updateGridState(NotifyState.STOP_COEDIT);
        }
    }
    
    /**
     * Same shape as setHostAssignOrStopAttendeeOper, but with the allow/refuse codes. True sends
     * HOST_ALLOW_ATTENDEE_OPER and false sends HOST_REFUSE_ATTENDEE_OPER, each to the one
     * attendee, followed by the start or end notice to everyone else.
     */
    public void setHostArrowOrRefuseAttendeeOper(boolean hostArrowOrRefuseAttendeeOper, int attendeeId) {
        System.out.println("********Set Host Arrow or Refuse Attendee Oper  : " + hostArrowOrRefuseAttendeeOper + " **********");
        String strReceiver = attendeeId + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        
        byte btBuffer[] = new byte[1];
        btBuffer[0] = hostArrowOrRefuseAttendeeOper ? HOST_ALLOW_ATTENDEE_OPER : HOST_REFUSE_ATTENDEE_OPER;
        
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+" --Receive : "+strReceiver);
       
        //Host notify somebody who coedit
        notifyOthersWhoCoedit(hostArrowOrRefuseAttendeeOper, attendeeId);

    }
   
    
    /**
     * Broadcasts a two-byte notice: the start or end code, then the coeditor's id. The id is cast
     * to byte, which keeps only its low eight bits. Ids 0 to 127 arrive unchanged, 200 arrives as
     * -56 and 300 arrives as 44.
     */
    public void notifyOthersWhoCoedit(boolean hostArrowOrRefuseAttendeeOper, int attendeeId){
        System.out.println("******** Host Notify Others That Who Coedit  : " + hostArrowOrRefuseAttendeeOper + " **********");
        // getOthersAttendeeToNotify already ends every id with a slash, so one more is appended
        // here: "4/9/" becomes "4/9//". With no other attendees the result is just "/".
        String strReceiver = getOthersAttendeeToNotify(attendeeId) + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        
        byte btBuffer[] = new byte[2];
        btBuffer[0] = hostArrowOrRefuseAttendeeOper ? NOTIFY_WHO_COEDIT_START : NOTIFY_WHO_COEDIT_END;
        btBuffer[1] = (byte)attendeeId;
        
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+ " --- array[1]: "+ btBuffer[1] + " --- Receiver : "+ strReceiver);
    }
    
    //Host notify others who starts or ends audio.
    public void notifyOthersWhoAudio(boolean hostArrowOrRefuseAttendeeAudio, int attendeeId){
        // Same two-byte layout and recipient rule as notifyOthersWhoCoedit, but with the audio
        // start/end codes. setAudioMuteOrSpeek passes this client's own id, and in that case the
        // only entry skipped is this client's.
        System.out.println("******** Host Notify Others That Who Audio  : " + hostArrowOrRefuseAttendeeAudio + " **********");
        String strReceiver = getOthersAttendeeToNotify(attendeeId) + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        
        byte btBuffer[] = new byte[2];
        btBuffer[0] = hostArrowOrRefuseAttendeeAudio ? NOTIFY_WHO_AUDIO_START : NOTIFY_WHO_AUDIO_END;
        btBuffer[1] = (byte)attendeeId;
        
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+ " --- array[1]: "+ btBuffer[1] + " --- Receiver : "+ strReceiver);
    }
    //获取除去当前的Coedit的 Attendee 字符串
    private String getOthersAttendeeToNotify(int attendeeId) {
        // Builds "id/" for every listed attendee, online or not, except this client (matched by
        // object identity) and the given id. With attendees 1 (self), 3 and 5 and attendeeId 3,
        // the result is "5/". Order follows the list order.
        Attendee self = AttendeeModel.getInstance().getSelfInfo();
        StringBuilder sbld = new StringBuilder();
        for (Attendee objAttendee : AttendeeModel.getInstance().getAttendee()) {
            //当前的Presenter和Host都不要
            if (objAttendee == self || objAttendee.getAttendeeId() == attendeeId) {
                continue;
            }
            sbld.append(objAttendee.getAttendeeId() + "/");
        }
        return sbld.toString();
    }
    //Host assign someone audio speaking operator.
    public void setHostAssignOrStopAttendeeAudio(boolean hostAssignOrStopAttendeeAudio,Attendee attendee) {
        // Host-side assign or stop of an attendee's speaking. Sends HOST_ASSIGN_ATTENDEE_AUDIO or
        // HOST_STOP_ATTENDEE_AUDIO to that attendee, stores the same boolean as its speak flag,
        // refreshes the grid, and always broadcasts the start or end notice to the others.
        System.out.println("********Set Host Assign or Stop Attendee Audio  : " + hostAssignOrStopAttendeeAudio + " **********");
        String strReceiver = attendee.getAttendeeId() + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        
        byte btBuffer[] = new byte[1];
        btBuffer[0] = hostAssignOrStopAttendeeAudio ? HOST_ASSIGN_ATTENDEE_AUDIO :HOST_STOP_ATTENDEE_AUDIO ;
        
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+" --Receive : "+strReceiver);
        
        // Set after the send and before the grid refresh, so the ALLOW_SPEAK update reflects the
        // new value for both assign and stop.
        attendee.setSpeakAllowed(hostAssignOrStopAttendeeAudio);
        
        AttendeePanel.getInstance().updateGridState(NotifyState.ALLOW_SPEAK);
        
        //hostAudioOper 宣告 模式
        notifyOthersWhoAudio(hostAssignOrStopAttendeeAudio, attendee.getAttendeeId());
    }
    //Host arrow or refuse someone audio speaking operator.
    
    public void setHostArrowOrRefuseAttendeeAudio(boolean hostArrowOrRefuseAttendeeAudio, Attendee attendee) {
        // Replies to an attendee's speak request with HOST_ALLOW_ATTENDEE_AUDIO or
        // HOST_REFUSE_ATTENDEE_AUDIO and records the answer in that attendee's speak flag.
        System.out.println("********Set Host Arrow or Refuse Attendee Audio  : " + hostArrowOrRefuseAttendeeAudio + " **********");
        String strReceiver = attendee.getAttendeeId() + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        
        byte btBuffer[] = new byte[1];
        btBuffer[0] = hostArrowOrRefuseAttendeeAudio ? HOST_ALLOW_ATTENDEE_AUDIO : HOST_REFUSE_ATTENDEE_AUDIO;
        
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+" --Receive : "+strReceiver);
        
        attendee.setSpeakAllowed(hostArrowOrRefuseAttendeeAudio);
        
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Set Attendee Speak Allowed>>>>>>>>>>>>>>>>>.");
        
        AttendeePanel.getInstance().updateGridState(NotifyState.ALLOW_SPEAK);
        
        //Host agree Arrow Audio ,We notify all others who talking.
        if(hostArrowOrRefuseAttendeeAudio) {
            // Only an accepted request is announced to the others; after a refusal, nothing is
            // broadcast.
            notifyOthersWhoAudio(hostArrowOrRefuseAttendeeAudio, attendee.getAttendeeId());
        }
    }
    
    /**
     * One-byte VNC share command to one attendee: HOST_ASSIGN_ATTENDEE_SHAREVNC for true,
     * HOST_STOP_ATTENDEE_SHAREVNC for false. No local state changes here, and nothing is sent to
     * the other attendees.
     */
    public void setHostAssignOrStopAttendeeShareVNC(boolean hostAssignOrStopAttendeeShareVNC, int attendeeId) {
        System.out.println("********Set Host Assign or Stop Attendee ShareVNC  : " + hostAssignOrStopAttendeeShareVNC + " **********");
        String strReceiver = attendeeId + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        
        byte btBuffer[] = new byte[1];
        btBuffer[0] = hostAssignOrStopAttendeeShareVNC ? HOST_ASSIGN_ATTENDEE_SHAREVNC : HOST_STOP_ATTENDEE_SHAREVNC;
        
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+" --Receive : "+strReceiver);
    }
    //Host stop someone VNC, but the attendee who beable VNC have no reply.
    public void setHostStopAttendeeShareVNCButNoReply(boolean hostAssignOrStopAttendeeShareVNC, int attendeeId) {
        // Differs from setHostAssignOrStopAttendeeShareVNC only in the false case, which sends
        // HOST_STOP_ATTENDEE_SHAREVNC_BUT_ON_REPLY instead of the plain stop code; true still
        // sends the assign code.
        System.out.println("********Set Host Assign or Stop Attendee ShareVNC  : " + hostAssignOrStopAttendeeShareVNC + " **********");
        String strReceiver = attendeeId + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        
        byte btBuffer[] = new byte[1];
        btBuffer[0] = hostAssignOrStopAttendeeShareVNC ? HOST_ASSIGN_ATTENDEE_SHAREVNC : HOST_STOP_ATTENDEE_SHAREVNC_BUT_ON_REPLY;
        
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+" --Receive : "+strReceiver);
    }
    
    public void setHostArrowOrRefuseAttendeeShareVNC(boolean hostArrowOrRefuseAttendeeShareVNC, int attendeeId) {
        // Answers a share request with HOST_ALLOW_ATTENDEE_SHAREVNC or
        // HOST_REFUSE_ATTENDEE_SHAREVNC; the log line names this method so it can be told apart
        // from the assign/stop sends.
        System.out.println("********Set Host Arrow or Refuse Attendee ShareVNC  : " + hostArrowOrRefuseAttendeeShareVNC + " **********");
        String strReceiver = attendeeId + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        
        byte btBuffer[] = new byte[1];
        btBuffer[0] = hostArrowOrRefuseAttendeeShareVNC ? HOST_ALLOW_ATTENDEE_SHAREVNC : HOST_REFUSE_ATTENDEE_SHAREVNC;
        
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---setHostArrowOrRefuseAttendeeShareVNC---"+btBuffer[0]+" --Receive : "+strReceiver);
    }
    
    //Send the host's name to the attendee.
    public void setHostSendSelfInfoToAttendee(Attendee attendee,String hostName) {
        // Sent on the MESSAGE stream, not COMMAND, so the payload is the raw host name bytes with
        // no command code in front. getBytes uses the platform default charset in both calls, so
        // the length always matches the array. A null hostName throws NullPointerException when
        // the message is printed.
        System.out.println("********Set Host Send Self Name to Attendee  : " + hostName + "  **********");
        String strReceiver = attendee.getAttendeeId()+"/";
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.MESSAGE, strReceiver, hostName.getBytes(),hostName.getBytes().length);
        WriteLogFile.writeLog2File("Send Stream Command ---TYPE :MESSAGE --- --Receive : "+strReceiver);
    }
    
    //Host kickout some one ;
    public void setHostKickOutAttendee(Attendee attendee) {
        // Sends only HOST_KICKOUT_ATTENDEE to that attendee. The local attendee list and the
        // parameter file are left untouched here; kickoutAttendeeFromList handles those.
        System.out.println("********Set Host Kick Out Attendee **********");
        String strReceiver = attendee.getAttendeeId()+"/";
        System.out.println("Receiber ID  : " + strReceiver);
        
        byte btBuffer[] = new byte[1];
        btBuffer[0] = HOST_KICKOUT_ATTENDEE;
        
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+" --Receive : "+strReceiver);
    }
   
    public void setHostCloseMeeting(boolean hostCloseMeeting) {
        // The boolean is only printed; HOST_CLOSE_MEETING is sent whatever its value. Receivers
        // are every listed attendee except this client, for example "2/3/4/", and the string is
        // empty when nobody else is listed.
        System.out.println("********Set Host Close  Meeting : " + hostCloseMeeting + " **********");
        String strReceiver = getAllAttendee();
        System.out.println("Receiber ID  : " + strReceiver);
        
        byte btBuffer[] = new byte[1];
        btBuffer[0] = HOST_CLOSE_MEETING;
        
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+" --Receive : "+strReceiver);
    }
    
    public void setHostRefuseAttendeeJoin(boolean refuseAttendeeJoin, int attendeeId) {
        // Always sends HOST_REFUSE_ATTENDEE_JOIN, and the flag is only printed;
        // setHostReceiveOrRefuseAttendee covers both answers.
        System.out.println("********Set Refuse Attendee Join Meeting : " + refuseAttendeeJoin + " **********");
        String strReceiver = attendeeId + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        
        byte btBuffer[] = new byte[1];
        btBuffer[0] = HOST_REFUSE_ATTENDEE_JOIN ;
        
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+" --Receive : "+strReceiver);
        
    }
    
    public void setHostAskOper(int presenterId) {
        // Asks the given presenter for control with HOST_ASK_OPER and changes no local state. The
        // ATTENDEE_ALLOW_HOST_OPER and ATTENDEE_REFUSE_HOST_OPER replies are handled in
        // setClientMessage, which sets or clears the host-oper flag.
        System.out.println("********Host Ask  Oper  **********");
        String strReceiver = presenterId + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        
        byte btBuffer[] = new byte[1];
        btBuffer[0] = HOST_ASK_OPER ;
        
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+" --Receive : "+strReceiver);
    }
    public void setHostStopOper(int presenterId) {
        // Tells the presenter to end host control, then clears the host-oper flag and calls
        // coeditVncViewer(0). 0 is also what a stop ALLOW_COEDIT command carries in its second
        // byte. The ATTENDEE_STOP_HOST_OPER case calls this method after clearing the same flag
        // itself.
        System.out.println("********Host Stop  Oper  **********");
        String strReceiver = presenterId + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        
        byte btBuffer[] = new byte[1];
        btBuffer[0] = HOST_STOP_OPER ;
        
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+" --Receive : "+strReceiver);
        //clear the host oper.
        mdlMeeting.getAttendeeModel().setHostOperAllowed(false);
        
        //stop VNC 
        AssistancePanel.getInstance().coeditVncViewer(0);
        System.out.println("********You Have Stoped Oper **********");
    }
    
    /**
     * Sends two bytes to one attendee: ALLOW_COEDIT, then 1 or 0. On receipt, setClientMessage
     * reads 0 as stop and any other value as allow, and passes that value on to coeditVncViewer.
     */
    public void setCoeditEnabled(Attendee attendee, boolean enabled) {
        String strReceiver = attendee.getAttendeeId() + "/";
        byte btBuffer[] = new byte[2];
        btBuffer[0] = ALLOW_COEDIT;
        btBuffer[1] = (byte)(enabled ? 1 : 0);
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+" --Receive : "+strReceiver);
        
    }

    /**
     * Only forwards to setShareAudio. The attendee is passed along, but setShareAudio never reads
     * it, so this toggles this client's audio sharing as a whole.
     */
    public void setSpeakEnabled(Attendee attendee, boolean enabled) {
        setShareAudio(attendee,enabled);      
    }
    
   

    /**
     * Broadcasts ALLOW_ALL_SPEAK with 1 or 0 to every attendee except this client. Receivers apply
     * it through setReceivedCommandInfo, which treats any nonzero second byte as true.
     */
    public void setAllSpeakEnabled(boolean enabled) {
        String strReceiver = getAllAttendee();
        byte btBuffer[] = new byte[2];
        btBuffer[0] = ALLOW_ALL_SPEAK;
        btBuffer[1] = (byte)(enabled ? 1 : 0);
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+" --Receive : "+strReceiver);
        
    }
    
    /* Handles a command received from another attendee. */
    public void setClientMessage (final int iSenderId, byte[] btArray) {
        
        // Looks up the sender among online attendees by id. If none matches, the name stays empty
        // and attendeeClient stays null. The cases that call methods on attendeeClient
        // (ATTENDEE_STOP_AUDIO, ATTENDEE_STOP_OPER, ATTENDEE_VNC_SERVER_STOPED,
        // ATTENDEE_EXIT_MEETING) therefore need the sender listed as online.
        String attendeeName = "";
        Attendee attendeeClient = null;
        AttendeeModel aml = mdlMeeting.getAttendeeModel();
        
        for(Attendee attendee : aml.getAttendee()){
                if(attendee.isOnline()){
                    if(iSenderId == attendee.getAttendeeId()){
                        attendeeName = attendee.getAttendeeName();
                        attendeeClient = attendee;
                        break;
                    }
                }
            }
            
        MessageWPSDialog objDialog;
        ConfirmDialog dlg;
        ConfirmDialog dlg1;   
        Attendee coeditAtt;
        String content;
        int id;
        String presenterName;
        int presenterId; 

        // Dispatches on the first byte, so btArray needs at least one element, and cases that read
        // btArray[1] need two. A code with no case is ignored. Codes compare as signed bytes;
        // every constant here is at most 0x7C, so all are positive.
        switch (btArray[0]) {
            case ALLOW_ALL_SPEAK: {

               // The first five codes carry no UI work on this path. They are passed whole to
               // setReceivedCommandInfo, which updates AttendeeModel and notifies its observers.
               setReceivedCommandInfo( iSenderId, btArray);
               break;
            }
            case ALLOW_SPEAK: {

               setReceivedCommandInfo(iSenderId,btArray);
               break;
            }
            case ASK_SPEAK: {

               setReceivedCommandInfo(iSenderId,btArray);
               break;
            }
            case ASK_PRESENT: {

               setReceivedCommandInfo(iSenderId,btArray);
               break;
            }
            case ASK_COEDIT: {

               setReceivedCommandInfo(iSenderId,btArray);
               break;
            }
            case ALLOW_COEDIT: {
              WriteLogFile.writeLog2File("Receive STREAM Command ---ALLOW_COEDIT----//");
              System.out.println("Allow Coedit command :  btArray[0] : " + btArray[0] + " --iSenderId--"+iSenderId);
              
                // A second byte of 0 withdraws this client's control: the host-oper flag and this
                // client's own coedit flag are cleared, the grid is refreshed, and the user is
                // told.
                if (btArray[1] ==0) {//Host .stop this attendee's Oper..
                     mdlMeeting.getAttendeeModel().setHostOperAllowed(false);
                    mdlMeeting.getAttendeeModel().getSelfInfo().setCoeditAllowed(false);
                    
                    AttendeePanel.getInstance().updateGridState(NotifyState.STOP_COEDIT);
                    
                    dlg = new ConfirmDialog(mdlMeeting);
                    dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_STOPHOST_OPER_TITLE"),
                                   attendeeName + " " + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_STOPHOST_OPER_MSG"),iSenderId,btArray);
                } else{
                    //Host agree oper , i can action now. . I will using openVNC to share presenter's desktop.
                    mdlMeeting.getAttendeeModel().getSelfInfo().setCoeditAllowed(true);
                    AttendeePanel.getInstance().updateGridState(NotifyState.ALLOW_COEDIT);
                    mdlMeeting.getAttendeeModel().setHostOperAllowed(true);
                    
                    // Any nonzero second byte grants control. Both flags are set before the viewer
                    // receives that raw byte; for example, setCoeditEnabled(attendee, true) sends
                    // 1.
                    AssistancePanel.getInstance().coeditVncViewer(btArray[1]);
                        System.out.println("********You Have been Allowed  Oper **********");
                    
                    dlg1 = new ConfirmDialog(mdlMeeting);
                        dlg1.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_AGREE_HOST_OPER_TITLE"),
                                        attendeeName + " " + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_AGREE_HOST_OPER_MSG"),iSenderId,btArray);
                }

                break;
            }
            // On this path, desktop start and stop are only logged. setReceivedCommandInfo, by
            // contrast, starts or stops the viewer for these same codes.
            case SHARE_DESKTOP_START: {
                WriteLogFile.writeLog2File("Receive STREAM Command ---SHARE_DESKTOP_START----//");
                System.out.println("SHARE_DESKTOP_START: "  + " btArray[0] : " + btArray[0] + " --iSenderId--"+iSenderId);
                break;
            }
            case SHARE_DESKTOP_STOP: {
                WriteLogFile.writeLog2File("Receive STREAM Command ---SHARE_DESKTOP_STOP----//");
                System.out.println("Share_DeckTop_Stop: "  + " btArray[0] : " + btArray[0] + " --iSenderId--"+iSenderId);
                break;
            }
            case ATTENDEE_ASK_AUDIO : {
                System.out.println("********Attendee Ask Audio **********");
                WriteLogFile.writeLog2File("Receive STREAM Command ---ATTENDEE_ASK_AUDIO----//");
                System.out.println("isenderId : "+iSenderId);
                
                // A speak request fills a MessageWPSDialog with the same title and text twice:
                // first through setReportInfo, then through showDialog, which also receives the
                // sender id and the array.
                objDialog = new MessageWPSDialog(mdlMeeting);
                objDialog.setReportInfo(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIOSTART_TITLE"),
                                        attendeeName + " "+mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIO_START"));
            
                objDialog.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIOSTART_TITLE"),
                                     attendeeName + " " + mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIO_START"),iSenderId,btArray);

                break;
            }
            case ATTENDEE_STOP_AUDIO :{
                System.out.println("********Attendee Stop Audio **********");
                WriteLogFile.writeLog2File("Receive STREAM Command ---ATTENDEE_STOP_AUDIO----//");
                    // Clears the sender's speak flag, refreshes the grid, and relays
                    // NOTIFY_WHO_AUDIO_END about the sender to everyone except this client and the
                    // sender.
                    attendeeClient.setSpeakAllowed(false);
                    
                    AttendeePanel.getInstance().updateGridState(NotifyState.ALLOW_SPEAK);
                    
                    notifyOthersWhoAudio(false, attendeeClient.getAttendeeId());
                dlg = new ConfirmDialog(mdlMeeting);
                dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIOSTOP_TITLE"),
                               attendeeName + " " + mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIO_STOP"),iSenderId,btArray);

                break;
            }
            case ATTENDEE_ASK_OPER:{
                System.out.println("********Attendee Ask Oper  **********");
                WriteLogFile.writeLog2File("Receive STREAM Command ---ATTENDEE_ASK_OPER----//");
                
                // Coedit requests use the same dialog pattern as speak requests; this case itself
                // changes no model state.
                objDialog = new MessageWPSDialog(mdlMeeting);
                objDialog.setReportInfo(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ASK_OPER_TITLE"),
                                        attendeeName + " " + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_OPER_MSG"));
            
                objDialog.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ASK_OPER_TITLE"),
                                     attendeeName + " " + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_OPER_MSG"),iSenderId,btArray);
                
                break;
            }
            case ATTENDEE_STOP_OPER:{
                System.out.println("********Attendee Stop Oper  **********");
                WriteLogFile.writeLog2File("Receive STREAM Command ---ATTENDEE_STOP_OPER----//");
                // The sender gives up control: its coedit flag is cleared and the grid refreshed
                // before AttendeeModel.setAttendeeOperAllowed is called.
                attendeeClient.setCoeditAllowed(false);
                AttendeePanel.getInstance().updateGridState(NotifyState.STOP_COEDIT);

                mdlMeeting.getAttendeeModel().setAttendeeOperAllowed();
                
                dlg = new ConfirmDialog(mdlMeeting);
                dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_STOP_OPER_TITLE"),
                               attendeeName + " " + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_STOP_OPER_MSG"),iSenderId,btArray);
                break;
            }
            case ATTENDEE_ALLOW_HOST_OPER:{
                System.out.println("********Attendee Allow Host Oper  **********");
                WriteLogFile.writeLog2File("Receive STREAM Command ---ATTENDEE_ALLOW_HOST_OPER----//");

                //This attendee have agree my oper ,I can oper now !!
                mdlMeeting.getAttendeeModel().setHostOperAllowed(true);
                mdlMeeting.getAttendeeModel().getSelfInfo().setCoeditAllowed(true);
                
                AttendeePanel.getInstance().updateGridState(NotifyState.ALLOW_COEDIT);
                
                mdlMeeting.getAttendeeModel().setHostOperAllowed(true);

                // The reply's second byte goes straight to coeditVncViewer after the host-oper and
                // own coedit flags are set, so ATTENDEE_ALLOW_HOST_OPER must arrive with at least
                // two bytes.
                AssistancePanel.getInstance().coeditVncViewer(btArray[1]);
                
                System.out.println("********You Have been Allowed  Oper **********");
                
                  
                dlg = new ConfirmDialog(mdlMeeting);
                dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_AGREE_HOST_OPER_TITLE"),
                               attendeeName + " " + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_AGREE_HOST_OPER_MSG"),iSenderId,btArray);    

                break;
            }
            case ATTENDEE_REFUSE_HOST_OPER:{
                System.out.println("********Attendee Refuse Host Oper  **********");
                WriteLogFile.writeLog2File("Receive STREAM Command ---ATTENDEE_REFUSE_HOST_OPER----//");

                // A refusal clears the same two flags that a grant sets, and refreshes the grid as
                // STOP_COEDIT.
                mdlMeeting.getAttendeeModel().setHostOperAllowed(false);
                mdlMeeting.getAttendeeModel().getSelfInfo().setCoeditAllowed(false);
                
                AttendeePanel.getInstance().updateGridState(NotifyState.STOP_COEDIT);
                dlg = new ConfirmDialog(mdlMeeting);
                dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_REFUSEHOST_OPER_TITLE"),
                               attendeeName + " " + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_REFUSEHOST_OPER_MSG"),iSenderId,btArray);
                break;
            }
            case ATTENDEE_STOP_HOST_OPER:{
                System.out.println("********Attendee Stop Host Oper  **********");
                WriteLogFile.writeLog2File("Receive STREAM Command ---ATTENDEE_STOP_HOST_OPER----//");
                
                    // The sender ends this client's control. The flags are cleared here, then
                    // setHostStopOper sends HOST_STOP_OPER back to the sender and calls
                    // coeditVncViewer(0).
                    mdlMeeting.getAttendeeModel().setHostOperAllowed(false);
                    mdlMeeting.getAttendeeModel().getSelfInfo().setCoeditAllowed(false);
                    
                    AttendeePanel.getInstance().updateGridState(NotifyState.STOP_COEDIT);
                    setHostStopOper(iSenderId);
                    
                dlg = new ConfirmDialog(mdlMeeting);
                dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_STOPHOST_OPER_TITLE"),
                               attendeeName + " " + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_STOPHOST_OPER_MSG"),iSenderId,btArray);               
                break;
            }
             case ATTENDEE_VNC_SERVER_STARTED:{
                 
                WriteLogFile.writeLog2File("Receive STREAM Command ---ATTENDEE_VNC_SERVER_STARTED----//");
           
                System.out.println("Attendee VNC Server Started command :  btArray[0] : " + btArray[0] + " --iSenderId--"+iSenderId);
                // A VNC server start is acted on only when the sender is the current presenter.
                // From anyone else, or when there is no presenter, the case only logs.
                id = iSenderId;
                presenterName = "";
                
                Attendee presenter = aml.getPresenter();
                
                if(presenter!=null && iSenderId == presenter.getAttendeeId ()){           
                    // Relays SHARE_DESKTOP_START with the presenter's id to every attendee except
                    // the presenter and this client, then minimizes the main frame and opens the
                    // local viewer on that id.
                    getInstance().setPresenterShareDesktop(id,true);
                
                    imMeetingFrame.getInstance(mdlMeeting).setExtendedState(Frame.ICONIFIED);
                    
                    AssistancePanel.getInstance().startVncViewer(id);
                    System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_START..."); 
                    System.out.println("Show Attendee Beabled COedit here ------------");
                    presenterName = mdlMeeting.getAttendeeModel().find(id).getAttendeeName();
                    presenterId = id;
                    System.out.println("Now Presenter Id : " + presenterId);
                    dlg1 = new ConfirmDialog(mdlMeeting);
                    // The message places the presenter's name twice: before the first localized
                    // part, and again between the first and second parts.
                    dlg1.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_BEABLE_SHAREVNC_TITLE"),
                                    presenterName + " " + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_BEABLE_SHAREVNC_MSG") + presenterName +mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_BEABLE_SHAREVNC_MSG2"),presenterId,btArray);
                }
                 break;
            }
            case ATTENDEE_VNC_SERVER_STOPED: {
                WriteLogFile.writeLog2File("Receive STREAM Command ---ATTENDEE_VNC_SERVER_STOPED----//");

                System.out.println("Attendee VNC Server Stoped command :  btArray[0] : " + btArray[0] + " --iSenderId--"+iSenderId);
                id = iSenderId;
                // Relayed to every attendee except the sender and this client, whoever the sender
                // is; unlike the start case, there is no presenter check.
                getInstance().setPresenterShareDesktop(id, false);
                //STOP All attendee oper when attendee stop VNC.
                mdlMeeting.getAttendeeModel().setHostOperAllowed(false);
                // Any VNC server stop ends all coediting: the host-oper flag and every listed
                // attendee's coedit flag are cleared, including this client's own.
                for(Attendee objAttendee : mdlMeeting.getAttendeeModel().getAttendee()) {
                    objAttendee.setCoeditAllowed(false);
                }
                presenterName = mdlMeeting.getAttendeeModel().find(id).getAttendeeName();
                presenterId = id;
                
                System.out.println("Now Presenter Id : " + presenterId);
                
                AssistancePanel.getInstance().stopVncViewer();
               
                // attendeeClient must be non-null here. The sender is marked as not sharing before
                // aml.setAttendeeSharingVNC is called.
                attendeeClient.setSharingDesktop(false);
                aml.setAttendeeSharingVNC();
                // Compared by reference. When the sender is the presenter, changePresenter is
                // called with it and the grid gets ASSIGN_PRESENTER.
                if(attendeeClient == aml.getPresenter()){
                    System.out.println("Presenter Stop Share VNC by Self : ...");
                    aml.changePresenter(attendeeClient);
                    AttendeePanel.getInstance().updateGridState(NotifyState.ASSIGN_PRESENTER);

                }
                
                System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_STOP...");
                // A sound IOException is logged, and the dialog below still shows.
                try {
                    new soundEffect("pop.wav").play();
                    System.out.println("music play.......");
                } catch (IOException ex) {
                    Logger.getLogger(CommandInfoModel.class.getName()).log(Level.SEVERE, null, ex);
                }
                dlg1 = new ConfirmDialog(mdlMeeting);
                dlg1.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_STOP_SHAREVNC_TITLE"),
                        presenterName + " " + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_STOP_SHARE_VNC_MSG"),presenterId,btArray);


                break;
            }    
            
            case ATTENDEE_ASK_TOBE_PRESENTER:{
                WriteLogFile.writeLog2File("Receive STREAM Command ---ATTENDEE_ASK_TOBE_PRESENTER----//");
                System.out.println("ATTENDEE_ASK_TOBE_PRESENTER: "  + " btArray[0] : " + btArray[0] + " --iSenderId--"+iSenderId);

                // A request to present only shows the dialog; no model state changes in this case.
                objDialog
                        = new MessageWPSDialog(mdlMeeting);
                objDialog.setReportInfo(
                        mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ASK_SHAREVNC_TITLE"),
                        attendeeName + " " + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_SHARE_VNC_MSG"));

                objDialog.showDialog(
                        mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ASK_SHAREVNC_TITLE"),
                        attendeeName + " " + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_SHARE_VNC_MSG"),iSenderId,btArray);

                System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_START...");
                break;
            }
            case ATTENDEE_EXIT_MEETING:{
                WriteLogFile.writeLog2File("Receive STREAM Command ---ATTENDEE_EXIT_MEETING----//");
                System.out.println("Receive Command Attendee Exit Meeting : " + btArray[0] + " --iSenderId--"+iSenderId);
                
                // The name is read before ReceiveAttendeeOfflineStatus runs, because that call
                // removes the sender from the list getAttendee returns.
                presenterName = mdlMeeting.getAttendeeModel().find(iSenderId).getAttendeeName();
                dlg1 = new ConfirmDialog(mdlMeeting);
              
                ReceiveAttendeeOfflineStatus(attendeeClient);

                dlg1.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_ATTENDEE_EXIT_MEETING_TITLE"),
                        presenterName + " " + mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_ATTENDEE_EXIT_MEETING_MSG"),iSenderId,btArray);

                break;
            }
              case RECEIVE_WHO_COEDIT_START:{
                 WriteLogFile.writeLog2File("Receive Who Coedit Start command :  btArray[0] : " + btArray[0] + " --iSenderId--"+iSenderId+"--CoEditer -- "+btArray[1]);
           
                 System.out.println("Receive Who Coedit Start command :  btArray[0] : " + btArray[0] + " --iSenderId--"+iSenderId+"--CoEditer -- "+btArray[1]);
           
                 // btArray[1] is the coeditor's id as one signed byte, so ids above 127 arrive
                 // negative. The next line needs find to return an attendee.
                 coeditAtt = mdlMeeting.getAttendeeModel().find(btArray[1]);
                 coeditAtt.setCoeditAllowed(true);
                 
                 AttendeePanel.getInstance().updateGridState(NotifyState.ALLOW_COEDIT);
                 
                 content = coeditAtt.getAttendeeName() + " "+mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_PRESENTER_NOTIFY_WHO_COEDIT_START_BALLOON");

                 // The balloon and sound run on their own thread, so this case returns without
                 // waiting for the five-second pause.
                 showBalloon(content);       
           
                 break;
            }
            case RECEIVE_WHO_COEDIT_END:{
                 WriteLogFile.writeLog2File("Receive Who Coedit End command  :  btArray[0] : " + btArray[0] + " --iSenderId--"+iSenderId+"--CoEditer -- "+btArray[1]);
          
                 System.out.println("Receive Who Coedit End command  :  btArray[0] : " + btArray[0] + " --iSenderId--"+iSenderId+"--CoEditer -- "+btArray[1]);
                 coeditAtt = mdlMeeting.getAttendeeModel().find(btArray[1]);
                 coeditAtt.setCoeditAllowed(false);
                 
                 AttendeePanel.getInstance().updateGridState(NotifyState.STOP_COEDIT);
                 
                 content = coeditAtt.getAttendeeName() + " "+mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_PRESENTER_NOTIFY_WHO_COEDIT_END_BALLOON");
                 showBalloon(content);  
                
                break;
            }
        }
    }
    
    public void kickoutAttendeeFromList(Attendee attendeeIn){
        // Removes an attendee locally in three places: its mail from
        // ChooseAttendeeDialog2.selectedNodeEmails, the entry with the same id from the model's
        // list, and its line in attendeeParam.txt. It then refreshes the panel.
        AttendeeModel mdlAttendeeManagerIn = mdlMeeting.getAttendeeModel();        
        List<Attendee> attendeeList = mdlAttendeeManagerIn.getAttendee();
        
        // remove(email) deletes the first equal string, which is the one just found. The break
        // ends the loop at once, so indices shifted by the removal are never read.
        for(int j=0; j<ChooseAttendeeDialog2.selectedNodeEmails.size(); j++){
            String email = ChooseAttendeeDialog2.selectedNodeEmails.get(j);
                if(email.equals(attendeeIn.getMail())){
                    ChooseAttendeeDialog2.selectedNodeEmails.remove(email);
                    break;
                }
        }
        
        String fileName = "attendeeParam.txt"; // 文件名
        for(int n=0; n<attendeeList.size(); n++){
            
            Attendee attendeeClient = attendeeList.get(n);
            
            // The list entry is matched by id; the file line to delete is chosen by that entry's
            // mail.
            if(attendeeClient.getAttendeeId() == attendeeIn.getAttendeeId()){
                System.out.println("Kickout Remove : " + attendeeClient.getAttendeeName());
               
                attendeeList.remove(attendeeClient);
                
                WriteAttendeeParamToFile.deleteOneLine(attendeeClient.getMail(), fileName);
                
                break;
            }
            
        } 
        
        AttendeePanel.getInstance().refreshAttendeePanel();
    }
    
    private void ReceiveAttendeeOfflineStatus(Attendee attendeeClient){

        // Order matters: the attendee is marked offline by name and OFF_LINE observers are
        // notified, then it is removed locally and the exit balloon is shown. Only then is the
        // native layer asked to kick that id.
        mdlMeeting.getAttendeeModel().setOnline(attendeeClient.getAttendeeName(), false); 
        mdlMeeting.getAttendeeModel().notifyObservers(NotifyState.OFF_LINE);
        kickoutAttendeeFromList(attendeeClient);
        
        String strAttendeeName = attendeeClient.getAttendeeName();
        oneAttendeeOut(strAttendeeName);
        
        getInstance().kickClientOut(true, attendeeClient.getAttendeeId());
    }
   
    /**
     * Shared between oneAttendeeOut, which sets it to 1, and the thread in showBalloonExit. That
     * thread loops while the flag is 1 and resets it to 0 after its pause or on an IOException.
     */
    private int getMember = 0;

    private void oneAttendeeOut(String strAttendeeName){
               
        String content = "";
        
        // The name is joined directly to the localized text with no space between, unlike the
        // other messages in this class, which insert one.
        content = strAttendeeName + mdlMeeting.getProperty("IDS_CHOOSE_BALLOONTIP_ATTENDEE_OUT"); 
        
        getMember = 1;
        showBalloonExit(content);

    }
    
    private void showBalloonExit( final String getMemberContent ) {
                 
         // Runs on a new thread so the caller is not blocked. It shows the tray balloon, plays the
         // sound, sleeps 5000 ms and clears getMember, which ends the loop after one pass. If the
         // sleep is interrupted, the flag stays 1 and the balloon and sound repeat. An IOException
         // from the sound clears the flag immediately.
         Thread displayTime = new Thread(new Runnable() {
             @Override
            public void run() {
                    
                    while (getMember == 1) {    

                    try{
                    if(getMemberContent.equals("")){
                    }
                    imMeetingTrayIcon trayIcon = imMeetingTrayIcon.getInstance(mdlMeeting);
                    trayIcon.displayMessage(mdlMeeting.getProperty("IDS_BALLOONTIP_TITLE"), getMemberContent,TrayIcon.MessageType.NONE);         

                    new soundEffect("login.wav").play();
                    System.out.println("music play.......");

                    try {
                        Thread.sleep(5000);
                        getMember = 0;
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    } catch(IOException ex) {
                        getMember = 0;
                    }
                    }
                }
        });
            displayTime.start();
    }
    
    private void showBalloon( final String getMemberContent ) {
                 
         // Like one pass of showBalloonExit without the flag: balloon, then sound, then a 5000 ms
         // sleep that only keeps the thread alive. An IOException from the sound is ignored.
         Thread displayTime = new Thread(new Runnable() {
             @Override
            public void run() {
                    try{
                    if(getMemberContent.equals("")){
                    }
                    imMeetingTrayIcon trayIcon = imMeetingTrayIcon.getInstance(mdlMeeting);
                    trayIcon.displayMessage(mdlMeeting.getProperty("IDS_BALLOONTIP_TITLE"), getMemberContent,TrayIcon.MessageType.NONE);
                    
                    new soundEffect("login.wav").play();
                    System.out.println("music play.......");
                    
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    } catch(IOException ex) {
                    
                    }
                }
        });
            displayTime.start();
    }
    
    
    public void setReceivedCommandInfo(int iSenderId, byte[] btArray) {
        // Applies commands that need only model or viewer updates. For the flag codes, the second
        // byte is read as a boolean, nonzero meaning true, so 1 and -1 both count as true and only
        // 0 as false. Codes without a case are ignored.
        switch (btArray[0]) {
            case ALLOW_ALL_SPEAK: {
                AttendeeModel.getInstance().setAllSpeakAllowed(btArray[1] != 0);
                AttendeeModel.getInstance().notifyObservers(NotifyState.ALLOW_ALL_SPEAK);
                break;
            }
            case ALLOW_SPEAK: {
                // ALLOW_SPEAK always changes this client's own entry.
                AttendeeModel.getInstance().setSpeakAllowed(AttendeeModel.getInstance().getSelfInfo(), btArray[1] != 0);
                AttendeeModel.getInstance().notifyObservers(NotifyState.ALLOW_SPEAK);
                break;
            }
            case ASK_SPEAK: {
                System.out.println("setReceivedCommandInfo 1..." + System.currentTimeMillis());
                // The request is stored on the sender's entry. For ASK_SPEAK, observers also
                // receive the sender id in a NotifyInfo; the other cases notify with the bare
                // state.
                AttendeeModel.getInstance().setAskSpeaking(AttendeeModel.getInstance().find(iSenderId), btArray[1] != 0);
                AttendeeModel.getInstance().notifyObservers(new NotifyInfo(NotifyState.ASK_SPEAK,Integer.valueOf(iSenderId)));
                System.out.println("setReceivedCommandInfo 2..." + System.currentTimeMillis());
                break;
            }
            case ASK_PRESENT: {
                AttendeeModel.getInstance().setAskPresenting(AttendeeModel.getInstance().find(iSenderId), btArray[1] != 0);
                AttendeeModel.getInstance().notifyObservers(NotifyState.ASK_PRESENT);
                break;
            }
            case ASK_COEDIT: {
                AttendeeModel.getInstance().setAskCoediting(AttendeeModel.getInstance().find(iSenderId), btArray[1] != 0);
                AttendeeModel.getInstance().notifyObservers(NotifyState.ASK_COEDIT);
                break;
            }
            case SHARE_DESKTOP_START: {
                // The second byte is passed as the viewer target, for example the presenter id
                // that setShareDesktop and setPresenterShareDesktop put there.
                AssistancePanel.getInstance().startVncViewer(btArray[1]);
                System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_START...");
                break;
            }
            case SHARE_DESKTOP_STOP: {
                
                AssistancePanel.getInstance().stopVncViewer();
                System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_STOP...");
                
                try {
                    new soundEffect("pop.wav").play();
                    System.out.println("music play.......");
                } catch (IOException ex) {
                    Logger.getLogger(CommandInfoModel.class.getName()).log(Level.SEVERE, null, ex);
                }
                break;
            }
            case ALLOW_COEDIT: {//Allow attendee coedit oper
                // Unlike the ALLOW_COEDIT case in setClientMessage, this passes the second byte to
                // coeditVncViewer even when it is 0.
                AssistancePanel.getInstance().coeditVncViewer(btArray[1]);
                System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_COEDIT...");
                break;
            }
        }
    }
    
    private String getAllAttendee() {
        // Every listed attendee except this client, matched by reference, each written as id plus
        // slash. Self 1 with others 2 and 5 gives "2/5/"; the result is empty when nobody else is
        // listed.
        Attendee self = AttendeeModel.getInstance().getSelfInfo();
        StringBuilder sbld = new StringBuilder();
        for (Attendee objAttendee : AttendeeModel.getInstance().getAttendee()) {
            if (objAttendee == self) {
                continue;
            }
            sbld.append(objAttendee.getAttendeeId() + "/");
        }
        return sbld.toString();
    }
    
    private String getOthersAttendee(int presenterId) {
        // Skips both the presenter and this client, comparing ids, so getSelfInfo must not return
        // null. Attendees 1 (self), 2 and 4 with presenterId 2 give "4/". If presenterId is this
        // client's own id, only that one entry is skipped.
        Attendee self = AttendeeModel.getInstance().getSelfInfo();
        StringBuilder sbld = new StringBuilder();
        for (Attendee objAttendee : AttendeeModel.getInstance().getAttendee()) {
            //当前的Presenter和Host都不要
            if (objAttendee.getAttendeeId() == presenterId || objAttendee.getAttendeeId() == self.getAttendeeId()) {
                continue;
            }
            sbld.append(objAttendee.getAttendeeId() + "/");
        }
        return sbld.toString();
    }
    //Host audio sharing state: 1 on, 0 off.
    public static int hostAudioFlag = 0;
    
    public void setHostReceiveOrRefuseAttendee(Attendee attendee, boolean enabled) {
        // Answers a join request, to that attendee only, with HOST_RECEIVE_ATTENDEE_JOIN for true
        // or HOST_REFUSE_ATTENDEE_JOIN for false.
        String strReceiver = attendee.getAttendeeId() + "/";
        
        System.out.println("set attendee : "+strReceiver+" >>> Receive or Refuse");
        
        byte btBuffer[] = new byte[1];
        btBuffer[0] = enabled ? HOST_RECEIVE_ATTENDEE_JOIN : HOST_REFUSE_ATTENDEE_JOIN;
        
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]+" --Receive : "+strReceiver);
        
    }
    
    public void setShareAudio(Attendee attendee, boolean enabled) {
        
        // Toggles this client's audio sharing through the native layer and keeps the timing in
        // AttendeeModel. Turning on sets hostAudioFlag to 1 and records a start time only when
        // NetModuleWrapper.clientAudioFlag is 1. Turning off sets hostAudioFlag to 0 and, if a
        // start time is nonzero, passes it with the current time to setServiceAudioTotalTime.
        AttendeeModel aml = AttendeeModel.getInstance();
        
        if(enabled){
            hostAudioFlag = 1;          
            if(NetModuleWrapper.clientAudioFlag == 1){
                System.out.println("Start Audio Time : " +System.currentTimeMillis());
                aml.setServiceAudioStartTime(System.currentTimeMillis());
            }
            System.out.println("setShareAudioStart command: " + NetModuleWrapper.StreamType.COMMAND);
            viewerAgentJNA.SendCommand(0x67, Pointer.NULL);
            WriteLogFile.writeLog2File("Send  Command ---103");
            } else {
            hostAudioFlag = 0;
            // A start time of 0 means none was recorded, so no total is computed on this stop.
            if(aml.getServiceAudioStartTime() != 0){
                System.out.println("Set Audio Total Time : ");
                aml.setServiceAudioTotalTime(aml.getServiceAudioStartTime(), System.currentTimeMillis());
            }
            System.out.println("setShareAudioStop command: " + NetModuleWrapper.StreamType.COMMAND);       
            viewerAgentJNA.SendCommand(0x68, Pointer.NULL);
            WriteLogFile.writeLog2File("Send  Command ---104");
            }
        
    }
    
    public void closeMeeting(boolean enabled) {
            // Acts only when true, sending native command 0x08 with no parameters; false does
            // nothing. Unlike setHostCloseMeeting, nothing goes to the other attendees.
            if (enabled) {
                System.out.println("set Close Meeting command: " + NetModuleWrapper.StreamType.COMMAND);
                    //关闭当前Meeting；
                    viewerAgentJNA.SendCommand(0x08, Pointer.NULL);
                    WriteLogFile.writeLog2File("set Close Meeting command: " + NetModuleWrapper.StreamType.COMMAND);
                    System.out.println("Close Meeting...");
            }
    }
     
    
    public void kickClientOut(boolean enabled, int senderId) {
            // Acts only when true, filling a KICKOUT_in structure with the given id and passing it
            // to the native layer. ReceiveAttendeeOfflineStatus calls it with the exiting
            // attendee's id.
            if (enabled) {
                System.out.println("Kick Client Out command: " + NetModuleWrapper.StreamType.COMMAND);
                    //将当前Client踢出Meeting；
                     IMmeetingJNA.KICKOUT_in objVncPara = new IMmeetingJNA.KICKOUT_in();
                    objVncPara.nSenderID = senderId;
                    viewerAgentJNA.SendCommand(0x12,objVncPara);
                    WriteLogFile.writeLog2File("Send  Command ---18");
            }
    }
    
    
    
  
    //Control attendee speak or mute
    public void setAudioMuteOrSpeek(boolean enabled) {
        AttendeeModel aml = AttendeeModel.getInstance();
            // Switches local speaking on or off in the native layer. Then, for either value, it
            // tells the other attendees that this client started or stopped audio.
            if (enabled) {
                System.out.println("Set Audio Speek command: " + NetModuleWrapper.StreamType.COMMAND);
                    //打开Attendee speak
                      
                    viewerAgentJNA.SendCommand(0x18, Pointer.NULL);
                    WriteLogFile.writeLog2File("Send  Command --- LOCAL_AUDIO_SPEEK: 24") ;
            } else {
                System.out.println("Set Audio Mute command: " + NetModuleWrapper.StreamType.COMMAND);
                    //关闭Attendee speak
                     viewerAgentJNA.SendCommand(0x19, Pointer.NULL);
                      
                    WriteLogFile.writeLog2File("Send  Command --- LOCAL_AUDIO_MUTE: 25");
            }
            notifyOthersWhoAudio(enabled, aml.getSelfInfo().getAttendeeId());  
    }
    //读取Audio_Dev 
    public void readAudioDev() {
                // A native request with no parameters; this method reads no result back.
                System.out.println("ReadAudioDev command: " + NetModuleWrapper.StreamType.COMMAND);
                viewerAgentJNA.SendCommand(0x64, Pointer.NULL);
                WriteLogFile.writeLog2File("Send  Command --- AUDIO_DEV_READ_SEND: 100");
            
    }
    
    public void setShareDesktop(int presenterId, boolean enabled) {
          // Starts or stops the local VNC server, then announces it. The announcement is two
          // bytes, the start or stop code and presenterId cast to byte, sent to every attendee
          // except this client.
          byte btBuffer[] = new byte[2];
          
        btBuffer[0] = enabled ? SHARE_DESKTOP_START : SHARE_DESKTOP_STOP;
        btBuffer[1] = (byte)presenterId;
      
        if(enabled){
                 //本地Exe VNC Server
                    IMmeetingJNA.AGENT_START_in objVncPara = new IMmeetingJNA.AGENT_START_in();
                    // Both start commands reuse the same structure holding presenterId; the log
                    // texts label them as executing the server and then starting it.
                    objVncPara.nServerID = presenterId;
                    viewerAgentJNA.SendCommand(0x1E, objVncPara);
                    WriteLogFile.writeLog2File("Send  Command --- WINVNC_EXEC: 30");
                //本地Restart 共享 VNC service             
                    viewerAgentJNA.SendCommand(0x0F, objVncPara);
                    WriteLogFile.writeLog2File("Send  Command --- WINVNC_START: 15");  
            } else {//本地stop VNC Server
                    viewerAgentJNA.SendCommand(0x11, Pointer.NULL);
                    WriteLogFile.writeLog2File("Send  Command --- WINVNC_STOP: 17");              
            }     
        
        // Sent only after the native start or stop commands have been issued; getAllAttendee is
        // computed again for the log lines below.
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND,getAllAttendee(), btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]);
        
        System.out.println("setShareDesktop command: " + NetModuleWrapper.StreamType.COMMAND);
        System.out.println("getAllAttendee(): " + getAllAttendee());
        System.out.println("btBuffer[0]: " + btBuffer[0]);
        System.out.println("btBuffer[1]: " + btBuffer[1]);
    }
    
    public void setPresenterShareDesktop(int presenterId, boolean enabled) {
        // Same two-byte message as setShareDesktop, but with no native calls and with the
        // presenter also left out of the receivers. setClientMessage uses it to relay VNC server
        // start and stop reports.
        byte btBuffer[] = new byte[2];
        btBuffer[0] = enabled ? SHARE_DESKTOP_START : SHARE_DESKTOP_STOP;
        btBuffer[1] = (byte)presenterId;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND,getOthersAttendee(presenterId), btBuffer, btBuffer.length);
        
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]);
        System.out.println("setShareDesktop command: " + NetModuleWrapper.StreamType.COMMAND);
        WriteLogFile.writeLog2File("getAllAttendee(): " + getOthersAttendee(presenterId));
        System.out.println("getAllAttendee(): " + getOthersAttendee(presenterId));
        System.out.println("btBuffer[0]: " + btBuffer[0]);
        WriteLogFile.writeLog2File("btBuffer[0]: " + btBuffer[0]);
        System.out.println("btBuffer[1]: " + btBuffer[1]);
        WriteLogFile.writeLog2File("btBuffer[1]: " + btBuffer[1]);
    }
    
    
    public void setAskCoeditToPresenter(int presenterId, boolean enabled,int isenderId ) {
        // Sends three bytes to the presenter only: ATTENDEE_ASK_OPER or ATTENDEE_STOP_OPER, then
        // the presenter id, then the sender id, each id cast to byte. Presenter 3, sender 8 and
        // enabled give 0x53, 3, 8. setClientMessage identifies the sender from the stream's sender
        // id, not from these bytes.
        String strReceiver = presenterId + "/";
        byte btBuffer[] = new byte[3];
        btBuffer[0] = enabled ? ATTENDEE_ASK_OPER: ATTENDEE_STOP_OPER;
        btBuffer[1] = (byte)presenterId;
        btBuffer[2] = (byte)isenderId;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND,strReceiver, btBuffer, btBuffer.length);
        WriteLogFile.writeLog2File("Send Stream Command ---"+btBuffer[0]);
        System.out.println("setShareDesktop command: " + NetModuleWrapper.StreamType.COMMAND);
        WriteLogFile.writeLog2File("getAllAttendee(): " + strReceiver);
        System.out.println("getAllAttendee(): " + strReceiver);
        System.out.println("btBuffer[0]: " + btBuffer[0]);
        WriteLogFile.writeLog2File("btBuffer[0]: " + btBuffer[0]);
        System.out.println("btBuffer[1]: " + btBuffer[1]);
        WriteLogFile.writeLog2File("btBuffer[1]: " + btBuffer[1]);
        System.out.println("btBuffer[2]: " + btBuffer[2]);
        WriteLogFile.writeLog2File("btBuffer[2]: " + btBuffer[2]);
    }


}
