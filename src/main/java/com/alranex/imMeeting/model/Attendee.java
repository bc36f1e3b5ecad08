/*
 * Holds one meeting participant: identity strings, a meeting key, a numeric id, and a single int
 * of status flags that the is/set methods read and write bit by bit. The four- and five-argument
 * constructors fill meeting key, id, name, mail and status, while the shorter ones set only name,
 * id and call number. compareTo puts hosts before everyone else, and goes on to compare names only
 * when the shared static runningOnServerSide flag is true. The ask/allowed boolean pairs for
 * speaking, presenting and coediting sit outside the status word, and withdrawing a request also
 * withdraws the matching permission.
 */
package com.alranex.imMeeting.model;

import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Observable;

/**
 * This class is used to store all attendee informations for a meeting
 * 
 */
public class Attendee extends Observable implements Comparable {

    public static final String ATTENDEE_SEPARATOR = new String(new char[] {});

    public static final int STATUS_ICON_WIDTH = 26;
    public static final int STATUS_ICON_GAP = 3;

    /**
     * Static and mutable, so one assignment changes how compareTo sorts every Attendee in the JVM;
     * while false, only the hosts-first rule applies.
     */
    public static boolean runningOnServerSide = false;

    
    
    /**
     * Starts as an empty string, unlike the other string fields, so getMail returns non-null for
     * attendees built by the shorter constructors.
     */
    private String _mail = "";
    
    private int _bandwidth;
    private String _meetingKey;
    private Socket _socket;
    private DataOutputStream _dos;
    private String _strAttendeeNameId;
    private String _strAttendeeUserName;
    private String _strAttendeeSupportName;
    private String _strAdminEmail;
    private String _strStageName;
    private String _strAttendeeName;
    private String _strCallNumber;
    private String _strAttendeeKey;
    private int _iAttendeeId;

    // bit flags packed into _status
    private static final int MIC_ENABLE_BIT = 1;
    /**
     * Each constant is a distinct power of two, so each flag owns one bit of _status and flags can
     * be combined with | and tested with & on their own.
     */
    private static final int SPEAKING_BIT = 2;
    private static final int HOST_BIT = 4;
    private static final int PRESENTER_BIT = 8;
    private static final int CONTROL_BIT = 16;
    private static final int RAISING_HAND_VOICE_BIT = 32;
    private static final int RAISING_HAND_CONTROL_BIT = 64;
    private static final int RAISING_HAND_PRESENT_BIT = 128;
    private static final int ONLINE_BIT = 256;
    private static final int ANTICIPATIVE_BIT = 512;
    private static final int MIC_READY_BIT = 1024;
    private static final int CAM_READY_BIT = 2048;
    private static final int SHARE_DESKTOP_BIT = 4096;
    private static final int CAM_ENABLE_BIT = 8192;
    private static final int SEND_FILE_BIT = 16384;
    private static final int MIC_ENABLE_BBP_BIT = 32768;
    private String _id;
    /**
     * Packed flags word; for example a status of 260 (256 + 4) means online and host with every
     * other flag clear. The four- and five-argument constructors store it as given.
     */
    private int _status;

    public void setAttendeeNameId(String strNameId) {
	this._strAttendeeNameId = strNameId;
    }

    public String getAttendeeNameId() {
	return this._strAttendeeNameId;
    }

    public void setAttendeeUserName(String strUserName) {
	this._strAttendeeUserName = strUserName;
    }

    public String getAttendeeUserName() {
	return this._strAttendeeUserName;
    }

    public void setAttendeeSupportName(String strSupportName) {
	this._strAttendeeSupportName = strSupportName;
    }

    public String getAttendeeSupportName() {
	return this._strAttendeeSupportName;
    }

    public void setSelfAdminEmail(String strAdminEmail) {
	this._strAdminEmail = strAdminEmail;
    }

    public String getSelfAdminEmail() {
	return this._strAdminEmail;
    }

    public void setStageName(String strStageName) {
	this._strStageName = strStageName;
    }

    public String getStageName() {
	return this._strStageName;
    }

    public void setAttendeeName(String strName) {
	this._strAttendeeName = strName;
    }

    public String getAttendeeName() {
	return this._strAttendeeName;
    }

    public String getAttendeeNameForShow() {
	// Names longer than 12 characters are cut to their first 12 characters plus "...", so
	// "Alexandra Smith" (15 chars) shows as "Alexandra Sm..."; names of 12 or fewer come back
	// unchanged. A null name throws here.
	if (_strAttendeeName.length() > 12) {
	    String attendeeNameDec = _strAttendeeName.substring(0, 12) + "...";
	    return attendeeNameDec;
	}
	return _strAttendeeName;
    }

    public void setCallNumber(String strCallNumber) {
	this._strCallNumber = strCallNumber;
    }

    public String getCallNumber() {
	return this._strCallNumber;
    }

    public void setAttendeeKey(String strKey) {
	_strAttendeeKey = strKey;
    }

    public String getAttendeeKey() {
	return _strAttendeeKey;
    }

    public void setAttendeeId(int iAttendeeId) {
	this._iAttendeeId = iAttendeeId;
    }

    public int getAttendeeId() {
	return this._iAttendeeId;
    }

    public String getAttendeePartName(String strName) {
	String strMail = strName;
	String name = "";
	if (!strMail.equals("")) {
	    if (strMail.indexOf("@") > 0) {

		int atIndex = strMail.indexOf("@") > 0 ? strMail.indexOf("@")
			: strMail.length();
		name = strMail.substring(0, atIndex);
	    } else {
		name = strMail;
	    }

	}
	return name;
    }

    /**
     * Uses the same extraction as getAttendeePartName, so both return identical results for the
     * same input.
     */
    public String getHostName(String strName) {
	String strMail = strName;
	String name = "";
	if (!strMail.equals("")) {
	    if (strMail.indexOf("@") > 0) {
		int atIndex = strMail.indexOf("@") > 0 ? strMail.indexOf("@")
			: strMail.length();
		name = strMail.substring(0, atIndex);
	    } else {
		name = strMail;
	    }
	}
	return name;
    }

    public Attendee(String strEmail) {
	this.setAttendeeName(strEmail);

    }

    public Attendee(String strName, String strCallNumber) {
	this.setAttendeeName(strName);
	this.setCallNumber(strCallNumber);
    }

    public Attendee(String strName, int iAttendeeId, String strCallNumber) {
	this.setAttendeeName(strName);
	this.setAttendeeId(iAttendeeId);
	this.setCallNumber(strCallNumber);
    }

    /**
     * Delegates to the five-argument constructor with an empty mail string.
     */
    public Attendee(String meetingKey, String id, String name, int status) {
	this(meetingKey, id, name, "", status);
    }

    public String toString() {

	return this._strAttendeeName;
    }

    public void setMail(String mail) {
	this._mail = mail;
    }

    public Attendee(String meetingKey, String id, String name, String mail,
	    int status) {

	this._meetingKey = meetingKey;
	this._id = id;
	this._strAttendeeName = name;
	this._status = status;
	this._mail = mail;
    }

    /**
     * Takes a raw Object and casts it, so a non-Attendee argument throws ClassCastException unless
     * equals already matched. equals is not overridden in the shown code, so only the same
     * instance returns 0 at this first check.
     */
    public int compareTo(Object obj) {
	if (this.equals(obj)) {
	    return 0;
	}
	// A host sorts before a non-host whatever the names are; two hosts or two non-hosts fall
	// through to the next checks.
	if (this.isHost() && !((Attendee) obj).isHost()) {
	    return -1;
	}
	if (((Attendee) obj).isHost() && !this.isHost()) {
	    return 1;
	}
	// if the compareTo is running on client side, not server side, just
	// consider Host first
	if (!runningOnServerSide) {
	    return 0;
	}

	// Reached only on the server side; on the client side a pair of equal host status returns 0,
	// so their relative order is left to whatever does the sorting. Both names must be non-empty,
	// because charAt(0) throws otherwise.
	String name1 = this.getAttendeeName();
	String name2 = ((Attendee) obj).getAttendeeName();
	// A name is reduced to its surname only when its first character is an upper- or lower-case
	// letter.
	boolean isEng1 = Character.isLowerCase(name1.charAt(0))
		|| Character.isUpperCase(name1.charAt(0));
	boolean isEng2 = Character.isLowerCase(name2.charAt(0))
		|| Character.isUpperCase(name2.charAt(0));
	String[] names1 = name1.split(" ");
	String[] names2 = name2.split(" ");
	// For such names containing a space, only the last space-separated word is kept, so "John
	// Smith" is compared as "Smith". A single-word name, or one starting with a non-letter, is
	// compared whole.
	name1 = (isEng1 && names1.length > 1) ? names1[names1.length - 1]
		: name1;
	name2 = (isEng2 && names2.length > 1) ? names2[names2.length - 1]
		: name2;
	// Compared case-insensitively by upper-casing both: "John Smith" vs "anna Brown" becomes
	// "SMITH" vs "BROWN", a positive result, so anna Brown sorts first.
	return name1.toUpperCase().compareTo(name2.toUpperCase());
    }

    public String getMail() {
	return _mail;
    }

    public int getBandwidth() {
	return _bandwidth;
    }

    public int getStatus() {
	return _status;
    }

    public String getMeetingKey() {
	return _meetingKey;
    }

    public Socket getSocket() {
	return _socket;
    }

    public DataOutputStream getDos() {
	return _dos;
    }

    /**
     * Each is-method tests its own bit; > 0 is enough because every flag lies below the sign bit.
     */
    public boolean isMicEnabled() {
	return (_status & MIC_ENABLE_BIT) > 0;
    }

    public boolean isHost() {
	return (_status & HOST_BIT) > 0;
    }

    public boolean isControlling() {
	return (_status & CONTROL_BIT) > 0;
    }

    public boolean isRaisingHandForControl() {
	return (_status & RAISING_HAND_CONTROL_BIT) > 0;
    }

    public boolean isRaisingHandForPresent() {
	return (_status & RAISING_HAND_PRESENT_BIT) > 0;
    }

    public boolean isOnline() {
	return (_status & ONLINE_BIT) > 0;
    }

    public boolean isAnticipative() {
	return (_status & ANTICIPATIVE_BIT) > 0;
    }

    public boolean isMicReady() {
	return (_status & MIC_READY_BIT) > 0;
    }

    public boolean isCamReady() {
	return (_status & CAM_READY_BIT) > 0;
    }

    public boolean isSharingDesktop() {
	return (_status & SHARE_DESKTOP_BIT) > 0;
    }

    public boolean isCamEnabled() {
	return (_status & CAM_ENABLE_BIT) > 0;
    }

    public boolean isSendingFile() {
	return (_status & SEND_FILE_BIT) > 0;
    }

    public boolean isMicEnabledBBP() {
	return (_status & MIC_ENABLE_BBP_BIT) > 0;
    }

    /**
     * Each set-method ORs its bit in to turn it on, or ANDs with its complement to clear it, and
     * leaves the other flags untouched; for example, with status 5 (mic and host),
     * setMicEnabled(false) gives 4.
     */
    public void setMicEnabled(boolean enabled) {
	_status = enabled ? _status | MIC_ENABLE_BIT : _status
		& ~MIC_ENABLE_BIT;
    }

    public void setHost(boolean enabled) {
	_status = enabled ? _status | HOST_BIT : _status & ~HOST_BIT;
    }

    public void setControlling(boolean enabled) {
	_status = enabled ? _status | CONTROL_BIT : _status & ~CONTROL_BIT;
    }

    public void setRaisingHandForPresent(boolean enabled) {
	_status = enabled ? _status | RAISING_HAND_PRESENT_BIT : _status
		& ~RAISING_HAND_PRESENT_BIT;
    }

    public void setOnline(boolean enabled) {
	_status = enabled ? _status | ONLINE_BIT : _status & ~ONLINE_BIT;
    }

    public void setAnticipative(boolean enabled) {
	_status = enabled ? _status | ANTICIPATIVE_BIT : _status
		& ~ANTICIPATIVE_BIT;
    }

    public void setMicReady(boolean enabled) {
	_status = enabled ? _status | MIC_READY_BIT : _status
		& ~MIC_READY_BIT;
    }

    public void setCamReady(boolean enabled) {
	_status = enabled ? _status | CAM_READY_BIT : _status
		& ~CAM_READY_BIT;
    }

    public void setSharingDesktop(boolean enabled) {
	_status = enabled ? _status | SHARE_DESKTOP_BIT : _status
		& ~SHARE_DESKTOP_BIT;
    }

    public void setCamEnabled(boolean enabled) {
	_status = enabled ? _status | CAM_ENABLE_BIT : _status & ~CAM_ENABLE_BIT;
    }

    public void setSendingFile(boolean enabled) {
	_status = enabled ? _status | SEND_FILE_BIT : _status
		& ~SEND_FILE_BIT;
    }

    public void setMicEnabledBBP(boolean enabled) {
	_status = enabled ? _status | MIC_ENABLE_BBP_BIT : _status
		& ~MIC_ENABLE_BBP_BIT;
    }

    public String getId() {
	return _id;
    }

    /**
     * Public field, so it can be changed directly without setSpeakAllowed; it starts true, unlike
     * the present and coedit permissions.
     */
    public boolean speakAllowed = true;

    /**
     * @return the speakAllowed
     */
    public boolean isSpeakAllowed() {
	return speakAllowed;
    }

    /**
     * @param isSpeakAllowed
     *            the speakAllowed to set
     */
    public void setSpeakAllowed(boolean isSpeakAllowed) {
	this.speakAllowed = isSpeakAllowed;
    }

    private boolean askSpeaking = false;

    /**
     * @return the askSpeaking
     */
    public boolean isAskSpeaking() {
	return askSpeaking;
    }

    /**
     * @param request
     *            the askSpeaking to set
     */
    public void setAskSpeaking(boolean request) {
	this.askSpeaking = request;
	// Withdrawing the request also revokes speaking permission by passing the now-false value;
	// raising the request leaves speakAllowed as it was.
	if (!this.askSpeaking)
	    this.setSpeakAllowed(askSpeaking);
    }

    private boolean presentAllowed = false;

    /**
     * @return the presentAllowed
     */
    public boolean isPresentAllowed() {
	return presentAllowed;
    }

    /**
     * @param presentAllowed
     *            the presentAllowed to set
     */
    public void setPresentAllowed(boolean presentAllowed) {
	this.presentAllowed = presentAllowed;
    }

    private boolean askPresenting = false;

    /**
     * @return the askPresenting
     */
    public boolean isAskPresenting() {
	return askPresenting;
    }

    /**
     * @param askPresenting
     *            the askPresenting to set
     */
    public void setAskPresenting(boolean askPresenting) {
	this.askPresenting = askPresenting;
	// Same rule as for speaking: cancelling the presenting request clears presentAllowed, while a
	// new request does not grant it.
	if (!this.isAskPresenting())
	    this.setPresentAllowed(askPresenting);
    }

    private boolean coeditAllowed = false;
	/**
	 * @return the coeditAllowed
	 */
	public boolean isCoeditAllowed() {
		return coeditAllowed;
	}

	/**
	 * @param coeditAllowed the coeditAllowed to set
	 */
	public void setCoeditAllowed(boolean coeditAllowed) {
		// Every call writes a fixed line to standard output, including the calls made from
		// setAskCoediting.
		System.out.println("Set Coedit Allowed >>> <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		this.coeditAllowed = coeditAllowed;
	}

	private boolean askCoediting = false;

    /**
     * @return the askCoediting
     */
    public boolean isAskCoediting() {
	return askCoediting;
    }

    /**
     * @param askCoediting
     *            the askCoediting to set
     */
    public void setAskCoediting(boolean askCoediting) {
	this.askCoediting = askCoediting;
	// Clearing the coediting request also clears coeditAllowed through setCoeditAllowed, so it
	// prints as well.
	if (!this.isAskCoediting())
	    this.setCoeditAllowed(askCoediting);
    }

    /**
     * Defaults to 10000 (10 * 1000, with the l suffix making it a long); the class only stores and
     * returns it.
     */
    private long timeWait = 10 * 1000l;

    /**
     * @param timeWait
     *            the timeWait to set
     */
    public void setTimeWait(long timeWait) {
	this.timeWait = timeWait;
    }

    /**
     * @return the timeWait
     */
    public long getTimeWait() {
	return timeWait;
    }

    

}
