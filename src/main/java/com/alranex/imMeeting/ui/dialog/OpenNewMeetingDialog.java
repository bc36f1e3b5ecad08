/*
 * Alerts about a meeting with a chime and offers to open a meeting or cancel. showDialog starts
 * the sound, schedules a repeating DoTimerTask5 that holds the sound and this dialog, then shows
 * through the inherited showDialog. Open stops the sound, passes an executable name to
 * TestKill.killProcess and calls sendInviteAndOpenMeeting on the assistance panel; Cancel stops
 * the sound and resets the panel's selection state.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.client.DoTimerTask5;
import com.alranex.client.SoundEffectThread;
import com.alranex.client.TestKill;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class OpenNewMeetingDialog extends MessageCommonDialog
{
	public OpenNewMeetingDialog(imMeetingModel mdl) 
	{
		super(mdl); 
		initComponents();
	} 
	
	public String StrMsg="";
	public int iSenderId=0;
	public byte[] btArray;
	public SoundEffectThread soundEffect;
	/**
	 * The task first runs after 30,000 ms and then every 5,000 ms on its own Timer thread.
	 */
	public void showDialog(String strTitle,String strMessage)
	{
		StrMsg=strMessage;
		soundEffect = SoundEffectThread.getInstanse("chimes.wav"); 
		soundEffect.start();  
		
		long delay =1000*30;
		long frequency =5000;  
		
		DoTimerTask5 doTT =new DoTimerTask5(delay, soundEffect,this,true);		
		Timer task= new Timer();
		task.schedule(doTT,delay,frequency);
		
		super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(), strTitle, strMessage);
	}
	/**
	 * showDialog must run before either button fires, since both listeners call soundEffect.stop()
	 * on the field it sets.
	 */
	private void initComponents()
	{	
		JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.OpenNewMeetingOrCancel, 4);
		pnlButton.setOpaque(false);	
		setContentBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20)); 
		setFooterPane(pnlButton); 
			ArrayList<DarkButton> alButton=getActionButtons();
			alButton.get(0).addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				soundEffect.stop();
				setVisible(false);
				
				System.out.println("ReceiveInviteMeetingMsgDialog Action With Zb meeting exist ----- ");
				// The process name is handed to killProcess before the assistance panel opens the
				// meeting.
				String restoreExe="ZB_Meeting.exe";
				TestKill testKill = new TestKill();
				testKill.killProcess(restoreExe);
				
				zbAssistancePanel.getInstance().sendInviteAndOpenMeeting(); 
			}
		});
		alButton.get(1).addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				soundEffect.stop();
				setVisible(false); 					
				
				// Resets the meeting time to 0, calls selectNull and empties the selected
				// supporter names.
				zbAssistancePanel.openmeetingTime=0;
				zbAssistancePanel.getInstance().selectNull(); 
				zbAssistancePanel.selectedSuporterName.removeAllElements();
			}
		});
	}
}
