package com.alranex.utility;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingConstants;

/**
 * Utility for positioning windows on the screen and for shaped windows.
 */
public class WindowUtility implements SwingConstants 
{    
    public static void main(String[] args)
    {
    	setWindowPosition(null, CENTER);
    }
   
   /**
    * Based on the window position , set the window to the position of screen,
    * the real size of screen(without Taskbar) could be get in following way.
    * <code>
    * GraphicsEnvironment ge =GraphicsEnvironment.getLocalGraphicsEnvironment();
    * Rectangle rect = ge.getMaximumWindowBounds();
    * </code>
    * @param container Specified Container
    * @param alignment alignment value (SwingConstants CENTER or compass direction)
    */
	public static void setWindowPosition(Container container, int alignment) 
	{
		//Get the screen rectangle (excluding Taskbar)
		final GraphicsEnvironment ge =GraphicsEnvironment.getLocalGraphicsEnvironment();
		// This area excludes the taskbar, so rc.x or rc.y is nonzero when the taskbar sits on the
		// left or top. Every position below is offset by them.
		Rectangle rc=ge.getMaximumWindowBounds();
		
		// container must not be null.
		Dimension dmContainer = container.getSize();
		// A container taller than the area would get a negative vertical offset when centred.
		// EAST, WEST and CENTER pin it to rc.y instead, and the bottom runs off screen.
		boolean isTooHigh = false;
		if(dmContainer.height > rc.height)
		{
			isTooHigh = true;
		}
		
	    int x = 0, y = 0;
	          
	    switch (alignment) 
	    {
	    case NORTH :
	        // With rc.x = 0, rc.width = 1920 and a width of 800, x = 560.
	        x = rc.x+(rc.width  - dmContainer.width) / 2;
	        y = rc.y;
	        break;
	    case EAST :
	        x = rc.x+ rc.width  - dmContainer.width;
	        y = isTooHigh ? rc.y : rc.y+(rc.height - dmContainer.height) / 2;
	        break;
	    case SOUTH :
	        x = rc.x+(rc.width  - dmContainer.width)  / 2;
	        // With a tall container, this y lies above rc.y.
	        y = rc.y+rc.height - dmContainer.height;
	        break;
	    case WEST :
	        x = rc.x;
	        y = isTooHigh ? rc.y : rc.y+(rc.height - dmContainer.height) / 2;
	        break;
	    case CENTER:
	    	x = rc.x + (rc.width - dmContainer.width)/2;
	    	y = isTooHigh ? rc.y : rc.y+(rc.height - dmContainer.height) / 2;
	    	break;
	    case NORTH_WEST:
	    	x = rc.x;
	    	y = rc.y;
	    	break;
	    case NORTH_EAST:
	    	x = rc.x + rc.width  - dmContainer.width;
	    	y = rc.y;
	    	break;
	    case SOUTH_EAST:
	    	x = rc.x + rc.width  - dmContainer.width;
	    	y = rc.y + rc.height - dmContainer.height;
	    	break;
	    case SOUTH_WEST:
	    	x = rc.x;
	    	y = rc.y + rc.height - dmContainer.height;
	    	break;	    	
	    // An unknown alignment places the window at the top-left of the usable area.
	    default :
	        x = rc.x;
	        y = rc.y;
	        break;
	    }
	          
	    container.setLocation(x, y);
	}
   
   /**
    * For shaped window.
    * Use the Reflection for this.
    * @param window Window to be changed shape
    * @param shape Shape
    */
    public static void setWindowShape(Window window, Shape shape)
    {
    	try 
    	{
    		Method mSetWindowShape=null;

    		// The internal com.sun.awt.AWTUtilities is gone since Java 11; Window.setShape does the
    		// same. A failure is logged and the window keeps its shape.
    		Class<?> awtUtilitiesClass = Class.forName("java.awt.Window");
    		
    		
    		Method[] methods = awtUtilitiesClass.getMethods();
    		
    		for(Method method : methods)
    		{
    			// If several methods share this name, the last one found is used. It is called on
    			// the window with (shape).
    			if(method.getName().equals("setShape"))
    			{
    				mSetWindowShape = method;
    				mSetWindowShape.getParameterTypes();
    			}
    		}
    		
    		// With no matching method, nothing is changed and nothing is logged.
    		if(mSetWindowShape != null)
    		{
        	mSetWindowShape.invoke(window, new Object[]{shape});
    		}
        } 
    	catch (ClassNotFoundException ex) 
    	{
            Logger.getLogger(window.getClass().getName()).log(Level.SEVERE, null, ex);
        }
    	catch (SecurityException ex) 
    	{
            Logger.getLogger(window.getClass().getName()).log(Level.SEVERE, null, ex);
        } 
    	catch (IllegalAccessException ex) 
    	{
    		Logger.getLogger(window.getClass().getName()).log(Level.SEVERE, null, ex);
    	} 
    	catch (IllegalArgumentException ex) 
    	{
    		Logger.getLogger(window.getClass().getName()).log(Level.SEVERE, null, ex);
    	} 
    	catch (InvocationTargetException ex) 
    	{
    		Logger.getLogger(window.getClass().getName()).log(Level.SEVERE, null, ex);
    	}
    }
}
