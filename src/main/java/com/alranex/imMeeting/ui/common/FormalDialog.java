/*
 * Provides a rounded dialog with a gradient title bar; subclasses add footer buttons and a content
 * border to it. The constructor stores the model and the title-button flags before building the
 * title bar, because that build reads those flags. The minimize button saves the current size and
 * shrinks the window to zero, and a window listener restores the saved size on the next
 * activation. setButtonStyle fills a panel and the shared button list in the same order.
 * Subclasses call createButtons and then reach those buttons by index through getActionButtons.
 */
package com.alranex.imMeeting.ui.common;

import com.alranex.client.SoundEffectThread;
import com.alranex.component.GradientPanel;
import com.alranex.component.RoundRectDialog;
import com.alranex.component.XButton;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.utility.WindowUtility;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class FormalDialog extends RoundRectDialog implements SwingConstants,
		GuiConstants {

	/**
	 * The second argument controls the close button and the third the minimize button. setModel
	 * must run before initComponents, because initComponents reads both flags to decide which
	 * title buttons to create.
	 */
	protected FormalDialog(imMeetingModel model, boolean setTopButton,
			boolean topMinButton) {
		super();
		setModel(model, setTopButton, topMinButton);

		initComponents();

	}

	/**
	 * Set once by setModel; getProperty dereferences it, so every label lookup needs a non-null
	 * model.
	 */
	private imMeetingModel _model = null;

	/**
	 * Centers the window from its current size before making it visible.
	 */
	public void showDialog() {
		WindowUtility.setWindowPosition(this, SwingConstants.CENTER);
		System.out.println("Window Size : " + this.getSize());
		this.setVisible(true);

	}

	/**
	 * Restores the dialog size when it is activated after being minimized.
	 */
	class MyWindowListener extends WindowAdapter {
		@Override
		public void windowClosed(WindowEvent e) {
		}

		@Override
		public void windowClosing(WindowEvent e) {
		}

		@Override
		public void windowActivated(WindowEvent e) {
			// Width and height are both zero only after the minimize button has shrunk the window;
			// the size saved by setWidthAndHeight is then put back. Any other activation leaves
			// the size unchanged.
			if ((getWidth() == 0) && (getHeight() == 0)) {
				FormalDialog.this.setSize(widthD, heightD);
			}

		}

		@Override
		public void windowDeactivated(WindowEvent e) {
		}

		@Override
		public void windowIconified(WindowEvent e) {

		}

		@Override
		public void windowOpened(WindowEvent e) {
		}

	}

	/**
	 * Saved dimensions; both stay 0 until the minimize button is first pressed.
	 */
	private int widthD = 0;
	private int heightD = 0;
	private boolean actived = true;

	/**
	 * Must run before the window is shrunk, because the saved values are what windowActivated
	 * restores.
	 */
	public void setWidthAndHeight() {
		widthD = this.getWidth();
		heightD = this.getHeight();
	}

	/**
	 * Stays null when the dialog is built without a close button, and getBtnClose then returns
	 * null.
	 */
	private XButton btnClose;

	public XButton getBtnClose() {
		return btnClose;
	}

	/***
	 * Initial components
	 */
	private void initComponents() {
		setRoundCornerSize(20, 20);
		setIconImage(GuiSetup.getDefinedImage(DefinedImage.APPLICATION_LOGO)
				.getImage());
		setTitleGradientColor(
				GuiSetup.getDefinedColor(DefinedColor.GradientDarkBlue1),
				GuiSetup.getDefinedColor(DefinedColor.GradientDarkBlue2));
		setForeground(Color.WHITE);

		addWindowListener(new FormalDialog.MyWindowListener());

		// Each title button is created only when its flag is set; the minimize button is off by
		// default unless the constructor's third argument is true.
		if (hasMinButton()) {
			ImageIcon iconMin = GuiSetup.getDefinedImage(DefinedImage.MIN);
			XButton btnMin = new XButton(iconMin, iconMin, iconMin);
			btnMin.setFocusable(false);
			btnMin.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Order matters: the size is saved before it is set to 0 x 0, so the
					// activation listener has real dimensions to restore.
					setWidthAndHeight();
					FormalDialog.this.setSize(0, 0);
					actived = false;
				}
			});
			addTitleButton(btnMin);
		}

		if (hasCloseButton()) {
			ImageIcon iconClose = GuiSetup
					.getDefinedImage(DefinedImage.CLOSE);
			btnClose = new XButton(iconClose, iconClose, iconClose);
			btnClose.setFocusable(false);
			btnClose.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Calls the no-argument getInstanse and stops whatever instance that call
					// returns; a null result is skipped and the dialog is still disposed.
					SoundEffectThread soundEffect = SoundEffectThread
							.getInstanse();
					if (soundEffect != null) {
						soundEffect.stop();
					}
					FormalDialog.this.dispose();
				}
			});
			addTitleButton(btnClose);
		}

		setTitleHeight(28);
		setBorderColor(Color.BLACK);
		setInnerBorder(true);
	}

	/**
	 * Acts only when the content pane is a JPanel; for any other pane type the call has no effect.
	 */
	protected void setContentBorder(Border border) {
		if (getContentPane() instanceof JPanel) {
			JPanel pnl = (JPanel) getContentPane();
			pnl.setBorder(border);
		}
	}

	private GradientPanel _pnlContent = null;

	/**
	 * Both defaults are overwritten by setModel in the constructor, so they hold only until that
	 * call.
	 */
	private boolean _hasCloseButton = true;

	private boolean _hasMinButton = false;

	/***
	 * Initial model and have close button or not
	 */
	private void setModel(imMeetingModel model, boolean hasCloseButton,
			boolean hasMinButton) {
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

	/**
	 * Delegates to the model; for example getProperty("IDS_BUTTON_OK") returns the localized OK
	 * label used by setButtonStyle.
	 */
	public String getProperty(String key) {
		return getModel().getProperty(key);
	}

	/**
	 * Each constant maps to a case in setButtonStyle that fixes how many buttons appear and in
	 * what order. The count ranges from one (OK, Send, Exit, Report, Close) to three.
	 */
	public enum ButtonStyle {
		CameraDetectOrNot, OkCancel, Send, Exit, Report, OK, DownloadOrNot, ReceiveOrNot, SendRecOrNot, YesOrNo, OkOrRefuse, Close, CallOrSend, CheckOrRemindOrClose, CheckOrClose, MeetingCloseOrConinue, AddContactOrIgnoreOrBlock, OpenNewMeetingOrCancel, WaitOrClose
	}

	/**
	 * Assigned only by the OkCancel style; it remains null for every other style.
	 */
	DarkButton btnCancel;

	/**
	 * Holds buttons in insertion order and is handed to subclasses through getActionButtons.
	 */
	private ArrayList<DarkButton> _alButton = new ArrayList<DarkButton>();

	/**
	 * A null panel returns before anything changes. removeAll empties only the panel; _alButton is
	 * not cleared here, so buttons from a later call are appended after those already in the list.
	 */
	protected void setButtonStyle(JPanel pnlButton, ButtonStyle btnStyle) {
		if (pnlButton == null) {
			return;
		}

		pnlButton.removeAll();

		// One font, built from the model's font name at size 12, is shared by every button created
		// below.
		Font font12b = GuiSetup.createFont(
				getProperty("IDS_MAINFRAME_FONT"), 12, true, false);

		DarkButton btnOk;
		DarkButton btnRefuse = null;
		// Each case adds its buttons to the list and to the panel in the same order, so callers
		// pick buttons by index. For example, OkCancel gives 0 for OK and 1 for Cancel.
		// CheckOrRemindOrClose and AddContactOrIgnoreOrBlock have three buttons.
		switch (btnStyle) {

		case CameraDetectOrNot:

			// LeftButton
			DarkButton btnDetect = DarkButton.createButton26(null,
					getProperty("IDS_BUTTON_CAMERA_DETECT"),
					font12b, 18, 18, 0);

			DarkButton btnDonotUseCamera = DarkButton.createButton26(
					null, getProperty("IDS_BUTTON_CAMERA_NOT_USE"),
					font12b, 18, 18, 0);

			_alButton.add(btnDetect);
			_alButton.add(btnDonotUseCamera);

			pnlButton.add(btnDetect);
			pnlButton.add(btnDonotUseCamera);
			break;

		case OkCancel:
			btnOk = DarkButton.createButton26(null,
					getProperty("IDS_BUTTON_OK"), font12b, 18, 18, 0);
			btnCancel = DarkButton.createButton26(
					null, getProperty("IDS_BUTTON_CANCEL"),
					font12b, 18, 18, 0);

			_alButton.add(btnOk);
			_alButton.add(btnCancel);

			pnlButton.add(btnOk);
			pnlButton.add(btnCancel);
			break;

		case OkOrRefuse:
			btnOk = DarkButton.createButton26(null,
					getProperty("IDS_BUTTON_OK"), font12b, 18, 18, 0);
			btnRefuse = DarkButton.createButton26(null,
					getProperty("IDS_BUTTON_REFUSE"), font12b, 18, 18, 0);

			_alButton.add(btnOk);
			_alButton.add(btnRefuse);

			pnlButton.add(btnOk);
			pnlButton.add(btnRefuse);
			break;

		case ReceiveOrNot:

			DarkButton btnReceive = DarkButton.createButton26(
					null, getProperty("IDS_BUTTON_RECEIVE"),
					font12b, 18, 18, 0);
			btnRefuse = DarkButton.createButton26(null,
					getProperty("IDS_BUTTON_REFUSE"), font12b, 18, 18, 0);

			_alButton.add(btnReceive);
			_alButton.add(btnRefuse);

			pnlButton.add(btnReceive);
			pnlButton.add(btnRefuse);
			break;

		case YesOrNo:

			DarkButton btnYes = DarkButton.createButton26(null,
					getProperty("IDS_BUTTON_YES"), font12b, 18, 18, 0);
			DarkButton btnNo = DarkButton.createButton26(null,
					getProperty("IDS_BUTTON_NO"), font12b, 18, 18, 0);

			_alButton.add(btnYes);
			_alButton.add(btnNo);

			pnlButton.add(btnYes);
			pnlButton.add(btnNo);
			break;

		case SendRecOrNot:
			// LeftButton
			DarkButton btnSendRec = DarkButton.createButton26(null,
					getProperty("IDS_BUTTON_SEND_RECORD"),
					font12b, 18, 18, 0);

			DarkButton btnNotSend = DarkButton.createButton26(
					null, getProperty("IDS_BUTTON_NOT_SEND_RECORD"),
					font12b, 18, 18, 0);

			_alButton.add(btnSendRec);
			_alButton.add(btnNotSend);

			pnlButton.add(btnSendRec);
			pnlButton.add(btnNotSend);
			break;

		case OK:
			DarkButton btnOK = DarkButton.createButton26(
					null, getProperty("IDS_BUTTON_OK"), font12b, 18, 18, 0);

			_alButton.add(btnOK);
			pnlButton.add(btnOK);
			break;
		case Send:
			DarkButton btnSend = DarkButton.createButton26(
					null, getProperty("IDS_BUTTON_SEND"), font12b, 18, 18,
					0);

			_alButton.add(btnSend);
			pnlButton.add(btnSend);
			break;
		case Exit:
			DarkButton btnExit = DarkButton.createButton26(
					null, getProperty("IDS_BUTTON_EXIT"), font12b, 18, 18,
					0);

			_alButton.add(btnExit);
			pnlButton.add(btnExit);
			break;
		case Report:
			DarkButton btnReport = DarkButton.createButton26(
					null, getProperty("IDS_BUTTON_REPORT"), font12b, 18,
					18, 0);

			_alButton.add(btnReport);
			pnlButton.add(btnReport);
			break;
		case DownloadOrNot:
			DarkButton btnDownload = DarkButton.createButton26(
					null, getProperty("IDS_BUTTON_DOWNLOAD"), font12b,
					18, 18, 0);
			DarkButton btnExitDownload = DarkButton.createButton26(
					null, getProperty("IDS_BUTTON_EXIT"), font12b, 18,
					18, 0);

			_alButton.add(btnDownload);
			_alButton.add(btnExitDownload);

			pnlButton.add(btnDownload);
			pnlButton.add(btnExitDownload);
			break;
		// Three styles share one loop, and the nested conditional picks the key list. For example,
		// WaitOrClose yields Wait then Close at indexes 0 and 1, OpenNewMeetingOrCancel yields two
		// buttons, and AddContactOrIgnoreOrBlock yields three.
		case AddContactOrIgnoreOrBlock:
		case OpenNewMeetingOrCancel:
		case WaitOrClose:
			String[] keys = btnStyle == ButtonStyle.AddContactOrIgnoreOrBlock
					? new String[] { "IDS_BUTTON_ADD", "IDS_BUTTON_IGNORE", "IDS_BUTTON_BLOCK" }
					: btnStyle == ButtonStyle.OpenNewMeetingOrCancel
					? new String[] { "IDS_BUTTON_OPEN_NEW_MEETING", "IDS_BUTTON_CANCEL" }
					: new String[] { "IDS_BUTTON_WAIT", "IDS_BUTTON_CLOSE" };
			for (String key : keys) {
				DarkButton btn = DarkButton.createButton26(null, getProperty(key), font12b, 18, 18, 0);
				_alButton.add(btn);
				pnlButton.add(btn);
			}
			break;
		case Close:
			DarkButton btnClose = DarkButton.createButton26(
					null, getProperty("IDS_BUTTON_CLOSE"), font12b, 18, 18,
					0);
			_alButton.add(btnClose);
			pnlButton.add(btnClose);
			break;

		// The only style whose buttons carry images; every other case passes null as the image.
		case CallOrSend:
			DarkButton btnCall = DarkButton.createButton26(
					GuiSetup.getDefinedImage(DefinedImage.SPEAK_TO_SOME_ONE).getImage(),
					getProperty("IDS_BUTTON_CALL"), font12b, 18, 18, 0);
			DarkButton btnInvite = DarkButton
					.createButton26(
							GuiSetup.getDefinedImage(
									DefinedImage.SEND_EMAIL_INVITE).getImage(),
							getProperty("IDS_BUTTON_INVITE"), font12b, 18, 18, 0);

			_alButton.add(btnCall);
			_alButton.add(btnInvite);

			pnlButton.add(btnCall);
			pnlButton.add(btnInvite);

			break;

		// Check now is added at index 0, remind me at 1 and close at 2.
		case CheckOrRemindOrClose:
			DarkButton btnCheckNow = DarkButton
					.createButton26(null, getProperty("IDS_BUTTON_CHECK_IMMEDIAE"),
							font12b, 18, 18, 0);
			DarkButton btnRemindMe = DarkButton
					.createButton26(null, getProperty("IDS_BUTTON_REMIND_ME"),
							font12b, 18, 18, 0);
			DarkButton btnClose1 = DarkButton.createButton26(
					null, getProperty("IDS_BUTTON_CLOSE_1"), font12b, 18, 18,
					0);

			_alButton.add(btnCheckNow);
			_alButton.add(btnRemindMe);
			_alButton.add(btnClose1);

			pnlButton.add(btnCheckNow);
			pnlButton.add(btnRemindMe);
			pnlButton.add(btnClose1);

			break;

		// Reuses the variables declared in the CheckOrRemindOrClose case, since all cases of a
		// switch share one scope; only two buttons are added here.
		case CheckOrClose:
			btnCheckNow = DarkButton.createButton26(null,
					getProperty("IDS_BUTTON_CHECK_IMMEDIAE"), font12b, 18, 18, 0);
			btnClose1 = DarkButton.createButton26(null,
					getProperty("IDS_BUTTON_CLOSE_1"), font12b, 18, 18, 0);

			_alButton.add(btnCheckNow);
			_alButton.add(btnClose1);

			pnlButton.add(btnCheckNow);
			pnlButton.add(btnClose1);

			break;
		case MeetingCloseOrConinue:

			DarkButton btnMeetingClose = DarkButton
					.createButton26(null,
							getProperty("IDS_BUTTON_CLOSEMEETING"), font12b,
							18, 18, 0);
			DarkButton btnMeetingContinue = DarkButton
					.createButton26(null,
							getProperty("IDS_BUTTON_MEETING_CONTNUE"), font12b,
							18, 18, 0);

			_alButton.add(btnMeetingClose);
			_alButton.add(btnMeetingContinue);

			pnlButton.add(btnMeetingClose);
			pnlButton.add(btnMeetingContinue);
			break;
		}
	}

	/**
	 * The buttons are added before the FlowLayout is set. Swing positions them when the panel is
	 * next validated, so the given alignment, such as FlowLayout.TRAILING, still applies.
	 */
	public JPanel createButtons(ButtonStyle btnStyle, int alignment) {
		JPanel pnl = new JPanel();
		pnl.setOpaque(false);
		this.setButtonStyle(pnl, btnStyle);
		pnl.setLayout(new FlowLayout(alignment));

		return pnl;
	}

	/**
	 * Returns the field itself rather than a copy, so any change a caller makes alters the
	 * dialog's own list.
	 */
	protected ArrayList<DarkButton> getActionButtons() {
		return _alButton;
	}

}
