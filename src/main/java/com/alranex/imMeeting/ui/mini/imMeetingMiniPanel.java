/*
 * Builds a horizontal strip with two dark buttons: one stops desktop sharing through
 * VncShareDesktopAction and the other asks about granting or revoking remote operation. The second
 * button's handler finds the first attendee who is not the host, chooses the stop-operation or
 * allow-operation message from that attendee's co-edit flag, and shows it in a
 * ClientFromMessageDialog. Text and fonts come from the model, so the constructor runs setModel
 * before initComponents.
 */
package com.alranex.imMeeting.ui.mini;

import com.alranex.component.XButton;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.action.VncShareDesktopAction;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.dialog.ClientFromMessageDialog;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class imMeetingMiniPanel extends JPanel {

    private static imMeetingMiniPanel _instance = null;
    private XButton btnNormalWindow = null;
    /**
     * Static, so every instance shares it: each construction replaces it with that instance's
     * button, and it refers to the most recently built panel.
     */
    public static DarkButton btnStopShareOperation;

    /**
     * Synchronized lazy singleton, though the public constructor still lets the bar and the pad
     * build their own separate panels without it.
     */
    public static synchronized imMeetingMiniPanel getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new imMeetingMiniPanel(model);
        }
        return _instance;
    }

    public imMeetingMiniPanel(imMeetingModel model) {
        setModel(model);
        initComponents();
    }

    private void initComponents() {
        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        this.setFont(font12b);

        add(Box.createHorizontalGlue());

        DarkButton btnStopShareDesktop = DarkButton.createButton32(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.VNC_STOP_SHARE_DESKTOP).getImage(), getProperty("IDS_VNCPANEL_STOP_SHAREDESKTOP"), font12b, 10, 10, 10);
        btnStopShareDesktop.addActionListener(VncShareDesktopAction.getInstance(getModel()));
        this.add(btnStopShareDesktop);

        add(Box.createHorizontalStrut(15));
        add(Box.createHorizontalGlue());

        // Share operation button
        btnStopShareOperation = DarkButton.createButton32(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.VNC_REFRESH).getImage(), getProperty("IDS_VNCPANEL_SHARE_OPERATION"), font12b, 10, 10, 10);
        btnStopShareOperation.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                String str = "";
                Attendee attendeeClient = null;
                // Takes the first non-host in list order; with attendees [host A, client B, client
                // C], B is chosen and B's co-edit flag decides the message.
                for (Attendee attendee : getModel().getAttendeeModel().getAttendee()) {
                    if (!attendee.isHost()) {
                        attendeeClient = attendee;
                        break;
                    }
                }
                // no client attendee to grant or revoke operation
                if (attendeeClient == null) {
                    return;
                }
                if (attendeeClient.isCoeditAllowed()) {
                    //stop share operation request:
                    str = getModel().getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_STOP_ALLOW_OPERATION_MSG");
                } else {
                    //share operation request:
                    str = getModel().getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_ALLOW_OPERATION_MSG");
                }
                ClientFromMessageDialog dlg = new ClientFromMessageDialog(getModel());
                dlg.setReportInfo(getModel().getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_TITLE"), str);
                dlg.showDialog(getModel().getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_TITLE"), str, 0, null);
            }
        });
        this.add(btnStopShareOperation);

        add(Box.createHorizontalStrut(15));
        add(Box.createHorizontalGlue());
        add(new JSeparator(JSeparator.VERTICAL));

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

    /**
     * Clicks the normal-window button in code, firing its listeners; nothing happens while that
     * button has not been set.
     */
    public void clickNormalWindow() {
        if (btnNormalWindow != null) {
            btnNormalWindow.doClick();
        }
    }
}
