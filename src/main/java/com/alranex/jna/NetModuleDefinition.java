/*
 * Holds the integer codes exchanged with the network core module: command ids sent to it, callback
 * command ids it reports back, stream type ids and audio command codes. The groups reuse the same
 * numbers, so a value only has meaning together with the group it is read in; for example, 1 is
 * SET_COMMAND_CALLBACK as a command, CONTACT_IO as a callback id and CHAT_STRM_TYPE as a stream
 * type. Fields of an interface are implicitly public, static and final, so the modifiers written
 * here add nothing.
 */
package com.alranex.jna;

public abstract interface NetModuleDefinition {
    public static final int SET_HOST_IDENTY = 9998;
    public static final int INITIATION = 0;
    public static final int SET_COMMAND_CALLBACK = 1;
    public static final int SET_STREAM_CALLBACK = 2;
    public static final int SET_FRIEND_LIST = 3;
    public static final int OPEN_MEETING = 4;
    public static final int JOIN_MEETING = 5;
    public static final int INVITE_FRIEND = 6;
    public static final int EXIT = 7;
    public static final int CLOSE_METING = 8;
    public static final int NOTIFY_INLINE = 9;
    public static final int MEETING_FAIL = 10;
    public static final int AGENT_INIT = 11;
    public static final int AGENT_START = 12;
    public static final int AGENT_STOP = 13;
    public static final int AGENT_RELEASE = 14;
    public static final int WINVNC_START = 15;
    public static final int AGENT_VIEW_TOGGLE = 16;
    public static final int WINVNC_STOP = 17;
    public static final int KICKOUT_USER = 18;
    public static final int NET_ATTENDEE_PROFILE = 22;
    public static final int DROP_MEETING=23;
    
    public static final int AGENT_START_AUDIO = 20;
    public static final int AGENT_STOP_AUDIO = 24;
    
    public static final int SUPPORTER_REDIRECT_MEETING=21;
    public static final int LOCAL_AUDIO_SPEEK=24;
    public static final int LOCAL_AUDIO_MUTE=25;
     public static final int INVITE_CONFIRM=26;
     
     public static final int NET_BROKEN=39;

     public static final int SET_DIR = 40;
     public static final int SET_LOGIN = 41;
     public static final int SET_LOGOUT = 42;

    public static final int WINVNC_EXEC = 30;
    
    /**
     * This is the callback command id of WTNetCoreModule
     */
    
    public static final int RESPONE_FUNC = 0;
    /**
     * Callback ids come back from the module, so the 0 to 9 values here overlap the request
     * commands above; 3 and 4 have no name in this group.
     */
    public static final int CONTACT_IO = 1;
    public static final int ERROR_MSG = 2;
    public static final int NET_ONLINE = 5;
    public static final int NET_OFFLINE = 6;
    public static final int NET_CONTACTLIST = 7;
    public static final int NET_PROFILE = 8;
    public static final int VNC_CLOSE = 9;
    
    /**
     * This is the streaming type of WTNetCoreModule
     */
    public static final int COMMAND_STRM_TYPE = 0;
    /**
     * Stream types run contiguously from 0 to 8 and label which stream a payload belongs to.
     */
    public static final int CHAT_STRM_TYPE    = 1;
    public static final int AUDIO_STRM_TYPE   = 2;
    public static final int VIDEO_STRM_TYPE   = 3;
    public static final int MSG_STRM_TYPE     = 4;
    public static final int COMMAND_DONE_STRM_TYPE = 5;
    public static final int VNC_STRM_TYPE     = 6;
    public static final int VNC_SERVER_STRM_TYPE = 7;
    public static final int AUX_RESERVE_AND_SO_ON_STRM_TYPE=8;
    
    /**
     * Audio command codes sit at 100 to 104 and 106, clear of the command and stream ranges; 105
     * has no name here.
     */
    public static final int AUDIO_START_SEND = 103;
    public static final int AUDIO_STOP_SEND = 104;
    public static final int AUDIO_DEV_READ_SEND = 100;
    public static final int AUDIO_DEV_SET_SEND = 101;
    public static final int AUDIO_SPEAKER_OLUMN_SET_SEND = 102;
    public static final int AUDIO_MIC_VOLUMN_SET_SEND = 106;
}
