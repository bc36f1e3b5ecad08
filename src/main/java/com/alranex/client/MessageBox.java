/*
 * Simple notice dialog that displays itself as soon as it is constructed. It holds a blank label
 * as top spacer, the wrapped read-only text in the middle and an OK button that disposes the
 * window. Callers pass the pixel size; the dialog is centred on screen and kept above other
 * windows.
 */
package com.alranex.client;

import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

// use： MessageBox msg=new MessageBox(Toolkit.getDefaultToolkit().getScreenSize().width,100,"Sorry，There is no formal attendee!");
//
// or：  MessageBox msg=new MessageBox(200,100,"Sorry，There is no formal attendee!");
public class MessageBox extends JDialog {

    public MessageBox(int width,int height,String text){
        Container container = getContentPane();
        container.setLayout(new BorderLayout());
      //set icon image
        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
        JPanel panel0=new JPanel();
        JLabel nullLabel = new JLabel("");
        panel0.add(nullLabel);
        container.add(panel0, BorderLayout.NORTH);

        JPanel panel1 = new JPanel();

        // Five rows by twenty columns set its preferred size, word wrapping keeps long messages
        // inside that area, and turning off opacity lets the panel background show through.
        JTextArea _msg = new JTextArea(text,5,20);
        _msg.setOpaque(false);
        _msg.setEditable(false);
        _msg.setLineWrap(true);
        _msg.setWrapStyleWord(true);
        panel1.add(_msg);
        container.add(panel1, BorderLayout.CENTER);

        JPanel panel2 = new JPanel();
        JButton okbtn = new JButton("OK");
        okbtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MessageBox.this.close();
            }
        });
        panel2.add(okbtn);
        container.add(panel2, BorderLayout.SOUTH);

        setTitle("");
        setSize(width, height);
        setLocationRelativeTo(null);
        setAlwaysOnTop(true);

        // Shown last so the layout, size and position are already set when it appears.
        setVisible(true);
    }
    public void close(){
        this.dispose();
    }
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
    }

}
