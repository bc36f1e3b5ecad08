/*
 * Makes a label act as an image button: its border shifts the content up-left on hover and
 * down-right on press, and the registered listener fires when the mouse is pressed. The three
 * borders each add 4 pixels horizontally and 4 vertically, so only the content moves and the
 * label's size stays the same.
 */
package com.alranex.imMeeting.ui.common;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;

public class ImageDynaButton
	extends JLabel
	implements MouseListener
{
	private static Border _enterBorder = BorderFactory.createEmptyBorder(
		1, 1, 3, 3);
	private static Border _centerBorder = BorderFactory.createEmptyBorder(
		2, 2, 2, 2);
	private static Border _pressedBorder = BorderFactory.createEmptyBorder(
		3, 3, 1, 1);

	/**
	 * Only one listener is kept; each addActionListener call replaces the previous one.
	 */
	private ActionListener _al;
	private boolean _entered;

	public ImageDynaButton()
	{
		super();
		this.addMouseListener(this);
		setBorder(_centerBorder);
	}

	public void addActionListener(ActionListener al)
	{
		_al = al;
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
		if (isEnabled())
		{
			// Cleared so the release restores the centre border even while the pointer is still
			// over the label.
			_entered = false;

			setBorder(_pressedBorder);
			revalidate();
			repaint();

			// Fires on press, not on click or release.
			if (_al != null)
				_al.actionPerformed(
					new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		if (isEnabled())
		{
			setBorder(_entered ? _enterBorder : _centerBorder);
			validate();
			repaint();
		}
	}

private static final Cursor CURSOR_HAND = new Cursor(Cursor.HAND_CURSOR);
private static final Cursor CURSOR_DEFAULT = new Cursor(Cursor.DEFAULT_CURSOR); 
	
	public void mouseEntered(MouseEvent e)
	{
		// Set before the enabled check, so the hover state is tracked while disabled too.
		_entered = true;
		if (isEnabled())
		{
			setCursor(CURSOR_HAND);
			setBorder(_enterBorder);
			validate();
			repaint();
		}
	}

	public void mouseExited(MouseEvent e)
	{
		_entered = false;
		if (isEnabled())
		{
			setCursor(CURSOR_DEFAULT);
			setBorder(_centerBorder);
			validate();
			repaint();
		}
	}
}
