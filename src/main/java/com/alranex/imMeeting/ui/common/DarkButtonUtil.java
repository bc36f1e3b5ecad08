/*
 * Fills a panel with localised DarkButton sets for common dialog footers. A single shared instance
 * holds the model through which caption keys and the font name are looked up. addButtons clears
 * the panel, builds the buttons for the chosen style with createButton32, and returns them so the
 * caller can attach listeners.
 */
package com.alranex.imMeeting.ui.common;

import com.alranex.imMeeting.model.imMeetingModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JPanel;

public class DarkButtonUtil {

    // constructors
    private DarkButtonUtil(imMeetingModel model) {
        setModel(model);
    }

    private Properties _properties = null;

    private imMeetingModel _model = null;

    private imMeetingModel getModel() {
        return _model;
    }

    private void setModel(imMeetingModel model) {
        _model = model;
    }

    /**
     * Delegates every key lookup to the model given to the first getInstance call.
     */
    private String getProperty(final String prop) {
        return getModel().getProperty(prop);
    }

    // singleton
    private static DarkButtonUtil _instance = null;

    /**
     * Creates the instance on the first call only, so any model passed later is ignored and all
     * callers share the first one. It is synchronized so two concurrent first calls cannot create
     * two instances.
     */
    public static synchronized DarkButtonUtil getInstance(imMeetingModel model) {
        if (_instance==null) {
            _instance = new DarkButtonUtil(model);
        }
        return _instance;
    }

    // public methods
    public enum ButtonStyle {OkCancel, Send}

    /**
     * Add button based on style and return the components to caller
     *
     * @param pnlButton panel that receives the buttons
     * @param style     which buttons to create
     * @return the created buttons, or null if pnlButton is null
     */
    public List<DarkButton> addButtons(JPanel pnlButton, final ButtonStyle style) {
        // A null panel yields null rather than an empty list, so callers must check.
        if (pnlButton==null) {
            return null;
        }

        // Existing panel content is removed first, so repeated calls replace the footer rather
        // than append to it.
        pnlButton.removeAll();

        ArrayList<DarkButton> alButton = new ArrayList<DarkButton>();
        DarkButton btnOk, btnCancel,btnSend;
        // A null style throws NullPointerException here, after the panel has already been cleared.
        switch (style) {
            case OkCancel:
                // Caption-only buttons on the 32 background with 18-pixel margins on each side.
                // Because the icon is null, a caption key whose lookup returns null makes the
                // constructor throw NullPointerException.
                btnOk = DarkButton.createButton32
                        (
                                null,

                                getProperty("IDS_BUTTON_OK"),
                                GuiSetup.createFont
                                        (
                                                getProperty("IDS_MAINFRAME_FONT"),
                                                12,
                                                true,
                                                false
                                        ),
                                18,
                                18,
                                0
                        );
                btnCancel = DarkButton.createButton32
                        (
                                null,
                                getProperty("IDS_BUTTON_CANCEL"),
                                GuiSetup.createFont
                                        (
                                                getProperty("IDS_MAINFRAME_FONT"),
                                                12,
                                                true,
                                                false
                                        ),
                                18,
                                18,
                                0
                        );
                // The list order matches the order the buttons are added to the panel, OK first.
                alButton.add(btnOk);
                alButton.add(btnCancel);
                pnlButton.add(btnOk);
                pnlButton.add(btnCancel);
                break;
            case Send:
                btnSend = DarkButton.createButton32
                        (
                                null,
                                getProperty("IDS_BUTTON_SEND"),
                                GuiSetup.createFont
                                        (
                                                getProperty("IDS_MAINFRAME_FONT"),
                                                12,
                                                true,
                                                false
                                        ),
                                18,
                                18,
                                0
                        );
                alButton.add(btnSend);
                pnlButton.add(btnSend);
                break;
        }

        // The returned buttons have no listener yet; callers attach one per button, and a second
        // call to addActionListener replaces the first.
        return alButton;
    }
}
