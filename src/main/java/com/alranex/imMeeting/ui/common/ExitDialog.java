/*
 * Shows a notice-style message dialog whose footer button ends the application. The constructor
 * builds the footer through the parent's createButtons, then wires the first action button to
 * dispose the dialog and exit the JVM with status 0.
 */
package com.alranex.imMeeting.ui.common;

import com.alranex.imMeeting.model.imMeetingModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

public class ExitDialog extends MessageCommonDialog {
    public ExitDialog(imMeetingModel mdl) {
        super(mdl);
        this.initComponents();
    }

    public void showDialog(final String strTitle, final String strMessage) {
        super.showDialog
                (GuiSetup.getDefinedImage(GuiConstants.DefinedImage.NOTICE_ICON).getImage(),
                        strTitle,
                        strMessage
                );
    }

    private void initComponents() {

        JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.Exit, 4);
        setFooterPane(pnlButton);

        ArrayList<DarkButton> alButton = getActionButtons();
        // Index 0 is the first button that createButtons produced for the Exit style; this
        // listener replaces any earlier one on that DarkButton.
        alButton.get(0).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ExitDialog.this.dispose();
                System.exit(0);
            }
        });


    }
}
