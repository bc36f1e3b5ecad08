/*
 * Holds the meeting's attendee roster and session details in one shared, lazily created Observable
 * instance. Attendees live in two lists: one takes every added entry, the other keeps only the
 * first entry seen for each mail address. setSelfInfo adds the local user's own entry to both
 * lists, and the host is cached in a static field on first lookup. Roster methods flip
 * per-attendee flags for presenting, co-editing, speaking and desktop sharing, and most only mark
 * the model changed, so observers hear of it through RefreshStatus or a later setter that
 * notifies. Meeting and service setters store text, times and server details, and many of them
 * notify at once with a NotifyState tag.
 */
package com.alranex.imMeeting.model;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Data model for attendees. Attendee status is edited in this class and
 * observers are notified of the changes.
 *
 */
public class AttendeeModel extends Observable {

    /**
     * Accomplish singleton
     */
    private static AttendeeModel _instance = null;

    /**
     * Remember host
     */
    private static Attendee host = null;

    /**
     * Instance fields are initialized in textual order, so this must stay above the time-label
     * fields further down that call immdl.getProperty while the object is built.
     */
    private imMeetingModel immdl = imMeetingModel.getInstance();

    /**
     * Get instance
     *
     * @return
     */
    public static AttendeeModel getInstance() {
        // Created on the first call and reused afterwards; the constructor is private, so this is
        // the only way to get the model.
        if (_instance == null) {
            _instance = new AttendeeModel();
        }

        return _instance;
    }

    /**
     * Constructor
     */
    private AttendeeModel() {
    }

    /**
     * Attendee list
     */
    private ArrayList<Attendee> _alAttendee = new ArrayList<Attendee>();
    
    /**
     * Holds at most one entry per mail address, unlike _alAttendee, which keeps every object
     * passed to addAttendee.
     */
    private ArrayList<Attendee> _alAttendeeExisting = new ArrayList<Attendee>();

    /**
     * Refresh status
     */
    public void RefreshStatus() {
        // Observable only delivers to observers while the changed flag is set, and notifyObservers
        // clears it, so both calls are needed each time; observers get a null argument here.
        this.setChanged();
        super.notifyObservers();
    }

    /**
     * Add attendee and send notice
     *
     * @param obj
     */
    public void addAttendee(Attendee obj) {
        // A null attendee is ignored and the change flag is left alone.
        if (obj == null) {
            return;
        } else {
            // Always appended, even when the same mail or object is already present, so
            // _alAttendee can hold duplicates.
            _alAttendee.add(obj);

            boolean isExisted = false;
            // Mail addresses are compared with equals; when a mail is already known, the earlier
            // object stays in the existing list and the new one is not added there.
            for (Attendee obje : _alAttendeeExisting) {
                if (obje.getMail().equals(obj.getMail())) {
                    isExisted = true;
                    break;
                }
            }

            if (!isExisted) {
                _alAttendeeExisting.add(obj);
            }

            this.setChanged();
        }
    }

    /**
     * Host changes coediting
     *
     * @param target
     */
    public void changeCoedit(Attendee target) {
        // Toggles the target: if it is not controlling, it becomes the only controller; if it
        // already is, only its own flag is cleared.
        boolean bEnabled = !target.isControlling();

        for (Attendee attendee : _alAttendee) {
            if (bEnabled) {
                // When enabling, every entry passed on the way, the target included, has control
                // cleared before the target is set. Example: A controlling, target B not: A is
                // cleared and B set true.
                if (attendee.isControlling()) {
                    attendee.setControlling(false);
                }
            }

            // The match is by reference, so a target that is not in _alAttendee is never changed
            // and the model is not marked changed.
            if (attendee == target) {
                attendee.setControlling(bEnabled);
                this.setChanged();

                // When disabling, nothing after the target needs clearing, so the loop stops
                // there.
                if (!bEnabled) {
                    break;
                }
            }
        }
    }

    /**
     * Attendee asks to present
     *
     * @param bEnabled
     */
    public void askToPresent(boolean bEnabled) {
        // Toggles the local user's present-allowed flag through changePresenter, which also clears
        // desktop sharing and control for everyone.
        this.changePresenter(getSelfInfo());
    }

    /**
     * Change speak allowed
     *
     * @param attendee
     */
    public void changeSpeakAllowed(Attendee attendee) {
        attendee.setSpeakAllowed(!attendee.isSpeakAllowed());
        this.setChanged();
    }

    /**
     * Find attendee via id
     *
     * @param iSenderId
     * @return
     */
    public Attendee find(int iSenderId) {
        // Returns the first entry with a matching id, or null if none matches; self is found only
        // if setSelfInfo put it in the list.
        for (Attendee objAttendee : this.getAttendee()) {
            if (objAttendee.getAttendeeId() == iSenderId) {
                return objAttendee;
            }
        }

        return null;
    }

    /**
     * Find attendee via name
     *
     * @param strAttendeeName
     * @return
     */
    public Attendee find(String strAttendeeName) {
        // Names are compared exactly with equals; the first match wins and null means no match.
        for (Attendee objAttendee : this.getAttendee()) {
            if (objAttendee.getAttendeeName().equals(strAttendeeName)) {
                return objAttendee;
            }
        }

        return null;
    }

    /**
     * Get attendee's id
     *
     * @return
     */
    public String getReceiverIDs() {
        StringBuilder sbld = new StringBuilder();

        for (Attendee objAttendee : this.getAttendee()) {
            // Self is skipped by reference, so every other entry contributes its id followed by a
            // slash. Example: ids 3 and 7 give "3/7/"; with no other attendees the result is "".
            if (objAttendee == this.getSelfInfo()) {
                continue;
            }

            sbld.append(objAttendee.getAttendeeId() + "/");
        }

        return sbld.toString();
    }

    /**
     * Set attendee value
     *
     * @param attendee
     * @param request
     */
    public void setAskCoediting(Attendee attendee, boolean request) {
        // Only marks the model changed; observers are told on the next RefreshStatus or notifying
        // setter.
        attendee.setAskCoediting(request);
        this.setChanged();
    }

    /**
     * Attendee ask to be presenters
     *
     * @param attendee
     * @param request
     */
    public void setAskPresenting(Attendee attendee, boolean request) {
        attendee.setAskPresenting(request);
        this.setChanged();
    }

    /**
     * Attendee wants speaking
     *
     * @param attendee
     * @param request
     */
    public void setAskSpeaking(Attendee attendee, boolean request) {
        attendee.setAskSpeaking(request);
        this.setChanged();
    }

    /**
     *
     * @param isEnabled
     */
    public void setCamEnabled(boolean isEnabled) {
        // Applies to the local user's entry only, so setSelfInfo must have been called first.
        this.getSelfInfo().setCamEnabled(isEnabled);
        this.setChanged();
    }

    /**
     * Set online
     *
     * @param strAttendeeName
     * @param isOnline
     */
    public void setOnline(String strAttendeeName, boolean isOnline) {
        // Name lookup goes through find, so an unknown name does nothing and leaves the change
        // flag alone.
        Attendee obj = AttendeeModel.this.find(strAttendeeName);
        if (obj == null) {
            return;
        }

        obj.setOnline(isOnline);
        this.setChanged();
    }

    /**
     * Set allow to speak
     *
     * @param selfInfo
     * @param enabled
     */
    public void setSpeakAllowed(Attendee selfInfo, boolean enabled) {
        selfInfo.setSpeakAllowed(enabled);
        this.setChanged();
    }

    /**
     * Clear controlling flag
     */
    private void clearControlling() {
        // Self is cleared separately after the list, so it is covered even when it is not in
        // _alAttendee.
        for (Attendee attendee : this._alAttendee) {
            attendee.setControlling(false);
        }

        this.getSelfInfo().setControlling(false);
    }

    /**
     * Clear sharing desktop
     */
    private void clearSharingDesktop() {
        // Same two-step clearing as clearControlling: every list entry first, then self.
        for (Attendee attendee : this._alAttendee) {
            attendee.setSharingDesktop(false);
        }

        this.getSelfInfo().setSharingDesktop(false);
    }

    /**
     * Change sharing desktop
     */
    public void changeSharingDesktop() {
        // Toggles the local user's sharing. On start, self gives up control and, when self is not
        // the host, the host from getHost gets control; on stop, control is cleared for all.
        this.getSelfInfo().setSharingDesktop(!this.getSelfInfo().isSharingDesktop());

        if (this.getSelfInfo().isSharingDesktop()) {
            this.getSelfInfo().setControlling(false);

            if (!this.getSelfInfo().isHost()) {
                this.getHost().setControlling(true);
            }
        } else {
            this.clearControlling();
        }

        this.setChanged();
    }

    /**
     * Change presenter
     *
     * @param target
     */
    public void changePresenter(Attendee target) {
        // Same toggle as changeCoedit, applied to the present-allowed flag: enabling makes the
        // target the sole presenter, disabling clears only the target.
        boolean bEnabled = !target.isPresentAllowed();

        for (Attendee attendee : this._alAttendee) {
            if (bEnabled) {
                if (attendee.isPresentAllowed()) {
                    attendee.setPresentAllowed(false);
                }
            }

            if (attendee == target) {
                attendee.setPresentAllowed(bEnabled);
                this.setChanged();

                if (!bEnabled) {
                    break;
                }
            }
        }

        // Any change of presenter ends all desktop sharing and all control, self included.
        this.clearSharingDesktop();
        this.clearControlling();

        this.setChanged();
    }

    /**
     * Attendee wants speaking
     *
     * @param attendee
     * @param request
     */
    public void wantToSpeak(Attendee attendee, boolean request) {
        // The host never raises a speaking request; for others the flag is set on the local user's
        // entry, not on the attendee passed in.
        if (this.getSelfInfo().isHost()) {
            return;
        }

        this.getSelfInfo().setAskSpeaking(request);
        this.setChanged();
    }

    /**
     * Attendee wants to present or attendee is raising to present
     *
     * @param wantName
     * @param bEnabled
     */
    public void wantToPresenter(Attendee wantName, boolean bEnabled) {
        // A host sets the raised-hand flag on the named attendee; any other user can only set it
        // on their own entry.
        if (this.getSelfInfo().isHost()) {
            wantName.setRaisingHandForPresent(bEnabled);
            this.setChanged();
        } else {
            this.getSelfInfo().setRaisingHandForPresent(bEnabled);
            this.setChanged();
        }
    }

    /**
     * Want to control or host want attendee raise to control
     *
     * @param bEnabled
     */
    public void wantToControl(boolean bEnabled) {
        // A host sets the co-edit request flag on every entry in the list, self included if
        // present; others set it only on themselves.
        if (this.getSelfInfo().isHost()) {
            for (Attendee attendee : _alAttendee) {
                attendee.setAskCoediting(bEnabled);
            }

            this.setChanged();
        } else {
            this.getSelfInfo().setAskCoediting(bEnabled);
            this.setChanged();
        }
    }

    /**
     * Ask to coedit or revoke this incident
     *
     * @param bEnabled
     */
    public void askToCoedit(boolean bEnabled) {
        // Sets control directly on the local user's entry, without the exclusive handling done by
        // changeCoedit.
        this.getSelfInfo().setControlling(bEnabled);
        this.setChanged();
    }

    /**
     * Set all speak allow
     *
     * @param bEnabled
     */
    public void setAllSpeakAllowed(boolean bEnabled) {
        for (Attendee attendee : this._alAttendee) {
            // Host entries keep their current speaking permission.
            if (attendee.isHost()) {
                continue;
            }

            attendee.setSpeakAllowed(bEnabled);
        }

        this.setChanged();
    }

    /**
     * Detect all speak allowed
     *
     * @return
     */
    public boolean isAllSpeakAllowed() {
        // Self is checked first, then every list entry, hosts included, so a single entry without
        // permission gives false; with an empty list the result is self's flag.
        if (!this.getSelfInfo().isSpeakAllowed()) {
            return false;
        }

        for (Attendee attendee : this._alAttendee) {
            if (!attendee.isSpeakAllowed()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Print the attendee count
     */
    public void showAttendee() {
        System.out.printf("The count of attendee : %d\n", _alAttendee.size());
    }

    /**
     * Get existing attendees
     *
     * @return
     */
    public List<Attendee> getAttendeeExisting() {
        // Returns the backing list itself, so a caller's changes alter the model directly.
        return this._alAttendeeExisting;
    }

    /**
     * Get attendee model list
     *
     * @return
     */
    public List<Attendee> getAttendee() {
        // Returns the live roster list itself, not a copy.
        return this._alAttendee;
    }

    /**
     * Get host
     *
     * @return
     */
    public Attendee getHost() {
        // The host is cached in a static field on the first successful lookup. If self is not the
        // host, the loop does not stop, so the last host entry in the list wins. If none is found,
        // null is returned and the search runs again on the next call.
        if (host == null) {
            if (this.getSelfInfo().isHost()) {
                host = this.getSelfInfo();
            } else {
                for (Attendee attendee : this.getAttendee()) {
                    if (attendee.isHost()) {
                        host = attendee;
                    }
                }
            }
        }

        return host;
    }

    /**
     * Add host
     *
     * @param attendee
     */
    private void addHost(Attendee attendee) {
        // Replacing an already cached host first removes the old host object from _alAttendee,
        // then caches the new one.
        if (host == null) {
            host = attendee;
        } else {
            _alAttendee.remove(host);
            host = attendee;
        }

        this.setChanged();
    }

    public Attendee presenter = null;

    /**
     * Only stores the value; getPresenter replaces it from the roster flags whenever a presenter
     * is found.
     */
    public void setPresenter(Attendee attendee) {
        System.out.println("Set Presenter null =======");
        presenter = attendee;
    }

    public Attendee getPresenter() {
        // The first entry with present-allowed set becomes the cached presenter. When none is set,
        // null is returned, but the field keeps its earlier value.
        for (Attendee obj : getAttendee()) {
            if (obj.isPresentAllowed() == true) {
                presenter = obj;
                return presenter;
            }
        }
        return null;

    }

    /**
     * Clear all attendee
     */
    public void clear() {
        // Both lists are emptied, but the self entry and the static host cache stay set.
        _alAttendee.clear();
        _alAttendeeExisting.clear();
    }

    /**
     * Clear attendee only
     */
    public void clearAttendee() {
        // Self is saved before clearing and then put back into both lists, so the roster is left
        // with just the local user.
        Attendee objSelf = this.getSelfInfo();

        _alAttendee.clear();
        _alAttendee.add(objSelf);
        
        _alAttendeeExisting.clear();
        _alAttendeeExisting.add(objSelf);
    }
    /**
     * Remember self info
     */
    private Attendee _selfInfo = null;
    /**
     * Attendee basic info
     */
    private String _attendeeName;
    private String _attendeeMail;

    /**
     * Set self info
     *
     * @param attendee
     */
    public void setSelfInfo(Attendee attendee) {
        // _selfInfo must be set before addAttendee so later checks that compare against
        // getSelfInfo see it. A host self is then registered through addHost, after it has been
        // added to the lists.
        _selfInfo = attendee;
        this.addAttendee(_selfInfo);

        if (attendee.isHost()) {
            this.addHost(attendee);
        }
    }

    /**
     * Get self info
     *
     * @return
     */
    public Attendee getSelfInfo() {
        return _selfInfo;
    }
    /**
     * Meeting Info
     */
    public String meetingSubject = "";
    public String attLocalName = "";
    public String attLocalIp = "";
    public String attendeeClassName = "";

    /**
     * Set Attendee ClassName
     *
     * @param ClassName class name
     */
    public void setAttendeeOneClassName(String ClassName) {
        // Plain stored value with no notification.
        attendeeClassName = ClassName;
    }

    /**
     * Get Attendee ClassName
     *
     */
    public String getAttendeeOneClassName() {
        return attendeeClassName;
    }

    /**
     * Set Attendee LocalName
     *
     * @param strLocalName LocalName
     */
    public void setAttendeeLocalName(String strLocalName) {
        attLocalName = strLocalName;
    }

    /**
     * Get Attendee Local Name
     *
     */
    public String getAttendeeLocalName() {
        return attLocalName;
    }

    /**
     * Set Attendee Local IP
     *
     * @param strLocalIP Local IP
     */
    public void setAttendeeLocalIP(String strLocalIP) {
        attLocalIp = strLocalIP;
    }

    /**
     * Get Attendee Local IP
     *
     */
    public String getAttendeeLocalIP() {
        return attLocalIp;
    }

    /**
     * Service Record Sent flag
     */
    private boolean serviceRecSentFlag = false;

    /**
     * Plain flag with no notification; callers read it back with getServiceRecSentFlag.
     */
    public void setServiceRecSentFlag(boolean bFlag) {
        serviceRecSentFlag = bFlag;
    }

    public boolean getServiceRecSentFlag() {
        return serviceRecSentFlag;
    }

    /**
     * Set Meeting Subject
     *
     * @param strMeetingSubject meeting subject
     */
    public void setMeetingSubject(String strMeetingSubject) {
        meetingSubject = strMeetingSubject;
    }

    /**
     * Get meeting subject
     *
     * @return
     */
    public String getMeetingSubject() {
        return meetingSubject;
    }

    /**
     * Substring method
     *
     * @param s
     * @param length
     * @return
     */
    public String bSubstring(String s, int length) {
        byte[] bytes;
        try {
            // The "Unicode" charset writes a two-byte byte order mark, then two big-endian bytes
            // per UTF-16 unit, so counting starts at index 2.
            bytes = s.getBytes("Unicode");
            int n = 0;
            int i = 2; // From No.3 byte to start count
            // Builds a display width: each unit's low byte adds 1, and its high byte adds 1 more
            // only if non-zero, so a unit with a zero high byte weighs 1 and other units weigh 2.
            // The loop stops once the width reaches length or the bytes run out.
            for (; i < bytes.length && n < length; i++) {
                if (i % 2 == 1) {
                    n++; // Count in double size, if chinese, add double
                } else {
                    if (bytes[i] != 0) {
                        n++; // English like as 0 if it is two byte start
                    }
                }
            }
            // Stopping at an odd index means the last counted byte was a non-zero high byte, so
            // that unit is dropped. Example: length 1 and a first unit with a non-zero high byte:
            // index 2 counts 1, i is 3, it falls back to 2, and only the mark is decoded, giving
            // "".
            if (i % 2 == 1) {
                if (bytes[i - 1] != 0) {
                    i = i - 1; // if we find three bytes, only two bytes (chinese)
                } else {
                    i = i + 1;
                }
            }
            // Decoding with the same charset consumes the mark. Example: "ab" with length 1 yields
            // "a", since the loop stops at index 4.
            return new String(bytes, 0, i, "Unicode");
        } catch (UnsupportedEncodingException ex) {
            return "";
        }
    }
    /**
     * The Meeting Main Content
     */
    private String meetingContent = "";

    public void setMeetingMainContent(String strMeetingContent) {
        try {
            byte[] bytes = strMeetingContent.getBytes("Unicode");
            // The 140-byte test includes the two-byte mark, so a text of 70 or more units is
            // shortened to width 140. Example: 200 units with zero high bytes give the first 140
            // plus "..."; 80 units with non-zero high bytes give 70 plus "...". An 80-unit text
            // with zero high bytes fits the width whole, so no "..." is added.
            if (bytes.length > 140) {
                String strShort = bSubstring(strMeetingContent, 140);
                meetingContent = strShort.length() < strMeetingContent.length() ? strShort + "..." : strShort;
            } else {
                meetingContent = strMeetingContent;
            }
        } catch (UnsupportedEncodingException ex) {
            // On failure the error is logged and meetingContent keeps its previous value.
            Logger.getLogger(AttendeeModel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String getMeetingMainContent() {
        return meetingContent;
    }

    /**
     * Set attendee name and mail
     *
     */
    public void setAttendeeName(String clientName) {
        _attendeeName = clientName;
        // The change flag is set again before each notification because notifyObservers clears it;
        // observers receive SET_MEETING_ATTENDEE first, then ATTENDEE_INFO.
        this.setChanged();
        super.notifyObservers(ObserverNotifyState.NotifyState.SET_MEETING_ATTENDEE);
        this.setChanged();
        super.notifyObservers(ObserverNotifyState.NotifyState.ATTENDEE_INFO);
    }

    public void setAttendeeMail(String attendeeMail) {
        _attendeeMail = attendeeMail;
        this.setChanged();
        super.notifyObservers(ObserverNotifyState.NotifyState.ATTENDEE_INFO);
    }

    /**
     * Service Audio Times
     */
    private String _serviceVNCTotalTime = immdl.getProperty("IDS_INIT_TIME");
    private long _serviceAudioStartTime = 0;
    private long _serviceAudioEndTime = 0;
    /**
     * The two total-time fields start from a property text; the three labels fetched below are
     * placed after each number when durations are formatted.
     */
    private String _serviceAudioTotalTime = immdl.getProperty("IDS_INIT_TIME");
    private int clientServiceFlag = 0;
    private String initTimeHour = immdl.getProperty("IDS_TIME_HOUR");
    private String initTimeMinute = immdl.getProperty("IDS_TIME_MINUTE");
    private String initTimeSecond = immdl.getProperty("IDS_TIME_SECOND");

    /**
     * Set client service times
     */
    public void setServiceAudioStartTime(long serviceAudioStartTime) {
        _serviceAudioStartTime = serviceAudioStartTime;
    }

    public long getServiceAudioStartTime() {
        return _serviceAudioStartTime;
    }

    public void setServiceAudioEndTime(long serviceAudioEndTime) {
        _serviceAudioEndTime = serviceAudioEndTime;
    }

    public long getServiceAudioEndTime() {
        return _serviceAudioEndTime;
    }

    public void setServiceAudioTotalTime(long audioStartTime, long audioEndTime) {
        // Formats through setAudioTotalTime, which adds to the running audio total while a service
        // is marked started. The start stamp is then reset to 0.
        _serviceAudioTotalTime = setAudioTotalTime(audioStartTime, audioEndTime);


        System.out.println("Service  Audio Total Time :     " + _serviceAudioTotalTime);

        _serviceAudioStartTime = 0;
    }

    public String getServiceAudioTotalTime() {
        return _serviceAudioTotalTime;
    }

    public void setServiceVNCTotalTime(long audioStartTime, long audioEndTime) {
        // Formats through setOPTotalTime; unlike the audio variant, no start stamp is reset here.
        _serviceVNCTotalTime = setOPTotalTime(audioStartTime, audioEndTime);
        System.out.println("Service  VNC Total Time :     " + _serviceVNCTotalTime);
    }

    public String getServiceVNCTotalTime() {
        return _serviceVNCTotalTime;
    }
    /*
     * Supporter ToDo ID
     */
    private String _supporterToDoId;

    public void setSupporterToDoId(String toDoID) {
        _supporterToDoId = toDoID;
    }

    public String getSupporterToDoId() {
        return _supporterToDoId;
    }

    private String hostName = "";

    /**
     * Update Meeting Host
     */
    public void setHostName(String hostName) {
        System.out.println("AttendeeModel  Update Meeting HOST and NUM--------");
        this.hostName = hostName;
        this.setChanged();
        super.notifyObservers(ObserverNotifyState.NotifyState.SET_MEETING_HOST);
    }

    private String hostEmail = "";

    public void setHostEmail(String hostEmail) {
        this.hostEmail = hostEmail;
        this.setChanged();
        super.notifyObservers(ObserverNotifyState.NotifyState.SET_MEETING_HOSTEMAIL);
    }

    public String getHostEmail() {
        return this.hostEmail;
    }

    private int haveOver = 0;

    public void setHaveOver(int OverMode) {
        this.haveOver = OverMode;
    }

    public int getHaveOver() {
        return this.haveOver;
    }

    // Host name is shortened when it is too long for display

    public String getHostNameDec() {
        // Names over 18 characters become their first 15 plus "..." (18 in all). The shortened
        // text replaces hostName, so getHostName returns it afterwards too.
        if (hostName.length() > 18) {
            String strshort = hostName.substring(0, 15) + "...";
            hostName = strshort;
        }
        return hostName;
    }

    public String getHostName() {
        return this.hostName;
    }
    /**
     * Supporter status service number
     *
     */
    private String _serviceNum;

    public void setServiceNumber(String strServiceNum) {
        _serviceNum = strServiceNum;
        this.setChanged();
    }

    public String getServiceNumber() {
        // A null or empty number is replaced by a property text and stored, so later calls return
        // that text without looking it up again.
        if (_serviceNum == null || "".equals(_serviceNum)) {
            _serviceNum = mdlMeeting.getProperty("IDS_VNCPANEL_SUPPORTER_STATUS_WAIT_CLIENT_IN");
        }
        return _serviceNum;
    }

    /**
     * Supporter status service number and client informations
     *
     */
    private String[] supportersStatus;

    public String[] getSupportersStatus() {
        return this.supportersStatus;
    }

    public void setSupportersStatus(String[] strSupportersStatus) {
        // The array reference is stored as given and observers are told with
        // SET_SUPPORTERS_STATUS.
        this.supportersStatus = strSupportersStatus;
        this.setChanged();
        super.notifyObservers(ObserverNotifyState.NotifyState.SET_SUPPORTERS_STATUS);
    }

    public void setMeetingStart() {
        this.meetingStartFlag = true;
        this.setChanged();
        super.notifyObservers(ObserverNotifyState.NotifyState.SET_MEETING_START);
    }

    public boolean getMeetingStart() {
        return this.meetingStartFlag;
    }

    /**
     * Contact counts
     */
    private String contactTotalCount = "";
    private String onlineContactsCount = "";

    /** Asks the sign-in window (an observer) to sign in. */
    public void setLoginNotify() {
        // Carries no data; only the SET_LOGIN_NOTIFY tag reaches observers.
        this.setChanged();
        super.notifyObservers(ObserverNotifyState.NotifyState.SET_LOGIN_NOTIFY);
    }

    public void setContactCount(String contactsTotalNum, String onlineContactNum) {
        // Both counts are kept as text exactly as given, then observers are told once with
        // SET_CONTACTS_COUNT.
        contactTotalCount = contactsTotalNum;
        onlineContactsCount = onlineContactNum;
        this.setChanged();
        super.notifyObservers(ObserverNotifyState.NotifyState.SET_CONTACTS_COUNT);
    }

    public String getContactTotalCount() {
        return contactTotalCount;
    }

    public String getOnlineContactsCount() {
        return onlineContactsCount;
    }
    /**
     * Meeting start flag
     */
    private boolean meetingStartFlag = false;
    /**
     * Meeting  over flag
     */
    private boolean meetingOverFlag = false;

    public void setMeetingOver() {
        // The flag is only ever set to true here; observers are told with SET_MEETING_OVER.
        this.meetingOverFlag = true;
        this.setChanged();
        super.notifyObservers(ObserverNotifyState.NotifyState.SET_MEETING_OVER);
    }

    public boolean isMeetingOver() {
        return this.meetingOverFlag;
    }

    public void setAttendeeSharingVNC() {
        this.setChanged();
        super.notifyObservers(ObserverNotifyState.NotifyState.SET_ATTENDEE_SHARING_VNC);

    }
    /**
     * Host operation allowed flag
     */
    private boolean hostOperAllowed = false;

    public boolean isHostOperAllowed() {
        return hostOperAllowed;
    }

    /**
     * Stored without marking the model changed, so no observer learns of it.
     */
    public void setHostOperAllowed(boolean flag) {
        hostOperAllowed = flag;
    }

    public void setAttendeeOperAllowed() {

    }
    /**
     * Meeting Number
     */
    private String _strMeetingNumber;

    public void setMeetingNumber(String strMeetingNumber) {
        _strMeetingNumber = strMeetingNumber;
    }

    imMeetingModel mdlMeeting = imMeetingModel.getInstance();

    public String getMeetingNumber() {
        // Lazily filled from a property text when null or empty, the same way as getServiceNumber.
        if (_strMeetingNumber == null || "".equals(_strMeetingNumber)) {
            _strMeetingNumber = mdlMeeting.getProperty("IDS_VNCPANEL_SUPPORTER_STATUS_WAIT_LINK");
        }
        return _strMeetingNumber;
    }

    /**
     * Service Start Time
     */
    private String _serviceStartTime;
    private String _serviceStartTimeTemp = "";

    final int msInMin = 60000;    //Number of milliseconds in one minute
    final int minInHr = 60;       //Number of Minutes in One Hour

    private long totalTimeCurr;
    private long vncTotalTimetemp;

    private long audioTotalTimeCurr;
    private long audioTotalTimetemp;

    public String getTimeZone() {
        String strTimeZone = "";
        TimeZone localTimeZone = TimeZone.getDefault();
        Date localDate = new Date();
        // The offset includes daylight saving for the current instant; dividing by msInMin gives
        // whole minutes.
        int tOffsetMillis = localTimeZone.getOffset(localDate.getTime());
        int tMinutes = tOffsetMillis / msInMin;
        double tMinInHr = (double) minInHr;

        double tHours = (double) tMinutes / tMinInHr;

        DecimalFormat fnum = new DecimalFormat("##0.00");
        // Hours and minutes are packed into one decimal with the minutes as hundredths. Example:
        // +330 minutes gives 5 + 30/100 = "5.30"; -210 minutes gives -3 + -30/100 = "-3.30".
        String hoursFor = fnum.format((int) tHours + (tMinutes % minInHr) / 100.0);

        System.out.println("GMT Time" + (tHours >= 0 ? "" : "-") + hoursFor);

        strTimeZone = hoursFor;

        return strTimeZone;
    }

    public String constructTimezone() {
        String strTimezone = "";
        String strRe = "";
        String timzone = getTimeZone();
        String zone = "";
        // A formatted negative offset already carries its minus sign, so only positive and zero
        // values get "+"; the dot then becomes a colon. Example: "5.30" becomes "(GMT+5:30)" and
        // "0.00" becomes "(GMT+0:00)".
        if (timzone.startsWith("-")) {
            zone = timzone;
        } else {
            zone += "+";
            zone += timzone;
        }
        strRe = "(" + "GMT" + zone + ")";
        strTimezone = strRe.replace('.', ':');
        return strTimezone;
    }

    public String getServiceStartTime() {
        return this._serviceStartTime;
    }

    public void setServiceStartTime(String strServiceStartTime) {
        // Marks the service as started, so later audio and VNC durations add to their running
        // totals; the local GMT offset is appended to the given text before observers are told.
        this.clientServiceFlag = 1;
        String timzone = constructTimezone();
        strServiceStartTime += " ";
        strServiceStartTime += timzone;
        this._serviceStartTime = strServiceStartTime;
        this.setChanged();
        super.notifyObservers(ObserverNotifyState.NotifyState.SET_SERVICE_START_TIME);
    }
    /**
     * Set Service End Time
     */
    private String _serviceEndTime;

    public String getServiceEndTime() {
        return _serviceEndTime;
    }

    public void setServiceEndTime(String strServiceEndTime) {
        // Marks the service as ended, so later duration calls report only the single interval they
        // are given.
        this.clientServiceFlag = 0;
        this._serviceEndTime = strServiceEndTime;
    }

    /**
     * Set Service Total Time
     */
    private String _serviceTotalTime;

    public String getServiceTotalTime() {
        return _serviceTotalTime;
    }

    public String setAudioTotalTime(long audioStartTime, long audioEndTime) {
        String strTime = "";
        // While a service is started, the interval is added to a running seconds total;
        // milliseconds are cut to whole seconds per interval before adding.
        if (clientServiceFlag == 1) {
            audioTotalTimetemp = audioTotalTimetemp + (audioEndTime - audioStartTime) / 1000;
            audioTotalTimeCurr = audioTotalTimetemp;
            System.out.println("Audio total Time More : " + (audioEndTime - audioStartTime) + "      " + audioTotalTimeCurr);
            // Compute hours
            int hours = (int) (audioTotalTimeCurr / 3600);
            // The total is split into hours, minutes and seconds by repeated division and
            // subtraction. Example: 3000 s kept plus a 700000 ms interval gives 3700 s, which is 1
            // h, 1 min and 40 s, each number followed by its property label.
            audioTotalTimeCurr -= hours * 3600;

            // Compute mins
            int mins = (int) (audioTotalTimeCurr / 60);
            audioTotalTimeCurr -= mins * 60;

            // Compute seconds
            int seconds = (int) (audioTotalTimeCurr);

            strTime = hours + initTimeHour + mins + initTimeMinute + seconds + initTimeSecond;
        } else {
            // With no service started, only this interval is formatted and the running total is
            // left as it was.
            audioTotalTimeCurr = (audioEndTime - audioStartTime) / 1000;
            int hours = (int) (audioTotalTimeCurr / 3600);
            audioTotalTimeCurr -= hours * 3600;

            int mins = (int) (audioTotalTimeCurr / 60);
            audioTotalTimeCurr -= mins * 60;

            int seconds = (int) (audioTotalTimeCurr);

            strTime = hours + initTimeHour + mins + initTimeMinute + seconds + initTimeSecond;
        }

        return strTime;
    }

    public String setOPTotalTime(long audioStartTime, long audioEndTime) {

        String strTime = "";
        if (clientServiceFlag == 1) {
            // Same accumulation as setAudioTotalTime but in its own VNC total, so the two
            // durations grow separately.
            vncTotalTimetemp = vncTotalTimetemp + (audioEndTime - audioStartTime) / 1000;
            totalTimeCurr = vncTotalTimetemp;
            System.out.println("VNC total Time More : " + (audioEndTime - audioStartTime) + "      " + totalTimeCurr);
            // Compute hours
            int hours = (int) (totalTimeCurr / 3600);
            totalTimeCurr -= hours * 3600;

            // Compute mins
            int mins = (int) (totalTimeCurr / 60);
            totalTimeCurr -= mins * 60;

            // Compute seconds
            int seconds = (int) (totalTimeCurr);

            strTime = hours + initTimeHour + mins + initTimeMinute + seconds + initTimeSecond;

        } else {
            totalTimeCurr = (audioEndTime - audioStartTime) / 1000;
            int hours = (int) (totalTimeCurr / 3600);
            totalTimeCurr -= hours * 3600;

            int mins = (int) (totalTimeCurr / 60);
            totalTimeCurr -= mins * 60;

            int seconds = (int) (totalTimeCurr);

            strTime = hours + initTimeHour + mins + initTimeMinute + seconds + initTimeSecond;
        }

        return strTime;
    }

    public String setTotalTime(long audioStartTime, long audioEndTime) {

        String strTime = "";
        // A single interval with no accumulation. Example: 90000 ms gives 0 h, 1 min and 30 s.
        long timeInSeconds = (audioEndTime - audioStartTime) / 1000;
        int hours = (int) (timeInSeconds / 3600);
        timeInSeconds -= hours * 3600;

        int mins = (int) (timeInSeconds / 60);
        timeInSeconds -= mins * 60;

        int seconds = (int) (timeInSeconds);

        strTime = hours + initTimeHour + mins + initTimeMinute + seconds + initTimeSecond;
        return strTime;
    }

    public void setServiceTotalTime(long audioStartTime, long audioEndTime) {
        _serviceTotalTime = setTotalTime(audioStartTime, audioEndTime);
        System.out.println("Service Total Time :     " + _serviceTotalTime);
        // Both running totals return to zero here, so the next started service begins counting
        // from nothing.
        vncTotalTimetemp = 0;
        audioTotalTimetemp = 0;
    }
    /**
     * Meeting Key
     */
    private String _strMeetingKey;

    private void setMeetingKey(String strMeetingKey) {
        this._strMeetingKey = strMeetingKey;
    }

    public String getMeetingKey() {
        return this._strMeetingKey;
    }
    /**
     * SuperNode Server IP
     */
    private String _strSuperNodeIP;

    private void setSuperNodeIP(String strSuperNodeIP) {
        this._strSuperNodeIP = strSuperNodeIP;
    }

    public String getSuperNodeIP() {
        return this._strSuperNodeIP;
    }
    /**
     * SuperNode TCP Port
     */
    private short _shSuperNodeTcpPort;

    private void setSuperNodeTcpPort(short iSuperNodeTcpPort) {
        this._shSuperNodeTcpPort = iSuperNodeTcpPort;
    }

    public short getSuperNodeTcpPort() {
        return this._shSuperNodeTcpPort;
    }
    /**
     * SuperNode UDP Port.
     */
    private short _shSuperNodeUdpPort;

    private void setSuperNodeUdpPort(short iSuperNodeUdpPort) {
        this._shSuperNodeUdpPort = iSuperNodeUdpPort;
    }

    public short getSuperNodeUdpPort() {
        return this._shSuperNodeUdpPort;
    }

    /**
     * Set meeting informations.
     *
     * @param strMeetingNumber Meeting number
     * @param strMeetingKey MeetingKey
     * @param strSuperNodeIP Super Node Server IP.
     * @param shSuperNodeTcpPort Super Node Server Tcp Port.
     * @param shSuperNodeUdpPort Super Node Server Udp Port.
     */
    public void setMeetingInfo(String strMeetingNumber, String strMeetingKey, String strSuperNodeIP, short shSuperNodeTcpPort, short shSuperNodeUdpPort) {
        // Stores all five values through the private setters, then tells observers once with
        // SET_SERVICE_NUMBER.
        setMeetingNumber(strMeetingNumber);
        setMeetingKey(strMeetingKey);
        setSuperNodeIP(strSuperNodeIP);
        setSuperNodeTcpPort(shSuperNodeTcpPort);
        setSuperNodeUdpPort(shSuperNodeUdpPort);
        this.setChanged();
        super.notifyObservers(ObserverNotifyState.NotifyState.SET_SERVICE_NUMBER);
    }
}
