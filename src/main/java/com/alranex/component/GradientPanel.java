/*
 * Fills the whole panel with a top-to-bottom gradient between two colours, then runs normal panel
 * painting, which adds no background because opacity is off. Nothing is filled until both colours
 * are non-null.
 */
package com.alranex.component;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class GradientPanel extends JPanel
{
	public GradientPanel(Color c1, Color c2)
	{
		setGradientColor(c1, c2);
		initComponents();
	}
	
	public GradientPanel()
	{
	
		initComponents();
	}
	
	private Color _color1 = null;
	private Color _color2 = null;
	
   @Override
	public void paintComponent(Graphics g)
	{
		if(_color1 != null && _color2 != null)
		{
			GradientPaint gp = new GradientPaint(this.getWidth()/2, 0, _color1, this.getWidth()/2, this.getHeight(), _color2);
			((Graphics2D)g).setPaint(gp);
			
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
		}
		super.paintComponent(g);
	}
	
	/**
	 * Does not repaint, so a change made after display shows only at the next repaint.
	 */
	public void setGradientColor(Color c1, Color c2)
	{
		_color1 = c1;
		_color2 = c2;
	}
	
	private void initComponents()
	{
		this.setOpaque(false);
	}

}
