/*
 * Modal Swing dialog, shared through one lazily built instance, for composing and sending a
 * service record after a session: a subject, recipients typed as contact names or addresses, and
 * free content, above a summary of meeting number, start time and a live duration. Two paths send
 * the record: the first action button, and dismissal once the meeting is over. Both split the
 * recipients, map contact names to addresses through AddAttendeeDialog's parallel contact lists,
 * check them with checkmail and a 100-entry limit, pass everything to ServiceLink, run the closing
 * dialog and end the process. Only the first button also cleans and byte-checks the content, and a
 * failed check reports through a ConfirmDialog and returns without sending. The subject hint,
 * meeting number, start time and sender are read once when the components are built; only the
 * recipients are refreshed by showDialog.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.MyMain;
import com.alranex.client.ServiceLink;
import com.alranex.client.WriteLogFile;
import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.TimeModel;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.SpringUtilities;
import com.alranex.imMeeting.ui.dashboard.MeetingInfoPanel;
import com.alranex.imMeeting.ui.dashboard.TimeLabel;
import com.alranex.imMeeting.ui.imMeetingTrayIcon;
import com.alranex.utility.BoxUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemTray;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

public class ServerRecordDialog extends FormalDialog2 implements Observer
{
	/**
	 * The shared dialog returned by getInstance; setInstance can replace it or set it back to
	 * null, so that the next getInstance builds a new one from the model passed then.
	 */
	private static ServerRecordDialog _instance = null;
	/**
	 * Synchronized so two threads cannot both see null and build two dialogs. The model argument
	 * is used only when the instance is first built; later calls return the existing dialog and
	 * ignore it.
	 */
	public static synchronized ServerRecordDialog getInstance(imMeetingModel model) {
        if (_instance == null) {
        	System.out.println("null");
            _instance = new ServerRecordDialog(model);
        }
        return _instance;
    }
	
	public static void setInstance(ServerRecordDialog insta){
		_instance = insta;
	}
	
	/**
	 * Private so instances come from getInstance. The components are built here, so the values the
	 * summary grid shows are taken from the model at this moment.
	 */
	private ServerRecordDialog(imMeetingModel model)
	{
		super(model,true,false);

		initComponents();
	}
	
	/**
	 * Only the send-to field is refreshed from the model's current attendees, so anything typed
	 * into it before is replaced. Because initComponents makes the dialog modal, setVisible(true)
	 * blocks the caller until the dialog is hidden.
	 */
	public void showDialog()
	{
		System.out.println("here show ");
		tfSendTo.setText(getAttendeeeNameShow());
		setLocationRelativeTo(null);
		setVisible(true);
	}

	private final static Dimension _dim = new Dimension(370, 180);
	private JPanel _pnlContent = new JPanel();
	
	public Constants constants = new Constants();
	public String zhuibarWebUrl = constants.getSupportZhuibarUrl();
	MeetingInfoPanel pnlMeetingInfo;
	
	public String getMeetingSubject(){
		return tfSubject.getText();
	}
	public String getMeetingSendTo(){
		return tfSendTo.getText();
	}
	/**
	 * Dismissal path used once the meeting is over: it sends with empty content and the subject
	 * exactly as typed, because the default-subject text is not cleared here as it is in the send
	 * button. On success it never returns because it ends the process; when a check fails it shows
	 * an error and returns with this dialog already hidden.
	 */
	public void CancelAction(){
		System.out.println("Server Record hide----Here1 ");
		setVisible(false);
		// Created up front but shown only when a check fails.
		ConfirmDialog overDialog = new ConfirmDialog(getModel());
		overDialog.setModal(true);
		overDialog.setFocusable(true);
		String meetingSubject = tfSubject.getText();
		getModel().getAttendeeModel().setMeetingSubject(meetingSubject);
		
		String sendTo = tfSendTo.getText();
		// Each entry may be a contact name or a raw address; the loop below turns names into
		// addresses.
		String[] emails = getEmailSplit(sendTo);
		// Names are looked up in the contactsName list of the instance getInstance returns now,
		// and the address is taken from contactsEmail at the same index, so the two lists have to
		// stay the same length and order.
		AddAttendeeDialog addAttendeeDlg = AddAttendeeDialog.getInstance(getModel());
		String[] showStr = new String[emails.length];
		for(int i = 0;i < emails.length;i++){
			boolean findFlag = false;
			for(int n = 0;n < addAttendeeDlg.contactsName.size();n++){
				if(emails[i].equals(addAttendeeDlg.contactsName.get(n))){
					showStr[i] = addAttendeeDlg.contactsEmail.get(n);
					System.out.println("ShowStr["+i+"] " + showStr[i]);
					findFlag = true;
					break;
				}
				else{
					continue;
				}
			}
			if(findFlag == false){
				showStr[i] = emails[i];
				System.out.println("ShowStr["+i+"] " + showStr[i]);
			}
		}
		boolean emailRes = checkmail(showStr);
		// This path always stores and sends an empty content string.
		String serviceContent = "";
		
		getModel().getAttendeeModel().setMeetingMainContent(serviceContent);
		String serviceSubject = tfSubject.getText();

			// Only the address check and the count limit guard this path; the 3000-byte content
			// check of the send button is not applied here.
			if(emailRes == true){
				// The limit counts split entries: 100 is accepted, 101 is rejected with the
				// too-many message.
				if(emails.length > 100){
					System.out.println("Email Too Much Error!" + emails.length);
					overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_TOO_MUCH_ERROR_MESSAGE"));
				}else{
					setVisible(false);
					System.out.println(" --------ServiceContent : " + serviceContent);
					String clientStartTime = getStartTime();
					ServiceLink.getInstance(getModel()).serviceLinkAction(clientStartTime, showStr, serviceContent, serviceSubject);
					trackServiceShowDialog();
					System.out.println(" ServerRecordDialog System Exit ----");
					WriteLogFile.writeLog2File(" ServerRecordDialog CancelAction System Exit ----");
					// Terminates the JVM with status 1 after the record has gone to ServiceLink
					// and the closing dialog has run, so no line after this call executes.
					System.exit(1);
				}
			}else{
				System.out.println("Email Length Error!");
				overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_ERROR_MESSAGE"));
			}
	}
	/**
	 * On closing, a finished meeting goes through CancelAction; otherwise the dialog is only
	 * hidden. The flag set after CancelAction is reached only when CancelAction returns, which
	 * happens only when the address check or the count limit fails.
	 */
	class MyWindowListener extends WindowAdapter {
	public void windowClosed(WindowEvent e) {}
	public void windowClosing(WindowEvent e) {
		System.out.println("serverRecord dialog window closing====");
		if(getModel().getAttendeeModel().isMeetingOver()){//meeting has been over
			CancelAction();
			getModel().getAttendeeModel().setServiceRecSentFlag(true);
		}else{
			setVisible(false);
		}
	}
}
	
	public static String serviceTime = "";
	long oneServiceStartCurr, oneServiceEndCurr;
	String oneServiceStart = "", oneServiceEnd = "";
	public static String oneServiceStartTimeToRec = "";
    private JTextArea _tpInput;
    /**
     * Standalone entry that builds a fresh imMeetingModel and shows the dialog against it.
     */
    public static void main(String[] args) {
		imMeetingModel model = new imMeetingModel();
		getInstance(model).showDialog();
	}
    private JTextArea tfSendTo;
    private JTextField tfSendFrom;
    private JTextField tfSubject;
	/**
	 * Fills the localized format string through a Formatter writing into a StringBuilder; the
	 * format's first and second arguments are the subject and the meeting number.
	 */
	private String setAppellationMessage(String meetingSubject, String meetingNum){
		String dialogStr = "";
		StringBuilder sbdr = new StringBuilder();
		Formatter format = new Formatter(sbdr);
		format.format(getModel().getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_FINISH_ONE_CLIENT"), meetingSubject,meetingNum);
		dialogStr = sbdr.toString();
		System.out.println("Dialog Str --------- " + dialogStr);
		return dialogStr;
	}
	/**
	 * Field initializers, including timeLabel declared further down, have already run when the
	 * constructor calls this, so every field used here is set. The panels are added in their
	 * top-to-bottom order in the dialog.
	 */
	private void initComponents() {

		// Modal, so showDialog blocks its caller until the dialog is hidden; always-on-top keeps
		// it above other windows.
		setModal(true);
		setResizable(false);
		setAlwaysOnTop(true);
		// Sends the title-bar close through the same meeting-over check as the second action
		// button.
		addWindowListener(new MyWindowListener());
		// Font Creation
		
		GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
		GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
		// Common Icons
		setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
		setTitle(getProperty("IDS_DASHBOARD_SERVER_RECORD_DIALOG_TITLE"));

		setContentGradientColor(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue1),
				GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue2));

		_pnlContent.setOpaque(false);
		_pnlContent.setLayout(new BoxLayout(_pnlContent, BoxLayout.Y_AXIS));
		new BoxUtility(_pnlContent, BoxUtility.BoxAxis.Y);

		_pnlContent.add(createTitleGridPanel());
		_pnlContent.add(Box.createVerticalStrut(20));
		_pnlContent.add(createGridPanel());
		_pnlContent.add(Box.createVerticalStrut(5));
		_pnlContent.add(createContentGridPanel());
		_pnlContent.add(Box.createVerticalStrut(20));
		// Handlers are attached by position: index 0 gets the send logic and index 1 the dismiss
		// logic, so a change to the button order of this style swaps their behavior.
		JPanel pnlButton = createButtons(FormalDialog2.ButtonStyle.SendRecOrNot, 4);
		
		// action creating
		ArrayList<DarkButton> alButton = getActionButtons();
		// Send path: clear the default subject, resolve names to addresses, clean and size-check
		// the content, then check the addresses and their count before sending. A failed check
		// shows a ConfirmDialog message and leaves this dialog open for correction; success ends
		// the process.
		alButton.get(0).addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				ConfirmDialog overDialog = new ConfirmDialog(getModel());
				overDialog.setModal(true);
				overDialog.setFocusable(true);
				String meetingSubject = tfSubject.getText();
				// An untouched default subject is stored and sent as empty rather than as the hint
				// text.
				if(meetingSubject.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_DEFAULT_SUBJECT")))
					meetingSubject = "";
				getModel().getAttendeeModel().setMeetingSubject(meetingSubject);
				
				String sendTo = tfSendTo.getText();
				String[] emails = getEmailSplit(sendTo);
				AddAttendeeDialog addAttendeeDlg = AddAttendeeDialog.getInstance(getModel());
				String[] showStr = new String[emails.length];
				for(int i = 0;i < emails.length;i++){
					boolean findFlag = false;
					// Every contact name is written to the log on each pass, so log lines grow
					// with entries times contacts scanned before a match.
					for(int n = 0;n < addAttendeeDlg.contactsName.size();n++){
						WriteLogFile.writeLog2File("addAttendeeDlg.contactsName[" + n + "] : " + addAttendeeDlg.contactsName.get(n));
						if(emails[i].equals(addAttendeeDlg.contactsName.get(n))){
							showStr[i] = addAttendeeDlg.contactsEmail.get(n);
							findFlag = true;
							WriteLogFile.writeLog2File("ShowStr["+i+"] " + showStr[i] + " --- " + findFlag);
							System.out.println("ShowStr["+i+"] " + showStr[i] + " --- " + findFlag);
							break;
						}
						else{
							continue;
						}
					}
					if(findFlag == false){
						showStr[i] = emails[i];
						WriteLogFile.writeLog2File("ShowStr["+i+"] " + showStr[i] + " --- " + findFlag);
						System.out.println("ShowStr["+i+"] " + showStr[i]+ " --- " + findFlag);
					}
				}
				boolean emailRes = checkmail(showStr);
				String serviceContent = _tpInput.getText();
				// Tabs and line breaks are removed before the hint comparison and the length
				// check, so the byte count is taken on the cleaned text.
				serviceContent = huanHang(serviceContent);
				// Unchanged hint text in the content area is sent as empty content.
				if(serviceContent.equals(getProperty("IDS_CHOOSE_SERVER_RECORD_SEND_CONTENT_DEFAULT")))
					serviceContent = "";
				getModel().getAttendeeModel().setMeetingMainContent(serviceContent);
				// The checks are nested as content length, then address format, then count, so
				// only the first failing one is reported.
				boolean lenResult = contentLength(serviceContent);
				String serviceSubject = tfSubject.getText();
				if(lenResult == true){
					if(emailRes == true){
						// Same 100-entry ceiling as the dismissal path.
						if(emails.length > 100){
							System.out.println("Email Too Much Error!" + emails.length);
							overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_TOO_MUCH_ERROR_MESSAGE"));
						}else{
							setVisible(false);
							System.out.println(" --------ServiceContent : " + serviceContent);
							String clientStartTime = getStartTime();
							ServiceLink.getInstance(getModel()).serviceLinkAction(clientStartTime, showStr, serviceContent, serviceSubject);
							trackServiceShowDialog();
							// While the meeting is still running, the record is marked sent,
							// MyMain.initialFlag is set to 1 and the meeting-end dialog is shown
							// before exit; once it is over, the process exits straight after the
							// closing dialog.
							if(getModel().getAttendeeModel().isMeetingOver() == false){
								getModel().getAttendeeModel().setServiceRecSentFlag(true);
								MyMain.initialFlag = 1;
									MeetingEndDialog dlgEndDialog = MeetingEndDialog.getInstance(getModel());
								    dlgEndDialog.setTitleHeight(28);
								    dlgEndDialog.showDialog();
								    dlgEndDialog.dispose();
							}
							WriteLogFile.writeLog2File(" ServerRecordDialog ConfirmAction System Exit ----");
							System.out.println(" ServerRecordDialog System Exit ----");
							// Every successful send ends the process with status 1, whether or not
							// the meeting was over.
							System.exit(1);
						}
					}else{
						System.out.println("Email Length Error!");
						overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"), getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_ERROR_MESSAGE"));
					}
				}else{
					System.out.println("Content Length Error!");
					overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_CONTENT_ERROR_TITLE"), getProperty("IDS_MESSAGEBOX_ATTENDEE_CONTENT_LENGTH_ERROR_MESSAGE"));
				}
			}
		});
		// Mirrors the title-bar close: after the meeting CancelAction sends with empty content,
		// before it the dialog is only hidden and can be shown again by showDialog.
		alButton.get(1).addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if(getModel().getAttendeeModel().isMeetingOver()){//meeting has been over
					CancelAction();
					getModel().getAttendeeModel().setServiceRecSentFlag(true);
				}else{
					setVisible(false);	
				}
			}
		});

		_pnlContent.add(pnlButton);
		setContentPane(_pnlContent);
		setContentBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		// pack sizes the dialog to its content first; the width is then raised to at least 460
		// pixels while the packed height is kept.
		pack();
		if(getWidth() < 460)
		setSize(460, getHeight());
	}
	/**
	 * Shows the one-meeting-end dialog only while the static
	 * ClientFromMessageDialog.trackServiceShow is 0, then sets it to 1 so later calls skip it.
	 * Hiding the main frame and removing the tray icon happen on every call.
	 */
	public void trackServiceShowDialog(){
		AttendeeModel mdl = getModel().getAttendeeModel();
		System.out.println("Come Here Now#########################");
		if(ClientFromMessageDialog.trackServiceShow == 0){
			System.out.println("Track Service recorder.....");
			new OneMeetingEndDialog(getModel(), "", "", mdl.getMeetingSubject(), mdl.getMeetingMainContent()).showDialog();
			ClientFromMessageDialog.trackServiceShow = 1;
		}
		imMeetingFrame.getInstance().setVisible(false);			// Main frame disappeared
		SystemTray.getSystemTray().remove(imMeetingTrayIcon.getInstance(getModel()));
	
	}

	/**
	 * Returns true only if every entry matches, stopping at the first miss. An empty array returns
	 * true because res starts true and the loop never runs; a null element throws
	 * NullPointerException from matcher.
	 */
	public static boolean checkmail(String[] emails){
		boolean res = true;
		for(int i = 0;i < emails.length;i++){
			System.out.println("Emails Matcher : " + emails[i]);
			WriteLogFile.writeLog2File("Emails Matcher : " + emails[i]);
			String regex = "^[a-z0-9A-Z]([-|\\.|_]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(emails[i]);
			res = m.find();
			if(res == false)
				break;
			else
				continue;
		}
		WriteLogFile.writeLog2File("Emails Matcher Result : " + res);
		return res;
	}
	/**
	 * True when the content is at most 3000 bytes in the platform default charset, so the limit in
	 * characters depends on the text: under UTF-8, 1000 three-byte characters give 3000 and pass,
	 * while 1001 give 3003 and fail. A null content throws.
	 */
	public boolean contentLength(String content)
	{
		boolean result = false;
		int len = content.getBytes().length;
		
		if (len <= 3000)
		{
			result = true;
		}
		return result;
	}
	/**
	 * Single-row title: the label sits at the left because the horizontal glue added after it
	 * takes the spare width.
	 */
	private JPanel createTitleGridPanel( )
	{
		Font font18b = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 18, false, false);
		JPanel pnlTitle = new JPanel();
		pnlTitle.setLayout(new BoxLayout(pnlTitle, BoxLayout.X_AXIS));
		pnlTitle.setOpaque(false);
		JLabel lblTitle = new JLabel(getProperty("IDS_CHOOSE_SERVER_RECORD_TITLE"));
		lblTitle.setOpaque(false);
		lblTitle.setFont(font18b);
		lblTitle.setForeground(new Color(204, 255, 0));
		pnlTitle.add(lblTitle);
		pnlTitle.add(Box.createHorizontalGlue());
		
		return pnlTitle;
		}
		
	static final Cursor CURSOR_HAND = new Cursor(Cursor.HAND_CURSOR);
    private JLabel lblMeetingNoValue;
    private JLabel lblMeetingHostValue;
    private JLabel lblMeetingAttendeeValue;
    private JLabel lblStartTimeValue;
    private JLabel lblEndTimeValue;

	/**
	 * Builds, top to bottom, the read-only sender row, the recipients row, the add-contacts link
	 * and the content row. It assigns tfSendFrom, tfSendTo and _tpInput, which the send and
	 * dismiss handlers read.
	 */
	private JPanel createContentGridPanel(){
	Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
	JPanel pnlcontent = new JPanel();
	pnlcontent.setLayout(new BoxLayout(pnlcontent,BoxLayout.Y_AXIS));
	pnlcontent.setOpaque(false);
	
	JLabel lblSendFrom = new JLabel(getProperty("IDS_CHOOSE_SERVER_RECORD_SENDFROM"));
	lblSendFrom.setOpaque(false);
	lblSendFrom.setFont(font12);
	lblSendFrom.setForeground(Color.WHITE);
	lblSendFrom.setVerticalAlignment(SwingConstants.TOP);
	lblSendFrom.setBorder(BorderFactory.createEmptyBorder(2, 7, 2, 15));
	JPanel pnlSendFrom = new JPanel();
	pnlSendFrom.setOpaque(false);
	
	pnlSendFrom.setLayout(new BoxLayout(pnlSendFrom,  BoxLayout.X_AXIS));
	pnlSendFrom.add(lblSendFrom);
	pnlcontent.add(pnlSendFrom);
	pnlcontent.add(Box.createVerticalStrut(10));
	tfSendFrom = new JTextField();
	tfSendFrom.setFont(font12);
	tfSendFrom.setForeground(Color.WHITE);
	tfSendFrom.setOpaque(false);
	tfSendFrom.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	// The sender is the host's address, shown read-only; neither send path passes it to
	// ServiceLink.
	tfSendFrom.setEditable(false);
	tfSendFrom.setText(getSupporterAdminEmail());
	pnlSendFrom.add(tfSendFrom);
	//----------------------------------------------------------------
	JLabel lblSendTo = new JLabel(getProperty("IDS_CHOOSE_SERVER_RECORD_SENDTO"));
	lblSendTo.setOpaque(false);
	lblSendTo.setFont(font12);
	lblSendTo.setForeground(Color.WHITE);
	lblSendTo.setVerticalAlignment(SwingConstants.TOP);
	lblSendTo.setBorder(BorderFactory.createEmptyBorder(2, 7, 2, 15));
	JPanel pnlSendTo = new JPanel();
	pnlSendTo.setOpaque(false);
	
	pnlSendTo.setLayout(new BoxLayout(pnlSendTo,BoxLayout.X_AXIS));
	pnlSendTo.add(lblSendTo);
	pnlcontent.add(pnlSendTo);
	pnlcontent.add(Box.createVerticalStrut(5));
	// Line wrap lets a long ';'-separated list grow downward; the starting text is the non-host
	// attendee names, which showDialog sets again.
	tfSendTo = new JTextArea();
	tfSendTo.setSize(355,22);
	tfSendTo.setFont(font12);
	tfSendTo.setLineWrap(true);
	tfSendTo.setText(getAttendeeeNameShow());
	pnlSendTo.add(tfSendTo);
	
	//-----------------------------------------------------------------
	final JPanel addAttendeePnl = new JPanel();
	addAttendeePnl.setOpaque(false);
	addAttendeePnl.setLayout(new BorderLayout());
	final JLabel addAttendeeLabel = new JLabel();
	addAttendeeLabel.setForeground(new Color(204, 255, 0));
	addAttendeeLabel.setText("<html><body><p><u>"+getProperty("IDS_DASHBOARD_SERVER_RECORD_ADD_SOMEONE") + "</u></p><body></html>");
	addAttendeeLabel.setCursor(CURSOR_HAND);
	// Opens the contact picker and, after its showDialog returns, reads getShowStr and appends
	// that text to the recipients.
	addAttendeeLabel.addMouseListener(new MouseAdapter(){
		@Override
		public void mouseClicked(MouseEvent evt) {
			AddAttendeeDialog.getInstance(getModel()).showDialog();
			System.out.println("Add Attendee Lable Here======");
			String selectedContactsEmail= AddAttendeeDialog.getInstance(getModel()).getShowStr();
			System.out.println("Add Attendee Lable Here======" + selectedContactsEmail);
			String sendtoStr = tfSendTo.getText().trim();
			if (!sendtoStr.equals("") && !selectedContactsEmail.equals("")) {
				sendtoStr = sendtoStr + ";";
			}
			sendtoStr = sendtoStr + selectedContactsEmail;
			System.out.println("serverRecord sendTo emails : == "+ sendtoStr);
			tfSendTo.setText(sendtoStr);
			
			// Drops the picker instance so the next getInstance builds a new one; the name lookup
			// in the send paths reads the contact lists of whichever instance exists at send time.
			AddAttendeeDialog.setInstance(null);
		}
	});
	addAttendeePnl.add(addAttendeeLabel, BorderLayout.EAST);
	pnlcontent.add(addAttendeePnl);
	pnlcontent.add(Box.createVerticalStrut(5));
	//-----------------------------------------------------------------
	JLabel lblContent = new JLabel(getProperty("IDS_CHOOSE_SERVER_RECORD_SEND_CONTENT"));
	lblContent.setOpaque(false);
	lblContent.setFont(font12);
	lblContent.setForeground(Color.WHITE);
	lblContent.setVerticalAlignment(SwingConstants.TOP);
	lblContent.setBorder(BorderFactory.createEmptyBorder(2, 7, 2, 15));
	
	JPanel pnlContentLeft = new JPanel();
	pnlContentLeft.setOpaque(false);
	pnlContentLeft.setLayout(new BorderLayout());
	pnlContentLeft.add(lblContent,BorderLayout.NORTH);
	JPanel pnlSendContent = new JPanel();
	pnlSendContent.setOpaque(false);
	pnlSendContent.setLayout(new BoxLayout(pnlSendContent, BoxLayout.X_AXIS));
	pnlSendContent.add(pnlContentLeft);
	_tpInput = new JTextArea();
	_tpInput.setSize(355,88);
	_tpInput.setRows(10);
	_tpInput.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	_tpInput.setForeground(Color.black);
	_tpInput.setFont(font12);
	_tpInput.setBorder(BorderFactory.createLoweredBevelBorder());
	_tpInput.setText(getProperty("IDS_CHOOSE_SERVER_RECORD_SEND_CONTENT_DEFAULT"));
	_tpInput.setLineWrap(true);					// set line wrap
	_tpInput.setAutoscrolls(true);
	// clear the default hint text on first click
	_tpInput.addMouseListener(new MouseAdapter(){
		@Override
		public void mouseClicked(MouseEvent e){
			// Only an exact match with the hint is cleared, so once the text has been edited a
			// click leaves it alone.
			if(_tpInput.getText().equals(getProperty("IDS_CHOOSE_SERVER_RECORD_SEND_CONTENT_DEFAULT"))){
				_tpInput.setText("");
			}
		}
	});
	
	// Horizontal scrolling is turned off because line wrap already fits text to the width; the
	// scroll pane supplies vertical scrolling for long content.
	JScrollPane inputScroll=new JScrollPane(_tpInput);
	inputScroll.setOpaque(false);
	inputScroll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	inputScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	JPanel TopRightTA = new JPanel();
	TopRightTA.setOpaque(false);
	TopRightTA.setLayout(new BoxLayout(TopRightTA, BoxLayout.X_AXIS));
	TopRightTA.add(inputScroll);
	pnlcontent.add(pnlSendContent);
	
	pnlSendContent.add(TopRightTA);
	
	return pnlcontent;
}
	/**
	 * Removes every tab, CR and LF. For example "a\nb\tc" becomes "abc", while ordinary spaces
	 * between words stay.
	 */
	public String huanHang(String strMsg){  
		    Pattern p = Pattern.compile("\t|\r|\n");  
		    System.out.println("before:"+strMsg);
		    Matcher m = p.matcher(strMsg);  
		    String after = m.replaceAll("");  
		    System.out.println("after:"+after);
		    return after;  
	}  
	/**
	 * Builds the summary grid: subject label and field, meeting-number label and value, start
	 * label and value, end label and the live duration label.
	 */
	private JPanel createGridPanel()
	{
		Font font13 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
		JPanel pnlGrid = new JPanel();
		SpringLayout layout = new SpringLayout();
		pnlGrid.setLayout(layout);
		pnlGrid.setBackground(new Color(127, 127, 127));
		pnlGrid.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		pnlGrid.setOpaque(true);
		
		
		// Subject
		JPanel pnlSubject = new JPanel();
		pnlSubject.setOpaque(false);
		pnlSubject.setLayout(new BorderLayout());
		JLabel lblSubject = new JLabel(getProperty("IDS_CHOOSE_SERVER_RECORD_SUBJECT_LABLE"));
		lblSubject.setFont(font13);
		lblSubject.setForeground(Color.white);
		lblSubject.setOpaque(true);
		
		lblSubject.setBackground(Color.BLACK);
		lblSubject.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		// The BorderLayout.WEST constraint is handed to a SpringLayout panel, which does not use
		// it; the grid position comes from add order alone.
		pnlGrid.add( lblSubject, BorderLayout.WEST);
		
		tfSubject = new JTextField();
		tfSubject.setFont(font13);
		tfSubject.setText(getProperty("IDS_DASHBOARD_MEETINGINFO_DEFAULT_SUBJECT"));
		tfSubject.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		tfSubject.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e){
				if(tfSubject.getText().equals(getProperty("IDS_DASHBOARD_MEETINGINFO_DEFAULT_SUBJECT"))){
					tfSubject.setText("");
				}
			}
		});
		pnlSubject.add(tfSubject, BorderLayout.CENTER);
		
		pnlGrid.add(pnlSubject);
		// Meeting Number
		JLabel lblMeetingNo = new JLabel(getProperty("IDS_CHOOSE_SERVER_RECORD_NUM"));
		lblMeetingNo.setOpaque(true);
		lblMeetingNo.setFont(font13);
		lblMeetingNo.setForeground(new Color(64, 224, 38));
		
		lblMeetingNo.setBackground(Color.BLACK);
		lblMeetingNo.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		final JPanel pnlMeetingNo = new JPanel();
		pnlMeetingNo.setBackground(Color.BLACK);
		pnlMeetingNo.setOpaque(true);
		pnlMeetingNo.setLayout(new BoxLayout(pnlMeetingNo,  BoxLayout.X_AXIS));
		pnlMeetingNo.add(lblMeetingNo);
		pnlGrid.add(pnlMeetingNo);
		
		//----------------------------------------
		lblMeetingNoValue = new JLabel();
		lblMeetingNoValue.setText(getServiceNo());
		lblMeetingNoValue.setOpaque(true);
		lblMeetingNoValue.setFont(font13);
		lblMeetingNoValue.setForeground(new Color(64, 224, 38));
		lblMeetingNoValue.setBackground(Color.BLACK);
		lblMeetingNoValue.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		final JPanel pnlMeetingNoValue = new JPanel(new BorderLayout());
		pnlMeetingNoValue.setOpaque(false);
		pnlMeetingNoValue.add(lblMeetingNoValue);
		pnlGrid.add(pnlMeetingNoValue);
		//-----------------------------------------
		

		// StartTime
		lblMeetingNo = new JLabel(getProperty("IDS_DASHBOARD_SERVER_RECORD_START"));
		lblMeetingNo.setOpaque(true);
		lblMeetingNo.setFont(font13);
		lblMeetingNo.setForeground(Color.white);
		lblMeetingNo.setBackground(Color.BLACK);
		lblMeetingNo.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		pnlGrid.add(lblMeetingNo);
		// The start time is read once here; getStartTime later returns this label's text, and that
		// text is what ServiceLink receives as the client start time.
		lblStartTimeValue = new JLabel(getTime());
		lblStartTimeValue.setOpaque(true);
		lblStartTimeValue.setFont(font13);
		lblStartTimeValue.setForeground(Color.white);
		lblStartTimeValue.setBackground(Color.BLACK);
		lblStartTimeValue.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		pnlGrid.add(lblStartTimeValue);
		// EndTime
		JLabel lblEndTime = new JLabel(getProperty("IDS_DASHBOARD_SERVER_RECORD_END"));
		lblEndTime.setOpaque(true);
		lblEndTime.setFont(font13);
		lblEndTime.setForeground(Color.WHITE);
		lblEndTime.setBackground(Color.BLACK);
		lblEndTime.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		pnlGrid.add(lblEndTime);
		
		// The end-time slot holds the shared TimeLabel, so it shows whatever its TimeModel reports
		// instead of a fixed value.
		lblEndTimeValue = timeLabel;
		lblEndTimeValue.setOpaque(true);
		lblEndTimeValue.setFont(font13);
		lblEndTimeValue.setForeground(Color.WHITE);
		lblEndTimeValue.setBackground(Color.BLACK);
		lblEndTimeValue.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		pnlGrid.add(lblEndTimeValue);
		
		
		// lay the components out in 4 rows
		int iRow = 4;
		// Eight components were added, so 8 / 4 gives 2 columns and each row is a label with its
		// value. The column count uses integer division, so components must be added in pairs to
		// keep that shape.
		SpringUtilities.makeCompactGrid(pnlGrid,
		iRow, (pnlGrid.getComponentCount()/ iRow), 1, 1, 1, 1);
		
		return pnlGrid;
		}
	/**
	 * Returns the live duration label's current text.
	 */
	public String getMeetingDeraction(){
	return lblEndTimeValue.getText();
	}
	/**
	 * Reads through the static imMeetingModel.getInstance(), not getModel(), so the sender comes
	 * from that shared model even when this dialog was built with another one, as main does.
	 */
	private String getSupporterAdminEmail(){
		String host = imMeetingModel.getInstance().getAttendeeModel().getHost().getMail();
		return host; 
	}
	/**
	 * Joins ChooseAttendeeDialog2.selectedNodeEmails with ';' and drops the trailing one: [a, b]
	 * becomes a;b; and then a;b, while an empty list gives an empty string.
	 */
	private String getAttendeeeEmail(){
		String attMail = "";
		String seprator = ";";
		for(int i = 0;i < ChooseAttendeeDialog2.selectedNodeEmails.size();i++){
			attMail += ChooseAttendeeDialog2.selectedNodeEmails.get(i) + seprator;
		}
		if(!attMail.isEmpty())
			attMail = attMail.substring(0, attMail.length()-1);
		System.out.println("Attendee email :" + attMail);
		return attMail;
	}
	/**
	 * Same joining rule over the existing attendees, skipping the host: a host plus Guest1 and
	 * Guest2 gives Guest1;Guest2. This is the recipients text that the send paths split back into
	 * names.
	 */
	private String getAttendeeeNameShow(){
		String attName = "";
		String seprator = ";";
		for(Attendee attendee:getModel().getAttendeeModel().getAttendeeExisting()){
			if(!attendee.isHost()){
				attName += attendee.getAttendeeName() + seprator;
			}
		}
		// drop the trailing separator
		if(!attName.isEmpty())
			attName = attName.substring(0, attName.length()-1);
		System.out.println("Attendee Name :" + attName);
		return attName;
	}
	/**
	 * A null and an empty meeting number are treated alike and replaced by the localized waiting
	 * text.
	 */
	private String getServiceNo(){
		if(getModel().getAttendeeModel().getMeetingNumber() != null && !"".equals(getModel().getAttendeeModel().getMeetingNumber())){
			System.out.println("Init MeetingNo : " + getModel().getAttendeeModel().getMeetingNumber());
			return getModel().getAttendeeModel().getMeetingNumber();
		}
		else{
			String waitForLink = getModel().getProperty("IDS_VNCPANEL_SUPPORTER_STATUS_WAIT_CLIENT_IN");
			System.out.println("Init MeetingNo here : " + waitForLink);
			return waitForLink;
		}
	}
	
    /**
     * Built during field initialization, before _mdlTime is assigned, so it starts with a null
     * model; setTimeModel is the way to attach one. createGridPanel reuses this label as
     * lblEndTimeValue.
     */
    private TimeLabel timeLabel = new TimeLabel(getTimeModel(), false);

    private TimeModel _mdlTime = null;

    /**
     * Stores the model and passes it on to the label, so getTimeModel and the label stay in step.
     */
    public void setTimeModel(TimeModel mdlTime) {
        _mdlTime = mdlTime;
        timeLabel.setModel(getTimeModel());
    }

    public TimeModel getTimeModel() {
        return _mdlTime;
    }

	public String getStartTime(){
		return lblStartTimeValue.getText();
	}
	/**
	 * Appends the localized minute suffix to the model's time value; the local serviceTime hides
	 * the static field of the same name and leaves it unchanged.
	 */
	private String getEndTime(){
		String timeValue = getModel().getTimeModel().getValue();
		String serviceTime = timeValue+getProperty("IDS_DASHBOARD_MEETINGDETAIL_MIN");
		return serviceTime;
	}

	/**
	 * Returns an empty string when the model has no TimeModel, even if a start time is stored, and
	 * also for a null or empty start time; otherwise the stored start time as is.
	 */
	private String getTime(){
		
		if(getModel().getTimeModel() == null)
			return "";

		String startTime = getModel().getAttendeeModel().getServiceStartTime();		
		
		if (startTime != null && !"".equals(startTime)) {
            return startTime;
        } else {
            return "";
        }
	}

	/**
	 * Unlike the ';' joins above, this uses '; ' and reads getAttendee() instead of
	 * getAttendeeExisting(). The separator is added only before the second and later names, so no
	 * trimming is needed.
	 */
	private String getAttendeeNames(){
		AttendeeModel mdlAttendee = getModel().getAttendeeModel();
		StringBuffer attname = new StringBuffer();
		String _attname = null;
		for (int i = 0; i < mdlAttendee.getAttendee().size(); i++) {
			Attendee obj = (Attendee) mdlAttendee.getAttendee().get(i);
			if (!obj.isHost()) {
				if (!attname.toString().isEmpty())
					attname.append("; ");
				attname.append(obj.getAttendeeName());
			}
		}
		_attname = attname.toString();
		
		return _attname;
	}
	/**
	 * Both branches return getHostNameDec(); the non-host branch first prints the host's id.
	 */
	private String getHostName(){
		if(getModel().getAttendeeModel().getSelfInfo().isHost()){
			return getModel().getAttendeeModel().getHostNameDec();
		}else {
			Attendee host = getModel().getAttendeeModel().getHost();
			System.out.println("1:"+ host.getAttendeeId());
			return getModel().getAttendeeModel().getHostNameDec();
		}
	}
	/**
	 * Left empty, so notifications from an Observable change nothing in this dialog.
	 */
	@Override
	public void update(Observable o, Object arg) {
	}
}
