/*
 * Shows a notice-icon message with two buttons that answer a request for control. The first button
 * records acceptance on the shared AttendeeModel, shows an assigned-to-control confirmation and
 * posts a tray balloon. The second records refusal and shows a refused confirmation. Each button
 * disposes the dialog after showing its confirmation dialog.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;
import com.alranex.imMeeting.ui.imMeetingTrayIcon;

import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

public class AskControlDialog extends MessageCommonDialog
{
    private String _strReportTitle;
    private String _strReportDesc;


    public AskControlDialog( imMeetingModel mdl )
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
        // The button order from createButtons determines the handlers below: index 0 is the accept
        // path and index 1 is the refuse path.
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
                // The accept path passes false to wantToControl, while the refuse handler passes
                // true.
                attOK.wantToControl(false);
                // After the confirmation, the tray balloon starts with the first attendee in the
                // list followed by the message text. The attendee list must be non-empty or get(0)
                // throws.
                ConfirmDialog dlg = new ConfirmDialog( getModel() );
                dlg.showDialog( getProperty( "IDS_ATTENDEE_ASSIGNTOCONTROL" ), getProperty( "IDS_ATTENDEE_ASSIGNTOCONTROLCONTENT" ) );
                //host balloon
                imMeetingTrayIcon.getInstance( getModel() ).displayMessage( getModel().getAttendeeModel().getAttendee().get(0)
                		+ getProperty( "IDS_ATTENDEE_BALLOONTOCONTROLMESSAGE" ), null, TrayIcon.MessageType.NONE );

                dispose();
            }
        });


        alButton.get(1).addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                AttendeeModel att = AttendeeModel.getInstance();

                // The refuse path passes true and, unlike the accept path, posts no tray balloon.
                att.wantToControl(true);

                ConfirmDialog dlg = new ConfirmDialog( getModel() );
                dlg.showDialog( getProperty( "IDS_ATTENDEE_REFUSETOCONTROL" ), getProperty( "IDS_ATTENDEE_REFUSETOCONTROLCONTENT" ) );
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
