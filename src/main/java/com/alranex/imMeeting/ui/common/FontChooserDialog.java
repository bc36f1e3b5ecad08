/*
 * Shows a modal font-chooser dialog that exists once per application and is built on the shared
 * FormalDialog frame with a close button and no minimize button. The constructor first runs the
 * base setup, then restyles the title, icon and colors and adds an OK/Cancel footer.
 */
package com.alranex.imMeeting.ui.common;

import com.alranex.imMeeting.model.imMeetingModel;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FontChooserDialog extends FormalDialog implements ActionListener, SwingConstants, GuiConstants
{
	private static FontChooserDialog _instance;
	
	/**
	 * Synchronized lazy creation; only the first call's model is used.
	 */
	public static synchronized FontChooserDialog getIntance( imMeetingModel mdl )
	{
		if ( _instance == null )
		{
			_instance = new FontChooserDialog( mdl );
		}
		return _instance;
	}
	
	private FontChooserDialog( imMeetingModel mdl )
	{
		super( mdl, true, false );
		// Calls this class's own private initComponents after the base one has already run inside
		// super, so the title colors, icon and border set here take precedence.
		initComponents();
		setFont( GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12) );
	}
	
	public void showDialog()
	{
		// Modal, so setVisible blocks the caller until the dialog is hidden or disposed.
		setModal( true );
		setVisible( true );
	}
	
	private void initComponents()
	{
		setDefaultCloseOperation( HIDE_ON_CLOSE );
		setTitleGradientColor( GuiSetup.getDefinedColor( DefinedColor.GradientDarkBlue1 ), GuiSetup.getDefinedColor( DefinedColor.GradientDarkBlue2 ) );
		setTitle( "Font Chooser" );
		setIconImage( GuiSetup.getDefinedImage( DefinedImage.CHAT_FONT ).getImage() );
		
		setBorderColor( GuiSetup.getDefinedColor( DefinedColor.BORDER_DARK ) );
		setContentGradientColor( GuiSetup.getDefinedColor( DefinedColor.GradientLightBlue1 ), GuiSetup.getDefinedColor( DefinedColor.GradientLightBlue2 ) );
		
		JPanel pnlButton = createButtons(ButtonStyle.OkCancel, FlowLayout.TRAILING );
		ArrayList<DarkButton> alButton = getActionButtons();
		// Index 0 is OK and 1 is Cancel, because this dialog's button list starts empty and
		// OkCancel adds OK first; both buttons only dispose the dialog.
		alButton.get( 0 ).addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				dispose();
			}
		});
		
		alButton.get( 1 ).addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				dispose();
			}
		});
		
		setFooterPane( pnlButton );	
	}

	public void actionPerformed(ActionEvent e) 
	{
		
	}
}
