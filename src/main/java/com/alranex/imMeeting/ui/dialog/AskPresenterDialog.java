/*
 * Shows a notice dialog that answers a presenter request through the shared AttendeeModel. The
 * first button clears the first attendee's request and makes that attendee presenter, then
 * notifies observers with ASSIGN_PRESENTER and opens AssignPresenterDialog. The second button
 * passes true to wantToPresenter instead and shows a refusal confirmation. Both buttons work on
 * index 0 of the attendee list, so it must not be empty.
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

public class AskPresenterDialog extends MessageCommonDialog
{
    private String _strReportTitle;
    private String _strReportDesc;

    public AskPresenterDialog(imMeetingModel mdl)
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

                // AssignPresenter Dialog
                attOK.wantToPresenter(attOK.getAttendee().get(0), false);
                // The first attendee is made presenter before observers get ASSIGN_PRESENTER, so
                // listeners already see the new presenter when notified.
                attOK.changePresenter(attOK.getAttendee().get(0));
                attOK.notifyObservers(ObserverNotifyState.NotifyState.ASSIGN_PRESENTER);

                // AssignPresenterDialog sets itself modal, so showDialog blocks here until that
                // dialog is hidden; only then is this one disposed.
                AssignPresenterDialog dlg = new AssignPresenterDialog(getModel());
                dlg.showDialog();

                dispose();
            }
        });
        alButton.get(1).addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                AttendeeModel att = AttendeeModel.getInstance();
                // Same call as the first button but with true. No presenter change or observer
                // notification follows on this path.
                att.wantToPresenter(att.getAttendee().get(0), true);

                ConfirmDialog dlg = new ConfirmDialog(getModel());
                dlg.showDialog(getProperty("IDS_ATTENDEE_REFUSETOPRESENT"),
                        getProperty("IDS_ATTENDEE_REFUSETOPRESENTCONTENT"));
                dispose();
            }
        });
    }

    public void setReportInfo(String strReportTitle, String strReportDesc)
    {
        _strReportTitle = strReportTitle;
        _strReportDesc = strReportDesc;
    }

}
