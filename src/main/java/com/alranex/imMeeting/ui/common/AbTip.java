/*
 * Shows a single borderless, always-on-top text window near the pointer as a tooltip for
 * registered components. observe stores each component's text and subscribes this window to that
 * component's mouse, component and ancestor events. mouseMoved looks the text up, showTip measures
 * and shows the window, and the overridden setLocation keeps it on screen. Pressing, leaving,
 * hiding or removing a component hides the tip again. One instance serves every component, so the
 * text map, the disabled set and the current owner and text are shared by all of them.
 */
package com.alranex.imMeeting.ui.common;

import com.alranex.imMeeting.model.imMeetingModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * 	<p>Title:ToolTip控件</p>
 *  <p>Description: 为Swing控件或者控件的组成部分提供ToolTip提示窗口</p> 
 */
public class AbTip extends JWindow implements MouseListener, MouseMotionListener, AncestorListener, ComponentListener
{
	private static final long _latency = 0;

	private static AbTip _instance;

	/**
	 * The model is used only when the instance is first built; later calls return the existing
	 * window and ignore their argument.
	 */
	public static synchronized AbTip getInstance(imMeetingModel model)
	{
		if (_instance == null)
		{
			_instance = new AbTip(model);
		}
		return _instance;
	}

	private Properties _properties = null;

	private Component _tipOwner;
	private String _tip;
	private boolean _visible;
	private Dimension _size;
	/**
	 * Tip text per component, filled by observe and overwritten by showTip.
	 */
	private HashMap<Component, String> _observableComponents;
	private Set<Component> _disabledTips;

	private AbTip(imMeetingModel model)
	{
		super();

		// Must come before the font lookup below, which reads the font name through the model.
		setModel(model);

		_observableComponents = new HashMap<Component, String>();
		_disabledTips = new HashSet<Component>();
		// Gives setLocation a size to clamp against before any tip text has been measured.
		_size = new Dimension(1, 1);

		setSize(_size);
		setAlwaysOnTop(true);
		setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13));
		setForeground(Color.white);

		// 更新Swing控件时减少闪烁
		System.setProperty("sun.java2d.noddraw", "true");
	}

	/**
	 * 监视一个控件，鼠标在其上移动时显示AbTip
	 *
	 * @param c   需要显示tip的控件，也可以是控件中的某个组成部分
	 * @param tip 需要显示的tip文本
	 */
	public void observe(Component c, String tip)
	{
		_observableComponents.put(c, tip);
		c.addMouseListener(this);
		c.addMouseMotionListener(this);
		c.addComponentListener(this);
		if (c instanceof JComponent)
		{
			((JComponent)c).addAncestorListener(this);
		}
	}

	/**
	 * 为某个控件设置是否允许显示tip
	 */
	public void setTipEnabled(Component c, boolean enabled)
	{
		if (!enabled)
		{
			_disabledTips.add(c);
		}
		else
		{
			_disabledTips.remove(c);
		}
		// Repainting applies the change, because paint re-decides visibility from the disabled
		// set.
		repaint();
	}

	/**
	 * 显示通知
	 */
	public void showTip(Component c, String tip)
	{
		// Compares references, so repeating the same tip object, or null while already null,
		// changes nothing while the window is showing.
		if (_tip == tip && isVisible())
		{
			return;
		}

		HashMap map = _observableComponents;

		_tipOwner = c;
		_tip = tip;

		// Stores the text for c even when c was never observed, and a null tip here erases the
		// text that later mouse moves over c would find.
		map.put(c, tip);

		if (_tip != null)
		{
			FontMetrics fm = getFontMetrics(getFont());

			// Text starts 6 pixels in, leaving 6 pixels each side; a 100-pixel string with a
			// 16-pixel line height gives a 112 by 20 window.
			_size = new Dimension(fm.stringWidth(_tip) + 12, fm.getHeight() + 4);

			if (!getSize().equals(_size))
			{
				this.setSize(_size);
			}

			this.setLocation(getLocation());
			if (!isVisible())
			{
				this.setVisible(true);
			}
			this.repaint();
		}
		else
		{
			if (isVisible())
			{
				this.setVisible(false); // 取消显示
			}
		}
	}

	@Override
	public void setLocation(int x, int y)
	{
		Dimension _screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Pulls the window back so its far edge meets the screen edge: with a 1920-pixel screen
		// and a 112-pixel tip, x = 1850 becomes 1808. Negative coordinates are not adjusted.
		x = (x + _size.width <= _screen.width ? x : _screen.width - _size.width);
		y = (y + _size.height <= _screen.height ? y : _screen.height - _size.height);
		super.setLocation(x, y);
	}

	public void paint(Graphics g)
	{
		// Visibility is decided on every paint: no text, or an owner in the disabled set, hides
		// the window.
		setVisible(_tip != null && !_disabledTips.contains(_tipOwner));

		if (_tip != null)
		{
			FontMetrics fm = g.getFontMetrics();

			g.setColor(getBackground());
			g.fillRect(0, 0, _size.width, _size.height);
			g.setColor(getBackground().darker());
			g.drawRect(0, 0, _size.width - 1, _size.height - 1);

			g.setColor(Color.WHITE);
			g.drawString(_tip, 6, fm.getAscent() + fm.getLeading());
		}
	}

	//////////////////////////////// MouseListener /////////////////////////////////
	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	public void mouseDragged(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
		setVisible(false);
	}

	public void mouseExited(MouseEvent e)
	{
		setVisible(false);
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseMoved(MouseEvent e)
	{
		Component c = (Component)e.getSource();
		// Disabled, invisible or suppressed components leave the current tip as it is; they
		// neither show nor hide it.
		if (c.isEnabled() && c.isVisible() && !_disabledTips.contains(c))
		{
			String tip = _observableComponents.get(c);
			showTip(c, tip);

			// Runs after showTip so the clamp uses the size just measured for this text; the
			// offset places the tip below and to the right of the pointer.
			setLocation(e.getXOnScreen() + 13, e.getYOnScreen() + 23);
		}
	}

	//////////////////////////////// AncestorListener for Swing Components /////////////////////////////////
	public void ancestorMoved(AncestorEvent event)
	{
	}

	public void ancestorAdded(AncestorEvent event)
	{
	}

	public void ancestorRemoved(AncestorEvent event)
	{
		setVisible(false);
	}

	//////////////////////////////// ComponentListener for Component /////////////////////////////////
	public void componentResized(ComponentEvent e)
	{
	}

	public void componentMoved(ComponentEvent e)
	{
	}

	public void componentShown(ComponentEvent e)
	{
	}

	public void componentHidden(ComponentEvent e)
	{
		setVisible(false);
	}

	private imMeetingModel _model = null;

	private imMeetingModel getModel()
	{
		return _model;
	}

	private void setModel(imMeetingModel model)
	{
		_model = model;
	}

	private String getProperty(String key)
	{
		return getModel().getProperty(key);
	}

}
