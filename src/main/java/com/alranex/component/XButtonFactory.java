/*
 * Creates an XButton for each of four window control kinds from images on the classpath. Every
 * case picks a file name stem and loads its plain, "_over" and "_down" variants from one fixed
 * folder, then passes them to the three-icon XButton constructor.
 */
package com.alranex.component;

import javax.swing.ImageIcon;

public class XButtonFactory
{
	/**
	 * The leading slash makes getResource resolve from the classpath root instead of from this
	 * class's package.
	 */
	private static final String ResourceBasePath = "/com/alranex/component/resource/";
	
	public static enum ButtonType {
		Minimize,
		Maximize,
		Return,
		Close
	}

	public static XButton createXButton(ButtonType btnType)
	{
		// Every image lives in the XButton subfolder, for example
		// "/com/alranex/component/resource/XButton/close_over.png".
		String strResourcePath = ResourceBasePath + "XButton/";
		ImageIcon iconDefault = null, iconMouseOver = null, iconMouseDown = null;
		XButton btn = null;
		switch(btnType)
		{
			case Minimize:
			{
				iconDefault = new ImageIcon(XButtonFactory.class.getResource(strResourcePath + "mini.png"));
				iconMouseOver = new ImageIcon(XButtonFactory.class.getResource(strResourcePath + "mini_over.png"));
				iconMouseDown = new ImageIcon(XButtonFactory.class.getResource(strResourcePath + "mini_down.png"));
			}
			break;
			
			case Maximize:
			{
				iconDefault = new ImageIcon(XButtonFactory.class.getResource(strResourcePath + "enlarge.png"));
				iconMouseOver = new ImageIcon(XButtonFactory.class.getResource(strResourcePath + "enlarge_over.png"));
				iconMouseDown = new ImageIcon(XButtonFactory.class.getResource(strResourcePath + "enlarge_down.png"));
			}
			break;
			
			case Return:
			{
				iconDefault = new ImageIcon(XButtonFactory.class.getResource(strResourcePath + "return.png"));
				iconMouseOver = new ImageIcon(XButtonFactory.class.getResource(strResourcePath + "return_over.png"));
				iconMouseDown = new ImageIcon(XButtonFactory.class.getResource(strResourcePath + "return_down.png"));
			}
			break;
			
			case Close:
			{
				iconDefault = new ImageIcon(XButtonFactory.class.getResource(strResourcePath + "close.png"));
				iconMouseOver = new ImageIcon(XButtonFactory.class.getResource(strResourcePath + "close_over.png"));
				iconMouseDown = new ImageIcon(XButtonFactory.class.getResource(strResourcePath + "close_down.png"));
			}
			break;
			
			// The four constants are all handled above, so this branch returns null only for a
			// constant added later. A null btnType throws NullPointerException at the switch
			// before reaching it.
			default:
				return null;
		}
		
		// The pressed image comes before the hover image, matching the XButton constructor's
		// parameter order.
		btn = new XButton(iconDefault, iconMouseDown, iconMouseOver);
		
		return btn;
	}
}
