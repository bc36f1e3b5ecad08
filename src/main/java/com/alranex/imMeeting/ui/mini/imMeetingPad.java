/*
 * Shows the full meeting pad, a single rounded frame 325 pixels wide and as tall as the usable
 * screen area, whose content pane is the shared DashboardContainer with the meeting-info and
 * attendee panes expanded. The footer holds its own mini control panel and a minimize button that
 * runs PadShrinkAction, which miniPanel can also trigger from code. getInstance builds the frame
 * once, and the constructor sets the model, builds components, packs, then sizes, positions and
 * makes the window translucent through JNA.
 */
package com.alranex.imMeeting.ui.mini;

import com.alranex.component.BottomRoundRectPanel;
import com.alranex.component.RoundRectFrame;
import com.alranex.component.XButton;
import com.alranex.component.XButtonFactory;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.action.PadShrinkAction;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;
import com.alranex.imMeeting.ui.dashboard.DashboardContainer;
import com.alranex.imMeeting.ui.dashboard.MeetingInfoPanel;
import com.alranex.utility.WindowUtility;
import com.sun.jna.platform.WindowUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.Formatter;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

public class imMeetingPad extends RoundRectFrame implements GuiConstants {

    private static imMeetingPad _instance = null;
    private XButton shrinkButton;
    private static final float _alpha = 0.99997f;

    private imMeetingPad(imMeetingModel model) {

        setModel(model);
        initComponents();
        pack();
        // getMaximumWindowBounds leaves out areas such as the taskbar, and setSize after pack
        // overrides the packed size, giving for example 325x1040 on a 1080-pixel screen with a
        // 40-pixel taskbar.
        Rectangle rc = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

        setResizable(true);
        setSize(new Dimension(325, rc.height));

        WindowUtility.setWindowPosition(this, 4);
        WindowUtils.setWindowTransparent(this, true);
        WindowUtils.setWindowAlpha(this, _alpha);
    }

    /**
     * Creates the pad on the first call only; later model arguments are ignored and the check is
     * not synchronized.
     */
    public static imMeetingPad getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new imMeetingPad(model);
        }
        return _instance;
    }

    /**
     * When the pad becomes visible while its content pane holds exactly one component, it fetches
     * the shared DashboardContainer again, sets it as the content pane and validates it so the
     * layout is recomputed.
     */
    @Override
    public void setVisible(boolean bVisible) {
        super.setVisible(bVisible);

        if (bVisible && (getContentPane().getComponentCount() == 1)) {
            DashboardContainer contentPane = DashboardContainer.getInstance(getModel());
            setContentPane(contentPane);

            getContentPane().validate();
        }
    }

    private void initComponents() {
        setIconImage(GuiSetup.getDefinedImage(DefinedImage.APPLICATION_LOGO).getImage());

        StringBuilder sbdr = new StringBuilder();
        Formatter format = new Formatter(sbdr);

        // depend on OS language to set the principle title
        String languageStr = System.getProperties().getProperty("user.language");
        System.out.println("OS Language : " + languageStr);
        String titleStr = "";
        if ("zh".equals(languageStr)) {
            titleStr = this.getProperty("IDS_MAINFRAME_TITLE");
        } else if ("en".equals(languageStr)) {
            titleStr = this.getProperty("IDS_MAINFRAME_ENG_TITLE");
        } else {
            titleStr = this.getProperty("IDS_MAINFRAME_ENG_TITLE");
        }

        // The title property serves as a format string with the self attendee's name as its
        // argument, so a pattern like "Meeting - %s" with the name Test gives "Meeting - Test";
        // self info must already be set on the model, or this call fails.
        format.format(titleStr, getModel().getAttendeeModel().getSelfInfo().getAttendeeName());

        setTitle(sbdr.toString());

        Font font13b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13, true, false);
        setFont(font13b);

        setRoundCornerSize(15, 15);

        setTitleGradientColor(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue1),
                GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue2));

        // Both panes are expanded before the container becomes the content pane, so the pad opens
        // with meeting info and attendees showing.
        DashboardContainer contentPane = DashboardContainer.getInstance(getModel());
        contentPane.expandPane(MeetingInfoPanel.class.getName());
        contentPane.expandPane(AttendeePanel.class.getName());

        setContentPane(contentPane);

        // Footer
        BottomRoundRectPanel pnlFooter = new BottomRoundRectPanel();
        pnlFooter.setGradientColor(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue1),
                GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue2));
        pnlFooter.setLayout(new BoxLayout(pnlFooter, BoxLayout.X_AXIS));

        Dimension dmCorner = getRoundCornerSize();
        pnlFooter.add(Box.createHorizontalStrut(dmCorner.width));

        // A new mini panel, separate from the bar's, so each frame has its own buttons.
        imMeetingMiniPanel pnlMini = new imMeetingMiniPanel(getModel());
        pnlMini.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 15));
        pnlFooter.add(pnlMini);

        imMeetingPadButtonPanel pnlButton = new imMeetingPadButtonPanel(getModel());
        shrinkButton = XButtonFactory.createXButton(XButtonFactory.ButtonType.Minimize);
        shrinkButton.addActionListener(PadShrinkAction.getInstance(getModel()));
        pnlButton.addButton(shrinkButton);

        pnlFooter.add(pnlButton);

        setFooterPane(pnlFooter);

        setBorderColor(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.BORDER_DARK));
        setInnerBorder(false);
    }
    // Access to model

    private imMeetingModel _mdl = null;

    private void setModel(imMeetingModel model) {
        _mdl = model;
    }

    private imMeetingModel getModel() {
        return _mdl;
    }

    private String getProperty(String key) {
        return getModel().getProperty(key);
    }

    /**
     * Clicks the footer's minimize button in code, so PadShrinkAction runs just as it would for a
     * user click.
     */
    public void miniPanel() {
        shrinkButton.doClick();
    }
}
