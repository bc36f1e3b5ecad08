/*
 * Paints a see-through Swing panel with a vertical gradient background whose top two corners are
 * rounded, plus a matching outline. paintComponent fills two quarter ellipses at the top corners,
 * a strip between them and a body rectangle below, then lets JPanel paint the children on top.
 * paintBorder traces the same shape in the border color. Corner size, colors and the bottom-line
 * flag are fields read at paint time, and only setGradientColor requests a repaint itself.
 */
package com.alranex.component;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class TopRoundRectPanel extends JPanel
{
	public TopRoundRectPanel()
	{
		initComponents();
	}
	
	/**
	 * These are the full ellipse width and height for each corner arc, so the visible radius is
	 * half of each: the default 12 gives a 6-pixel rounding.
	 */
	private int _iRoundWidth = 12, _iRoundHeight = 12;
	public void setRoundCornerSize(int width, int height) {
		_iRoundWidth = width;
		_iRoundHeight = height;
	}
	
	public Dimension getRoundCornerSize() {
		return new Dimension(_iRoundWidth, _iRoundHeight);
	}
	
	/**
	 * Stroke color for every line drawn by paintBorder; changing it does not repaint.
	 */
	private Color _borderColor = null;
	public void setBorderColor(Color color) {
		_borderColor = color;
	}
	
	// 色彩漸層
	private Color _color1 = null, _color2 = null;
	
	/**
	 * _color1 在最上方處，往下漸層到 _color2
	 * @param c1 漸層的起始顏色
	 * @param c2 漸層的結束顏色
	 */
	public void setGradientColor(Color c1, Color c2) {
		_color1 = c1;
		_color2 = c2;
		repaint();
	}
	
	@Override
	public void paintComponent(Graphics g)
	{
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		
		// Without both gradient colors nothing is filled, so only the parent shows through behind
		// the children.
		if(_color1 != null && _color2 != null) {
			// Both ends sit at the horizontal center, so the color changes only with y: _color1 at
			// y = 0 and _color2 at the bottom edge.
			GradientPaint gp = new GradientPaint(getWidth()/2, 0, _color1, getWidth()/2, getHeight(), _color2);
			((Graphics2D)g).setPaint(gp);
			// The 90 to 180 degree arc is the upper-left quarter, and the next line's 0 to 90 arc
			// is the upper-right one.
			g.fillArc(0, 0, getRoundCornerSize().width, getRoundCornerSize().height, 90, 90);
			g.fillArc(getWidth() - getRoundCornerSize().width, 0, getRoundCornerSize().width, getRoundCornerSize().height, 0, 90);
			// For a 200 by 100 panel with 12 by 12 corners, this strip covers x 6 to 194 and y 1
			// to 7, closing the gap between the arcs, and the body rectangle below starts at y 6.
			g.fillRect(getRoundCornerSize().width/2, 1, getWidth()-getRoundCornerSize().width, getRoundCornerSize().height/2);
			if(getHeight() > getRoundCornerSize().height/2)
				g.fillRect(0, getRoundCornerSize().height/2, getWidth(), getHeight());
		}
		
		// Runs after the gradient; the panel is not opaque, so JPanel paints no background over
		// it.
		super.paintComponent(g);
	}

	@Override
	protected void paintBorder(Graphics g)
	{
		// The outline stays open at the bottom unless the bottom line is turned on; the right edge
		// is at width - 1 so it stays inside the clip.
		g.setColor(_borderColor);
		
		g.drawArc(0, 0, getRoundCornerSize().width, getRoundCornerSize().height, 90, 90);
		g.drawLine(getRoundCornerSize().width/2, 0, getWidth() - getRoundCornerSize().width/2, 0);
		g.drawArc(getWidth() - getRoundCornerSize().width, 0, getRoundCornerSize().width, getRoundCornerSize().height, 0, 90);
		g.drawLine(0, getRoundCornerSize().height/2, 0, getHeight());
		g.drawLine(getWidth() - 1, getRoundCornerSize().height/2, getWidth() - 1, getHeight());
		
		if(_bBottomBorderVisible)
			g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
	}
	
	private boolean _bBottomBorderVisible = false;
	private int _iDefaultBorderWidth = 2;
	public void setBottomBorderVisible(boolean bVisible) {
		_bBottomBorderVisible = bVisible;
		// Because paintBorder is overridden, this empty border only sets insets: 2 pixels left,
		// right and bottom, and 2 on top only when the bottom line is visible.
		setBorder(BorderFactory.createEmptyBorder(bVisible ? _iDefaultBorderWidth : 0, _iDefaultBorderWidth, _iDefaultBorderWidth, _iDefaultBorderWidth));
	}
	
	private void initComponents()
	{
		setOpaque(false);
	}
}
