/*
 * Builds a modal, always-on-top message dialog with the same gradient styling and layout steps as
 * the other message boxes, but with its own label rows and active button handlers. initComponents
 * stacks the rows from AppointmentEventPanel above a CheckOrRemindOrClose button row. The first
 * button opens a ZhuibarRemindBox built from a freshly created copy of the label block. The second
 * button opens a new ZhuiBarMessageRemindMeBox through its getInstance. Callers obtain the dialog
 * from getInstance and display it with showDialog.
 */
package com.alranex.imMeeting.ui.dialog;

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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ZhuiBarMessageBox2 extends MessageCommonDialog{

	private imMeetingModel model = imMeetingModel.getInstance();
	private static ZhuiBarMessageBox2 _instance;
	/**
	 * Each call builds a new dialog and overwrites _instance, so the method never hands back a
	 * previously created one.
	 */
	public static synchronized ZhuiBarMessageBox2 getInstance(imMeetingModel model) {
		_instance = new ZhuiBarMessageBox2(model);
		return _instance;
	}

	@Override
	public void showDialog() {
		validate();
		// A packed width below 400 is raised to 400 with the height unchanged, for example 350x180
		// becomes 400x180.
		pack();
		if (getWidth()<400) {
			setSize(400,getHeight());
		}
		setLocationRelativeTo(null);
		// Blocks until the dialog is hidden, because initComponents set it modal.
		setVisible(true);
	}
	private ZhuiBarMessageBox2(imMeetingModel model) {
		super(model,true,false);
		initComponents();
	}
	
	//CheckOrRemindOrClose
	/**
	 * Initializes the components
	 */
	public void initComponents(){
		//Title
		setTitle(this.getProperty("IDS_DASHBOARD_ZHUIBAR_MESSAGE_TITLE"));
		setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
		
		setModal(true);
		setResizable(false);
		setAlwaysOnTop(true);
		// The frame's close control does nothing by default here; the dialog must be hidden by a
		// listener or by code.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		//Panel with gradient background
		JPanel cp = new JPanel(){
			@Override
			public void paint(Graphics g) {
				GradientPaint gp = new GradientPaint(0f, 0, new Color(89,89,89), 0f, getHeight(), new Color(63,63,63));
				((Graphics2D)g).setPaint(gp);
				// Fills the whole panel with the gradient running from 89,89,89 at the top to
				// 63,63,63 at the bottom before children are painted. Calling super.paint
				// afterwards draws the border and children over it.
				g.fillRect(0,0,getWidth(),getHeight());
				
				super.paint(g);
			}
		};
		// Kept non-opaque so Swing does not paint a solid background over the gradient.
		cp.setOpaque(false);
		setContentPane(cp);
		cp.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		
		cp.setLayout(new BoxLayout(cp,BoxLayout.Y_AXIS));	
		cp.add(this.AppointmentEventPanel());
		
		// Buttons must be created before getActionButtons is read. Indexes 0 to 2 assume the style
		// produces at least three buttons.
		JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.CheckOrRemindOrClose,4);
		pnlButton.setOpaque(false);
		ArrayList<DarkButton> alButton = getActionButtons();
		alButton.get(0).addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The panel passed along comes from getPanel, which builds a new label block, so
				// the block shown in this dialog stays where it is.
				ZhuibarRemindBox zhuiBarRemindbox = new ZhuibarRemindBox(getModel(), getPanel(),"Please Remind Me -------");
				zhuiBarRemindbox.showDialog();
				
			}
		});
		alButton.get(1).addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each click creates a fresh remind-me dialog. Its showDialog is modal, so this
				// handler does not return until that dialog is hidden.
				ZhuiBarMessageRemindMeBox.getInstance(getModel()).showDialog();
			}
		});
		alButton.get(2).addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});
		cp.add(pnlButton);
	}
	
	/**
	 * Returns a newly built copy rather than the displayed block. A Swing component has only one
	 * parent, so adding the displayed block elsewhere would remove it from this dialog.
	 */
	public JPanel getPanel() {
		return this.AppointmentEventPanel();
	}
	/**
	 * Builds a new transparent column of four left-aligned rows: a title from DESCRI2, then
	 * SUBJECT, CONTENT and DEADLINE. Each row is a horizontal BoxLayout panel whose trailing glue
	 * absorbs any extra width.
	 */
	public JPanel AppointmentEventPanel() {
		JPanel appointmentEventPanel = new JPanel();
		appointmentEventPanel.setLayout(new BoxLayout(appointmentEventPanel,BoxLayout.Y_AXIS));
		appointmentEventPanel.setOpaque(false);
		// Title
		Font font14b = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 14, true, false);
		JPanel pnlTitle = new JPanel();
		pnlTitle.setLayout(new BoxLayout(pnlTitle,BoxLayout.X_AXIS));
		pnlTitle.setOpaque(false);
		JLabel lblTitle  =  new JLabel(this.getProperty("IDS_DASHBOARD_ZHUIBAR_MESSAGE_DESCRI2"));
		lblTitle.setOpaque(false);
		lblTitle.setFont(font14b);
		lblTitle.setForeground(Color.WHITE);
		pnlTitle.add(lblTitle);
		pnlTitle.add(Box.createHorizontalGlue());
		appointmentEventPanel.add(pnlTitle);
		// Title rows get 20 pixels of space below them, field rows get 10, and the last row gets
		// 20 to separate it from the buttons.
		appointmentEventPanel.add(Box.createVerticalStrut(20));
		
		Font font13b = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 13, false, false);
		JPanel pnlSubject = new JPanel();
		pnlSubject.setLayout(new BoxLayout(pnlSubject,BoxLayout.X_AXIS));
		pnlSubject.setOpaque(false);
		JLabel lblSubject  =  new JLabel(this.getProperty("IDS_DASHBOARD_ZHUIBAR_MESSAGE_SUBJECT"));
		lblSubject.setOpaque(false);
		lblSubject.setFont(font13b);
		// Field labels use RGB 204,255,0 while the title is white. Both fonts take their name from
		// the model's IDS_MAINFRAME_FONT property.
		lblSubject.setForeground(new Color(204, 255, 0));
		pnlSubject.add(lblSubject);
		pnlSubject.add(Box.createHorizontalGlue());
		appointmentEventPanel.add(pnlSubject);
		appointmentEventPanel.add(Box.createVerticalStrut(10));
		
		JPanel pnlContent = new JPanel();
		pnlContent.setLayout(new BoxLayout(pnlContent,BoxLayout.X_AXIS));
		pnlContent.setOpaque(false);
		JLabel lblContent  =  new JLabel(this.getProperty("IDS_DASHBOARD_ZHUIBAR_MESSAGE_CONTENT"));
		lblContent.setOpaque(false);
		lblContent.setFont(font13b);
		lblContent.setForeground(new Color(204, 255, 0));
		pnlContent.add(lblContent);
		pnlContent.add(Box.createHorizontalGlue());
		appointmentEventPanel.add(pnlContent);
		appointmentEventPanel.add(Box.createVerticalStrut(10));
		
		
		JPanel pnlDeadline = new JPanel();
		pnlDeadline.setLayout(new BoxLayout(pnlDeadline,BoxLayout.X_AXIS));
		pnlDeadline.setOpaque(false);
		JLabel lblDeadline  =  new JLabel(this.getProperty("IDS_DASHBOARD_ZHUIBAR_MESSAGE_DEADLINE"));
		lblDeadline.setOpaque(false);
		lblDeadline.setFont(font13b);
		lblDeadline.setForeground(new Color(204, 255, 0));
		pnlDeadline.add(lblDeadline);
		pnlDeadline.add(Box.createHorizontalGlue());
		appointmentEventPanel.add(pnlDeadline);
		appointmentEventPanel.add(Box.createVerticalStrut(20));
		return appointmentEventPanel;
	}
}
