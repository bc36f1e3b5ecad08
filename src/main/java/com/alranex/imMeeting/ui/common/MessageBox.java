/*
 * Builds and shows a small non-modal notice window in its constructor: a blank label on top,
 * wrapped read-only text in the middle, and one button below that disposes the window. The model
 * supplies only the button's label, read from a property key.
 */
package com.alranex.imMeeting.ui.common;

import com.alranex.imMeeting.model.imMeetingModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class MessageBox
extends JDialog
{
	private imMeetingModel _mdl = null;

	private void setModel(imMeetingModel mdl)
	{
	    _mdl = mdl;
	}

	private imMeetingModel getModel()
	{
	    return _mdl;
	}
	
	
	public MessageBox(imMeetingModel model, int width, int height, String text)
	{
		Container container = getContentPane();
		container.setLayout(new BorderLayout());
		
		setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.MESSAGEBOX_NOTICE).getImage());
		
		JPanel panel0 = new JPanel();
		JLabel nullLabel = new JLabel("");
		panel0.add(nullLabel);
		container.add(panel0, BorderLayout.NORTH);
		
		JPanel panel1 = new JPanel();
		// Five rows by twenty columns set the area's preferred size; longer text wraps at word
		// boundaries.
		JTextArea _msg = new JTextArea(text, 5, 20);
		_msg.setOpaque(false);
		_msg.setEditable(false);
		_msg.setLineWrap(true);
		_msg.setWrapStyleWord(true);
		panel1.add(_msg);
		container.add(panel1, BorderLayout.CENTER);

		JPanel panel2 = new JPanel();
		JButton okbtn =  new JButton(model.getProperty("IDS_CHOOSE_NO_HOST_CONFIRM"));
		okbtn.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					close();
				}
			}
		);
		panel2.add(okbtn);
		container.add(panel2, BorderLayout.SOUTH);
		
		setTitle("Notice");
		// The caller's width and height fix the window size, since pack is not called.
		setSize(width, height);
		setLocationRelativeTo(null);
		// No modality is set, so the constructor returns right after the window appears.
		setVisible(true);
	}

	public void close()
	{
		this.dispose();
	}

	public static void main(String[] args)
	{
		String text = "IDS_CHOOSE_NO_HOST_CONFIRM"; 
	}

}
