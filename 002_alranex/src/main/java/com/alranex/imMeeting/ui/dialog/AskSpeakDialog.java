/*
 * Shows a notice-icon message that answers a speak request, with accept and refuse buttons wired
 * to the shared AttendeeModel. Accepting updates the first attendee's speak request, grants
 * speaking to every attendee flagged as asking, and shows a confirmation. Refusing records the
 * refusal, sets the isAsk flag read through getAsk, notifies observers and shows a confirmation.
 * Each handler disposes the dialog at the end.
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

import javax.swing.JPanel;

public class AskSpeakDialog extends MessageCommonDialog
{
    private String _strReportTitle;
    private String _strReportDesc;
    private boolean isAsk ;


    public AskSpeakDialog( imMeetingModel mdl )
    {
        super( mdl );
        initComponents();
    }

    /**
     * Display construct sub dialog
     * <p>
     * */
    public void showDialog( String strTitle, String strMessage )
    {
        super.showDialog( GuiSetup.getDefinedImage( GuiConstants.DefinedImage.NOTICE_ICON ).getImage(), strTitle, strMessage );
    }

    private void initComponents()
    {
        JPanel pnlButton = createButtons( FormalDialog.ButtonStyle.OkCancel, 4);

        pnlButton.setOpaque(false);
        setFooterPane(pnlButton);

        ArrayList<DarkButton> alButton = getActionButtons();
        alButton.get(0).addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                //allow Agree
                AttendeeModel attOK = AttendeeModel.getInstance();

                attOK.wantToSpeak((Attendee) attOK.getAttendee().get(0),false);

                // One ALLOW_SPEAK notification is sent per matching attendee. With two attendees
                // asking, observers are notified twice; with none asking, no notification is sent.
                for(Attendee attendee:attOK.getAttendee())
                {
                    if (attendee.isAskSpeaking())
                    {
                        attOK.changeSpeakAllowed(attendee);
                        attOK.notifyObservers(ObserverNotifyState.NotifyState.ALLOW_SPEAK);
                    }
                }

                ConfirmDialog dlg = new ConfirmDialog( getModel() );
                dlg.showDialog( getProperty( "IDS_ATTENDEE_ASSIGNTOSPEAK" ), getProperty( "IDS_ATTENDEE_ASSIGNTOSPEAKCONTENT" ) );
                dispose();
            }
        });


        alButton.get(1).addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                // isAsk starts false and only this handler sets it, so getAsk returns true only
                // after refuse has been clicked on this instance.
                setAsk(true);
                AttendeeModel att = AttendeeModel.getInstance();

                // The refuse path passes true to wantToSpeak, and get(0) throws if the attendee
                // list is empty.
                att.wantToSpeak((Attendee) att.getAttendee().get(0),true);

                // This call notifies with no state argument, unlike the ALLOW_SPEAK notifications
                // on the accept path.
                att.notifyObservers();

                ConfirmDialog dlg = new ConfirmDialog( getModel() );
                dlg.showDialog( getProperty( "IDS_ATTENDEE_REFUSETOSPEAK" ), getProperty( "IDS_ATTENDEE_REFUSETOSPEAKCONTENT" ) );
                dispose();
            }
        });
    }

    public boolean getAsk()
    {
        return isAsk;
    }

    private void setAsk(boolean b)
    {
        isAsk = b;
    }

    public void setReportInfo( String strReportTitle, String strReportDesc )
    {
        _strReportTitle = strReportTitle;
        _strReportDesc = strReportDesc;
    }
}
