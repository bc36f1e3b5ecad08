/*
 * Checks network reach on each timer tick and shuts the client down after three failed checks in a
 * row. run asks doPingThree for a result and counts failures in counter. At three, it writes the
 * "End" flag through LoginFlagFileWrite, shows a timeout dialog, waits ten seconds and exits.
 * canPing is static, so other code can read the latest result.
 */
package com.alranex.client;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;

import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DoTimerTask extends TimerTask {
   
    /**
     * Consecutive failed ticks; any successful tick sets it back to zero.
     */
    private  int counter = 0;
    public static boolean canPing = true;
    private ConnectionTest connTest = new ConnectionTest();
     
    private String ip = "www.google.com"; 
    private String ip1 = "www.baidu.com";
    private String ip2 = "www.yahoo.com";
    private imMeetingModel mdlMeeting = imMeetingModel.getInstance();

    /**
     * Counts failing ticks at or past the three-failure mark; only the first of them runs the
     * shutdown, so later failing ticks do nothing.
     */
    private int pingFail = 0;
     
    @Override
    public void run() {
     
       canPing = doPingThree();

       if(canPing){
          counter = 0;
       }else{
          counter++;
          // Example: fail, fail, fail gives counter 3 and shuts down; fail, fail, success, fail
          // only reaches 1.
          if(counter >= 3){   
              pingFail++;
              if(pingFail <=1){
                 try {
                     System.out.println("connect failed, Meeting will Close ...");
                     WriteLogFile.writeLog2File("DoTimerTask connect failed, Meeting will Close ...");    
                     System.out.println("Tell host Meeting End----");
                     String writeFlag = "End";
                     LoginFlagFileWrite loginFlagFileWrite = new LoginFlagFileWrite();
                     loginFlagFileWrite.writeFlag2File(writeFlag);

                     ConfirmDialog dlg = new ConfirmDialog(mdlMeeting);
                     dlg.showDialog(mdlMeeting.getProperty("IDS_MAIL_PROGRAM_START_ERROR"), 
                             mdlMeeting.getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"));
                     
                      // The exit waits ten seconds after the dialog; an InterruptedException is
                      // logged and the exit is skipped.
                      Thread.sleep(10000L);
                     System.exit(1);
                 } catch (InterruptedException ex) {
                     Logger.getLogger(DoTimerTask.class.getName()).log(Level.SEVERE, null, ex);
                 }
                
              }
          }
       }
   
    }

    public boolean doPingThree(){
       boolean pingSucc = true;

       // Short-circuit order: a host is tried only when the ones before it failed, so one
       // reachable host is enough.
       if(connTest.doPing(ip) || connTest.doPing(ip1) || connTest.doPing(ip2)){
           pingSucc = true;
       }else{
           pingSucc = false;
       }

       return pingSucc;
    }

}
