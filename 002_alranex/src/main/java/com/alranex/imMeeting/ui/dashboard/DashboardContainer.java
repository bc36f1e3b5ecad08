/*
 * Stacks the meeting-info, attendee and chat dashboards in nested vertical split panes, and moves
 * the dividers to minimise or restore one of them. Only one container is made, on the first
 * getInstance call, and initComponents passes its model to each dashboard. Each dashboard is
 * registered through setManager, and collapsePane and expandPane reach dashboardOneTouchResize by
 * class name. _prevHeight keeps the height a dashboard had when it was minimised, so restoring can
 * return to it.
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
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class DashboardContainer extends JPanel implements GuiConstants
{
	/**
	 * Dashboards from top to bottom; a dashboard's index here is also the index of the split pane
	 * it sits on top of.
	 */
	public Vector<DashboardPanel> _dashboards = new Vector<DashboardPanel>();
	/**
	 * Height of each dashboard when it was last minimised, by dashboard index.
	 */
	private int[] _prevHeight;
	/**
	 * Pane i holds dashboard i on top and pane i+1 below, except the last pane, which holds the
	 * last two dashboards.
	 */
	private JSplitPane[] _splitPanes;

	private void addPanel(DashboardPanel pnl)
	{
		_dashboards.add(pnl);
		pnl.setManager(this);
	}

	private void initComponents()
	{
		// MeetingInfoPanel has to be the top.
		System.out.println("initComponents-before all");
		MeetingInfoPanel pnlMeetingInfo = MeetingInfoPanel.getInstance(getModel());
		addPanel(pnlMeetingInfo);
		System.out.println("initComponents-MeetingInfoPanel constructed");
		
		AttendeePanel pnlAttendee = new AttendeePanel(getModel());
		addPanel(pnlAttendee);
		System.out.println("initComponents-AttendeePanel constructed");
		
		ChatPanel pnlChat = ChatPanel.getInstance(getModel());
		addPanel(pnlChat);
		System.out.println("initComponents-ChatPanel constructed : " + getModel() );
		
		// Sized only after all dashboards are added: three dashboards give three saved heights and
		// two split panes.
		_prevHeight = new int[_dashboards.size()];
		_splitPanes = new JSplitPane[_dashboards.size() - 1];

		System.out.println("initComponents---Dashboard resize...");
		
		Border emptyBorder = BorderFactory.createEmptyBorder();

		// Built from the last pane backwards because each pane needs pane i+1 to exist as its
		// bottom; with three dashboards, pane 1 gets attendee over chat, then pane 0 gets meeting
		// info over pane 1.
		for ( int i = _splitPanes.length - 1 ; i >= 0 ; i-- )
		{
			_splitPanes[i] = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

			_splitPanes[i].setBorder(emptyBorder);

			// Each top dashboard starts at its preferred height.
			_splitPanes[i].setDividerLocation(_dashboards.get(i).getPreferredSize().height);

			_splitPanes[i].setContinuousLayout(true);

			_splitPanes[i].setTopComponent(_dashboards.get(i));
			_splitPanes[i].setBottomComponent(i == _splitPanes.length - 1 ? (JComponent)_dashboards.get(i + 1) : _splitPanes[i + 1]);
			_splitPanes[i].setDividerSize(1);

	        ((BasicSplitPaneUI)_splitPanes[i].getUI()).getDivider()
				.setBorder(BorderFactory.createLineBorder(new Color(120, 136, 169)));
		}

		setLayout(new BorderLayout());
		
		// Only the outermost pane is added; the others are nested inside it.
		if (_splitPanes.length > 0)
			add(_splitPanes[0]);
	}

	/**
	 * Minimising moves a divider so the dashboard shrinks to its minimum height; restoring moves
	 * it back toward the saved height, limited by the room the dashboards below still need.
	 */
	public void dashboardOneTouchResize(DashboardPanel dashboard, boolean minimize)
	{
		int index = _dashboards.indexOf(dashboard);

		if (minimize)
		{
			_prevHeight[index] = dashboard.getSize().height;
			if (index < _splitPanes.length)
			{
				_splitPanes[index].setDividerLocation(dashboard.getMinimumSize().height);
			}
			else
			{
				// The last dashboard is the bottom of the last pane, so the divider sits its
				// minimum height plus the divider size above the pane bottom: a pane 400 high with
				// divider 1 and minimum 20 gives 379.
				_splitPanes[index - 1].setDividerLocation(
					_splitPanes[index - 1].getSize().height -
					_splitPanes[index - 1].getDividerSize() -
					dashboard.getMinimumSize().height);
			}
		}
		else
		{
			// show up before is minimized automatically by another dashboard, so
			// the previous height is less than the height of minimized dashboard.
			// reset previous height in this case.
			if (_prevHeight[index] <= 26)
				_prevHeight[index] = dashboard.getPreferredSize().height;

			int wanted = _prevHeight[index];

			if (index < _splitPanes.length)
			{
				// Room left after reserving this dashboard's minimum height plus one divider for
				// each dashboard below; a pane of 500 with two below, minimum 20 and divider 1
				// gives 458, so a wanted 300 is kept and a wanted 480 becomes 458.
				int avail =
					_splitPanes[index].getSize().height -
						(_dashboards.size() - index - 1) * dashboard.getMinimumSize().height -
						(_dashboards.size() - index - 1) * _splitPanes[index].getDividerSize();
				
				if (avail >= wanted)
				{
					_splitPanes[index].setDividerLocation(wanted);
				}
				else
				{
					_splitPanes[index].setDividerLocation(avail);
				}
			}
			else
			{
				// Guards index - 1, which would be negative only for a lone dashboard.
				if (index < 1)
					return;

				int avail =	_splitPanes[index - 1].getSize().height -
								dashboard.getMinimumSize().height -
								_splitPanes[index - 1].getDividerSize();

				if (avail >= wanted)
				{
					// The divider is placed so that the last dashboard gets exactly the wanted
					// height: a pane of 300 with divider 1 and wanted 200 puts it at 99.
					_splitPanes[index - 1].setDividerLocation(
						_splitPanes[index - 1].getSize().height -
						_splitPanes[index - 1].getDividerSize() -
						wanted
						);
				}
				else
				{
					// Without room for the wanted height, the dashboard above drops to its minimum
					// so the last one gets the rest; nothing moves if there is no room at all.
					if (avail > 0)
						_splitPanes[index - 1].setDividerLocation(
							_dashboards.get(index - 1).getMinimumSize().height);
				}
			}
		}

		// Lays the panes out again after the dividers move.
		this.validate();
	}

	/**
	 * Minimises the first dashboard whose fully qualified class name equals className; with no
	 * match nothing changes.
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
	 * Restores the first dashboard whose fully qualified class name equals className.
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
	 * Later calls return the first container and ignore their model argument.
	 */
	public static DashboardContainer getInstance(imMeetingModel model)
	{
		if ( _instance == null)
		{
			_instance = new DashboardContainer(model);
		}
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
		setModel(model);
		System.out.println("DashboardContainer Constructor : before initComponents");
		// The model must be set before initComponents, which hands it to each dashboard.
		initComponents();
		System.out.println("DashboardContainer Constructor : after initComponents");

		// Fixes the width at 325 and keeps whatever height the panel has at this point.
		setSize(325,getHeight());
		setPreferredSize(new Dimension(325, getHeight()));
		
		System.out.println("DashboardContainer Constructor : " + getSize());
		addHierarchyBoundsListener(new HierarchyBoundsListener() {
			public void ancestorMoved(HierarchyEvent e) {}

			public void ancestorResized(HierarchyEvent e)
			{
				if (e.getChangedParent() == null)
					return;

				DashboardContainer pnl = (DashboardContainer)e.getSource();
			}
		});

		setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
	}


}
