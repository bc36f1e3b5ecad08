package com.alranex.vnc;

import com.shinyhut.vernacular.client.VernacularClient;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Shows the remote screen 1:1 as delivered by the VNC client, and, while control is enabled,
 * sends the mouse and keyboard input made on it to the remote side.
 */
public class VncCanvas extends JComponent implements MouseListener, MouseMotionListener,
        MouseWheelListener, KeyListener {

    private static final Dimension NO_FRAME_SIZE = new Dimension(800, 600);

    private volatile Image frame;
    private volatile VernacularClient client;
    private volatile boolean controlEnabled = false;
    private volatile String message;

    VncCanvas() {
        setOpaque(true);
        setBackground(Color.BLACK);
        setFocusable(true);
        setFocusTraversalKeysEnabled(false);   // Tab goes to the remote side
        addMouseListener(this);
        addMouseMotionListener(this);
        addMouseWheelListener(this);
        addKeyListener(this);
    }

    /** The client input is sent to; null when not connected. */
    void setClient(VernacularClient client) {
        this.client = client;
    }

    void setControlEnabled(boolean enabled) {
        controlEnabled = enabled;
    }

    /** Called from the client thread with each new screen image. */
    void setFrame(final Image image) {
        Image old = frame;
        frame = image;
        message = null;
        if (old == null || old.getWidth(null) != image.getWidth(null)
                || old.getHeight(null) != image.getHeight(null)) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    revalidate();
                }
            });
        }
        repaint();
    }

    /** Clears the screen and shows the message (or nothing for null) instead. */
    void clear(String text) {
        frame = null;
        message = text;
        repaint();
    }

    public Dimension getPreferredSize() {
        Image image = frame;
        if (image == null) {
            return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(NO_FRAME_SIZE);
        }
        return new Dimension(image.getWidth(null), image.getHeight(null));
    }

    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        Image image = frame;
        if (image != null) {
            g.drawImage(image, 0, 0, null);
        } else if (message != null) {
            g.setColor(Color.WHITE);
            g.drawString(message, 10, 20);
        }
    }

    private VernacularClient controllingClient() {
        VernacularClient c = client;
        return (controlEnabled && c != null && c.isRunning() && frame != null) ? c : null;
    }

    private void moveTo(VernacularClient c, MouseEvent e) {
        Image image = frame;
        int x = Math.max(0, Math.min(e.getX(), image.getWidth(null) - 1));
        int y = Math.max(0, Math.min(e.getY(), image.getHeight(null) - 1));
        c.moveMouse(x, y);
    }

    /** RFB buttons: 1 left, 2 middle, 3 right. */
    private static int rfbButton(MouseEvent e) {
        switch (e.getButton()) {
            case MouseEvent.BUTTON1: return 1;
            case MouseEvent.BUTTON2: return 2;
            case MouseEvent.BUTTON3: return 3;
            default: return 0;
        }
    }

    private void button(MouseEvent e, boolean pressed) {
        VernacularClient c = controllingClient();
        int button = rfbButton(e);
        if (c != null && button != 0) {
            moveTo(c, e);
            c.updateMouseButton(button, pressed);
        }
    }

    public void mousePressed(MouseEvent e) {
        requestFocusInWindow();
        button(e, true);
    }

    public void mouseReleased(MouseEvent e) {
        button(e, false);
    }

    public void mouseMoved(MouseEvent e) {
        VernacularClient c = controllingClient();
        if (c != null) {
            moveTo(c, e);
        }
    }

    public void mouseDragged(MouseEvent e) {
        mouseMoved(e);
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        VernacularClient c = controllingClient();
        if (c != null) {
            if (e.getWheelRotation() < 0) {
                c.scrollUp();
            } else if (e.getWheelRotation() > 0) {
                c.scrollDown();
            }
        }
    }

    public void keyPressed(KeyEvent e) {
        key(e);
    }

    public void keyReleased(KeyEvent e) {
        key(e);
    }

    /** Key presses and releases carry every key; typed events would send characters twice. */
    public void keyTyped(KeyEvent e) {
        if (controllingClient() != null) {
            e.consume();
        }
    }

    private void key(KeyEvent e) {
        VernacularClient c = controllingClient();
        if (c != null) {
            c.handleKeyEvent(e);
            e.consume();
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
