package com.alranex.component;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Collections;
import javax.swing.JButton;

/**
 * A button drawn as a hyperlink: blue underlined text, no button face, hand cursor.
 * What a click opens is up to the action listeners.
 */
public class JLinkButton extends JButton {

    private static final Color LINK_COLOR = new Color(0, 0, 204);

    public JLinkButton(String text) {
        super(text);
        setContentAreaFilled(false);
        setBorderPainted(false);
        setFocusPainted(false);
        setOpaque(false);
        setForeground(LINK_COLOR);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Any font given is underlined, so the text keeps looking like a link.
     */
    @Override
    public void setFont(Font font) {
        if (font != null) {
            font = font.deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON));
        }
        super.setFont(font);
    }
}
