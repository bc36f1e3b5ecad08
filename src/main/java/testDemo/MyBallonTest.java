/*
 * Builds a window whose only content is a balloon tip attached to the window's own root pane,
 * showing the given text beside an icon loaded from the classpath, then sizes the window to fit
 * the tip.
 */
package testDemo;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.RoundedBalloonStyle;

import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class MyBallonTest extends TransparentFrame {

    public MyBallonTest(String text) {

        setBackground(Color.white);
        
        
        // The style has rounded corners of arc 5, a light yellow fill and a purple border. The tip
        // sits right-above its attached component, offset 20 horizontally and 10 vertically, and
        // true gives it a close button.
        BalloonTip balloonTip = new BalloonTip(this.getRootPane(), new JLabel(text), new RoundedBalloonStyle(5,5,new Color(255, 255, 102), new Color(204, 0, 255)),
		BalloonTip.Orientation.RIGHT_ABOVE,
		BalloonTip.AttachLocation.ALIGNED,20,10,true);

	((JLabel) balloonTip.getContents()).setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(
		getClass().getResource(
			"/com/alranex/resources/images/logo orange.png"))));

	((JLabel) balloonTip.getContents()).setIconTextGap(10);
	balloonTip.getCloseButton().setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	balloonTip.refreshLocation(); // re-size the tip to the changed icon and border
	this.add(balloonTip);
	
	// Runs after the tip is added, so the frame takes the size the finished tip needs.
	pack();
    }

    /**
 * @param args the command line arguments
 */
    public static void main(String[] args) 
    {

    }
}
