/*
 * Shows a blocking notice dialog with an icon, a title and a wrapped white message laid over the
 * dialog's content background. The constructor builds the components once, and showDialog then
 * fills in the icon, title and text, sizes the window to the text and shows it. setFont changes
 * only the message font, so it must run before showDialog for pack to size the window with that
 * font.
 */
package com.alranex.imMeeting.ui.common;

import com.alranex.imMeeting.model.imMeetingModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class MessageCommonDialog extends FormalDialog implements GuiConstants
{
	/**
	 * Extra height added after pack in showDialog, and also the minimum height of the dialog.
	 */
	private static final int _titleHeight = 28;

	private JTextArea _msg;

	private JPanel _pnlContent;
	
	private Font fntTitle, fntMessage, fntButton;


	// dialog creation
	public MessageCommonDialog(imMeetingModel model)
	{
		super(model, true, false);
		initComponents();
	}

	public void showDialog(
		Image icon, String strTitle, String strMessage)
	{
		setIconImage(icon);
		setTitle(strTitle);
		
		setMessage(strMessage);
		
		setModal(true);
		setMinimumSize(new Dimension(370, _titleHeight));
		pack();
		// pack sizes the dialog to the wrapped text, then the height grows by 28, so a packed
		// 370x60 dialog becomes 370x88.
		setSize(getWidth(), getHeight() + _titleHeight);
		setPreferredSize(new Dimension(getWidth(), getHeight() + _titleHeight));
		
		setLocationRelativeTo(null);
		// The dialog is modal, so this call returns only once the dialog is hidden.
		setVisible(true);
	}

	@SuppressWarnings("unused")
	private void initComponents()
	{
		setResizable(false);
		setAlwaysOnTop(true);
		// Closing from the window frame is ignored, so only code can hide the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		setContentGradientColor(
			GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue1),
			GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue2));

		_pnlContent = new JPanel();
		_pnlContent.setLayout(new BoxLayout(_pnlContent, BoxLayout.Y_AXIS));
		// Both panels and the text area are non-opaque, so the background the dialog paints stays
		// visible behind the message.
		_pnlContent.setOpaque(false);
		{
			JPanel pnl = new JPanel();
			pnl.setOpaque(false);
			pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));

			_msg = new JTextArea();
			_msg.setOpaque(false);
			_msg.setEditable(false);
			_msg.setLineWrap(true);
			_msg.setWrapStyleWord(true);
			_msg.setForeground(Color.WHITE);
			
			pnl.add(_msg);

			_pnlContent.add(pnl);
		}
		setContentPane(_pnlContent);
		setContentBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
	}

	private void setMessage(String strMessage)
	{
		_msg.setText(strMessage);
	}

	public void setFont(String fontname,int fontsize)
	{
		fntTitle = new Font(fontname, Font.BOLD, fontsize);
		fntMessage = new Font(fontname, Font.PLAIN, fontsize);
		_msg.setFont(fntMessage);
		fntButton = new Font(fontname, Font.BOLD, fontsize);
	}
}
