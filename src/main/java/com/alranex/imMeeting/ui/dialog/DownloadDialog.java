/*
 * A notice dialog with the DownloadOrNot button pair in which either button disposes the dialog
 * and then ends the JVM with status 0.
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

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class DownloadDialog extends MessageCommonDialog{

	public DownloadDialog(imMeetingModel model)
	{		
		super(model);
		initComponents();
	}

    /**
     * Uses the notice icon; nothing else is stored before showing.
     */
    public void showDialog(String strTitle, String strMessage)
    {
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.NOTICE_ICON).getImage(), strTitle, strMessage);
    }

	private void initComponents(){
			JPanel buttonPane = createButtons(FormalDialog.ButtonStyle.DownloadOrNot, 4);
			setFooterPane(buttonPane);

			// Add event handling to the buttons.
			ArrayList<DarkButton> alButton = this.getActionButtons();
			
			alButton.get(0).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Both buttons behave the same: dispose releases the window first, then
					// System.exit(0) stops the program, so code after this line never runs.
					DownloadDialog.this.dispose();
					System.exit(0);
				}
			});
			
			alButton.get(1).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {    
					DownloadDialog.this.dispose();
					System.exit(0);
				}
			});
    }
}
