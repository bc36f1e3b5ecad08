/*
 * Keeps one shared modal, always-on-top prompt that rings and asks the user to accept or refuse an
 * incoming attendee. getInstance creates it on first use. setAttendeeInfo stores the text placed
 * before the localized description, and applies it either at once or when the components are
 * built. showDialog builds the components, starts the ring, schedules a DoTimerTask4 and then
 * blocks in the modal setVisible until a button hides the window. Accepting, by click or Enter,
 * stops the ring and notifies the attendee model's observers with ON_LINE; refusing stops the ring
 * and sets refuseFlag.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.client.DoTimerTask4;
import com.alranex.client.SoundEffectThread;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;
import com.alranex.utility.BoxUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class ReceiveOrRefuseDialog extends MessageCommonDialog 
{
    private static ReceiveOrRefuseDialog _instance;
	/**
	 * Only the refuse button sets this flag to true, and nothing in this class sets it back to
	 * false, so it stays true on later showings of the shared instance.
	 */
	public boolean refuseFlag = false;
	public String attendeeInfo = "";
	SoundEffectThread soundEffect ;

	/**
	 * The method is synchronized so that concurrent first calls create a single instance; once the
	 * instance exists, the model passed in by later calls is ignored.
	 */
	public static synchronized ReceiveOrRefuseDialog getInstance(imMeetingModel model) 
	{
		if(_instance == null)
		{	
			_instance = new ReceiveOrRefuseDialog(model);
		}
		return _instance;
	}
	public void setAttendeeInfo(String infoStr)
	{
		attendeeInfo = infoStr;
		System.out.println("Now Attendee Info  : "+ attendeeInfo);
		// Before the first showDialog the label does not exist yet; the stored text is applied
		// when initComponents creates it.
		if(lblEndMeeting != null)
			lblEndMeeting.setText(attendeeInfo + getProperty("IDS_DASHBOARD_MEETINGINFO_GET_CLIENT_DESCRI"));
	}
	
	private ReceiveOrRefuseDialog(imMeetingModel model)
	{
		super(model,true,false);
	}
	
	@Override
	public void showDialog() 
	{
		// The components are rebuilt on every showing, and initComponents packs the window before
		// setLocationRelativeTo centres it.
		initComponents();
		soundEffect = SoundEffectThread.getInstanse("ring.wav");
		// The DoTimerTask4 first runs 60000 ms after showDialog and then every 5000 ms, and it is
		// handed the same sound thread that starts ringing at once.
		long delay = 60*1000; //execute after 60s   
        
		long frequency = 5000; // execute each 5s
		DoTimerTask4 doTT = new DoTimerTask4(delay,soundEffect);   
		
		Timer task = new Timer();   
		task.schedule(doTT,delay, frequency);  
		
		setLocationRelativeTo(null);
		// The ring starts and the timer is scheduled before setVisible(true), because for a modal
		// dialog that call does not return until the dialog is hidden.
		soundEffect.start();
		setVisible(true);
	}
	
	private static final Dimension _dim = new Dimension(370, 180);
	
	private JPanel _pnlContent;
	private JLabel lblEndMeeting;
	
	private void initComponents()
	{
		setModal(true);
		setResizable(false);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		Font font16 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 16);
		Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
		setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
		setTitle(getProperty("IDS_DASHBOARD_MEETINGINFO_GET_CLIENT_TITLE"));
		setContentGradientColor(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue1), GuiSetup.getDefinedColor(GuiConstants.DefinedColor.GradientLightBlue2));
		_pnlContent = new JPanel();
		_pnlContent.setOpaque(false);
		_pnlContent.setLayout(new BoxLayout(_pnlContent, BoxLayout.Y_AXIS));
		
		BoxUtility box = new BoxUtility(_pnlContent, BoxUtility.BoxAxis.Y);
		
		lblEndMeeting = new JLabel();
		lblEndMeeting.setFont(font16);
		lblEndMeeting.setForeground(Color.WHITE);
		box.addComponent(lblEndMeeting,2);
		lblEndMeeting.setBorder(BorderFactory.createEmptyBorder(15, 0, 5, 0));
		lblEndMeeting.setText(attendeeInfo + getProperty("IDS_DASHBOARD_MEETINGINFO_GET_CLIENT_DESCRI"));
		
		 // create buttons
		JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.OkOrRefuse, 4);
		
		ArrayList<DarkButton> alButton = getActionButtons();
		// The accept button requests focus so that its Enter key handler can fire without the user
		// clicking first.
		alButton.get(0).requestFocus();
		alButton.get(0).addKeyListener(new KeyListener(){

			public void keyPressed(KeyEvent e) {
				// Only a bare Enter counts, so Shift+Enter, which has nonzero modifiers, is
				// ignored; the steps match the accept button's click handler.
				if(e.getKeyCode()==KeyEvent.VK_ENTER && e.getModifiers()==0)
				{
					if(soundEffect != null ){
						soundEffect.stop();
					}
					setVisible(false);			
					System.out.println("Receive Or Refuse Dialog has been setVisible(false)********");
					getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.ON_LINE);	
				}
			}
			public void keyReleased(KeyEvent e) {}
			public void keyTyped(KeyEvent e) {}
			
		});
		alButton.get(0).addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				if(soundEffect != null )
					soundEffect.stop();
				setVisible(false);			
				System.out.println("Receive Or Refuse Dialog has been setVisible(false)********");
				
				getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.ON_LINE);	
				
			}
		});
		alButton.get(1).addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Refusing does not notify observers; only acceptance sends ON_LINE.
				refuseFlag = true;
				if(soundEffect != null )
					soundEffect.stop();
				setVisible(false);	
				System.out.println("Receive Or Refuse Dialog has been setVisible(false)********");
			}
		});
		
		_pnlContent.add(pnlButton);
		setContentPane(_pnlContent);
		setContentBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		// After pack the width is raised to at least 370 pixels and the height is kept, so a
		// 300x140 result becomes 370x140.
		pack();
		if(getWidth()<_dim.width)
			setSize(_dim.width, getHeight());
	}
	
}
