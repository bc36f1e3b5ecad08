/*
 * Shows a small modal, always-on-top notice with a message and one button that starts desktop
 * sharing. The button hands its own ActionEvent to the shared VncShareDesktopAction and then hides
 * the dialog without disposing it. initComponents builds the content, packs and enforces a minimum
 * width. showDialog only centres and shows the window.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.action.VncShareDesktopAction;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;
import com.alranex.utility.BoxUtility;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AssignPresenterDialog extends MessageCommonDialog
{

    private DarkButton _btnConfirm;
    private JPanel _pnlContent;

    public AssignPresenterDialog(imMeetingModel mdl)
    {
        super(mdl, false, false);
        initComponents();
    }

    /**
     * With modal set in initComponents, setVisible(true) blocks the caller until the share button
     * hides the dialog.
     */
    public void showDialog()
    {
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void initComponents()
    {
        setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);
        Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);

        setTitle(getProperty("IDS_ATTENDEE_ASSIGNTOPRESENT"));
        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.NOTICE_ICON).getImage());
        setContentGradientColor(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue1),
                GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue2));

        _pnlContent = new JPanel();
        _pnlContent.setOpaque(false);
        _pnlContent.setLayout(new BoxLayout(_pnlContent, BoxLayout.Y_AXIS));

        BoxUtility box = new BoxUtility(_pnlContent, BoxUtility.BoxAxis.Y);

        JLabel lblMessage = new JLabel(getProperty("IDS_ATTENDEE_ASSIGNTOPRESENTCONTENT"));
        lblMessage.setFont(font12);
        lblMessage.setForeground(Color.BLACK);
        box.addComponent(lblMessage, 2);
        lblMessage.setBorder(BorderFactory.createEmptyBorder(15, 0, 20, 0));

        _btnConfirm = DarkButton.createButton28(null, getProperty("IDS_VNCPANEL_SHAREDESKTOP"), font12b, 18, 18, 0);
        _btnConfirm.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The action is fetched from getInstance on every click and given the same event,
                // so its source is this button.
                ActionListener vncPresenter = VncShareDesktopAction.getInstance(getModel());
                vncPresenter.actionPerformed(e);
                // Hidden only after the action returns; if actionPerformed throws, the dialog
                // stays open.
                setVisible(false);
            }
        });

        box.addComponent(_btnConfirm, 4);

        setContentPane(_pnlContent);
        setContentBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        // pack sets the natural size first, then the check enforces a 370-pixel minimum width. A
        // packed width of 300 becomes 370, 420 is kept, and the height stays as packed.
        pack();
        if(this.getWidth()<370){
        setSize(370, this.getHeight());
        } 
    }

}
