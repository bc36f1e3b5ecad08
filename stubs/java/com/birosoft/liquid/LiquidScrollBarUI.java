/*
 * Stand-in for com.birosoft.liquid.LiquidScrollBarUI, the scroll bar UI of the third-party
 * Liquid look and feel (liquidlnf), which is not available to this build. Written from its
 * callers (AttendeePanel, ChatPanel), which only create it and pass it to JScrollBar.setUI.
 * It draws a plain flat scroll bar instead of the Liquid look.
 */
package com.birosoft.liquid;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class LiquidScrollBarUI extends BasicScrollBarUI {

    private static final Color TRACK = new Color(235, 235, 235);
    private static final Color THUMB = new Color(170, 170, 170);
    private static final Color THUMB_ACTIVE = new Color(130, 130, 130);

    @Override
    protected void configureScrollBarColors() {
        super.configureScrollBarColors();
        trackColor = TRACK;
        thumbColor = THUMB;
    }

    @Override
    protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
        g.setColor(trackColor);
        g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
    }

    @Override
    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        if (thumbBounds.isEmpty() || !scrollbar.isEnabled()) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(isDragging || isThumbRollover() ? THUMB_ACTIVE : thumbColor);
        int arc = Math.min(thumbBounds.width, thumbBounds.height) - 2;
        g2.fillRoundRect(thumbBounds.x + 1, thumbBounds.y + 1, thumbBounds.width - 2,
                thumbBounds.height - 2, arc, arc);
        g2.dispose();
    }
}
