/*
 * Paints a transparent panel with a filled rounded rectangle, inset by the padding, shaded top to
 * bottom between two colours, or white when either colour is unset. It outlines the shape with
 * four arcs and four lines in the border colour. Corner size, colours and padding are plain fields
 * read at paint time; setGradientColor repaints at once, while the other setters wait for the next
 * paint. RoundRectFrame uses it as its base panel.
 */
package com.alranex.component;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class RoundRectPanel extends JPanel {
    public RoundRectPanel(Color gc1, Color gc2)
    {
        this();
        setGradientColor(gc1,gc2); 
    }
    
    public RoundRectPanel() {
        // Non-opaque, so the area outside the rounded fill shows what lies behind; callers such as
        // RoundRectFrame replace the null layout.
        setOpaque(false);
        setLayout(null);
    }
    
    /**
     * The default corner is 12 by 12 pixels.
     */
    private int _iRoundWidth = 12;
    private int _iRoundHeight = 12;
    
    public void setRoundCornerSize(int width, int height){
        _iRoundWidth = width;
        _iRoundHeight = height;
    }
    
    public Dimension getRoundCornerSize(){
        // Returns a new Dimension on each call, so changing it does not affect the panel.
        return new Dimension(_iRoundWidth, _iRoundHeight);
    }

    private Color _borderColor = null;

    public void setBorderColor(Color color) {
	_borderColor = color;
    }

    private Color _gc1 = null;
    private Color _gc2 = null;

    public void setGradientColor(Color c1, Color c2) {
        _gc1 = c1;
        _gc2 = c2;
        
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
	super.paintComponent(g);
	((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
	    RenderingHints.VALUE_ANTIALIAS_ON);
	((Graphics2D) g).setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
	    RenderingHints.VALUE_STROKE_PURE);
	((Graphics2D) g).setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
	    RenderingHints.VALUE_COLOR_RENDER_QUALITY);
	((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
	    RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

        if (_gc1 != null && _gc2 != null)
        {
            // The gradient runs down the panel, from the first colour at y=0 to the second at the
            // panel's height.
            GradientPaint _gp = new GradientPaint(0, 0, _gc1, 0, getHeight(), _gc2);
            ((Graphics2D) g).setPaint(_gp);
        }
        else
            ((Graphics2D) g).setPaint(Color.WHITE);

        // The fill is inset one pixel plus the padding on each side: a 200x100 panel with no
        // padding is filled from (1,1) at 198x98.
        g.fillRoundRect(
            _left_padding + 1, 
            _top_padding + 1, 
            getBounds().width - _left_padding - _right_padding - 2, 
            getBounds().height - _top_padding - _bottom_padding -2, 
            _iRoundWidth, 
            _iRoundHeight
        );
    }

    @Override
    protected void paintBorder(Graphics g) {
	// All edges use one colour; each arc's bounding box is the full corner size, and the straight
	// lines start and stop half a corner in from the ends.
	g.setColor(_borderColor);

	// Top left
	g.drawArc(0, 0, getRoundCornerSize().width, getRoundCornerSize().height, 90, 90);
	g.drawLine(getRoundCornerSize().width/2 - 1, 0, getWidth() - getRoundCornerSize().width/2, 0);

	// Top right
	g.drawArc(getWidth() - getRoundCornerSize().width - 1, 0,
	    getRoundCornerSize().width, getRoundCornerSize().height, 0, 90);
	// Left
	g.drawLine(0, getRoundCornerSize().height/2, 0, getHeight() - getRoundCornerSize().height/2);

	// Right
	g.drawLine(getWidth() - 1, getRoundCornerSize().height/2,
	    getWidth() - 1, getHeight() - getRoundCornerSize().height/2);

	// Bottom left
	g.drawArc(0, getHeight() - getRoundCornerSize().height - 1,
	    getRoundCornerSize().width, getRoundCornerSize().height, 180, 90);
	g.drawLine(getRoundCornerSize().width/2, getHeight() - 1,
	    getWidth() - getRoundCornerSize().width/2, getHeight() - 1);

	//Bottom right
	g.drawArc(getWidth() - getRoundCornerSize().width - 1, getHeight() - getRoundCornerSize().height - 1,
	    getRoundCornerSize().width, getRoundCornerSize().height, 270, 90);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]){
        JFrame frm = new JFrame();
        frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        RoundRectPanel pnl = new RoundRectPanel();
        frm.getContentPane().add(pnl);
                
        frm.setSize(700,700);
        frm.setVisible(true);
    }
    
    private int _top_padding = 0;
    private int _left_padding = 0;
    private int _bottom_padding = 0;
    private int _right_padding = 0;
    
    /**
     * Only stores the values; nothing repaints, so the new padding shows at the next paint.
     */
    public void setPadding(int top, int left, int bottom, int right)
    {
        _top_padding = top;
        _left_padding = left;
        _bottom_padding = bottom;
        _right_padding = right;
    }
}
