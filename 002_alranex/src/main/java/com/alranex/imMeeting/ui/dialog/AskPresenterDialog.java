/*
 * Shows a notice-icon message asking the user to accept the presenter role, with accept and refuse
 * buttons wired to the shared AttendeeModel. Accepting makes the first attendee in the list
 * presenter, notifies observers with ASSIGN_PRESENTER, and then opens AssignPresenterDialog.
 * Refusing records the refusal and shows a confirmation. Both handlers act on the first attendee,
 * so the list must not be empty.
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

public class AskPresenterDialog extends MessageCommonDialog
{
    private String _strReportTitle;
    private String _strReportDesc;


    public AskPresenterDialog( imMeetingModel mdl )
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

                // Order matters here: wantToPresenter and changePresenter update the model before
                // notifyObservers, so observers handling ASSIGN_PRESENTER read the changed state.
                attOK.wantToPresenter((Attendee) attOK.getAttendee().get(0),false);

                attOK.changePresenter((Attendee) attOK.getAttendee().get(0));

                attOK.notifyObservers(ObserverNotifyState.NotifyState.ASSIGN_PRESENTER);

                AssignPresenterDialog dlg = new AssignPresenterDialog( getModel() );
                // AssignPresenterDialog is modal, so this call blocks, and this dialog is disposed
                // only after that one closes.
                dlg.showDialog();

                dispose();
            }
        });


        alButton.get(1).addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                AttendeeModel att = AttendeeModel.getInstance();

                // The refuse path passes true to wantToPresenter and sends no observer
                // notification.
                att.wantToPresenter((Attendee) att.getAttendee().get(0),true);

                ConfirmDialog dlg = new ConfirmDialog( getModel() );
                dlg.showDialog( getProperty( "IDS_ATTENDEE_REFUSETOPRESENT" ), getProperty( "IDS_ATTENDEE_REFUSETOPRESENTCONTENT" ) );
                dispose();
            }
        });
    }

    public void setReportInfo( String strReportTitle, String strReportDesc )
    {
        _strReportTitle = strReportTitle;
        _strReportDesc = strReportDesc;
    }
}
