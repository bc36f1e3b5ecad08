package com.alranex.vnc;

import com.alranex.imMeeting.model.imMeetingModel;
import com.shinyhut.vernacular.client.VernacularClient;
import com.shinyhut.vernacular.client.VernacularConfig;
import com.shinyhut.vernacular.client.exceptions.VncException;
import com.shinyhut.vernacular.client.rendering.ColorDepth;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.io.IOException;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Java VNC viewer component, applet style: put the connection parameters into mainArgs as
 * name/value pairs (HOST, PORT, PASSWORD) and call init(). The remote screen is shown in a
 * VncCanvas inside this panel; mouse and keyboard go to the remote side only after
 * enableVncViewerControl(). The RFB protocol is handled by the vernacular client library.
 */
public class VncViewer extends JPanel {

    private static final Logger LOG = Logger.getLogger(VncViewer.class.getName());
    private static final int DEFAULT_PORT = 5900;

    /** Connection parameters as name/value pairs: HOST, PORT, PASSWORD. */
    public static String[] mainArgs;

    /** The frame showing this viewer. */
    public JFrame vncFrame;

    private static VncViewer _instance = null;

    /** The viewer of the meeting window, created on first use. */
    public static synchronized VncViewer getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new VncViewer(null);
            _instance.model = model;
        }
        return _instance;
    }

    /** Whether the meeting window's viewer is connected to a VNC server. */
    public static boolean isVncRunning() {
        VncViewer viewer = _instance;
        return viewer != null && viewer.isConnected();
    }

    private imMeetingModel model;
    private final VncCanvas canvas = new VncCanvas();
    private final JScrollPane scrollPane = new JScrollPane();
    private final Object lock = new Object();
    private volatile VernacularClient client;
    private volatile ColorDepth colorDepth = ColorDepth.BPP_24_TRUE;
    private String host;
    private int port = DEFAULT_PORT;
    private String password = "";

    public VncViewer(JFrame owner) {
        vncFrame = owner;
        setLayout(new BorderLayout());
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.getViewport().setBackground(Color.BLACK);
        addCanvas();
    }

    private void addCanvas() {
        canvas.setLocation(0, 0);
        scrollPane.setViewportView(canvas);
        if (scrollPane.getParent() != this) {
            add(scrollPane, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }

    /**
     * Reads mainArgs and connects in the background. The panel content is rebuilt first, since
     * callers may have emptied it with removeAll().
     */
    public void init() {
        if (vncFrame == null) {
            vncFrame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, this);
        }
        removeAll();
        addCanvas();
        if (!readArgs()) {
            LOG.warning("VNC viewer: no HOST in mainArgs");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    connect();
                } catch (IOException ex) {
                    connectFailed(ex);
                }
            }
        }, "VncViewer-connect").start();
    }

    private boolean readArgs() {
        String[] args = mainArgs;
        if (args == null) {
            return false;
        }
        String newHost = null;
        int newPort = DEFAULT_PORT;
        String newPassword = "";
        for (int i = 0; i + 1 < args.length; i += 2) {
            String name = args[i];
            String value = args[i + 1];
            if (name == null || value == null) {
                continue;
            }
            if (name.equalsIgnoreCase("HOST")) {
                newHost = value.trim();
            } else if (name.equalsIgnoreCase("PORT")) {
                try {
                    newPort = Integer.parseInt(value.trim());
                } catch (NumberFormatException ex) {
                    LOG.warning("VNC viewer: bad PORT " + value + ", using " + DEFAULT_PORT);
                }
            } else if (name.equalsIgnoreCase("PASSWORD")) {
                newPassword = value;
            }
        }
        if (newHost == null || newHost.length() == 0) {
            return false;
        }
        synchronized (lock) {
            host = newHost;
            port = newPort;
            password = newPassword;
        }
        return true;
    }

    /**
     * Opens a new session to the current host, replacing any running one. The first update of a
     * new session is a full screen.
     */
    private void connect() throws IOException {
        synchronized (lock) {
            stopClient();
            if (host == null) {
                throw new IOException("No VNC host given");
            }
            final String pass = password;
            final VernacularClient[] self = new VernacularClient[1];
            VernacularConfig config = new VernacularConfig();
            config.setColorDepth(colorDepth);
            config.setUseLocalMousePointer(true);
            config.setPasswordSupplier(() -> pass);
            // events of a session that has since been replaced or closed are ignored
            config.setScreenUpdateListener((Image image) -> {
                if (client == self[0]) {
                    canvas.setFrame(image);
                }
            });
            config.setErrorListener((VncException ex) -> {
                if (client == self[0]) {
                    connectFailed(ex);
                }
            });

            Socket socket = new Socket(host, port);
            self[0] = new VernacularClient(config);
            client = self[0];
            canvas.setClient(self[0]);
            self[0].start(socket);
            if (self[0].isRunning()) {
                LOG.info("VNC viewer connected to " + host + ":" + port);
            }
        }
    }

    private void connectFailed(Exception ex) {
        LOG.log(Level.WARNING, "VNC viewer: connection to " + host + ":" + port + " failed", ex);
        String text = (model != null) ? model.getProperty("IDS_DASHBOARD_VNC_START_FAIL_DESCRI") : ex.getMessage();
        canvas.clear(text);
    }

    private void stopClient() {
        synchronized (lock) {
            VernacularClient old = client;
            client = null;
            canvas.setClient(null);
            if (old != null) {
                old.stop();
            }
        }
    }

    private boolean isConnected() {
        VernacularClient c = client;
        return c != null && c.isRunning();
    }

    /** Closes the connection and clears the screen. */
    public void disconnect() {
        stopClient();
        canvas.clear(null);
    }

    /** Reconnects to redraw the whole screen; failures are logged. */
    public void refresh() {
        try {
            VncCanvasRefresh();
        } catch (IOException ex) {
            connectFailed(ex);
        }
    }

    /**
     * Fetches the whole remote screen again by opening a new session to the same server.
     */
    public void VncCanvasRefresh() throws IOException {
        connect();
    }

    public VncCanvas getVncCanvas() {
        return canvas;
    }

    /** Puts the canvas back into this viewer after it was shown full screen. */
    public void returnBackTheCanvas() {
        addCanvas();
        canvas.requestFocusInWindow();
    }

    /** Mouse and keyboard on the canvas are sent to the remote side. */
    public void enableVncViewerControl() {
        canvas.setControlEnabled(true);
    }

    /** The viewer only shows the remote screen (the default). */
    public void disableVncViewerControl() {
        canvas.setControlEnabled(false);
    }

    /**
     * Colour depth requested from the server: 1 = 8 bit, 2 = 16 bit, anything else = 24 bit.
     * A running session is reopened in the background to apply it.
     */
    public void setVncCanvasColorMode(int mode) {
        switch (mode) {
            case 1:
                colorDepth = ColorDepth.BPP_8_TRUE;
                break;
            case 2:
                colorDepth = ColorDepth.BPP_16_TRUE;
                break;
            default:
                colorDepth = ColorDepth.BPP_24_TRUE;
                break;
        }
        if (isConnected()) {
            new Thread(new Runnable() {
                public void run() {
                    refresh();
                }
            }, "VncViewer-colormode").start();
        }
    }
}
