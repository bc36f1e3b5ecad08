/*
 * Provides a rounded, gradient-titled dialog base that other dialogs extend or share through
 * getInstance. The protected constructor stores the model and title-button flags first, then
 * builds the title bar, which reads those flags to decide whether to add minimize and close
 * buttons. The minimize button saves the current size and collapses the window to 0x0, and the
 * window listener restores the saved size on the next activation. Subclasses fill a footer with
 * createButtons, then fetch the created buttons by index from getActionButtons to attach handlers.
 */
package com.alranex.imMeeting.ui.common;

import com.alranex.component.GradientPanel;
import com.alranex.component.RoundRectDialog;
import com.alranex.component.XButton;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.utility.WindowUtility;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class FormalDialog extends RoundRectDialog implements SwingConstants, GuiConstants
{
	private static FormalDialog _instance = null;
	/**
	 * Creates the shared dialog on the first call only; later calls return that same dialog and
	 * ignore their arguments, so the first caller's model and button flags stay in effect. The
	 * second argument becomes the close-button flag and the third the minimize-button flag.
	 */
	public static FormalDialog getInstance( imMeetingModel model, boolean setTopButton, boolean setTopMinButton )
	{
		if( _instance == null )
		{
			_instance = new FormalDialog( model, setTopButton, setTopMinButton );
		}
		return _instance;
	}
	
	/**
	 * Skips setModel and initComponents, so the model stays null and no title buttons are built;
	 * getProperty and setButtonStyle need the model, which only the protected constructor sets.
	 */
	public FormalDialog()
	{}
	
	protected FormalDialog( imMeetingModel model, boolean setTopButton, boolean topMinButton )
	{
		// Must run before initComponents, because initComponents reads hasMinButton and
		// hasCloseButton to decide which title buttons to create.
		setModel( model, setTopButton, topMinButton );
		initComponents();
	}
	private imMeetingModel _model = null;
	
	public void showDialog()
	{
		
		// Positions the window before it is shown, so it first appears at its final place.
		WindowUtility.setWindowPosition( this, 0 );
		System.out.println( "Window Size : " + getSize() );
		
		setVisible( true );
	}
	
	class MyWindowListener extends WindowAdapter
	{
		public void windowClosed(WindowEvent e) {}
		public void windowClosing(WindowEvent e) {}
		/**
		 * Pairs with the minimize button: e.g. a 400x300 dialog is saved as widthD=400,
		 * heightD=300 and shrunk to 0x0, and when it is activated again the 0x0 check restores
		 * 400x300.
		 */
		public void windowActivated(WindowEvent e) 
		{
			// restore the size saved when the dialog was minimized
			if( getWidth() == 0 && getHeight() == 0 )
				setSize( widthD, heightD );
		}
		public void windowDeactivated(WindowEvent e) {}
		public void windowIconified(WindowEvent e) {}
		public void windowOpened(WindowEvent e) {}
	}
	
	private int widthD = 0;
	private int heightD = 0;
	
	private boolean actived = true;
	
	/**
	 * Records the size that windowActivated restores; calling it at any time other than just
	 * before collapsing replaces the size that will be restored.
	 */
	public void setWidthAndHeight()
	{
		widthD = getWidth();
		heightD = getHeight();
	}
	
	private XButton btnClose;
	
	/**
	 * Returns null when the dialog was built without a close button, since btnClose is assigned
	 * only in that branch.
	 */
	public XButton getBtnClose()
	{
		return btnClose;
	}
	
	private void initComponents()
	{
		setRoundCornerSize( 20, 20 );
		
		setIconImage( GuiSetup.getDefinedImage( DefinedImage.APPLICATION_LOGO ).getImage() );
		
		setTitleGradientColor( GuiSetup.getDefinedColor( DefinedColor.GradientDarkBlue1 ), 
				    GuiSetup.getDefinedColor( DefinedColor.GradientDarkBlue2 ) );
		setForeground( Color.WHITE );
		
		addWindowListener( new MyWindowListener() );
		
		// The minimize button is added before the close button, so it comes first in the
		// title-button order.
		if ( hasMinButton() )
		{
			ImageIcon iconMin = GuiSetup.getDefinedImage( DefinedImage.MIN );
			XButton btnMin = new XButton( iconMin, iconMin, iconMin );
			btnMin.setFocusable( false );
			btnMin.addActionListener( new ActionListener() {	public void actionPerformed(ActionEvent e) 
			  {
				setWidthAndHeight();
				
				// A 0x0 size stands in for minimizing; windowActivated treats exactly 0x0 as the
				// signal to restore.
				setSize( 0, 0 );
				
				actived = false;
			  } } );
			
			addTitleButton( btnMin );
		}
		
		if ( hasCloseButton() )
		{
			ImageIcon iconClose = GuiSetup.getDefinedImage( DefinedImage.CLOSE );
			btnClose = new XButton( iconClose, iconClose, iconClose );
			btnClose.setFocusable( false );
			btnClose.addActionListener( new ActionListener() {	public void actionPerformed(ActionEvent e) 
			  {
				// Disposes rather than hides, so the shared singleton object remains and can be
				// shown again through showDialog.
				dispose();
			  } } );
			
			addTitleButton( btnClose );
		}
		
		
		setTitleHeight( 28 );
		setBorderColor( GuiSetup.getDefinedColor( DefinedColor.BORDER_DARK ) );
	}
	
	/**
	 * Has no effect when the content pane is not a JPanel.
	 */
	protected void setContentBorder( Border border )
	{
		if( getContentPane() instanceof JPanel )
		{
			JPanel pnl = (JPanel)getContentPane();
			pnl.setBorder( border );
		}
	}
	
	private GradientPanel _pnlContent = null;
	private boolean _hasCloseButton = true;
	private boolean _hasMinButton = false;
	/**
	 * Holds the Cancel button only after an OkCancel footer is built; other styles leave it
	 * unchanged.
	 */
	DarkButton btnCancel;
	
	private void setModel( imMeetingModel model, boolean hasCloseButton, boolean hasMinButton )
	{
		_hasCloseButton = hasCloseButton;
		_hasMinButton = hasMinButton;
		
		_model = model;
	}
	public imMeetingModel getModel()
	{
		return _model;
	}
	protected boolean hasCloseButton()
	{
		return _hasCloseButton;
	}
	protected boolean hasMinButton()
	{
		return _hasMinButton;
	}
	
	public String getProperty( String key ) 
	{ 
		return getModel().getProperty( key ); 
	}
	
	public enum ButtonStyle
	{
		CameraDetectOrNot,
		OkCancel,
		Send,
		Exit,
		Report,
		OK,
		DownloadOrNot,
		ReceiveOrNot,
		SendRecOrNot,
		YesOrNo,
		OkOrRefuse,
		Close,
		CallOrSend,
		CheckOrRemindOrClose,
		CheckOrClose,
		MeetingCloseOrConinue
	}
	
	private ArrayList<DarkButton> _alButton = new ArrayList<DarkButton>();
	
	/**
	 * Fills the panel with the buttons for the style and appends them to _alButton in the same
	 * left-to-right order. _alButton is never cleared here, so buttons from each call come after
	 * those from earlier calls; a subclass that indexes getActionButtons from 0 must build its
	 * first footer before any other. A null panel adds nothing, and a null style makes the switch
	 * throw.
	 */
	protected void setButtonStyle( JPanel pnlButton, ButtonStyle style )
	{
		if ( pnlButton == null )	return;
		
		pnlButton.removeAll();
		
		// One font from the IDS_MAINFRAME_FONT property is shared by every button, so getModel
		// must return a model here.
		Font font12b = GuiSetup.createFont( getProperty("IDS_MAINFRAME_FONT"), 12, true, false );
		
		DarkButton btnOk, btnRefuse, btnReceive, btnSendRec, btnNotSend, btnOK, btnSend, btnExit, 
				   btnReport, btnDonotUseCamera, btnClose, btnExitDownload, btnDownload, btnDetect, btnYes, btnNo;
		switch ( style )
		{
			case OkCancel :
				// Each button's label is a model property, so button text follows whatever the
				// model returns for that key.
				btnOk = DarkButton.createButton26( null, getProperty("IDS_BUTTON_OK"), font12b, 18, 18, 0 );
			    btnCancel = DarkButton.createButton26( null, getProperty("IDS_BUTTON_CANCEL"), font12b, 18, 18, 0 );
			    _alButton.add( btnOk );
			    _alButton.add( btnCancel );
				pnlButton.add( btnOk );
				pnlButton.add( btnCancel );
			break;

			case OkOrRefuse :
				btnOk = DarkButton.createButton26( null, getProperty("IDS_BUTTON_OK"), font12b, 18, 18, 0 );
				btnRefuse = DarkButton.createButton26( null, getProperty("IDS_BUTTON_REFUSE"), font12b, 18, 18, 0 );
				_alButton.add( btnOk );
			    _alButton.add( btnRefuse );
				pnlButton.add( btnOk );
				pnlButton.add( btnRefuse );
			break;
			
			case CameraDetectOrNot :
				btnDetect = DarkButton.createButton26( null, getProperty("IDS_BUTTON_CAMERA_DETECT"), font12b, 18, 18, 0 );
				btnDonotUseCamera = DarkButton.createButton26( null, getProperty("IDS_BUTTON_CAMERA_NOT_USE"), font12b, 18, 18, 0 );
				_alButton.add( btnDetect );
			    _alButton.add( btnDonotUseCamera );
				pnlButton.add( btnDetect );
				pnlButton.add( btnDonotUseCamera );
			break;
			
			case ReceiveOrNot :
				btnReceive = DarkButton.createButton26( null, getProperty("IDS_BUTTON_RECEIVE"), font12b, 18, 18, 0 );
				btnRefuse = DarkButton.createButton26( null, getProperty("IDS_BUTTON_REFUSE"), font12b, 18, 18, 0 );
				_alButton.add( btnReceive );
			    _alButton.add( btnRefuse );
				pnlButton.add( btnReceive );
				pnlButton.add( btnRefuse );
			break;
			
			case YesOrNo :
				btnYes = DarkButton.createButton26( null, getProperty("IDS_BUTTON_YES"), font12b, 18, 18, 0 );
			    btnNo = DarkButton.createButton26( null, getProperty("IDS_BUTTON_NO"), font12b, 18, 18, 0 );
			    _alButton.add( btnYes );
			    _alButton.add( btnNo );
				pnlButton.add( btnYes );
				pnlButton.add( btnNo );
			break;
			
			case SendRecOrNot :
				btnSendRec = DarkButton.createButton26( null, getProperty("IDS_BUTTON_SEND_RECORD"), font12b, 18, 18, 0 );
				btnNotSend = DarkButton.createButton26( null, getProperty("IDS_BUTTON_NOT_SEND_RECORD"), font12b, 18, 18, 0 );
				_alButton.add( btnSendRec );
			    _alButton.add( btnNotSend );
				pnlButton.add( btnSendRec );
				pnlButton.add( btnNotSend );
			break;
			
			case OK :
				btnOK = DarkButton.createButton26( null, getProperty("IDS_BUTTON_OK"), font12b, 18, 18, 0 );
				_alButton.add( btnOK );
				pnlButton.add( btnOK );
			break;
			
			case Send :
				btnSend = DarkButton.createButton26( null, getProperty("IDS_BUTTON_SEND"), font12b, 18, 18, 0 );
				_alButton.add( btnSend );
				pnlButton.add( btnSend );
			break;
			
			case Exit :
				btnExit = DarkButton.createButton26( null, getProperty("IDS_BUTTON_EXIT"), font12b, 18, 18, 0 );
				_alButton.add( btnExit );
				pnlButton.add( btnExit );
			break;
			
			case Report :
				btnReport = DarkButton.createButton26( null, getProperty("IDS_BUTTON_REPORT"), font12b, 18, 18, 0 );
				_alButton.add( btnReport );
				pnlButton.add( btnReport );
			break;
			
			case DownloadOrNot :
				btnDownload = DarkButton.createButton26( null, getProperty("IDS_BUTTON_DOWNLOAD"), font12b, 18, 18, 0 );
				btnExitDownload = DarkButton.createButton26( null, getProperty("IDS_BUTTON_EXIT"), font12b, 18, 18, 0 );
				_alButton.add( btnDownload );
			    _alButton.add( btnExitDownload );
				pnlButton.add( btnDownload );
				pnlButton.add( btnExitDownload );
			break;
			
			case Close :
				btnClose = DarkButton.createButton26( null, getProperty("IDS_BUTTON_CLOSE"), font12b, 18, 18, 0 );
				_alButton.add( btnClose );
				pnlButton.add( btnClose );
			break;
			
			case CallOrSend :
				// This is the only style whose buttons get an icon; all other cases pass null for
				// the image.
				DarkButton btnCall = DarkButton.createButton26( GuiSetup.getDefinedImage( DefinedImage.SPEAK_TO_SOME_ONE ).getImage(), getProperty("IDS_BUTTON_CALL"), font12b, 18, 18, 0 );
				DarkButton btnInvite = DarkButton.createButton26( GuiSetup.getDefinedImage( DefinedImage.SEND_EMAIL_INVITE ).getImage(), getProperty("IDS_BUTTON_INVITE"), font12b, 18, 18, 0 );
				_alButton.add( btnCall );
				_alButton.add( btnInvite );
				pnlButton.add( btnCall );
				pnlButton.add( btnInvite );
			break;
			
			case CheckOrRemindOrClose :
				DarkButton btnCheckNow = DarkButton.createButton26( null, getProperty("IDS_BUTTON_CHECK_IMMEDIAE"), font12b, 18, 18, 0 );
				DarkButton btnRemindMe = DarkButton.createButton26( null, getProperty("IDS_BUTTON_REMIND_ME"), font12b, 18, 18, 0 );
				DarkButton btnClose1 = DarkButton.createButton26( null, getProperty("IDS_BUTTON_CLOSE_1"), font12b, 18, 18, 0 );
				_alButton.add( btnCheckNow );
				_alButton.add( btnRemindMe );
				_alButton.add( btnClose1 );
				pnlButton.add( btnCheckNow );
				pnlButton.add( btnRemindMe );
				pnlButton.add( btnClose1 );
			break;
			
			case CheckOrClose :
				// Reuses btnCheckNow and btnClose1 declared in the previous case, which compiles
				// because all cases share one switch scope; moving or bracing that case would
				// break this one.
				btnCheckNow = DarkButton.createButton26( null, getProperty("IDS_BUTTON_CHECK_IMMEDIAE"), font12b, 18, 18, 0 );
				btnClose1 = DarkButton.createButton26( null, getProperty("IDS_BUTTON_CLOSE_1"), font12b, 18, 18, 0 );
				_alButton.add( btnCheckNow );
				_alButton.add( btnClose1 );
				pnlButton.add( btnCheckNow );
				pnlButton.add( btnClose1 );
			break;
			
			case MeetingCloseOrConinue :
				DarkButton btnMeetingClose = DarkButton.createButton26( null, getProperty("IDS_BUTTON_CLOSEMEETING"), font12b, 18, 18, 0 );
				DarkButton btnMeetingContinue = DarkButton.createButton26( null, getProperty("IDS_BUTTON_MEETING_CONTNUE"), font12b, 18, 18, 0 );
				_alButton.add( btnMeetingClose );
				_alButton.add( btnMeetingContinue );
				pnlButton.add( btnMeetingClose );
				pnlButton.add( btnMeetingContinue );
			break;
		}
	}
	
	/**
	 * Builds the buttons first and sets the layout afterwards, which works because FlowLayout
	 * keeps no per-component constraints. Alignment takes a FlowLayout constant such as
	 * FlowLayout.TRAILING.
	 */
	public JPanel createButtons( ButtonStyle btnStyle, int alignment )
	{
		JPanel pnl = new JPanel();
		pnl.setOpaque( false );
		setButtonStyle( pnl, btnStyle );
		pnl.setLayout( new FlowLayout( alignment ) );
		
		return pnl;
	}
	
	/**
	 * Returns the live list, not a copy, so adding or removing entries changes what later index
	 * lookups see.
	 */
	protected ArrayList<DarkButton> getActionButtons()
	{
		return _alButton;
	}
}
