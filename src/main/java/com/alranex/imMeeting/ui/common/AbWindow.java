/*
 * Replaces the native window frame with a painted 26-pixel title bar and handles moving, edge
 * resizing and an optional hide button itself. The dialog's real content pane is an outer panel
 * holding the title bar on top and an inner panel below. getContentPane and setContentPane are
 * redirected to that inner panel, so callers' components land under the title bar. Mouse events
 * from both the outer panel and the title bar come here: mouseMoved shows the edge or hand cursor,
 * mousePressed records where a drag began and which edge was grabbed, and mouseReleased applies
 * the whole move or resize at once, then clears that state.
 */
package com.alranex.imMeeting.ui.common;

import com.alranex.common.PropertiesLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * <p>Description: 提供自绘的无边框标题栏，用以替换本地系统默认窗口样式</p>
 */ 
public class AbWindow extends JDialog implements MouseListener, MouseMotionListener
{
	/**
	 * When true, the title bar paints a hide mark, and a press in its rightmost 21 pixels hides
	 * the window.
	 */
	private boolean _hidingEnabled;
	private JPanel _cp;
	private Container _cpp;
	/**
	 * Press positions for a pending resize (screen coordinates) and a pending move (title-bar
	 * coordinates); both are null outside a drag.
	 */
	private Point _prevMPosForResizing;
	private Point _prevMPos;
	/**
	 * Records the grabbed edge; it is compared by reference against the static cursors below.
	 */
	private Cursor _resizingCursor;

	public AbWindow()
	{
		this(null, "", false);
	}

	public AbWindow(Image iconImage, String title, boolean isHidingEnabled)
	{
		super();

		super.setIconImage(iconImage);
		super.setTitle(title);
		super.setUndecorated(true);
		
		_hidingEnabled = isHidingEnabled;
		
		initComponents();
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	private static final Cursor _curNW = new Cursor(Cursor.NW_RESIZE_CURSOR);
	private static final Cursor _curSW = new Cursor(Cursor.SW_RESIZE_CURSOR);
	private static final Cursor _curNE = new Cursor(Cursor.NE_RESIZE_CURSOR);
	private static final Cursor _curSE = new Cursor(Cursor.SE_RESIZE_CURSOR);
	private static final Cursor _curW = new Cursor(Cursor.W_RESIZE_CURSOR);
	private static final Cursor _curE = new Cursor(Cursor.E_RESIZE_CURSOR);
	private static final Cursor _curN = new Cursor(Cursor.N_RESIZE_CURSOR);
	private static final Cursor _curS = new Cursor(Cursor.S_RESIZE_CURSOR);
	private static final Cursor _curMove = new Cursor(Cursor.MOVE_CURSOR);
	private static final Cursor _curDefault = new Cursor(Cursor.DEFAULT_CURSOR);
	private static final Cursor _curHand = new Cursor(Cursor.HAND_CURSOR);

	private static final int DIALOG_TITLE_HEIGHT = 26;
	private int _titleHeight = DIALOG_TITLE_HEIGHT;
	
	public void mousePressed(MouseEvent e)
	{
		// A press within 4 pixels of an edge picks the direction, with corners taking priority
		// over sides. A press elsewhere leaves _resizingCursor null, so the release changes
		// nothing.
		if (e.getSource() == _cp && isResizable())
		{
			_prevMPosForResizing = new Point(e.getXOnScreen(), e.getYOnScreen());

			if (e.getX() < 4)
			{
				_resizingCursor = (e.getY() < 4) ? _curNW : (e.getY() > this.getHeight() - 4) ? _curSW : _curW;
			}
			else if (e.getX() > this.getWidth() - 4)
			{
				_resizingCursor = (e.getY() < 4) ? _curNE : (e.getY() > this.getHeight() - 4) ? _curSE : _curE;
			}
			else
			{
				if (e.getY() < 4)
				{
					_resizingCursor = _curN;
				}
				else if (e.getY() > this.getHeight() - 4)
				{
					_resizingCursor = _curS;
				}
			}
		}
		else if (e.getSource() == _titlePane)
		{
			// The rightmost 21 pixels of the title bar act as the hide button; a press there never
			// starts a move, even when hiding is off.
			if (e.getX() > _titlePane.getWidth() - 21)
			{
				if (_hidingEnabled)
				{
					setVisible(false);
				}
			}
			else
			{
				// Kept in title-bar coordinates; the window does not follow the pointer until
				// release.
				_prevMPos = e.getPoint();
				this.setCursor(_curMove);
			}
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		if (e.getSource() == _cp && isResizable())
		{
			// The size change is the pointer's total travel from press to release; nothing resizes
			// during the drag itself.
			int x = e.getXOnScreen() - _prevMPosForResizing.x;
			int y = e.getYOnScreen() - _prevMPosForResizing.y;
			int w = getWidth();
			int h = getHeight();
			Point wLoc = this.getLocation();

			this.invalidate();

			if (_resizingCursor == _curS)
			{
				// Each edge is clamped so the window never drops below its minimum size: with
				// height 300, minimum 100 and a drag of -250 on the south edge, y becomes -200 and
				// the new height is 100.
				y = (h + y < this.getMinimumSize().height) ? this.getMinimumSize().height - h : y;
				this.setSize(w, h + y);
			}
			else if (_resizingCursor == _curE)
			{
				x = (w + x < this.getMinimumSize().width) ? this.getMinimumSize().width - w : x;
				this.setSize(w + x, h);
			}
			else if (_resizingCursor == _curN)
			{
				// For north and west edges the origin moves by the delta and the size shrinks by
				// it, leaving the opposite edge fixed; with height 300 and minimum 100, a downward
				// drag of 250 is capped at 200.
				y = (y > h - this.getMinimumSize().height) ? h - this.getMinimumSize().height : y;
				this.setBounds(wLoc.x, wLoc.y + y, w, h - y);
			}
			else if (_resizingCursor == _curW)
			{
				x = (x > w - this.getMinimumSize().width) ? w - this.getMinimumSize().width : x;
				this.setBounds(wLoc.x + x, wLoc.y, w - x, h);
			}
			else if (_resizingCursor == _curNW)
			{
				x = (x > w - this.getMinimumSize().width) ? w - this.getMinimumSize().width : x;
				y = (y > h - this.getMinimumSize().height) ? h - this.getMinimumSize().height : y;
				this.setBounds(wLoc.x + x, wLoc.y + y, w - x, h - y);
			}
			else if (_resizingCursor == _curNE)
			{
				x = (w + x < this.getMinimumSize().width) ? this.getMinimumSize().width - w : x;
				y = (y > h - this.getMinimumSize().height) ? h - this.getMinimumSize().height : y;
				this.setBounds(wLoc.x, wLoc.y + y, w + x, h - y);
			}
			else if (_resizingCursor == _curSW)
			{
				x = (x > w - this.getMinimumSize().width) ? w - this.getMinimumSize().width : x;
				y = (h + y < this.getMinimumSize().height) ? this.getMinimumSize().height - h : y;
				this.setBounds(wLoc.x + x, wLoc.y, w - x, h + y);
			}
			else if (_resizingCursor == _curSE)
			{
				x = (w + x < this.getMinimumSize().width) ? this.getMinimumSize().width - w : x;
				y = (h + y < this.getMinimumSize().height) ? this.getMinimumSize().height - h : y;
				this.setSize(w + x, h + y);
			}

			this.validate();
		}
		else if (e.getSource() == _titlePane && _prevMPos != null)
		{
			Point wLoc = this.getLocation();
			this.setLocation(wLoc.x + e.getX() - _prevMPos.x, wLoc.y + e.getY() - _prevMPos.y);
		}

		// 拖动或缩放结束，清除状态
		_prevMPos = null;
		_prevMPosForResizing = null;
		_resizingCursor = null;
		this.setCursor(_curDefault);
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
		this.setCursor(_curDefault);
	}

	public void mouseDragged(MouseEvent e)
	{
	}

	public void mouseMoved(MouseEvent e)
	{
		// Repeats mousePressed's edge test so the cursor shows the direction a drag would take.
		if (e.getSource() == _cp && isResizable())
		{
			if (e.getX() < 4)
			{
				setCursor((e.getY() < 4) ? _curNW : (e.getY() > this.getHeight() - 4) ? _curSW : _curW);
			}
			else if (e.getX() > this.getWidth() - 4)
			{
				setCursor((e.getY() < 4) ? _curNE : (e.getY() > this.getHeight() - 4) ? _curSE : _curE);
			}
			else if (e.getY() < 4)
			{
				setCursor(_curN);
			}
			else if (e.getY() > this.getHeight() - 4)
			{
				setCursor(_curS);
			}
			else
			{
				setCursor(_curDefault);
			}
		}
		else if (e.getSource() == _titlePane && _hidingEnabled)
		{
			setCursor(e.getX() > _titlePane.getWidth() - 21 ? _curHand : _curDefault);
		}
	}

	/**
	 * Manual test: loads language properties, then shows a resizable, hideable window with a
	 * scrolling text area under the custom title bar.
	 */
	public static void main(String[] args) throws Exception
	{
		String strResourceName = "/com/alranex/resource/language/resource.chs"; 
		PropertiesLoader.loadProperties(AbWindow.class.getResourceAsStream(strResourceName));
		
		ImageIcon img = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO);
		AbWindow f = new AbWindow(img.getImage(), "AbWindow test", true);
		UIManager.setLookAndFeel("com.birosoft.liquid.LiquidLookAndFeel");
		SwingUtilities.updateComponentTreeUI(f);
		
		final JTextArea jta = new JTextArea("hello");
		jta.setPreferredSize(new Dimension(500, 500));
		jta.setEditable(true);
		jta.setEnabled(true);
		jta.setCursor(new Cursor(Cursor.HAND_CURSOR));
		
		final JPanel p = new JPanel()
		{
		};
		p.setPreferredSize(new Dimension(500, 500));

		JScrollPane sp = new JScrollPane();
		sp.setPreferredSize(new Dimension(300, 300));
		sp.setViewportView(jta);

		JPanel jp = new JPanel();
		jp.setLayout(new BorderLayout());
		jp.add(sp);

		// Goes through the override, so jp replaces the inner panel instead of the panel that
		// holds the title bar.
		f.setContentPane(jp);
		f.pack();
		f.setVisible(true);
		f.setResizable(true);
	}

	private JPanel _titlePane = null;

	private void initComponents()
	{
		
		// Vertical gradient over the first 18 pixels; GradientPaint is acyclic by default, so rows
		// below 18 keep the darker end colour.
		final GradientPaint gp = new GradientPaint(0, 0, new Color(124, 152, 237), 0, 18, new Color(21, 43, 117)); 
		_titlePane = new JPanel()
		{
			@Override
			public void paint(Graphics g)
			{
				((Graphics2D)g).setPaint(gp);
				g.fillRect(0, 0, getWidth(), getHeight());

				if (getIconImages() != null && getIconImages().size() > 0)
				{
					g.drawImage((Image)getIconImages().get(0), 2, 3, 18, 18, null);
				}

				if (getTitle() != null)
				{
					g.setColor(Color.darkGray);
					// Drawn twice, dark grey and then white one pixel right and down, as a shadow;
					// the text shifts 18 pixels right when an icon is drawn.
					g.drawString(getTitle(), 4 + (getIconImages() != null && getIconImages().size() > 0 ? 18 : 0), 15);
					g.setColor(Color.white);
					g.drawString(getTitle(), 5 + (getIconImages() != null && getIconImages().size() > 0 ? 18 : 0), 16);
				}

				if (_hidingEnabled)
				{
					g.setColor(Color.darkGray);
					// Hide mark with a one-pixel shadow, placed inside the 21-pixel zone that
					// mousePressed tests.
					g.fillRect(this.getWidth() - 18, 8, 14, 3);
					g.setColor(Color.white);
					g.fillRect(this.getWidth() - 19, 7, 14, 3);
				}
			}
		};
		_titlePane.setMinimumSize(new Dimension(120, _titleHeight));
		_titlePane.setPreferredSize(new Dimension(150, _titleHeight));
		_titlePane.setMaximumSize(new Dimension(Integer.MAX_VALUE, _titleHeight));
		_titlePane.addMouseListener(this);
		_titlePane.addMouseMotionListener(this);

		_cpp = new JPanel();
		_cpp.setLayout(new BorderLayout());

		_cp = new JPanel();
		_cp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
				BorderFactory.createLineBorder(new Color(120, 136, 169))));
		_cp.setLayout(new BorderLayout());

		_cp.add(_titlePane, BorderLayout.NORTH);
		_cp.add(_cpp, BorderLayout.CENTER);

		_cp.addMouseListener(this);
		_cp.addMouseMotionListener(this);

		// Calls super here, because the overridden setContentPane would insert into _cp, the very
		// panel being installed.
		super.setContentPane(_cp);

		// 更新Swing控件时减少闪烁
		System.setProperty("sun.java2d.noddraw", "true");
	}

	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		if (visible)
		{
			// Each show also brings the dialog to the front, not only the first one.
			this.toFront();
		}
	}

	@Override
	public Container getContentPane()
	{
		return _cpp;
	}

	@Override
	public void setContentPane(Container cp)
	{
		// Swaps only the inner panel and leaves the title bar in place; later getContentPane calls
		// return the new container.
		_cp.remove(_cpp);
		_cp.add(_cpp = cp, BorderLayout.CENTER);
		_cp.validate();
	}

	public void setTitleFont(Font font)
	{
		_titlePane.setFont(font);
	}
}
