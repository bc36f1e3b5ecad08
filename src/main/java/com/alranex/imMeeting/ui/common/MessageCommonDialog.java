/*
 * Shows a modal, always-on-top, non-resizable message box whose content is a transparent vertical
 * panel holding a read-only, word-wrapped white text area. Both constructors pass their flags to
 * FormalDialog and then build the components, so the text area exists before showDialog or setFont
 * runs. showDialog sets the icon, title and text, sizes the dialog, centers it on screen, then
 * blocks.
 */
package com.alranex.imMeeting.ui.common;

import com.alranex.imMeeting.model.imMeetingModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class MessageCommonDialog extends FormalDialog implements GuiConstants {
	public MessageCommonDialog(imMeetingModel model) {
		super(model, true, false);
		initComponents();
	}

	public MessageCommonDialog(imMeetingModel model, boolean setTopButton,
			boolean topMinButton) {

		super(model, setTopButton, topMinButton);
		initComponents();
	}

	public void showDialog(Image icon, String strTitle, String strMessage) {
		this.setIconImage(icon);

		this.setTitle(strTitle);
		this.setMessage(strMessage);
		this.setModal(true);
		// The width is at least 370, and 28 is added to the height after pack: a packed size of
		// 370 by 60 becomes 370 by 88, and the preferred size, read from that enlarged height,
		// becomes 370 by 116.
		setMinimumSize(new Dimension(370, MessageCommonDialog._titleHeight));

		pack();
		this.setSize(getWidth(), getHeight() + MessageCommonDialog._titleHeight);

		setPreferredSize(new Dimension(getWidth(), getHeight() + _titleHeight));

		setLocationRelativeTo(null);

		setVisible(true);
	}

	private void initComponents() {

		this.setResizable(false);
		this.setAlwaysOnTop(true);
		// The window's close control does nothing, so the dialog stays open until code hides or
		// disposes it.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		this.setContentGradientColor(GuiSetup
				.getDefinedColor(DefinedColor.GradientLightBlue1), GuiSetup
				.getDefinedColor(DefinedColor.GradientLightBlue2));

		_pnlContent = new JPanel();
		_pnlContent.setLayout(new BoxLayout(_pnlContent, BoxLayout.Y_AXIS));
		_pnlContent.setOpaque(false);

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

		this.setContentPane(_pnlContent);
	}

	private void setMessage(String strMessage) {
		_msg.setText(strMessage);
	}

	/**
	 * This overloads rather than overrides Component.setFont, and only the message font is applied
	 * to a component here.
	 */
	public void setFont(String fontname, int fontsize) {
		fntTitle = new Font(fontname, Font.BOLD, fontsize);
		fntMessage = new Font(fontname, Font.PLAIN, fontsize);
		_msg.setFont(fntMessage);
		fntButton = new Font(fontname, Font.BOLD, fontsize);
	}

	private JTextArea _msg;
	private JPanel _pnlContent;
	private Font fntTitle;
	private Font fntMessage;
	private Font fntButton;

	private static final int _titleHeight = 28;

}
