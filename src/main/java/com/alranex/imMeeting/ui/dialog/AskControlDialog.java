/*
 * Shows a notice dialog whose two buttons record the local answer to a control request on the
 * shared AttendeeModel. The first button calls wantToControl(false), shows a confirmation and
 * raises a tray balloon naming the first attendee. The second button calls wantToControl(true) and
 * shows a different confirmation. Either button then disposes the dialog.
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

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class AskControlDialog extends MessageCommonDialog
{
    private String _strReportTitle;
    private String _strReportDesc;

    public AskControlDialog(imMeetingModel mdl)
    {
        super(mdl);
        initComponents();
    }

    public void showDialog(String strTitle, String strMessage)
    {
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.NOTICE_ICON).getImage(), strTitle, strMessage);
    }

    private void initComponents()
    {
        // The OkCancel style yields the buttons read back through getActionButtons below; indices
        // 0 and 1 depend on the order in which createButtons adds them.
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

                attOK.wantToControl(false);
                ConfirmDialog dlg = new ConfirmDialog(getModel());
                dlg.showDialog(getProperty("IDS_ATTENDEE_ASSIGNTOCONTROL"), getProperty("IDS_ATTENDEE_ASSIGNTOCONTROLCONTENT"));
                // Prefixing with "" turns the first attendee into text through String conversion.
                // The list must hold at least one attendee, or get(0) throws.
                imMeetingTrayIcon.getInstance(getModel()).displayMessage(
                        "" + getModel().getAttendeeModel().getAttendee().get(0) +
                                getProperty("IDS_ATTENDEE_BALLOONTOCONTROLMESSAGE"),
                        null, TrayIcon.MessageType.NONE);
                // Disposed only after the confirmation has been shown and the balloon message
                // sent.
                dispose();
            }
        });
        alButton.get(1).addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                AttendeeModel att = AttendeeModel.getInstance();

                att.wantToControl(true);

                ConfirmDialog dlg = new ConfirmDialog(getModel());
                dlg.showDialog(getProperty("IDS_ATTENDEE_REFUSETOCONTROL"), getProperty("IDS_ATTENDEE_REFUSETOCONTROLCONTENT"));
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
