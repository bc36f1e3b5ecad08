/*
 * Shows a notice with the notice icon and a single button. The button passes the stored report
 * title and description to the shared EmailDialog in Send mode and then disposes this dialog.
 * setReportInfo has to be called before the button is clicked, because the handler reads both
 * fields only at click time.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.imMeeting.model.imMeetingModel;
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

/**
 * 显示报告信息，并可通过邮件对话框发送.
 */
public class ReportDialog extends MessageCommonDialog 
{
	private String _strReportTitle;
	private String _strReportDesc;
	
	/**
	 * Constructs a default dialog.
	 */
	public ReportDialog(imMeetingModel mdl)
	{
		super(mdl);
		
		initComponents();
	}
	
	public void showDialog(String strTitle, String strMessage) {
		super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.NOTICE_ICON).getImage(), strTitle, strMessage);
	}

	private void initComponents() {
		// create buttons
		JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.Exit, 4);
		pnlButton.setOpaque(false);
		setContentBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		setFooterPane(pnlButton);
		ArrayList<DarkButton> alButton = getActionButtons();		
		// With the Exit style, the button at index 0 opens the email dialog as well as closing
		// this one.
		alButton.get(0).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EmailDialog dlg = EmailDialog.getInstance(getModel(), true);
				dlg.setButtonStyle(EmailDialog.ButtonStyle.Send);
				dlg.showDialog(_strReportTitle, _strReportDesc);
				dispose();
			}
		});
	}
	
	/**
	 * The button handler reads these fields when it runs, so the last call made before the click
	 * decides what the email dialog shows.
	 */
	public void setReportInfo(String strReportTitle, String strReportDesc) {
		_strReportTitle = strReportTitle;
		_strReportDesc = strReportDesc;
	}
}
