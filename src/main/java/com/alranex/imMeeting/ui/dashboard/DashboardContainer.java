/*
 * Stacks the meeting-info, attendee and chat dashboard panels top to bottom inside nested vertical
 * split panes, and shrinks a panel to its title bar or grows it back on request. The constructor
 * stores the model before building the panels, since each panel is created from it, and callers
 * reach the container through a lazily created single instance. A panel's resize button, or
 * collapsePane/expandPane given a class name, calls dashboardOneTouchResize. That method moves the
 * divider above or below the panel and remembers the height the panel had before it collapsed.
 */
package com.alranex.imMeeting.ui.dashboard;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.GuiConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class DashboardContainer extends JPanel implements GuiConstants
{
    /**
     * Panels in top-to-bottom order; panel i is the top component of split pane i, and the last
     * panel is the bottom of the last pane.
     */
    public Vector<DashboardPanel> _dashboards = new Vector<DashboardPanel>();

    /**
     * Height each panel had just before it was last minimized, indexed like _dashboards; zero
     * until then, which the restore path treats as nothing saved.
     */
    private int[] _prevHeight;

    /**
     * One fewer than the panels: pane i holds panel i above pane i+1, or above the last panel for
     * the last pane, so pane 0 wraps the whole stack.
     */
    private JSplitPane[] _splitPanes;

    private void addPanel(DashboardPanel pnl)
    {
        _dashboards.add(pnl);
        // Gives the panel the back reference its title-bar button uses to request a resize.
        pnl.setManager(this);
    }

    private void initComponents()
    {
        System.out.println("initComponents-before all");
        setBorder(BorderFactory.createLineBorder(Color.BLACK));
        setBackground(Color.BLACK);

        MeetingInfoPanel pnlMeetingInfo = MeetingInfoPanel.getInstance(getModel());
        addPanel(pnlMeetingInfo);
        System.out.println("initComponents-MeetingInfoPanel constructed");

        AttendeePanel pnlAttendee = new AttendeePanel(getModel());
        addPanel(pnlAttendee);
        System.out.println("initComponents-AttendeePanel constructed");

        ChatPanel pnlChat = ChatPanel.getInstance(getModel());
        addPanel(pnlChat);
        System.out.println("initComponents-ChatPanel constructed : " + getModel());

        _prevHeight = new int[_dashboards.size()];

        _splitPanes = new JSplitPane[_dashboards.size() - 1];

        System.out.println("initComponents---Dashboard resize...");

        Border emptyBorder = BorderFactory.createEmptyBorder();
        // Built from the last pane backwards so pane i+1 exists before it becomes the bottom of
        // pane i; with three panels, pane 1 splits attendee over chat and pane 0 splits meeting
        // info over pane 1.
        for (int i = _splitPanes.length - 1; i >= 0; --i)
        {
            _splitPanes[i] = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            _splitPanes[i].setBorder(emptyBorder);
            _splitPanes[i].setDividerLocation(_dashboards.get(i).getPreferredSize().height);
            _splitPanes[i].setContinuousLayout(true);
            _splitPanes[i].setTopComponent(_dashboards.get(i));
            _splitPanes[i].setBottomComponent(i == _splitPanes.length - 1 ? _dashboards.get(i + 1) : _splitPanes[i + 1]);
            _splitPanes[i].setDividerSize(1);
            ((BasicSplitPaneUI) _splitPanes[i].getUI()).getDivider().setBorder(BorderFactory.createLineBorder(new Color(120, 136, 169)));
        }

        // Layout Setup
        setLayout(new BorderLayout());
        // Only the outermost pane is added; with a single panel there would be no pane and the
        // container would stay empty.
        if (_splitPanes.length > 0)
            add(_splitPanes[0]);
    }

    public void dashboardOneTouchResize(DashboardPanel dashboard, boolean minimize)
    {
        // The panel must be in _dashboards, otherwise indexOf gives -1 and the array accesses
        // below fail.
        int index = _dashboards.indexOf(dashboard);
        if (minimize)
        {
            _prevHeight[index] = dashboard.getSize().height;

            // A panel that tops a pane collapses by moving its own divider up to its title height.
            // The last panel has no pane of its own, so the pane above has its divider pushed down
            // until only the title shows: pane height 400, divider 1 and title 26 give location
            // 373.
            if (index < _splitPanes.length)
                _splitPanes[index].setDividerLocation(dashboard.getMinimumSize().height);
            else
                _splitPanes[index - 1].setDividerLocation(_splitPanes[index - 1].getSize().height - _splitPanes[index - 1].getDividerSize() - dashboard.getMinimumSize().height);
        }
        else
        {
            // A saved height at or below the title height counts as nothing saved, so the
            // preferred height is used instead.
            if (_prevHeight[index] <= DashboardPanel._titleHeight)
                _prevHeight[index] = dashboard.getPreferredSize().height;

            int wanted = _prevHeight[index];

            if (index < _splitPanes.length)
            {
                // Room left after keeping the title bar and divider of every panel below visible.
                // With three panels, index 0 and a 600-pixel pane this is 600 - 2*26 - 2*1 = 546,
                // and the divider goes to the smaller of this and the wanted height.
                int avail = _splitPanes[index].getSize().height - (_dashboards.size() - index - 1) * dashboard.getMinimumSize().height - (_dashboards.size() - index - 1) * _splitPanes[index].getDividerSize();

                if (avail >= wanted)
                    _splitPanes[index].setDividerLocation(wanted);
                else
                    _splitPanes[index].setDividerLocation(avail);
            }
            else
            {
                if (index < 1)
                    return;

                // When this room covers the wanted height, the divider is placed so the last panel
                // gets exactly that height; otherwise, while some room remains, the panel above
                // shrinks to its minimum and the last panel takes the rest.
                int avail = _splitPanes[index - 1].getSize().height - dashboard.getMinimumSize().height - _splitPanes[index - 1].getDividerSize();

                if (avail >= wanted)
                    _splitPanes[index - 1].setDividerLocation(_splitPanes[index - 1].getSize().height - _splitPanes[index - 1].getDividerSize() - wanted);
                else
                {
                    if (avail > 0)
                        _splitPanes[index - 1].setDividerLocation(_dashboards.get(index - 1).getMinimumSize().height);
                }

            }
        }

        validate();
    }

    /**
     * Minimizes the first panel whose fully qualified class name equals className; no match leaves
     * the layout unchanged.
     */
    public void collapsePane(String className)
    {
        if (_dashboards == null)
            System.out.println("_dashboards : null");

        System.out.println("Compare Object : " + className);
        for (DashboardPanel pnl : _dashboards)
        {
            System.out.println("Reference Object : " + pnl.getClass().getName());
            if (pnl.getClass().getName().equals(className))
            {
                System.out.println("Matched...");
                dashboardOneTouchResize(pnl, true);
                break;
            }
        }

    }

    /**
     * Same lookup as collapsePane, restoring the matched panel instead.
     */
    public void expandPane(String className)
    {
        for (DashboardPanel pnl : _dashboards)
        {
            if (pnl.getClass().getName().equals(className))
            {
                dashboardOneTouchResize(pnl, false);
                break;
            }
        }

    }

    private static DashboardContainer _instance = null;

    /**
     * Creates the container on the first call; later calls ignore their model argument and return
     * the existing instance.
     */
    public static DashboardContainer getInstance(imMeetingModel model)
    {
        if (_instance == null)
            _instance = new DashboardContainer(model);
        return _instance;
    }

    private imMeetingModel _mdl = null;

    private void setModel(imMeetingModel mdl)
    {

        _mdl = mdl;

    }

    private imMeetingModel getModel()
    {

        return _mdl;

    }

    private DashboardContainer(imMeetingModel model)
    {
        System.out.println("DashboardContainer Constructor : Model = " + model);

        // Must precede initComponents, which builds every panel from getModel().
        setModel(model);

        System.out.println("DashboardContainer Constructor : before initComponents");
        initComponents();
        System.out.println("DashboardContainer Constructor : after initComponents");
        // Fixes the width at 325 pixels while keeping the current height.
        setSize(325, getHeight());
        setPreferredSize(new Dimension(325, getHeight()));

        System.out.println("DashboardContainer Constructor : " + getSize());

        addHierarchyBoundsListener(new HierarchyBoundsListener()
        {
            public void ancestorMoved(HierarchyEvent e)
            {
            }

            public void ancestorResized(HierarchyEvent e)
            {
                if (e.getChangedParent() == null)
                    return;
                DashboardContainer pnl = (DashboardContainer) (e.getSource());
            }
        });
        // Replaces the black line border set in initComponents.
        setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    }

}
