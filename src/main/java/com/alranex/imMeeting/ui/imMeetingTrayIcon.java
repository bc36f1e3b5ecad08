/*
 * Puts the application in the system tray as a single shared icon with a localized tooltip and a
 * popup menu offering restore and exit. Double-clicking the icon, or choosing restore, brings back
 * the main frame if it exists. Exit runs the same end-of-meeting dialog as the menu bar.
 * setVisible adds the icon to the system tray or removes it.
 */
package com.alranex.imMeeting.ui;

import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.dialog.MeetingEndDialog;

import java.awt.AWTException;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class imMeetingTrayIcon extends TrayIcon {
	/**
	 * The model is stored before initComponents runs, because building the popup reads the tooltip
	 * and item labels from it.
	 */
	private imMeetingTrayIcon(imMeetingModel model) {
		super(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.CHOOSE_ATTENDEE_TREE_ALLCONTACTS).getImage());
		setModel(model);
		initComponents();
	}
	private static imMeetingTrayIcon _instance = null;
	/**
	 * The first call creates the icon with its model, and later calls return that same icon and
	 * ignore their argument. synchronized keeps concurrent first calls from creating two icons.
	 */
	public static synchronized imMeetingTrayIcon getInstance(imMeetingModel model) {
		if (_instance == null) {
			_instance = new imMeetingTrayIcon(model);
		}
		return _instance;
	}

	private void initComponents() {
		setPopupMenu(createPopupMenu());
	}
	
	private PopupMenu createPopupMenu() {
		PopupMenu mnu = new PopupMenu();
		setToolTip(getModel().getProperty("IDS_MENU_POPUP_TIPS"));
		MenuItem mniRestore = new MenuItem(getModel().getProperty("IDS_MENU_POPUP_RESTORE"));
		mniRestore.setActionCommand("IDS_MENU_POPUP_RESTORE");
		mnu.add(mniRestore);
		
		mnu.addSeparator();
		
		MenuItem mniExit = new MenuItem(getModel().getProperty("IDS_MENU_POPUP_EXIT"));
		mniExit.setActionCommand("IDS_MENU_POPUP_EXIT");
		mnu.add(mniExit);
		
		// Registered on the tray icon itself. Only an event with a click count of exactly 2
		// restores the frame.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int clickedCount = e.getClickCount();
				if (clickedCount == 2) {
					if(imMeetingFrame.getInstance()!= null ) imMeetingFrame.getInstance().restore();
				}				
			}
		});
		
		// One listener, added to the popup menu, branches on the action command of each item.
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getActionCommand().equals("IDS_MENU_POPUP_RESTORE")) {
					if(imMeetingFrame.getInstance()!= null ) imMeetingFrame.getInstance().restore();
				} else if (e.getActionCommand().equals("IDS_MENU_POPUP_EXIT")) {
					  MeetingEndDialog dlgEndDialog = MeetingEndDialog.getInstance(getModel());
					    dlgEndDialog.setTitleHeight(28);
					    dlgEndDialog.showDialog();
					    dlgEndDialog.dispose();
				}
			}
		};
		mnu.addActionListener(listener);
		return mnu;
	}
	
	/**
	 * Showing adds the icon to the system tray, and hiding removes it from the tray. An
	 * AWTException raised while adding is printed and swallowed, so the icon stays off the tray.
	 */
	public void setVisible(boolean bVisible) {
		if (bVisible) {
			try {
				SystemTray.getSystemTray().add(this);
			} catch (AWTException ex) {
				ex.printStackTrace();
			}
		} else {
			SystemTray.getSystemTray().remove(this);
		}
	}
	private imMeetingModel _model = null;
	private void setModel(imMeetingModel model) {
		_model = model;
	}
	private imMeetingModel getModel() { return _model; }
}
