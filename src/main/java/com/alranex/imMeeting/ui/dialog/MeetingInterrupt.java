/*
 * A modal, always-on-top notice that the meeting was interrupted, with a link button and an OK
 * button that do the same thing. Each one starts a fixed web address through the Windows shell and
 * then exits the JVM with status 0. Closing the window through its frame does nothing. The layout
 * is a vertical box holding the message, the link, a 5-pixel strut and the OK button; it is
 * packed, then widened to at least 370 pixels.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.component.JLinkButton;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.utility.BoxUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MeetingInterrupt extends FormalDialog {

    /**
     * The constructor is public with no shared instance, so each call builds and lays out a
     * separate dialog.
     */
    public MeetingInterrupt(imMeetingModel mdl) {
        super(mdl, true, false);
        initComponents();
    }

    @Override
    public void showDialog() {
        // A null argument centres the dialog on the screen. Because the dialog is modal,
        // setVisible(true) blocks the caller until the dialog is hidden or the process exits.
        this.setLocationRelativeTo(null);
        setVisible(true);

    }
    private DarkButton _btnConfirm;
    
    private JPanel _pnlContent;

    private void initComponents() {
        setModal(true);
        setResizable(false);
        this.setAlwaysOnTop(true);
        // With DO_NOTHING_ON_CLOSE, the frame's close button neither hides nor disposes the
        // dialog.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        Font font12 = GuiSetup.createFont(this.getProperty("IDS_MAINFRAME_FONT"), 12);
        Font font12b = GuiSetup.createFont(this.getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.NOTICE_ICON).getImage());
        setTitle(getProperty("IDS_MESSAGEBOX_MEETINGINTERRUPT"));
        setContentGradientColor(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue1),
                GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue2));
        _pnlContent = new JPanel();
        _pnlContent.setOpaque(false);
        _pnlContent.setLayout(new BoxLayout(_pnlContent, BoxLayout.Y_AXIS));

        BoxUtility box = new BoxUtility(_pnlContent, BoxUtility.BoxAxis.Y);
        
        JLabel lblMessage = new JLabel(this.getProperty("IDS_MESSAGEBOX_MEETINGINTERRUPTMESSAGE"));
        lblMessage.setFont(font12);
        lblMessage.setForeground(Color.BLACK);
        box.addComponent(lblMessage, 2);
        lblMessage.setBorder(BorderFactory.createEmptyBorder(15, 0, 5, 0));
        
        JLinkButton superButton = new JLinkButton(getProperty("IDS_MESSAGEBOX_MEETINGSUPERLINKED"));
        superButton.setBorder(BorderFactory.createEmptyBorder());
        superButton.setFont(font12);
        // A null background lets the link button take its background from its container, the
        // transparent content panel.
        superButton.setBackground(null);
        superButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               
                Process process = null;  
                try {
                    String webStartLink = new String ("http://192.168.0.179/WebModule2/WebModule2.jnlp");
                    // "cmd /c start" relies on the Windows shell. If exec throws IOException, it
                    // is logged and the process still ends.
                    process = Runtime.getRuntime().exec ("cmd /c start "+webStartLink);
                    // The exit comes right after exec returns, without waiting for the started
                    // shell command to finish.
                    System.exit(0);
                }
                catch (IOException ex) { Logger.getLogger(MeetingInterrupt.class.getName()).log(Level.SEVERE, null, ex);
                    System.exit(0);

                }

        
            }
        });
        box.addComponent(superButton, 2);
        box.addComponent(Box.createVerticalStrut(5));
        
        
        _btnConfirm = DarkButton.createButton28(null, 
                getProperty("IDS_BUTTON_OK"), font12b, 18, 18, 0);
        _btnConfirm.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                  Process process = null;  
                try {
                    String webStartLink = new String ("http://192.168.0.179/WebModule2/WebModule2.jnlp");
                    // Same launch-and-exit as the link above. If exec fails, the error is logged
                    // and the process still ends.
                    process = Runtime.getRuntime().exec ("cmd /c start "+webStartLink);
                    // The exit status is 0 whether or not exec succeeded.
                    System.exit(0);
                }
                catch (IOException ex) { Logger.getLogger(MeetingInterrupt.class.getName()).log(Level.SEVERE, null, ex);
                    System.exit(0);

                }
            }
        });
        box.addComponent(_btnConfirm, 4);
        setContentPane(_pnlContent);

        setContentBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        // pack sets the size from the content. The check below then raises the width to at least
        // 370 pixels and keeps the packed height.
        pack();

        if (getWidth() < 370) {
            setSize(new Dimension(370, getHeight()));
        }
    }
}
