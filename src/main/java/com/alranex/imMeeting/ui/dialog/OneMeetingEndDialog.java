/*
 * Shows a modal, always-on-top notice that a meeting has ended. It has a heading built from the
 * sender name and two rows that pair localized captions with the subject and content given to the
 * constructor. The constructor stores those strings and then builds the whole window at once, so
 * the labels show the values as they were at that moment. The first button hides the dialog and
 * starts an external process on the URL from UrlQuery; the second only hides it. showDialog packs
 * the window, widens it to at least 400 pixels and centres it on screen.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.client.UrlQuery;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Formatter;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * 每个会议结束提醒框
 */
public class OneMeetingEndDialog extends MessageCommonDialog {
	
	private imMeetingModel model = imMeetingModel.getInstance();
	
	private static OneMeetingEndDialog _instance;
	
	private String senderName = "";
	private String subject = "";
	private String content = "";
	private String taskToDoId = "";
	
	/**
	 * The fields must be assigned before initComponents, because MeetingMinutesPanel reads
	 * senderName, subject and content while building its labels; changing the fields afterwards
	 * does not update the visible text.
	 */
	public OneMeetingEndDialog(imMeetingModel model,String id,String name,String subjectStr,String contentStr) {
		super(model,true,false);
		this.senderName = name;
		this.taskToDoId = id;
		this.subject    = subjectStr;
		this.content    = contentStr;
		initComponents();
	}
	
	public void initComponents() {
		
		setTitle(getProperty("IDS_DASHBOARD_MEETINGINFO_ZHUIBAR_MESSAGE"));
		setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
		setModal(true);
		setResizable(false);
		setAlwaysOnTop(true);
		// The window's close box does nothing, so the user can leave only through one of the two
		// buttons.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// Paints a vertical gradient from RGB 89,89,89 at the top to 63,63,63 at the bottom, then
		// lets super.paint draw the children over it; the panel is set non-opaque so Swing does
		// not fill a flat background over the gradient.
		JPanel cp = new JPanel() {
			@Override public void paint(Graphics g) {
				GradientPaint gp = new GradientPaint(0, 0, new Color(89,89,89), 0, getHeight(), new Color(63,63,63));
				Graphics2D g2 = (Graphics2D)g; g2.setPaint(gp);
				g.fillRect(0, 0, getWidth(), getHeight());
				super.paint(g);
			}
		};
		cp.setOpaque(false); setContentPane(cp);
		cp.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
		cp.add(MeetingMinutesPanel());
		// create buttons
		JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.CheckOrClose, 4);
		pnlButton.setOpaque(false);
		// Buttons are read by position, index 0 for confirm and index 1 for cancel, so the
		// CheckOrClose style must supply at least two buttons in that order.
		ArrayList<DarkButton> alButton = getActionButtons();
		alButton.get(0).addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {			
				ConfirmAction();
			}
		});
		
		alButton.get(1).addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e){
	           CancelAction();
			}
		});
		cp.add(pnlButton);		
	}
	
	public void ConfirmAction(){
		System.out.println("Click here to Track the service record.............");
		setVisible(false);
		// The command line is the quoted executable path, a space, then the URL returned by
		// UrlQuery.
		String defaultCmd = "\"" + "C:\\Program Files\\Internet Explorer\\iexplore" + "\"";
		this.setVisible(false);		
		Constants cons = new Constants();
	
		UrlQuery urlQuery= new UrlQuery();
		String zhuibarWebUrl  = urlQuery.getURL();
		String urlLink = defaultCmd + " " + zhuibarWebUrl;
		// A failure to start the process is only printed; the dialog is already hidden at this
		// point, so the user sees no error.
		try{
		    Runtime.getRuntime().exec(urlLink);
		}catch(Exception ee)
		{
		    ee.printStackTrace();
		}
		System.out.println("command executed:[" + urlLink+ "]"); 
		
	}
	
	public void CancelAction(){
		setVisible(false);
	}
	
	@Override
	public void showDialog() {
		// pack sizes the window to its content, and a result narrower than 400 pixels is widened:
		// for example, 320x180 becomes 400x180, while 450x180 is kept. Centring runs after the
		// resize so that it uses the final size.
		validate(); pack();
		if (getWidth() < 400) setSize(400, getHeight());
		setLocationRelativeTo(null); setVisible(true);
	}
	
	/**
	 * Builds and returns a new panel on each call, a separate component tree from the one already
	 * placed in the dialog.
	 */
	public JPanel getPanel(){
		return this.MeetingMinutesPanel();
	}
	
	//根据类型动态显示对话框内容
	private String setAppellationMessage(String strParam,int type){
		imMeetingModel mdlMeeting = imMeetingModel.getInstance();			
		String dialogStr = "";
		StringBuilder sbdr =  new StringBuilder();
		Formatter format = new Formatter(sbdr);
     	String formatStr = "";
     	if("#".equals(strParam))
     		strParam = "";
     	if(type==0)
     	{
     		formatStr = mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_FINISH_ONE_CLIENT_STARTWITH");	
     		format.format(formatStr, strParam);	    		
     	}
     	else if(type==1)
     	{
     		formatStr = mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_TIME_OUT_SERVER_FINISH_ONE_CLIENT");	
     		format.format(formatStr,strParam);	    		
     	}
     	else if(type==2)
     	{
     		formatStr = mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_FINISH_ONE_CLIENT");	
     		format.format(formatStr,strParam);	    		
     	}
     	else if(type==3)
     	{
     		formatStr = mdlMeeting.getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_FINISH_ONE_CLIENT_CLICK_TO_TRACK");	
     		format.format(formatStr,strParam);	    		
     	}
         	
     	dialogStr = sbdr.toString(); 
     	System.out.println("Dialog Str --------- "+ dialogStr);
     	return dialogStr;
	}
	
	//会议结束提醒内容面板
	public JPanel MeetingMinutesPanel(){
			
		// Stacks three rows vertically: the heading from setAppellationMessage with type 0, then
		// caption plus subject, then caption plus content. The rows are separated by 20- and
		// 10-pixel struts, and a 20-pixel strut follows the last one.
		JPanel meetingMinutesPanel = new JPanel();
		meetingMinutesPanel.setLayout(new BoxLayout(meetingMinutesPanel, BoxLayout.Y_AXIS));
			
		meetingMinutesPanel.setOpaque(false);
		Font font14b = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 14, true, false);
		JPanel  pnlTitle = new JPanel();
		pnlTitle.setLayout(new BoxLayout(pnlTitle, BoxLayout.X_AXIS));
		pnlTitle.setOpaque(false);
		
		String TitleStr = setAppellationMessage(senderName,0);
		JLabel lblTitle = new JLabel(TitleStr);
		lblTitle.setOpaque(false); 
		lblTitle.setFont(font14b);
		lblTitle.setForeground(Color.WHITE);
		pnlTitle.add(lblTitle);
		// Horizontal glue at the end of each row takes up the spare width, so the labels stay
		// packed to the left.
		pnlTitle.add(Box.createHorizontalGlue());

		meetingMinutesPanel.add(pnlTitle);
		
		meetingMinutesPanel.add(Box.createVerticalStrut(20));
		Font font13b = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 13, false, false);
		JPanel pnlSubject = new JPanel();
		pnlSubject.setLayout(new BoxLayout(pnlSubject, BoxLayout.X_AXIS));
		pnlSubject.setOpaque(false);
		
		String TitleSub = getModel().getProperty("IDS_DASHBOARD_MEETINGINFO_TIME_OUT_SERVER_FINISH_ONE_CLIENT");
		JLabel lblSubject = new JLabel(TitleSub);
		lblSubject.setOpaque(false);  
		lblSubject.setFont(font13b);
		// Captions are drawn in RGB 204,255,0 to set them apart from the white value labels beside
		// them.
		lblSubject.setForeground(new Color(204, 255, 0));
		pnlSubject.add(lblSubject);
		
		pnlSubject.add(Box.createHorizontalStrut(5));
		
		String TitleSub2 = subject;
		JLabel lblWhat2 = new JLabel(TitleSub2);
		lblWhat2.setOpaque(false);  
		lblWhat2.setFont(font14b);
		lblWhat2.setForeground(Color.WHITE);
		pnlSubject.add(lblWhat2);
		pnlSubject.add(Box.createHorizontalGlue());

		meetingMinutesPanel.add(pnlSubject);
		meetingMinutesPanel.add(Box.createVerticalStrut(10));		
		JPanel pnlContent = new JPanel();
		pnlContent.setLayout(new BoxLayout(pnlContent, BoxLayout.X_AXIS));
		pnlContent.setOpaque(false);
		
		String TitleCon = getModel().getProperty("IDS_DASHBOARD_MEETINGINFO_SERVER_FINISH_ONE_CLIENT");
		JLabel lblContent = new JLabel(TitleCon);
		lblContent.setOpaque(false);  
		lblContent.setFont(font13b);
		lblContent.setForeground(new Color(204, 255, 0));
		pnlContent.add(lblContent);
		
		pnlContent.add(Box.createHorizontalStrut(5));
		
		String TitleCon2 = content;
		JLabel lblContent2 = new JLabel(TitleCon2);
		lblContent2.setOpaque(false);  
		lblContent2.setFont(font14b);
		lblContent2.setForeground(Color.WHITE);
		pnlContent.add(lblContent2);
		pnlContent.add(Box.createHorizontalGlue());

		meetingMinutesPanel.add(pnlContent);
		
		meetingMinutesPanel.add(Box.createVerticalStrut(20));
		return meetingMinutesPanel;
	}
	
	/**
	 * Opens the dialog with empty strings, so the layout can be viewed without a running meeting.
	 */
	public static void main(String[] args){
		imMeetingModel mdl = imMeetingModel.getInstance();
		OneMeetingEndDialog msgDialog = new OneMeetingEndDialog(mdl,"","","","");
		msgDialog.showDialog();
	}
	
}
