/*
 * Maps enum keys to concrete Swing styling objects: fonts built from a name, size and style flags,
 * colors from fixed RGB triples, and icons loaded from classpath resources. Each method is a
 * stateless static factory that returns a new object on every call, so callers get independent
 * instances and nothing is cached. Color lookups fall back to white and image lookups to null for
 * any constant without its own case, so a new enum constant needs a case here or callers will get
 * those fallbacks.
 */
package com.alranex.imMeeting.ui.common;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;

/**
 * Carries no fields or instance state; every lookup is static and can be called without creating a
 * GuiSetup.
 */
public class GuiSetup implements GuiConstants {
	/**
	 * Creates font.
	 * 
	 * @param fontname
	 *            a font name.
	 * @param size
	 *            a font size.
	 * @return a object of font.
	 */
	public static Font createFont(String fontname, int size) {
		// The style is fixed to Font.PLAIN; size is the point size passed straight to the Font
		// constructor, and the font name is not checked here, so resolving an unknown family name
		// is left to the Font class.
		return new Font(fontname, Font.PLAIN, size);
	}

	/**
	 * Creates font.
	 * 
	 * @param fontname
	 *            a font name.
	 * @param size
	 *            a font size.
	 * @param bBold
	 *            Indicate whether the font is a bold font.
	 * @param bItalic
	 *            Indicate whether the font is a italic font.
	 * @return a object of font.
	 */
	public static Font createFont(String fontname, int size, boolean bBold,
			boolean bItalic) {
		// Font.PLAIN is 0, BOLD is 1 and ITALIC is 2, so adding them acts like a bitwise OR: bold
		// only gives 1 + 0 = 1, italic only 0 + 2 = 2, both 1 + 2 = 3 (BOLD | ITALIC), and neither
		// gives 0 (PLAIN).
		int style = (bBold ? Font.BOLD : Font.PLAIN)
				+ (bItalic ? Font.ITALIC : Font.PLAIN);
		return new Font(fontname, style, size);
	}

	/**
	 * Gets a specified color in the enumeration.
	 * 
	 * @param c
	 *            the specified color in the enumeration.
	 * @return the specified color in the GUI constants of enumeration type.
	 */
	public static Color getDefinedColor(DefinedColor c) {
		// Switching on a null enum reference throws NullPointerException before any case is
		// tested, so c must not be null. A new Color is built on each call, so results should be
		// compared with equals rather than ==.
		switch (c) {
		// The four gradient entries are neutral grays with equal red, green and blue;
		// GradientLightBlue1 and GradientDarkBlue2 both yield 89, 89, 89, so they compare equal
		// even though they are separate constants.
		case GradientLightBlue1:
			return new Color(89, 89, 89);
		case GradientLightBlue2:
			return new Color(63, 63, 63);
		case GradientDarkBlue1:
			return new Color(127, 127, 127);
		case GradientDarkBlue2:
			return new Color(89, 89, 89);

		// DefaultBackground is pure black; the other entries are fixed RGB triples with no alpha
		// argument, so every returned Color, including the white fallback, is fully opaque.
		case DefaultBackground:
			return new Color(0, 0, 0);
		case BORDER_DARK:
			return new Color(120, 136, 129);
		case GridBackgroundForNumber:
			return new Color(233, 243, 246);
		case EvenGridBackground:
			return new Color(242, 242, 242);
		case OddGridBackground:
			return new Color(244, 252, 254);
		case AssistenceSeparator:
			return new Color(210, 218, 229);
		// Any DefinedColor constant without its own case falls back to white rather than failing,
		// including constants added to the enum later.
		default:
			return Color.WHITE;
		}
	}

	/**
	 * Gets a specified image in the enumeration.
	 * 
	 * @param img
	 *            the specified image in the enumeration.
	 * @return the specified image in the GUI constants of enumeration type.
	 */
	public static ImageIcon getDefinedImage(DefinedImage img) {
		// Every case resolves an absolute classpath name (leading slash) through
		// GuiSetup.class.getResource, so the file is looked up from the classpath root rather than
		// from this class's package, and getResource returns null when no such resource exists. A
		// fresh ImageIcon is built on every call. Switching on a null img throws
		// NullPointerException.
		switch (img) {
		// Folder names differ between cases: images, image, icons and logo_ico are separate
		// directories, so APPLICATION_LOGO reads images/logo.png while ABOUT_LOGO reads
		// image/logo1.png.
		case APPLICATION_LOGO:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/logo.png"));
		case APPLICATION_LOGO_OFFLINE:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/logo_ico/logo_support_offline.gif"));
		case APPLICATION_LOGO_LARGE:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/logo_large.png"));
		case ACTION_ALL_VOICE_ON:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/image/actionAllToSpeak.png"));
		// ASSISTANCE_BACKGROUND and SignIn_BACKGROUND load the same im_bg_large.png, so replacing
		// that file changes both backgrounds.
		case ASSISTANCE_BACKGROUND:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/image/im_bg_large.png"));
		case SignIn_BACKGROUND:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/image/im_bg_large.png"));
		case DOLLAR_SIGN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/image/iconDollarSign.png"));
		case INFO_SIGN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/image/panelIconMeetingInfo.png"));
		case MEETING_ATTENDEE:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/image/panelIconAttendee.png"));
		case ACTION_RAISE_HAND_SPEAK:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/image/actionVoiceRaiseHand.png"));
		case ACTION_LOWER_HAND_SPEAK:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/image/actionVoiceLowerHand.png"));
		case ACTION_RAISE_HAND_CONTROL:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/image/actionControlRaiseHand.png"));
		case ACTION_LOWER_HAND_CONTROL:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/image/actionControlLowerHand.png"));
		case ACTION_RAISE_HAND_PRESENT:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/image/actionPresentRaiseHand.png"));
		case ACTION_LOWER_HAND_PRESENT:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/image/actionPresentLowerHand.png"));
		case CHAT:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/image/panelIconChat.png"));
		// The extension is part of each resource name and varies from case to case (.gif here,
		// .png around it), so converting a file to another format means changing its string here
		// as well.
		case CHAT_MOOD:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/image/chatMood.gif"));
		case CHAT_FONT:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/image/chatFont.png"));
		case AUDIO_VIDEO:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/image/panelIconAV.png"));
		case AV_ON:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/image/on.png"));
		case AV_OFF:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/image/off.png"));
		case ICON_MIC:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/image/iconMic.png"));
		case ICON_SPEAKER:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/image/iconSpeaker.png"));
		case ABOUT_LOGO:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/image/logo1.png"));
		case LARGE_LOGO:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/image/logoLarge.png"));
		// NOTICE_ICON reads image/notice.png, while MESSAGEBOX_NOTICE at the end reads
		// images/notice.png; the two are separate resources that share a file name.
		case NOTICE_ICON:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/image/notice.png"));
		case LOGO_ICON:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/image/logo_orange.png"));
		case PREVIOUS:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/image/privious.png"));
		// NEXT reads image/next.png, while CHOOSE_ATTENDEE_TREE_EMAIL_SEND reads images/next.png,
		// so the two can be changed independently.
		case NEXT:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/image/next.png"));
		case CLOSE:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/icons/support_close.gif"));
		case MIN:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/images/mini.png"));

		case SPEAK_TO_SOME_ONE:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/icons/call_start.gif"));
		case SEND_EMAIL_INVITE:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/icons/send_invite.gif"));
		case INVITEATTENDEE:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/icons/add.png"));
		case LABELICON:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/icons/arrow_red.gif"));
		case ADD_CONTACT_ICON:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/icons/add_contact.png"));
		case BLOCK_SOMEONE_ICON:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/icons/block_someone.png"));
		case UNBLOCK_SOMEONE_ICON:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/icons/unblock_someone.png"));
		case BLOCKICON:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/image/blocked.gif"));
		// The VNC_ cases read from the vnc folder, which also supplies the DateAndEvent and
		// Assignment icons below.
		case VNC_SHARE_DESKTOP:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/vnc/share_desktop.png"));
		case VNC_CLOSE_MEETING:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/vnc/close.gif"));
		case VNC_SHARE_SPEAK:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/vnc/shareSpeak.png"));
		case VNC_SHARE_COEDIT:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/vnc/co_edit_green.gif"));
		case VNC_PLAY_VEDIO:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/vnc/vedio_on.png"));
		case VNC_STOP_SHARE_DESKTOP:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/vnc/stop_sharing.png"));
		case VNC_REFRESH:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/vnc/reflash.png"));
		case WRITE_SERVER_RECORD:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/logo_ico/write_server_record.gif"));
		case STOP_THIS_SERVICE:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/logo_ico/support_remove.gif"));

		case VNC_NORMAL_WINDOW:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/vnc/normal_window.png"));
		case DateAndEvent:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/vnc/calendar.gif"));
		case Assignment:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/vnc/my_request.gif"));

		// HOST_ICON comes from dashboard/attendee and the host buttons come from
		// dashboard/attendee/host; each button has ENABLE, DISABLE and DEFAULT variants.
		case HOST_ICON:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host.png"));
		case ENABLE_SPEAK_BTN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/speak_mouseover.png"));
		case DISABLE_SPEAK_BTN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/speak_stop.png"));
		case DEFAULT_SPEAK_BTN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/speak.png"));
		case ENABLE_COEDIT_BTN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/coedit_mouseover.gif"));
		case DISABLE_COEDIT_BTN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/co_edit_disable.gif"));
		case DEFAULT_COEDIT_BTN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/coedit_stop.gif"));
		// All three PLAYVEDIO button states load the same host/vedio_on.png, so the icon does not
		// change with the state; the three KICKOUT states below likewise share kickout.png.
		case ENABLE_PLAYVEDIO_BTN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/vedio_on.png"));
		case DISABLE_PLAYVEDIO_BTN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/vedio_on.png"));
		case DEFAULT_PLAYVEDIO_BTN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/vedio_on.png"));
		case ENABLE_KICKOUT_BTN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/kickout.png"));
		case DISABLE_KICKOUT_BTN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/kickout.png"));
		case DEFAULT_KICKOUT_BTN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/kickout.png"));
		case ENABLE_PRESENTER_BTN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/presenter_mouseover.png"));
		case DISABLE_PRESENTER_BTN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/presenter_stop.png"));
		case DEFAULT_PRESENTER_BTN:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/presenter.png"));
		// These bullet file names contain a hyphen and parentheses, which are part of the resource
		// name and must stay exactly as packaged.
		case SUPPORTER_ONLINE_STATUS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/icons/bullet_on-(2).gif"));
		case SUPPORTER_OFFLINE_STATUS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/icons/bullet_off-(2).gif"));
		case SUPPORTER_FULLLINE_STATUS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/icons/bullet_busy-(2).gif"));
		// Status icons read from dashboard/attendee/attendee, a different folder from the host
		// buttons, and use ENABLE, DISABLE and WAIT variants instead of DEFAULT.
		case ENABLE_SPEAK_STATUS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/attendee/speak_enable.png"));
		case DISABLE_SPEAK_STATUS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/attendee/speak_disable.png"));
		case WAIT_SPEAK_STATUS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/attendee/speak_waiting.png"));
		case ENABLE_COEDIT_STATUS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/attendee/coedit_mouseover.gif"));
		// DISABLE_COEDIT_STATUS and WAIT_COEDIT_STATUS both load coedit_stop.gif, so those two
		// states show the same icon.
		case DISABLE_COEDIT_STATUS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/attendee/coedit_stop.gif"));
		case WAIT_COEDIT_STATUS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/attendee/coedit_stop.gif"));
		case ENABLE_PRESENTER_STATUS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/attendee/presenter_enable.png"));
		case DISABLE_PRESENTER_STATUS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/attendee/presenter_disable.png"));
		case WAIT_PRESENTER_STATUS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/attendee/presenter_waiting.png"));
		// The PLAYVEDIO status cases read host/vedio_on.png, the same file the PLAYVEDIO buttons
		// use, so all six of those constants share one image.
		case ENABLE_PLAYVEDIO_STATUS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/vedio_on.png"));
		case DISABLE_PLAYVEDIO_STATUS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/vedio_on.png"));
		case WAIT_PLAYVEDIO_STATUS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/dashboard/attendee/host/vedio_on.png"));
		// X_STATE images come from common/image/XStateButton; the BK28 set uses plain state names,
		// the BK32 set below uses files prefixed 32x32, and only the BK32 set has a mouseout
		// image.
		case X_STATE_KICKOUT_BK28:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/common/image/XStateButton/red.png"));
		case X_STATE_DISABLED_BK28:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/common/image/XStateButton/disable.png"));
		case X_STATE_ENABLED_BK28:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/common/image/XStateButton/enable.png"));
		case X_STATE_WAIT_BK28:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/common/image/XStateButton/waiting.png"));

		case X_STATE_MOUSEOVER_BK28:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/common/image/XStateButton/mouseover.png"));
		case X_STATE_MOUSEDOWN_BK28:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/common/image/XStateButton/mousedown.png"));
		case X_STATE_TRANSPARENT_BK28:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/common/image/XStateButton/transparent.png"));

		case X_STATE_MOUSEOVER_BK32:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/common/image/XStateButton/32x32mouseover.png"));
		case X_STATE_MOUSEDOWN_BK32:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/common/image/XStateButton/32x32mousedown.png"));
		case X_STATE_MOUSEOUT_BK32:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/common/image/XStateButton/32x32mouseout.png"));
		case ASSISTANCE_INVITE:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/assistance/lIconInvite.png"));
		case ASSISTANCE_SHARE_DESKTOP:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/assistance/lIconShareDesktop.png"));
		case ASSISTANCE_CO_EDIT:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/assistance/lIconCoEdit.png"));
		case ASSISTANCE_MIC:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/assistance/lIconMic.png"));
		case ASSISTANCE_PRESENTER:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/assistance/lIconPresenter.png"));
		case PAD_DRAGGER:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/pad/move_bl.png"));
		case CAMERA_DETECTION:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/image/cam_detect.png"));
		// ALLCONTACTS, IMMEETING_CONT_ICON, IMMEETING_CONT_ONLINE_ICON and MSN_MEETING_NOW all
		// load images/logo-orange.gif, which is a different file from the image/logo_orange.png
		// used by LOGO_ICON; the SKYPE icon and online cases likewise share skype.gif.
		case CHOOSE_ATTENDEE_TREE_ALLCONTACTS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/logo-orange.gif"));
		case CHOOSE_ATTENDEE_TREE_MSN_CONTACTS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/msn.gif"));
		// ZHUIBAR_CONTACTS and ZHUIBAR_VISIT use a file name containing a space, logo blue.gif,
		// which must match the packaged name exactly.
		case CHOOSE_ATTENDEE_TREE_ZHUIBAR_CONTACTS:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/logo blue.gif"));
		case CHOOSE_ATTENDEE_TREE_ZHUIBAR_OFFLINE:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/zb_offline.gif"));
		case CHOOSE_ATTENDEE_TREE_MSN_OFFLINE:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/msn_offline.gif"));
		case CHOOSE_ATTENDEE_TREE_MSN_ONLINE:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/msn_online.gif"));
		case CHOOSE_ATTENDEE_TREE_IMMEETING_CONT_ICON:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/logo-orange.gif"));
		case CHOOSE_ATTENDEE_TREE_SKYPE_CONT_ICON:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/skype.gif"));
		case CHOOSE_ATTENDEE_TREE_OTHERS_CONT_ICON:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/othersContact.gif"));
		case CHOOSE_ATTENDEE_TREE_IMMEETING_CONT_ONLINE_ICON:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/logo-orange.gif"));
		case CHOOSE_ATTENDEE_TREE_IMMEETING_CONT_OFFLINE_ICON:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/im_offline.gif"));
		case CHOOSE_ATTENDEE_TREE_SKYPE_CONT_ONLINE_ICON:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/skype.gif"));
		case CHOOSE_ATTENDEE_TREE_SKYPE_CONT_OFFLINE_ICON:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/skypr_offline.gif"));
		case CHOOSE_ATTENDEE_TREE_EMAIL_SEND:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/images/next.png"));
		case CHOOSE_ATTENDEE_TREE_MSN_MEETING_NOW:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/logo-orange.gif"));
		case CHOOSE_ATTENDEE_TREE_ZHUIBAR_VISIT:
			return new ImageIcon(GuiSetup.class.getResource("/com/alranex/resource/images/logo blue.gif"));
		case MESSAGEBOX_NOTICE:
			return new ImageIcon(GuiSetup.class
					.getResource("/com/alranex/resource/images/notice.png"));
		// Any DefinedImage without its own case returns null instead of an icon, so callers that
		// hand the result to a component or call methods on it must handle null.
		default:
			return null;
		}
	}

}
