/*
 * Timer task that rebuilds the supporters' status array and pushes it into the attendee model only
 * when it differs from the snapshot passed at construction. The snapshot is never refreshed here,
 * so every run compares against the same original array.
 */
package com.alranex.client;

import com.alranex.imMeeting.model.imMeetingModel;

import java.util.TimerTask;
import java.util.Vector;

public class DoTimerTask6 extends TimerTask {
    private imMeetingModel mdlMeeting = imMeetingModel.getInstance();
    String[] oldSupporterStatus=null;
    Vector<String> allSupporterNames=null;
    public DoTimerTask6(String[] oldStatus,Vector<String> supporterNames){
        this.oldSupporterStatus=oldStatus;
        this.allSupporterNames=supporterNames;
    }
    public DoTimerTask6(String[] oldStatus){
        // Reads the static contact list at construction; later changes to that same Vector are
        // still seen when the task runs.
        this(oldStatus, com.alranex.imMeeting.ui.assistance.zbAssistancePanel.contactsName);
    }
    public void run(){
        String[] newQueryResults=suportersStatus(allSupporterNames);
       boolean oldToNewRes=oldToNew(oldSupporterStatus,newQueryResults);
       if(!oldToNewRes){
           mdlMeeting.getAttendeeModel().setSupportersStatus(newQueryResults);
       }

    }
    /**
     * Returns true when each old entry equals the new entry at the same index. For example, old
     * {"2","1"} against new {"2","2"} gives false and triggers an update. newStatus must be at
     * least as long as oldStatus, and an empty oldStatus counts as unchanged.
     */
    private boolean oldToNew(String[] oldStatus,String[] newStatus){
        boolean res=true;
        for(int i=0;i<oldStatus.length;i++){
            if(!oldStatus[i].equals(newStatus[i])){
                res=false;
                break;
            }
        }//for
        return res;
    }
      private String[] suportersStatus(Vector<String> supporterName) {
          String[] supportersStatus=null;
          // Every supporter gets status "2", as zbAssistancePanel.suportersStatus gives them.
          if(mdlMeeting.getAttendeeModel().getMeetingNumber().equals(mdlMeeting.getProperty("IDS_VNCPANEL_SUPPORTER_STATUS_WAIT_LINK")))
          {
                supportersStatus=new String[supporterName.size()];
                for (int i = 0; i < supportersStatus.length; i++) {
                    supportersStatus[i] = "2";
                }
          }
          else{
              new UrlQuery();
              supportersStatus=new String[supporterName.size()];
              java.util.Arrays.fill(supportersStatus, "2");
          }

        return supportersStatus;
      }
}
