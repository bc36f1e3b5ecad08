/*
 * Shows a notification dialog whose OK and Cancel buttons act according to which localized message
 * text it is currently showing. The four-argument showDialog stores the message, a sender id and a
 * byte payload in public fields, starts a chime and a repeating timer task, then shows the dialog.
 * The listeners wired in initComponents later compare StrMsg with property texts to pick an
 * action. Depending on the message, OK opens or co-edits a VNC viewer with the payload's second
 * byte, launches the browser at the hard-coded Windows path on a queried URL, toggles a guest's
 * co-edit permission, re-invites a failed invitee, or writes a "##" flag and exits the process.
 * Cancel drops a failed invitee from the selection and attendee list, or exits the same way on the
 * timeout messages.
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

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ClientFromMessageDialog extends MessageCommonDialog
{
    /**
     * Message text set by the four-argument showDialog; both handlers choose their action by
     * comparing it with localized property strings, so it must hold exactly the text getProperty
     * returns for the intended case.
     */
    public String StrMsg="";
    public int iSenderId=0;
    /**
     * Payload sent with the message: the VNC branches read index 1, so they need at least two
     * bytes, and the invite-failure branches decode the whole array as an attendee name.
     */
    public  byte[] btArray;
    public static int trackServiceShow=0;

    /**
     * Chime started by the four-argument showDialog; it stays null until then, which is why both
     * handlers test it before stopping it.
     */
    public SoundEffectThread soundEffect;
    private String _strReportTitle;
    private String _strReportDesc;

    public ClientFromMessageDialog(imMeetingModel mdl)
    {
        super(mdl);
        initComponents();

    }

    /**
     * Shows the message with the notice icon only; StrMsg, iSenderId, btArray and soundEffect keep
     * whatever the last four-argument call set, so the buttons still act on that earlier message.
     */
    public void showDialog(String strTitle, String strMessage)
    {
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.NOTICE_ICON).getImage(), strTitle, strMessage);
    }

    /**
     * Stores the message and payload before showing the dialog, because the listeners read these
     * fields only when clicked. Each call also starts the chime and its own java.util.Timer, which
     * runs DoTimerTask5 first after 30000 ms and then every 5000 ms with fixed delay, handing it
     * the sound thread and this dialog.
     */
    public void showDialog(String strTitle, String strMessage ,int oiSenderId,byte[] obtArray)
    {
    	StrMsg=strMessage;
    	iSenderId = oiSenderId;
    	btArray=obtArray;
    	
		soundEffect = SoundEffectThread.getInstanse("chimes.wav");	
		soundEffect.start();
    	long delay = 30000;   //30秒以后开始执行
		long frequency = 5000;  //以后每隔5秒执行一次
		DoTimerTask5 doTT=new DoTimerTask5(delay,soundEffect,this);
		
		Timer task = new Timer();       //java.util
		task.schedule(doTT, delay, frequency);
		
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(), strTitle, strMessage);
    }


    /**
     * The listener on button 0 holds every message-specific action; the one on button 1 handles
     * only the invite-failure and timeout cases.
     */
    private void initComponents()
    {
    	JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.OkCancel, 4);
		pnlButton.setOpaque(false);
		
		setContentBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		setFooterPane(pnlButton);
		ArrayList<DarkButton> alButton = getActionButtons();

		alButton.get(0).addActionListener(new ActionListener()
		{
            // Stops the chime first, then tests StrMsg against each property text in turn; the
            // first match wins and an unmatched message only prints a line. Each branch calls
            // setVisible(false) itself, so the empty chat-request branch leaves the dialog open.
            public void actionPerformed(ActionEvent e)
            {
            	//关闭声音
            	if(soundEffect!=null)
            	{
            		soundEffect.stop();
               	}
            	
            	if(StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_CHAT_MSG"))){
            		
            	}else if(StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_SHARE_VNC_MSG"))){                    
            		setVisible(false);
            		 
        		// Passes the second payload byte to the viewer; a payload shorter than two bytes
        		// throws here after the dialog is already hidden.
        		AssistancePanel.getInstance().startVncViewer(btArray[1]);
        		
        		System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_START...");
                    
                }else if(StrMsg.equals(getProperty("IDS_DASHBOARD_MSN_INVITATION_FAIL_DESCRI"))||StrMsg.equals(getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"))){
                	setVisible(false);
                	// 该StrMsg=会议超时 / MSN邀通知超时 ,只有关闭
                	//写##
    		    	String writeFlag="##";
    				LoginFlagFileWrite loginFlagFileWrite=new LoginFlagFileWrite();
    				loginFlagFileWrite.writeFlag2File(writeFlag);
    				
    				System.out.println("ZlientFromMessageDialg Write MeetingNum(##)----To Notify Main page-----"+writeFlag);
    				WriteLogFile.writeLog2File("Write MeetingNum(##)----To Notify Main page-----"+writeFlag);

                    // System.exit ends the whole JVM with status 1 right after the flag and log
                    // line are written; Cancel does the same for these two messages.
                    System.exit(1);
                }
            	else if(StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_LINK_PLATFORM_DESCRI"))){                    
                    String defaultCmd = "\"C:\\Program Files\\Internet Explorer\\iexplore\"";
                    
                    setVisible(false);
                    
                    // The target URL comes from UrlQuery at click time, not from the message
                    // payload.
                    UrlQuery urlQuery=new UrlQuery();
                    String zhuibarWebUrl=urlQuery.getURL();
                    
            		// The launch line is the quoted browser path, a space, then the queried URL.
            		// A failed exec is only printed, and the dialog is already hidden.
            		String urlLink=defaultCmd+" "+zhuibarWebUrl;
     
            		try
            		{
            			Runtime.getRuntime().exec(urlLink);
            		}
            		catch (Exception e1)
            		{
            			e1.printStackTrace();
            		}
                    
                    
                    System.out.println("command executed:["+urlLink+"]");
                    
                }
            	else if(StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_OPERATION_MSG"))||StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_ASK_STOP_OPERATION_MSG"))){
                	
                	setVisible(false);
            		
            		// The ask-operation and stop-operation messages both reach this same co-edit
            		// call with payload byte 1.
            		AssistancePanel.getInstance().coeditVncViewer(btArray[1]);
            		
            		System.out.println("ReceivedCommandInfo: SHARE_DESKTOP_COEDIT...");
                	
                }
            	else if(StrMsg.equals(getProperty("IDS_DASHBOARD_VNC_START_FAIL_DESCRI")))
                {
                    setVisible(false);
                }
            	else if(StrMsg.startsWith(getModel().getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_FINISH_ONE_CLIENT_STARTWITH"))||StrMsg.startsWith(getModel().getProperty("IDS_DASHBOARD_MEETINGINFO_TIME_OUT_SERVER_FINISH_ONE_CLIENT_STARTWITH"))){
                	
                	System.out.println("Click here to Track the service record.............");
                	
                	setVisible(false);
                    
                    String defaultCmd = "\"C:\\Program Files\\Internet Explorer\\iexplore\"";
                    
                    setVisible(false);
                    
                    Constants con=new Constants();
                    UrlQuery urlQuery=new UrlQuery();
                    String zhuibarWebUrl=urlQuery.getURL();
                    
            		String urlLink=defaultCmd+" "+zhuibarWebUrl;
                    
            		try
            		{
            			Runtime.getRuntime().exec(urlLink);
            		}
            		catch (Exception e1)
            		{
            			e1.printStackTrace();
            		}
                    
                    
                    System.out.println("command executed:["+urlLink+"]");

                	
                }
            	else if(StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_ALLOW_OPERATION_MSG")) || StrMsg.equals(getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_STOP_ALLOW_OPERATION_MSG"))){
                	System.out.println("Server Allow  or Not Allow to Share Operation.............");
                    setVisible(false);
                  
                    Attendee attendeeClient = null;
					// Takes the first attendee in list order whose isHost() is false; with no such
					// attendee nothing is toggled and the dialog is only hidden.
					for(Attendee attendee: getModel().getAttendeeModel().getAttendee()){
    					if(!attendee.isHost()){//取不是服务端的第一个
    						attendeeClient = attendee;
    						break;
    					}
    				}
                    
                    if(attendeeClient!=null){
                    	// changeCoedit runs before the check, so isCoeditAllowed is read after the
                    	// change: false leads to the ALLOW_COEDIT notification and a true flag to
                    	// setHostArrowOrRefuseAttendeeOper, true leads to STOP_COEDIT and a false
                    	// flag.
                    	getModel().getAttendeeModel().changeCoedit(attendeeClient);
                    	if(!attendeeClient.isCoeditAllowed()){
                    		System.out.println("NOW TO COEDIT VNC!!");
                    		getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.ALLOW_COEDIT);
                    		//重置非host所有mainLayout操作权限按钮除舞台操作
                    		getModel().getAttendeeModel().setAttendeeOperAllowed();
                    		
                    		CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeOper(true, attendeeClient.getAttendeeId());
                    		return;
                    	}else{
                    		System.out.println("NOW TO STOP COEDIT VNC!!");
                    		getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.STOP_COEDIT);
                    		//重置非host所有mainLayout操作权限按钮除舞台操作
                    		getModel().getAttendeeModel().setAttendeeOperAllowed();
                    		
                    		CommandInfoModel.getInstance().setHostArrowOrRefuseAttendeeOper(false, attendeeClient.getAttendeeId());
                    	}
                    }
                        
                    
                    
                }
            	else if(StrMsg.equals(getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_MSG")))
                {
                    setVisible(false);
                    
                    // new String(byte[]) decodes the payload with the platform default charset, so
                    // the name must be encoded the same way for find to match it.
                    String strAttendeeName=new String(btArray);
                    System.out.println("Invite SomeOne Fail ReInvite : >>>>> "+strAttendeeName);
                    
                    //此人邀请又失败了，则重新加入
                    
                    ArrayList<Attendee> moreInvitedFriends = new ArrayList<Attendee>();
                    
                    // The found attendee goes into a one-element list handed to
                    // NetModuleWrapper.addToFriendList to invite them again.
                    Attendee attendee=getModel().getAttendeeModel().find(strAttendeeName);
                	moreInvitedFriends.add(attendee);
                    
                	NetModuleWrapper.addToFriendList(moreInvitedFriends);
                }
                else{
                	System.out.println("Dialog Message NULL....");
                }
            }
        });

		alButton.get(1).addActionListener(new ActionListener()
		{
            // Stops the chime and hides the dialog before any branch, so unlike OK every Cancel
            // click closes the dialog; other messages need nothing more.
            public void actionPerformed(ActionEvent e)
            {
            	
            	//关闭声音
            	if(soundEffect!=null)
            	{
            		soundEffect.stop();
               	}
            	setVisible(false);
            	if(StrMsg.equals(getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_MSG")))
                {
                    String strAttendeeName=new String(btArray);
                    System.out.println("Invite SomeOne Fail : >>>>> "+strAttendeeName);
                    
                    Attendee attendee=getModel().getAttendeeModel().find(strAttendeeName);
					// 邀请人员失败了，从选中人员中删除
					List<Attendee> attendeeList = getModel().getAttendeeModel()
							.getAttendee();
					// Removes only the first selected email equal to the failed invitee's mail;
					// the break right after remove ends the for-each loop before its iterator
					// moves over the changed list.
					for (String email : ChooseAttendeeDialog2.selectedNodeEmails) {
						if (email.equals(attendee.getMail())) {
							ChooseAttendeeDialog2.selectedNodeEmails.remove(email);
							break;
						}
					}
					// Matches by reference, so only the exact object find returned is removed from
					// the list getAttendee returned; the break likewise ends the iteration right
					// after the removal.
					for (Attendee attendeeClient : attendeeList) {
						// the library gave the failed invitee no id (it keeps 0, the host's): it is matched as itself
						if (attendeeClient == attendee) {
							attendeeList.remove(attendeeClient);
							break;
						}
					}
                	// The refresh comes after both removals.
                	AttendeePanel.getInstance().refreshAttendeePanel();
                }              
            	else if(StrMsg.equals(getProperty("IDS_DASHBOARD_MSN_INVITATION_FAIL_DESCRI"))||StrMsg.equals(getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION"))){
                	
                	//写##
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

    /**
     * Stores the report title and description in the two private fields; nothing else changes.
     */
    public void setReportInfo(String strReportTitle, String strReportDesc)
    {
        _strReportTitle = strReportTitle;
        _strReportDesc = strReportDesc;
    }

}
