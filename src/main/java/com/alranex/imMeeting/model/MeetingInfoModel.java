/*
 * Stores the meeting subject and copies the local name, IP and class name from a '#'-separated
 * byte message into the shared attendee model. The default subject is looked up through
 * imMeetingModel when an instance is built, so if no Properties were set by then, the subject is
 * the lookup key itself.
 */
package com.alranex.imMeeting.model;

import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MeetingInfoModel extends Observable {
    private imMeetingModel mdlMeeting = imMeetingModel.getInstance();
    private String meetingSubject = mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_DEFAULT_SUBJECT");

    public String getMeetingSubject() {
        return meetingSubject;
    }
    public void setMeetingSubject(String meetingSubject) {
        this.meetingSubject = meetingSubject;
    }

    /**
     * <h3>setReceivedMessageInfo()</h3>
     * @param iSenderId attendee's id
     * @param btArray sender's attendee local name ip info
     */
    public void setReceivedMessageInfo(int iSenderId,byte[] btArray) {
        System.out.println("Message Stream CallBack : " + iSenderId + " ---------------------");
        String receiveStr = new String( btArray ) ;
        String [] strArray = receiveStr.split("#");
        // The if governs the whole try statement, so fewer than three parts logs an error and
        // returns before indexing. split drops trailing empty parts, so "a#b#" counts as two and
        // is rejected, while parts beyond the third are ignored.
        if( strArray.length < 3 )
            try {
                throw new Exception("Element not enough...") ;
        } catch (Exception ex) {
            Logger.getLogger(imMeetingModel.class.getName()).log(Level.SEVERE, null, ex);
            return ;
        }
        
        String strAttendeeLocalName = strArray[0].trim();
        String strAttendeeLocalIP  = strArray[1].trim();
        String strAttendeeOneClassName = strArray[2].trim();
        // setting the local ip and local name
        mdlMeeting.getAttendeeModel().setAttendeeLocalName(strAttendeeLocalName) ;
        mdlMeeting.getAttendeeModel().setAttendeeLocalIP(strAttendeeLocalIP);
        mdlMeeting.getAttendeeModel().setAttendeeOneClassName(strAttendeeOneClassName);
        System.out.println("Message Stream CallBack : " + strAttendeeLocalName + "   " + strAttendeeLocalIP + " ---------------------");
    }
}
