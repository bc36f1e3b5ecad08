/*
 * Shows a notice dialog that answers a speaking request through the shared AttendeeModel. The
 * first button updates the first attendee with wantToSpeak(false), lets every attendee still
 * flagged as asking speak and notifies observers for each, then confirms. The second button
 * records the choice in isAsk, calls wantToSpeak(true) and a plain notifyObservers, then shows a
 * refusal confirmation. Both buttons dispose the dialog at the end.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class AskSpeakDialog extends MessageCommonDialog
{
    private String _strReportTitle;
    private String _strReportDesc;
    /**
     * False until the second button is pressed; getAsk reports it and still works after dispose.
     */
    private boolean isAsk;

    public AskSpeakDialog(imMeetingModel mdl)
    {
        super(mdl);
        initComponents();
    }

    public void showDialog(String strTitle, String strMessage)
    {
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.NOTICE_ICON).getImage(), strTitle,
                strMessage);
    }

    private void initComponents()
    {
        javax.swing.JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.OkCancel, 4);
        pnlButton.setOpaque(false);

        setContentBorder(javax.swing.BorderFactory.createEmptyBorder(10, 20, 10, 20));
        setFooterPane(pnlButton);

        ArrayList<DarkButton> alButton = getActionButtons();
        alButton.get(0).addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                AttendeeModel attOK = AttendeeModel.getInstance();
                // Called before the loop, so any change it makes to the first attendee is visible
                // to isAskSpeaking below.
                attOK.wantToSpeak(attOK.getAttendee().get(0), false);
                // Each attendee flagged by isAskSpeaking gets changeSpeakAllowed and its own
                // ALLOW_SPEAK notification. Three waiting attendees produce three notifications;
                // none produce none.
                for(Attendee attendee : attOK.getAttendee())
                {
                    if(attendee.isAskSpeaking())
                    {
                        attOK.changeSpeakAllowed(attendee);
                        attOK.notifyObservers(ObserverNotifyState.NotifyState.ALLOW_SPEAK);
                    }
                }
                ConfirmDialog dlg = new ConfirmDialog(getModel());
                dlg.showDialog(getProperty("IDS_ATTENDEE_ASSIGNTOSPEAK"),
                        getProperty("IDS_ATTENDEE_ASSIGNTOSPEAKCONTENT"));
                dispose();
            }
        });
        alButton.get(1).addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setAsk(true);
                AttendeeModel att = AttendeeModel.getInstance();
                att.wantToSpeak(att.getAttendee().get(0), true);
                // Uses the no-argument overload, unlike the ALLOW_SPEAK call above, so no
                // NotifyState value is passed.
                att.notifyObservers();

                ConfirmDialog dlg = new ConfirmDialog(getModel());
                dlg.showDialog(getProperty("IDS_ATTENDEE_REFUSETOSPEAK"),
                        getProperty("IDS_ATTENDEE_REFUSETOSPEAKCONTENT"));
                dispose();
            }
        });
    }

    public boolean getAsk(){
        return isAsk;
    }

    private void setAsk(boolean b)
    {
        isAsk = b;
    }

    public void setReportInfo(String strReportTitle, String strReportDesc)
    {
        _strReportTitle = strReportTitle;
        _strReportDesc = strReportDesc;
    }

}
