/*
 * Shows an undecorated, centered, always-on-top window with rounded corners, holding a caption,
 * the large logo, a message, an endless progress bar and a Cancel button. Both constructors go
 * through initView, which builds the nested panels, packs, shapes, places and shows the window.
 * Cancel hides the window, writes the flag "CLOSE" to commandClose.txt and logs that write.
 */
package com.alranex.client;

import com.alranex.component.RoundRectPanel;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.utility.WindowUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.RoundRectangle2D;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.plaf.basic.BasicProgressBarUI;

@SuppressWarnings("serial")
public class ProgramStartView extends JWindow{
	
	/**
	 * Supplies the font name and the Cancel label.
	 */
	private imMeetingModel model = imMeetingModel.getInstance();
	private void initView(String strCaption, String strMessage){
		
		JLabel lbCaption = new JLabel(strCaption);
		// The caption uses bold 18; the message uses plain 14.
		Font font18b = GuiSetup.createFont(model.getProperty("IDS_MAINFRAME_FONT"), 18, true, false);
		Font font14 = GuiSetup.createFont(model.getProperty("IDS_MAINFRAME_FONT"), 14);
		
		lbCaption.setBorder(BorderFactory.createEmptyBorder(0, 0, 25, 0));
		lbCaption.setOpaque(false);
		lbCaption.setFont(font18b);	
		lbCaption.setForeground(new Color(204,255,0));
		
		JPanel p1 = new JPanel();
		p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		p1.setOpaque(false);
		p1.add(lbCaption);
		
		JLabel lbImage = new JLabel(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO_LARGE));
		lbImage.setOpaque(false);
		
		// Text area whose paint switches text antialiasing off on the Graphics before delegating
		// to super.paint.
		JTextArea taText = new JTextArea(strMessage){
			@Override
			public void paint(Graphics g) {
				GradientPaint gp = new GradientPaint(0.0F, 0.0F,
						new Color(89,89,89), 0.0F, 18.0F,
						new Color(63,63,63));
				((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
		                   RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paint(g);
			}
		};
		
		// Left non-opaque so the gradient painted by the outer panel shows through.
		taText.setOpaque(false);
		taText.setFont(font14);
		taText.setEditable(false);
		taText.setForeground(Color.white);
		taText.setBorder(BorderFactory.createEmptyBorder(0, 0, 25, 0));
		
		JProgressBar prg = new JProgressBar(JProgressBar.HORIZONTAL);
		prg.setUI(new BasicProgressBarUI());
		prg.setForeground(new Color(64,224,38));
		prg.setBackground(Color.white);
		// Indeterminate because no progress value is tracked; the bar animates until the window
		// goes away.
		prg.setIndeterminate(true);
		prg.setPreferredSize(new Dimension(201, 7));
		
		JPanel p3 = new JPanel();
		// The vertical box stacks the message above the progress bar, beside the logo in p2.
		p3.setLayout(new BoxLayout(p3, BoxLayout.Y_AXIS));
		p3.setOpaque(false);
		p3.add(taText);
		p3.add(prg);
		
		JPanel p2 = new JPanel();
		p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		p2.setOpaque(false);
		p2.add(lbImage);
		p2.add(Box.createHorizontalStrut(5));
		p2.add(p3);
		
		JPanel pnlButton = new JPanel();
		pnlButton.setOpaque(false);
		pnlButton.setLayout(new FlowLayout(FlowLayout.RIGHT));
		JButton cancel_bnk = new JButton(model.getProperty("IDS_BUTTON_CANCEL"));
		cancel_bnk.setBackground(new Color(89,89,89));
		cancel_bnk.setForeground(Color.WHITE);
		pnlButton.add(cancel_bnk);
		
		// Cancel only hides the window. The relative file name resolves against the process's
		// working directory.
		cancel_bnk.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				ProgramStartView.this.setVisible(false);
				
				File commandFile = new File("commandClose.txt");
				String writeFlag = "CLOSE";
				WriteToFile commandFileWrite = new WriteToFile(commandFile);
		        commandFileWrite.writeFlag2File(writeFlag);
								
				WriteLogFile.writeLog2File("ReceiveInviteMeetingMsgDialog---Write Command to File--"+writeFlag);
			}
		});
		
		
		RoundRectPanel cp = new RoundRectPanel(new Color(89,89,89), new Color(63,63,63)){
			@Override
			public void paint(Graphics g){
				// Fills the full area with a vertical gradient from (89,89,89) at y=0 to
				// (63,63,63) at y=18. An acyclic GradientPaint keeps the end color below y=18
				// before children are painted.
				GradientPaint gp = new GradientPaint(0.0F, 0.0F,
						new Color(89,89,89), 0.0F, 18.0F,
						new Color(63,63,63));
				((Graphics2D)g).setPaint(gp);
				g.fillRect(0, 0, getWidth(), getHeight());
				super.paint(g);
			}
		};
		
		cp.setRoundCornerSize(30, 30);
		cp.setBorderColor(new Color(120, 136, 129));
		cp.setOpaque(false);
		cp.setVisible(true);
		cp.setBackground(new Color(138, 138, 138));
		cp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createEmptyBorder(25, 25, 25, 25)));
		
		cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
		cp.add(p1);
		cp.add(p2);
		cp.add(pnlButton);
		add(cp);
		// pack must come first, because the shape and the centering both read getWidth and
		// getHeight. For example, a 400x200 window on a 1920x1080 screen lands at (760, 440).
		pack();
		// Arc size 30 matches setRoundCornerSize(30, 30), so the clipped window follows the
		// panel's corners.
		WindowUtility.setWindowShape(this, new RoundRectangle2D.Double(0, 0, getWidth(), getHeight(), 30, 30));
		setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - getWidth())/2,
				(Toolkit.getDefaultToolkit().getScreenSize().height - getHeight())/2);
		setAlwaysOnTop(true);
		// Showing happens inside initView, so constructing the window is enough to display it.
		setVisible(true);
	}
	
	/**
	 * Opens with an empty caption and message.
	 */
	public ProgramStartView(){
		
		String strCaption = "";
		String strMessage = "";
		initView(strCaption, strMessage);
	}
	
	public ProgramStartView(String strCaption, String strMessage){
		
		initView(strCaption, strMessage);
	}
	
	/**
	 * Builds the default window on its own, with no other setup.
	 */
	public static void main(String[] args){
		new ProgramStartView();
	}
}
