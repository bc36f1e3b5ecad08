/*
 * Shows a notice dialog with a single OK button and, when OK is pressed, acts on the message it
 * was showing. The four-argument showDialog stores the message, sender id and byte payload in
 * fields. It also starts a chime and schedules a repeating timer task that is given the sound
 * thread and this dialog. The OK listener reads those fields later and picks its action by
 * matching the text against localized property strings. Attendee exit messages mark the sender
 * offline and show a tray balloon from a background thread.
 */
package com.alranex.imMeeting.ui.common;

import com.alranex.client.DoTimerTask5;
import com.alranex.client.LoginFlagFileWrite;
import com.alranex.client.SoundEffectThread;
import com.alranex.client.WriteLogFile;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.CommandInfoModel;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.AssistancePanel;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;
import com.alranex.imMeeting.ui.dialog.soundEffect;
import com.alranex.imMeeting.ui.imMeetingTrayIcon;

import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class ConfirmDialog extends MessageCommonDialog
{
    /**
     * Message from the last four-argument showDialog call; the OK listener chooses its action from
     * how this text ends or what it equals.
     */
    public String StrMsg = "";
    /**
     * Attendee id of the sender; the OK listener looks for an online attendee with this id, and it
     * stays 0 until a message with a sender arrives.
     */
    public int iSenderId = 0;
    /**
     * Payload passed with the message; only the agree-to-operate branch reads it, taking index 1,
     * so that branch needs at least two bytes.
     */
    public byte[] btArray;
    /**
     * Chime thread of the current dialog; the OK listener stops it when it is not null, and it is
     * null before the first four-argument showDialog.
     */
    public SoundEffectThread soundEffect;

    public ConfirmDialog(imMeetingModel model)
    {
        super(model);
        initComponents();
    }

    @Override
    public void showDialog(String strTitle, String strMessage)
    {
        // This form stores no sender data, so pressing OK afterwards acts on whatever message,
        // sender and payload an earlier four-argument call left.
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.NOTICE_ICON).getImage(), strTitle, strMessage);
    }

    public void showDialog(String strTitle, String strMessage, int oiSenderId, byte[] obtArray)
    {
        // Stored before the dialog is shown because the OK listener reads these fields only later,
        // when the button is pressed.
        StrMsg = strMessage;
        iSenderId = oiSenderId;
        btArray = obtArray;

        soundEffect = new SoundEffectThread("chimes.wav");
        soundEffect.start();
        long delay = 1000 * 10;//10秒钟后任务开始执行

        long frequency = 1000 * 5;//每5秒执行一次
        // With delay 10000 ms and period 5000 ms, the task first runs 10 s after the dialog is
        // shown, then at 15 s, 20 s and so on until it is cancelled.
        DoTimerTask5 doTT = new DoTimerTask5(delay, soundEffect, this);
        // A new Timer, with its own thread, is created on each call of this overload.
        Timer task = new Timer();

        task.schedule(doTT, delay, frequency);

        // This overload shows the application logo, while the two-argument form shows the notice
        // icon.
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(),
            strTitle,
            strMessage);
    }

    private void initComponents()
    {
        //OK 按钮
        JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.OK, 4);

        //添加按钮pnlButton到Footer的窗口
        setFooterPane(pnlButton);

        // Index 0 is the OK button made by createButtons with the OK style.
        ArrayList<DarkButton> alButton = this.getActionButtons();

        alButton.get(0).addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    AttendeeModel aml = getModel().getAttendeeModel();
                    Attendee attendeeIn = null;

                    // Only online attendees are matched, so an offline or unknown sender leaves
                    // attendeeIn null and the branches below skip their per-attendee steps.
                    for (Attendee attendee : aml.getAttendee())
                    {
                        if (attendee.isOnline())
                        {
                            if (attendee.getAttendeeId() == iSenderId)
                            {
                                attendeeIn = attendee;
                                break;
                            }
                        }
                    }

                    // The dialog is hidden and the chime stopped before any branch runs, so every
                    // press silences the alert whatever the message.
                    setVisible(false);
                    if (soundEffect != null)
                    {
                        soundEffect.stop();
                    }

                    // Branches are tested in order and only the first match runs; endsWith lets
                    // other text come before the localized phrase.
                    if (StrMsg.endsWith(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_STOP_SHARE_VNC_MSG")))
                    {
                        if (attendeeIn != null)
                        {
                            attendeeIn.setSharingDesktop(false);
                        }
                        // Called even when no matching sender was found, so the model refreshes
                        // its sharing state either way.
                        aml.setAttendeeSharingVNC();
                        // Identity comparison: only when the sender is the current presenter is
                        // the presenter changed and the attendee grid refreshed with
                        // ASSIGN_PRESENTER.
                        if (attendeeIn != null && attendeeIn == aml.getPresenter())
                        {
                            System.out.println("Presenter Stop Share VNC by Self : ...");
                            aml.changePresenter(attendeeIn);
                            AttendeePanel.getInstance().updateGridState(ObserverNotifyState.NotifyState.ASSIGN_PRESENTER);

                        }


                        System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_STOP...");
                        try
                        {

                            // A failure to play the pop sound is logged and does not undo the
                            // state changes above.
                            new soundEffect("pop.wav").play();
                            System.out.println("music play.......");
                        } catch (IOException ex)
                        {
                            Logger.getLogger(CommandInfoModel.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    } else if (StrMsg.endsWith(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_STOPHOST_OPER_MSG")) || StrMsg.endsWith(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_REFUSEHOST_OPER_MSG")))
                    {
                        // Revokes host-granted operation for both the stop message and the refuse
                        // message.
                        getModel().getAttendeeModel().setHostOperAllowed(false);
                        System.out.println("********You Have been Stoped Or Refused  Oper **********");
                    } else if (StrMsg.endsWith(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_AGREE_HOST_OPER_MSG")))
                    {
                        {
                            getModel().getAttendeeModel().setHostOperAllowed(true);


                            // Reads the second payload byte; an array shorter than two bytes
                            // throws here after the permission flag has already been set.
                            AssistancePanel.getInstance().coeditVncViewer(btArray[1]);
                            System.out.println("********You Have been Allowed  Oper **********");
                        }


                    } else if (StrMsg.endsWith(getProperty("IDS_MAIL_MESSAGE_FROM_ATTENDEE_EXIT_MEETING_MSG")))
                    {
                        // With no online sender found, the exit message only closes the dialog.
                        if (attendeeIn != null)
                        {
                            ReceiveAttendeeOfflineStatus(attendeeIn);
                        }

                    } else if (!StrMsg.equals(getProperty("IDS_MAINFRAME_SPLASH_MESSAGE_WAITFOR_ATTENDEE_MSG")))
                    {
                        // Reached only when the text is not the waiting-for-attendee message; an
                        // exact match with the timeout description writes the ## flag and ends the
                        // process, while any other text just closes the dialog.
                        if (StrMsg.equals(getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION")))
                        {
                            setVisible(false);
                            String writeFlag = "##";
                            LoginFlagFileWrite loginFlagFileWrite = new LoginFlagFileWrite();
                            loginFlagFileWrite.writeFlag2File(writeFlag);
                            System.out.println("Write MeetingNum(##)----To Notify Main page-----" + writeFlag);
                            WriteLogFile.writeLog2File("Write MeetingNum(##)----To Notify Main page-----" + writeFlag);
                            // Exits with status 1 after the flag file and log are written, so
                            // nothing after this line runs.
                            System.exit(1);
                        }
                    }

                }
            });
    }

    /**
     * Receive Attendee Client Offline .
     *
     * @param attendeeClient to obtain Attendee Info.
     */
    private void ReceiveAttendeeOfflineStatus(Attendee attendeeClient)
    {

        // Uses the shared model instance rather than getModel(); the attendee is marked offline by
        // name and observers get OFF_LINE before the balloon is shown.
        imMeetingModel mdlMeeting = imMeetingModel.getInstance();
        mdlMeeting.getAttendeeModel().setOnline(attendeeClient.getAttendeeName(), false);
        mdlMeeting.getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.OFF_LINE);
        String strAttendeeName = attendeeClient.getAttendeeName();
        oneAttendeeOut(strAttendeeName);

    }
    /**
     * Flag shared between oneAttendeeOut and the balloon thread: 1 keeps the thread's loop
     * running, 0 ends it.
     */
    private int getMember = 0;

    private void oneAttendeeOut(final String strAttendeeName)
    {
        final imMeetingModel mdlMeeting = imMeetingModel.getInstance();

        String content = "";
        content = strAttendeeName + mdlMeeting.getProperty("IDS_CHOOSE_BALLOONTIP_ATTENDEE_OUT");
        // Set before the thread starts so that its loop runs at least one pass.
        getMember = 1;
        showBalloon(content);

    }

    /**
     * 显示个人状态气泡对话框
     */
    private void showBalloon(final String getMemberContent)
    {
        final imMeetingModel mdlMeeting = imMeetingModel.getInstance();

        // Runs off the calling thread so the 5000 ms sleep does not block the OK button handler.
        Thread displayTime = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Each pass shows the balloon, plays a sound and sleeps 5000 ms, then clears
                    // the flag so the loop ends. An IOException from the sound is logged and also
                    // clears the flag.
                    while (getMember == 1)
                    {
                        try
                        {
                            if (getMemberContent.equals(""))
                            {
                            }

                            imMeetingTrayIcon trayIcon = imMeetingTrayIcon.getInstance(mdlMeeting);
                            trayIcon.displayMessage(mdlMeeting.getProperty("IDS_BALLOONTIP_TITLE"), getMemberContent, TrayIcon.MessageType.NONE);

                            new soundEffect("login.wav").play();
                            System.out.println("music play.......");
                            try
                            {
                                Thread.sleep(5000);
                                // If the sleep is interrupted the flag stays 1, so the loop shows
                                // the balloon and plays the sound again.
                                getMember = 0;
                            } catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        } catch (IOException ex)
                        {
                            Logger.getLogger(ConfirmDialog.class.getName()).log(Level.SEVERE, null, ex);
                            getMember = 0;
                        }
                    }
                }
            });
        displayTime.start();
    }
}
