/*
 * Shows a VncCanvas in a single borderless, screen-sized dialog that is reused for every canvas.
 * getInstance re-reads the screen size, creates the dialog on first use, and moves it onto the
 * given canvas. A canvas that fits the screen is centered. A larger one starts at the top-left,
 * and mouse moves near an edge start a MovingThread that shifts the shared _posVC by 20 pixels
 * every 33 ms until it is interrupted. Before a new thread starts, the previous one is interrupted
 * and joined, so at most one thread moves the canvas.
 */
package com.alranex.vnc;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.mini.imMeetingMiniPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JDialog;
import javax.swing.JWindow;

public class VncFullScreen extends JDialog implements MouseMotionListener, KeyListener,
		GuiConstants
{
	/**
	 * Static and refreshed on each getInstance call, so relocation and scrolling use the screen
	 * size read at the last call.
	 */
	private static Dimension _screen;
	/**
	 * Top-left of the canvas in the content pane. One mutable Point is read by mouseMoved on the
	 * event thread and written by MovingThread.
	 */
	private Point _posVC;
	private Thread _movingThread;

	private VncCanvas _vc;
	imMeetingModel imMeeting;
	private JWindow _btnReturn;

	private static VncFullScreen _instance;

	public static synchronized VncFullScreen getInstance(VncCanvas vc)
	{
		_screen = Toolkit.getDefaultToolkit().getScreenSize();

		if (_instance == null)
			_instance = new VncFullScreen();

		_instance._relocate(vc);
		return _instance;
	}

	private VncFullScreen()
	{
		setUndecorated(true);
		setResizable(false);

		setLocation(0, 0);
		// A null layout means the canvas is placed only by setLocation from _posVC and sized only
		// by the explicit setSize below.
		getContentPane().setLayout(null);
		getContentPane().setBackground(Color.black);
		getContentPane().addKeyListener(this);
	}

	private void _relocate(VncCanvas vc)
	{
		if (vc == null) return;
		// A scroll thread of the previous canvas would go on moving the new one.
		if (_movingThread != null)
		{
			_movingThread.interrupt();
			try
			{
				_movingThread.join();
			}
			catch (InterruptedException ignore)
			{}
		}
		setSize(_screen);
		setPreferredSize(_screen);

		_vc = vc;

		Dimension dimVC = _vc.getPreferredSize();
		_vc.setSize(dimVC);
		// Visible area is the canvas clipped to the screen; for example, a 1920x1200 canvas on a
		// 1280x1024 screen gives 1280x1024.
		Dimension d = new Dimension(Math.min(dimVC.width, _screen.width), Math.min(dimVC.height,
				_screen.height));

		getContentPane().removeAll();
		getContentPane().add(_vc);
		getContentPane().setSize(d);
		getContentPane().setPreferredSize(d);
		// Removed first so that repeated relocations leave at most one listener, and it is added
		// back only when the canvas needs scrolling.
		getContentPane().removeMouseMotionListener(this);

		if (dimVC.width <= _screen.width && dimVC.height <= _screen.height)
		{
			// Centers the canvas; for example, 800x600 on 1280x1024 gives (240, 212).
			_posVC = new Point((_screen.width - d.width) / 2, (_screen.height - d.height) / 2);
		}
		else
		{
			// canvas larger than the screen: scroll it when the mouse nears an edge
			_posVC = new Point(0, 0);
			getContentPane().addMouseMotionListener(this);
		}
		_vc.setLocation(_posVC);

		pack();
		// The focused canvas gets the keys, so Ctrl+F12 is heard there.
		_vc.removeKeyListener(this);
		_vc.addKeyListener(this);
		_vc.requestFocus();
	}

	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
	}

	public void keyReleased(KeyEvent evt)
	{}

	public void keyTyped(KeyEvent evt)
	{}

	/**
	 * The modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+F12 does not match.
	 */
	public void keyPressed(KeyEvent evt)
	{
		// Ctrl+F12 returns to the normal window
		if (evt.getKeyCode() == KeyEvent.VK_F12 && evt.getModifiers() == KeyEvent.CTRL_MASK)
		{
			imMeetingMiniPanel.getInstance(imMeetingModel.getInstance()).clickNormalWindow();
		}
	}

	public void mouseDragged(MouseEvent e)
	{}

	/**
	 * The branches are checked in order, so only one direction is chosen: 0 left edge, 1 right
	 * edge, 2 top, 3 bottom. Any other position stops scrolling. The right and bottom checks also
	 * require that the canvas edge is not yet past the screen edge.
	 */
	public void mouseMoved(MouseEvent e)
	{
		int x = e.getX();
		int y = e.getY();

		if (x <= Math.abs(_posVC.x))
		{
			_forkMovingThread(0);
		}
		else if (x >= _screen.width - _posVC.x - 1 && _posVC.x >= _screen.width - _vc.getWidth())
		{
			_forkMovingThread(1);
		}
		else if (y <= Math.abs(_posVC.y))
		{
			_forkMovingThread(2);
		}
		else if (y >= _screen.height - _posVC.y - 1 && _posVC.y >= _screen.height - _vc.getHeight())
		{
			_forkMovingThread(3);
		}
		else
		{
			// The join runs on the event thread, but the thread leaves its sleep as soon as it is
			// interrupted, so the wait is brief.
			if (_movingThread != null)
			{
				_movingThread.interrupt();
				try
				{
					_movingThread.join();
				}
				catch (InterruptedException ignore)
				{}
			}
		}
	}

	/**
	 * Called on every qualifying mouse move, so each move restarts the thread. Joining the old
	 * thread first keeps two threads from writing _posVC at once.
	 */
	private void _forkMovingThread(int dir)
	{
		if (_movingThread != null)
		{
			_movingThread.interrupt();
			try
			{
				_movingThread.join();
			}
			catch (InterruptedException ignore)
			{}
		}
		_movingThread = new MovingThread(dir);
		_movingThread.start();
	}

	/**
	 * An inner class, so it works on the dialog's own _posVC, _vc and _screen.
	 */
	class MovingThread extends Thread
	{
		private int _dir;

		MovingThread(int dir)
		{
			_dir = dir;
		}

		/**
		 * The loop ends only through interrupt: the pending interrupt makes sleep throw, and the
		 * catch ends run.
		 */
		public void run()
		{
			try
			{
				while (true)
				{
					// A copy taken before the step, so that after clamping, setLocation is called
					// only when the position really changed.
					Point prevPosVC = new Point(_posVC);
					if (_dir == 0)
					{
						_posVC.x += 20;
					}
					else if (_dir == 1)
					{
						_posVC.x -= 20;
					}
					else if (_dir == 2)
					{
						_posVC.y += 20;
					}
					else
					{
						_posVC.y -= 20;
					}

					// keep the canvas within the screen bounds
					_posVC.x = (_posVC.x > 0) ? (0) : ((_posVC.x <= _screen.width - _vc.getWidth()) ? (_screen.width
							- _vc.getWidth() + 1) : (_posVC.x));
					// Same clamp as for x. For example, on a 1024-high screen with a 1200-high
					// canvas, y stays within -175..0, and a step to -180 becomes -175.
					_posVC.y = (_posVC.y > 0) ? (0) : ((_posVC.y <= _screen.height - _vc.getHeight()) ? (_screen.height
							- _vc.getHeight() + 1)
							: (_posVC.y));

					if (!_posVC.equals(prevPosVC)) _vc.setLocation(_posVC);

					// 33 ms gives about 30 steps per second, roughly 600 pixels per second.
					sleep(33);
				}
			}
			catch (InterruptedException ignore)
			{}
		}
	}
}
