/*
 * Finds menu items by action command across a whole menu bar and enables or disables all of them.
 * The search goes from each top menu into its popup and down through nested popups, and gathers
 * every match into one list.
 */
package com.alranex.imMeeting.ui.common;

import java.util.ArrayList;
import java.util.Objects;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

public class JMenuBarUtil 
{
	/**
	 * Returns an empty list when nothing matches; the results follow menu order.
	 */
	public static ArrayList findMenuItem(JMenuBar menuBar, String id)
	{
		ArrayList alComponent = new ArrayList();
	
		for ( int i = 0 ; i < menuBar.getMenuCount() ; i++ )
		{
			ArrayList al = findMenuItem(menuBar.getMenu(i),id);
			alComponent.addAll(al);
		}
		return alComponent;
		
	}
	private static ArrayList findMenuItem(JMenu mnu, String id)
	{
		// iterate submenus and find id
		ArrayList alItem = new ArrayList();
		
		// A JMenu's sub elements are its popup menu, which the JPopupMenu overload then searches.
		MenuElement[] elm = mnu.getSubElements();
		for ( int i = 0 ; i < elm.length ; i++ )
		{
			// Exact class checks: subclasses such as JMenu or JCheckBoxMenuItem are neither
			// matched nor searched.
			if ( elm[i].getClass() == JMenuItem.class )
			{
				JMenuItem item = (JMenuItem) elm[i];

				// getActionCommand falls back to the item's text when no command was set, so an id
				// can also match visible text.
				if ( Objects.equals(item.getActionCommand(), id) )
					alItem.add(item);
			}

			else if ( elm[i].getClass() == JPopupMenu.class )
			{
				JPopupMenu mnuChild = (JPopupMenu)elm[i];
				alItem.addAll(findMenuItem(mnuChild,id));
			}

		}
		return alItem;
	}
	private static ArrayList findMenuItem(JPopupMenu mnu, String id)
	{
		// iterate submenus and find id
		ArrayList alItem = new ArrayList();
		
		MenuElement[] elm = mnu.getSubElements();
		for ( int i = 0 ; i < elm.length ; i++ )
		{
			if ( elm[i].getClass() == JMenuItem.class )
			{
				JMenuItem item = (JMenuItem) elm[i];

				if ( Objects.equals(item.getActionCommand(), id) )
					alItem.add(item);
			}

			else if ( elm[i].getClass() == JPopupMenu.class )
			{
				JPopupMenu mnuChild = (JPopupMenu)elm[i];
				alItem.addAll(findMenuItem(mnuChild,id));
			}

		}
		return alItem;
	}
	/**
	 * Applies to every match; an id with no match changes nothing.
	 */
	public static void setEnabled(boolean enabled, JMenuBar jMenuBar1, String id)
	{
		ArrayList array = JMenuBarUtil.findMenuItem(jMenuBar1,id);
		
		for ( int i = 0 ; i < array.size() ; i++ )
		{
			((JMenuItem)array.get(i)).setEnabled(enabled);
		}
	}

}
