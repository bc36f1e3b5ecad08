/*
 * A notification dialog with two buttons that plays a chime and then acts on the message it is
 * showing. The four-argument showDialog stores the message, the sender id and a byte payload. It
 * also starts a SoundEffectThread and schedules a DoTimerTask5 that fires first after 30 seconds
 * and then every 5 seconds. The first button's handler stops the sound and picks one action by
 * matching StrMsg against localized property strings. The actions are starting or co-editing a VNC
 * view, writing a "##" flag and exiting, opening a browser at a URL from UrlQuery, toggling
 * co-edit permission for the first non-host attendee, or re-inviting an attendee. The second
 * button's handler stops the sound, hides the dialog, and handles only the invite-failure and exit
 * messages.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.client.DoTimerTask5;
import com.alranex.client.LoginFlagFileWrite;
import com.alranex.client.SoundEffectThread;
import com.alranex.client.UrlQuery;
import com.alranex.client.WriteLogFile;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.CommandInfoModel;
import com.alranex.imMeeting.model.NetModuleWrapper;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.AssistancePanel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import javax.swing.JPanel;

public class ClientFromMessageDialog extends MessageCommonDialog{
	/**
	 * Set only by the four-argument showDialog and read by both button handlers to choose what to
	 * do.
	 */
	public String StrMsg="";
	public int iSenderId = 0;
	/**
	 * Byte index 1 is handed to AssistancePanel as the VNC target, and for the invite-failure
	 * message the whole array is decoded as an attendee name.
	 */
	public byte[] btArray;
	public static int trackServiceShow = 0;
	/**
	 * Created only by the four-argument showDialog, so the handlers null-check it before calling
	 * stop.
	 */
	public SoundEffectThread soundEffect;

	private String _strReportTitle;
	private String _strReportDesc;
	
	public ClientFromMessageDialog(imMeetingModel model)
	{		
		super(model);
		initComponents();
	}
	 
    /**
     * Uses the notice icon and leaves StrMsg, iSenderId, btArray and soundEffect as they were, so
     * the buttons act on whatever those fields last held.
     */
    public void showDialog(String strTitle, String strMessage) {
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.NOTICE_ICON).getImage(), strTitle, strMessage);
    }
    
    /**
     * The fields are stored before the dialog is shown so the button handlers, which run later,
     * can read them.
     */
    public void showDialog(String strTitle, String strMessage,int oiSenderId,byte[] obtArray) {
    	StrMsg=strMessage;
    	iSenderId=oiSenderId;
    	btArray=obtArray;
    	
    	// 蜂鸣器的
    	soundEffect = new SoundEffectThread("chimes.wav");
		soundEffect.start();
		long delay = 30 * 1000;
	    long frequency = 5 * 1000;
	    
	   
		DoTimerTask5 doTT = new DoTimerTask5(delay,soundEffect,this);
		Timer task = new Timer();
		// java.util.Timer runs the task on its own background thread, not the Swing event thread;
		// the task gets the 30 000 ms delay, the sound thread and this dialog.
		task.schedule(doTT, delay, frequency);
		
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(), strTitle, strMessage);
    }

	private void initComponents(){
			// The first listener below is attached to index 0 of getActionButtons and the second
			// to index 1.
			JPanel buttonPane = createButtons(FormalDialog.ButtonStyle.OkCancel, 4);
			buttonPane.setOpaque(false);
			setFooterPane(buttonPane);

			// Add event handling to the buttons.
			ArrayList<DarkButton> alButton = this.getActionButtons();
			
			alButton.get(0).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {   
					
					// 如果启动程序的时候 弹出Sound不存在  就不执行声音关闭操作
					if (soundEffect != null) {
	        			soundEffect.stop();
	        		}

					// Branches are tested top to bottom and only the first match runs; the two
					// server-finish branches use startsWith, so a message that merely begins with
					// that property text still matches.
					if (StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_CHAT_MSG"))) {
						// Chat requests need no action here.
					}
					else if(StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_SHARE_VNC_MSG"))) {
						setVisible(false);
						// The payload must hold at least two bytes here, or the index throws
						// ArrayIndexOutOfBoundsException.
						AssistancePanel.getInstance().startVncViewer(btArray[1]);
    					System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_START...");
					}
					else if (StrMsg.equals(getProperty("IDS_DASHBOARD_MSN_INVITATION_FAIL_DESCRI"))
							|| StrMsg.equals(getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"))) {
						setVisible(false);
						String writeFlag="##";
						LoginFlagFileWrite loginFlagFileWrite=new LoginFlagFileWrite();
	 					loginFlagFileWrite.writeFlag2File(writeFlag);
	 					System.out.println("ZlientFromMessageDialg Write MeetingNum(##)----To Notify Main page-----"+writeFlag);
	    				WriteLogFile.writeLog2File("Write MeetingNum(##)----To Notify Main page-----"+writeFlag);
	    				// The flag and log writes come before System.exit(1), which ends the JVM,
	    				// so nothing after this line runs.
	    				System.exit(1);
					}
					else if(StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_LINK_PLATFORM_DESCRI"))) {
						String defaultCmd = "\"C:\\Program Files\\Internet Explorer\\iexplore\"";
						setVisible(false);
						String urlLink = "";
						String zhuibarWebUrl = "";

						UrlQuery urlQuery = new UrlQuery();
						zhuibarWebUrl = urlQuery.getURL();

						// The command is the quoted browser path, a space, then the URL from
						// UrlQuery; an exec failure only prints its stack trace, and the dialog
						// stays hidden.
						urlLink = defaultCmd + " " + zhuibarWebUrl;
						try {
							Runtime.getRuntime().exec(urlLink);
						}catch (Exception ee) {
							ee.printStackTrace();
						}
						System.out.println("command executed:["+urlLink+"]");
					}
					else if (StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_OPERATION_MSG"))
							|| StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_STOP_OPERATION_MSG"))) {
						setVisible(false);
						// Both the ask-operation and the ask-stop-operation messages take this
						// same path with the same payload byte.
						AssistancePanel.getInstance().coeditVncViewer(btArray[1]);
    					System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_COEDIT...");
					}
					else if (StrMsg.equals(getProperty("IDS_DASHBOARD_VNC_START_FAIL_DESCRI"))) {
						setVisible(false);
					} else if(StrMsg.startsWith(getModel().getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_FINISH_ONE_CLIENT_STARTWITH"))
							|| StrMsg.startsWith(getModel().getProperty("IDS_DASHBOARD_MEETINGINFO_TIME_OUT_SERVER_FINISH_ONE_CLIENT_STARTWITH"))) {
						System.out.println("Click here to Track the service record.............");

						setVisible(false);
						String defaultCmd = "\"C:\\Program Files\\Internet Explorer\\iexplore\"";
						setVisible(false);
						String urlLink = "";
						String zhuibarWebUrl = "";
						new Constants();
						UrlQuery urlQuery = new UrlQuery();
						zhuibarWebUrl = urlQuery.getURL();

						urlLink = defaultCmd + " " + zhuibarWebUrl;
						try {
							Runtime.getRuntime().exec(urlLink);
						}catch (Exception ee) {
							ee.printStackTrace();
						}
						System.out.println("command executed:["+urlLink+"]");
					} else if(StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_ALLOW_OPERATION_MSG"))
							|| StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_STOP_ALLOW_OPERATION_MSG"))) {
						System.out.println("Server Allow  or Not Allow to Share Operation.............");
						setVisible(false);

						Attendee attendeeClient = null;
						// Takes the first attendee in list order whose isHost() is false; if there
						// is none, the only effect is hiding the dialog.
						for(Attendee attendee:getModel().getAttendeeModel().getAttendee()){
							if(!attendee.isHost()){
								attendeeClient = attendee;
								break;
							}
						}

						if(attendeeClient!=null){
							getModel().getAttendeeModel().changeCoedit(attendeeClient);
							// isCoeditAllowed() is read after changeCoedit has run, so the branch
							// below follows the value left by changeCoedit, not the value from
							// before the click.
							CommandInfoModel.getInstance().setCoeditEnabled(attendeeClient, attendeeClient.isCoeditAllowed());
							// A false value sends ALLOW_COEDIT to observers and true to
							// setHostArrowOrRefuseAttendeeOper; a true value sends STOP_COEDIT and
							// false.
							if(!attendeeClient.isCoeditAllowed()){
								System.out.println("NOW TO COEDIT VNC!!");
								getModel().getAttendeeModel().
										notifyObservers(ObserverNotifyState.NotifyState.ALLOW_COEDIT);

								getModel().getAttendeeModel().setAttendeeOperAllowed();
								CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeOper(true, attendeeClient.getAttendeeId());
							}else{
								System.out.println("NOW TO STOP COEDIT VNC!!");
								getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.STOP_COEDIT);

								getModel().getAttendeeModel().setAttendeeOperAllowed();
								CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeOper(false, attendeeClient.getAttendeeId());
							}
						}

					} else if(StrMsg.equals(getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_MSG"))){
						setVisible(false);
						// The name is decoded with the platform default charset, looked up with
						// find, and sent to addToFriendList as a one-element list.
						String strAttendeeName = new String(btArray);
						System.out.println("Invite SomeOne Fail ReInvite : >>>>> "+strAttendeeName);

						ArrayList<Attendee> moreInvitedFriends = new ArrayList<Attendee>();
						Attendee attendee = getModel().getAttendeeModel().find(strAttendeeName);
						moreInvitedFriends.add(attendee);
						NetModuleWrapper.addToFriendList(moreInvitedFriends);

					} else {
						System.out.println("Dialog Message NULL....");}
				}
			});
			
			alButton.get(1).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (soundEffect != null) {
	        			soundEffect.stop();
	        		}
					setVisible(false);
					// On an invite failure, the Cancel path drops the attendee instead of
					// re-inviting them as the first button does.
					if (StrMsg.equals(getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_MSG"))){
						String strAttendeeName = new String(btArray);
						System.out.println("Invite SomeOne Fail : >>>>> "+strAttendeeName);

						// Remove the attendee who could not be invited.
	 					Attendee attendee = getModel().getAttendeeModel().find(strAttendeeName);
		 				List<Attendee> attendeeList = getModel().getAttendeeModel().getAttendee();
		 				
		 				// Only the first matching email is removed from the shared static
		 				// selectedNodeEmails; the break right after remove stops the for-each
		 				// before its iterator would throw ConcurrentModificationException.
		 				for(String email:ChooseAttendeeDialog2.selectedNodeEmails){
		 					if(email.equals(attendee.getMail())){
		 						ChooseAttendeeDialog2.selectedNodeEmails.remove(email);
		 						break;
		 					}
		 				}
		 				
		 				// The attendee is matched by id, not by reference, and the first match is
		 				// removed; the break plays the same role as in the email loop.
		 				for(Attendee attendeeClient : attendeeList){
		 					if(attendeeClient.getAttendeeId() == attendee.getAttendeeId()){
		 						attendeeList.remove(attendeeClient);
		 						break;
		 					}
		 				}		 				
		 				
		 				AttendeePanel.getInstance().refreshAttendeePanel();
					
					}
					else if (StrMsg.equals(getProperty("IDS_DASHBOARD_MSN_INVITATION_FAIL_DESCRI"))
							|| StrMsg.equals(getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"))) {
						String writeFlag="##";
						LoginFlagFileWrite loginFlagFileWrite=new LoginFlagFileWrite();
	 					loginFlagFileWrite.writeFlag2File(writeFlag);
	 					System.out.println("ZlientFromMessageDialg Write MeetingNum(##)----To Notify Main page-----"+writeFlag);
	    				WriteLogFile.writeLog2File("Write MeetingNum(##)----To Notify Main page-----"+writeFlag);
	    				System.exit(1);
					}
				}
			});
		
    }
	
    public void setReportInfo(String strReportTitle, String strReportDesc) {
        _strReportTitle = strReportTitle;
        _strReportDesc = strReportDesc;
    }
}
