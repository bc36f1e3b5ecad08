/*
 * Builds the small right-aligned button column used by the bar and the pad footer: a top row that
 * callers fill through addButton, a 10-pixel gap, and then a row holding a drag-handle button.
 * getDragger exposes that handle so the owning frame can register it as an area that moves the
 * window. The model is only stored and used for property lookups.
 */
package com.alranex.imMeeting.ui.mini;

import com.alranex.component.XButton;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class imMeetingPadButtonPanel extends JPanel {

    private JPanel _pnlButtons;
    private XButton _btnDragger;

    /**
     * Creates new form imMeetingPadButtonPanel
     */
    public imMeetingPadButtonPanel(imMeetingModel model) {
        setModel(model);

        initComponents();
    }

    private void initComponents() {
        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        _pnlButtons = new JPanel();
        _pnlButtons.setOpaque(false);
        _pnlButtons.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
        add(_pnlButtons);
        add(Box.createVerticalStrut(10));

        JPanel pnlDragger = new JPanel();
        pnlDragger.setOpaque(false);
        pnlDragger.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));

        ImageIcon iconDragger = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.PAD_DRAGGER);
        _btnDragger = new XButton(iconDragger, iconDragger, iconDragger);

        pnlDragger.add(_btnDragger);

        add(pnlDragger);
    }

    public Component getDragger() {
        return _btnDragger;
    }

    /**
     * Appends to the top row in call order, so the first button added sits leftmost; nothing is
     * added if the row has not been built yet.
     */
    public void addButton(XButton btn) {
        if (_pnlButtons == null) {
            return;
        }
        _pnlButtons.add(btn);
    }

    // Access to model
    private imMeetingModel _model = null;

    private void setModel(imMeetingModel model) {
        _model = model;
    }

    private imMeetingModel getModel() {
        return _model;
    }

    private String getProperty(String key) {
        return getModel().getProperty(key);
    }
}
