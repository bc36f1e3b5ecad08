/*
 * Builds a modal, always-on-top message dialog from localized label text and a button row. The
 * constructor calls initComponents. initComponents sets the window properties and installs a
 * content panel that paints a gradient. It then stacks the label block from AppointmentEventPanel
 * above a CheckOrRemindOrClose button row and attaches listeners to the first three buttons.
 * Callers get a dialog from getInstance and then call showDialog, which sizes, centers and shows
 * it. All label text is looked up with getProperty while the dialog is built, so later property
 * changes do not reach an existing dialog.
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

public class ZhuiBarMessageBox extends MessageCommonDialog {

	/**
	 * Filled from imMeetingModel.getInstance() when the object is created, separately from the
	 * model argument that the constructor passes to the superclass.
	 */
	private imMeetingModel model = imMeetingModel.getInstance();
	private static ZhuiBarMessageBox _instance;
	/**
	 * Each call constructs a new dialog and overwrites _instance with it, so two calls return two
	 * distinct dialogs rather than one shared one.
	 */
	public static synchronized ZhuiBarMessageBox getInstance(imMeetingModel model) {
		_instance = new ZhuiBarMessageBox(model);
		return _instance;
	}

	@Override
	public void showDialog() {
		validate();
		// pack sizes the dialog to the preferred sizes of its contents. A packed width under 400
		// is widened to 400 and the height is kept: 320x210 becomes 400x210, while 450x210 stays
		// unchanged.
		pack();
		if (getWidth()<400) {
			setSize(400,getHeight());
		}
		// Passing null centers the dialog on the screen instead of over a parent window.
		setLocationRelativeTo(null);
		// The dialog was made modal in initComponents, so this call blocks the caller until the
		// dialog is hidden.
		setVisible(true);
	}
	private ZhuiBarMessageBox(imMeetingModel model) {
		super(model,true,false);
		// Runs as the last step of construction, so every label and button already exists when
		// showDialog later packs the dialog.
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
		// The window's close control neither hides nor disposes the dialog by itself. Closing has
		// to come from a window listener or a call such as setVisible(false).
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		//Panel with gradient background
		JPanel cp = new JPanel(){
			@Override
			public void paint(Graphics g) {
				// Vertical gradient from RGB 89,89,89 at the top edge to the darker 63,63,63 at
				// the bottom. It is rebuilt from the current height on every paint, so it always
				// spans the whole panel.
				GradientPaint gp = new GradientPaint(0f, 0, new Color(89,89,89), 0f, getHeight(), new Color(63,63,63));
				((Graphics2D)g).setPaint(gp);
				g.fillRect(0,0,getWidth(),getHeight());
				
				// Called after the fill, so the border and child panels are drawn on top of the
				// gradient instead of being covered by it.
				super.paint(g);
			}
		};
		// Transparent, so the panel's own background fill does not paint over the gradient drawn
		// in paint.
		cp.setOpaque(false);
		setContentPane(cp);
		// Leaves a 20-pixel empty margin on every side, inside which both the label block and the
		// button row are laid out.
		cp.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		
		cp.setLayout(new BoxLayout(cp,BoxLayout.Y_AXIS));	
		// With the Y_AXIS layout, the label block added here sits above the button row that is
		// appended at the end of this method.
		cp.add(this.AppointmentEventPanel());
		
		// getActionButtons is read right after createButtons builds the row. The get(0) to get(2)
		// calls need this style to yield at least three buttons, because ArrayList.get throws
		// IndexOutOfBoundsException for a missing index.
		JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.CheckOrRemindOrClose,4);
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
		alButton.get(2).addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});
		cp.add(pnlButton);
	}
	
	/**
	 * Returns a new transparent vertical stack on each call: a title row, then rows for the WHAT,
	 * CONTENT, WHEN and WHERE properties. Each row is its own horizontal BoxLayout panel ending in
	 * horizontal glue, which keeps the label at the left edge when the dialog is wider than the
	 * label.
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
		JLabel lblTitle  =  new JLabel(this.getProperty("IDS_DASHBOARD_ZHUIBAR_MESSAGE_DESCRI1"));
		lblTitle.setOpaque(false);
		lblTitle.setFont(font14b);
		lblTitle.setForeground(Color.WHITE);
		pnlTitle.add(lblTitle);
		pnlTitle.add(Box.createHorizontalGlue());
		appointmentEventPanel.add(pnlTitle);
		// Spacing pattern: 20 pixels under the title, then 10 pixels between field rows.
		appointmentEventPanel.add(Box.createVerticalStrut(20));
		
		Font font13b = GuiSetup.createFont(getModel().getProperty("IDS_MAINFRAME_FONT"), 13, false, false);
		JPanel pnlWhat = new JPanel();
		pnlWhat.setLayout(new BoxLayout(pnlWhat,BoxLayout.X_AXIS));
		pnlWhat.setOpaque(false);
		JLabel lblWhat  =  new JLabel(this.getProperty("IDS_DASHBOARD_ZHUIBAR_MESSAGE_WHAT"));
		lblWhat.setOpaque(false);
		lblWhat.setFont(font13b);
		// Field rows use RGB 204,255,0 on the dark gradient, while the title uses white. The font
		// name for both comes from the model's IDS_MAINFRAME_FONT property.
		lblWhat.setForeground(new Color(204, 255, 0));
		pnlWhat.add(lblWhat);
		pnlWhat.add(Box.createHorizontalGlue());
		appointmentEventPanel.add(pnlWhat);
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
		
		
		JPanel pnlWhen = new JPanel();
		pnlWhen.setLayout(new BoxLayout(pnlWhen,BoxLayout.X_AXIS));
		pnlWhen.setOpaque(false);
		JLabel lblWhen  =  new JLabel(this.getProperty("IDS_DASHBOARD_ZHUIBAR_MESSAGE_WHEN"));
		lblWhen.setOpaque(false);
		lblWhen.setFont(font13b);
		lblWhen.setForeground(new Color(204, 255, 0));
		pnlWhen.add(lblWhen);
		pnlWhen.add(Box.createHorizontalGlue());
		appointmentEventPanel.add(pnlWhen);
		appointmentEventPanel.add(Box.createVerticalStrut(10));
		
		
		JPanel pnlWhere = new JPanel();
		pnlWhere.setLayout(new BoxLayout(pnlWhere,BoxLayout.X_AXIS));
		pnlWhere.setOpaque(false);
		JLabel lblWhere  =  new JLabel(this.getProperty("IDS_DASHBOARD_ZHUIBAR_MESSAGE_WHERE"));
		lblWhere.setOpaque(false);
		lblWhere.setFont(font13b);
		lblWhere.setForeground(new Color(204, 255, 0));
		pnlWhere.add(lblWhere);
		pnlWhere.add(Box.createHorizontalGlue());
		appointmentEventPanel.add(pnlWhere);
		// The final 20-pixel strut separates the last row from the button row that initComponents
		// adds below this panel.
		appointmentEventPanel.add(Box.createVerticalStrut(20));
		return appointmentEventPanel;
	}

}
