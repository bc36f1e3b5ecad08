/*
 * Shows a modal confirmation for one contact action, chosen by a type code of 0, 1 or 2 that picks
 * the block, unblock or remove text keys. The constructor stores the code, the contact name and
 * the contact web id, then builds the whole layout, so callers only need showDialog afterwards. On
 * OK the type is mapped to a server action code, ConfirmAction sends it to the support server as a
 * query string, and ImportContactsDialog.importContacts(null) is called. Cancel hides and disposes
 * the dialog.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.SignIn;
import com.alranex.client.UrlQuery;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class BlockContactDialog extends MessageCommonDialog   
{
	/**
	 * Packs to preferred size, widens to at least 400 pixels, centers on the screen, then shows;
	 * since initComponents makes the dialog modal, setVisible(true) blocks the caller until a
	 * button hides it.
	 */
	@Override
	public void showDialog()
	{		
		validate();
		pack();
		if (this.getWidth() < 400) // make sure the dialog can hold OK and Cancel buttons
			setSize(400, getHeight());
		setLocationRelativeTo(null);
		setVisible(true);
	}
	
	/**
	 * Type code 0, 1 or 2; any other value leaves the title and message empty, and OK then only
	 * hides the dialog.
	 */
	private int type;
	private String selectZhuibarName = "";
	private String contactSelectedWebId = "";
	
	/**
	 * Fields are assigned before initComponents because the layout reads type and the contact
	 * name.
	 */
	public BlockContactDialog(imMeetingModel model,int typeDia,String zhuiBarName, String WebId)
	{

		super(model, true, false);
		this.type = typeDia;
		this.selectZhuibarName = zhuiBarName;
		this.contactSelectedWebId = WebId;
		initComponents();
	} 
	
	final JTextField _mailField = new JTextField();

	private void initComponents()
	{
		String title="";
		String message1="";
		switch (type)
		{
		case 0:
		{
			title = getProperty("IDS_BLOCK_DIALOG_TITLE");
			message1 = getProperty("IDS_BLOCK_DIALOG_MESSAGE");
			break;
			
		}
		case 1:
		{
			title = getProperty("IDS_UNBLOCK_DIALOG_TITLE");
			message1 = getProperty("IDS_UNBLOCK_DIALOG_MESSAGE");
			break;
		}
		case 2:
		{
			
			title = getProperty("IDS_REMOVE_DIALOG_TITLE");
			message1 = getProperty("IDS_REMOVE_DIALOG_MESSAGE");
			break;
			
		}
		default:
			title = "";			
		}
		setTitle(title);
		final Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);  
		Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false); 
		Font font13 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);  
		Font font13b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13, true, false); 
		Color foreGroundColor=Color.WHITE;
		setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage()); 
		setModal(true);
		setResizable(false);
		setAlwaysOnTop(true);
		// The window close button does nothing, so only OK or Cancel can hide the dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE); 
		
		// Fills a vertical gradient from lighter to darker gray before painting the children;
		// setOpaque(false) below keeps super.paint from covering it with a flat background.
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
		JPanel TitlePanelName = new JPanel();
		TitlePanelName.setOpaque(false);
		TitlePanelName.setLayout(new BoxLayout(TitlePanelName , BoxLayout.X_AXIS));		
		JLabel _lblTitleName = new JLabel(title);
		_lblTitleName.setForeground(new Color(204,255,0));
		_lblTitleName.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 18, true,false));
		TitlePanelName.add(_lblTitleName);
		TitlePanelName.add(Box.createHorizontalGlue());
		cp.add(TitlePanelName);
		cp.add(Box.createVerticalStrut(20));
				
		JPanel tableTitlePanel = new JPanel();
		tableTitlePanel.setLayout(new BoxLayout(tableTitlePanel, BoxLayout.X_AXIS));
		tableTitlePanel.setOpaque(false);
		JLabel _lblSelectFrom = new JLabel();
		_lblSelectFrom.setForeground(Color.WHITE);
		_lblSelectFrom.setText(message1);
		_lblSelectFrom.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"),13));
		tableTitlePanel.add(_lblSelectFrom);
		tableTitlePanel.add(Box.createHorizontalGlue());
		cp.add(tableTitlePanel);
		cp.add(Box.createVerticalStrut(10));
		
		
		JPanel pnlEmail = new JPanel();
		pnlEmail.setOpaque(false);
		pnlEmail.setLayout(new BoxLayout(pnlEmail,BoxLayout.X_AXIS));	

		// The property text and the contact name are joined with no separator added.
		JLabel  lblInputEmail = new JLabel(getProperty("IDS_BLOCK_DIALOG_MESSAGE2") + selectZhuibarName);
		lblInputEmail.setFont(GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"),13));
		lblInputEmail.setForeground(Color.WHITE);
		pnlEmail.add(lblInputEmail);
		pnlEmail.add(Box.createHorizontalGlue());
		cp.add(pnlEmail);
	
		JPanel pnlButton = new JPanel(); 
		pnlButton.setLayout(new BoxLayout(pnlButton, BoxLayout.X_AXIS)); 
		pnlButton.setOpaque(false);
		cp.add(Box.createVerticalStrut(20));
		cp.add(pnlButton);
		// Leading glue pushes OK and Cancel to the right edge.
		pnlButton.add(Box.createHorizontalGlue()); 
		
		DarkButton _btnConfirm = DarkButton.createButton26(null, getProperty("IDS_BUTTON_OK"), font12, 18, 18, 0);
		DarkButton _btnCancel = DarkButton.createButton26(null, getProperty("IDS_BUTTON_CANCEL"), font12, 18, 18, 0);
		_btnConfirm.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				setVisible(false);
				// Hides before the server call; the action codes map type 0 to 3, 1 to 1 and 2 to
				// 4, and each branch calls importContacts afterwards. OK hides the dialog without
				// disposing it.
				if (type == 0)
				{
					ConfirmAction(3,contactSelectedWebId);
					ImportContactsDialog.importContacts(null);
				}
				else if(type == 1)
				{
					ConfirmAction(1,contactSelectedWebId);
					ImportContactsDialog.importContacts(null);
				}
				else if(type == 2)
				{
					ConfirmAction(4,contactSelectedWebId);
					ImportContactsDialog.importContacts(null);
				}
			}
		});
		_btnCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				setVisible(false);
				dispose();
			}
		});
		pnlButton.add(_btnConfirm);
		pnlButton.add(_btnCancel);	
	}	

	/**
	 * Strips leading '0' characters, e.g. "000123" stops at index 3 and gives "123". The input
	 * must hold at least one other character, since the loop stops only on a non-'0' one and
	 * otherwise charAt runs past the end and throws.
	 */
	public String getWebIdPart(String webId)
	{
		int notZeroIndex;
		for (notZeroIndex = 0; webId.charAt(notZeroIndex) == '0'; notZeroIndex++);
		String webIdPart = webId.substring(notZeroIndex);
		return webIdPart;
	}
	
	/**
	 * Appends query parameters to the support base URL, which is used as a prefix with no
	 * separator added: UID is the signed-in user's web id and TO the target id, both with leading
	 * zeros stripped, and CT the action code. For user "00042", target "0007" and code 3 the tail
	 * is index.php?aid=im&AT=AGREECONTACT&UID=42&TO=7&CT=3.
	 */
	public void ConfirmAction(int type, String toWebID)
	{
		String strName=SignIn.user.getWebID();
		String strNamePart = getWebIdPart(strName);
		System.out.println("Action Self WebId :" + strNamePart);
		String toWebIDPart = getWebIdPart(toWebID);
		System.out.println("Action To WebId :" + toWebIDPart);

		Constants constants = new Constants();
		String zhuibarWebURL = constants.getSupportZhuibarUrl();
		
		String zhuibarWebUrl  = zhuibarWebURL+"index.php?"+"aid=im&AT=AGREECONTACT&"
				+"UID="+strNamePart+"&TO="+toWebIDPart+"&CT="+type;
	
		System.out.println("Block Right Click executed:["+zhuibarWebUrl+"]");
		
		// The URL goes to UrlQuery.urlContent along with a file name; nothing from that call is
		// used here.
		UrlQuery urlQuery = new UrlQuery();
		urlQuery.urlContent(zhuibarWebUrl,"serviceNum.txt");
	}
	
	
}
