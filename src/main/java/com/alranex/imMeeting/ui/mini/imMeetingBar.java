/*
 * Shows the compact meeting bar, a single always-on-top rounded frame holding the mini control
 * panel and a maximize button that runs PadEnlargeAction. getInstance creates the frame once, and
 * the constructor stores the model before building components, packs, docks the window with
 * WindowUtility and makes it translucent through JNA. main is a demo that loads a resource bundle,
 * builds a model whose self attendee is a host allowed to present and speak, and shows the bar
 * centered.
 */
package com.alranex.imMeeting.ui.mini;

import com.alranex.common.PropertiesLoader;
import com.alranex.component.RoundRectFrame;
import com.alranex.component.XButton;
import com.alranex.component.XButtonFactory;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.action.PadEnlargeAction;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.utility.WindowUtility;
import com.sun.jna.platform.WindowUtils;

import java.awt.Dimension;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class imMeetingBar extends RoundRectFrame {

    private static imMeetingBar _instance;
    private static final float _alpha = 0.99997f;

    public static void main(String args[]) {
        String strResourceName = "/com/alranex/resource/language/resource.chs";

        try {
            PropertiesLoader.loadProperties(imMeetingBar.class.getResourceAsStream(strResourceName));
            //Create the demo model
            imMeetingModel mdl = new imMeetingModel();

            mdl.getAttendeeModel().setSelfInfo(new Attendee("1", "Test", "User", 1));

            mdl.getAttendeeModel().getSelfInfo().setHost(true);
            mdl.getAttendeeModel().getSelfInfo().setPresentAllowed(true);
            mdl.getAttendeeModel().getSelfInfo().setSpeakAllowed(true);

            imMeetingBar f = getInstance(mdl);

            //Center the main frame
            f.setLocationRelativeTo(null);

            //show the main frame
            f.setVisible(true);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lazily creates the single bar; the model argument is used only on the first call and ignored
     * afterwards, and the check and assignment are not synchronized.
     */
    public static imMeetingBar getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new imMeetingBar(model);
        }
        return _instance;
    }

    private imMeetingBar(imMeetingModel model) {
        setModel(model);
        initComponents();
        // Packing here gives the frame its final size before WindowUtility positions it.
        pack();
        setAlwaysOnTop(true);

        WindowUtility.setWindowPosition(this, 4);
        WindowUtils.setWindowTransparent(this, true);
        WindowUtils.setWindowAlpha(this, _alpha);
    }

    /**
     * Keeps always-on-top in step with visibility, so hiding the bar clears the on-top flag and
     * showing it sets the flag again.
     */
    @Override
    public void setVisible(boolean bVisible) {
        super.setVisible(bVisible);
        setAlwaysOnTop(bVisible);
    }

    private void initComponents() {
        setContentGradientColor(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue1),
                GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue2));
        setRoundCornerSize(12, 12);

        JPanel pnlContent = new JPanel();
        pnlContent.setOpaque(false);
        pnlContent.setLayout(new BoxLayout(pnlContent, BoxLayout.X_AXIS));

        // The leading strut equals the corner width so the mini panel starts clear of the rounded
        // corner.
        Dimension dm = getRoundCornerSize();
        pnlContent.add(Box.createHorizontalStrut(dm.width));

        imMeetingMiniPanel pnlMini = new imMeetingMiniPanel(getModel());
        pnlMini.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 15));
        pnlContent.add(pnlMini);

        imMeetingPadButtonPanel pnlButton = new imMeetingPadButtonPanel(getModel());
        XButton btn = XButtonFactory.createXButton(XButtonFactory.ButtonType.Maximize);
        btn.addActionListener(PadEnlargeAction.getInstance(getModel()));
        pnlButton.addButton(btn);

        pnlContent.add(pnlButton);

        setContentPane(pnlContent);

        setBorderColor(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.BORDER_DARK));
        setInnerBorder(false);

        // Both the drag handle and the frame itself are registered, so the bar can be moved by
        // either one.
        setMovableComponent(pnlButton.getDragger());
        setMovableComponent(this);
    }
    // Access to model
    private imMeetingModel _model = null;

    private void setModel(imMeetingModel model) {
        _model = model;
    }

    private imMeetingModel getModel() {
        return _model;
    }
}
