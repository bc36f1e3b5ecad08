/*
 * Opens a small window with one button, and each click opens a new 100 by 100 TransparentFrame
 * placed up and to the left of that window. The new frame's position is clamped so it never starts
 * above or left of the screen origin.
 */
package testDemo;

import java.awt.BorderLayout;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Callout {
    JScrollPane scroll;
    public static void main(String[] args) throws Exception{
	new Callout();
    }
    JPanel p = new JPanel(new BorderLayout());
    Robot robot = new Robot();
    public Callout() throws Exception {
	final JFrame frame = new JFrame();
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.getContentPane().add(p);
	JButton b = new JButton("Callout Test");
	b.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		TransparentFrame frame1 = new TransparentFrame();
		// The new frame's corner goes 100 pixels left of and above the main window: at the start
		// position 200,200 it lands at 100,100, and at 50,30 both values clamp to 0.
		int x = frame.getX() - 100;
		if(x < 0){
		    x = 0;
		}
		int y = frame.getY() - 100;
		if(y < 0){
		    y = 0;
		}
		frame1.setBounds(x,y,100,100);
		frame1.setVisible(true);
	    }
	});
	frame.getContentPane().add(b);
	frame.setBounds(200
			,200
			,120
			,50);
	frame.setVisible(true);
    }
}
