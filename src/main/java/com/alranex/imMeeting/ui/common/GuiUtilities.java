package com.alranex.imMeeting.ui.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class GuiUtilities {

    /**
     * Returns an empty, zero-sized component that, once added to a window, clicks the button
     * whenever the key is pressed anywhere in that window. A null or disabled button is skipped.
     */
    public static Component createAccelerator(KeyStroke key, final AbstractButton button) {
        JComponent accelerator = new JComponent() {
        };
        Dimension none = new Dimension(0, 0);
        accelerator.setPreferredSize(none);
        accelerator.setMinimumSize(none);
        accelerator.setMaximumSize(none);
        accelerator.setOpaque(false);
        accelerator.setFocusable(false);

        Object actionKey = "accelerator " + key;
        accelerator.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, actionKey);
        accelerator.getActionMap().put(actionKey, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (button != null && button.isEnabled()) {
                    button.doClick();
                }
            }
        });
        return accelerator;
    }
}
