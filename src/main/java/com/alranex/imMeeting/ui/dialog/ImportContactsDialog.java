/*
 * A modal, always-on-top prompt asks whether to import contacts. Pressing OK hides it and calls
 * the static importContacts, and Cancel only hides it. importContacts resets
 * haveBeenMeetingConacts and fills it with any given addresses already listed as contacts in state
 * "0" or "1". It then sends a GC request with the host's Base64-encoded account to the support
 * URL, saves the reply to maillist.dat, and has zbAssistancePanel reload its contacts.
 * importContacts works without an instance of the dialog.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.MyMain;
import com.alranex.client.QuerySpecialChar;
import com.alranex.client.UrlQuery;
import com.alranex.common.Base64Coder;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.UnsupportedEncodingException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ImportContactsDialog extends MessageCommonDialog {
	private DarkButton _btnConfirm;
	private DarkButton _btnCancel;


	private static ImportContactsDialog _instance;

	public File volValFile;
	BufferedWriter out = null;
	int audioDevId = 0;
	
	
	/**
	 * Synchronized lazy singleton; the model is used only when the first instance is built.
	 */
	public static synchronized ImportContactsDialog getInstance(imMeetingModel model) {
		if (_instance == null)
			_instance = new ImportContactsDialog(model);
		
		return _instance;

	}
	
	/**
	 * Packs to the preferred size, then widens to at least 420 px while keeping the packed height,
	 * and centres the dialog on screen.
	 */
	public void showDialog() {
		this.validate();
		this.pack();
		
		if (this.getWidth() < 420) {
			this.setSize(420, this.getHeight());
		}

		setLocationRelativeTo(null);
		setVisible(true);
	}

	private ImportContactsDialog(imMeetingModel model) {
		super(model, true, false);
		initComponents();
	}

	
	public Constants constants = new Constants();
	private void initComponents() {
		setTitle(getProperty("IDS_CONTACTSMENU_IMPORTCONTACTS"));

		GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
		Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
		GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
		Font font13b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13, true, false);
		
		setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());

		setModal(true);
		setResizable(false);
		setAlwaysOnTop(true);
        // The window's close control does nothing, so only the two buttons dismiss the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		JPanel cp = new JPanel();
		cp.setOpaque(false);
		setContentPane(cp);
		cp.setLayout(new BorderLayout());

		// Top Part
		JPanel topPanel = new JPanel() {
			// The gradient is painted first, then the background image, scaled to cover the panel
			// while keeping its aspect ratio. For a 400×200 panel and a 300×100 image, w becomes
			// 600 and h stays 200. super.paint runs last so the children draw on top.
			public void paint(Graphics g) {
				GradientPaint gp = new GradientPaint(0, 0, new Color(89, 89, 89), 0, this.getHeight(), new Color(63, 63, 63));
				((Graphics2D) g).setPaint(gp);
				g.fillRect(0, 0, this.getWidth(), this.getHeight());
				ImageIcon background = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SignIn_BACKGROUND);
				int w = Math.max(this.getWidth(), background.getIconWidth());
				int h = Math.max(this.getHeight(), background.getIconHeight());
				w = Math.max(w, h * background.getIconWidth() / background.getIconHeight());
				h = Math.max(h, w * background.getIconHeight() / background.getIconWidth());

				// The y offset lines the image's bottom edge up with the panel's bottom; the image
				// is also shifted 55 px left.
				g.drawImage(background.getImage(), -55, this.getHeight() - h, w, h, null);
				super.paint(g);
			}
		};
		topPanel.setOpaque(false);
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));

		// Title
		topPanel.setBorder(BorderFactory.createEmptyBorder(20, 60, 60, 60));

		JPanel pnlTitle = new JPanel();
		pnlTitle.setOpaque(false);
		pnlTitle.setLayout(new BoxLayout(pnlTitle, BoxLayout.X_AXIS));

		JLabel titleLabel = new JLabel();
		titleLabel.setOpaque(false);
		titleLabel.setForeground(new Color(204, 255, 0));
		titleLabel.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 18, true, false));
		titleLabel.setText(getProperty("IDS_CONTACTSMENU_IMPORTCONTACTS_DESC"));
		pnlTitle.add(titleLabel);

		pnlTitle.add(Box.createHorizontalGlue());
		topPanel.add(pnlTitle);
		topPanel.add(Box.createVerticalStrut(20));

		// Message
		JPanel mesPanel = new JPanel();
		mesPanel.setOpaque(false);
		mesPanel.setLayout(new BoxLayout(mesPanel, BoxLayout.X_AXIS));
		mesPanel.setFont(font13b);
		JLabel mesLabel = new JLabel();
		mesLabel.setOpaque(false);
		mesLabel.setForeground(new Color(228, 224, 229));
		mesLabel.setFont(font13b);
		mesLabel.setText(getProperty("IDS_CONTACTSMENU_IMPORTCONTACTS_LABELMES"));

		mesPanel.add(mesLabel);
		mesPanel.add(Box.createHorizontalGlue());

		topPanel.add(mesPanel);

		// Button Panel
		JPanel pnlButton = new JPanel();
		pnlButton.setLayout(new BoxLayout(pnlButton, BoxLayout.X_AXIS));
		pnlButton.setOpaque(false);

		pnlButton.add(Box.createHorizontalGlue());

		_btnConfirm = DarkButton.createButton26(null, getProperty("IDS_BUTTON_OK"), font12b, 18, 18, 0);
		_btnCancel = DarkButton.createButton26(null, getProperty("IDS_BUTTON_CANCEL"), font12b, 18, 18, 0);


		_btnConfirm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Passing null skips the already-contact check, so haveBeenMeetingConacts ends up
				// empty after this import.
				setVisible(false);
				importContacts(null);
			}
		});


		_btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CancelAction();
			}
		});

		pnlButton.add(_btnConfirm);
		pnlButton.add(_btnCancel);
		topPanel.add(Box.createVerticalStrut(100));
		topPanel.add(pnlButton);

		cp.add(topPanel, BorderLayout.CENTER);
	}

	/** The given e-mails that were contacts already (state "0" or "1", as the contact menu reads them), joined by ","; "" when none. */
	public static String haveBeenMeetingConacts = "";

	/** Loads the account's contacts anew (GC into maillist.dat) and shows them; notes which e-mails were contacts already. */
	public static void importContacts(String[] emails) {
		// Reset on each call so the result reflects only this call's addresses.
		haveBeenMeetingConacts = "";
		for (int i = 0; emails != null && i < emails.length; i++) {
			int k = zbAssistancePanel.contactsEmail.indexOf(emails[i].trim());
			if (k >= 0 && ("0".equals(zbAssistancePanel.ContactsStates.get(k)) || "1".equals(zbAssistancePanel.ContactsStates.get(k)))) {
				haveBeenMeetingConacts += ("".equals(haveBeenMeetingConacts) ? "" : ",") + emails[i].trim();
			}
		}
		UrlQuery urlQuery = new UrlQuery();
		
		String HostEmail = MyMain.hostName;
		try {
			// UTF-8 is always available in Java, so the catch does not run in practice; if it did,
			// the plain host name would be kept.
			HostEmail = new String(Base64Coder.encode(HostEmail.getBytes("UTF-8")));  // All base64content
		} catch (UnsupportedEncodingException e2) {
		}
		HostEmail = QuerySpecialChar.queryMethod(HostEmail);
		
		String HostPWD = MyMain.psw;
		
		Constants constants = new Constants();
		String zhuibarWebURL = constants.getSupportZhuibarUrl();
		
		String urlGetContact = zhuibarWebURL + "index.php?aid=im&AT=GC&CAT=ALL&ACC="+ HostEmail +"&PW="+ HostPWD;
		// the password is masked in the log output
		String urlForLog = zhuibarWebURL + "index.php?aid=im&AT=GC&CAT=ALL&ACC="+ HostEmail +"&PW=***";
		System.out.println("Update Contacts Here---- "+ urlForLog);  
		System.out.println(urlForLog);
		// reloadContacts runs only after urlContent returns.
		urlQuery.urlContent(urlGetContact, "maillist.dat");
		zbAssistancePanel.getInstance().reloadContacts();
	}

	public void CancelAction() {
		this.setVisible(false);
	}

	/**
	 * Standalone entry point; it calls the constructor directly and so bypasses the shared
	 * instance.
	 */
	public static void main(String[] args) {
		imMeetingModel model = imMeetingModel.getInstance();
		new ImportContactsDialog(model).showDialog();
	}
}
