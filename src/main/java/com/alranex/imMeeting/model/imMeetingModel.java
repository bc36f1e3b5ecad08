/*
 * Acts as the shared entry point for the meeting models. One instance, created under
 * synchronization, holds the deployment location that selects which server URLs the four URL
 * getters return. It also holds a web-start flag, a restart parameter, optional localization
 * Properties, and lazily filled references to the time, meeting-info, attendee, chat and audio
 * models. Other models reach each other through it: chat resolves sender names through
 * getAttendeeModel, and the meeting-info model reads its default subject through getProperty.
 */
package com.alranex.imMeeting.model;

import com.alranex.jna.NetModuleDefinition;

import java.util.Properties;

public class imMeetingModel implements NetModuleDefinition {

    /**
     * Only the web and meeting URL prefixes are public; the join and download prefixes are
     * reachable only through the location-based getters.
     */
    public static final String IM_MEETING_WEB_URL_ShangHai = "http://www.videoconf.example/";
    public static final String IM_MEETING_WEB_URL_Taipei = "http://test.videoconf.example/";
    
    private static final String reAtteShangHaiURL = "http://www.videoconf.example/im_intro.php?jn=";
    private static final String reAtteTaipeiURL = "http://test.videoconf.example/im_intro.php?jn=";
    
    private static final String downloadShangHaiUrl = "http://www.videoconf.example/web_start/dl_jmf/";
    private static final String downloadTaipeiUrl = "http://test.videoconf.example/web_start/dl_jmf/";
    
    public static final String IM_MEETING_URL_ShangHai = "http://www.videoconf.example/web_start/meeting_mpc.php?";
    public static final String IM_MEETING_URL_Taipei = "http://test.videoconf.example/web_start/meeting_mpc.php?";
    
    // Singleton instance, created on first use
    public static synchronized imMeetingModel getInstance() {
        if (_instance == null) {
            _instance = new imMeetingModel();
        }
        return _instance;
    }
    private static imMeetingModel _instance = null;
    private boolean webStart = false ;

    public void setWebStart(boolean b) {
        webStart = b;
    }
    public boolean isWebStart() {
        return webStart;
    }
    
    public enum DeployLocation {
        ShangHai,TestServer,Alranex
    }
    
    private DeployLocation deployLocation;
    public void setDeployLocation(DeployLocation deployLocation) {
        this.deployLocation = deployLocation;
    }
    
    public DeployLocation getDeployLocation() { return deployLocation; }
    
    public String getImMeetingWebUrl() {
        // Switching on a null enum throws NullPointerException, so setDeployLocation must be
        // called first. Alranex falls to default and gets "". The same holds for the three URL
        // getters below.
        switch( getDeployLocation() ) {
            case ShangHai :
                return IM_MEETING_WEB_URL_ShangHai;
            case TestServer :
                return IM_MEETING_WEB_URL_Taipei;
            default:     
               return ""; 
        }
    }
    
    /**
     * The returned prefix ends with an open query parameter, so a caller appends its value
     * directly.
     */
    public String getJoinInUrl() {
        switch (getDeployLocation()) {

            case ShangHai:
                return reAtteShangHaiURL;
            case TestServer:
                return reAtteTaipeiURL;

            default:

                return "";
        }
        
    }
    public String getDownloadUrl() {
        switch (getDeployLocation()) {

            case ShangHai:
                return downloadShangHaiUrl;
            case TestServer:
                return downloadTaipeiUrl;

            default:

                return "";
        }
        
        
    }
    /**
     * The returned prefix ends with "?", so a caller appends query parameters to it.
     */
    public String getImMeetingUrl() {
        switch( getDeployLocation() ) {
            case ShangHai :
                return IM_MEETING_URL_ShangHai;
            case TestServer :
                return IM_MEETING_URL_Taipei;
            default:     
               return ""; 
        }
    }
    
    private String restartParameter = "";
    public void setRestartParameter(String restartParameter) {
        this.restartParameter = restartParameter;
    }
    public String getRestartParameter() {
        return restartParameter;
    }

    // TimeElapsed Model
    private TimeModel _mdlTimeElapsed = null;

    /**
     * Unlike the attendee, chat and audio getters, this builds its own instance rather than
     * fetching a shared one. setTimeModel can replace it, and passing null makes the next call
     * build a new one.
     */
    public TimeModel getTimeModel() {
        if (_mdlTimeElapsed == null) {
            System.out.println("Create TimeModel Here........");
            _mdlTimeElapsed = new TimeModel();
        }
        return _mdlTimeElapsed;
    }

    public void setTimeModel(TimeModel tml) {
        _mdlTimeElapsed = tml;
    }
    
    // Command information model...
    public CommandInfoModel getCommandInfoModel() {
        // Not cached here: each call asks CommandInfoModel for its instance.
        return CommandInfoModel.getInstance();
    }
    
    // Meeting Information Model...
    private MeetingInfoModel _mdlMeetingInfo = null;
    public MeetingInfoModel getMeetingInfoModel() {
        // The MeetingInfoModel constructor calls getInstance again; the singleton already exists
        // by then, so it receives this same object.
        if( _mdlMeetingInfo == null )
            _mdlMeetingInfo = new MeetingInfoModel();
        return _mdlMeetingInfo;
    }
    
    // Attendee Model...
    private AttendeeModel _mdlAttendee = null;
    public AttendeeModel getAttendeeModel() {
        // Caches the first object AttendeeModel.getInstance returns and hands it out from then on.
        if( _mdlAttendee == null )
            _mdlAttendee = AttendeeModel.getInstance();
        return _mdlAttendee;
        
    }
    
    // Chatting Model
    private ChatModel _mdlChat = null;
    public ChatModel getChatModel() {
        if( _mdlChat == null )
            _mdlChat = ChatModel.getInstance();
        return _mdlChat;
    }
    
    // Audio Model
    private AudioModel _mdlAudio = null;
    public AudioModel getAudioModel() {
        if (_mdlAudio == null) {
            _mdlAudio = AudioModel.getInstance();
        }
        return _mdlAudio;
    }
    
    // localization model
    private Properties _properties = null;

    private Properties getProperties() {
        return _properties;
    }

    public void setProperties(Properties prop) {
        _properties = prop;
    }

    /**
     * Without Properties the key itself is returned, so untranslated text shows the key. With
     * Properties set, a missing key yields null.
     */
    public String getProperty(String key) {
        if (getProperties() != null) {
            return _properties.getProperty(key);
        }
        return key;
    }
    
    
}
