package testDemo;

import java.awt.Color;
import java.awt.GraphicsDevice;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Undecorated frame with a transparent background, so only what is added to it (for example a
 * balloon tip) is seen. Where the screen cannot show per-pixel translucency the frame stays
 * opaque.
 */
public class TransparentFrame extends JFrame {

    public TransparentFrame() {
        setUndecorated(true);
        ((JComponent) getContentPane()).setOpaque(false);
        GraphicsDevice gd = getGraphicsConfiguration().getDevice();
        if (gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSLUCENT)) {
            setBackground(new Color(0, 0, 0, 0));
        }
    }
}
