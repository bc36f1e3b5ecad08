/*
 * Builds and maintains the dashboard's attendee list: a header of meeting-wide buttons over a
 * scrollable grid with one row per attendee, each row carrying speak, presenter and co-edit toggle
 * buttons, plus a kick-out button on non-host rows. The panel observes the attendee model, and
 * update() routes each notification to one of three kinds of handler. updateByModel, through
 * updateGridStateOld, handles online and offline changes and name refreshes. updateGridState
 * applies the presenter and co-edit enabling rules, and separate handlers cover meeting start and
 * end. Clicks on row buttons all arrive at actionPerformed, which finds the clicked button's
 * attendee in the _htAttendeeActions table filled while rows are built. It then changes the model
 * and sends commands through the CommandInfoModel singleton.
 */
package com.alranex.imMeeting.ui.dashboard;

import com.birosoft.liquid.LiquidScrollBarUI;
import com.alranex.Constants;
import net.java.balloontip.styles.RoundedBalloonStyle;
import com.alranex.client.LoginFlagFileWrite;
import com.alranex.client.ServiceLink;
import com.alranex.client.WriteLogFile;
import com.alranex.component.GradientPanel;
import com.alranex.component.XStateButton;
import com.alranex.component.XStateButtonLabel;
import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.CommandInfoModel;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.TimeModel;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.StatusPane;
import com.alranex.imMeeting.ui.assistance.AssistancePanel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants.DefinedColor;
import com.alranex.imMeeting.ui.common.GuiConstants.DefinedImage;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.dialog.AddAttendeeDialog;
import com.alranex.imMeeting.ui.dialog.AskSpeakDialog;
import com.alranex.imMeeting.ui.dialog.ClientFromMessageDialog;
import com.alranex.imMeeting.ui.dialog.ConfirmDialogWPS;
import com.alranex.imMeeting.ui.dialog.MeetingEndDialog;
import com.alranex.imMeeting.ui.dialog.MessageDialog;
import com.alranex.imMeeting.ui.dialog.ServerRecordDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Hashtable;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.java.balloontip.BalloonTip;

/**
 * Dashboard panel that also serves as the action listener for every per-row button and as an
 * observer of the attendee model.
 */
public class AttendeePanel extends DashboardPanel implements
		ActionListener, Observer, ObserverNotifyState {

	/**
	 * Assigned as the last step of the constructor, so getInstance returns null until a panel has
	 * finished constructing, and each later construction replaces it.
	 */
	private static AttendeePanel _instance;

	public static AttendeePanel getInstance() {
		return _instance;
	}

	/**
	 * Field initializers such as attendeeList and dlgSpeak run after super(model) returns and
	 * before this body. The panel registers as an observer before building the view, so
	 * notifications sent during initView already reach update().
	 */
	public AttendeePanel(imMeetingModel model) {
		super(model);
		try {
			getModel().getAttendeeModel().addObserver(this);

			initView();
			// The header pane is 62 pixels tall and the grid takes the rest, with the content pane
			// capped at 325 by 450.
			_contentPane.setPreferredSize(new Dimension(325, 420));
			_contentPane.setMaximumSize(new Dimension(325, 450));

		} catch (InterruptedException ex) {
			// An interruption during view building is only logged, and construction still finishes
			// and publishes the instance.
			Logger.getLogger(AttendeePanel.class.getName()).log(Level.SEVERE,
					null, ex);
		}
		_instance = this;
	}

	@Override
	public Dimension getPreferredSize() {
		// Reports 26 pixels more height than the content pane wants, so a content pane preferring
		// 420 yields 446.
		return new Dimension(_contentPane.getPreferredSize().width,
				_contentPane.getPreferredSize().height + 26);
	}

	/**
	 * Let the client request wait
	 * 
	 * @param btnWant
	 */
	public void askWait(XStateButton btnWant) {
		// Delegates directly to the button's waiting mode with a fixed argument; the panel keeps
		// no wait state of its own.
		btnWant.waitForClick(10000000);
	}

	/**
	 * Let the host wait
	 * 
	 * @param btnFor
	 */
	public void askFor(XStateButtonLabel btnFor) {
		// Same delegation as askWait, but for the label-style control.
		btnFor.waitFor(10000000);
	}

	/**
	 * Created once on the first initView and reused on every refresh, so the header buttons and
	 * their listeners survive a grid rebuild.
	 */
	GradientPanel pnlButton = null;

	/**
	 * Holds the same scroll pane as pnlBase once initView has run.
	 */
	JScrollPane pnlAttendeeP;
	private DarkButton _btnCloseMeeting;
	private DarkButton _btnAddAttendee;
	private DarkButton _btnSpeechMode;
	private DarkButton _btnDiscussionMode;
	/**
	 * The grid panel currently shown in the scroll pane; it is replaced on each rebuild.
	 */
	private JPanel pnlAttendeeSub;

	/**
	 * Declared to throw InterruptedException, which callers catch and log. If _contentPane is
	 * null, only the background is set and nothing is built.
	 */
	private void initView() throws InterruptedException {
		setBackground(Color.BLACK);
		if (_contentPane == null)
			return;

		setTitleBar(
				getProperty("IDS_DASHBOARD_ATTENDEE"),
				GuiSetup.getDefinedImage(
						DefinedImage.MEETING_ATTENDEE).getImage());

		_contentPane.setLayout(new BorderLayout());

		// The host flag is read from the attendee model only when the header is first created;
		// later calls keep that header.
		if (pnlButton == null)
			pnlButton = createButtonPane(getModel().getAttendeeModel()
					.getSelfInfo().isHost());

		// Rebuilds every attendee row and re-registers the rows in _htAttendeeActions, while
		// reusing the existing scroll pane.
		pnlAttendeeP = createAttendeePanel(getModel().getAttendeeModel()
				.getSelfInfo());

		_contentPane.add(pnlButton, BorderLayout.NORTH);
		_contentPane.add(pnlAttendeeP, BorderLayout.CENTER);

		// A null argument makes updateGridStateOld enable online rows and disable offline ones,
		// then apply the co-edit rules, so fresh rows match the model.
		updateByModel(null);
	}

	/**
	 * Creates four buttons, all starting disabled, and adds only the close-meeting and
	 * add-attendee buttons to the returned pane. The speech-mode, close-meeting and add-attendee
	 * buttons are enabled by updateUIAfterMeetingStart; add-attendee is also enabled on
	 * SET_SERVICE_NUMBER. updateAfterMeetingOver disables all four.
	 */
	private GradientPanel createButtonPane(boolean _isHost) {
		GradientPanel pnlButton = new GradientPanel(GuiSetup.getDefinedColor(DefinedColor.GradientLightBlue1), GuiSetup.getDefinedColor(DefinedColor.GradientLightBlue2));
		pnlButton.setLayout(new FlowLayout(FlowLayout.LEADING));
		pnlButton.setPreferredSize(new Dimension(325,62));
		Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13,true, false);
		System.out.println("AttendeePanel Here------");
		
		_btnSpeechMode = DarkButton.createButton26(GuiSetup.getDefinedImage(DefinedImage.VNC_SHARE_DESKTOP).getImage(), getProperty("IDS_VNCPANEL_SPEECH_MODE"), font12b, 16, 24, 16);
		_btnSpeechMode.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				// Disables the whole panel component, then enables the discussion-mode button and
				// gives it its tooltip.
				AttendeePanel.this.setEnabled(false);
				_btnDiscussionMode.setEnabled(true);
				setDiscussionModeToolTips(_btnDiscussionMode);
			}
		});
		_btnSpeechMode.setEnabled(false);
		
		_btnDiscussionMode = DarkButton.createButton26(GuiSetup.getDefinedImage(DefinedImage.ENABLE_SPEAK_STATUS).getImage(), getProperty("IDS_VNCPANEL_TALK_MODE"), font12b, 16, 24, 16);
		_btnDiscussionMode.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
			}
		});
		_btnDiscussionMode.setEnabled(false);

		System.out.println("AttendeePanel Here------3");
		_btnCloseMeeting = DarkButton.createButton26(GuiSetup.getDefinedImage(DefinedImage.VNC_CLOSE_MEETING).getImage(), getProperty("IDS_BUTTON_CLOSEMEETING"), font12b, 16, 24, 16);
		_btnCloseMeeting.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				// The end dialog is obtained per model through getInstance, given a 28-pixel title
				// height and shown.
				MeetingEndDialog dlgEndDialog = MeetingEndDialog.getInstance(getModel());
				dlgEndDialog.setTitleHeight(28);
				dlgEndDialog.showDialog();
			}
		});
		pnlButton.add(_btnCloseMeeting);
		System.out.println("AttendeePanel Here------4");
		_btnCloseMeeting.setEnabled(false);
		
		
		_btnAddAttendee = DarkButton.createButton26(GuiSetup.getDefinedImage(DefinedImage.INVITEATTENDEE).getImage(), getProperty("IDS_VNCPANEL_ADD_ATTENDEE"), font12b, 16, 24, 16);
		_btnAddAttendee.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				AddAttendeeDialog addAttendeeDlg = AddAttendeeDialog.getInstance(getModel());
				// The action class is set to 1 only around showDialog and then reset to 0. The
				// cached dialog is then cleared, so the next click asks getInstance again.
				addAttendeeDlg.setActionClass(1);
				addAttendeeDlg.showDialog();
				addAttendeeDlg.setActionClass(0);
				AddAttendeeDialog.setInstance(null);
			}
		});
		pnlButton.add(_btnAddAttendee);
		_btnAddAttendee.setEnabled(false);
		System.out.println("AttendeePanel Here------2");
		return pnlButton;
		
	}

	/**
	 * Rows are enabled while their attendee is online, so the label's enabled flag selects the
	 * online or offline tooltip.
	 */
	private void setLabelNameToolTips(JLabel labelName) {
		if(labelName.isEnabled()){
			labelName.setToolTipText(getProperty("IDS_ATTENDEE_ONLINE_LABELNAME_TIP"));
		}else{
			labelName.setToolTipText(getProperty("IDS_ATTENDEE_OFFLINE_LABELNAME_TIP"));
		}
	}

	private void setSpeechModeToolTips(DarkButton btnSpeechMode) {
		btnSpeechMode.setToolTipText(getProperty("IDS_ATTENDEEPANEL_SPEECHMODETIP"));
		
	}
	private void setDiscussionModeToolTips(DarkButton btnDiscussionMode) {
		btnDiscussionMode.setToolTipText(getProperty("IDS_ATTENDEEPANEL_DISCUSSIONMODETIP"));
		
	}

	/**
	 * Runs on SET_MEETING_OVER in this order: stop the meeting timer, set the host-closed flag,
	 * disable the header buttons, and mark every online non-host attendee offline with an OFF_LINE
	 * notification. Each notification can re-enter update() and rebuild row states mid-loop. The
	 * method then records end times, stops the viewer and any desktop sharing, sends the close
	 * command, and may show the service record dialog.
	 */
	private void updateAfterMeetingOver() {

		System.out.println("Notify Attendee That Host Close Meeting *******----");
		
		getModel().getTimeModel().stop();
		CommandInfoModel.getInstance().setHostCloseMeeting(true);

		_btnCloseMeeting.setEnabled(false);
		_btnDiscussionMode.setEnabled(false);
		_btnSpeechMode.setEnabled(false);
		_btnAddAttendee.setEnabled(false);
		
		for (Attendee attendee : getModel().getAttendeeModel().getAttendee()) {
			if (attendee.isOnline() && !attendee.isHost()) {
				getModel().getAttendeeModel().setOnline(
						attendee.getAttendeeName(), false);
				getModel().getAttendeeModel().notifyObservers(
						NotifyState.OFF_LINE);
				System.out.println("Kickout Attendee -- "
						+ attendee.getAttendeeId());
			}
		}

		AttendeeModel mdl = getModel().getAttendeeModel();

		// oneServiceEnd is a formatted timestamp, while the total is computed from millisecond
		// values. oneServiceStartCurr keeps its default of 0 if the meeting-start handler never
		// ran.
		oneServiceEnd = getTime();
		getModel().getAttendeeModel().setServiceEndTime(
				oneServiceEnd + "");
		oneServiceEndCurr = System.currentTimeMillis();
		getModel().getAttendeeModel().setServiceTotalTime(
				oneServiceStartCurr, oneServiceEndCurr);

		StatusPane pane = StatusPane.getInstance(getModel());
		pane.showMessageRight(getProperty("IDS_VNCPANEL_SUPPORTER_STATUS_WAIT_CALL"));

		AssistancePanel.getInstance().stopVncViewer();
		// vnc stop
		if (getModel().getAttendeeModel().getSelfInfo().isSharingDesktop()) {
			closeWinvnc();
		}

		CommandInfoModel.getInstance().closeMeeting(true);

		// Gives ServiceLink the end time as the millisecond count in decimal text, along with the
		// meeting number.
		ServiceLink.getInstance(getModel()).setServiceEndTime(
				System.currentTimeMillis() + "");
		ServiceLink.getInstance(getModel()).setServiceNum(
				mdl.getMeetingNumber());

		// The record dialog appears only if the model says no record has been sent and the dialog
		// is not already visible.
		if (!getModel().getAttendeeModel().getServiceRecSentFlag()) {
				if (!ServerRecordDialog.getInstance(getModel()).isVisible()) {
					ServerRecordDialog.getInstance(getModel()).showDialog();
			}
		}
	}

	/**
	 * Brings the main frame forward and sends a share-desktop-off command for this client's own
	 * attendee id.
	 */
	private void closeWinvnc() {
		String vncServerExe;
		vncServerExe = "mpcvnc_32.exe";
		String vncServerStop = vncServerExe + " -kill";
		imMeetingFrame.getInstance(getModel()).setVisible(true);
		int id = getModel().getAttendeeModel().getSelfInfo().getAttendeeId();
		CommandInfoModel.getInstance().setShareDesktop(id, false);
		System.out.println("send command = SHARE_DESKTOP_STOP");
	}

	/**
	 * Formats the localized pattern with the subject and number as its first two arguments.
	 * Formatter ignores extra arguments, but throws if the pattern asks for more than two.
	 */
	private String setAppellationMessage(String meetingSubject,
			String meetingNum) {
		String dialogStr = "";
		StringBuilder sbdr = new StringBuilder();
		Formatter format = new Formatter(sbdr);
		format.format(
				getModel().getProperty(
						"IDS_DASHBOARD_MEETINGINFO_SERVER_FINISH_ONE_CLIENT"),
				meetingSubject,meetingNum);
		dialogStr = sbdr.toString();
		System.out.println("Dialog Str --------- " + dialogStr);
		return dialogStr;
	}

	/**
	 * Re-runs initView: the header is kept and the attendee grid is rebuilt and re-synchronized
	 * with the model.
	 */
	public void refreshAttendeePanel() {
		try {
			System.out.println("Refresh Attendee Panel --------- ");
			initView();
		} catch (InterruptedException ex) {
			Logger.getLogger(AttendeePanel.class.getName()).log(Level.SEVERE,
					null, ex);
		}
	}

	/**
	 * GridLayout fixes the row count at 19 and derives the columns as (rows added + 18) / 19. Up
	 * to 19 attendees therefore fit in one column, each row taking a nineteenth of the height; a
	 * twentieth attendee adds a second column and halves each row's width.
	 */
	private JPanel createSubPanel(Attendee selfInfo) {
		JPanel pnlAttendee = new JPanel(new GridLayout(19, 1));
		pnlAttendee.setBackground(new Color(127,127,127));
		pnlAttendee.setAutoscrolls(true);
		pnlAttendee.setSize(new Dimension(325,200));

		AttendeeModel mdlAttendee = getModel().getAttendeeModel();
		
		System.out.println("AttendeePanel Here------5");
		
		// The host always comes first. When this client is the host, its own row is the host row;
		// otherwise the host row is followed by this client's row.
		if (selfInfo.isHost()) {
			addToAttendeeList(pnlAttendee, createInfoRowPanel(getModel()
					.getAttendeeModel().getSelfInfo(), selfInfo));
		} else {
			// If the model has no host yet, createInfoRowPanel receives null and produces a
			// name-only row with no buttons.
			addToAttendeeList(pnlAttendee,
					createInfoRowPanel(mdlAttendee.getHost(), selfInfo));
			addToAttendeeList(pnlAttendee, createInfoRowPanel(getModel()
					.getAttendeeModel().getSelfInfo(), selfInfo));
		}

		for (int i = 0; i < mdlAttendee.getAttendee().size(); i++) {
			Attendee obj = mdlAttendee.getAttendee().get(i);

			// Skips hosts and this client, whose rows were already added above, so each remaining
			// attendee gets exactly one row.
			if (!obj.isHost() && !selfInfo.equals(obj))
				addToAttendeeList(pnlAttendee,
						createInfoRowPanel(obj, selfInfo));
		}
		return pnlAttendee;
	}

	JScrollPane pnlBase = null;

	/**
	 * The scroll pane is created once with no horizontal scrolling and a Liquid-styled vertical
	 * bar. Later calls only swap in the newly built grid as its viewport view.
	 */
	private JScrollPane createAttendeePanel(Attendee selfInfo) {
		pnlAttendeeSub = createSubPanel(selfInfo);
		if (null == pnlBase) {
			pnlBase = new JScrollPane(pnlAttendeeSub);
			pnlBase.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			pnlBase.setBackground(new Color(127,127,127));
			pnlBase.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			pnlBase.getVerticalScrollBar().setUI(new LiquidScrollBarUI());
		}

		pnlBase.setViewportView(pnlAttendeeSub);
		return pnlBase;
	}

	/**
	 * Maps each attendee to the controls of its row, using Attendee's equals and hashCode. Only
	 * createInfoRowPanel fills it, and a rebuilt row overwrites the earlier entry for the same
	 * attendee. The update methods look entries up without null checks, so every attendee they
	 * touch must already have a row.
	 */
	private Hashtable<Attendee, AttendeeActions> _htAttendeeActions = new Hashtable<Attendee, AttendeeActions>();
	/**
	 * Holds the presenter button of the most recently built row; each row build overwrites it.
	 */
	XStateButton btnPresenter;

	/**
	 * Holds the controls of one row. Only the button form fills the XStateButton fields; for the
	 * label form they stay null, which is why callers test isButtonType before touching a button.
	 */
	class AttendeeActions {
		boolean _isButtonType; // false for Label type
		JLabel _lblName;
		XStateButton _btnSpeak;
		XStateButton _btnCoedit;
		XStateButton _btnPresenter;
		XStateButton _btnKickOut;

		boolean isButtonType() {
			return _isButtonType;
		}

		// Button type
		AttendeeActions(JLabel lblName, XStateButton btnSpeak,
				XStateButton btnCoedit, XStateButton btnPresenter,
				XStateButton btnKickOut) {
			_lblName = lblName;
			_btnSpeak = btnSpeak;
			_btnCoedit = btnCoedit;
			_btnPresenter = btnPresenter;
			_btnKickOut = btnKickOut;

			_isButtonType = true;
		}

		// Label type
		AttendeeActions(JLabel lblName, XStateButtonLabel lblSpeak,
				XStateButtonLabel lblCoedit, XStateButtonLabel lblPresenter) {
			_lblName = lblName;
			_isButtonType = false;
		}
	}

	/**
	 * Anchor component for the presenter balloon tip. Because there is only one label, adding it
	 * to a newly built host row moves it out of any earlier row.
	 */
	final JLabel tip = new JLabel("");

	/**
	 * Builds one row: the name label, which gets the host icon on the host row, then glue. For a
	 * null attendee the row ends there with a single-space label and is not registered. Otherwise
	 * it adds the speak, presenter and co-edit buttons, and a kick-out button for non-hosts, then
	 * stores them in _htAttendeeActions.
	 */
	private JPanel createInfoRowPanel(Attendee attendee, Attendee selfInfo) {

		Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
		
		JPanel pnlRow = new JPanel();
		pnlRow.setBackground(new Color(127,127,127));
		pnlRow.setLayout(new BoxLayout(pnlRow, BoxLayout.X_AXIS));

		JLabel lblName = new JLabel(" ");
		lblName.setBackground(new Color(127,127,127));
		lblName.setForeground(Color.white);
		lblName.setFont(font12);
		
		if (attendee != null) {
			if (attendee.isHost() == true) {
				lblName.setText(attendee.getAttendeeNameForShow());
				lblName.setIcon(GuiSetup.getDefinedImage(DefinedImage.HOST_ICON));
			} else {
				lblName.setText(attendee.getAttendeeNameForShow());
			}
		}
		pnlRow.add(lblName);
		pnlRow.add(Box.createHorizontalGlue());

		// A null attendee has no key for the action table, so the row returns before any buttons
		// are created.
		if (attendee == null)
			return pnlRow;

		pnlRow.add(Box.createHorizontalStrut(10));

		// Add Speak and Co-edit and presenter toggle button
		JPanel pnlRowBut = new JPanel();
		pnlRowBut.setBackground(new Color(127,127,127));
		pnlRowBut.setLayout(new BoxLayout(pnlRowBut, BoxLayout.X_AXIS));
		pnlRowBut.setAlignmentX(Component.LEFT_ALIGNMENT);

		boolean bCreateButton = true;

		if (bCreateButton) {
			// Speak Icon
			XStateButton btnSpeak = new XStateButton();
			btnSpeak
					.setBackgroundIcon(
							GuiSetup.getDefinedImage(DefinedImage.X_STATE_ENABLED_BK28),
							GuiSetup.getDefinedImage(DefinedImage.X_STATE_ENABLED_BK28),
							GuiSetup.getDefinedImage(DefinedImage.X_STATE_MOUSEOVER_BK28),
							GuiSetup.getDefinedImage(DefinedImage.X_STATE_MOUSEDOWN_BK28),
							GuiSetup.getDefinedImage(DefinedImage.X_STATE_WAIT_BK28));
			btnSpeak.setForegroundIcon(
					GuiSetup.getDefinedImage(DefinedImage.ENABLE_SPEAK_BTN),
					GuiSetup.getDefinedImage(DefinedImage.DISABLE_SPEAK_BTN),
					GuiSetup.getDefinedImage(DefinedImage.ENABLE_SPEAK_BTN));
			btnSpeak.addActionListener(this);
			// The toggle state starts from the model's speak flag; enabling is left to the later
			// state updates.
			btnSpeak.setEnabledState(attendee.isSpeakAllowed());

			pnlRowBut.add(btnSpeak);
			pnlRowBut.add(Box.createHorizontalStrut(10));

			// Present Icon
			btnPresenter = new XStateButton();
			btnPresenter
					.setBackgroundIcon(
							GuiSetup.getDefinedImage(DefinedImage.X_STATE_ENABLED_BK28),
							GuiSetup.getDefinedImage(DefinedImage.X_STATE_ENABLED_BK28),
							GuiSetup.getDefinedImage(DefinedImage.X_STATE_MOUSEOVER_BK28),
							GuiSetup.getDefinedImage(DefinedImage.X_STATE_MOUSEDOWN_BK28),
							GuiSetup.getDefinedImage(DefinedImage.X_STATE_WAIT_BK28));
			btnPresenter.setForegroundIcon(GuiSetup
					.getDefinedImage(DefinedImage.ENABLE_PRESENTER_BTN),
					GuiSetup.getDefinedImage(DefinedImage.DISABLE_PRESENTER_BTN),
					GuiSetup.getDefinedImage(DefinedImage.ENABLE_PRESENTER_BTN));
			btnPresenter.addActionListener(this);
			btnPresenter.setEnabledState(attendee.isPresentAllowed());

			pnlRowBut.add(btnPresenter);
			pnlRowBut.add(Box.createHorizontalStrut(10));
			// Only the host row carries the balloon anchor. Each host row build creates a new
			// hidden balloon, which updateUIAfterMeetingStart later makes visible.
			if(attendee.isHost()){
				System.out.println("SelfInfo Host------");
				pnlRowBut.add(tip);
				balloonTip = getBalloonTip(getProperty("IDS_VNCPANEL_BALLOONTIP_PRESENTER"));
				balloonTip.setVisible(false);
			}
			// Co-edit Icon
			XStateButton btnCoedit = new XStateButton();
			btnCoedit.setBackgroundIcon(
					GuiSetup.getDefinedImage(DefinedImage.X_STATE_ENABLED_BK28),
					GuiSetup.getDefinedImage(DefinedImage.X_STATE_ENABLED_BK28),
					GuiSetup.getDefinedImage(DefinedImage.X_STATE_MOUSEOVER_BK28),
					GuiSetup.getDefinedImage(DefinedImage.X_STATE_MOUSEDOWN_BK28),
					GuiSetup.getDefinedImage(DefinedImage.X_STATE_WAIT_BK28));
			btnCoedit.setForegroundIcon(GuiSetup
					.getDefinedImage(DefinedImage.ENABLE_COEDIT_BTN),
					GuiSetup.getDefinedImage(DefinedImage.DISABLE_COEDIT_BTN),
					GuiSetup.getDefinedImage(DefinedImage.ENABLE_COEDIT_BTN));
			btnCoedit.addActionListener(this);
			System.out.println("BUILD UI  >>> " + attendee.isCoeditAllowed());

			// Co-edit's initial toggle state comes from the model; updateGridState decides whether
			// the button can be clicked.
			btnCoedit.setEnabledState(attendee.isCoeditAllowed());
			pnlRowBut.add(btnCoedit);
			pnlRowBut.add(Box.createHorizontalStrut(10));
			
			// KickOut Icon
			XStateButton btnKickOut = null;
			// Kick-out exists only on non-host rows. Unlike the other buttons it is enabled at
			// once, with its toggle state off.
			if (!attendee.isHost()) {
				btnKickOut = new XStateButton();
				btnKickOut
						.setBackgroundIcon(
								GuiSetup.getDefinedImage(DefinedImage.X_STATE_KICKOUT_BK28),
								GuiSetup.getDefinedImage(DefinedImage.X_STATE_KICKOUT_BK28),
								GuiSetup.getDefinedImage(DefinedImage.X_STATE_MOUSEOVER_BK28),
								GuiSetup.getDefinedImage(DefinedImage.X_STATE_MOUSEDOWN_BK28),
								GuiSetup.getDefinedImage(DefinedImage.X_STATE_WAIT_BK28));
				btnKickOut.setForegroundIcon(GuiSetup
						.getDefinedImage(DefinedImage.DEFAULT_KICKOUT_BTN),
						GuiSetup.getDefinedImage(DefinedImage.ENABLE_KICKOUT_BTN),
						GuiSetup.getDefinedImage(DefinedImage.DISABLE_KICKOUT_BTN));
				btnKickOut.addActionListener(this);
				btnKickOut.setEnabledState(false);
				btnKickOut.setEnabled(true);
				setKickOutToolTips(btnKickOut);
				pnlRowBut.add(btnKickOut);
			} else if (selfInfo.isHost()) {
				System.out.println("SelfInfo Host------");
				pnlRowBut.add(Box.createHorizontalStrut(28));
			}

			pnlRow.add(pnlRowBut);
			// Registering here is what lets findAttendee and all the update methods reach these
			// buttons. btnKickOut is null for host rows.
			_htAttendeeActions.put(attendee, new AttendeeActions(lblName,
					btnSpeak, btnCoedit, btnPresenter, btnKickOut));
		}

		pnlRow.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		return pnlRow;
	}

	/**
	 * Counts every row ever added, including rows from earlier rebuilds, since it is never reset.
	 */
	private int _iAttendeeRow = 0;
	/**
	 * The balloon from the latest host row build; it stays null until a host row exists.
	 */
	public BalloonTip balloonTip;

	private void addToAttendeeList(JPanel pnlContainer, JPanel pnlRow) {
		if (_iAttendeeRow % 2 == 0)
			pnlRow.setBackground(new Color(127,127,127));
		else
			pnlRow.setBackground(new Color(127,127,127));

		_iAttendeeRow++;
		pnlContainer.add(pnlRow);
	}

	/**
	 * Scans every table entry and compares the button by identity against all four buttons in the
	 * row. It returns null for buttons that are not in the table, such as buttons from rows
	 * replaced by a rebuild.
	 */
	private Attendee findAttendee(XStateButton btn) {
		for (Attendee attendee : _htAttendeeActions.keySet()) {
			AttendeeActions btns = _htAttendeeActions.get(attendee);
			if (btn == btns._btnCoedit || btn == btns._btnPresenter
					|| btn == btns._btnSpeak || btn == btns._btnKickOut)
				return attendee;
		}

		return null;
	}

	/**
	 * Runs when the host toggles their own speak button. It sends the audio command with the new
	 * flag and stores the flag on this client's own attendee. The ALLOW_SPEAK notification then
	 * refreshes speak buttons through updateSpeakUI, and a dialog shows the start or stop text.
	 */
	public void hostAskSpeakAction(boolean enable) {
		if (enable) {
			CommandInfoModel.getInstance().setAudioMuteOrSpeek(enable);
			getModel().getAttendeeModel().getSelfInfo()
					.setSpeakAllowed(true);
			getModel().getAttendeeModel().notifyObservers(
					NotifyState.ALLOW_SPEAK);
			ConfirmDialog dlg = new ConfirmDialog(getModel());
			dlg.showDialog(getModel().getProperty(
					"IDS_MAIL_MESSAGE_FROM_HOST_ABOUT_AUDIOSTART_TITLE"),
					getModel().getProperty(
							"IDS_MAIL_MESSAGE_FROM_HOST_ABOUT_AUDIOSTART_MSG"),
					0, null);

		} else {

			CommandInfoModel.getInstance().setAudioMuteOrSpeek(enable);

			getModel().getAttendeeModel().getSelfInfo()
					.setSpeakAllowed(false);
			getModel().getAttendeeModel().notifyObservers(
					NotifyState.ALLOW_SPEAK);
			ConfirmDialog dlg = new ConfirmDialog(getModel());
			dlg.showDialog(getModel().getProperty(
					"IDS_MAIL_MESSAGE_FROM_HOST_ABOUT_AUDIOSTOP_TITLE"),
					getModel().getProperty(
							"IDS_MAIL_MESSAGE_FROM_HOST_ABOUT_AUDIOSTOP_MSG"),
					0, null);
		}
		System.out.println("Button Speak Allowed : "
				+ System.currentTimeMillis());
	}

	/**
	 * Only shows a message and sends no command. A false argument picks the ask-to-share texts,
	 * and true picks the stop-sharing texts.
	 */
	public void hostAskShareVnc(boolean enable) {
		MessageDialog dlgEndDialog = MessageDialog.getInstance(getModel());
		if (!enable) {
			dlgEndDialog.showDialog(
					getProperty("IDS_DASHBOARD_MEETINGINFO_HOST_ASK_SHAREVNC_TITLE"),
					getProperty("IDS_DASHBOARD_MEETINGINFO_HOST_ASK_SHAREVNC_MSG"));
		}else{
			dlgEndDialog.showDialog(
					getProperty("IDS_DASHBOARD_MEETINGINFO_HOST_STOP_SHAREVNC_TITLE"),
					getProperty("IDS_DASHBOARD_MEETINGINFO_HOST_STOP_SHAREVNC_MSG"));
		}

	}

	/**
	 * Type 0 selects the ask-to-operate pattern and any other value selects the kick-out pattern.
	 * In both cases the attendee name is the only format argument.
	 */
	private String setAppellationMessage1(String attendeeName, int type) {
		String dialogStr = "";
		StringBuilder sbdr = new StringBuilder();
		Formatter format = new Formatter(sbdr);
		if(type == 0){
			format.format(getModel().getProperty("IDS_MAIL_MESSAGE_FROM_HOST_ASK_OPER_MSG"),attendeeName);
		}
		else {
			format.format(getModel().getProperty("IDS_MAIL_MESSAGE_FROM_HOST_KICKOUT_ATTENDEE_MSG"),attendeeName);
		}
		dialogStr = sbdr.toString();
		System.out.println("Dialog Str --------- " + dialogStr);
		return dialogStr;
	}

	/**
	 * The argument is the host's current co-edit flag. When false, it asks the presenter for
	 * control and shows a notice. When true, it sends a stop, clears this client's co-edit flag
	 * and reapplies the grid rules with STOP_COEDIT. The presenter must be non-null, since its id
	 * is read in both branches.
	 */
	public void hostAskVncControl(Attendee presenter, boolean enable) {
		if (!enable) {
			System.out.println("host ask control vnc >>>presenter : "
					+ presenter.getAttendeeId());
			CommandInfoModel.getInstance().setHostAskOper(
					presenter.getAttendeeId());
			ConfirmDialog dlg = new ConfirmDialog(getModel());
			String str=setAppellationMessage1(presenter.getAttendeeName(),0);
			dlg.showDialog(
					getModel().getProperty(
							"IDS_MAIL_MESSAGE_FROM_HOST_ASK_OPER_TITLE"), str,
					0, null);
		} else {
			System.out.println("host stop control vnc >>>presenter : "
					+ presenter.getAttendeeId());
			CommandInfoModel.getInstance().setHostStopOper(
					presenter.getAttendeeId());
			getModel().getAttendeeModel().getSelfInfo()
					.setCoeditAllowed(false);
			updateGridState(NotifyState.STOP_COEDIT);
			ConfirmDialog dlg = new ConfirmDialog(getModel());
			dlg.showDialog(
					getModel().getProperty(
							"IDS_MAIL_MESSAGE_FROM_HOST_STOP_OPER_TITLE"),
					getModel().getProperty(
							"IDS_MAIL_MESSAGE_FROM_HOST_STOP_OPER_MSG"),
					0, null);
		}

	}

	/**
	 * Only XStateButtons register this listener, which makes the cast valid. Clicks on buttons not
	 * found in the action table are ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		System.out.println("Button Type ... "
				+ e.getSource().getClass().getName());
		Attendee attendee = findAttendee((XStateButton) e.getSource());

		if (attendee != null) {
			System.out.println("Attendee Name : " + attendee.getAttendeeName()
					+ " click Button in AttendeePanel");
			AttendeeActions btns = _htAttendeeActions.get(attendee);

			if (e.getSource() == btns._btnSpeak) {// speak button
				// The model flips the speak flag first, and everything after reads the new value:
				// the button state, the host message or attendee command, and the tooltip.
				getModel().getAttendeeModel().changeSpeakAllowed(attendee);
				System.out.println("Attendee : " + attendee.getAttendeeName()
						+ ", SpeakAllowed : " + attendee.isSpeakAllowed()
						+ " : " + System.currentTimeMillis());

				btns._btnSpeak.setEnabledState(attendee.isSpeakAllowed());
				// send ask confirm to talk message
				if (attendee.isHost() == true) {
					System.out.println("host about speak button action----");
					hostAskSpeakAction(attendee.isSpeakAllowed());
				} else {
					System.out
							.println("attendee  about speak button action----"
									+ attendee.isSpeakAllowed());
					CommandInfoModel.getInstance()
							.setHostAssignOrStopAttendeeAudio(
									attendee.isSpeakAllowed(), attendee);
				}

				System.out.println("Button Speak Allowed : "
						+ System.currentTimeMillis());
				setSpeakToolTips(btns._btnSpeak);
			} else if (e.getSource() == btns._btnCoedit) {// coedit button
				// On the host row, the presenter is passed with the host's co-edit flag, which
				// chooses between asking for control and stopping it.
				if (attendee.isHost() == true) {
					System.out.println("host about coedit button action----");
					hostAskVncControl(getModel().getAttendeeModel()
							.getPresenter(), attendee.isCoeditAllowed());
				} else {
					System.out.println("attendee  about coedit button action----");
					// The presenter is compared to this client's own attendee by identity. Only a
					// presenting client may assign or stop another attendee's control; anyone else
					// gets an explanatory dialog.
					if (getModel().getAttendeeModel().getPresenter() == getModel()
							.getAttendeeModel().getSelfInfo()) {
						CommandInfoModel.getInstance().
								setHostAssignOrStopAttendeeOperAction(attendee.isCoeditAllowed(),
										attendee);
					} else {
						ConfirmDialog dlg = new ConfirmDialog(getModel());
						dlg.showDialog(
								getModel().getProperty(
										"IDS_MAIL_MESSAGE_FROM_HOST_CANNOT_STOP_OPER_TITLE"),
								getModel().getProperty(
										"IDS_MAIL_MESSAGE_FROM_HOST_CANNOT_STOP_OPER_MSG"));
						System.out
								.println("Coedit Action :Presenter != Host ----");
					}
				}
			} else if (e.getSource() == btns._btnPresenter) { // present
				if (attendee.isHost() == true) {
					System.out
							.println("host  about presenter button action----"
									+ attendee.isPresentAllowed());
					
					hostAskShareVnc(attendee.isPresentAllowed());

				} else {
					System.out
							.println("attendee  about presenter button action----");
					// The presenter changes in the model before the command is sent, so the
					// command carries the attendee's present flag as updated by changePresenter.
					getModel().getAttendeeModel().changePresenter(attendee);
					getModel().getAttendeeModel().notifyObservers(
							NotifyState.ASSIGN_PRESENTER);

					CommandInfoModel.getInstance()
							.setHostAssignOrStopAttendeeShareVNC(
									attendee.isPresentAllowed(),
									attendee.getAttendeeId());
				}

			} else if (e.getSource() == btns._btnKickOut) {
				
				ConfirmDialogWPS objDialog = new ConfirmDialogWPS(
							getModel());
					String str=setAppellationMessage1(attendee.getAttendeeName(),1);
					int iSenderId = attendee.getAttendeeId();
					// String.getBytes without a charset encodes the name with the platform default
					// charset.
					byte[] btArray = attendee.getAttendeeName().getBytes();
					objDialog.setReportInfo(getModel().getProperty(
							"IDS_MAIL_MESSAGE_FROM_HOST_KICKOUT_ATTENDEE_TITLE")
							,str);
					objDialog.showDialog(
							getModel().getProperty(
									"IDS_MAIL_MESSAGE_FROM_HOST_KICKOUT_ATTENDEE_TITLE"),
							str, iSenderId, btArray);
				
			} else {
				System.out.println("button null -- ");
			}
		}
	}

	/**
	 * Kick-out has a single fixed tooltip, since its toggle state is never changed in this class.
	 */
	private void setKickOutToolTips(XStateButton btnKickOut) {
		btnKickOut.setToolTipText(getProperty("IDS_KICKOUT_TIP"));
		
	}

	/**
	 * A button whose toggle is on offers the stop action, and one that is off offers the assign
	 * action. The co-edit and presenter tooltip methods below follow the same rule.
	 */
	private void setSpeakToolTips(XStateButton btnSpeak) {
		if(btnSpeak.getEnabledState()){
			btnSpeak.setToolTipText(getProperty("IDS_ATTENDEE_STOPTOSPEAK"));
		}else{
			btnSpeak.setToolTipText(getProperty("IDS_ATTENDEE_ASSIGNTOSPEAK"));
		}
		
	}

	private void setCoeditToolTips(XStateButton btnCoedit) {
		if(btnCoedit.getEnabledState()){
			btnCoedit.setToolTipText(getProperty("IDS_ATTENDEE_STOPTOCONTROL"));
		}else{
			btnCoedit.setToolTipText(getProperty("IDS_ATTENDEE_ASSIGNTOCONTROL"));
		}
		
	}

	private void setPresenterToolTips(XStateButton btnPresenter) {
		if(btnPresenter.getEnabledState()){
			btnPresenter.setToolTipText(getProperty("IDS_ATTENDEE_STOPTOPRESENT"));
		}else{
			btnPresenter.setToolTipText(getProperty("IDS_ATTENDEE_ASSIGNTOPRESENT"));
		}
		
	}
	/**
	 * Creates a rounded balloon on the tip label with the given text and the application logo. It
	 * also stores the balloon in the balloonTip field, so the most recent call wins.
	 * refreshLocation comes last because the icon and close-button border change its size.
	 */
	public BalloonTip getBalloonTip(String text){
		  balloonTip = new BalloonTip(tip,
				    new JLabel(text), new RoundedBalloonStyle(5, 5,new Color(255,255,102), new Color(204,0,255)),
				    BalloonTip.Orientation.RIGHT_ABOVE, BalloonTip.AttachLocation.ALIGNED,
				    20, 10, true);
				// setting the icon
				((JLabel) balloonTip.getContents()).setIcon(GuiSetup.getDefinedImage(DefinedImage.APPLICATION_LOGO));

				// space between text and icon
				((JLabel) balloonTip.getContents()).setIconTextGap(10);
				// setting the padding of the close button
				balloonTip.getCloseButton().setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
				balloonTip.refreshLocation(); // re-size the tip to the changed icon and border
				
				return balloonTip;
	}
	/**
	 * Captures the list object the model returns when the panel is constructed.
	 */
	List<Attendee> attendeeList = getModel().getAttendeeModel().getAttendee();
	AskSpeakDialog dlgSpeak = new AskSpeakDialog(getModel());

	/**
	 * Dispatches on the identity of the notification argument. A null argument takes the same path
	 * as ATTENDEE_INFO, ON_LINE and OFF_LINE; OFF_LINE additionally reapplies the grid rules. Some
	 * states, such as ASK_SPEAK, ASK_PRESENT and SHARE_DESKTOP, only log or do nothing here.
	 */
	@Override
	public void update(Observable o, Object arg) {
		System.out.println("update by Observable...AttendeePanel...");

		if (arg == NotifyState.ALLOW_ALL_SPEAK) {
			updateAllSpeakUI();
		} else if (arg == NotifyState.ALLOW_SPEAK) {
			updateSpeakUI();
		} else if (arg == NotifyState.ASK_SPEAK) {
			// nothing to do
		} else if (arg == NotifyState.ASK_PRESENT) {
			System.out.println("Ready to _btnAskPresenter...");
		} else if (arg == NotifyState.ASK_COEDIT) {
			System.out.println("Ready to _btnAskCoedit...");
		} else if (arg == NotifyState.ATTENDEE_INFO) {
			System.out.println("Ready to Refresh Attendee Info...");
			updateByModel(arg);
		} else if (arg == NotifyState.ALLOW_COEDIT) {
			System.out.println("Ready to COEDIT...");
			updateGridState(NotifyState.ALLOW_COEDIT);
		} else if (arg == NotifyState.STOP_COEDIT) {
			System.out.println("STOP to COEDIT...");
			updateGridState(NotifyState.STOP_COEDIT);
		} else if (arg == NotifyState.ASSIGN_PRESENTER) {
			System.out.println("Ready to PRESENTER...");
			updateGridState(NotifyState.ASSIGN_PRESENTER);
		} else if (arg == NotifyState.SHARE_DESKTOP) {
			System.out.println("Ready to SHARE_DESKTOP...");
		} else if (arg == NotifyState.STOP_SHARE_DESKTOP) {
			System.out.println("Ready to DONOT_SHARE_DESKTOP...");
			// When desktop sharing stops, co-edit rights are cleared for every attendee except
			// this client, and then rows are resynchronized.
			AttendeeModel mdl = getModel().getAttendeeModel();
			for (Attendee attendee : mdl.getAttendee()) {
				if (attendee != getModel().getAttendeeModel().getSelfInfo()) {
					attendee.setCoeditAllowed(false);
					System.out.println("Atendee " + attendee.getAttendeeName()
							+ " isCoeditAllowed : "
							+ attendee.isCoeditAllowed());
				}
			}
			updateByModel(arg);
		} else if (arg == NotifyState.ON_LINE) {
			updateByModel(arg);
		} else if (arg == NotifyState.OFF_LINE) {
			updateByModel(arg);
			updateGridState(NotifyState.OFF_LINE);
		} else if (arg == NotifyState.SET_MEETING_HOST) {
			System.out
					.print("AttendeePanel Update Host Name***********************");
			updateGridHostName();
		} else if (arg == NotifyState.SET_MEETING_START) {
			System.out
					.println("AttendeePanel Update ONE MEETING START***********************");
			updateUIAfterMeetingStart();
		} else if (arg == NotifyState.SET_MEETING_OVER) {
			System.out
					.println("AttendeePanel Update ONE MEETING OVER***********************");
			updateAfterMeetingOver();
		} else if (arg == null) {
			updateByModel(arg);
		} else if (arg == NotifyState.SET_SERVICE_NUMBER) {
			System.out.println("AttendeePanel Update Host Name Label--------");
			// A service number turns on the add-attendee button and enables the host's name label.
			_btnAddAttendee.setEnabled(true);
			updateGridHostName();

		} else {
			System.out.println("Ready to update AttendeePanel... with ARGS = "
					+ arg);
		}
	}

	public static int joinballoonShowTimes = 0;
	public static int outballoonShowTimes = 0;

	/**
	 * Runs on SET_MEETING_START. It writes the start flag file, enables the header buttons and the
	 * host row's speak and presenter buttons, and shows the balloon tip. It also records start
	 * times and starts the meeting timer. The host must already have a row in the action table.
	 */
	private void updateUIAfterMeetingStart() {
		// Write flag to notify main page
		String writeFlag = "MSTART";
		LoginFlagFileWrite loginFlagFileWrite = new LoginFlagFileWrite();
		loginFlagFileWrite.writeFlag2File(writeFlag);
		WriteLogFile.writeLog2File("Write (MSTART)----To Notify Main page-----" + writeFlag);
		_btnCloseMeeting.setEnabled(true);
		_btnSpeechMode.setEnabled(true);
		setSpeechModeToolTips(_btnSpeechMode);
		_btnAddAttendee.setEnabled(true);

		AttendeeModel mdl = getModel().getAttendeeModel();
		Attendee host = mdl.getHost();
		AttendeeActions actions = _htAttendeeActions.get(host);
		actions._lblName.setEnabled(true);
		setLabelNameToolTips(actions._lblName);
		if (actions.isButtonType()) {
			// Co-edit stays disabled at start, while its toggle still mirrors the model.
			actions._btnCoedit.setEnabled(false);
			actions._btnCoedit.setEnabledState(host.isCoeditAllowed());
			actions._btnPresenter.setEnabled(true);
			actions._btnPresenter.setEnabledState(host.isPresentAllowed());
			setPresenterToolTips(actions._btnPresenter);
			System.out.println("host isSpeakAllowed :==== "
					+ host.isSpeakAllowed());
			actions._btnSpeak.setEnabled(true);
			actions._btnSpeak.setEnabledState(host.isSpeakAllowed());
			setSpeakToolTips(actions._btnSpeak);
		}

		if(null != balloonTip){
			balloonTip.setVisible(true);
		}

		// Meeting time counter
		TimeModel tmdl = getModel().getTimeModel();
		// The millisecond start time is what updateAfterMeetingOver uses to compute the total
		// service time.
		oneServiceStartCurr = System.currentTimeMillis();
		oneServiceStart = getTime();
		getModel().getAttendeeModel().setServiceStartTime(
				oneServiceStart + "");
		
		System.out.println("Meeting StartTime : " + getTime());
		// The meeting info panel receives the same time model before it starts, so it shows the
		// running meeting time.
		pnlMeetingInfo = MeetingInfoPanel
				.getInstance(getModel());
		pnlMeetingInfo.setTimeModel(tmdl);

		// The timer's start is the current millisecond count as decimal text, and it is also kept
		// in a static field.
		oneServiceStartTimeToRec = System.currentTimeMillis() + "";
		tmdl.setStartTime(oneServiceStartTimeToRec);
		tmdl.start();
	}

	private int getMember = 0;
	MeetingInfoPanel pnlMeetingInfo;
	public static String serviceTime = "";
	public long oneServiceStartCurr;
	long oneServiceEndCurr;

	/**
	 * Start and end timestamps in getTime's format, stored as text in the attendee model.
	 */
	public String oneServiceStart = "";
	String oneServiceEnd = "";
	public static String oneServiceStartTimeToRec = "";
	/**
	 * Formats the current local time as four-digit year, month and day separated by slashes, then
	 * 24-hour time, always 19 characters. A new formatter is created per call, so no formatter is
	 * shared.
	 */
	private String getTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date d = new Date();
		String data = df.format(d);
		return data;
	}

	private static String plus_char = "+";
	private static String plus_replacement = "%2B";
	public Constants constants = new Constants();
	public String zhuibarWebUrl = constants.getSupportZhuibarUrl();
	public static int clientOffLineFlag = 0;

	/**
	 * Enables the label of the first host found in the model and gives it the online tooltip; any
	 * further hosts are left unchanged.
	 */
	public void updateGridHostName() {
		AttendeeModel mdl = getModel().getAttendeeModel();
		for (Attendee attendee : mdl.getAttendee()) {
			if (attendee.isHost()) {
				AttendeeActions actions = _htAttendeeActions.get(attendee);
				actions._lblName.setEnabled(true);
				setLabelNameToolTips(actions._lblName);
				break;
			}
		}
	}

	/**
	 * Walks every attendee. An online row gets its label and speak button enabled, and on
	 * ATTENDEE_INFO a non-host's display name is refreshed. An offline row is skipped on
	 * ATTENDEE_INFO; otherwise the offline steps below run and the row is disabled. It ends by
	 * reapplying the grid rules with ALLOW_COEDIT.
	 */
	private void updateGridStateOld(Object arg) throws IOException {
		
		AttendeeModel mdl = getModel().getAttendeeModel();
		for (Attendee attendee : mdl.getAttendee()) {
			if (attendee.isOnline()) {
				AttendeeActions actions = _htAttendeeActions.get(attendee);
				actions._lblName.setEnabled(true);
				setLabelNameToolTips(actions._lblName);
				if (actions.isButtonType()) {
					System.out.println("This attendee isSpeakAllowed :==== "
							+ attendee.isSpeakAllowed());
					actions._btnSpeak.setEnabled(true);
					actions._btnSpeak.setEnabledState(attendee
							.isSpeakAllowed());
					setSpeakToolTips(actions._btnSpeak);

				}
				// A non-host name refresh also resets the message dialog's tracking counter and
				// clears the meeting subject and main content in the model.
				if (((arg == NotifyState.ATTENDEE_INFO) && !attendee
						.isHost()) == true) {
					System.out.println("Update State : ATTENDEE_INFO");
					actions._lblName.setText(attendee.getAttendeeNameForShow());

					ClientFromMessageDialog.trackServiceShow = 0;
					getModel().getAttendeeModel().setMeetingSubject("");
					getModel().getAttendeeModel().setMeetingMainContent("");
				}
				continue;
			} else if (arg == NotifyState.ATTENDEE_INFO) {
				System.out
						.println("OffLine Status : NotifyState.ATTENDEE_INFO + Do Nothing");
				continue;
			}
			System.out.println("Offline : " + attendee.getAttendeeName());
			WriteLogFile.writeLog2File("Offline : " + attendee.getAttendeeName());
			// host dropped while the meeting is running: exit the program
			if(attendee.isHost() && mdl.getMeetingStart())
				try {
					System.out
							.println("Meeting NoLink With Server.......Close the Program");
					WriteLogFile
							.writeLog2File("Meeting NoLink With Server.......Close the Program");
					// Tell host meeting is over
					System.out.println("Tell host Meeting End----");
					String writeFlag = "End";
					LoginFlagFileWrite loginFlagFileWrite = new LoginFlagFileWrite();
					loginFlagFileWrite.writeFlag2File(writeFlag);
					ConfirmDialog dlg = new ConfirmDialog(getModel());
					dlg.showDialog(
							getModel().getProperty(
									"IDS_MAIL_PROGRAM_START_ERROR"),
							getModel().getProperty(
									"IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"));
					Thread.sleep(2 * 1000);
					System.exit(1);
				} catch (InterruptedException ex) {
					Logger.getLogger(AttendeePanel.class.getName()).log(
							Level.SEVERE, null, ex);
				}
			// If the presenter drops during a running meeting, the remote viewer is stopped.
			if (mdl.getMeetingStart() && attendee == mdl.getPresenter()) {
				WriteLogFile.writeLog2File("AttendeePanel SomeOne Offline Stop Vnc Viewer :  "
						+ attendee.getAttendeeName());
				AssistancePanel.getInstance().stopVncViewer();
			}
			// When the presenter or a desktop sharer drops, this client loses co-edit, and an
			// ALLOW_COEDIT notification brings the co-edit buttons up to date.
			if (attendee == mdl.getPresenter()
					|| attendee.isSharingDesktop()) { // client or host offline

				System.out.println("Now Presenter is : >>>>> "
						+ mdl.getPresenter().getAttendeeName());
				 mdl.getSelfInfo().setCoeditAllowed(false);
				 mdl.notifyObservers(ObserverNotifyState.NotifyState.ALLOW_COEDIT);

			}
			// Disable Ui
			AttendeeActions actions = _htAttendeeActions.get(attendee);
			// The host's label stays enabled even when offline; only non-host labels turn grey.
			if (!attendee.isHost()) {
				actions._lblName.setEnabled(false);
				setLabelNameToolTips(actions._lblName);
			}
			if (actions.isButtonType()) {
				actions._btnCoedit.setEnabled(false);
				actions._btnPresenter.setEnabled(false);
				// The speak toggle keeps the model's value, but the button can no longer be
				// clicked.
				actions._btnSpeak.setEnabledState(attendee.isSpeakAllowed());
				actions._btnSpeak.setEnabled(false);
			}
		}

		updateGridState(NotifyState.ALLOW_COEDIT);
	}

	/**
	 * First pass, online button rows only, with example host H presenting, attendee A and attendee
	 * B. With no presenter, co-edit is disabled and presenter buttons are enabled. With H
	 * presenting, co-edit is enabled on A and B. If an attendee presents, only H's co-edit is
	 * enabled. Only the presenter's presenter button stays enabled. The state switch then adjusts
	 * buttons, and a second pass reapplies the co-edit rule when nobody holds co-edit.
	 */
	public void updateGridState(NotifyState state) {
		AttendeeModel mdl = getModel().getAttendeeModel();

		for (Attendee attendee : mdl.getAttendee()) {
			System.out.println("updateGridState -> Attendee : "
					+ attendee.getAttendeeName());
			// The lookup happens before the online check, but the row is only used for online
			// attendees.
			AttendeeActions actions = _htAttendeeActions.get(attendee);
			if (attendee.isOnline()) {
				if (actions.isButtonType()) {
					if (mdl.getPresenter() == null) {
						System.out.println("updateGridState-->no presenter");
						actions._btnCoedit.setEnabled(false);
						actions._btnCoedit.setEnabledState(attendee
								.isCoeditAllowed());
						_htAttendeeActions.get(attendee)._btnPresenter
								.setEnabled(true);
						_htAttendeeActions.get(attendee)._btnPresenter
								.setEnabledState(attendee.isPresentAllowed());
						setPresenterToolTips(_htAttendeeActions.get(attendee)._btnPresenter);
					} else {
						System.out.println("updateGridState-->presenter-- "
								+ mdl.getPresenter().getAttendeeName());
						if (mdl.getPresenter() == mdl.getHost()) {// presenter is host
							if (attendee != mdl.getPresenter()) {
								actions._btnCoedit.setEnabled(true);
								actions._btnCoedit.setEnabledState(attendee
										.isCoeditAllowed());
								setCoeditToolTips(_htAttendeeActions.get(attendee)._btnCoedit);
							} else {
								actions._btnCoedit.setEnabled(false);
								actions._btnCoedit.setEnabledState(attendee
										.isCoeditAllowed());
							}
						} else {// an attendee is presenter
							if (attendee.isHost()) {
								actions._btnCoedit.setEnabled(true);
								actions._btnCoedit.setEnabledState(attendee
										.isCoeditAllowed());
								setCoeditToolTips(_htAttendeeActions.get(attendee)._btnCoedit);
							} else {
								actions._btnCoedit.setEnabled(false);
								actions._btnCoedit.setEnabledState(attendee
										.isCoeditAllowed());
							}

						}
						if (attendee != mdl.getPresenter()) {
							_htAttendeeActions.get(attendee)._btnPresenter
									.setEnabled(false);
							_htAttendeeActions.get(attendee)._btnPresenter
									.setEnabledState(attendee
											.isPresentAllowed());
						} else {
							_htAttendeeActions.get(attendee)._btnPresenter
									.setEnabled(true);
							_htAttendeeActions.get(attendee)._btnPresenter
									.setEnabledState(attendee
											.isPresentAllowed());
							setPresenterToolTips(_htAttendeeActions.get(attendee)._btnPresenter);
						}
					}
					switch (state) {

					case ASK_SPEAK:
						System.out.println("updateGridState 1..."
								+ System.currentTimeMillis());
						// For an attendee asking to speak, the button starts waiting for that
						// attendee's wait time if idle; if it is already waiting, it stops.
						if (attendee.isAskSpeaking()) {
							if (!actions._btnSpeak.isWaiting()) {
								actions._btnSpeak.waitForClick(attendee
										.getTimeWait());
							} else {
								if (actions._btnSpeak.isWaiting()) {
									actions._btnSpeak.stop();
								}
							}
						}
						System.out.println("updateGridState 2..."
								+ System.currentTimeMillis());
						break;
					case ALLOW_SPEAK:
						System.out.println("Update >>>>>AllowSpeak : "
								+ attendee.getAttendeeName() + " >>>"
								+ attendee.isSpeakAllowed());
						actions._btnSpeak.setEnabledState(attendee
								.isSpeakAllowed());
						setSpeakToolTips(actions._btnSpeak);
						break;
					case ALLOW_COEDIT:
						System.out.println("Update >>>>>ALLOW_COEDIT : "
								+ attendee.getAttendeeName() + " >>>"
								+ attendee.isCoeditAllowed());
						// Co-edit becomes clickable exactly when it is allowed, overriding the
						// first pass. Example: with H presenting, A not allowed and B allowed,
						// only B's button stays enabled.
						actions._btnCoedit.setEnabled(attendee
								.isCoeditAllowed());
						actions._btnCoedit.setEnabledState(attendee
								.isCoeditAllowed());
						setCoeditToolTips(actions._btnCoedit);
						break;
					case STOP_COEDIT:
						System.out.println("Update >>>>>STOP_COEDIT : "
								+ attendee.getAttendeeName() + " >>>"
								+ attendee.isCoeditAllowed());
						actions._btnCoedit.setEnabled(attendee
								.isCoeditAllowed());
						actions._btnCoedit.setEnabledState(attendee
								.isCoeditAllowed());
						setCoeditToolTips(actions._btnCoedit);
						break;
					case ASSIGN_PRESENTER:
						System.out.println("Update >>>>>ASSIGN_PRESENTER : "
								+ attendee.getAttendeeName() + " >>>"
								+ attendee.isPresentAllowed());
						break;
					default:
						break;
					}
				}
			}
		}

		// Second pass, run only when a presenter exists: checks whether any attendee, online or
		// not, currently holds co-edit.
		boolean isCoediterExisted = false;
		if (mdl.getPresenter() != null) {

			for (Attendee objAtt : mdl.getAttendee()) {
				if (objAtt.isCoeditAllowed() == true) {
					isCoediterExisted = true;
					break;
				}
			}
			System.out
					.println("AttendeePanel UpdateGrdState isCoediterExisted --- : "
							+ isCoediterExisted);
			// With no co-edit holder, the presenter-based rule from the first pass is restored,
			// undoing any narrowing made by ALLOW_COEDIT or STOP_COEDIT.
			if (isCoediterExisted == false) {
				for (Attendee attendee : mdl.getAttendee()) {
					if (attendee.isOnline()) {
						AttendeeActions actions = _htAttendeeActions
								.get(attendee);

						if (mdl.getPresenter() == mdl.getHost()) {// presenter is host
							if (attendee != mdl.getPresenter()) {
								actions._btnCoedit.setEnabled(true);
								actions._btnCoedit.setEnabledState(attendee
										.isCoeditAllowed());
								setCoeditToolTips(_htAttendeeActions.get(attendee)._btnCoedit);
							} else {
								actions._btnCoedit.setEnabled(false);
								actions._btnCoedit.setEnabledState(attendee
										.isCoeditAllowed());
							}
						} else {// an attendee is presenter
							if (attendee.isHost()) {
								actions._btnCoedit.setEnabled(true);
								actions._btnCoedit.setEnabledState(attendee
										.isCoeditAllowed());
								setCoeditToolTips(_htAttendeeActions.get(attendee)._btnCoedit);
							} else {
								actions._btnCoedit.setEnabled(false);
								actions._btnCoedit.setEnabledState(attendee
										.isCoeditAllowed());
							}
						}
					}
				}
			} else {
				// With a holder and an attendee presenting, the host's co-edit button is
				// re-enabled so the host can still act on it.
				if (!(mdl.getPresenter() == mdl.getHost())) {
					Attendee host = mdl.getHost();
					AttendeeActions actions = _htAttendeeActions.get(host);
					actions._btnCoedit.setEnabled(true);
					setCoeditToolTips(_htAttendeeActions.get(host)._btnCoedit);
				}

			}
		}
	}

	private void updateSpeakUI() {
		System.out.println("Call updateGridState() by updateSpeakUI()");
		updateGridState(NotifyState.ALLOW_SPEAK);
	}

	/**
	 * ALLOW_ALL_SPEAK has no case in the switch, so only the presenter and co-edit rules run.
	 */
	private void updateAllSpeakUI() {
		System.out.println("Call updateGridState() by updateAllSpeakUI()");
		updateGridState(NotifyState.ALLOW_ALL_SPEAK);
	}

	/**
	 * Wraps updateGridStateOld so observer callbacks and initView do not have to handle its
	 * declared IOException; any such exception is only logged.
	 */
	private void updateByModel(Object arg) {
		try {
			updateGridStateOld(arg);
		} catch (IOException ex) {
			Logger.getLogger(AttendeePanel.class.getName()).log(Level.SEVERE,
					null, ex);
		}
	}

}
