/*
 * Shows a modal, always-on-top notice telling the user they were made presenter, with a single
 * button that starts desktop sharing. The button hands its event to the shared
 * VncShareDesktopAction and then disposes the dialog. Components and size are fixed once in the
 * constructor, so showDialog only centres and shows the window.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.action.VncShareDesktopAction;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.utility.BoxUtility;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AssignPresenterDialog extends FormalDialog
{
    private DarkButton _btnConfirm;
    private JPanel _pnlContent;

    /**
     * Class Constructor
     */
    public AssignPresenterDialog(imMeetingModel mdl)
    {
        super( mdl, false, false );
        initComponents();
    }

    /**
     *  Show dialog
     */
    public void showDialog()
    {
        // The dialog is centred on screen using the size fixed at construction.
        setLocationRelativeTo(null);
        setVisible( true );
    }

    private void initComponents()
    {
        // Because the dialog is modal, showDialog blocks its caller until the button disposes the
        // dialog. As a result, AskPresenterDialog's accept handler disposes itself only after this
        // dialog closes.
        setModal(true);
        setResizable( false );
        setAlwaysOnTop( true );

        Font font12 = GuiSetup.createFont( getProperty( "IDS_MAINFRAME_FONT" ), 12 );
        Font font12b = GuiSetup.createFont( getProperty( "IDS_MAINFRAME_FONT" ), 12, true, false );

        setTitle( getProperty("IDS_ATTENDEE_ASSIGNTOPRESENT") );
        setIconImage( GuiSetup.getDefinedImage( GuiConstants.DefinedImage.NOTICE_ICON ).getImage() );

        setContentGradientColor( GuiSetup.getDefinedColor( GuiConstants.DefinedColor.GradientLightBlue1 ),
                    GuiSetup.getDefinedColor( GuiConstants.DefinedColor.GradientLightBlue2 ) );

        _pnlContent = new JPanel();
        _pnlContent.setOpaque( false );
        _pnlContent.setLayout( new BoxLayout( _pnlContent, BoxLayout.Y_AXIS ) );

        BoxUtility box = new BoxUtility( _pnlContent, BoxUtility.BoxAxis.Y );

        JLabel lblMessage = new JLabel( getProperty("IDS_ATTENDEE_ASSIGNTOPRESENTCONTENT") );
        lblMessage.setFont(font12);
        lblMessage.setForeground( Color.BLACK );
        box.addComponent( lblMessage, 2 );
        // The border is set after the label is added, and it still applies because layout runs at
        // pack time.
        lblMessage.setBorder(BorderFactory.createEmptyBorder(15,0,20,0));

        _btnConfirm = DarkButton.createButton28( null, getProperty("IDS_VNCPANEL_SHAREDESKTOP"), font12b, 18, 18, 0 );
        _btnConfirm.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                // Forwards the same event to the shared VncShareDesktopAction instance, and hides
                // and disposes the dialog only after that action returns.
                ActionListener vncPresenter = VncShareDesktopAction.getInstance(getModel());
                vncPresenter.actionPerformed(e);


                AssignPresenterDialog.this.dispose();
            }
        } );
        box.addComponent( _btnConfirm, 4 );

        setContentPane( _pnlContent );
        setContentBorder( BorderFactory.createEmptyBorder( 15, 15, 15, 15 ) );

        // pack first sizes the dialog to the label and button. The check below then widens it to
        // at least 370 pixels while keeping the packed height, so a packed width of 300 becomes
        // 370 and a width of 420 stays 420.
        pack();

        if ( getWidth() < 370 )
        {
            setSize( 370, getHeight() );
        }
    }
}
