/*
 * Keeps the most recently received chat message for observers in a lazily created single instance.
 * A caller hands setReceivedChatInfo a sender id and a raw byte buffer. The method resolves the
 * sender name through the attendee model of the shared imMeetingModel, then decodes and splits the
 * buffer. It stores the message, post time and font info and then notifies observers, who read the
 * result back through the public getters.
 */
package com.alranex.imMeeting.model;

import com.alranex.jna.IMmeetingJNA;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChatModel extends Observable {
    private static ChatModel _instance = null;
    private static IMmeetingJNA chatJNA = IMmeetingJNA.INSTANCE;
    public static ChatModel getInstance() {
        if( _instance == null )
            _instance = new ChatModel();
        return _instance;
    }
    
    private ChatModel() {
       
    }
    
    // sender information
    private String _strSenderName,_strPostTime,_strFontInfo;
    public String getSenderName() {
        return _strSenderName;
    }
    
    private void setSenderName(String strName) {
        this._strSenderName = strName;
    }

    public String getPostTime() {
        return _strPostTime;
    }
    
    private void setPostTime(String strTime) {
        this._strPostTime = strTime;
    }

    public String getFontInfo() {
        return _strFontInfo;
    }
    
    private void setFontInfo(String strFontInfo) {
        this._strFontInfo = strFontInfo;
    }

    private long _currentTime = System.currentTimeMillis();
    
    private Attendee _sender;
    
    private ArrayList<Attendee> _alReceiver;
    
    // message contents
    private String _strMessage,_strReceivedMessage;
    public String getReceivedMessage() {
        return this._strReceivedMessage;
    }
    
    private void setReceivedMessage(String strMsg) {
        this._strReceivedMessage = strMsg;
    }

    public void setMessage(String message) {
        this._strMessage = message;
    }

    // Parses a received chat buffer: message&^x/postTime/fontInfo
    public void setReceivedChatInfo(int iSenderId,byte[] btArray) {
        try {
            Attendee objAttendee = imMeetingModel.getInstance().getAttendeeModel().find(iSenderId);
            // When the sender id is not found, the sender id itself is shown as the name.
            setSenderName(objAttendee != null ? objAttendee.getAttendeeName() : String.valueOf(iSenderId));
            // Decoding as UTF-16 uses a byte-order mark when one is present and big-endian
            // otherwise. If parsing fails below, the sender name set above stays changed, but the
            // other fields keep their old values and observers are not notified.
            String strReceivedInfo = new String(btArray,"UTF-16");
            
           System.out.println("Chat msg : " + strReceivedInfo);
           String[] strArrayFirst =  strReceivedInfo.split("\\&\\^");
           System.out.println("strArrayFirst Length  : " + strArrayFirst.length );
           if( strArrayFirst.length != 2 )
                   throw new Exception("Insufficient Chat information Frist...");
           // Example: "hi&^7/10:05/Arial" splits into "hi" and "7/10:05/Arial", then into "7",
           // "10:05" and "Arial"; the first slash part is never stored. A message containing "&^"
           // or a time containing "/" changes the part counts, so the buffer is rejected.
           String[] strArray = strArrayFirst[1].split("/");
            System.out.println("strArraySecond Length  : " + strArray.length );
            if( strArray.length != 3)
                throw new Exception("Insufficient Chat information Second ...");
            
            setReceivedMessage(strArrayFirst[0]);
            setPostTime(strArray[1]);
            setFontInfo(strArray[2]);
           
            this.setChanged();
            this.notifyObservers();
            
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(ChatModel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(ChatModel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
