/*
 * Declares a nested enum of named constants inside an otherwise empty interface, so code refers to
 * them as ObserverNotifyState.NotifyState followed by the constant name.
 */
package com.alranex.imMeeting.model;

public interface ObserverNotifyState {

    /**
     * Adding or reordering constants changes their ordinal values; anything that stores or
     * compares ordinals must change with them.
     */
    public enum NotifyState {

        /**
         * The constants carry no fields or methods; each is told apart only by its name and its
         * position, which starts at ordinal zero here.
         */
        SET_LOGIN_NOTIFY,
        SET_SERVICE_NUMBER,
        SET_MEETING_SUBJECT,
        SET_MEETING_HOST,
        SET_MEETING_HOSTEMAIL,
        SET_MEETING_START,
        SET_MEETING_OVER,
        SET_MEETING_ATTENDEE,
        SET_SERVICE_START_TIME,
        SET_SUPPORTERS_STATUS,
        SET_ATTENDEE_SHARING_VNC,
        SET_ATTENDEE_OPER_ALLOWED,
        SET_HOST_OPER_ALLOWED,
        SET_HOST_OPER_NOT_ALLOWED,
        SET_CONTACTS_COUNT,
        ALLOW_ALL_SPEAK,
        ASK_SPEAK,
        ASK_COEDIT,
        ASK_PRESENT,
        STOP_COEDIT,
        ALLOW_SPEAK,
        ALLOW_COEDIT,
        ASSIGN_PRESENTER,
        SHARE_DESKTOP,
        STOP_SHARE_DESKTOP,
        ATTENDEE_INFO,
        ON_LINE,
        OFF_LINE,
        VIDEO_ENCODER_RUNNING,
        VIDEO_DECODER_HOST_RUNNING,
        VIDEO_DECODER_PRESENTER_RUNNING,
        VIDEO_CAPTURE_DEVICE_CHANGE ,
        /**
         * A constant appended after this last one leaves every existing ordinal unchanged.
         */
        VIDEO_DIMENSION_CHANGE
    }
}
