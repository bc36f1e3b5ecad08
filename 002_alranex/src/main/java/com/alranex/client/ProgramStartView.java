/*
 * Shows an undecorated, always-on-top startup window with a caption, the large application logo, a
 * message and an endless progress bar. Both constructors go through initView, which builds the
 * nested panels, packs the window, clips it to rounded corners, centres it on screen and makes it
 * visible, so creating an instance is enough to display it. DoTimerTask2 closes it with
 * setVisible(false) and dispose.
 */
package com.alranex.client;

import com.alranex.component.RoundRectPanel;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.utility.WindowUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.RoundRectangle2D;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * ProgramStartView window shown while the client is starting.
 */
public class ProgramStartView extends JWindow {

    private imMeetingModel model = imMeetingModel.getInstance();

    private void initView(String strCaption, final String strMessage) {

        /**
         * a label for caption.
         */
        JLabel lbCaption = new JLabel(strCaption) {

            // Replaces normal label painting with a drop shadow: the caption is drawn in light
            // grey one pixel right and down, then in dark grey at (0, 21) on top, so the label's
            // white foreground is not used for this text.
            public void paint(Graphics g) {
                g.setColor(Color.lightGray);
                g.drawString(strCaption, 1, 22);
                g.setColor(Color.darkGray);
                g.drawString(strCaption, 0, 21);
            }
        };
        Font font14 = GuiSetup.createFont(model.getProperty("IDS_MAINFRAME_FONT"), 14);
        // The 25-pixel bottom padding keeps the caption apart from the logo row below it.
        lbCaption.setBorder(BorderFactory.createEmptyBorder(0, 0, 25, 0));
        lbCaption.setOpaque(false);
        lbCaption.setFont(font14);
        lbCaption.setForeground(Color.white);

        /**
         * a panel for the label.
         */
        JPanel p1 = new JPanel();
        p1.setLayout(new FlowLayout(FlowLayout.LEFT));
        p1.setOpaque(false);
        p1.add(lbCaption);

        /**
         * a label for the application logo.
         */
        JLabel lbImage = new JLabel(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO_LARGE));
        lbImage.setOpaque(false);

        /**
         * a text area for the message text. 
         */
        final JTextArea taText = new JTextArea(strMessage) {

            // Text antialiasing is switched off before the normal painting of the message.
            public void paint(Graphics g) {
                GradientPaint gp = new GradientPaint(0, 0, new Color(89, 89, 89), 0, 18, new Color(63, 63, 63));
                ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

                super.paint(g);
            }
        };
        taText.setOpaque(false);
        taText.setFont(font14);
        taText.setEditable(false);
        taText.setForeground(Color.white);
        taText.setBorder(BorderFactory.createEmptyBorder(0, 0, 25, 0));

        /**
         * porgress bar without percent.
         */
        JProgressBar prg = new JProgressBar(JProgressBar.HORIZONTAL);
        prg.setUI(new BasicProgressBarUI());
        prg.setForeground(new Color(64, 224, 38));
        prg.setBackground(Color.white);
        // Indeterminate mode animates with no percentage; the preferred size fixes it at 201 × 7
        // pixels.
        prg.setIndeterminate(true);
        prg.setPreferredSize(new Dimension(201, 7));

        /**
         * a panel container both the message text and progress bar. 
         */
        JPanel p3 = new JPanel();
        p3.setLayout(new BoxLayout(p3, BoxLayout.Y_AXIS));
        p3.setOpaque(false);
        p3.add(taText);
        p3.add(prg);

        /**
         * set logo image and message content in one panel. 
         */
        JPanel p2 = new JPanel();
        p2.setLayout(new FlowLayout(FlowLayout.LEFT));
        p2.setOpaque(false);
        p2.add(lbImage);
        p2.add(Box.createHorizontalStrut(5));
        p2.add(p3);

        /**
         * container panel witch is round corner enabled.
         */
        RoundRectPanel cp = new RoundRectPanel(new Color(89, 89, 89), new Color(63, 63, 63)) {

            public void paint(Graphics g) {
                // Fills the whole panel with a vertical gradient before the children paint: grey
                // 89 at y = 0 fades to grey 63 at y = 18, and as the gradient is acyclic, every
                // row below 18 stays grey 63.
                GradientPaint gp = new GradientPaint(0, 0, new Color(89, 89, 89), 0, 18, new Color(63, 63, 63));
                ((Graphics2D) g).setPaint(gp);
                g.fillRect(0, 0, getWidth(), getHeight());
                super.paint(g);
            }
        };
        // Corner arcs of 30 match the 30 × 30 arcs of the window shape set after pack.
        cp.setRoundCornerSize(30, 30);
        cp.setBorderColor(new Color(120, 136, 129));
        cp.setOpaque(false);
        cp.setVisible(true);
        cp.setBackground(new Color(138, 138, 138));
        cp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createEmptyBorder(25, 25, 25, 25)));
        cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
        cp.add(p1);
        cp.add(p2);

        /**
         * add container panel to the window.
         */
        this.add(cp);

        /**
         * layout.
         */
        this.pack();
        // pack has run first, because the shape and the centring both read the packed width and
        // height.
        WindowUtility.setWindowShape(this, new RoundRectangle2D.Double(0, 0, this.getWidth(), this.getHeight(), 30, 30));
        // Centring example: on a screen 1920 pixels wide, a window 400 pixels wide gets x = (1920
        // − 400) / 2 = 760.
        this.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - this.getWidth()) / 2, (Toolkit.getDefaultToolkit().getScreenSize().height - this.getHeight()) / 2);
        this.setAlwaysOnTop(true);
        this.setVisible(true);

    }

    /**
     * Constructor of the class.
     */
    public ProgramStartView() {
        String strCaption = "";
        String strMessage = "";
        // Empty caption and message leave only the logo and the progress bar with visible content.
        initView(strCaption, strMessage);
    }

    public ProgramStartView(String strCaption, String strMessage) {
        initView(strCaption, strMessage);
    }

    public static void main(String[] args) {
        // Opens the window with empty texts for a quick look.
        new ProgramStartView();
    }
}
