/*
 * Paints a vertical gradient with only the two bottom corners rounded, plus an outline drawn
 * directly in paintBorder. The panel is non-opaque, so the parent shows outside the arcs. The fill
 * and the outline share one corner size so they line up, and the empty borders the setters install
 * only reserve insets.
 */
package com.alranex.component;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class BottomRoundRectPanel extends JPanel
{
	public BottomRoundRectPanel()
	{
		initComponents();
	}

	// 圆角内径
	private int _iRoundWidth = 12;
	/**
	 * Size of each corner arc's bounding box, so 12×12 curves 6 px in from the side and bottom
	 * edges.
	 */
	private int _iRoundHeight = 12;	

	/**
	 * 设置圆角大小
	 * 
	 * @param width 圆角宽度
	 * @param height 圆角高度
	 */
	public void setRoundCornerSize(int width, int height)
	{
		_iRoundWidth = width;
		_iRoundHeight = height;		
	}
	
	public Dimension getRoundCornerSize()
	{
		return new Dimension(_iRoundWidth, _iRoundHeight);
	}
	
	
	private Color _borderColor = null;
	/**
	 * Also installs a 1 px empty border on all sides. This replaces the one set by
	 * setTopBorderVisible, so whichever of the two runs last decides the insets.
	 */
	public void setBorderColor(Color color)
	{
		_borderColor = color;
		setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
	}
	
	private Color _color1 = null;
	private Color _color2 = null;
	/**
	 * 设置渐变颜色
	 */
	public void setGradientColor(Color c1, Color c2)
	{
		_color1 = c1;
		_color2 = c2;
		repaint();
	}
	
	@Override
	public void paintComponent(Graphics g)
	{
		if(_color1 != null && _color2 != null)
		{
			GradientPaint gp = new GradientPaint(this.getWidth()/2, 0, _color1, this.getWidth()/2, this.getHeight(), _color2);
			((Graphics2D)g).setPaint(gp);
			
			// Example, 200×100 panel with 12×12 corners: one strip starts at x=6, y=94 and is 188
			// wide, and a second covers the full width down to y=94. The two arcs then fill both
			// lower corners from y=88.
			if(this.getHeight() > getRoundCornerSize().height / 2)
			{
				g.fillRect(getRoundCornerSize().width / 2, this.getHeight() - getRoundCornerSize().height / 2,             // 下方中间矩形
							this.getWidth() - getRoundCornerSize().width, this.getHeight());
				
				g.fillRect(0, 0,  															                            			 // 顶部
								this.getWidth(), this.getHeight() - getRoundCornerSize().height / 2 );
			}
			else
			{
				// Panels no taller than half the corner height get only the strip between the
				// corner half-widths, and the arcs add the rest.
				g.fillRect(getRoundCornerSize().width / 2, 0, 									                              			 // 中间矩形
							this.getWidth() - getRoundCornerSize().width , this.getHeight());
			}
			g.fillArc(0, this.getHeight() - getRoundCornerSize().height - 0 ,                                // 左下角
						getRoundCornerSize().width, getRoundCornerSize().height, 180, 90);
			
			g.fillArc(this.getWidth() - getRoundCornerSize().width, this.getHeight() - getRoundCornerSize().height,  // 右下角 
									getRoundCornerSize().width, getRoundCornerSize().height, 270, 90); 
			
		}
		// Runs after the gradient, and a non-opaque panel gets no background fill painted over it.
		super.paintComponent(g);
	}
	
   /**
    * Draws the outline itself instead of painting the installed empty border. The side lines stop
    * half a corner height above the bottom, where the arcs begin.
    */
   @Override
	protected void paintBorder(Graphics g)
	{
		
		g.setColor(_borderColor);
		
		if(_bTopBorderVisible)
		{
			g.drawLine(0, 0, this.getWidth(), 0);														// top
		}
		g.drawLine(0, 0, 0, this.getHeight() - getRoundCornerSize().height / 2);  													// left		
        g.drawLine(this.getWidth() - 1, 0, this.getWidth() - 1, this.getHeight() - getRoundCornerSize().height / 2);		// right
		
		
		g.drawArc(0, this.getHeight() - getRoundCornerSize().height,                                	// 左下角
						getRoundCornerSize().width, getRoundCornerSize().height,
						180, 90);
			
		g.drawLine(getRoundCornerSize().width / 2, this.getHeight() - 1, 
							this.getWidth() - getRoundCornerSize().width / 2, this.getHeight() - 1 );	                // 底部直线
		
		g.drawArc(this.getWidth() - getRoundCornerSize().width, this.getHeight() - getRoundCornerSize().height,  // 右下角
        	  				getRoundCornerSize().width, getRoundCornerSize().height, 270, 90);
	}

   private boolean _bTopBorderVisible = false;
   private int _iDefaultBorderWidth = 2; 
   public void setTopBorderVisible(boolean bVisible)
   {
   	_bTopBorderVisible = bVisible;
   	setBorder(BorderFactory.createEmptyBorder(bVisible ? _iDefaultBorderWidth : 0, _iDefaultBorderWidth, _iDefaultBorderWidth, _iDefaultBorderWidth));
   }
	
	private void initComponents()
	{
		this.setOpaque(false);
	}
}
