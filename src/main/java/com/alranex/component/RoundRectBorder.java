/*
 * Outlines a component in one colour: as a plain rectangle when either corner dimension is zero,
 * otherwise as a rounded rectangle drawn once per unit of thickness, each pass one pixel further
 * in. Insets equal the thickness on every side, so the border reserves the space its rings use.
 */
package com.alranex.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class RoundRectBorder implements Border
{
	private Color _borderColor;

	/******************************************************************************************
	 * 函数说明： RoundRectBorder 构造函数
	 *
	 * @param borderColor 边框颜色
	 * @param iRoundWidth 左右圆角大小
	 * @param iRoundHeight 上下圆角大小
	 * @param iThickness 边框粗细
	 *******************************************************************************************/
	public RoundRectBorder(Color borderColor, int iRoundWidth, int iRoundHeight,  int iThickness)
	{
		setBorderColor(borderColor);
		setRoundCornerSize(iRoundWidth, iRoundHeight);
		setBorderThickness(iThickness);
	}

	/******************************************************************************************
	 * 函数说明： RoundRectBorder 构造函数
	 *
	 * @param borderColor 边框颜色
	 * @param iRoundWidth 左右圆角大小
	 * @param iRoundHeight 上下圆角大小
	 *******************************************************************************************/
	public RoundRectBorder(Color borderColor, int iRoundWidth, int iRoundHeight)
	{
		// Leaves the thickness at its default of 1, giving a single ring and 1 px insets.
		setBorderColor(borderColor);
		setRoundCornerSize(iRoundWidth, iRoundHeight);
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		Graphics2D g2d = (Graphics2D)g;
		
		g.setColor(getBorderColor());
		if(_dmRoundCorner == null)
		{
			// 如果没有设置圆角参数，则画成普通矩形边框
			g.drawRect(x, y, width - 1, height - 1);
		}
		else if(_dmRoundCorner.width == 0 || _dmRoundCorner.height == 0)
		{
			g.drawRect(x, y, width - 1, height - 1);
		}
		else
		{
			// Example with thickness 2, a 100×50 area and 20×20 corners: pass 0 draws at (x,y)
			// with size 99×49 and 20×20 corners, and pass 1 draws at (x+1,y+1) with size 97×47 and
			// 18×18 corners. The rings nest without gaps.
			for(int i = 0; i < _iThickness; i++)
			{
				g.drawRoundRect(x + i, y + i, width - 1 - (i * 2), height - 1 - (i * 2), _dmRoundCorner.width - i * 2, _dmRoundCorner.height - i * 2);
			}
		}
	}

	@Override
	public Insets getBorderInsets(Component c)
	{
		return new Insets(_iThickness, _iThickness, _iThickness, _iThickness);
	}

	/**
	 * False because pixels outside the rounded outline are not painted by the border.
	 */
	@Override
	public boolean isBorderOpaque()
	{
		return false;
	}

	private Color getBorderColor()
	{
		return _borderColor;
	}

	private void setBorderColor(Color borderColor)
	{
		this._borderColor = borderColor;
	}

	private int _iThickness = 1;
	private Dimension _dmRoundCorner;

	private void setBorderThickness(int iThickness)
	{
		_iThickness = iThickness;
	}

	private void setRoundCornerSize(int width, int height)
	{
		_dmRoundCorner = new Dimension(width, height);
	}

	/**
	 * Demo: the null layout lets setSize and setLocation place the bordered panel directly in the
	 * frame.
	 */
	public static void main(String[] args)
	{
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setLayout(null);
		JPanel pnl = new JPanel();
		pnl.setBorder(new RoundRectBorder(Color.BLUE, 20, 20));
		pnl.setSize(100,100);
		f.setSize(300, 300);
		f.add(pnl);
		pnl.setLocation(50, 50);
		f.setVisible(true);
	}

}
