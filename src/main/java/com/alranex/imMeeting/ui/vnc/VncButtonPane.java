/*
 * Provides a left-aligned toolbar strip with buttons that open the server-record,
 * appointment/event and task-assignment dialogs, shared as one lazily created instance. The
 * private constructor stores the model, registers the pane as an observer of the attendee model,
 * sets the blue gradient and builds the buttons. The server-record button starts disabled; update
 * enables it on a meeting-start notification and disables it on meeting-over, ignoring any other
 * argument. The model passed to getInstance takes effect only on the first call.
 */
package com.alranex.imMeeting.ui.vnc;

import com.alranex.Constants;
import com.alranex.component.GradientPanel;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.dashboard.MeetingInfoPanel;
import com.alranex.imMeeting.ui.dialog.AppointmentEventDialog;
import com.alranex.imMeeting.ui.dialog.AssignTaskDialog;
import com.alranex.imMeeting.ui.dialog.ServerRecordDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;

public class VncButtonPane
        extends GradientPanel
        implements Observer {

    private static VncButtonPane _instance = null;


    /**
     * Creates the pane on the first call only; later calls return the same object and ignore their
     * model argument, so the first caller's model stays bound.
     */
    public static VncButtonPane getInstance(imMeetingModel model){
        if(_instance == null){
            _instance = new VncButtonPane(model);
        }

        return _instance;
    }

    private imMeetingModel _mdl;

    /**
     * Button : Share Desktop
     */
    DarkButton _btnShareDesktop;

    /**
     * Button : Share Speak
     */
    DarkButton _btnShareSpeak;

    /**
     * Button : Share Edit
     */
    DarkButton _btnShareEdit;

    /**
     * Button : Server Recoder
     */
    DarkButton _btnServerRecoder;

    /**
     * Button : Invite Client user on line
     */
    DarkButton _btnInvitClient;

    /**
     * Button : Play Back Meeting video
     */
    DarkButton _btnPlayVedio;
    /**
     * Button : Date and Event
     */
    DarkButton _btnDateAndEvent;

    /**
     * Button : Assignment
     */
    DarkButton _btnAssignment;

    /**
     * Creates the button pane and registers it with the attendee model
     */
    private VncButtonPane(imMeetingModel model) {
        // setModel must come before initComponents, because every getProperty call goes through
        // getModel; with the order reversed _mdl would still be null and the first label lookup
        // would throw NullPointerException.
        setModel(model);
        super.setGradientColor(
                GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue1),
                GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue2));
        this.initComponents();
    }

    private imMeetingModel getModel(){
        return this._mdl;
    }

    private void setModel(imMeetingModel model){
        this._mdl = model;
        // Registering here makes update receive each notification the attendee model broadcasts,
        // which is what toggles the server-record button.
        getModel().getAttendeeModel().addObserver(this);
    }

    /**
     * Resolves a text key through the model; used for the font name and button captions.
     */
    private String getProperty(String key) {
        return getModel().getProperty(key);
    }
    private int getMember = 0;

    MeetingInfoPanel pnlMeetingInfo;

    /*
     * The service time of meeting
     * */
    public static String serviceTime ="";

    /*
    * One meeting's start
    * */
    long oneServiceStartCurr ;

    /*
    * One meeting's end
    * */
    long oneServiceEndCurr;

    /*
    One meeting's start
    * */
    String oneServiceStart = "";

    /*
    One meeting's end
    * */
    String oneServiceEnd="";

    /*
    One meeting's start to serverRecord
    * */
    public static  String oneServiceStartTimeToRec="";
    public Constants constants  = new Constants();

    private void initComponents() {
        this.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12,
                true, false);

        // Only the 42-pixel height is meaningful here, since the width is whatever the pane has at
        // construction, before any layout sizes it.
        this.setPreferredSize(new Dimension(this.getWidth(), 42));

        // server record button
        _btnServerRecoder =
                DarkButton.createButton30(
                        GuiSetup.getDefinedImage(GuiConstants.DefinedImage.WRITE_SERVER_RECORD).getImage(),
                        getProperty("IDS_VNCPANEL_WRITE_SERVER_RECORD"),
                        font12b, 16, 24, 16);

        this._btnServerRecoder.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is a shared instance, so the check avoids calling showDialog again
                // while it is already on screen.
                if (!ServerRecordDialog.getInstance(getModel()).isVisible()) {
                    ServerRecordDialog.getInstance(getModel()).showDialog();
                }
            }
        }
        );

        this.add(_btnServerRecoder);

        //Data and Event button
        _btnDateAndEvent =
                DarkButton.createButton30(
                        GuiSetup.getDefinedImage(GuiConstants.DefinedImage.DateAndEvent).getImage(),
                        getProperty("IDS_VNCPANEL_DATE_AND_EVENT"),
                        font12b, 16, 24, 16);

        this._btnDateAndEvent.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Unlike the server-record action, this shows the shared dialog on every click
                // without checking whether it is already visible.
                AppointmentEventDialog.getInstance(getModel(), "").showDialog();

            }
        }
        );

        this.add(_btnDateAndEvent);
        //assignment button

        _btnAssignment =
                DarkButton.createButton30(
                        GuiSetup.getDefinedImage(GuiConstants.DefinedImage.Assignment).getImage(),
                        getProperty("IDS_VNCPANEL_ASSIGNMENT"),
                        font12b, 16, 24, 16);

        this._btnAssignment.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                AssignTaskDialog.getInstance(getModel(),"").showDialog();

            }
        }
        );

        this.add(_btnAssignment);

        // Server record button stays disabled until a meeting starts
        _btnServerRecoder.setEnabled(false);
        // These two stay enabled whatever the meeting state; only the server-record button follows
        // the start and over notifications.
        _btnDateAndEvent.setEnabled(true);
        _btnAssignment.setEnabled(true);
    }

    @Override
    public void update(Observable o, Object arg) {
        // The argument is compared by reference, so the notifier must pass these exact constant
        // objects; any other value leaves the button unchanged.
        if(arg==ObserverNotifyState.NotifyState.SET_MEETING_OVER){
            System.out.print("ONE Meeting OVER***********************");
            this._btnServerRecoder.setEnabled(false);
        }else if(arg == ObserverNotifyState.NotifyState.SET_MEETING_START){
            System.out.print("ONE Meeting START***********************");
            this._btnServerRecoder.setEnabled(true);
        }
    }

}
