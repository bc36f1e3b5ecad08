/*
 * Turns a JButton into a button drawn only by images that change with the mouse. The button
 * listens to its own mouse events; the handlers update the pressed and hovering flags and pick the
 * image for the new state. getCurrentState derives the state from the enabled flag and both mouse
 * flags, and the image setters use it to swap the shown icon when their own state is current. Each
 * constructor ends in initComponents, which removes the usual button look and registers the mouse
 * listener. main is a manual demo that prints resource and file path lookups and then shows a
 * frame with one such button.
 */
package com.alranex.component;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class XButton extends JButton implements MouseListener
{
	// test
	public static void main(String[] args)
	{
		// 測試用，找到圖片資源目錄的絕對路徑
		URL url = XButton.class.getResource("/com/alranex/component/resource/enable.png");
		if(url == null)
			System.out.println("Null URL");
		else
			System.out.printf("Resource URL = [%s]\n", url.toString());
		
		url = XButton.class.getResource("/");
		if(url == null)
			System.out.println("Null URL");
		else
			System.out.printf("Resource URL = [%s]\n", url.getFile());
		
		String strFile = "resource/enable.png";
		File file = new File(strFile);
		if(file.isFile())
			System.out.printf("File name = [%s]\n", file.getAbsolutePath());
		else
			System.out.println("XXX");
		
		strFile = ".";
		file = new File(strFile);
		System.out.printf("File name = [%s]\n", file.getAbsolutePath());
		
		System.out.printf("Package = [%s]\n", XButton.class.getPackage().getName());
		
		// The demo frame is built on the event dispatch thread, as Swing components require.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				JFrame f = new JFrame("Test UserButton");
				f.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent e) {
						System.exit(0);
					}
				});
				
				JPanel pnlBase = new JPanel();
				pnlBase.setLayout(new BoxLayout(pnlBase, BoxLayout.Y_AXIS));
				f.getContentPane().add(pnlBase);
				
				pnlBase.add(new JButton("ABC"));
				pnlBase.add(new JButton("ABCDEF"));
				
				ImageIcon iconDefault = new ImageIcon(getClass().getResource("/com/alranex/component/resource/close.png"));
				ImageIcon iconMouseOver = new ImageIcon(getClass().getResource("/com/alranex/component/resource/close_over.png"));
				ImageIcon iconMouseDown = new ImageIcon(getClass().getResource("/com/alranex/component/resource/close_down.png"));
				// The constructor order is default, pressed, hover, not the order in which the
				// icons were loaded above.
				XButton btn = new XButton(iconDefault, iconMouseDown, iconMouseOver);
				btn.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						System.out.println("actionPerformed");
					}
				});
				pnlBase.add(btn);
				
				f.pack();
				f.setVisible(true);
			}
		});
	}

	@Override
	public void mouseClicked(MouseEvent e) {}

	/**
	 * _bMouseOver starts false, so a new button reports MOUSE_OUT.
	 */
	private boolean _bMouseDown = false, _bMouseOver;
	private ImageIcon _iconDefault, _iconMouseDown, _iconMouseOver, _iconDisabled;
	
	@Override
	public void mousePressed(MouseEvent e)
	{
		// Mouse events on a disabled button are ignored, so both flags keep the values they had
		// before it was disabled.
		if(!isEnabled())
			return;
		
		_bMouseDown = true;
		setCurrentDisplayImage(ButtonState.MOUSE_DOWN);
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		if(!isEnabled())
			return;
		
		_bMouseDown = false;
		// After release the image depends on whether the pointer is still over the button.
		setCurrentDisplayImage(_bMouseOver ? ButtonState.MOUSE_OVER : ButtonState.MOUSE_OUT);
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
		if(!isEnabled())
			return;
		
		_bMouseOver = true;
		// Shows the hover image even if the mouse button is still held, whereas getCurrentState
		// reports MOUSE_DOWN for that same pair of flags.
		setCurrentDisplayImage(ButtonState.MOUSE_OVER);
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
		if(!isEnabled())
			return;

		_bMouseOver = false;
		setCurrentDisplayImage(ButtonState.MOUSE_OUT);
	}
	
	protected enum ButtonState {
		MOUSE_OUT,
		MOUSE_OVER,
		MOUSE_DOWN,
		DISABLED
	}
	
	private void setCurrentDisplayImage(ButtonState bs)
	{
		// Stays null when no image is set for the state, so setIcon clears the icon instead of
		// leaving the previous image showing.
		ImageIcon iconCurrentDisplay = null;
		switch(bs)
		{
			case MOUSE_OUT:
				if(_iconDefault != null)
					iconCurrentDisplay = _iconDefault;
				break;
				
			case MOUSE_OVER:
				if(_iconMouseOver != null)
					iconCurrentDisplay = _iconMouseOver;
				break;
				
			case MOUSE_DOWN:
				if(_iconMouseDown != null)
					iconCurrentDisplay = _iconMouseDown;
				break;
				
			case DISABLED:
				if(_iconDisabled != null)
					iconCurrentDisplay = _iconDisabled;
				break;
		}
		setIcon(iconCurrentDisplay);
	}
	
	protected void setCurrentDisplayImage()
	{
		setCurrentDisplayImage(getCurrentState());
	}
	
	private ButtonState _currentButtonState = ButtonState.MOUSE_OUT;
	/**
	 * Pressed counts only while the pointer is inside: if the user presses, drags out and the exit
	 * event clears _bMouseOver, the result is MOUSE_OUT. The result is also stored in
	 * _currentButtonState.
	 */
	protected ButtonState getCurrentState()
	{
		if(!isEnabled())
			_currentButtonState = ButtonState.DISABLED;
		else if(_bMouseOver)
		{
			if(_bMouseDown)
				_currentButtonState = ButtonState.MOUSE_DOWN;
			else
				_currentButtonState = ButtonState.MOUSE_OVER;
		}
		else
			_currentButtonState = ButtonState.MOUSE_OUT;
		
		return _currentButtonState;
	}
	
	/**
	 * Each image setter refreshes the icon only when the button is in that setter's state, so a
	 * new image for another state appears at the next mouse transition.
	 */
	public void setMouseOutImage(ImageIcon iconDefault)
	{
		_iconDefault = iconDefault;
		if(getCurrentState() == ButtonState.MOUSE_OUT)
			setCurrentDisplayImage();
	}
	
	public void setMouseDownImage(ImageIcon iconMouseDown)
	{
		_iconMouseDown = iconMouseDown;
		if(getCurrentState() == ButtonState.MOUSE_DOWN)
			setCurrentDisplayImage();
	}
	
	public void setMouseOverImage(ImageIcon iconMouseOver)
	{
		_iconMouseOver = iconMouseOver;
		if(getCurrentState() == ButtonState.MOUSE_OVER)
			setCurrentDisplayImage();
	}
	
	/**
	 * A new button is enabled and not hovered, so its state is MOUSE_OUT and the default image is
	 * the one shown.
	 */
	public XButton(ImageIcon iconDefault, ImageIcon iconMouseDown, ImageIcon iconMouseOver)
	{
		setMouseOutImage(iconDefault);
		setMouseDownImage(iconMouseDown);
		setMouseOverImage(iconMouseOver);
		setCurrentDisplayImage(getCurrentState());
		
		initComponents();
	}
	
	/**
	 * Leaves every image null, so nothing is drawn until the setters supply images.
	 */
	public XButton()
	{
		initComponents();
	}
	
	private void initComponents()
	{
		setBorderPainted(false);
		setOpaque(false);
		setFocusable(false);
		setBorder(BorderFactory.createEmptyBorder());
		setContentAreaFilled(false);
		// Without this registration the four handlers never run and the icon never changes.
		addMouseListener(this);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
}
