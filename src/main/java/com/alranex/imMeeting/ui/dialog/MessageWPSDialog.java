/*
 * Shows the host a prompt for an attendee's request or a server notice, plays a chime while it is
 * open, and acts on the host's choice. Each showDialog call stores the message (and, in one
 * variant, the sender id and payload) in public fields. It then starts the chime and a
 * java.util.Timer that drives DoTimerTask5, and shows the dialog. The two buttons wired in
 * initComponents read those fields. Each stops the chime, hides the dialog, looks up the sender in
 * the AttendeeModel by id, and chooses an action by matching StrMsg against localized property
 * strings, sending the result through the CommandInfoModel singleton. showDialog must therefore
 * run before a button is pressed so the fields describe the current request.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.client.DoTimerTask5;
import com.alranex.client.SoundEffectThread;
import com.alranex.client.WriteLogFile;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.CommandInfoModel;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.AssistancePanel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class MessageWPSDialog extends MessageCommonDialog {

    /**
     * Text the button handlers match on. Request prompts are tested with endsWith, so any prefix
     * such as a sender name may come before the localized suffix. Server notices are tested with
     * equals and must match in full.
     */
    public String StrMsg = "";
    /**
     * Id of the attendee who sent the request; it is 0 until set, and both handlers search the
     * attendee list for this id.
     */
    public int iSenderId = 0;
    /**
     * Payload that came with the request. Only the co-edit agreement branch reads it, taking
     * element 1, so in that case it must hold at least two bytes.
     */
    public byte[] btArray;
    //声音提示
    public SoundEffectThread soundEffect;

    /**
     * The buttons and their listeners are built once here; every later showDialog call reuses
     * them.
     */
    public MessageWPSDialog(imMeetingModel model) {
        super(model);
        initComponents();
    }

    /**
     * Variant for requests that carry a sender and payload; both are stored before the prompt
     * appears so the handlers can use them.
     */
    public void showDialog(String strTitle, String strMessage,
            int oiSenderId, byte[] obtArray) {
        this.StrMsg = strMessage;
        this.iSenderId = oiSenderId;
        this.btArray = obtArray;
        //声音提示
        soundEffect = SoundEffectThread.getInstanse("chimes.wav");
        soundEffect.start();
        //max play time
        long delay = 30000;
        // The timer first fires after delay (30 000 ms) and then every frequency (5 000 ms).
        // DoTimerTask5 also receives the same delay, the sound thread and this dialog.
        long frequency = 5000;
        DoTimerTask5 doTT = new DoTimerTask5(delay, soundEffect, this);
        // A new Timer, with its own thread, is created on every call and is not kept in a field.
        Timer task = new Timer();
        task.schedule(doTT, delay, frequency); //start alarm，和播放停止设置时间。
        // The parent shows the dialog with the application logo only after the chime has started,
        // so the sound accompanies the prompt.
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(), strTitle, strMessage);
    }

    /**
     * Variant without sender or payload. iSenderId and btArray keep whatever an earlier call
     * stored, and the handlers read those values.
     */
    public void showDialog(String strTitle, String strMessage) {
            this.StrMsg = strMessage;
            //声音提示
            soundEffect = SoundEffectThread.getInstanse("chimes.wav");
            soundEffect.start();
            //max play time
            long delay = 30000;
            long frequency = 5000;
            DoTimerTask5 doTT = new DoTimerTask5(delay, soundEffect, this);
            Timer task = new Timer();
            task.schedule(doTT, delay, frequency); //start alarm，和播放停止设置时间。
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(), strTitle, strMessage);
    }

    private String _strReportTitle;
    private String _strReportDesc;

    /**
     * Builds an OkOrRefuse footer. Index 0 of getActionButtons is accept and index 1 is refuse,
     * and the listeners below depend on that order.
     */
    private void initComponents() {

        JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.OkOrRefuse, 4);
        pnlButton.setOpaque(false);
        setContentBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));

        setFooterPane(pnlButton);


        //Accept
        ArrayList<DarkButton> alButton = getActionButtons();
        alButton.get(0).addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                String attendeeName = "";
                AttendeeModel aml = getModel().getAttendeeModel();
                Attendee attendeeIn = null;
                // Searches every attendee, online or not; attendeeIn stays null when no id
                // matches.
                for (Attendee attendee : aml.getAttendee()) {
                    if (iSenderId == attendee.getAttendeeId()) {
                        attendeeIn = attendee;
                        attendeeName = attendee.getAttendeeName();
                        break;
                    }
                }
                //stop Music
                if (soundEffect != null) {
                    soundEffect.stop();
                }

                // The dialog is hidden before dispatch, so it is already closed while the branches
                // below send their commands.
                setVisible(false);
                //就是客户要参会的
                if (StrMsg.endsWith(getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIO_START"))) {
                    CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeAudio(true, attendeeIn);

                } else if (StrMsg.endsWith(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_OPER_MSG"))) {
                    // Co-edit request: every attendee that currently holds co-edit has it turned
                    // off and gets a stop command. Only after that is the requester approved
                    // through setHostArrowOrRefuseAttendeeOperAction.
                    for (Attendee attendeeClient : aml.getAttendee()) {
                        if (attendeeClient.isCoeditAllowed()) {
                            attendeeClient.setCoeditAllowed(!attendeeClient.isCoeditAllowed());
                            CommandInfoModel.getInstance().setHostAssignOrStopAttendeeOper(false, attendeeClient.getAttendeeId());
                            System.out.println("MessageWPSDialog Stop Someone Co-editing --- : " + attendeeClient.getAttendeeName());
                            WriteLogFile.writeLog2File("MessageWPSDialog Stop Someone Co-editing --- : " + attendeeClient.getAttendeeName());
                        }
                    }
                    System.out.println("NOW TO STOP Attendee COEDIT VNC!!");
                    // The grid is told to STOP_COEDIT once, after the loop has cleared all flags.
                    AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.STOP_COEDIT);
                    CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeOperAction(true, attendeeIn);
                } else if (StrMsg.endsWith(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_SHARE_VNC_MSG"))) {
                    //1.The Sharing VNC Client, Stop

                    Attendee presenter = aml.getPresenter();
                    // If a presenter exists and it is someone else, that presenter is stopped now
                    // and the requester is approved after a delay. If the requester already
                    // presents, nothing is done. With no presenter, the else branch approves at
                    // once.
                    if (presenter != null) {
                        if (presenter.getAttendeeId() != attendeeIn.getAttendeeId()) {
                            aml.changePresenter(presenter);
                            //^stop presenter ^
                            System.out.println("Tell Old Presenter To Stop ShareVNC : " + presenter.isPresentAllowed() + " ---- " + presenter.getAttendeeId() + "----" + presenter.getAttendeeName());
                            CommandInfoModel.getInstance().setHostStopAttendeeShareVNCButNoReply(presenter.isPresentAllowed(), presenter.getAttendeeId());
                            CommandInfoModel.getInstance().setPresenterShareDesktop(presenter.getAttendeeId(), false);
                            // Host control and every attendee's co-edit flag are cleared because
                            // the current shared desktop is being shut down.
                            aml.setHostOperAllowed(false);
                            for (Attendee objAttendee : aml.getAttendee()) {
                                objAttendee.setCoeditAllowed(false);
                            }
                            // Id 0 takes the local path and stops its own share through
                            // setShareDesktop; any other id closes the local VNC viewer instead.
                            if (presenter.getAttendeeId() == 0) {
                                //stopSharingVNCSelf
                                CommandInfoModel.getInstance().setShareDesktop(presenter.getAttendeeId(), false);
                            } else {
                                AssistancePanel.getInstance().stopVncViewer();
                            }
                            presenter.setSharingDesktop(false);
                            aml.setAttendeeSharingVNC();
                            aml.notifyObservers(ObserverNotifyState.NotifyState.ASSIGN_PRESENTER);

                            // Gives the old presenter 5 s to stop before the requester is
                            // approved, using a one-shot Swing timer so the event thread
                            // stays responsive.
                            final Attendee newPresenter = attendeeIn;
                            // Final copies let the anonymous listener below reach the requester
                            // and the model when the timer fires.
                            final AttendeeModel amlRef = aml;
                            javax.swing.Timer startTimer = new javax.swing.Timer(5000, new ActionListener() {

                                @Override
                                public void actionPerformed(ActionEvent ev) {
                                    //2. the requesting attendee becomes the new presenter
                                    CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeShareVNC(true, newPresenter.getAttendeeId());
                                    amlRef.changePresenter(newPresenter);
                                    //^tell new presenter to share ^
                                    newPresenter.setSharingDesktop(true);
                                    amlRef.setAttendeeSharingVNC();
                                    AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.ASSIGN_PRESENTER);
                                }
                            });
                            // With repeats off the timer fires once, and its listener runs on the
                            // Swing event thread.
                            startTimer.setRepeats(false);
                            startTimer.start();
                        }
                    } else {
                        //2. the requesting attendee becomes the new presenter
                        CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeShareVNC(true, attendeeIn.getAttendeeId());
                        // Runs the same steps as the delayed listener above, but at once, because
                        // there is no presenter to stop first.
                        aml.changePresenter(attendeeIn);
                        //^tell new presenter to share ^
                        attendeeIn.setSharingDesktop(true);
                        aml.setAttendeeSharingVNC();
                        AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.ASSIGN_PRESENTER);
                    }
                } else if (StrMsg.endsWith(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_AGREE_HOST_OPER_MSG"))) {
                    // Co-edit agreement: host control is enabled and the co-edit viewer is opened
                    // with byte 1 of the payload.
                    getModel().getAttendeeModel().setHostOperAllowed(true);
                    AssistancePanel.getInstance().coeditVncViewer(btArray[1]);
                    System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_COEDIT...");
                } else if (StrMsg.equals(getProperty("IDS_DASHBOARD_VNC_START_FAIL_DESCRI"))) {
                    //do nothing
                } else if (StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_ALLOW_OPERATION_MSG"))
                        || StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_STOP_ALLOW_OPERATION_MSG"))) {
                    // Server notice: only an online attendee whose id matches the sender is
                    // picked.
                    System.out.println("Server Allow  or Not Allow to Share Operation.............");
                    Attendee attendeeClient = null;
                    for (Attendee attendee : getModel().getAttendeeModel().getAttendee()) {
                        if (attendee.isOnline() && iSenderId == attendee.getAttendeeId()) {
                            attendeeClient = attendee;
                            attendeeName = attendeeClient.getAttendeeName();
                            break;
                        }
                    }
                    // Nothing is done if no online attendee matched.
                    if (attendeeClient != null) {
                        // After changeCoedit, the attendee's co-edit flag decides the branch.
                        // False sends ALLOW_COEDIT and an allow command; true resets attendee
                        // permissions, sends a stop command, then STOP_COEDIT.
                        getModel().getAttendeeModel().changeCoedit(attendeeClient);
                        //NOW TO START Attendee COEDIT VNC!!
                        if (!attendeeClient.isCoeditAllowed()) {
                            System.out.println("NOW TO COEDIT VNC!!");
                            getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.ALLOW_COEDIT);
                            CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeOper(true, attendeeClient.getAttendeeId());
                        } else {
                            //NOW TO STOP Attendee COEDIT VNC!!
                            System.out.println("NOW TO STOP COEDIT VNC!!");
                            getModel().getAttendeeModel().setAttendeeOperAllowed();
                            CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeOper(false, attendeeClient.getAttendeeId());
                            getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.STOP_COEDIT);
                        }
                    }


                } else {
                    // Messages that match no case only close the dialog and print this line.
                    System.out.println("Dialog Message NULL....");
                }


            }
        });

        //Refuse
        alButton.get(1).addActionListener(new ActionListener() {

            // Refuse handler. Unlike accept it stops the chime before the lookup and matches
            // online attendees only. Only the three request prompts send a refusal; any other
            // message just closes the dialog.
            @Override
            public void actionPerformed(ActionEvent e) {
                //stop Music
                if (soundEffect != null) {
                    soundEffect.stop();
                }
                setVisible(false);

                String attendeeName = "";
                AttendeeModel aml = getModel().getAttendeeModel();
                Attendee attendeeIn = null;
                for (Attendee attendee : aml.getAttendee()) {
                    if (attendee.isOnline() && iSenderId == attendee.getAttendeeId()) {
                        attendeeIn = attendee;
                        attendeeName = attendee.getAttendeeName();
                        break;
                    }
                }

                //就是客户要参会的
                if (StrMsg.endsWith(getProperty("IDS_MAIL_MESSAGE_FROM_CLIENT_ABOUT_AUDIO_START"))) {
                    CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeAudio(false, attendeeIn);
                    System.out.println("********You Refuse Attendee Audio **********");
                } else if (StrMsg.endsWith(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_OPER_MSG"))) {
                    CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeOperAction(false, attendeeIn);
                    System.out.println("********You Refuse Attendee Oper **********");
                } else if (StrMsg.endsWith(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_SHARE_VNC_MSG"))) {
                    // Uses iSenderId directly rather than the lookup result, so this refusal does
                    // not depend on the sender being online.
                    CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeShareVNC(false, iSenderId);
                }
            }
        });
    }

    /**
     * Stores a report title and description in the private fields above.
     */
    public void setReportInfo(String strReportTitle, String strReportDesc) {
        _strReportTitle = strReportTitle;
        _strReportDesc = strReportDesc;
    }
}
