/*
 * Builds a rounded dialog with a gradient title bar and optional minimize and close buttons, and
 * makes rows of buttons for a chosen ButtonStyle. When the close button is pressed after the
 * meeting is over, it runs the send-record flow. That flow reads the subject, recipients and start
 * time from ServerRecordDialog and maps contact names to addresses using AddAttendeeDialog's
 * contact lists. It then checks the addresses, passes them to ServiceLink, shows the
 * end-of-meeting dialog, hides the main frame and tray icon, and ends the process. Buttons made by
 * setButtonStyle collect in one list that subclasses read back through getActionButtons.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.client.ServiceLink;
import com.alranex.component.GradientPanel;
import com.alranex.component.RoundRectDialog;
import com.alranex.component.XButton;
import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.imMeetingTrayIcon;
import com.alranex.utility.WindowUtility;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemTray;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class FormalDialog2 extends RoundRectDialog implements SwingConstants, GuiConstants {
	/**
	 * Shared instance, created lazily by getInstance.
	 */
	private static FormalDialog2 _instance = null;

	/**
	 * Only the first call builds the dialog, so the model and button flags passed later are
	 * ignored; the check is not synchronized.
	 */
	public static FormalDialog2 getInstance(imMeetingModel model, boolean setTopButton, boolean setTopMinButton) {
		if (_instance == null)
			_instance = new FormalDialog2(model, setTopButton, setTopMinButton);

		return _instance;
	}

	/**
	 * Skips setModel and initComponents, so the model stays null and the title bar is not built;
	 * getProperty, setButtonStyle and cancleAction all dereference the model.
	 */
	public FormalDialog2() {
	}

	/**
	 * setModel must run first because initComponents reads hasMinButton and hasCloseButton to
	 * decide which title buttons to add.
	 */
	protected FormalDialog2(imMeetingModel model, boolean setTopButton, boolean topMinButton) {
		setModel(model, setTopButton, topMinButton);
		initComponents();
	}

	private imMeetingModel _model = null;

	public void showDialog() {
		WindowUtility.setWindowPosition(this, 0);
		System.out.println("Window Size : " + this.getSize());
		this.setVisible(true);
	}

	public Constants constants = new Constants();
	public String zhuibarWebUrl = constants.getSupportZhuibarUrl();

	public static String[] getEmailSplit(String emailStr) {
		String[] inputEmails = null;

		String[] splitTem = emailStr.split(",");
		Vector<String> splitTem2 = new Vector<String>();
		for (int i = 0; i < splitTem.length; i++) {
			String[] splitTem3 = splitTem[i].split(";");
			for (int n = 0; n < splitTem3.length; n++) {
				splitTem2.add(splitTem3[n].trim());
			}
		}

		inputEmails = new String[splitTem2.size()];

		for (int n = 0; n < splitTem2.size(); n++) {
			inputEmails[n] = splitTem2.get(n);
		}
		return inputEmails;
	}

	public static boolean checkmail(String[] emails) {
		boolean res = true;

		for (int i = 0; i < emails.length; i++) {
			String regex = "^[a-z0-9A-Z](?:[-|\\.|_]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(emails[i]);
			res = m.find();
			if (!res)
				break;
		}

		return res;
	}

	private void initComponents() {
		setRoundCornerSize(20, 20);
		setIconImage(GuiSetup.getDefinedImage(DefinedImage.APPLICATION_LOGO).getImage());
		setTitleGradientColor(GuiSetup.getDefinedColor(DefinedColor.GradientDarkBlue1),
				GuiSetup.getDefinedColor(DefinedColor.GradientDarkBlue2));
		setForeground(Color.WHITE);

		if (hasMinButton()) {
			ImageIcon iconMin = GuiSetup.getDefinedImage(DefinedImage.MIN);
			XButton btnMin = new XButton(iconMin, iconMin, iconMin);
			btnMin.setFocusable(false);
			btnMin.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Minimizing collapses the dialog to 0×0 instead of iconifying it.
					setSize(0, 0);
				}
			});

			addTitleButton(btnMin);
		}

		if (hasCloseButton()) {
			ImageIcon iconClose = GuiSetup.getDefinedImage(DefinedImage.CLOSE);
			XButton btnClose = new XButton(iconClose, iconClose, iconClose);
			btnClose.setFocusable(false);
			btnClose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.out.println("SendServiceRecDialog hide.....Here2");
					setVisible(false);
					// When the send flow accepts the addresses, cancleAction calls System.exit, so
					// the two flag updates below run only when the addresses are rejected.
					if (getModel().getAttendeeModel().isMeetingOver()) {
						cancleAction();
						getModel().getAttendeeModel().setServiceRecSentFlag(true);
						getModel().getAttendeeModel().setMeetingOver();
					}
				}
			});

			addTitleButton(btnClose);
		}

		setTitleHeight(28);
		setBorderColor(Color.BLACK);
		setInnerBorder(true);
	}

	/**
	 * The end-of-meeting dialog appears at most once per process, guarded by the static
	 * ClientFromMessageDialog.trackServiceShow (0 means not yet shown). The frame is hidden and
	 * the tray icon removed on every call.
	 */
	public void trackServiceShowDialog() {
		AttendeeModel mdl = getModel().getAttendeeModel();

		System.out.println("Come Here Now#########################");
		if (ClientFromMessageDialog.trackServiceShow == 0) {
			System.out.println("Track Service recorder.....");
			new OneMeetingEndDialog(getModel(), "", "", mdl.getMeetingSubject(), mdl.getMeetingMainContent()).showDialog();
			ClientFromMessageDialog.trackServiceShow = 1;
		}

		imMeetingFrame.getInstance().setVisible(false);
		SystemTray.getSystemTray().remove(imMeetingTrayIcon.getInstance(getModel()));
	}

	public void cancleAction() {
		ConfirmDialog overDialog = new ConfirmDialog(getModel());
		overDialog.setModal(true);
		overDialog.setFocusable(true);

		// Subject, recipients and start time all come from the ServerRecordDialog singleton, so
		// that dialog must already hold the user's input.
		com.alranex.imMeeting.ui.dialog.ServerRecordDialog recDial = com.alranex.imMeeting.ui.dialog.ServerRecordDialog.getInstance(this._model);
		String meetingSubject = recDial.getMeetingSubject();
		getModel().getAttendeeModel().setMeetingSubject(meetingSubject);
		String sendTo = recDial.getMeetingSendTo();
		String[] emails = getEmailSplit(sendTo);
		AddAttendeeDialog addAttendeeDlg = AddAttendeeDialog.getInstance(this._model);

		String[] showStr = new String[emails.length];
		for (int i = 0; i < emails.length; i++) {
			boolean findFlag = false;
			for (int n = 0; n < addAttendeeDlg.contactsName.size(); n++) {
				if (emails[i].equals(addAttendeeDlg.contactsName.get(n))) {
					showStr[i] = addAttendeeDlg.contactsEmail.get(n);
					System.out.println("ShowStr[" + i + "] " + showStr[i]);
					findFlag = true;
					break;
				}
			}
			if (!findFlag) {
				showStr[i] = emails[i];
				System.out.println("ShowStr[" + i + "] " + showStr[i]);
			}
		}

		// The mapped addresses are checked, not the raw names, so a known contact name passes as
		// long as its stored address is valid.
		boolean emailRes = checkmail(showStr);
		String serviceContent = "";
		getModel().getAttendeeModel().setMeetingMainContent(serviceContent);

		String serviceSubject = recDial.getMeetingSubject();
		if (emailRes) {
			// The limit counts split entries: 100 recipients are sent, 101 are refused.
			if (emails.length > 100) {
				System.out.println("Email Too Much Error!" + emails.length);
				overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"),
						getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_TOO_MUCH_ERROR_MESSAGE"));
			} else {
				this.setVisible(false);

				System.out.println(" --------ServiceContent : " + serviceContent);
				String clientStartTime = recDial.getStartTime();

				ServiceLink.getInstance(this._model).serviceLinkAction(clientStartTime, showStr, serviceContent, serviceSubject);
				trackServiceShowDialog();
				System.out.println(" ServerRecordDialog System Exit ----");
				// The process ends here with status 1.
				System.exit(1);
			}
		} else {
			// Any invalid entry, including the empty string produced by an empty recipients field,
			// lands here, and nothing is sent.
			System.out.println("Email Length Error!");
			overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"),
					getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_ERROR_MESSAGE"));
		}
	}

	/**
	 * Has no effect unless the content pane is a JPanel.
	 */
	protected void setContentBorder(Border border) {
		if (getContentPane() instanceof JPanel) {
			JPanel pnl = (JPanel) getContentPane();
			pnl.setBorder(border);
		}
	}

	private GradientPanel _pnlContent = null;
	private boolean _hasCloseButton = true;
	private boolean _hasMinButton = false;
	DarkButton btnCancel;

	private void setModel(imMeetingModel model, boolean hasCloseButton, boolean hasMinButton) {
		_hasCloseButton = hasCloseButton;
		_hasMinButton = hasMinButton;
		_model = model;
	}

	public imMeetingModel getModel() {
		return _model;
	}

	protected boolean hasCloseButton() {
		return _hasCloseButton;
	}

	protected boolean hasMinButton() {
		return _hasMinButton;
	}

	public String getProperty(String key) {
		return getModel().getProperty(key);
	}

	// Class ButtonStyle
	public static enum ButtonStyle {
		CameraDetectOrNot, OkCancel, Send, Exit, Report, OK, DownloadOrNot, ReceiveOrNot, SendRecOrNot, YesOrNo
	}

	/**
	 * setButtonStyle empties the panel on each call but never clears this list, so it keeps
	 * buttons from every call in creation order.
	 */
	private ArrayList<DarkButton> _alButton = new ArrayList<DarkButton>();;

	/**
	 * No listeners are attached here; callers wire behaviour through getActionButtons. Only
	 * OkCancel also stores its second button in btnCancel. A null panel returns before anything
	 * changes.
	 */
	protected void setButtonStyle(JPanel pnlButton, ButtonStyle btnStyle) {
		if (pnlButton == null)
			return;

		pnlButton.removeAll();

		Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);

		// Every ButtonStyle value has a case, so default is not reached by current values; a null
		// style throws at the switch.
		switch (btnStyle) {
		case CameraDetectOrNot: {
			DarkButton btnDetect = DarkButton.createButton26(null, getProperty("IDS_BUTTON_CAMERA_DETECT"), font12b, 18, 18, 0);
			DarkButton btnDonotUseCamera = DarkButton.createButton26(null, getProperty("IDS_BUTTON_CAMERA_NOT_USE"), font12b, 18, 18, 0);

			_alButton.add(btnDetect);
			_alButton.add(btnDonotUseCamera);

			pnlButton.add(btnDetect);
			pnlButton.add(btnDonotUseCamera);
			break;
		}
		// ok and cancel button
		case OkCancel: {
			DarkButton btnOk = DarkButton.createButton26(null, getProperty("IDS_BUTTON_OK"), font12b, 18, 18, 0);
			btnCancel = DarkButton.createButton26(null, getProperty("IDS_BUTTON_CANCEL"), font12b, 18, 18, 0);

			_alButton.add(btnOk);
			_alButton.add(btnCancel);

			pnlButton.add(btnOk);
			pnlButton.add(btnCancel);
			break;
		}
		case ReceiveOrNot: {
			DarkButton btnReceive = DarkButton.createButton26(null, getProperty("IDS_BUTTON_RECEIVE"), font12b, 18, 18, 0);
			DarkButton btnRefuse = DarkButton.createButton26(null, getProperty("IDS_BUTTON_REFUSE"), font12b, 18, 18, 0);
			_alButton.add(btnReceive);
			_alButton.add(btnRefuse);

			pnlButton.add(btnReceive);
			pnlButton.add(btnRefuse);
			break;
		}
		case YesOrNo: {
			DarkButton btnYes = DarkButton.createButton26(null, getProperty("IDS_BUTTON_YES"), font12b, 18, 18, 0);
			DarkButton btnNo = DarkButton.createButton26(null, getProperty("IDS_BUTTON_NO"), font12b, 18, 18, 0);
			_alButton.add(btnYes);
			_alButton.add(btnNo);

			pnlButton.add(btnYes);
			pnlButton.add(btnNo);
			break;
		}
		case SendRecOrNot: {
			DarkButton btnSendRec = DarkButton.createButton26(null, getProperty("IDS_BUTTON_SEND_RECORD"), font12b, 18, 18, 0);
			DarkButton btnNotSend = DarkButton.createButton26(null, getProperty("IDS_BUTTON_NOT_SEND_RECORD"), font12b, 18, 18, 0);
			_alButton.add(btnSendRec);
			_alButton.add(btnNotSend);

			pnlButton.add(btnSendRec);
			pnlButton.add(btnNotSend);
			break;
		}
		case OK: {
			DarkButton btnOK = DarkButton.createButton26(null, getProperty("IDS_BUTTON_OK"), font12b, 18, 18, 0);
			_alButton.add(btnOK);
			pnlButton.add(btnOK);
			break;
		}
		case Send: {
			DarkButton btnSend = DarkButton.createButton26(null, getProperty("IDS_BUTTON_SEND"), font12b, 18, 18, 0);
			_alButton.add(btnSend);
			pnlButton.add(btnSend);
			break;
		}
		case Exit: {
			DarkButton btnExit = DarkButton.createButton26(null, getProperty("IDS_BUTTON_EXIT"), font12b, 18, 18, 0);
			_alButton.add(btnExit);
			pnlButton.add(btnExit);
			break;
		}
		case Report: {
			DarkButton btnReport = DarkButton.createButton26(null, getProperty("IDS_BUTTON_REPORT"), font12b, 18, 18, 0);
			_alButton.add(btnReport);
			pnlButton.add(btnReport);
			break;
		}
		case DownloadOrNot: {
			DarkButton btnDownload = DarkButton.createButton26(null, getProperty("IDS_BUTTON_DOWNLOAD"), font12b, 18, 18, 0);
			DarkButton btnExitDownload = DarkButton.createButton26(null, getProperty("IDS_BUTTON_EXIT"), font12b, 18, 18, 0);
			_alButton.add(btnDownload);
			_alButton.add(btnExitDownload);
			pnlButton.add(btnDownload);
			pnlButton.add(btnExitDownload);
			break;
		}
		default:
			return;
		}
	}

	/**
	 * alignment is passed straight to FlowLayout. Inside this class an unqualified CENTER resolves
	 * to SwingConstants.CENTER (0), which FlowLayout reads as LEFT.
	 */
	public JPanel createButtons(ButtonStyle btnStyle, int alignment) {
		JPanel pnl = new JPanel();
		pnl.setOpaque(false);
		setButtonStyle(pnl, btnStyle);

		pnl.setLayout(new FlowLayout(alignment));

		return pnl;
	}

	/**
	 * Returns the live list, so changes by the caller affect this dialog.
	 */
	protected ArrayList<DarkButton> getActionButtons() {
		return _alButton;
	}
}
