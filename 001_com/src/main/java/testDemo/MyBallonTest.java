package testDemo;

import com.alranex.balloontip.styles.RoundedBalloonStyle;

import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

public class MyBallonTest extends TransparentFrame {

    public MyBallonTest(String text) {

        setBackground(Color.white);
        
        
        BalloonTip balloonTip = new BalloonTip(this.getRootPane(), text, new RoundedBalloonStyle(5,5,new Color(255, 255, 102), new Color(204, 0, 255)),
		BalloonTip.Orientation.RIGHT_ABOVE,
		BalloonTip.AttachLocation.ALIGNED,20,10,true);

	balloonTip.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(
		getClass().getResource(
			"/com/alranex/resources/images/logo orange.png"))));

	balloonTip.setIconTextGap(10);
	balloonTip.setCloseButtonBorder(5, 5, 5, 5);
	this.add(balloonTip);
	
	// Runs after the balloon is added so the frame takes the balloon tip's preferred size. Called
	// earlier, it would size an empty frame.
	pack();
    }

    /**
 * @param args the command line arguments
 */
    public static void main(String[] args) 
    {

    }
}
