/*
 * Gives every dashboard panel the same frame: a 26-pixel title bar with a gradient background,
 * icon, title text and a resize button, laid out above a content pane that subclasses fill.
 * Subclasses construct it with the model and then call one of the two setTitleBar variants, both
 * of which read fonts and texts through getProperty and so need the model. The resize button asks
 * the DashboardContainer given through setManager to collapse or restore the panel. getMinimumSize
 * fixes the collapsed height at the title height, which the button also checks to choose its
 * symbol.
 */
package com.alranex.imMeeting.ui.dashboard;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class DashboardPanel extends JPanel implements GuiConstants
{
    /*
     * We need to access contentPane from derived class to append
     * the additional components at initialization time.
     */
    public JPanel _contentPane = new JPanel();

    /**
     * Set by the container when the panel is added; the resize button dereferences it, so it must
     * be set before the first click.
     */
    protected DashboardContainer _mgr;

    /**
     * Title bar height in pixels; also the collapsed height and, for the container, the limit at
     * or below which a saved height is ignored.
     */
    protected static final int _titleHeight = 26;

    /**
     * Leaves the model null, so getProperty and both setTitleBar variants cannot be used on a
     * panel built this way.
     */
    protected DashboardPanel()
    {
    }

    /**
     * FOR draw Time Spent Label as Host
     * 
     * @param EndTime
     */

    public void setTitleBar(final TimeLabel EndTime)
    {
        // Runs from gray at the top to black at y=18 and, being acyclic, stays solid black below
        // that, so the lower part of each 26-pixel bar is black.
        final GradientPaint gp = new GradientPaint(0f, 0f, new Color(127, 127, 127), 0f, 18f, new Color(0, 0, 0));

        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);

        final String titleName = getProperty("IDS_DASHBOARD_MEETINGINFO");
        final Icon icon = new ImageIcon(GuiSetup.getDefinedImage(DefinedImage.INFO_SIGN).getImage());

        final JLabel lbTitle = new JLabel(icon)
        {
            // Draws the icon and title itself instead of using JLabel's painting; for the host,
            // the spent-time caption follows at x=120, all on baseline 17.
            @Override
            public void paint(Graphics g)
            {
                //Print header icon
                g.drawImage(GuiSetup.getDefinedImage(DefinedImage.INFO_SIGN).getImage(), 3, 2, null);

                //Print header text
                g.setColor(Color.white);
                g.drawString(titleName, 25, 17);
                if (getModel().getAttendeeModel().getSelfInfo().isHost())
                {
                    g.drawString(getProperty("IDS_DASHBOARD_MEETINGDETAIL_IMMEETING_SPENTTIME"), 120, 17);
                }
            }
        };

        JLabel getTime = new JLabel();

        JLabel HostView = new JLabel(getProperty("IDS_DASHBOARD_MEETINGDETAIL_IMMEETING_SPENTTIME"));

        // The host sees the supplied TimeLabel in the center; anyone else gets a fixed label read
        // from IDS_DASHBOARD_MEETINGDETAIL_FREEATTENDEE.
        if (getModel().getAttendeeModel().getSelfInfo().isHost())
        {
            getTime = EndTime;
        }
        else
            getTime.setText(getProperty("IDS_DASHBOARD_MEETINGDETAIL_FREEATTENDEE"));

        HostView.setForeground(Color.white);
        getTime.setForeground(Color.white);

        getTime.setFont(font12b);
        getTime.setBorder(BorderFactory.createEmptyBorder(4, 0, 6, 0));
        lbTitle.setText(titleName);
        lbTitle.setFont(font12b);
        JComponent btnResize = new JComponent()
        {
            @Override
            public void paint(Graphics g)
            {
                ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // Compares the enclosing panel's size, not the button's own, to decide which
                // symbol to draw.
                int h = DashboardPanel.this.getHeight(), minH = DashboardPanel.this.getMinimumSize().height;

                ((Graphics2D) g).setPaint(gp);
                ((Graphics2D) g).fill(new RoundRectangle2D.Double(0, 0, getWidth(), getHeight(), 0, 0));
                g.fillRect(0, 0, getWidth() / 2, getHeight());
                g.fillRect(0, getHeight() / 2, getWidth(), getHeight() / 2);
                g.setColor(Color.WHITE);
                // Centered white 10x2 bar forming a minus; on a 22x26 button it lands at (5, 11).
                g.fillRect((getWidth() - 10) / 2 - 1, (getHeight() - 2) / 2 - 1, 10, 2);

                // A panel at its minimum height is collapsed, so a vertical 2x10 bar at (9, 7)
                // turns the minus into a plus.
                if (h == minH)
                    g.fillRect((getWidth() - 2) / 2 - 1, (getHeight() - 10) / 2 - 1, 2, 10);
            }
        };
        btnResize.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                // Inside this listener, getHeight and getMinimumSize resolve to the innermost
                // enclosing component, the button, not DashboardPanel.this as in paint above.
                _mgr.dashboardOneTouchResize(DashboardPanel.this, getHeight() != getMinimumSize().height);
            }
        });
        btnResize.setPreferredSize(new Dimension(22, _titleHeight));
        btnResize.setCursor(new Cursor(Cursor.HAND_CURSOR));
        btnResize.setVisible(true);
        btnResize.setEnabled(true);

        if (getModel().getAttendeeModel().getSelfInfo().isHost())
        {
            lbTitle.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 140));
        }
        else
        {
            lbTitle.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 140));
        }

        // Fills with the gradient everywhere except the top right corner: the first rectangle
        // stops 20 pixels short of the right edge, the arc covers the upper-right quarter of the
        // inscribed ellipse and the last rectangle covers the lower half.
        JPanel titlePanel = new JPanel()
        {
            public void paintComponent(Graphics g)
            {
                ((Graphics2D) g).setPaint(gp);
                g.fillRect(0, 0, getWidth() - 20, getHeight());
                g.fillArc(0, 0, getWidth(), getHeight(), 0, 90);
                g.fillRect(getWidth() / 2, 1, getWidth() - getWidth(), getHeight() / 2);

                if (getHeight() > getHeight() / 2)
                    g.fillRect(0, getHeight() / 2, getWidth(), getHeight());
            }
        };

        titlePanel.setOpaque(true);
        titlePanel.setLayout(new BorderLayout());
        // Minimum and preferred height both equal the title height, so BorderLayout.NORTH gives
        // the bar exactly 26 pixels.
        titlePanel.setMinimumSize(new Dimension(0, _titleHeight));
        titlePanel.setPreferredSize(new Dimension(0, _titleHeight));
        titlePanel.setFont(font12b);
        titlePanel.setEnabled(true);

        // Title on the left, the time or attendee label in the center taking the spare width, and
        // the button on the right.
        titlePanel.add(lbTitle, BorderLayout.WEST);

        if (getModel().getAttendeeModel().getSelfInfo().isHost())
        {
            titlePanel.add(getTime, BorderLayout.CENTER);
        }
        else
        {
            titlePanel.add(getTime, BorderLayout.CENTER);
        }
        titlePanel.add(btnResize, BorderLayout.EAST);

        // The content pane sits in the center beneath the title bar, so only it shrinks when the
        // container collapses the panel.
        setLayout(new BorderLayout());
        add(titlePanel, BorderLayout.NORTH);
        add(_contentPane, BorderLayout.CENTER);
    }

    /**
     * Builds the title bar with the given title and icon
     * 
     * @param title
     * @param icon
     */
    public void setTitleBar(String title, final Image icon)
    {
        final GradientPaint gp = new GradientPaint(0f, 0f, new Color(127, 127, 127), 0f, 18f, new Color(0, 0, 0));

        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);

        // Paints its own gradient background, so the plain title panel below needs no custom
        // painting; the icon is drawn at x=3 and the text starts 4 pixels past the icon's width.
        final JLabel lbTitle = new JLabel(title)
        {
            @Override
            public void paint(Graphics g)
            {
                ((Graphics2D) g).setPaint(gp);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.drawImage(icon, 3, 2, null);
                g.setColor(Color.white);
                g.drawString(title, 7 + icon.getWidth(null), 17);
            }
        };
        lbTitle.setFont(font12b);

        JComponent btnResize = new JComponent()
        {
            @Override
            public void paint(Graphics g)
            {
                ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                int h = DashboardPanel.this.getHeight(), minH = DashboardPanel.this.getMinimumSize().height;

                ((Graphics2D) g).setPaint(gp);
                ((Graphics2D) g).fill(new RoundRectangle2D.Double(0, 0, getWidth(), getHeight(), 0, 0));
                g.fillRect(0, 0, getWidth() / 2, getHeight());
                g.fillRect(0, getHeight() / 2, getWidth(), getHeight() / 2);
                g.setColor(Color.white);
                g.fillRect((getWidth() - 10) / 2 - 1, (getHeight() - 2) / 2 - 1, 10, 2);

                if (h == minH)
                    g.fillRect((getWidth() - 2) / 2 - 1, (getHeight() - 10) / 2 - 1, 2, 10);
            }
        };
        btnResize.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                _mgr.dashboardOneTouchResize(DashboardPanel.this, getHeight() != getMinimumSize().height);
            }
        });
        btnResize.setPreferredSize(new Dimension(22, _titleHeight));
        btnResize.setCursor(new Cursor(Cursor.HAND_CURSOR));
        btnResize.setVisible(true);

        JPanel titlePanel = new JPanel();
        titlePanel.setLayout(new BorderLayout());
        titlePanel.setMinimumSize(new Dimension(0, _titleHeight));
        titlePanel.setPreferredSize(new Dimension(0, _titleHeight));

        titlePanel.add(lbTitle, BorderLayout.CENTER);
        titlePanel.add(btnResize, BorderLayout.EAST);

        setLayout(new BorderLayout());
        add(titlePanel, BorderLayout.NORTH);
        add(_contentPane, BorderLayout.CENTER);
    }

    public void setTitleMessage(String strMessage)
    {
        @SuppressWarnings("unused")
        String strOutput = "Time Spent : 01:23:45";
    }

    public JPanel getContentPane()
    {
        return _contentPane;
    }

    /**
     * Swaps the field and adds the new pane with the CENTER constraint, which places it under the
     * title bar once setTitleBar has installed the BorderLayout.
     */
    public void setContentPane(JPanel contentPane)
    {
        _contentPane = contentPane;
        add(contentPane, BorderLayout.CENTER);
    }

    /**
     * Constant whatever the children need, so a split-pane divider can shrink any panel down to
     * just its title bar.
     */
    @Override
    public Dimension getMinimumSize()
    {
        return new Dimension(0, _titleHeight);
    }

    public void setManager(DashboardContainer dashboardManager)
    {
        _mgr = dashboardManager;
    }

    /**
     * The constructor subclasses need, since every title-bar and property lookup goes through the
     * model.
     */
    protected DashboardPanel(imMeetingModel model)
    {
        setModel(model);
    }

    private imMeetingModel _mdl = null;

    private void setModel(imMeetingModel model)
    {

        _mdl = model;

    }

    protected imMeetingModel getModel()
    {

        return _mdl;

    }

    /**
     * Looks texts and font names up by key in the model; fails with a NullPointerException when no
     * model was set.
     */
    protected String getProperty(String key)
    {

        return getModel().getProperty(key);

    }

}
