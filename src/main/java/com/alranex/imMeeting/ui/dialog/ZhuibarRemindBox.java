/*
 * Builds a modal, always-on-top reminder dialog whose dark gradient content pane stacks a bold
 * reminder label and the message text above a caller-supplied panel and a button row from the
 * shared dialog base. The constructor runs initComponents once, and that must finish before
 * showDialog, because showDialog packs and sizes the window from the components already added.
 * showDialog then widens the window to at least 400 pixels, centres it on screen and makes it
 * visible.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class ZhuibarRemindBox extends MessageCommonDialog{
    private  imMeetingModel model=imMeetingModel.getInstance();
    @Override
    public void showDialog() {
        validate();
        pack();
        // pack sizes to the preferred width, and this sets a floor while keeping the packed
        // height; a packed width of 320 becomes 400, while 480 stays 480.
        if (getWidth() < 400) {
            setSize(400, getHeight());
        }
        // A null reference component centres the dialog on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public ZhuibarRemindBox(imMeetingModel model,JPanel contentPanel,String remindMessage){
        super(model,true,false);
        this.initComponents(contentPanel,remindMessage);
    }
    public void initComponents(JPanel contentPanel,String remindMessage){
        setTitle(getProperty("IDS_DASHBOARD_ZHUIBAR_REMIND_TITLE"));
        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
        this.setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);
        // The title-bar close button does not hide or dispose the dialog by itself, so closing
        // depends on code calling setVisible or dispose.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        JPanel cp = new JPanel() {
            @Override
            public void paint(Graphics g)   { // paint a vertical gradient background
                // The gradient runs from grey 0x59 at the top edge to darker 0x3f at the bottom,
                // stretching with the panel height at each repaint.
                GradientPaint gp = new GradientPaint(
                        0, 0,   new Color(0x59, 0x59, 0x59),
                        0, getHeight(), new Color(0x3f, 0x3f, 0x3f));
                ((Graphics2D)g).setPaint(gp);
                g.fillRect(0, 0, getWidth(), getHeight());
                // Filling first and then calling super.paint lets the border and child components
                // draw over the gradient; reversing the order would cover them.
                super.paint(g) ;
            }
        };
        // Non-opaque keeps Swing from clearing the area with the default panel colour behind the
        // custom fill.
        cp.setOpaque(false);
        setContentPane(cp);
        cp.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        // Y_AXIS stacks the children top to bottom in add order: reminder row, 20-pixel gap,
        // caller panel, buttons.
        cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
        cp.add(createRemindPanel(remindMessage));
        cp.add(Box.createVerticalStrut(20));
        cp.add(contentPanel);
        // The button panel is made transparent on the next line so the gradient shows behind the
        // buttons.
        JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.CheckOrClose, 4);
        pnlButton.setOpaque(false);
        // Buttons are taken by position, so this list must hold at least two entries or get(1)
        // throws IndexOutOfBoundsException.
        ArrayList<DarkButton> alButton = getActionButtons();
        alButton.get(0).addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

            }
        });
        alButton.get(1).addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

            }
        });
        cp.add(pnlButton);
    }
    /**
     * Builds a left-aligned row with a fixed label on the left and the read-only message text
     * beside it, both white in a bold 14-point font from the model's font property.
     */
    public JPanel createRemindPanel(String text) {
        JPanel remindPanel = new JPanel();
        remindPanel.setLayout(new BoxLayout(remindPanel, BoxLayout.X_AXIS));
        remindPanel.setOpaque(false);

        Font font14b = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 14, true, false);

        JPanel remindLabelPanel = new JPanel();
        remindLabelPanel.setOpaque(false);
        remindLabelPanel.setLayout(new BorderLayout());
        JLabel remindLabel = new JLabel(getProperty("IDS_DASHBOARD_REMIND_ME_REMIND_MSG"));
        remindLabel.setOpaque(false);
        remindLabel.setForeground(Color.WHITE);
        remindLabel.setFont(font14b);
        // NORTH pins the label to the top, so it stays level with the first line when the text
        // pane grows taller.
        remindLabelPanel.add(remindLabel, BorderLayout.NORTH);
        remindPanel.add(remindLabelPanel);

        JPanel remindTextPanel = new JPanel();
        remindTextPanel.setLayout(new BoxLayout(remindTextPanel, BoxLayout.X_AXIS));
        remindTextPanel.setOpaque(false);
        remindTextPanel.setLayout(new BorderLayout());
        JTextPane remindTextPane = new JTextPane();
        remindTextPane.setOpaque(false);
        remindTextPane.setText(text);
        remindTextPane.setEditable(false);
        remindTextPane.setFont(font14b);
        remindTextPane.setForeground(Color.WHITE);
        remindTextPanel.add(remindTextPane);
        remindPanel.add(remindTextPanel);

        // The glue takes any spare width, keeping the label and text packed to the left.
        remindPanel.add(Box.createHorizontalGlue());

        return remindPanel;
    }

}
