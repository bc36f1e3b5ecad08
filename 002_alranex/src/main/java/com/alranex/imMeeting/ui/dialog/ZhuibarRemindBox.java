/*
 * Builds a modal, always-on-top reminder dialog that stacks a message row, a caller-supplied panel
 * and a row of action buttons on a gray gradient background. The constructor passes the model to
 * FormalDialog and builds every component, so showDialog must be called after construction.
 * createRemindPanel turns the message text into a row with a bold heading beside a read-only text
 * pane.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;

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
import javax.swing.WindowConstants;

public class ZhuibarRemindBox extends FormalDialog {

    private imMeetingModel model = imMeetingModel.getInstance();

    /**
     * Packing first gives the natural size, then the width is raised to a 400-pixel minimum with
     * the height kept: a packed 320x180 dialog becomes 400x180, while a 520-wide one is left
     * alone. Centering comes after resizing so the final size is centered, and because the dialog
     * is modal, setVisible(true) blocks the caller until it closes.
     */
    @Override
    public void showDialog() {
        this.validate();
        this.pack();

        if (this.getWidth() < 400) {
            this.setSize(400, this.getHeight());
        }
        this.setLocationRelativeTo(null);

        this.setVisible(true);
    }

    public ZhuibarRemindBox(imMeetingModel model, JPanel contentPanel, String remindMessage) {
        super(model, true, false);
        initComponents(contentPanel,remindMessage);
    }

    public void initComponents(JPanel contentPanel,String remindMessage) {
        // Set Properties
        this.setTitle(getProperty("IDS_DASHBOARD_ZHUIBAR_REMIND_TITLE"));
        this.setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
        this.setModal(true);
        this.setResizable(false);
        this.setAlwaysOnTop(true);
        // The window's own close control does nothing, so the dialog has to be hidden or disposed
        // by code.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // set content panel
        JPanel cp = new JPanel() {

            // Fills the panel with a vertical gradient, lighter gray at the top and darker at the
            // bottom, before super.paint so children and the border draw over it.
            @Override
            public void paint(Graphics g) {
                GradientPaint gp = new GradientPaint(0, 0, new Color(89, 89, 89), 0, getHeight(), new Color(63, 63, 63));
                ((Graphics2D) g).setPaint(gp);

                g.fillRect(0, 0, getWidth(), getHeight());
                super.paint(g);
            }
        };
        // Not opaque, so Swing does not paint a background over the gradient.
        cp.setOpaque(false);
        this.setContentPane(cp);
        cp.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));

        cp.add(createRemindPanel(remindMessage));
        cp.add(Box.createVerticalStrut(20));
        cp.add(contentPanel);

        JPanel pnlButton = this.createButtons(ButtonStyle.CheckOrClose, 4);
        pnlButton.setOpaque(false);
        ArrayList<DarkButton> alButton = this.getActionButtons();
        alButton.get(0).addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
            }
        });

        alButton.get(1).addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
            }
        });

        cp.add(pnlButton);
    }

    /**
     * The trailing glue takes the spare width so the heading and message stay packed to the left,
     * both in white bold 14-point text against the dark background.
     */
    public JPanel createRemindPanel(String text) {
        JPanel remindPanel = new JPanel();
        remindPanel.setLayout(new BoxLayout(remindPanel, BoxLayout.X_AXIS));
        remindPanel.setOpaque(false);
        Font font14b = GuiSetup.createFont(this.getModel().getProperty("IDS_MAINFRAME_FONT"), 14, true, false);

        JPanel remindLabelPanel = new JPanel();
        remindLabelPanel.setOpaque(false);
        remindLabelPanel.setLayout(new BorderLayout());
        JLabel remindLabel = new JLabel(this.getProperty("IDS_DASHBOARD_REMIND_ME_REMIND_MSG"));
        remindLabel.setOpaque(false);
        remindLabel.setForeground(Color.WHITE);
        remindLabel.setFont(font14b);
        // Pinned to NORTH so the heading stays level with the first line when the message wraps.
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

        remindPanel.add(Box.createHorizontalGlue());

        return remindPanel;
    }
}
