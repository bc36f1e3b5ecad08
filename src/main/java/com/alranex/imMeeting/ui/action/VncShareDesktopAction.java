/*
 * Handles a toggle action for desktop sharing by the local attendee, through one lazily created
 * instance. It silences and hides any pending message dialog, asks the attendee model to make the
 * local attendee presenter, then flips the sharing state and tells observers whether sharing
 * started or stopped. Whether the local attendee ended up presenter picks the branch. The
 * presenter path minimizes the main frame and records sharing as on; the other path restores the
 * frame, records it as off and shows a confirmation dialog.
 */
package com.alranex.imMeeting.ui.action;

import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.model.CommandInfoModel;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.dialog.MessageDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class VncShareDesktopAction extends AbstractAction{
    private static VncShareDesktopAction _instance=null;
    private static final String vncServerExe = "winvnc_32.exe";
    private static final String vncServerStart = "winvnc_32.exe -run"; 
    private static final String vncServerStop = "winvnc_32.exe -kill"; 
    private imMeetingModel imodel;
    private static final String restoreExe = "RfViewer.exe";
    private static final float  _alpha =  0.99997f;
    /**
     * Synchronized so concurrent first calls build a single instance; the model given on the first
     * call is kept and later arguments are ignored.
     */
    public  static synchronized ActionListener getInstance(imMeetingModel model){
        if(_instance==null)
            _instance = new VncShareDesktopAction(model);
        return _instance ;
    }
    private VncShareDesktopAction(imMeetingModel model)
    {
        super(model);
        imodel = model;
    }
    @Override
    public void actionPerformed(ActionEvent e) {        
        // Only when a sound effect exists is it stopped, the dialog hidden and null passed to
        // setInstance.
        if (MessageDialog.getInstance().soundEffect != null) {
            MessageDialog.getInstance().soundEffect.stop();
            MessageDialog.getInstance().setVisible(false);
            MessageDialog.getInstance().setInstance(null);
        }
        //attendee change presenter begin
        getModel().getAttendeeModel().changePresenter(getModel().getAttendeeModel().getSelfInfo());
        getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.ASSIGN_PRESENTER);
        // Compared by reference, after changePresenter, so it reflects the presenter the model
        // holds once the change is applied.
        boolean selfIsPresenter=getModel().getAttendeeModel().getSelfInfo()==getModel().getAttendeeModel().getPresenter();
        //attendee change presenter end
        //changing sharing desktop state
        getModel().getAttendeeModel().changeSharingDesktop();
        // A true selfIsPresenter sends SHARE_DESKTOP; false sends STOP_SHARE_DESKTOP.
        getModel().getAttendeeModel().notifyObservers(selfIsPresenter?ObserverNotifyState.NotifyState.SHARE_DESKTOP:ObserverNotifyState.NotifyState.STOP_SHARE_DESKTOP);
        if(selfIsPresenter){
            imMeetingFrame.getInstance(getModel()).setExtendedState(JFrame.ICONIFIED);
            int id =  getModel().getAttendeeModel().getSelfInfo().getAttendeeId();
            // Records the sharing flag under the local attendee's id; the other branch records
            // false for the same id.
            CommandInfoModel.getInstance().setShareDesktop(id, true);
            //send a message "SHARE_DESKTOP_START" to every attendee
            System.out.println("send command = SHARE_DESKTOP_START");
        }else
        {
            System.out.println("Source : "+ e.getSource());
            imMeetingFrame.getInstance(getModel()).restore();
            int id =  getModel().getAttendeeModel().getSelfInfo().getAttendeeId();
            CommandInfoModel.getInstance().setShareDesktop(id, false);
            //close share vnc
            //send a message "SHARE_DESKTOP_STOP" to every attendee
            System.out.println("send command = SHARE_DESKTOP_STOP");
            ConfirmDialog dlg = new ConfirmDialog(getModel());
            dlg.showDialog(getModel().getProperty("IDS_MAIL_MESSAGE_FROM_HOST_STOP_SHAREVNC_TITLE"),
                    getModel().getProperty("IDS_MAIL_MESSAGE_FROM_HOST_STOP_SHAREVNC_MSG"),
                    0,null);
        }
        
    }

    private void downloadExe(){
        
    }
    
    
}
