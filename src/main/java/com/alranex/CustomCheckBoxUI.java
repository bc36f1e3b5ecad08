/*
 * Paints check boxes over a translucent dark backing rectangle whose width depends on the user's
 * language. One shared instance serves every check box, and alpha is a static value, so a change
 * through setAlpha affects all of them at once.
 */
package com.alranex;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxUI;

/**
 * Custom  the UI for this button by simply overriding the paint method.
 */
public class CustomCheckBoxUI extends BasicCheckBoxUI {

    /**
     * Swing calls createUI once per component; returning the one static instance makes every check
     * box share it, which works because paint keeps no per-component state.
     */
    public static ComponentUI createUI(JComponent c) {
        return buttonUI;
    }
    private static float alpha = 0.8f;
    private static float selectionAlpha = 0.2f;

    public static float getAlpha() {
        return alpha;
    }

    public static void setAlpha(float _alpha) {
        alpha = _alpha;
    }
    private static final CustomCheckBoxUI buttonUI = new CustomCheckBoxUI();

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
    }

    @Override
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // Painting on a copy keeps the alpha composite out of the caller's Graphics; the copy is
        // disposed at the end.
        Graphics2D gx = (Graphics2D) g.create();

        // With alpha 0.8, 20% of what lies beneath shows through both the rectangle and the box
        // drawn on top of it.
        gx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

        gx.setColor(new Color(38, 38, 38));
        // English locales get a 340 × 35 rectangle, all others 260 × 35.
        if (SignIn.user.getLocalLanguage().startsWith("en")) {
            gx.fillRect(0, 0, 340, 35);
        } else {
            gx.fillRect(0, 0, 260, 35);
        }
        super.paint(gx, c);
        gx.dispose();
    }

    public static void setSelectionAlpha(float alpha) {
        selectionAlpha = alpha;
    }
}
