/*
 * Builds a modal, always-on-top contact form with the sender's attendee name, a fixed receiver, a
 * subject field and a content area, and sends the entered text by mail. There is one shared
 * instance, and its bEnable flag, fixed at the first getInstance call, selects a read-only look
 * without borders or scrolling. initComponents lays out the form and installs the OK/Cancel row;
 * showDialog fills the fields, locks any that were prefilled and shows the dialog. ConfirmToEmail
 * sends only when both subject and content have text and then hides the dialog; the Send style
 * also exits the program once the dialog is hidden.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.common.SendMail;
import com.alranex.component.GradientPanel;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.GuiUtilities;
import com.alranex.imMeeting.ui.common.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpringLayout;
import javax.swing.WindowConstants;

public class EmailDialog extends FormalDialog
{
	private static EmailDialog _instance = null;
	private boolean _bEnable = false;
	private DarkButton _btnConfirm;
	private DarkButton _btnCancel;
	private DarkButton _btnSend;
	
	
	private void setContent(boolean bEnable)
	{
		_bEnable = bEnable;
	}
	
	public boolean getContent()
	{
		return _bEnable;
	}
	
	/**
	 * Only the first call's model and bEnable are used. Since bEnable shapes the layout in
	 * initComponents, later calls cannot switch between the read-only and editable looks.
	 */
	public static synchronized EmailDialog getInstance(imMeetingModel model,boolean bEnable)
	{
		if (_instance == null)
		{
			_instance = new EmailDialog(model, bEnable);
		}
		
		return _instance;
	}

	
	
	private final static Dimension _dim = new Dimension(370, 330);
	
	private JLabel _lFrom;
	private JLabel _lTo;
	private JTextField _tSubject;
	private JTextArea _tContent;
	
	public enum ButtonStyle
	{
		OkCancel,Send
	}
	
	/**
	 * Does nothing until initComponents has created _pnlButton. Each call empties the row and
	 * creates new buttons with their own listeners, replacing the matching button fields.
	 */
	public void setButtonStyle(ButtonStyle style)
	{
		if (_pnlButton == null)
			return;

		_pnlButton.removeAll(); 		

		switch (style)
		{
		case OkCancel:
			_btnConfirm = DarkButton.createButton28(null, getProperty("IDS_BUTTON_OK"), font12b, 18, 18, 0);
			_btnCancel = DarkButton.createButton28(null, getProperty("IDS_BUTTON_CANCEL"), font12b, 18, 18, 0);
			
			_btnConfirm.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					ConfirmToEmail();
				}
			});
			_btnCancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					CancelEmail();
				}
			});
						
			_pnlButton.add(_btnConfirm);
			_pnlButton.add(_btnCancel);
			break;
		case Send:
			_btnSend = DarkButton.createButton28(null, getProperty("IDS_BUTTON_SEND"), font12b, 18,18,0);
			_btnSend.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent arg0) 
				{					
					// Ends the program only once the mail is sent: ConfirmToEmail hides the dialog
					// then, and leaves it open on an empty field.
					ConfirmToEmail();
					if (!isVisible()) System.exit(0);
				}
				
			});
			_pnlButton.add(_btnSend);
			break;
		}
			

	}
	
	JPanel _pnlButton = null;
	
	/**
	 * _bEnable is set before initComponents because initComponents reads it through getContent to
	 * choose the read-only layout.
	 */
	private EmailDialog(imMeetingModel model,boolean bEnable)
	{
		super(model, true, false);
		_bEnable = bEnable;
		initComponents();
	}
	
	/**
	 * Field initializers run after the superclass constructor and before the rest of this
	 * constructor, so both fonts exist when initComponents uses them.
	 */
	Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"),12);
	Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"),12,true,false);
	
    @SuppressWarnings("serial")
	private void initComponents()
	{
		GradientPanel pnlGlobal = new GradientPanel(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue1),GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue2));
		setModal(true);
		setResizable(false);
		setAlwaysOnTop(true);
		
		// Window close requests are ignored; within this class the dialog is hidden only through
		// ConfirmToEmail or CancelEmail.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		pnlGlobal.setBorder(BorderFactory.createEmptyBorder(15,15,15,15));
		pnlGlobal.setLayout(new BorderLayout());

		pnlGlobal.add(GuiUtilities.createAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), _btnConfirm));
		pnlGlobal.add(GuiUtilities.createAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,0), _btnConfirm));
		setContentPane(pnlGlobal);

		JPanel pnlMain = new JPanel();
		pnlMain.setOpaque(false);
		pnlMain.setLayout(new SpringLayout());
		pnlGlobal.add(pnlMain,BorderLayout.CENTER);
		
		JLabel lblFrom = new JLabel(getProperty("IDS_HELP_CONTACT_FROM"));
		lblFrom.setFont(font12b);
		lblFrom.setForeground(Color.BLACK);
		lblFrom.setBorder(BorderFactory.createEmptyBorder(0,0,10,10));
		pnlMain.add(lblFrom);

		
		// The sender label shows the local attendee's own name from the model.
		_lFrom = new JLabel(getModel().getAttendeeModel().getSelfInfo().getAttendeeName());
		_lFrom.setFont(font12);
		_lFrom.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
		pnlMain.add(_lFrom);

		JLabel lblTo = new JLabel(getProperty("IDS_HELP_CONTACT_TO"));
		lblTo.setFont(font12b);
		lblTo.setForeground(Color.BLACK);
		lblTo.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));
		pnlMain.add(lblTo);

		// The receiver line joins a localized name with a fixed address in parentheses;
		// ConfirmToEmail uses its own constants, not this text.
		String _tempTo = getProperty("IDS_HELP_CONTACT_RECEIVER_NAME")+" ("+"helpdesk@support.example"+")";
		_lTo = new JLabel(_tempTo);
		_lTo.setOpaque(false);
		_lTo.setFont(font12);
		_lTo.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
		pnlMain.add(_lTo);

	
		JLabel lblSubject = new JLabel(getProperty("IDS_HELP_CONTACT_SUBJECT"));
		lblSubject.setFont(font12b);
		lblSubject.setForeground(Color.BLACK);
		lblSubject.setBorder(BorderFactory.createEmptyBorder(0,0,10,10));
		pnlMain.add(lblSubject);
		
		JPanel pnlSubject = new JPanel(new BorderLayout());
		_tSubject = new JTextField();
		pnlSubject.setOpaque(false);
		pnlSubject.add(_tSubject,BorderLayout.NORTH);
		pnlSubject.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));

		JPanel pnlContent = new JPanel(new BorderLayout());
		pnlContent.setOpaque(false);
		
		JLabel lblContent = new JLabel(getProperty("IDS_HELP_CONTACT_CONTENT"));
		lblContent.setFont(font12b);
		lblContent.setForeground(Color.BLACK);
		_tContent = new JTextArea();
		
		_tContent.setLineWrap(true);
		_tContent.setWrapStyleWord(true);
		_tContent.setRows(10);
		// read-only mode: show subject and content as plain text
		if (getContent())
		{
			_tContent.setBorder(null);
			_tContent.setEditable(false);
			_tContent.setOpaque(false);
			_tSubject.setBorder(null);
			_tSubject.setOpaque(false);
		}
		
		// The subject panel is added here, after the read-only styling, so the grid gets its eight
		// components in label/value pairs in the order From, To, Subject, Content.
		pnlMain.add(pnlSubject);
		pnlContent.add(lblContent,BorderLayout.NORTH);
		pnlMain.add(pnlContent);

		// Read-only mode adds the bare text area so it reads as plain text; otherwise the 10-row
		// wrapped area is placed inside a scroll pane.
		if (getContent())
		{
			pnlMain.add(_tContent);
		}
		else
		{
			pnlMain.add(new JScrollPane(_tContent));
		}
		
		// Four rows by two columns must match the eight components added above; adding or removing
		// one would shift every pair after it.
		SpringUtilities.makeCompactGrid(pnlMain, 4, 2,5, 5, 5, 5);
		
		_pnlButton = new JPanel();
		_pnlButton.setOpaque(false);
		_pnlButton.setLayout(new BoxLayout(_pnlButton, BoxLayout.X_AXIS));
		// Starts with OK/Cancel; callers can switch to Send later through setButtonStyle.
		setButtonStyle(ButtonStyle.OkCancel);
		JPanel btnPanel = new JPanel();
		btnPanel.setOpaque(false);
		btnPanel.setLayout(new BorderLayout());
		btnPanel.add(_pnlButton, BorderLayout.EAST);
		btnPanel.setBorder(BorderFactory.createEmptyBorder(15, 0, 0, 0));
		
		pnlGlobal.add(btnPanel, BorderLayout.SOUTH);
	}
    
    /**
     * When the subject or content is empty, nothing is sent and the dialog stays open. Text is not
     * trimmed, so a single space counts as content. Sender, recipient and mail host are constants
     * here, not taken from the labels.
     */
    public void ConfirmToEmail()
    {
    	String from = "sender@company.example";
    	String to = "recipient@inbox.example";
    	String host = "msa.hinet.net";
    	String subject = _tSubject.getText();
    	String content = _tContent.getText();
    	if (subject.length()<=0)
    		return;
    	
    	if (content.length()<=0)
    		return;
    	
    	SendMail.Send(to, from, host, subject, content);   	
    	// This hide is what the Send button checks through isVisible before it exits the program.
    	setVisible(false);
    }

    public void CancelEmail()
    {
    	setVisible(false);
    }
    
    public synchronized void showDialog()
	{
		// Passing empty strings leaves both fields editable.
		showDialog("","");
	}
    
    /**
     * Both arguments must be non-null because isEmpty is called on them. A prefilled subject or
     * content becomes read-only, while an empty one stays editable.
     */
    public synchronized void showDialog(String strSubject,String strContent)
    {
    	setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.LOGO_ICON).getImage());
    	setTitle(getProperty("IDS_HELP_CONTACT"));
    	setFont(font12b);
    	_tSubject.setText(strSubject);
    	_tSubject.setEditable(strSubject.isEmpty());    	
    	_tContent.setText(strContent);
    	_tContent.setEditable(strContent.isEmpty());
    	// The minimum size is set before pack so the packed window is at least 380 pixels wide;
    	// setLocationRelativeTo(null) then centres it on the screen.
    	setMinimumSize(new Dimension(380, 20));
    	validate();
    	pack();
    	setLocationRelativeTo(null);   
    	_tContent.setAutoscrolls(true);
 
    	// The dialog is modal, so this call blocks until the dialog is hidden, and toFront runs
    	// only after that.
    	setVisible(true);

    	toFront();        
    }

}
