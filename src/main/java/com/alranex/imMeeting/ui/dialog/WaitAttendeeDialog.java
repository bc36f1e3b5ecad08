/*
 * Shows a meeting notice that waits on a choice to continue or close. The four-argument showDialog
 * stores the message, sender id and byte array, then starts a chime sound thread. It also
 * schedules a repeating timer task before showing the dialog. Each of the two footer buttons stops
 * any running sound, writes its flag to a file through WriteToFile, logs the flag and hides the
 * dialog.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.client.DoTimerTask5;
import com.alranex.client.SoundEffectThread;
import com.alranex.client.WriteLogFile;
import com.alranex.client.WriteToFile;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.JPanel;

public class WaitAttendeeDialog extends MessageCommonDialog {
	public String StrMsg="";
	public int iSenderId=0;
	public byte[] btArray;
	
	public static int trackServiceShow=0;
	public SoundEffectThread soundEffect;
	
	private String _strReportTitle;
	private String _strReportDesc;
	
	/**
	 * Each constructor call overwrites this, so getInstance returns the most recently built
	 * dialog.
	 */
	private static WaitAttendeeDialog _instance;

	/** The dialog last built, or null. */
	public static WaitAttendeeDialog getInstance() {
		return _instance;
	}

	public WaitAttendeeDialog(imMeetingModel model)
	{
		super(model);
		_instance = this;
		initComponents();
	}
	
	public void showDialog(String strTitle, String strMessage)
	{
		// This overload uses the notice icon and starts no sound or timer, so soundEffect stays
		// null or keeps its earlier thread.
		super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.NOTICE_ICON).getImage(), strTitle, strMessage);
	}	
	
	public void showDialog(String strTitle, String strMessage, int oiSenderId, byte[] obtArray)
	{
		StrMsg=strMessage;
		iSenderId=oiSenderId;
		btArray=obtArray;
		
	    // Each call replaces the soundEffect reference, so the buttons can stop only the latest
	    // thread.
	    soundEffect = new SoundEffectThread("chimes.wav");
		soundEffect.start();  
		
		long delay=30000; // 30 seconds
		long frequency=5000;
		DoTimerTask5 doTT=new DoTimerTask5(delay, soundEffect, this);
		// The Timer is local, so this dialog keeps no handle to it.
		Timer task = new Timer();
		// The task first runs after delay and then every frequency milliseconds: at 30 s, 35 s, 40
		// s and so on.
		task.schedule(doTT, delay, frequency);
		
		super.showDialog(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage(), strTitle, strMessage);
	}
	
	private void initComponents()
	{
	   JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.WaitOrClose, 4);
	   pnlButton.setOpaque(false);
	   setFooterPane(pnlButton);
	  // The handlers rely on button order: index 0 writes CONTINUE and index 1 writes CLOSE.
	  ArrayList<DarkButton> alButton = getActionButtons();
	  alButton.get(0).addActionListener(
				   new ActionListener() {
				     public void actionPerformed(
				                                 ActionEvent ex1) {
				    	 
				    	 // soundEffect is null if only the two-argument showDialog has been used.
				    	 if (soundEffect != null) {
				    		 soundEffect.stop();
				    	 }
				      	// write command to file BEGIN----------------------------------------------
				         String writeFlag =	"CONTINUE";	      
					     WriteToFile commandFileWrite =new WriteToFile();
					     // The flag is written before the dialog is hidden.
					     commandFileWrite.writeFlag2File(writeFlag);
					     WriteLogFile.writeLog2File("WaitAttendeeDialog---Write Command to File--" + writeFlag);
						// write command to file END----------------------------------------------
				    	setVisible(false);		    	 
				     }
				});
	  alButton.get(1).addActionListener(
			   new ActionListener() {
			     public void actionPerformed(
			                                 ActionEvent ex2) {
			    	 if (soundEffect != null) {
			    		 soundEffect.stop();
			    	 }
				    // write command to file BEGIN----------------------------------------------
					 String writeFlag= "CLOSE";
					 WriteToFile commandFileWrite =new WriteToFile();
					 commandFileWrite.writeFlag2File(writeFlag);
					 WriteLogFile.writeLog2File("WaitAttendeeDialog---Write Command to File--" + writeFlag);
					// write command to file END----------------------------------------------
			    	 setVisible(false);					      
			     } 
		
	  });
	}

	public void setReportInfo(String strReportTitle,String strReportDesc )
	{
		_strReportTitle = strReportTitle;
		_strReportDesc = strReportDesc;
	}
}
