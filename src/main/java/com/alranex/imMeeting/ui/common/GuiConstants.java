/*
 * Collects shared user-interface constants in one interface: two enums that name colors and images
 * by key, a few fixed layout sizes, and an array of chat icon locations resolved from the
 * classpath. The enums carry only names and declaration order, with no color or image data of
 * their own. The integer sizes are compile-time constants. The URL array is filled once, when the
 * interface is first initialized.
 */
package com.alranex.imMeeting.ui.common;

import java.net.URL;

/**
 * Fields in an interface are implicitly public, static and final, so the modifiers written below
 * add nothing, and any class implementing the interface sees every constant by its simple name.
 */
public interface GuiConstants {
    /**
     * Each key's ordinal follows declaration order, so inserting a key in the middle shifts the
     * ordinal of every key after it, while appending at the end leaves existing ordinals
     * unchanged.
     */
    enum DefinedColor{
        GradientLightBlue1,
        GradientLightBlue2,
        GradientDarkBlue1,
        GradientDarkBlue2,
        DefaultBackground,
        BORDER_DARK,
        GridBackgroundForNumber,
        EvenGridBackground,
        OddGridBackground,
        AssistenceSeparator;
    }

    /**
     * Image keys are grouped loosely by area: general icons, window and paging controls,
     * per-action button states, request buttons, status icons, background tiles, assistance
     * actions and attendee-tree icons.
     */
    enum DefinedImage{
        ADD_CONTACT_ICON,
        BLOCK_SOMEONE_ICON,
        UNBLOCK_SOMEONE_ICON,
        ACTION_ALL_VOICE_ON,
        ASSISTANCE_BACKGROUND,
        SignIn_BACKGROUND,
        DOLLAR_SIGN,
        INFO_SIGN,
        MEETING_ATTENDEE,
        ACTION_RAISE_HAND_SPEAK,
        ACTION_LOWER_HAND_SPEAK,
        ACTION_RAISE_HAND_CONTROL,
        ACTION_LOWER_HAND_CONTROL,
        ACTION_RAISE_HAND_PRESENT,
        ACTION_LOWER_HAND_PRESENT,
        CHAT,
        CHAT_MOOD,
        CHAT_FONT,
        AUDIO_VIDEO,
        AV_ON,
        AV_OFF,
        ICON_MIC,
        ICON_SPEAKER,
        ABOUT_LOGO,
        LARGE_LOGO,
        VNC_SHARE_DESKTOP,
        VNC_STOP_SHARE_DESKTOP,
        VNC_REFRESH,
        VNC_CLOSE_MEETING,
        VNC_SHARE_SPEAK, 
        VNC_SHARE_COEDIT,
        VNC_PLAY_VEDIO,
        WRITE_SERVER_RECORD,
        STOP_THIS_SERVICE,
        VNC_NORMAL_WINDOW,
        DateAndEvent,
        Assignment,
        APPLICATION_LOGO,
        APPLICATION_LOGO_OFFLINE,
        APPLICATION_LOGO_LARGE,
        NOTICE_ICON,
        LOGO_ICON,
        
        /**
         * Navigation and window-control images, followed by invitation and speaking actions.
         */
        PREVIOUS,
        NEXT,
        CLOSE,
        MIN,
        SPEAK_TO_SOME_ONE,
        SEND_EMAIL_INVITE,

        INVITEATTENDEE,
        LABELICON,
        BLOCKICON,
        INVITE_BTN        ,
        ALL_MUTE          ,
        ALL_SPEAK         ,
        MEETING_MINUTES   ,
        HOST_ICON         ,
        ENABLE_SPEAK_BTN  ,
        DISABLE_SPEAK_BTN ,
        /**
         * Each permission button comes as an enable, disable and default triple, for speaking,
         * co-editing, video playing, presenting and removing an attendee.
         */
        DEFAULT_SPEAK_BTN ,
        ENABLE_COEDIT_BTN , 
        DISABLE_COEDIT_BTN, 
        DEFAULT_COEDIT_BTN,
        ENABLE_PLAYVEDIO_BTN ,
        DISABLE_PLAYVEDIO_BTN,
        DEFAULT_PLAYVEDIO_BTN,
        ENABLE_PRESENTER_BTN ,
        DISABLE_PRESENTER_BTN,
        DEFAULT_PRESENTER_BTN,
        ENABLE_KICKOUT_BTN ,
        DISABLE_KICKOUT_BTN,
        DEFAULT_KICKOUT_BTN,
        
        /**
         * Request buttons pair a start image with a matching stop image for each permission.
         */
        ASK_SPEAK_BTN, 
        ASK_SPEAK_STOP_BTN,
        ASK_COEDIT_BTN,
        ASK_COEDIT_STOP_BTN,
        ASK_PRESENTER_BTN,
        ASK_PRESENTER_STOP_BTN,
        
        SUPPORTER_ONLINE_STATUS,
        SUPPORTER_OFFLINE_STATUS,
        SUPPORTER_FULLLINE_STATUS,
 
        /**
         * Status images come in enable, disable and wait triples, one triple per permission kind,
         * in the same order as the request buttons above, except that the playing triple comes
         * last.
         */
        ENABLE_SPEAK_STATUS,
        DISABLE_SPEAK_STATUS,
        WAIT_SPEAK_STATUS,
        
        ENABLE_COEDIT_STATUS,
        DISABLE_COEDIT_STATUS,
        WAIT_COEDIT_STATUS,

        ENABLE_PRESENTER_STATUS,
        DISABLE_PRESENTER_STATUS,
        WAIT_PRESENTER_STATUS,
        
        ENABLE_PLAYVEDIO_STATUS,
        DISABLE_PLAYVEDIO_STATUS,
        WAIT_PLAYVEDIO_STATUS,
        
        /**
         * Background tiles are split into two families by their BK28 and BK32 suffixes; the BK28
         * family has seven states and the BK32 family has three.
         */
        X_STATE_KICKOUT_BK28,
        X_STATE_DISABLED_BK28,
        X_STATE_ENABLED_BK28,
        X_STATE_WAIT_BK28,
        X_STATE_MOUSEOVER_BK28,
        X_STATE_MOUSEDOWN_BK28,
        X_STATE_TRANSPARENT_BK28,
        
        X_STATE_MOUSEOVER_BK32,
        X_STATE_MOUSEDOWN_BK32,
        X_STATE_MOUSEOUT_BK32,
        
        ASSISTANCE_INVITE,
        ASSISTANCE_SHARE_DESKTOP,
        ASSISTANCE_CO_EDIT,
        ASSISTANCE_MIC,
        ASSISTANCE_PRESENTER,
        
        PAD_DRAGGER,
        
        CAMERA_DETECTION,
        
        /**
         * Attendee-tree keys cover contact group headers, online and offline variants per contact
         * source, and row actions.
         */
        CHOOSE_ATTENDEE_TREE_ALLCONTACTS,
        CHOOSE_ATTENDEE_TREE_MSN_CONTACTS,
        CHOOSE_ATTENDEE_TREE_ZHUIBAR_CONTACTS,
        
        CHOOSE_ATTENDEE_TREE_ZHUIBAR_OFFLINE,  
        CHOOSE_ATTENDEE_TREE_MSN_OFFLINE,  
        CHOOSE_ATTENDEE_TREE_MSN_ONLINE,  
        CHOOSE_ATTENDEE_TREE_IMMEETING_CONT_ICON, 
        CHOOSE_ATTENDEE_TREE_SKYPE_CONT_ICON, 
        CHOOSE_ATTENDEE_TREE_OTHERS_CONT_ICON, 
        CHOOSE_ATTENDEE_TREE_IMMEETING_CONT_ONLINE_ICON,
        CHOOSE_ATTENDEE_TREE_IMMEETING_CONT_OFFLINE_ICON,
        CHOOSE_ATTENDEE_TREE_SKYPE_CONT_ONLINE_ICON,
        CHOOSE_ATTENDEE_TREE_SKYPE_CONT_OFFLINE_ICON,
        CHOOSE_ATTENDEE_TREE_EMAIL_SEND, 
        CHOOSE_ATTENDEE_TREE_ZHUIBAR_VISIT,              
        CHOOSE_ATTENDEE_TREE_MSN_MEETING_NOW,
        
        MESSAGEBOX_NOTICE,
    }
    
    /**
     * Layout sizes shared across panels and dialogs; the two dialog widths differ, with 400 for
     * the choose dialog and 370 for other dialogs.
     */
    public static final int PANEL_DIVIDER_SIZE = 1;
    public static final int DASHBOARD_WIDTH = 325;
    public static final int DASHBOARD_TITLE_HEIGHT = 26;
    public static final int CHOOSE_DIALOG_MIN_WIDTH = 400;
    public static final int DIALOG_MIN_WIDTH = 370;
    public static final int DIALOG_TITLE_HEIGHT = 28;
    
    /**
     * Each entry is resolved once through Class.getResource when the interface is initialized. A
     * path starting with a slash is looked up from the classpath root, and a missing file leaves
     * null in that slot rather than throwing. The array order fixes each icon's index, from 0 for
     * icon_cool to 22 for icon_wink, 23 entries in all.
     */
    public static final URL[] URL_CHAT_ICONS = {  	
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_cool.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_arrow.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_biggrin.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_confused.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_cry.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_eek.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_evil.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_exclaim.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_frown.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_idea.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_lol.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_mad.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_mrgreen.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_neutral.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_question.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_razz.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_redface.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_rolleyes.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_sad.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_smile.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_surprised.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_twisted.gif"),
    	GuiConstants.class.getResource("/com/alranex/resource/chatIcon/icon_wink.gif"),
	};
}
