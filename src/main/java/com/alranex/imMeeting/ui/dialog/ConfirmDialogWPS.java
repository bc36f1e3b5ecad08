/*
 * Shows a host-side confirmation dialog that chimes until answered and, on OK, kicks an attendee
 * out of the meeting. Either showDialog stores the message text, starts the chime and a repeating
 * timer task, then shows the dialog; the four-argument form also records the sender id and
 * payload. The OK listener finds the attendee whose id equals iSenderId and, if the message ends
 * with the kick-out suffix text, tells CommandInfoModel, marks that attendee offline, drops them
 * from the chosen emails, the attendee list and the parameter file, refreshes the panel and sends
 * kickClientOut. Cancel only silences and hides the dialog.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.client.DoTimerTask5;
import com.alranex.client.SoundEffectThread;
import com.alranex.client.WriteAttendeeParamToFile;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.CommandInfoModel;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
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

public class ConfirmDialogWPS extends MessageCommonDialog
{
    public String StrMsg="";
    /**
     * Id of the attendee the OK handler acts on; the two-argument showDialog does not reset it, so
     * it keeps its last value or 0.
     */
    public int iSenderId=0;
    public  byte[] btArray;
    
    public SoundEffectThread soundEffect;
    private String _strReportTitle;
    private String _strReportDesc;
    
    
    public ConfirmDialogWPS(imMeetingModel mdl)
    {
        super(mdl);
        initComponents();
       
    }
	
    /**
     * Same scheduling as the two-argument form: a new Timer runs DoTimerTask5 after 30000 ms and
     * every 5000 ms after that, with the sound thread and this dialog.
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
     * Sets only StrMsg, leaving iSenderId and btArray from any earlier call.
     */
    public void showDialog(String strTitle, String strMessage)
    {
    	StrMsg=strMessage;
    	
		soundEffect = SoundEffectThread.getInstanse("chimes.wav");	
		soundEffect.start();
    	long delay = 30000;   //30秒以后开始执行
		long frequency = 5000;  //以后每隔5秒执行一次
		DoTimerTask5 doTT=new DoTimerTask5(delay,soundEffect,this);
		
		Timer task = new Timer();       //java.util
		task.schedule(doTT, delay, frequency);
		
        super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(), strTitle, strMessage);
    }


	private void initComponents()
    {
    	
    	JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.OkCancel, 4);
		pnlButton.setOpaque(false);

		setContentBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		setFooterPane(pnlButton);
		ArrayList<DarkButton> alButton = getActionButtons();

		alButton.get(0).addActionListener(new ActionListener()
		{
            // Resolves the attendee by id before hiding the dialog; if no attendee has id
            // iSenderId, attendeeIn stays null and the kick-out branch is skipped whatever the
            // message.
            public void actionPerformed(ActionEvent e)
            {
            	String attendeeName="";
            	
            	AttendeeModel aml=getModel().getAttendeeModel();
            	Attendee attendeeIn=null;
            	//1、得到操作者的Attendee对象
            	for(Attendee attendee:aml.getAttendee())
            	{
            		if(iSenderId==attendee.getAttendeeId())
            		{
            			attendeeIn=attendee;
            			attendeeName=attendee.getAttendeeName();
            			break;
            		}
            	}
            	
            	
            	//关闭声音
            	if(soundEffect!=null)
            	{
            		soundEffect.stop();
               	}
            	setVisible(false);
            	
            	//主持人踢出与会者
            	if(attendeeIn!=null && StrMsg.endsWith(getProperty("IDS_MAIL_MESSAGE_FROM_HOST_KICKOUT_ATTENDEE_MSG_HALF")))
            	{
            		// endsWith accepts any message ending in the kick-out suffix text, whatever
            		// precedes it; setHostKickOutAttendee is called before any local list changes.
            		System.out.println("Host Kickout Attendee -- "+attendeeIn.getAttendeeId());            			
        			CommandInfoModel.getInstance().setHostKickOutAttendee(attendeeIn);
        			String attendeeNm = attendeeIn.getAttendeeName();
        			//2、设定被KickOut的Client为离线状态
        			getModel().getAttendeeModel().setOnline(attendeeNm, false);
        			getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.OFF_LINE);
        			
        			//3、从选中人员中删除被KickOut的Client
        			List<Attendee> attendeeList=getModel().getAttendeeModel().getAttendee();
        			// Index loop with remove(Object) and an immediate break: only the first
        			// matching email is removed and the loop never continues over shifted indices.
        			for(int j=0;j<ChooseAttendeeDialog2.selectedNodeEmails.size();j++){
        				String email=ChooseAttendeeDialog2.selectedNodeEmails.get(j);
        				if(email.equals(attendeeIn.getMail())){
        					ChooseAttendeeDialog2.selectedNodeEmails.remove(email);
        					break;
        				}
        			}
        			
        			//4、从List和参数文件中删除被KickOut的Client
        			String fileName="attendeeParam.txt";
        			// Matches by attendee id, removes that entry from the list getAttendee
        			// returned and deletes its line from attendeeParam.txt by mail; the break
        			// stops after the first match so no index is visited after the shift.
        			for(int n=0;n<attendeeList.size();n++){
        				Attendee attendeeClient=attendeeList.get(n);
        				if(attendeeClient.getAttendeeId()==attendeeIn.getAttendeeId()){
        					System.out.println("Kickout Remove : "+attendeeClient.getAttendeeName());
        					attendeeList.remove(attendeeClient);
        					WriteAttendeeParamToFile.deleteOneLine(attendeeClient.getMail(), fileName);
        					break;
        				}
        			}
            		
            		//刷新---------------------------------------------------
            		
	                AttendeePanel.getInstance().refreshAttendeePanel();
	                
                    // The kick command goes out last, after the local model and panel already show
                    // the removal.
                    CommandInfoModel.getInstance().kickClientOut(true, attendeeIn.getAttendeeId());
            	}
             else{
                	System.out.println("Dialog Message NULL....");
                }
            }
        });

		alButton.get(1).addActionListener(new ActionListener()
		{
            // Cancel only stops the chime and hides the dialog; the attendee is left as is.
            public void actionPerformed(ActionEvent e)
            {
            	
            	//关闭声音
            	if(soundEffect!=null)
            	{
            		soundEffect.stop();
               	}
            	setVisible(false);
                
            }
        });
    }

    public void setReportInfo(String strReportTitle, String strReportDesc)
    {
        _strReportTitle = strReportTitle;
        _strReportDesc = strReportDesc;
    }

}
