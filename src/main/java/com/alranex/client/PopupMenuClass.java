/*
 * Builds a right-click menu for one contact row and routes each item to a meeting launch, a
 * browser launch or a contact dialog. The menu holds the contact's row, name, email, state and web
 * id. getInstance(...) creates a fresh menu and records it in two static fields. item1 is static
 * and shared by every menu, so each new menu detaches the previous one from it and attaches
 * itself. actionPerformed first reselects the stored row in zbAssistancePanel, then chooses a
 * branch by comparing the action command with the localized item strings.
 */
package com.alranex.client;

import com.alranex.Constants;
import com.alranex.SignIn;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.dialog.AddContactByEmailDialog;
import com.alranex.imMeeting.ui.dialog.AppointmentEventDialog;
import com.alranex.imMeeting.ui.dialog.AssignTaskDialog;
import com.alranex.imMeeting.ui.dialog.BlockContactDialog;
import com.alranex.imMeeting.ui.dialog.OpenNewMeetingDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

@SuppressWarnings("serial")
public class PopupMenuClass extends JPopupMenu implements ActionListener{
	
	/**
	 * Contact data captured once at construction and read only when an item fires in
	 * actionPerformed.
	 */
	private String contactSelectedName = "";
	private String contactSelectedEmail= "";
	private String contactSelectedState = "";
	private String contactSelectedWebId = "";
	private Boolean isSelected;
	private int selectedRow = 0;
	
	/**
	 * Shared model singleton that supplies every localized label and the font name.
	 */
	private static imMeetingModel model = imMeetingModel.getInstance();
	
	private static ImageIcon item1Icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SPEAK_TO_SOME_ONE);
	private static ImageIcon item2Icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.DateAndEvent);
	private static ImageIcon item3Icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.Assignment);
	private static ImageIcon item4Icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.CHOOSE_ATTENDEE_TREE_ZHUIBAR_CONTACTS);
	private static ImageIcon item5Icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.ADD_CONTACT_ICON);
	private static ImageIcon item6Icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.BLOCK_SOMEONE_ICON);
	private static ImageIcon item6Icon_UnBlock = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.UNBLOCK_SOMEONE_ICON);
	private static ImageIcon item7Icon = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.STOP_THIS_SERVICE);

	
	/**
	 * Each label doubles as its item's action command, because addMenuItem sets command = text. If
	 * two properties resolve to the same text, the earlier branch in actionPerformed wins.
	 */
	private static String item1Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM1");
	private static String item2Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM2");
	private static String item3Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM3");
	private static String item4Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM4");
	private static String item5Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM5");
	private static String item6Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM6");
	private static String item6_unblock_Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM6_RELEASE");
	private static String item7Str = model.getProperty("IDS_RIGHT_CLICK_POPUP_MENU_ITEM7");
	
	/**
	 * A single static item is reused by all menus. Swing gives a component one parent, so adding
	 * it in a newer constructor moves it out of the older menu.
	 */
	public static JMenuItem item1 = addMenuItem(item1Str, item1Icon);
	private JMenuItem item2 = addMenuItem(item2Str, item2Icon);
	private JMenuItem item3 = addMenuItem(item3Str, item3Icon);
	private JMenuItem item4 = addMenuItem(item4Str, item4Icon);
	private JMenuItem item5 = addMenuItem(item5Str, item5Icon);
	private JMenuItem item6 = addMenuItem(item6Str, item6Icon);
	private JMenuItem item6_unblock = addMenuItem(item6_unblock_Str, item6Icon_UnBlock);
	private JMenuItem item7 = addMenuItem(item7Str, item7Icon);
	
	/**
	 * Private, so menus are built through getInstance(...), which also keeps instanceOld current
	 * for the next construction.
	 */
	private PopupMenuClass(int selected, Boolean selectedBoolean, String name, String email, String state, String webID) {
		
		selectedRow = selected;
		isSelected = selectedBoolean;
		contactSelectedName = name;
		contactSelectedEmail = email;
		contactSelectedState = state;
		contactSelectedWebId = webID;
		
		Font font13 = GuiSetup.createFont(model.getProperty("IDS_MAINFRAME_FONT"), 13);
		this.setFont(font13);
		this.setBackground(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.DefaultBackground));
		this.setForeground(Color.white);
		
		// Only the width depends on the language prefix: 220 for "en…", 190 otherwise. The height
		// stays 245.
		if (SignIn.user.getLocalLanguage().startsWith("en"))
			setPopupSize(220, 245);
		else
			setPopupSize(190, 245);

		// item1 is shared by all the menus: only the newest one listens to it
		PopupMenuClass.item1.removeActionListener(instanceOld);
		PopupMenuClass.item1.addActionListener(this);
		this.item2.addActionListener(this);
		this.item3.addActionListener(this);
		this.item4.addActionListener(this);
		this.item5.addActionListener(this);
		
		this.item6.addActionListener(this);
		this.item6_unblock.addActionListener(this);
		this.item7.addActionListener(this);
		
		// The order of these add calls is the order shown in the menu. Either item6 or
		// item6_unblock is added, never both, though both receive this listener.
		this.add(PopupMenuClass.item1);
		this.add(this.item2);
		this.add(this.item3);
		this.add(this.item4);
		this.add(this.item5);
		
		// Item5 is disabled only for states "0" and "1"; any other value, including "", leaves it
		// enabled.
		if("0".equals(contactSelectedState)||"1".equals(contactSelectedState)){
			this.item5.setEnabled(false);
		}
		// a blocked contact (state "3") gets the release item instead of the block item
		if("3".equals(contactSelectedState))
			this.add(this.item6_unblock);
		else 	this.add(this.item6);
		
		this.add(this.item7);
		
		
		}
	
	/**
	 * instance is the current menu. instanceOld mirrors it but is not cleared by setVisibleFalse,
	 * so the next constructor can still detach the old menu from item1.
	 */
	public static PopupMenuClass instance = null;
	public static PopupMenuClass instanceOld = null;
	/**
	 * Each call builds a new menu. It does not hide the previous one, which only loses item1.
	 */
	public static PopupMenuClass getInstance(int selected, Boolean selectedBoolean, String name, String email, String state, String webID){
		instance = new PopupMenuClass(selected, selectedBoolean, name, email, state, webID);
		instanceOld = instance;
		return instance;
	}
	
	/**
	 * Returns null before the first creation and after setVisibleFalse.
	 */
	public static PopupMenuClass getInstance(){
		return instance;
	}
	
	/**
	 * Hides the current menu and drops the reference, so getInstance() yields null and the log
	 * line prints null.
	 */
	public static void setVisibleFalse(boolean enable){
		if(instance != null){
			instance.setVisible(false);
		}
		instance = null;
		System.out.println("SetPopupMenuVisible--false --- "+instance);
	}
	
	/**
	 * The action command is set to the display text, which is what actionPerformed matches on.
	 */
	public static JMenuItem addMenuItem(String text, ImageIcon icon){
		JMenuItem mni = new JMenuItem( text, icon);
		mni.setActionCommand(text);
		Font font13 = GuiSetup.createFont(model.getProperty("IDS_MAINFRAME_FONT"), 13);
		mni.setForeground(Color.white);
		mni.setFont(font13);
		mni.setOpaque(false);
		return mni;
	}
		
	// Checks whether a process with the given name shows up in the system's process list
	public  boolean getProcess(String name) {
		
		boolean flag=false;
		String command="";
		String OS = System.getProperty("os.name");
		System.out.println("GetProcess Existed ? OS Name : "+OS);
		if (OS.equals("Windows Vista" )||OS.equals("Windows 7" ))
			command="cmd /c tasklist";
		else 
			{command="cmd /c qprocess";
			 name=name.toLowerCase();
			 System.out.println("XP process name tolowercase : "+name);}
		System.out.println(command);
		try {
		Process p = Runtime.getRuntime().exec(command);
		try {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		InputStream os = p.getInputStream();
		
		byte[] b = new byte[256];
		int n;
		// Reads the whole standard output before searching, so a match anywhere in the listing
		// counts. The text is decoded with the platform default charset.
		while ((n = os.read(b)) > 0) {
			baos.write(b, 0, n);
		}
		String s = baos.toString();
		

		if ((s.indexOf(name) >= 0)) {
			System.out.println("yes");
			flag=true;
			} else {	
					System.out.println("no");
					flag=false;
					}
		} finally {
			p.getInputStream().close();
			p.getOutputStream().close();
			p.getErrorStream().close();
			p.destroy();
		}
		} catch (IOException ex) {
			}
		return flag;
	}	
	
	/**
	 * Starts at 0, and the first action raises it to 1. No shown code lowers it, so each menu
	 * handles only its first action and ignores later ones.
	 */
	private int clickTime=0;
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String strCmd = e.getActionCommand();
		  
		  // If the event carries the left or right button bit, the panel's selection is cleared
		  // and rebuilt from the stored row before any branch runs.
		  int mods = e.getModifiers();
		  if(clickTime ==0){
		  clickTime++;
		  if( 
			      ( (mods & InputEvent.BUTTON3_MASK) != 0 ) ||( (mods & InputEvent.BUTTON1_MASK) != 0 ) ){
			  	zbAssistancePanel.getInstance().selectNull();
		  	zbAssistancePanel.selectedSuporterName.removeAllElements();
		  	zbAssistancePanel.selectedRowIndex.removeAllElements();
		  	System.out.println("PopupMenu Add Selected Row=====");
		  	zbAssistancePanel.getInstance().selectedRowAction(selectedRow);
			  }	
		  
		if (strCmd.equals(item1Str)){
			System.out.println("Right Click PopupMenu Item1------");
			setVisible(false);
			
			// Proceeds only while the static counter is 0, and bumps it first, so further triggers
			// are skipped while it stays non-zero.
			if(zbAssistancePanel.openmeetingTime == 0){
				zbAssistancePanel.openmeetingTime++;
				// a meeting that this client hosts (Invite is off, as the sign-out reads it) counts too
				boolean isMeetingExisted = getProcess("ZB_Meeting.exe") || !zbAssistancePanel._btnInviteAttendee.isEnabled();
				if(isMeetingExisted){
					 OpenNewMeetingDialog objDialog = new OpenNewMeetingDialog(model);
					 objDialog.showDialog(model.getProperty("IDS_OPEN_NEW_MEETING_DIALOG_TITLE"),model.getProperty("IDS_OPEN_NEW_MEETING_DIALOG_MSG"));
					 objDialog.dispose();
				}
				else zbAssistancePanel.getInstance().sendInviteAndOpenMeeting();
		
				
			}
		}else if (strCmd.equals(item2Str)){
			System.out.println("Right Click PopupMenu Item2------");
			// Items 2 and 3 open their dialogs for the stored email, then clear the panel's
			// selection and supporter names.
			AppointmentEventDialog.getInstance(model, contactSelectedEmail).showDialog();
			zbAssistancePanel.getInstance().selectNull();
		  	zbAssistancePanel.selectedSuporterName.removeAllElements();
		}else if (strCmd.equals(item3Str)){
			System.out.println("Right Click PopupMenu Item3------");
			AssignTaskDialog.getInstance(model, contactSelectedEmail).showDialog();
			zbAssistancePanel.getInstance().selectNull();
		  	zbAssistancePanel.selectedSuporterName.removeAllElements();
		}else if (strCmd.equals(item4Str)){
			System.out.println("Right Click PopupMenu Item4------");
			// Opens the browser page for this contact's web id, then clears the selection.
			visitSomeonefrontDesk(contactSelectedWebId);
			zbAssistancePanel.getInstance().selectNull();
		  	zbAssistancePanel.selectedSuporterName.removeAllElements();
		}else if (strCmd.equals(item5Str)){
			System.out.println("Right Click PopupMenu Item5------");
			// Passes the contact's name into the shared add-contact dialog and calls ConfirmAction
			// on that same instance.
			AddContactByEmailDialog.getInstance(model).setInitParam(contactSelectedName);
			AddContactByEmailDialog.getInstance(model).ConfirmAction();
			zbAssistancePanel.getInstance().selectNull();
		  	zbAssistancePanel.selectedSuporterName.removeAllElements();
		}else if (strCmd.equals(item6Str)){
			System.out.println("Right Click PopupMenu Item6------");
			
			// The second argument selects the dialog's mode: 0 here, 1 for the release item and 2
			// for item7. The name and web id are passed unchanged.
			new BlockContactDialog(model, 0, contactSelectedName, contactSelectedWebId).showDialog();
			zbAssistancePanel.getInstance().selectNull();
		  	zbAssistancePanel.selectedSuporterName.removeAllElements();
		}else if (strCmd.equals(item6_unblock_Str)){
			System.out.println("Right Click PopupMenu Item6-unblock------");
			
			new BlockContactDialog(model, 1, contactSelectedName, contactSelectedWebId).showDialog();
			zbAssistancePanel.getInstance().selectNull();
		  	zbAssistancePanel.selectedSuporterName.removeAllElements();
		}else if (strCmd.equals(item7Str)){
			System.out.println("Right Click PopupMenu Item7------");
			
			new BlockContactDialog(model, 2, contactSelectedName, contactSelectedWebId).showDialog();
			zbAssistancePanel.getInstance().selectNull();
		  	zbAssistancePanel.selectedSuporterName.removeAllElements();
		}
		  }
	}
	
	// Strips the leading zeros from a web id
	public String getWebIdPart (String webId) {
		// Advances past every leading '0', so "00042" gives "42". An empty or all-zero id makes
		// charAt throw StringIndexOutOfBoundsException.
		int notZeroIndex = 0;
		while (webId.charAt(notZeroIndex) == '0') {
			notZeroIndex++;
		}
		String webIdPart = webId.substring(notZeroIndex);
		return webIdPart;
	}
	
	/**
	 * Builds an index.php query from the support base URL. It UTF-8-encodes the signed-in user's
	 * name and password and the trimmed web id, then starts the browser at a fixed path with that
	 * URL.
	 */
	public void visitSomeonefrontDesk(String toWebId) {
		String defaultCmd = "C:\\Program Files\\Internet Explorer\\iexplore";
		String strName = encodeParam(SignIn.user.getName());
		String strPsw = encodeParam(SignIn.user.getPassword());
		String strWebID= encodeParam(getWebIdPart(toWebId));
		Constants constants = new Constants();
		String zhuibarWebURL = constants.getSupportZhuibarUrl(); 
		String zhuibarWebUrl = zhuibarWebURL
								+"index.php?"
								+"aid="+"im"+"&"
								+"AT="+"TOOFFICE"+"&"
								+"UID="+strName+"&"
								+"PW="+strPsw+"&"
								+"TID="+strWebID;
		// The array form passes the whole URL as one argument, so the '&' separators are not split
		// by Runtime's whitespace tokenizer.
		String[] urlLink = { defaultCmd, zhuibarWebUrl };
		try {
			Runtime.getRuntime().exec(urlLink);
		}
		catch (Exception ee) {
			ee.printStackTrace();
		}
		// Logs whether or not exec threw. The PW value is replaced with *** in the printed text.
		System.out.println("OFFICE command executed:["+defaultCmd+" "+zhuibarWebUrl.replace("PW="+strPsw, "PW=***")+"]");
	}
	
	/**
	 * Form-encodes the value, turning spaces into '+'. UTF-8 is a charset every Java platform must
	 * support, so the checked exception is wrapped rather than declared.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

}
