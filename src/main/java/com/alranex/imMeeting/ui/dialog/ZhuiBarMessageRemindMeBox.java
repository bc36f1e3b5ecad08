/*
 * Builds a modal, always-on-top reminder dialog with an OkCancel button row. initComponents
 * installs a gradient content panel and stacks the form from AppointmentEventPanel above the
 * buttons. The form has a title, a remind-time row with a date text field and a combo box filled
 * from Constants.times, and a message row with a scrollable, word-wrapped text area preset to a
 * default message. Callers create the dialog with getInstance and display it with showDialog,
 * which widens narrow dialogs to 400 pixels and centers them.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

public class ZhuiBarMessageRemindMeBox extends MessageCommonDialog {
	private imMeetingModel model = imMeetingModel.getInstance();
	private static ZhuiBarMessageRemindMeBox _instance;
	/**
	 * Every call constructs a new dialog and replaces _instance, so each caller, such as a button
	 * handler, gets a fresh form with default values.
	 */
	public static synchronized ZhuiBarMessageRemindMeBox getInstance(imMeetingModel model) {
		_instance = new ZhuiBarMessageRemindMeBox(model);
		return _instance;
	}

	@Override
	public void showDialog() {
		validate();
		// After packing, a width under 400 becomes 400 with the height kept, e.g. 380x230 turns
		// into 400x230.
		pack();
		if (getWidth()<400) {
			setSize(400,getHeight());
		}
		setLocationRelativeTo(null);
		// The dialog is modal, so the caller blocks here until it is hidden.
		setVisible(true);
	}
	private ZhuiBarMessageRemindMeBox(imMeetingModel model) {
		super(model,true,false);
		initComponents();
	}
	
	//OkCancel
	/**
	 * Initializes the components
	 */
	public void initComponents(){
		//Title
		setTitle(this.getProperty("IDS_DASHBOARD_REMIND_ME_TITLE"));
		setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
		
		setModal(true);
		setResizable(false);
		setAlwaysOnTop(true);
		// The close control is ignored by default; hiding the dialog has to happen in code or a
		// window listener.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		//Panel with gradient background
		JPanel cp = new JPanel(){
			@Override
			public void paint(Graphics g) {
				// Gradient from 89,89,89 at the top to 63,63,63 at the bottom, recomputed from the
				// current height on each paint.
				GradientPaint gp = new GradientPaint(0f, 0, new Color(89,89,89), 0f, getHeight(), new Color(63,63,63));
				((Graphics2D)g).setPaint(gp);
				g.fillRect(0,0,getWidth(),getHeight());
				
				// Painting children after the fill keeps the form and buttons visible above the
				// gradient.
				super.paint(g);
			}
		};
		// Non-opaque so the default background fill does not erase the gradient.
		cp.setOpaque(false);
		setContentPane(cp);
		cp.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		
		cp.setLayout(new BoxLayout(cp,BoxLayout.Y_AXIS));	
		cp.add(this.AppointmentEventPanel());
		
		// The OkCancel style is read back through getActionButtons, and indexes 0 and 1 assume it
		// yields at least two buttons.
		JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.OkCancel,4);
		pnlButton.setOpaque(false);
		ArrayList<DarkButton> alButton = getActionButtons();
		alButton.get(0).addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		alButton.get(1).addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});
		cp.add(pnlButton);
	}
	
	/**
	 * Builds a new column on each call: a title row, a remind-time row and a message row. Each row
	 * lays its label and inputs out left to right.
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
		// 20 pixels under the title, 10 between the remind-time and message rows, and 20 before
		// the buttons.
		appointmentEventPanel.add(Box.createVerticalStrut(20));
		
		//Remind Me Time
		Font font13b = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 13, false, false);
		JPanel pnlRemindTime = new JPanel();
		pnlRemindTime.setLayout(new BoxLayout(pnlRemindTime,BoxLayout.X_AXIS));
		pnlRemindTime.setOpaque(false);
		JLabel lblRemindTime  =  new JLabel(this.getProperty("IDS_DASHBOARD_REMIND_ME_REMIND_TIME"));
		lblRemindTime.setOpaque(false);
		lblRemindTime.setFont(font13b);
		lblRemindTime.setForeground(new Color(204, 255, 0));
		pnlRemindTime.add(lblRemindTime);

		//Date field and time selection
		JPanel pnlRightTop = new JPanel();
		pnlRightTop.setOpaque(false);
		pnlRightTop.setLayout(new BoxLayout(pnlRightTop,BoxLayout.X_AXIS));
		// Ten columns set the field's preferred width; the text typed here is not parsed or
		// checked in this method.
		JTextField _RemindDateField = new JTextField();
		_RemindDateField.setColumns(10);
		pnlRightTop.add(_RemindDateField);
		pnlRightTop.add(Box.createHorizontalStrut(15));
		
		JComboBox _RemindTimeBox = new JComboBox();
		// Items are added in the order of Constants.times.
		for(int i = 0; i < Constants.times.length; i ++){
			_RemindTimeBox.addItem(Constants.times[i]);
		}
		// Preselects the first time entry. With an empty Constants.times this call throws
		// IllegalArgumentException, because index 0 is out of bounds.
		_RemindTimeBox.setSelectedIndex(0);
		pnlRightTop.add(_RemindTimeBox);
		// A 5-pixel gap separates the label from the date and time inputs, and a 15-pixel strut
		// separates the field from the combo box.
		pnlRemindTime.add(Box.createHorizontalStrut(5));
		pnlRemindTime.add(pnlRightTop);

		appointmentEventPanel.add(pnlRemindTime);
		appointmentEventPanel.add(Box.createVerticalStrut(10));
		
		JPanel pnlContent = new JPanel();
		pnlContent.setLayout(new BoxLayout(pnlContent,BoxLayout.X_AXIS));
		pnlContent.setOpaque(false);
		JLabel lblContent  =  new JLabel(this.getProperty("IDS_DASHBOARD_REMIND_ME_REMIND_MSG"));
		lblContent.setOpaque(false);
		lblContent.setFont(font13b);
		lblContent.setForeground(new Color(204, 255, 0));
		pnlContent.add(lblContent);
		JPanel TopRightTA = new JPanel();
		TopRightTA.setOpaque(false);
		TopRightTA.setLayout(new BoxLayout(TopRightTA,BoxLayout.X_AXIS));
		JTextArea _tRemindMe = new JTextArea();
		// The area starts with the default message text from
		// IDS_DASHBOARD_REMIND_ME_REMIND_MSG_DEFAULT, which the user can overwrite.
		_tRemindMe.setText(getProperty("IDS_DASHBOARD_REMIND_ME_REMIND_MSG_DEFAULT"));
		// Wrapping at word boundaries, together with the never-shown horizontal scrollbar, means
		// long text flows onto new lines and scrolls only vertically. setRows(2) sets the
		// preferred height to two lines.
		_tRemindMe.setLineWrap(true);
		_tRemindMe.setRows(2);
		_tRemindMe.setWrapStyleWord(true);
		_tRemindMe.setSize(295, 44);
		JScrollPane inputScroll = new JScrollPane(_tRemindMe);
		inputScroll.setOpaque(false);
		// The empty border removes the scroll pane's default frame.
		inputScroll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		inputScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		TopRightTA.add(inputScroll);
		pnlContent.add(TopRightTA);
		appointmentEventPanel.add(pnlContent);
		appointmentEventPanel.add(Box.createVerticalStrut(20));
		return appointmentEventPanel;
	}

}
