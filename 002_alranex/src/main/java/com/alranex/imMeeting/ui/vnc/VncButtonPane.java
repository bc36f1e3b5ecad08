/*
 * Builds the one button strip of the VNC window and keeps its server-record button in step with
 * the meeting state. getInstance creates the panel once. The private constructor stores the model,
 * registers the panel as an observer of the attendee model, and builds three buttons whose labels
 * and font come from model properties. Each button opens a dialog singleton when clicked.
 * Attendee-model notices reach update, which enables the server-record button when a meeting
 * starts and disables it when the meeting is over.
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

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

/**
 * VNC Window Button Panel including its buttons & event handlers
 *
 */
public class VncButtonPane extends GradientPanel implements Observer{
	private static VncButtonPane _instance = null;
	/**
	 * The model passed on the first call is kept; later calls return the same panel and ignore
	 * their argument, so the first caller must pass a non-null model.
	 */
	public static VncButtonPane getInstance(imMeetingModel mdl) {
		if(_instance == null)
			_instance = new VncButtonPane(mdl);
		return _instance;
	}

	private imMeetingModel _mdl = null;
	
	private imMeetingModel getModel() {
		return _mdl;
	}
	
	/**
	 * Registers this panel with the attendee model so that update receives meeting start and end
	 * notices; a null model fails here with a NullPointerException.
	 */
	private void setModel(imMeetingModel mdl) {
		_mdl = mdl;
		getModel().getAttendeeModel().addObserver(this);	
	}

	private String getProperty(String key) {
		return getModel().getProperty(key);
	}
	
	//Get Buttons
	DarkButton _btnShareDesktop;
	DarkButton _btnShareSpeak;
	DarkButton _btnShareEdit;
	DarkButton _btnServerRecoder;
	DarkButton _btnInvitClient;
	DarkButton _btnPlayVedio;
	DarkButton _btnDateAndEvent;
	DarkButton _btnAssignment;

	private VncButtonPane(imMeetingModel mdl) {
		// The model must be set before initComponents, because every label and the font are read
		// through getProperty, which goes to the model.
		setModel(mdl);
		super.setGradientColor(
				GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue1), 
				GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue2)
			);
		
		// Initialize components 
		initComponents();			
	}
	
	private int getMember = 0;
	MeetingInfoPanel pnlMeetingInfo;

	public static String serviceTime = "";
	long oneServiceStartCurr;
	long oneServiceEndCurr;
	String oneServiceStart = "";
	String	oneServiceEnd = "";
	
	public static String oneServiceStartTimeToRec = "";
	public Constants constants = new Constants();

	/** Initial components (Layout & Display) **/
	private void initComponents() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
		
		// Only the 42-pixel height matters here; the width is whatever getWidth returns while the
		// panel is still being built.
		setPreferredSize(new Dimension(this.getWidth(),42));
		
		_btnServerRecoder = DarkButton.createButton30(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.WRITE_SERVER_RECORD).getImage(), getProperty("IDS_VNCPANEL_WRITE_SERVER_RECORD"), font12b, 16, 24, 16);
		_btnServerRecoder.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Shows the record dialog only when it is not already visible, so a repeated click
				// leaves an open dialog as it is.
				if (!ServerRecordDialog.getInstance(getModel()).isVisible()) {
					ServerRecordDialog.getInstance(getModel()).showDialog();
				}
			}
		});
		this.add(_btnServerRecoder);
		
		_btnDateAndEvent = DarkButton.createButton30(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.DateAndEvent).getImage(), getProperty("IDS_VNCPANEL_DATE_AND_EVENT"), font12b, 16, 24, 16);
		_btnDateAndEvent.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				AppointmentEventDialog.getInstance(getModel(),"").showDialog();
			}
		});
		this.add(_btnDateAndEvent);

		_btnAssignment = DarkButton.createButton30(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.Assignment).getImage(), getProperty("IDS_VNCPANEL_ASSIGNMENT"), font12b, 16, 24, 16);
		_btnAssignment.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				AssignTaskDialog.getInstance(getModel(),"").showDialog();
			}
		});
		this.add(_btnAssignment);
		
		// The record button starts disabled and is enabled only by a meeting-start notice in
		// update.
		_btnServerRecoder.setEnabled(false);
		_btnDateAndEvent.setEnabled(true);
		_btnAssignment.setEnabled(true);
	
	}

	@Override
	/**
	 * Receive Notify of status changes in Attendee Model 
	 */
	public void update(Observable o, Object arg) {
		
		// Notices are matched by identity against the two meeting states; any other argument,
		// including null, changes nothing.
		if (arg == ObserverNotifyState.NotifyState.SET_MEETING_OVER) {
			System.out.print("ONE Meeting OVER***********************");
			_btnServerRecoder.setEnabled(false);
		} else if(arg == ObserverNotifyState.NotifyState.SET_MEETING_START) {
			System.out.print("ONE Meeting START***********************");
			_btnServerRecoder.setEnabled(true);
		}	
	}
}
