/*
 * Shows a modal message from a sender with a subject and a content line, built from localized
 * property strings, and offers a check button and a close button. Check opens a browser on the
 * support server's view page for one to-do id, passing the signed-in user's name and password as
 * URL-encoded parameters, and hides the dialog once the process starts. The panel is built from
 * the sender, subject and content values stored by the constructor, where a value of "#" is shown
 * as empty text.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.SignIn;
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Formatter;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class MeetingMinutesMessageBox extends MessageCommonDialog
{ 


	private imMeetingModel model=imMeetingModel.getInstance(); 
	private static MeetingMinutesMessageBox _instance;
	
	private String senderName="";
	private String subject="";
	private String content="";
	private String taskToDoId="";
	
	/**
	 * Fields are assigned before initComponents because the content panel reads them.
	 */
	public MeetingMinutesMessageBox(imMeetingModel model,String id,String name,String subjectStr,String contentStr)
	{  
		super(model, true, false);		 
		senderName=name;
		taskToDoId=id;
		subject=subjectStr;
		content=contentStr;
		initComponents();
	}
	
	/**
	 * Stacks the message panel above a button row; the listeners attach to the first two entries
	 * of getActionButtons, read after createButtons has built the row.
	 */
	public void initComponents() 
	{ 
		
		setTitle(getProperty("IDS_DASHBOARD_ZHUIBAR_MESSAGE_TITLE"));
		
	  	setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage()); 
		setModal(true);
		setResizable(false);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		// Same gradient background as the contact dialog; setOpaque(false) keeps super.paint from
		// painting over it.
		JPanel cp = new JPanel()
		{
			@Override
			public void paint(Graphics g)
			{
				GradientPaint gp = new GradientPaint(0, 0, new Color(89, 89, 89), 0, getHeight(), new Color(63, 63, 63));
				((Graphics2D) g).setPaint(gp);
				g.fillRect(0, 0, getWidth(), getHeight());
				super.paint(g);
			}
		};
		cp.setOpaque(false);
		setContentPane(cp);
		cp.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));

		cp.add(MeetingMinutesPanel());
		
		JPanel pnlButton=createButtons(FormalDialog.ButtonStyle.CheckOrClose,4);
		pnlButton.setOpaque(false);	
		ArrayList<DarkButton> alButton=getActionButtons();
		alButton.get(0).addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				ConfirmAction();
			}
		});
		alButton.get(1).addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				CancelAction();
			}
		});		
		
		cp.add(pnlButton);
	} 

	/**
	 * Launches the browser with the URL as a separate array argument, so no shell parsing applies
	 * to it. The dialog hides only after exec returns; if exec throws, the stack trace is printed,
	 * the dialog stays visible and nothing is logged.
	 */
	public void ConfirmAction()
	{

				
		String browserPath = "C:\\Program Files\\Internet Explorer\\iexplore";
		// The quoted path is used only in the log line below.
		String defaultCmd = "\"" + browserPath + "\"";
		String strName=SignIn.user.getName();
		String strPsw=SignIn.user.getPassword();

		Constants constants = new Constants();
		String zhuibarWebURL = constants.getSupportZhuibarUrl();

		String zhuibarWebUrl  = zhuibarWebURL+"index.php?"+"aid=im&AT=VIEW&"+"UID="+encodeParam(strName)+"&"+"PW="+encodeParam(strPsw)+"&TODOID="+encodeParam(taskToDoId);

		try
		{
			Runtime.getRuntime().exec(new String[] { browserPath, zhuibarWebUrl });
			setVisible(false);
		}
		catch (Exception ee)
		{
			ee.printStackTrace();
			return;
		}
			
		// the password is masked in the log output
		String loggedLink = defaultCmd+zhuibarWebURL+"index.php?"+"aid=im&AT=VIEW&"+"UID="+encodeParam(strName)+"&"+"PW=****"+"&TODOID="+encodeParam(taskToDoId);
		System.out.println("Account command executed:["+loggedLink+"]");
	} 

	/**
	 * URL-encodes one value as UTF-8, e.g. "a b&c" becomes "a+b%26c". String.valueOf turns null
	 * into the text "null" before encoding. UTF-8 is a standard charset, so the raw-text fallback
	 * is not expected to run.
	 */
	private static String encodeParam(String value)
	{
		String text = String.valueOf(value);
		try
		{
			return URLEncoder.encode(text, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return text;
		}
	}
	public void CancelAction()
	{
		setVisible(false);
	}

	
	/**
	 * Packs, widens to at least 400 pixels, centers on screen and shows; being modal, it blocks
	 * until a button hides it.
	 */
	@Override
	public void showDialog()
	{
		validate();
		pack();
		if (this.getWidth() < 400) // make sure the dialog can hold Ok and Cancel buttons
			setSize(400, getHeight());
		setLocationRelativeTo(null);
		setVisible(true);
	}
	/**
	 * Builds a new panel on each call, separate from the one added in initComponents.
	 */
	public JPanel getPanel()
	{
		return  MeetingMinutesPanel();
	}	
	
/**
 * Property source for the message panel and its text helpers.
 */
imMeetingModel mdlMeeting= imMeetingModel.getInstance();

/**
 * Uses the property for the type as a format pattern with strParam as its only argument: type 0
 * the sender line, 1 the subject, 2 the content; any other type returns an empty string. "#" is
 * replaced by an empty string first. For a pattern "From %s" and "X" the result is "From X".
 */
private String setAppellationMessage(String strParam,int type)
{
	String dialogStr="";	
	StringBuilder sbdr=new StringBuilder();

	Formatter format =new Formatter(sbdr);
	String formatStr="";
	
	if ("#".equals(strParam))
		strParam = "";
	
	if (type==0) 
	{		
	formatStr=mdlMeeting.getProperty("IDS_DASHBOARD_ZHUIBAR_MESSAGE_DESCRI3"); 
	format.format(formatStr,strParam);
	}
	
	else if(type==1) 
	{
	formatStr=mdlMeeting.getProperty("IDS_DASHBOARD_ZHUIBAR_MESSAGE_SUBJECT"); 
	format.format(formatStr,strParam);		
	}
	else if( type==2)		
	{
	formatStr=mdlMeeting.getProperty("IDS_DASHBOARD_ZHUIBAR_MESSAGE_CONTENT"); 
	format.format(formatStr,strParam);
	}	
	
	dialogStr=sbdr.toString();
	System.out.println("Dialog Str --------- "+dialogStr);
	
	return dialogStr;
}
/**
 * Maps "#" to an empty string and returns every other value, null included, unchanged.
 */
public String getStr(String strParam)
{
	if ("#".equals(strParam))
		strParam = "";
	return strParam;
}
/**
 * Three left-aligned rows: the formatted sender line in bold 14 point, then subject and content
 * rows, each a yellow-green caption and a white bold value, separated by vertical struts.
 */
public JPanel MeetingMinutesPanel()
{
	
	JPanel meetingMinutesPanel = new JPanel();
	meetingMinutesPanel.setLayout(new BoxLayout(meetingMinutesPanel,BoxLayout.Y_AXIS));
	meetingMinutesPanel.setOpaque(false);
	
	Font font14b=GuiSetup.createFont(mdlMeeting.getProperty("IDS_MAINFRAME_FONT"), 14, true, false);
	
	JPanel pnlTitle = new JPanel();
	pnlTitle.setLayout(new BoxLayout(pnlTitle,BoxLayout.X_AXIS));
	pnlTitle.setOpaque(false); 	
	
	String TitleStr=setAppellationMessage(senderName,0);
	
	JLabel lblTitle=new JLabel(TitleStr);
	lblTitle.setOpaque(false);	
	lblTitle.setFont(font14b);
	lblTitle.setForeground(Color.WHITE);	

	pnlTitle.add(lblTitle);
	pnlTitle.add(Box.createHorizontalGlue());
	meetingMinutesPanel.add( pnlTitle);
	meetingMinutesPanel.add(Box.createVerticalStrut(20));	
	
	Font font13b=GuiSetup.createFont(mdlMeeting.getProperty("IDS_MAINFRAME_FONT"), 13, false, false);
	
	JPanel pnlSubject = new JPanel();
	pnlSubject.setLayout(new BoxLayout(pnlSubject,BoxLayout.X_AXIS));
	pnlSubject.setOpaque(false); 		

	// The caption is the raw property text; only the type 0 path of setAppellationMessage is used
	// in this panel.
	String TitleSub =mdlMeeting.getProperty("IDS_DASHBOARD_ZHUIBAR_MESSAGE_SUBJECT"); 
	JLabel  lblSubject=new JLabel(TitleSub); 
	lblSubject.setOpaque(false);	
	lblSubject.setFont(font13b);
	lblSubject.setForeground(new Color(204,255,0));
	
	pnlSubject.add(lblSubject);
	pnlSubject.add(Box.createHorizontalStrut(5));
	
	String TitleSub2=getStr(subject);
	JLabel lblWhat2 = new JLabel(TitleSub2);
	lblWhat2.setOpaque(false);
	lblWhat2.setFont(font14b);
	lblWhat2.setForeground(Color.WHITE);	
	
	pnlSubject.add(lblWhat2);
	pnlSubject.add(Box.createHorizontalGlue());
	meetingMinutesPanel.add(pnlSubject); 
	meetingMinutesPanel.add(Box.createVerticalStrut(10));

	
	JPanel pnlContent = new JPanel();
	pnlContent.setLayout(new BoxLayout(pnlContent,BoxLayout.X_AXIS));
	pnlContent.setOpaque(false); 
	
	
	String TitleCon =mdlMeeting.getProperty("IDS_DASHBOARD_ZHUIBAR_MESSAGE_CONTENT"); 
	JLabel  lblContent=new JLabel(TitleCon); 
	lblContent.setOpaque(false);	
	lblContent.setFont(font13b);
	lblContent.setForeground(new Color(204,255,0));
	
	pnlContent.add(lblContent);
	pnlContent.add(Box.createHorizontalStrut(5));
	
	String TitleCon2=getStr(content);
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
}
