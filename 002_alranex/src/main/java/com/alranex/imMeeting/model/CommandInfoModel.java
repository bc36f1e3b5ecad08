/*
 * Encodes and decodes the one-byte meeting commands exchanged between host and attendees, and
 * drives native agent calls and UI updates for them. Outgoing methods build a small byte buffer
 * whose first byte is a command code, with optional later bytes carrying a flag or attendee ids.
 * They address it with a receiver list of ids, each followed by a slash, and hand it to
 * NetModuleWrapper.sendStream. Incoming buffers enter setClientMessage, which resolves the sender
 * and switches on the first byte: it either updates the shared AttendeeModel and AttendeePanel and
 * shows a dialog, or passes flag-carrying commands to setReceivedCommandInfo. A separate group of
 * methods calls the native IMmeetingJNA agent with numeric command codes, and state is shared
 * through this singleton, the meeting and attendee model singletons, and the static hostAudioFlag.
 */
package com.alranex.imMeeting.model;

import com.alranex.client.WriteLogFile;
import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.ui.assistance.AssistancePanel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;
import com.alranex.imMeeting.ui.dialog.ClientFromMessageDialog;
import com.alranex.imMeeting.ui.dialog.MessageWPSDialog;
import com.alranex.imMeeting.ui.dialog.soundEffect;
import com.alranex.jna.IMmeetingJNA;
import com.sun.jna.Pointer;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements ObserverNotifyState, whose NotifyState values it passes to
 * AttendeePanel.updateGridState and AttendeeModel.notifyObservers.
 */
public class CommandInfoModel implements ObserverNotifyState {

    /**
     * Taken from the meeting model singleton when this object is constructed; it supplies
     * localized dialog strings through getProperty and access to the AttendeeModel.
     */
    imMeetingModel mdlMeeting = imMeetingModel.getInstance();
    /**
     * Native agent bound through JNA; the first argument of SendCommand selects the agent
     * operation, and the second is either Pointer.NULL or a parameter structure.
     */
    static IMmeetingJNA viewerAgentJNA = IMmeetingJNA.INSTANCE;

    /**
     * Lazily creates the single instance on first call; later calls return the same object, which
     * handlers below reach through getInstance().
     */
    public static CommandInfoModel getInstance() {
        if (_instance == null) {
            _instance = new CommandInfoModel();
        }
        return _instance;
    }
    private static CommandInfoModel _instance = null;

    private CommandInfoModel() {
    }
    /**
     * Command codes are the first byte of every COMMAND stream, and setClientMessage and
     * setReceivedCommandInfo switch on them. Codes in this group that carry a flag put it in the
     * second byte, where zero means off and any other value means on.
     */
    private static final byte ALLOW_ALL_SPEAK = 0x11; //17
    private static final byte ALLOW_SPEAK = 0x12; //18
    /**
     * Sent by setCoeditEnabled with a second byte of 1 or 0; on receipt the second byte decides
     * whether co-editing is granted or withdrawn.
     */
    private static final byte ALLOW_COEDIT = 0x41;
    /**
     * On receipt each ASK code is forwarded to setReceivedCommandInfo, which reads the second byte
     * as the raised or lowered state of the sender's request.
     */
    public static final byte ASK_SPEAK = 0x21;
    public static final byte ASK_PRESENT = 0x22;
    public static final byte ASK_COEDIT = 0x23;
    /**
     * The second byte carries the presenter id narrowed to a byte; STOP is the only code
     * setReceivedCommandInfo accepts without that second byte.
     */
    private static final byte SHARE_DESKTOP_START = 0x31;
    private static final byte SHARE_DESKTOP_STOP = 0x32;

    // Host assign or stop attendee VNC
    private static final byte HOST_ALLOW_ATTENDEE_SHAREVNC = 0x67;  //Host Allow Attendee ShareVNC
    private static final byte HOST_REFUSE_ATTENDEE_SHAREVNC = 0x68;  //Host Refuse Attendee ShareVNC
    private static final byte HOST_STOP_ATTENDEE_SHAREVNC = 0x6F;   //Host Stop Attendee ShareVNC
    private static final byte HOST_ASSIGN_ATTENDEE_SHAREVNC = 0x71;  //Host assgin Attendee ShareVNC

    // Host assign or stop attendee audio
    private static final byte ATTENDEE_ASK_AUDIO = 0x51;  //Attendee Present to Host ask Audio
    private static final byte ATTENDEE_STOP_AUDIO = 0x52; //Attendee Present to Host Stop Audio
    private static final byte HOST_ALLOW_ATTENDEE_AUDIO = 0x61; //Host Allow Attendee to Audio
    private static final byte HOST_REFUSE_ATTENDEE_AUDIO = 0x62;  //Host Refuse Attendee to Audio
    private static final byte HOST_ASSIGN_ATTENDEE_AUDIO = 0x6D;  //Host Assign Attendee to Audio
    private static final byte HOST_STOP_ATTENDEE_AUDIO = 0x72;   //Host Stop Attendee to Audio 
    private static final byte HOST_KICKOUT_ATTENDEE = 0x73;      //Host KickOut Attendee

    // Host assign or stop attendee oper
    private static final byte ATTENDEE_ASK_OPER = 0x53;  //Attendee ask to Host oper
    private static final byte ATTENDEE_STOP_OPER = 0x54;  //Attendee stop to oper
    private static final byte HOST_ALLOW_ATTENDEE_OPER = 0x63; //Host Allow Attendee oper
    private static final byte HOST_REFUSE_ATTENDEE_OPER = 0x64; //Host Refuse Attendee oper
    private static final byte HOST_STOP_ATTENDEE_OPER = 0x6c; //Host assgin Attendee Stop oper
    private static final byte HOST_ASSIGN_ATTENDEE_OPER = 0x6E; //Host assgin Attendee oper
    private static final byte HOST_ASK_OPER = 0x65; //Host  ask  oper
    private static final byte HOST_STOP_OPER = 0x66; //Host  stop  oper
    private static final byte ATTENDEE_ALLOW_HOST_OPER = 0x55;  //Attendee Allow Host oper
    private static final byte ATTENDEE_REFUSE_HOST_OPER = 0x56; //Attendee Refuse Host oper
    private static final byte ATTENDEE_STOP_HOST_OPER = 0x57;  //Attendee Stop Host oper


    // Attendee VNC server and presenter messages
    private static final byte ATTENDEE_VNC_SERVER_STARTED = 0x58;  //Attendee VNC Server  Started
    private static final byte ATTENDEE_VNC_SERVER_STOPED = 0x50;  //Attendee VNC Server  Stoped
    private static final byte ATTENDEE_ASK_TOBE_PRESENTER = 0x59;// Attendee VNC Ask to present to Host to start
    private static final byte ATTENDEE_EXIT_MEETING = 0x5A;//Attendee Exit Meeting


    private static final byte HOST_CLOSE_MEETING = 0x69;          //Host Close Meeting

    private static final byte HOST_REFUSE_ATTENDEE_JOIN = 0x6A;        //Host Refuse Attendee Join
    private static final byte HOST_RECEIVE_ATTENDEE_JOIN = 0x6B;     //Host Receive Attendee Join Meeting

    ClientFromMessageDialog dlg;

    /**
     * Toggles co-edit permission for one attendee. The branch is chosen by the attendee's
     * isCoeditAllowed value after changeCoedit has run, not by the boolean parameter, which is
     * only logged. Before toggling, the current flag is sent as an ALLOW_COEDIT payload. The flag
     * is then inverted, and the matching assign (0x6E) or stop (0x6C) command goes to the same
     * attendee. Example: if the flag is false after changeCoedit, the attendee receives {0x41, 0}
     * then {0x6E}, and the flag ends true.
     */
    public void setHostAssignOrStopAttendeeOperAction(boolean hostAssignOrStopAttendeeOper, Attendee attendeeClient) {
        System.out.println("********Set Host Assign or Stop Attendee Oper  : " + hostAssignOrStopAttendeeOper + " **********");
        mdlMeeting.getAttendeeModel().changeCoedit(attendeeClient);
        getInstance().setCoeditEnabled(attendeeClient, attendeeClient.isCoeditAllowed());
        // Toggle the attendee's coedit state
        if (attendeeClient.isCoeditAllowed() == false) {
            attendeeClient.setCoeditAllowed(!(attendeeClient.isCoeditAllowed()));
            getInstance().setHostAssignOrStopAttendeeOper(true, attendeeClient.getAttendeeId());
            System.out.println("NOW TO Assign Attendee COEDIT VNC!!");
            AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.ALLOW_COEDIT);
        } else {
            attendeeClient.setCoeditAllowed(!(attendeeClient.isCoeditAllowed()));
            getInstance().setHostAssignOrStopAttendeeOper(false, attendeeClient.getAttendeeId());
            System.out.println("NOW TO STOP Attendee COEDIT VNC!!");
            AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.STOP_COEDIT);
            // Only the stop branch confirms to the host with a dialog, passing sender id 0 and a
            // null buffer, as there is no incoming message to attach.
            ConfirmDialog dlg = new ConfirmDialog(mdlMeeting);
            dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_HOST_STOP_ATTENDEE_OPER_TITLE"),
                    mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_HOST_STOP_ATTENDEE_OPER_MSG"), 0, null);
        }
    }

    /**
     * Sends a one-byte command to one attendee: 0x6E (HOST_ASSIGN_ATTENDEE_OPER) when the flag is
     * true, 0x6C (HOST_STOP_ATTENDEE_OPER) otherwise. The receiver string is the id followed by a
     * slash, so id 12 becomes "12/".
     */
    public void setHostAssignOrStopAttendeeOper(boolean hostArrowOrRefuseAttendeeOper, int attendeeId) {
        System.out.println("********Set Host Assign or Stop Attendee Oper  : " + hostArrowOrRefuseAttendeeOper + " **********");
        String strReceiver = "";
        strReceiver = attendeeId + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        byte[] btBuffer = new byte[1];
        btBuffer[0] = (hostArrowOrRefuseAttendeeOper) ? (byte) 0x6E : (byte) 0x6C;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
    }

    /**
     * Follows the same toggle sequence as setHostAssignOrStopAttendeeOperAction but answers an
     * attendee's request, so it sends allow (0x63) or refuse (0x64) instead of assign or stop.
     * Here it is the allow branch that shows a host dialog naming the attendee. The boolean
     * parameter again only appears in the log.
     */
    public void setHostArrowOrRefuseAttendeeOperAction(boolean hostArrowOrRefuseAttendeeOper, Attendee attendeeClient) {
        System.out.println("********Set Host Arrow Or Refuse Attendee Oper Action : " + hostArrowOrRefuseAttendeeOper + " **********");
        mdlMeeting.getAttendeeModel().changeCoedit(attendeeClient);
        getInstance().setCoeditEnabled(attendeeClient, attendeeClient.isCoeditAllowed());

        if (attendeeClient.isCoeditAllowed() == false) {
            attendeeClient.setCoeditAllowed(!(attendeeClient.isCoeditAllowed()));
            getInstance().setHostArrowOrRefuseAttendeeOper(true, attendeeClient.getAttendeeId());
            System.out.println("NOW TO Arrow Attendee COEDIT VNC!!");
            AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.ALLOW_COEDIT);

            System.out.println("********Attendee Have Start Oper  **********");
            ConfirmDialog dlg = new ConfirmDialog(mdlMeeting);
            // The message text is the attendee's name followed directly by the localized suffix.
            dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_BEABLE_OPER_TITLE"),
                    attendeeClient.getAttendeeName() + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_BEABLE_OPER_MSG"),
                    0, null);

        } else {
            attendeeClient.setCoeditAllowed(!(attendeeClient.isCoeditAllowed()));
            getInstance().setHostArrowOrRefuseAttendeeOper(false, attendeeClient.getAttendeeId());
            System.out.println("NOW TO Refuse Attendee COEDIT VNC!!");
            AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.STOP_COEDIT);
        }
    }

    /**
     * Sends 0x63 (HOST_ALLOW_ATTENDEE_OPER) when true or 0x64 (HOST_REFUSE_ATTENDEE_OPER) when
     * false to the single attendee id; no model or UI state changes here.
     */
    public void setHostArrowOrRefuseAttendeeOper(boolean hostArrowOrRefuseAttendeeOper, int attendeeId) {
        System.out.println("********Set Host Arrow or Refuse Attendee Oper  : " + hostArrowOrRefuseAttendeeOper + " **********");
        String strReceiver = "";
        strReceiver = attendeeId + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        byte[] btBuffer = new byte[1];
        btBuffer[0] = (hostArrowOrRefuseAttendeeOper) ? (byte) 0x63 : (byte) 0x64;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
    }

    /**
     * Unlike the oper variants, the boolean here directly picks the command. It is also stored as
     * the attendee's speak permission after sending, so the local model follows the message. The
     * grid is refreshed with ALLOW_SPEAK for both true and false.
     */
    public void setHostAssignOrStopAttendeeAudio(boolean hostAssignOrStopAttendeeAudio, Attendee attendee) {
        System.out.println("********Set Host Assign or Stop Attendee Audio  : " + hostAssignOrStopAttendeeAudio + " **********");
        String strReceiver = "";
        strReceiver = attendee.getAttendeeId() + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        byte[] btBuffer = new byte[1];
        btBuffer[0] = (hostAssignOrStopAttendeeAudio) ? HOST_ASSIGN_ATTENDEE_AUDIO : HOST_STOP_ATTENDEE_AUDIO;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        attendee.setSpeakAllowed(hostAssignOrStopAttendeeAudio);
        AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.ALLOW_SPEAK);
    }

    /**
     * Answers an attendee's audio request. True sends HOST_ALLOW_ATTENDEE_AUDIO and false sends
     * HOST_REFUSE_ATTENDEE_AUDIO, and the same value becomes the attendee's speak permission
     * before the grid refresh.
     */
    public void setHostArrowOrRefuseAttendeeAudio(boolean hostArrowOrRefuseAttendeeAudio, Attendee attendee) {
        System.out.println("********Set Host Arrow or Refuse Attendee Audio  : " + hostArrowOrRefuseAttendeeAudio + " **********");
        String strReceiver = "";
        strReceiver = attendee.getAttendeeId() + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        byte[] btBuffer = new byte[1];
        btBuffer[0] = (hostArrowOrRefuseAttendeeAudio) ? HOST_ALLOW_ATTENDEE_AUDIO : HOST_REFUSE_ATTENDEE_AUDIO;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        attendee.setSpeakAllowed(hostArrowOrRefuseAttendeeAudio);
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Set Attendee Speak Allowed>>>>>>>>>>>>>>>>>.");
        AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.ALLOW_SPEAK);

    }

    /**
     * Send only, with no model or UI change: assigns or stops screen sharing for the attendee with
     * this id.
     */
    public void setHostAssignOrStopAttendeeShareVNC(boolean hostAssignOrStopAttendeeShareVNC, int attendeeId) {
        System.out.println("********Set Host Assign or Stop Attendee ShareVNC  : " + hostAssignOrStopAttendeeShareVNC + " **********");
        String strReceiver = "";
        strReceiver = attendeeId + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        byte[] btBuffer = new byte[1];
        btBuffer[0] = (hostAssignOrStopAttendeeShareVNC) ? HOST_ASSIGN_ATTENDEE_SHAREVNC : HOST_STOP_ATTENDEE_SHAREVNC;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
    }

    /**
     * Send only, answering a screen-sharing request with allow or refuse; no model or UI changes
     * are made here.
     */
    public void setHostArrowOrRefuseAttendeeShareVNC(boolean hostArrowOrRefuseAttendeeShareVNC, int attendeeId) {
        System.out.println("********Set Host Arrow or Refuse Attendee ShareVNC  : " + hostArrowOrRefuseAttendeeShareVNC + " **********");
        String strReceiver = "";
        strReceiver = attendeeId + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        byte[] btBuffer = new byte[1];
        btBuffer[0] = (hostArrowOrRefuseAttendeeShareVNC) ? HOST_ALLOW_ATTENDEE_SHAREVNC : HOST_REFUSE_ATTENDEE_SHAREVNC;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
    }

    /**
     * Uses the MESSAGE stream rather than COMMAND, so the payload is the raw bytes of the host
     * name in the platform default charset, not a command code.
     */
    public void setHostSendSelfInfoToAttendee(Attendee attendee, String hostName) {
        System.out.println("********Set Host Send Self Name to Attendee  : " + hostName + "  **********");
        String strReceiver = "";
        strReceiver = attendee.getAttendeeId() + "/";
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.MESSAGE, strReceiver, hostName.getBytes(), hostName.getBytes().length);
    }

    /**
     * Only notifies the attendee over the network; the native kick-out is a separate call,
     * kickClientOut.
     */
    public void setHostKickOutAttendee(Attendee attendee) {
        System.out.println("********Set Host Kick Out Attendee **********");
        String strReceiver = "";
        strReceiver = attendee.getAttendeeId() + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        byte[] btBuffer = new byte[1];
        btBuffer[0] = HOST_KICKOUT_ATTENDEE;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
    }

    /**
     * Broadcasts HOST_CLOSE_MEETING to every attendee except self; the boolean is only logged.
     */
    public void setHostCloseMeeting(boolean hostCloseMeeting) {
        System.out.println("********Set Host Close  Meeting : " + hostCloseMeeting + " **********");
        String strReceiver = "";
        strReceiver = getAllAttendee();
        System.out.println("Receiber ID  : " + strReceiver);
        byte[] btBuffer = new byte[1];
        btBuffer[0] = HOST_CLOSE_MEETING;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
    }

    /**
     * Sends HOST_REFUSE_ATTENDEE_JOIN whatever the boolean is; the flag only appears in the log.
     */
    public void setHostRefuseAttendeeJoin(boolean refuseAttendeeJoin, int attendeeId) { //Refuse Attendee Join Meeting
        System.out.println("********Set Refuse Attendee Join Meeting : " + refuseAttendeeJoin + " **********");
        String strReceiver = "";
        strReceiver = attendeeId + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        byte[] btBuffer = new byte[1];
        btBuffer[0] = HOST_REFUSE_ATTENDEE_JOIN;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
    }

    /**
     * Asks the presenter with this id to let the host operate its desktop. No local state changes
     * here; setClientMessage handles the replies ATTENDEE_ALLOW_HOST_OPER and
     * ATTENDEE_REFUSE_HOST_OPER.
     */
    public void setHostAskOper(int presenterId) {
        System.out.println("********Host Ask  Oper  **********");
        String strReceiver = "";
        strReceiver = presenterId + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        byte[] btBuffer = new byte[1];
        btBuffer[0] = HOST_ASK_OPER;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
    }

    /**
     * Sends HOST_STOP_OPER to the presenter, clears the host-operation flag and passes 0 to
     * coeditVncViewer, the same value an ALLOW_COEDIT payload uses for off. setClientMessage also
     * reaches this when an attendee stops host operation.
     */
    public void setHostStopOper(int presenterId) {
        System.out.println("********Host Stop  Oper  **********");
        String strReceiver = "";
        strReceiver = presenterId + "/";
        System.out.println("Receiber ID  : " + strReceiver);
        byte[] btBuffer = new byte[1];
        btBuffer[0] = HOST_STOP_OPER;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
        mdlMeeting.getAttendeeModel().setHostOperAllowed(false);
        AssistancePanel.getInstance().coeditVncViewer(0);
        System.out.println("********You Have Stoped Oper **********");
    }

    /**
     * Builds a two-byte payload: ALLOW_COEDIT, then 1 for enabled or 0 for disabled, for example
     * {0x41, 1}. The receiving setClientMessage treats any non-zero second byte as enabled.
     */
    public void setCoeditEnabled(Attendee attendee, boolean enabled) {
        String strReceiver = "";
        strReceiver = attendee.getAttendeeId() + "/";
        byte[] btBuffer = new byte[2];
        btBuffer[0] = ALLOW_COEDIT;
        btBuffer[1] = (byte) (enabled ? 1 : 0);
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
    }

    public void setSpeakEnabled(Attendee attendee, boolean enabled) {
        // Speak permission is carried by the native audio path in setShareAudio, not by an
        // ALLOW_SPEAK command.
        setShareAudio(attendee, enabled);
    }

    /**
     * Broadcasts {ALLOW_ALL_SPEAK, 1 or 0} to all attendees except self; receivers apply it
     * through setReceivedCommandInfo.
     */
    public void setAllSpeakEnabled(boolean enabled) {
        String strReceiver = getAllAttendee();
        byte[] btBuffer = new byte[2];
        btBuffer[0] = ALLOW_ALL_SPEAK;
        btBuffer[1] = (byte) (enabled ? 1 : 0);
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
    }

    /**
     * Entry point for an incoming COMMAND buffer from sender iSenderId. The sender is first looked
     * up among online attendees only. If none matches, attendeeName stays empty and attendeeClient
     * stays null, so the dialogs show just the localized text and the null checks below skip the
     * per-sender model update.
     */
    public void setClientMessage(int iSenderId, byte[] btArray) {
        String attendeeName = "";
        Attendee attendeeClient = null;
        AttendeeModel aml = mdlMeeting.getAttendeeModel();
        for (Attendee attendee : aml.getAttendee()) {
            if (attendee.isOnline() && (iSenderId == attendee.getAttendeeId())) {
                attendeeName = attendee.getAttendeeName();
                attendeeClient = attendee;
                break;
            }
        }
        MessageWPSDialog objDialog;
        ConfirmDialog dlg;
        ConfirmDialog dlg1;
        int id;
        String presenterName = "";
        int presenterId = 0;
        // A null or empty buffer has no command code to switch on and is ignored.
        if (btArray == null || btArray.length == 0) {
            return;
        }
        // Only the first byte selects the handler; individual cases read later bytes as they need
        // them.
        switch (btArray[0]) {
            // Flag-carrying and request codes go to setReceivedCommandInfo, which also checks that
            // the second byte exists.
            case ALLOW_ALL_SPEAK:
                setReceivedCommandInfo(iSenderId, btArray);
                break;
            case ALLOW_SPEAK:
                setReceivedCommandInfo(iSenderId, btArray);
                break; 
            case ASK_SPEAK:
                setReceivedCommandInfo(iSenderId, btArray);
                break;
            case ASK_PRESENT:
                setReceivedCommandInfo(iSenderId, btArray);
                break;
            case ASK_COEDIT:
                setReceivedCommandInfo(iSenderId, btArray);
                break;
            // Desktop start and stop are only logged on this path; the viewer actions for them are
            // in setReceivedCommandInfo.
            case SHARE_DESKTOP_START:
                System.out.println("SHARE_DESKTOP_START:  btArray[0] : " + btArray[0] + " --iSenderId--" + iSenderId);
                break;
            case SHARE_DESKTOP_STOP:
                System.out.println("Share_DeckTop_Stop:  btArray[0] : " + btArray[0] + " --iSenderId--" + iSenderId);
                break;
            case ALLOW_COEDIT:
                System.out.println("Allow Coedit command :  btArray[0] : " + btArray[0] + " --iSenderId--" + iSenderId);
                // A one-byte ALLOW_COEDIT has no flag to read, so it is ignored rather than
                // indexing past the end.
                if (!hasArgument(btArray)) {
                    break;
                }
                // Zero revokes: both the host-operation flag and self's co-edit flag are cleared.
                // Any other value, such as {0x41, 1}, grants self co-edit but leaves the
                // host-operation flag as it was.
                if (btArray[1] == 0x0) { 
                    mdlMeeting.getAttendeeModel().setHostOperAllowed(false);
                    mdlMeeting.getAttendeeModel().getSelfInfo().setCoeditAllowed(false);
                    AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.STOP_COEDIT);
                    dlg = new ConfirmDialog(mdlMeeting);
                    dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_STOPHOST_OPER_TITLE"),
                            attendeeName + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_STOPHOST_OPER_MSG"),
                            iSenderId, btArray);
                } else {
                    mdlMeeting.getAttendeeModel().getSelfInfo().setCoeditAllowed(true);
                    AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.ALLOW_COEDIT);
                    dlg1 = new ConfirmDialog(mdlMeeting);
                    dlg1.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_AGREE_HOST_OPER_TITLE"),
                            attendeeName + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_AGREE_HOST_OPER_MSG"),
                            iSenderId, btArray);
                }
                break;
            // Relays SHARE_DESKTOP_STOP to everyone except the presenter and self, clears host
            // operation, closes the local viewer and tells the host. The presenter name comes from
            // AttendeeModel.find, so it does not depend on the online-only lookup at the top.
            case ATTENDEE_VNC_SERVER_STOPED:
                System.out.println("Attendee VNC Server Stoped command :  btArray[0] : " + btArray[0] + " --iSenderId--" + iSenderId);
                id = iSenderId;
                getInstance().setPresenterShareDesktop(id, false);
                mdlMeeting.getAttendeeModel().setHostOperAllowed(false);
                presenterName = mdlMeeting.getAttendeeModel().find(id).getAttendeeName();
                presenterId = id;
                System.out.println("Now Presenter Id : " + presenterId);
                AssistancePanel.getInstance().stopVncViewer();
                dlg1 = new ConfirmDialog(mdlMeeting);
                dlg1.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_STOP_SHAREVNC_TITLE"),
                        presenterName + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_STOP_SHARE_VNC_MSG"),
                        presenterId, btArray);
                break;

            // Requests that need a host decision use MessageWPSDialog. setReportInfo is called
            // before showDialog, both with the same title and text, and showDialog also receives
            // the sender id and buffer.
            case ATTENDEE_ASK_AUDIO:
                System.out.println("********Attendee Ask Audio **********");
                System.out.println("isenderId : " + iSenderId);
                objDialog = new MessageWPSDialog(mdlMeeting);
                objDialog.setReportInfo(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIOSTART_TITLE"),
                        attendeeName + mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIO_START"));
                objDialog.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIOSTART_TITLE"),
                        attendeeName + mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIO_START"), iSenderId, btArray);
                break;

            // Clears the sender's speak permission when the sender is known, refreshes the grid
            // and informs the host. The dialog still appears for an unknown sender, with an empty
            // name.
            case ATTENDEE_STOP_AUDIO:
                System.out.println("********Attendee Stop Audio **********");
                if (attendeeClient != null) {
                    attendeeClient.setSpeakAllowed(false);
                }
                AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.ALLOW_SPEAK);
                dlg = new ConfirmDialog(mdlMeeting);
                dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIOSTOP_TITLE"),
                        attendeeName + mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIO_STOP"), iSenderId, btArray);
                break;
            case ATTENDEE_ASK_OPER:
                System.out.println("********Attendee Ask Oper  **********");
                objDialog = new MessageWPSDialog(mdlMeeting);
                objDialog.setReportInfo(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ASK_OPER_TITLE"),
                        attendeeName + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_OPER_MSG"));
                objDialog.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ASK_OPER_TITLE"),
                        attendeeName + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_OPER_MSG"), iSenderId, btArray);
                break;
            // Shows the dialog before clearing the sender's co-edit flag. setAttendeeOperAllowed
            // then runs with no arguments, so its effect is decided inside AttendeeModel.
            case ATTENDEE_STOP_OPER:
                System.out.println("********Attendee Stop Oper  **********");
                dlg = new ConfirmDialog(mdlMeeting);
                dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_STOP_OPER_TITLE"),
                        attendeeName + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_STOP_OPER_MSG"), iSenderId, btArray);
                if (attendeeClient != null) {
                    attendeeClient.setCoeditAllowed(false);
                }
                AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.STOP_COEDIT);
                mdlMeeting.getAttendeeModel().setAttendeeOperAllowed();
                break;
            // The attendee accepted the host's HOST_ASK_OPER, so both the host-operation flag and
            // self's co-edit flag become true.
            case ATTENDEE_ALLOW_HOST_OPER:
                System.out.println("********Attendee Allow Host Oper  **********");
                mdlMeeting.getAttendeeModel().setHostOperAllowed(true);
                mdlMeeting.getAttendeeModel().getSelfInfo().setCoeditAllowed(true);
                AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.ALLOW_COEDIT);
                dlg = new ConfirmDialog(mdlMeeting);
                dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_AGREE_HOST_OPER_TITLE"),
                        attendeeName + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_AGREE_HOST_OPER_MSG"), iSenderId, btArray);
                break;
            // Mirrors the accept case with both flags set to false and a refusal dialog.
            case ATTENDEE_REFUSE_HOST_OPER:
                System.out.println("********Attendee Refuse Host Oper  **********");
                mdlMeeting.getAttendeeModel().setHostOperAllowed(false);
                mdlMeeting.getAttendeeModel().getSelfInfo().setCoeditAllowed(false);
                AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.STOP_COEDIT);
                dlg = new ConfirmDialog(mdlMeeting);
                dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_REFUSEHOST_OPER_TITLE"),
                        attendeeName + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_REFUSEHOST_OPER_MSG"), iSenderId, btArray);
                break;

            // Clears self's co-edit flag and, after the dialog, calls setHostStopOper with the
            // sender id. That sends HOST_STOP_OPER back to that attendee and clears the
            // host-operation flag, leaving the model and viewer as after a host-initiated stop.
            case ATTENDEE_STOP_HOST_OPER:
                System.out.println("********Attendee Stop Host Oper  **********");
                mdlMeeting.getAttendeeModel().getSelfInfo().setCoeditAllowed(false);
                AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.STOP_COEDIT);
                dlg = new ConfirmDialog(mdlMeeting);
                dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_STOPHOST_OPER_TITLE"),
                        attendeeName + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_STOPHOST_OPER_MSG"), iSenderId, btArray);
                setHostStopOper(iSenderId);
                break;

            // Relays SHARE_DESKTOP_START with the presenter id to the other attendees, changes the
            // frame's extended state and opens the local viewer on the sender's id. It then shows
            // the dialog, whose text repeats the presenter name twice between two localized parts.
            case ATTENDEE_VNC_SERVER_STARTED:
                System.out.println("Attendee VNC Server Started command :  btArray[0] : " + btArray[0] + " --iSenderId--" + iSenderId);
                id = iSenderId;
                getInstance().setPresenterShareDesktop(id, true);
                imMeetingFrame.getInstance(mdlMeeting).setExtendedState(1);
                AssistancePanel.getInstance().startVncViewer(id);
                System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_START...");
                System.out.println("Show Attendee Beabled COedit here ------------");

                presenterName = mdlMeeting.getAttendeeModel().find(id).getAttendeeName();
                presenterId = id;
                System.out.println("Now Presenter Id : " + presenterId);
                dlg1 = new ConfirmDialog(mdlMeeting);
                dlg1.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_BEABLE_SHAREVNC_TITLE"),
                        presenterName + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_BEABLE_SHAREVNC_MSG")
                        + presenterName + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_BEABLE_SHAREVNC_MSG2"),
                        presenterId, btArray);
                break;
            // Only prompts the host; the viewer is opened later, by the
            // ATTENDEE_VNC_SERVER_STARTED case.
            case ATTENDEE_ASK_TOBE_PRESENTER:
                System.out.println("ATTENDEE_ASK_TOBE_PRESENTER:  btArray[0] : " + btArray[0] + " --iSenderId--" + iSenderId);
                objDialog = new MessageWPSDialog(mdlMeeting);
                objDialog.setReportInfo(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ASK_SHAREVNC_TITLE"),
                        attendeeName + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_SHARE_VNC_MSG"));
                objDialog.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ASK_SHAREVNC_TITLE"),
                        attendeeName + mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_SHARE_VNC_MSG"), iSenderId, btArray);
                System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_START...");
                break;
            // Only shows a notice; no model state for the leaving attendee is changed here.
            case ATTENDEE_EXIT_MEETING:
                System.out.println("Receive Command Attendee Exit Meeting : " + btArray[0] + " --iSenderId--" + iSenderId);
                presenterName = mdlMeeting.getAttendeeModel().find(iSenderId).getAttendeeName();
                dlg1 = new ConfirmDialog(mdlMeeting);
                dlg1.showDialog(mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_ATTENDEE_EXIT_MEETING_TITLE"),
                        presenterName + mdlMeeting.getProperty("IDS_MAIL_MESSAGE_FROM_ATTENDEE_EXIT_MEETING_MSG"), iSenderId, btArray);
            default:
                break;
        }
    }

    /**
     * True when the buffer has a second byte to read, for example {0x11, 1} but not {0x11}.
     */
    private static boolean hasArgument(byte[] btArray) {
        return btArray != null && btArray.length > 1;
    }

    /**
     * Applies commands that carry a flag in the second byte to the shared AttendeeModel and
     * notifies its observers, or drives the assistance panel's viewer. setClientMessage calls it
     * for the ALLOW_ALL_SPEAK, ALLOW_SPEAK and ASK codes.
     */
    public void setReceivedCommandInfo(int iSenderId, byte[] btArray) {
        if (btArray == null || btArray.length == 0) {
            return;
        }
        // Every handled code except SHARE_DESKTOP_STOP reads btArray[1], so buffers without it are
        // dropped here; STOP passes even when it is one byte long.
        if (btArray[0] != SHARE_DESKTOP_STOP && !hasArgument(btArray)) {
            return;
        }
        switch (btArray[0]) {
            case ALLOW_ALL_SPEAK:
                // A non-zero second byte means allowed: {0x11, 0} revokes everyone's speaking and
                // {0x11, 1} grants it.
                AttendeeModel.getInstance().setAllSpeakAllowed((btArray[1] != 0));
                AttendeeModel.getInstance().notifyObservers(ObserverNotifyState.NotifyState.ALLOW_ALL_SPEAK);
                break;
            case ALLOW_SPEAK:
                // ALLOW_SPEAK targets self, not the sender: it sets this client's own speak
                // permission.
                AttendeeModel.getInstance().setSpeakAllowed(AttendeeModel.getInstance().getSelfInfo(), (btArray[1] != 0));
                AttendeeModel.getInstance().notifyObservers(ObserverNotifyState.NotifyState.ALLOW_SPEAK);
                break;
            case ASK_SPEAK:
                System.out.println("setReceivedCommandInfo 1..." + System.currentTimeMillis());
                // Request states are stored on the sender's entry. ASK_SPEAK's notification also
                // carries the sender id, while ASK_PRESENT and ASK_COEDIT notify with the state
                // alone.
                AttendeeModel.getInstance().setAskSpeaking(AttendeeModel.getInstance().find(iSenderId), (btArray[1] != 0));
                AttendeeModel.getInstance().notifyObservers(new NotifyInfo(ObserverNotifyState.NotifyState.ASK_SPEAK, iSenderId));
                System.out.println("setReceivedCommandInfo 2..." + System.currentTimeMillis());
                break;
            case ASK_PRESENT:
                AttendeeModel.getInstance().setAskPresenting(AttendeeModel.getInstance().find(iSenderId), (btArray[1] != 0));
                AttendeeModel.getInstance().notifyObservers(ObserverNotifyState.NotifyState.ASK_PRESENT);
                break;
            case ASK_COEDIT:
                AttendeeModel.getInstance().setAskCoediting(AttendeeModel.getInstance().find(iSenderId), (btArray[1] != 0));
                AttendeeModel.getInstance().notifyObservers(ObserverNotifyState.NotifyState.ASK_COEDIT);
                break;
            case SHARE_DESKTOP_START:
                // The second byte is the presenter id as narrowed by setShareDesktop. It is passed
                // on as a signed byte widened to int, so only ids 0 to 127 arrive unchanged.
                AssistancePanel.getInstance().startVncViewer(btArray[1]);
                System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_START...");
                break;

            case SHARE_DESKTOP_STOP:
                AssistancePanel.getInstance().stopVncViewer();
                System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_STOP...");
                // A failure to load or play the sound is logged at SEVERE and does not propagate
                // out of this method.
                try {
                    new soundEffect("pop.wav").play();
                    System.out.println("music play.......");
                } catch (IOException ex) {
                    Logger.getLogger(CommandInfoModel.class.getName()).log(Level.SEVERE, null, ex);
                }
                break;
            case ALLOW_COEDIT:
                // Passes the co-edit flag byte straight to the viewer: 0 for off, or 1 for on as
                // sent by setCoeditEnabled.
                AssistancePanel.getInstance().coeditVncViewer(btArray[1]);
                System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_COEDIT...");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a receiver list of every attendee except self, each id followed by a slash; ids 3, 5
     * and 7 with self 5 give "3/7/". Self is skipped by reference identity, not by id.
     */
    private String getAllAttendee() {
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

    // Receivers other than the presenter and self
    private String getOthersAttendee(int presenterId) {
        // Unlike getAllAttendee this compares ids, so ids 3, 5, 7 and 9 with presenter 7 and self
        // 5 give "3/9/".
        Attendee self = AttendeeModel.getInstance().getSelfInfo();
        StringBuilder sbld = new StringBuilder();
        for (Attendee objAttendee : AttendeeModel.getInstance().getAttendee()) {
            if (objAttendee.getAttendeeId() == presenterId) {
                continue;
            }
            if (objAttendee.getAttendeeId() == self.getAttendeeId()) {
                continue;
            }
            sbld.append(objAttendee.getAttendeeId() + "/");
        }
        return sbld.toString();
    }
    /**
     * It is public and static, so other classes can read it; within this class only setShareAudio
     * changes it.
     */
    public static int hostAudioFlag = 0;  // 1 while the host shares audio, otherwise 0

    // Host accepts or refuses an attendee's join request
    public void setHostReceiveOrRefuseAttendee(Attendee attendee, boolean enabled) {
        String strReceiver = "";
        strReceiver = attendee.getAttendeeId() + "/";
        System.out.println("set attendee : " + strReceiver + " >>> Receive or Refuse");
        byte[] btBuffer = new byte[1];
        // 107 and 106 are 0x6B and 0x6A, the HOST_RECEIVE_ATTENDEE_JOIN and
        // HOST_REFUSE_ATTENDEE_JOIN codes written in decimal.
        btBuffer[0] = enabled ? (byte) 107 : (byte) 106;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
    }

    //set share audio enabled
    public void setShareAudio(Attendee attendee, boolean enabled) {
        // Start sets hostAudioFlag to 1, records a start time only when
        // NetModuleWrapper.clientAudioFlag is also 1, then issues native command 103. Stop sets
        // the flag to 0, accumulates total time, then issues native command 104.
        AttendeeModel aml = AttendeeModel.getInstance();
        if (enabled) {
            hostAudioFlag = 1;
            if (NetModuleWrapper.clientAudioFlag == 1) {
                System.out.println("Start Audio Time : " + System.currentTimeMillis());
                aml.setServiceAudioStartTime(System.currentTimeMillis());
            }
            System.out.println("setShareAudioStart command: " + NetModuleWrapper.StreamType.COMMAND);
            viewerAgentJNA.SendCommand(103, Pointer.NULL);
        } else {
            hostAudioFlag = 0;
            // A zero start time means no start was recorded, so no duration is added. Otherwise a
            // start of 1000 ms and a stop at 61000 ms pass both values to
            // setServiceAudioTotalTime.
            if (aml.getServiceAudioStartTime() != 0) {
                System.out.println("Set Audio Total Time : ");
                aml.setServiceAudioTotalTime(aml.getServiceAudioStartTime(), System.currentTimeMillis());
            }
            System.out.println("setShareAudioStop command: " + NetModuleWrapper.StreamType.COMMAND);
            viewerAgentJNA.SendCommand(104, Pointer.NULL);
        }
    }

    /**
     * Only acts when enabled is true, and false does nothing. It issues native command 8 with no
     * parameters; attendees are told separately by setHostCloseMeeting.
     */
    public void closeMeeting(boolean enabled) {
        if (enabled) {
            System.out.println("set Close Meeting command: " + NetModuleWrapper.StreamType.COMMAND);
            viewerAgentJNA.SendCommand(8, Pointer.NULL);
            System.out.println("Close Meeting...");
        }
    }

    /**
     * Fills a KICKOUT_in structure with the attendee id and passes it as the parameter of native
     * command 18; setHostKickOutAttendee sends the network notice to the attendee.
     */
    public void kickClientOut(boolean enabled, int senderId) {
        if (enabled) {
            System.out.println("Kick Client Out command: " + NetModuleWrapper.StreamType.COMMAND);
            IMmeetingJNA.KICKOUT_in objVncPara = new IMmeetingJNA.KICKOUT_in();
            objVncPara.nSenderID = senderId;
            viewerAgentJNA.SendCommand(18, objVncPara);
        }
    }

    /**
     * True issues native command 24 and false issues command 25, neither with parameters.
     */
    public void setAudioMuteOrSpeek(boolean enabled) {
        if (enabled) {
            System.out.println("Set Audio Speek command: " + NetModuleWrapper.StreamType.COMMAND);
            viewerAgentJNA.SendCommand(24, Pointer.NULL);
        } else {
            System.out.println("Set Audio Mute command: " + NetModuleWrapper.StreamType.COMMAND);
            viewerAgentJNA.SendCommand(25, Pointer.NULL);
        }
    }

    /**
     * Issues native command 100 with no parameters; nothing is returned to the caller.
     */
    public void readAudioDev() {
        System.out.println("ReadAudioDev command: " + NetModuleWrapper.StreamType.COMMAND);
        viewerAgentJNA.SendCommand(100, Pointer.NULL);
    }

    /**
     * Starts or stops local desktop sharing and tells every other attendee. Starting passes one
     * AGENT_START_in carrying the presenter id to native commands 30 and then 15, while stopping
     * issues command 17. The broadcast payload is {START or STOP, presenter id}, for example
     * {0x31, 4} for presenter 4.
     */
    public void setShareDesktop(int presenterId, boolean enabled) {
        byte[] btBuffer = new byte[2];
        btBuffer[0] = enabled ? SHARE_DESKTOP_START : SHARE_DESKTOP_STOP;
        // Narrowed to one byte, so only the low 8 bits of the id are sent.
        btBuffer[1] = (byte) presenterId;

        if (enabled) {
            IMmeetingJNA.AGENT_START_in objVncPara = new IMmeetingJNA.AGENT_START_in();
            objVncPara.nServerID = presenterId;
            viewerAgentJNA.SendCommand(30, objVncPara);
            viewerAgentJNA.SendCommand(15, objVncPara);

        } else {
            viewerAgentJNA.SendCommand(17, Pointer.NULL);
        }
        // getAllAttendee is computed again for the log lines below, so they show the list as it
        // stands at logging time.
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, getAllAttendee(), btBuffer, btBuffer.length);
        System.out.println("setShareDesktop command: " + NetModuleWrapper.StreamType.COMMAND);
        System.out.println("getAllAttendee(): " + getAllAttendee());
        System.out.println("btBuffer[0]: " + btBuffer[0]);
        System.out.println("btBuffer[1]: " + btBuffer[1]);
    }

    /**
     * Relays a presenter's sharing state to attendees other than the presenter and self, with no
     * native call; setClientMessage uses it when an attendee's VNC server starts or stops.
     */
    public void setPresenterShareDesktop(int presenterId, boolean enabled) {
        byte[] btBuffer = new byte[2];
        btBuffer[0] = enabled ? SHARE_DESKTOP_START : SHARE_DESKTOP_STOP;
        btBuffer[1] = (byte) presenterId;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, getOthersAttendee(presenterId), btBuffer, btBuffer.length);
        System.out.println("setShareDesktop command: " + NetModuleWrapper.StreamType.COMMAND);
        // Values go to stdout and, through WriteLogFile, to the log file; the receiver list is
        // rebuilt for each log call.
        WriteLogFile.writeLog2File("getAllAttendee(): " + getOthersAttendee(presenterId));
        System.out.println("getAllAttendee(): " + getOthersAttendee(presenterId));
        System.out.println("btBuffer[0]: " + btBuffer[0]);
        WriteLogFile.writeLog2File("btBuffer[0]: " + btBuffer[0]);
        System.out.println("btBuffer[1]: " + btBuffer[1]);
        WriteLogFile.writeLog2File("btBuffer[1]: " + btBuffer[1]);
    }

    /**
     * Sends a three-byte request only to the presenter: ATTENDEE_ASK_OPER or ATTENDEE_STOP_OPER,
     * then the presenter id and the requesting sender id, each narrowed to a byte. For example,
     * {0x53, 4, 9} is sent when attendee 9 asks presenter 4. The receiving setClientMessage reads
     * only the first byte for these codes.
     */
    public void setAskCoeditToPresenter(int presenterId, boolean enabled, int isenderId) {
        String strReceiver = "";
        strReceiver = presenterId + "/";
        byte[] btBuffer = new byte[3];
        btBuffer[0] = enabled ? ATTENDEE_ASK_OPER : ATTENDEE_STOP_OPER;
        btBuffer[1] = (byte) presenterId;
        btBuffer[2] = (byte) isenderId;
        NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.COMMAND, strReceiver, btBuffer, btBuffer.length);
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
