package com.alranex.imMeeting.ui.dashboard;

import com.birosoft.liquid.LiquidScrollBarUI;
import com.alranex.client.WriteLogFile;
import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.ChatModel;
import com.alranex.imMeeting.model.NetModuleWrapper;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.audio.MicConfigDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.imMeetingTrayIcon;
import com.zfqjava.swing.JFontChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class ChatPanel extends DashboardPanel implements ActionListener, GuiConstants, Observer {

    /**
     * Single shared panel, created by the first getInstance call.
     */
    private static ChatPanel _instance;

    /**
     * The model passed in is used only when the instance is first built; later calls return the
     * existing panel and ignore mdl. The lock keeps two simultaneous first calls from building two
     * panels.
     */
    public synchronized static ChatPanel getInstance(imMeetingModel mdl) {
        if (_instance == null) {
            _instance = new ChatPanel(mdl);
        }
        return _instance;
    }

    private static final Cursor _CURSOR_HAND = new Cursor(Cursor.HAND_CURSOR);
    /**
     * Current outgoing font settings, changed by _chooseFont and read each time a message is built
     * or echoed.
     */
    private Color _chatFontColor = Color.white;
    private int _chatFontSize = 14;
    private String _chatFontName = getProperty("IDS_MAINFRAME_FONT");
    /**
     * Holds Font style bits: 0 plain, 1 bold, 2 italic, 3 bold italic; the send and receive paths
     * map these same four values to text attributes.
     */
    private int _chatFontStyle = Font.PLAIN;
    /**
     * Null until the first accepted font dialog; it is handed to the chooser as its starting
     * selection.
     */
    private Font _fontCurrent;
    /**
     * 1 when the chooser returned any effect, otherwise 0; sent as the last font field.
     */
    private int _chatWithUnderline = 0;
    /**
     * Set to 1 when a message is received and back to 0 by the balloon thread.
     */
    private int chat = 0;

    private DarkButton _btnMood;
    private DarkButton _btnFont;
    public JTextPane _tpInput;
    private DarkButton _btnSend;
    private JScrollPane _taScroll;
    public JTextPane _tpContent;

    private JComboBox _cmbSendTo;
    private IconChooser _iconChooser;
    private SystemTray _sysTray;
    /**
     * Markers wrapped around an icon file name inside message text. insertTranslatedData treats
     * the text from a prefix to the next postfix as a file name, so sender and receiver must use
     * the same pair.
     */
    private static final String ICON_PREFIX = "{(<";
    private static final String ICON_POSTFIX = ">)}";

    /**
     * Registers with both the chat and attendee models before building the components, so update
     * has to tell the two apart by the Observable passed in. The height of 300 set here replaces
     * the 295 set at the end of initComponents.
     */
    private ChatPanel(imMeetingModel mdl) {
        super(mdl);
        getModel().getChatModel().addObserver(this);
        getModel().getAttendeeModel().addObserver(this);
        initComponents();
        setTitleBar(getProperty("IDS_DASHBOARD_CHAT"), GuiSetup.getDefinedImage(GuiConstants.DefinedImage.CHAT).getImage());
        _contentPane.setPreferredSize(new Dimension(325, 300));
        this.setMaximumSize(new Dimension(325, 350));
        System.out.println("ChatPanel Build ====7");
    }

    /**
     * Builds the widgets and nests them: the history scroll pane in the center, and a bottom
     * control strip holding the input scroll pane with the Send button to its right.
     */
    private void initComponents() {
        System.out.println("ChatPanel Build ====1");
        Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        GradientPaint gp1 = new GradientPaint(0, 0, new Color(255, 255, 255), 0, 50, new Color(229, 241, 252));
        GradientPaint gp2 = new GradientPaint(0, 0, new Color(229, 241, 252), 0, 50, new Color(212, 230, 251));
        System.out.println("ChatPanel Build ====2");
        _iconChooser = new IconChooser();
        System.out.println("ChatPanel Build ====3");
        _btnMood = DarkButton.createButton28(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.CHAT_MOOD).getImage(), null, null, 8, 7, 0);
        _btnFont = DarkButton.createButton28(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.CHAT_FONT).getImage(), null, null, 7, 6, 0);
        _btnMood.setCursor(_CURSOR_HAND);
        _btnFont.setCursor(_CURSOR_HAND);
        System.out.println("ChatPanel Build ====4");
        System.out.println("ChatPanel Build ====5");
        _btnMood.addActionListener(this);
        _btnFont.addActionListener(this);
        System.out.println("ChatPanel Build ====6");
        // Paints a white base under the normal painting of the input pane.
        _tpInput = new JTextPane() {
            @Override
            public void paint(Graphics g) {
                g.setColor(Color.white);
                g.fillRect(0, 0, this.getWidth(), this.getHeight());
                super.paint(g);
            }
        };
        _tpInput.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 0));
        _tpInput.setAutoscrolls(true);
        _tpInput.setForeground(Color.black);
        _tpInput.setFont(font12);
        _tpInput.addKeyListener(
                new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        System.out.println(e.getModifiers() + ", " + e.getKeyCode());
                        // Enter with exactly one of Shift, Ctrl or Alt has its modifiers cleared,
                        // so the text pane handles it as a plain Enter and inserts a line break.
                        // Plain Enter is consumed, so no line break is added, and sends instead.
                        // Other modifier combinations pass through unchanged.
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) // 27::ESC 10::ENTER
                        {
                            if (e.getModifiers() == InputEvent.SHIFT_MASK || e.getModifiers() == InputEvent.CTRL_MASK || e.getModifiers() == InputEvent.ALT_MASK) {
                                e.setModifiers(0);
                            } else if (e.getModifiers() == 0) {
                                e.consume();
                                // With _tpInput as the source, actionPerformed routes this to
                                // _sendChatCommand, the same path as the Send button.
                                if (_btnSend.isEnabled()) {
                                    actionPerformed(new ActionEvent(_tpInput, ActionEvent.ACTION_PERFORMED, ""));
                                }
                            }
                        }
                    }
                });
        // Vertical scrolling only for the input.
        final JScrollPane inputScroll = new JScrollPane(_tpInput);
        inputScroll.setBackground(new Color(127, 127, 127));
        inputScroll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputScroll.getVerticalScrollBar().setUI(new LiquidScrollBarUI());
        inputScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        _cmbSendTo = new JComboBox<>();
        _cmbSendTo.setUI(new BasicComboBoxUI());
        _cmbSendTo.setFont(font12);
        _cmbSendTo.setBackground(Color.white);
        _cmbSendTo.setForeground(Color.black);
        // Index 0 means all attendees, and _sendChatCommand looks up any other choice as an
        // attendee name. The box is disabled below, so the user cannot change the selection here.
        _cmbSendTo.addItem(getProperty("IDS_DASHBOARD_CHAT_ALL_ATTENDEE"));
        _cmbSendTo.addItem("AAA");
        _cmbSendTo.addItem("BBB");
        _cmbSendTo.setSelectedIndex(0);

        _cmbSendTo.setMaximumSize(new Dimension(Integer.MAX_VALUE, 17));
        _cmbSendTo.setPreferredSize(new Dimension(200, 17));
        _cmbSendTo.setMinimumSize(new Dimension(80, 17));
        _cmbSendTo.setEnabled(false);
        _cmbSendTo.setBorder(BorderFactory.createLineBorder(new Color(127, 127, 127)));
        // Disabled until update sees a meeting-start notice; the Enter handler checks this same
        // flag.
        _btnSend = DarkButton.createButton30(null, getProperty("IDS_DASHBOARD_CHAT_SEND"), font12b, 12, 12, 0);
        _btnSend.addActionListener(this);
        _btnSend.setEnabled(false);
        JPanel btnPanel = new JPanel(new BorderLayout());
        btnPanel.setBorder(BorderFactory.createEmptyBorder(40, 5, 30, 5));
        btnPanel.setBackground(Color.WHITE);
        btnPanel.add(_btnSend, BorderLayout.CENTER);
        JPanel ctrlPanel = new JPanel();
        JPanel ctrlPanelDn = new JPanel();
        ctrlPanel.setLayout(new BoxLayout(ctrlPanel, BoxLayout.Y_AXIS));
        ctrlPanel.setBackground(new Color(180, 180, 180));
        ctrlPanel.setPreferredSize(new Dimension(325, 120));
        ctrlPanel.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
        ctrlPanelDn.setLayout(new BorderLayout());
        ctrlPanelDn.add(inputScroll, BorderLayout.CENTER);
        ctrlPanelDn.add(btnPanel, BorderLayout.EAST);
        ctrlPanelDn.setOpaque(false);
        ctrlPanel.add(ctrlPanelDn);

        // Fills the gray background, then paints child components and the text on top.
        _tpContent = new JTextPane() {
            @Override
            public void paint(Graphics g) {
                g.setColor(new Color(127, 127, 127));

                g.fillRect(0, 0, this.getWidth(), this.getHeight());
                paintComponents(g);
                super.paint(g);
            }

        };

        _tpContent.setBackground(new Color(127, 127, 127));
        // Read-only for the user; the code appends to its document directly.
        _tpContent.setEditable(false);
        _tpContent.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
        _taScroll = new JScrollPane(_tpContent);
        _taScroll.setBackground(new Color(127, 127, 127));
        _taScroll.setBorder(BorderFactory.createLineBorder(new Color(127, 127, 127)));
        _taScroll.getVerticalScrollBar().setUI(new LiquidScrollBarUI());
        _taScroll.getHorizontalScrollBar().setUI(new LiquidScrollBarUI());
        _taScroll.setOpaque(false);
        // With the scroll pane and viewport non-opaque, the text pane's own gray painting shows
        // through.
        _taScroll.getViewport().setOpaque(false);
        _contentPane.setLayout(new BorderLayout());
        _contentPane.setBorder(BorderFactory.createLineBorder(new Color(127, 127, 127)));
        _contentPane.add(_taScroll, BorderLayout.CENTER);
        _contentPane.add(ctrlPanel, BorderLayout.SOUTH);
        _contentPane.setPreferredSize(new Dimension(325, 295));
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(_contentPane.getPreferredSize().width,
                _contentPane.getPreferredSize().height + 26);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == _btnMood) {
            _chooseMoodIcon();
        } else if (e.getSource() == _btnFont) {
            _chooseFont();
        } else if (e.getSource() == _tpInput || e.getSource() == _btnSend) {
            _sendChatCommand();
        }
    }

    /**
     * Shows the modal icon grid at the mood button, shifted back so it fits on screen. With a
     * 1280-pixel-wide screen, a 200-pixel dialog and the button at x 1150, x becomes 1080.
     * setVisible blocks until a press hides the dialog, and the chosen icon then becomes the
     * button image and is inserted at the input caret.
     */
    private void _chooseMoodIcon() {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension d = _iconChooser.getSize();
        Point loc = _btnMood.getLocationOnScreen();
        loc = new Point(loc.x + d.width > screen.width ? screen.width - d.width : loc.x,
                loc.y + d.height > screen.height ? screen.height - d.height : loc.y);

        _iconChooser.setLocation(loc);
        _iconChooser.setVisible(true);
        // If the dialog is hidden without a press on an icon, the previous index is used, which is
        // 0 at first.
        ImageIcon icon = new ImageIcon(GuiSetup.URL_CHAT_ICONS[_iconChooser.getChosenIconIndex()]);
        _btnMood.setIcon(icon.getImage());
        _tpInput.insertIcon(icon);
    }

    /**
     * Opens the font chooser seeded with the current color and font, offering underline as its
     * only effect. Only a return value of 0 applies the choices; any other value leaves every
     * setting unchanged.
     */
    private void _chooseFont() {

        JFontChooser jfc = new JFontChooser();
        jfc.setFontColor(_chatFontColor);
        jfc.setSelectedFont(_fontCurrent);
        Object[] EFFECT_SET = {"underline",};
        jfc.setEffectSet(EFFECT_SET);
        int retValue = jfc.showDialog(null, getProperty("IDS_BUTTON_FONTCHOOSER"));
        if (retValue == 0) {
            // Each read is guarded on its own, so a failure keeps the old value for that one
            // attribute while the others still apply.
            try {
                _chatFontStyle = jfc.getSelectedFont().getStyle();
                System.out.println(_chatFontStyle);
            } catch (Exception ex) {
            }
            try {
                _chatFontName = jfc.getSelectedFont().getName();
                System.out.println(_chatFontName);
            } catch (Exception ex) {
            }
            try {
                _chatFontSize = jfc.getSelectedFont().getSize();
                System.out.println(_chatFontSize);
            } catch (Exception ex) {
            }
            _chatFontColor = jfc.getFontColor();
            System.out.println(_chatFontColor);
            // Rebuilt from the three fields so the next dialog opens on the accepted font.
            _fontCurrent = new Font(_chatFontName, _chatFontStyle, _chatFontSize);
            // Underline is the only effect offered, so any selected effect means underline.
            if (jfc.getSelectedEffects().length == 0) {
                System.out.println("");
                _chatWithUnderline = 0;
            } else {
                System.out.println("");
                _chatWithUnderline = 1;
            }
        }
    }

    /**
     * Flattens element trees depth first, each parent before its children, starting from every
     * root in the array and skipping null entries. In a styled document the roots hold paragraphs,
     * which hold leaf runs, and an inserted icon is a leaf of its own whose attributes carry the
     * Icon.
     */
    private List<Element> getElements(Element[] parents) {
        List<Element> lsElement = new LinkedList<>();
        for (int i = 0; i < parents.length; i++) {
            if (parents[i] == null) {
                continue;
            }
            lsElement.add(parents[i]);
            for (int j = 0; j < parents[i].getElementCount(); j++) {
                Element elm = parents[i].getElement(j);
                lsElement.addAll(getElements(new Element[]{elm}));
            }
        }
        return lsElement;
    }

    /**
     * Renders the input into the history pane as a message from the host entry, without cutting or
     * sending it, then clears the input. The marker building, styles and header match
     * _sendChatCommand.
     */
    public void _sendToSelf() {
        Map<Integer, String> mp = new HashMap<>();
        String strInput = _tpInput.getText();
        StyledDocument stydocInput = _tpInput.getStyledDocument();
        List<Element> lsAllElements = getElements(stydocInput.getRootElements());
        for (Element el : lsAllElements) {
            Icon icon = StyleConstants.getIcon(el.getAttributes());
            if (icon != null) {
                String tmp = "";
                // For an ImageIcon built from a URL or file name, the description is that
                // location, so only its last path segment, the file name, goes into the marker.
                tmp = new File(((ImageIcon) icon).getDescription()).getName();

                System.out.println(ICON_PREFIX + tmp + ICON_POSTFIX);
                mp.put(el.getStartOffset(), ICON_PREFIX + tmp + ICON_POSTFIX);
            }
        }

        // Header style is bold, underlined, 14 point and a fixed green, the same green
        // getAttendeeChatColor gives id 0 or an unknown name.
        SimpleAttributeSet attrHeader = new SimpleAttributeSet();
        StyleConstants.setForeground(attrHeader, new Color(153, 255, 51));
        StyleConstants.setFontFamily(attrHeader, getProperty("IDS_MAINFRAME_FONT"));
        StyleConstants.setBold(attrHeader, true);
        StyleConstants.setFontSize(attrHeader, 14);
        StyleConstants.setUnderline(attrHeader, true);


        SimpleAttributeSet attrContent = new SimpleAttributeSet();
        StyleConstants.setForeground(attrContent, _chatFontColor);
        StyleConstants.setFontSize(attrContent, _chatFontSize);
        StyleConstants.setFontFamily(attrContent, _chatFontName);

        // Maps the style bits to attributes; plain (0) sets neither bold nor italic.
        if (_chatFontStyle == 1) {
            StyleConstants.setBold(attrContent, true);
        }
        if (_chatFontStyle == 2) {
            StyleConstants.setItalic(attrContent, true);
        }
        if (_chatFontStyle == 3) {
            StyleConstants.setItalic(attrContent, true);
            StyleConstants.setBold(attrContent, true);
        }

        if (_chatWithUnderline == 1) {
            System.out.println("");
            StyleConstants.setUnderline(attrContent, true);
        }
        StringBuffer tt = new StringBuffer("");
        char[] chr = strInput.toCharArray();
        for (int c = 0; c < chr.length; c++) {
            String v = mp.get(new Integer(c));
            if (v == null) {
                tt.append(chr[c]);

            } else {
                mp.put(tt.length(), v);
                if (tt.length() != c) {
                    mp.remove(c);
                }
                tt.append(v);

            }
        }

        System.out.println("Chat MSG =[" + tt.toString() + "]");

        // The header name comes from the attendee model's host entry.
        String name = getModel().getAttendeeModel().getHost().getAttendeeName();
        Calendar currentTime = Calendar.getInstance();
        int hour = currentTime.get(Calendar.HOUR_OF_DAY);
        int min = currentTime.get(Calendar.MINUTE);
        // Hour and minute are joined without padding, so 09:05 gives "  (9:5 ".
        String time = "  (" + hour + ":" + min + " ";
        double zone = (double) TimeZone.getDefault().getRawOffset() / 3600000;
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String hoursFor = fnum.format((int) Math.abs(zone) + Math.abs(TimeZone.getDefault().getRawOffset()) / 60000 % 60 / 100.0);

        if (zone > 0) {
            time += "GMT+" + hoursFor + ")";
        } else {
            time += "GMT-" + hoursFor + ")";
        }

        String timezoneResult;
        timezoneResult = time.replace('.', ':');
        System.out.println(timezoneResult);
        insertHeaderInfo(_tpContent, name, timezoneResult, attrHeader);
        insertTranslatedData(_tpContent, tt.toString(), attrContent);

        _tpInput.removeAll();
        _tpInput.setText("");
    }

    /**
     * Cuts s so its width fits within length units, where a UTF-16 unit with a zero high byte
     * counts 1 and any other unit counts 2. "Unicode" encodes big-endian UTF-16 behind a two-byte
     * byte order mark. With length 1, "ab" gives "a", while a single character with a non-zero
     * high byte needs 2 units, so it is dropped and the result is empty. On an encoding error it
     * logs and returns an empty string.
     */
    public String bSubstring(String s, int length) {
        try {
            byte[] bytes = s.getBytes("Unicode");
            int n = 0; // number of display units counted so far
            int i = 2; // skip the 2-byte byte order mark
            for (; i < bytes.length && n < length; i++) {
                // odd index: low byte of a UTF-16 unit
                if (i % 2 == 1) {
                    n++;
                } else
                {
                    // even index: a non-zero high byte counts as an extra unit
                    if (bytes[i] != 0) {
                        n++;
                    }
                }
            }
            // avoid cutting a UTF-16 unit in half
            if (i % 2 == 1) {
                if (bytes[i - 1] != 0) {
                    i = i - 1;
                }
                else {
                    i = i + 1;
                }
            }
            // Decoding with the same charset reads the leading byte order mark as a mark rather
            // than as text.
            return new String(bytes, 0, i, "Unicode");
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(ChatPanel.class.getName()).log(Level.SEVERE, null, ex);
            return "";
        }
    }

    /**
     * Builds the outgoing message from the input, echoes it locally, clears the input and sends
     * it. The order of steps is needed: the header goes in before the body, and the input is
     * cleared only after its text and icon positions have been read.
     */
    public void _sendChatCommand() {
        try {
            Map<Integer, String> mp = new HashMap<>();
            String strInput = _tpInput.getText();
            StyledDocument stydocInput = _tpInput.getStyledDocument();
            // Each icon in a JTextPane sits on one placeholder character of getText, so an icon
            // element's start offset is also that icon's index in strInput.
            List<Element> lsAllElements = getElements(stydocInput.getRootElements());
            for (Element el : lsAllElements) {
                Icon icon = StyleConstants.getIcon(el.getAttributes());
                if (icon != null) {
                    String tmp = "";
                    // Only the file name travels, so each receiver resolves it against its own
                    // chat icon resources when drawing.
                    tmp = new File(((ImageIcon) icon).getDescription()).getName();

                    System.out.println(ICON_PREFIX + tmp + ICON_POSTFIX);
                    mp.put(el.getStartOffset(), ICON_PREFIX + tmp + ICON_POSTFIX);
                }
            }

            SimpleAttributeSet attrHeader = new SimpleAttributeSet();
            StyleConstants.setForeground(attrHeader, new Color(153, 255, 51));
            StyleConstants.setFontFamily(attrHeader, getProperty("IDS_MAINFRAME_FONT"));
            StyleConstants.setBold(attrHeader, true);
            StyleConstants.setFontSize(attrHeader, 14);
            StyleConstants.setUnderline(attrHeader, true);


            SimpleAttributeSet attrContent = new SimpleAttributeSet();
            StyleConstants.setForeground(attrContent, _chatFontColor);
            StyleConstants.setFontSize(attrContent, _chatFontSize);
            StyleConstants.setFontFamily(attrContent, _chatFontName);

            if (_chatFontStyle == 1) //bold
            {
                StyleConstants.setBold(attrContent, true);
            }
            if (_chatFontStyle == 2) //Italic
            {
                StyleConstants.setItalic(attrContent, true);
            }
            if (_chatFontStyle == 3) // bold italic
            {
                StyleConstants.setItalic(attrContent, true);
                StyleConstants.setBold(attrContent, true);
            }
            if (_chatWithUnderline == 1) {
                System.out.println("");
                StyleConstants.setUnderline(attrContent, true);
            }
            StringBuffer tt = new StringBuffer("");
            char[] chr = strInput.toCharArray();
            // Rebuilds the text with each icon character replaced by its marker. Example: "hi"
            // followed by an icon at offset 2 becomes "hi{(<f.gif>)}". The updates to mp inside
            // the loop do not affect later lookups, which read a copy taken before the loop.
            Map<Integer, String> mpIcons = new HashMap<>(mp);
            for (int c = 0; c < chr.length; c++) {
                String v = mpIcons.get(new Integer(c));
                if (v == null) {
                    tt.append(chr[c]);

                } else {
                    mp.put(tt.length(), v);
                    if (tt.length() != c) {
                        mp.remove(c);
                    }
                    tt.append(v);

                }
            }
            System.out.println("Chat MSG =[" + tt.toString() + "]");

            String name = getModel().getAttendeeModel().getHost().getAttendeeName();
            Calendar currentTime = Calendar.getInstance();
            int hour = currentTime.get(Calendar.HOUR_OF_DAY);
            int min = currentTime.get(Calendar.MINUTE);
            String time = "  (" + hour + ":" + min + " ";
            // getRawOffset is in milliseconds and leaves out daylight saving. Dividing by 3600000
            // gives hours, for example +8 becomes "GMT+8.00", which becomes "GMT+8:00" below. An
            // offset of zero takes the minus branch and gives "GMT-0.00". The minutes past the
            // hour follow the dot, so +5.5 hours gives "GMT+5.30" and then "GMT+5:30".
            double zone = (double) TimeZone.getDefault().getRawOffset() / 3600000;
            DecimalFormat fnum = new DecimalFormat("##0.00");
            String hoursFor = fnum.format((int) Math.abs(zone) + Math.abs(TimeZone.getDefault().getRawOffset()) / 60000 % 60 / 100.0);
            if (zone > 0) {
                time += "GMT+" + hoursFor + ")";
            } else {
                time += "GMT-" + hoursFor + ")";
            }
            String timezoneResult;
            timezoneResult = time.replace('.', ':');
            System.out.println(timezoneResult);
            insertHeaderInfo(_tpContent, name, timezoneResult, attrHeader);

            // The 200-byte test counts the two-byte mark, so a text of up to 99 UTF-16 units is
            // kept whole. Longer text goes through bSubstring with 200 units, where 150 ASCII
            // characters still stay whole but a text made only of wide characters is cut at 100.
            byte[] bytes = tt.toString().getBytes("Unicode");
            String temp = "";
            if (bytes.length > 200) {
                temp = bSubstring(tt.toString(), 200);
                // If the cut lands inside a marker, for example ending in "{(<smile.g", everything
                // from that prefix on is removed, so the kept text does not end in an unmatched
                // prefix.
                int iCut = temp.lastIndexOf(ICON_PREFIX);
                if (iCut >= 0 && temp.indexOf(ICON_POSTFIX, iCut + ICON_PREFIX.length()) < 0) {
                    temp = temp.substring(0, iCut);
                }
            } else {
                temp = tt.toString();
            }
            // The local echo shows exactly the text that is sent.
            insertTranslatedData(_tpContent, temp, attrContent);

            // removeAll drops child components, and setText("") clears the text together with its
            // icons.
            _tpInput.removeAll();
            _tpInput.setText("");


            // Message: text&^senderId/time/fontInfo
            StringBuilder sbld = new StringBuilder();
            sbld.append(temp);
            sbld.append("&^");
            sbld.append(getModel().getAttendeeModel().getSelfInfo().getAttendeeId());
            sbld.append("/");
            sbld.append(time);
            sbld.append("/");

            // Five ';' fields in the order update parses them: name, r,g,b color, size, style bits
            // and underline flag.
            String strFontInfo = "" + _chatFontName + ";"
                    + "" + _chatFontColor.getRed() + "," + _chatFontColor.getGreen() + "," + _chatFontColor.getBlue() + ";"
                    + "" + _chatFontSize + ";"
                    + "" + _chatFontStyle + ";"
                    + "" + _chatWithUnderline;
            sbld.append(strFontInfo);

            String strMessage = sbld.toString();


            //Receiver (Select Contact To Send)
            sbld = new StringBuilder();
            // Index 0 addresses every attendee except this user, compared by reference, with ids
            // joined by a trailing slash such as "2/5/". Any other choice sends to the single
            // attendee found by that name, or to nobody when the lookup returns null.
            if (_cmbSendTo.getSelectedIndex() == 0) {
                for (Attendee objAttendee : getModel().getAttendeeModel().getAttendee()) {
                    if (objAttendee == getModel().getAttendeeModel().getSelfInfo()) {
                        continue;
                    }

                    sbld.append(objAttendee.getAttendeeId() + "/");
                }
            } else {
                Attendee objAttendee = getModel().getAttendeeModel().find(_cmbSendTo.getSelectedItem().toString());
                if (objAttendee != null) {
                    sbld.append(objAttendee.getAttendeeId() + "/");
                }
            }
            String strReceiver = sbld.toString();

            try {
                System.out.println("Send Chat Stream  Receiver.........." + strReceiver);
                System.out.println("Send Chat Stream Message.........." + strMessage);

                // Encoded as "UTF-16", which Java writes big-endian with a leading byte order
                // mark; the length passed is the full byte count including that mark.
                byte[] strBytes = strMessage.getBytes("UTF-16");
                NetModuleWrapper.sendStream(NetModuleWrapper.StreamType.CHAT, strReceiver, strBytes, strBytes.length);
                WriteLogFile.writeLog2File("Send Stream Chat ---" + strMessage + "  ---Receiver : " + strReceiver);
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(ChatPanel.class.getName()).log(Level.SEVERE, null, ex);
            }



        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(ChatPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Appends name and time as one line at the end of the pane's document in the given style; a
     * rejected insert is logged and skipped.
     */
    private void insertHeaderInfo(JTextPane pane, String strName, String strTime, SimpleAttributeSet attr) {
        System.out.println("Before(Header) : " + strName + " - " + strTime);

        try {
            pane.getDocument().insertString(pane.getDocument().getLength(), strName + strTime + "\n", attr);
        } catch (BadLocationException ex) {
            Logger.getLogger(ChatPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Appends strSource at the end of the pane's document, replacing each marker with the named
     * icon and styling the text between markers with attr. Text before a marker is held in strTmp
     * and flushed just before the icon, so text and icons land in order. For "a{(<x.gif>)}b" it
     * appends "a", asks for icon x.gif, then appends "b" and a newline, scrolls to the bottom and
     * moves the caret to the end.
     */
    private void insertTranslatedData(JTextPane pane, String strSource, SimpleAttributeSet attr) {
        System.out.println("Before :" + strSource);
        Document doc = pane.getDocument();
        String strTmp = "";
        for (int i = 0; i < strSource.length();) {
            boolean bIcon = strSource.startsWith(ICON_PREFIX, i);
            if (bIcon) {

                System.out.println("==> " + i);

                //Check end position of icon ----------------------------------
                int iEndPosition = strSource.indexOf(ICON_POSTFIX, i + ICON_PREFIX.length());
                System.out.println("====> " + iEndPosition);

                //icon filename -----------------------------------------------
                String strIcon = strSource.substring(i + ICON_PREFIX.length(), iEndPosition);
                System.out.println("------> " + strIcon);

                // pointer -------------------------------------------------------------------
                i = iEndPosition + ICON_POSTFIX.length();
                System.out.println("Index = " + i);

                //print String before icon ---------------------------------------
                try {
                    doc.insertString(doc.getLength(), strTmp, attr);

                    //print icon ------------------------------------------------------
                    System.out.println("DocumentLength = " + _tpContent.getDocument().getLength());
                    // Collapsing the selection at the document end makes insertIcon place the icon
                    // after everything already shown, not at an older caret position.
                    _tpContent.setSelectionStart(_tpContent.getDocument().getLength());
                    _tpContent.setSelectionEnd(_tpContent.getDocument().getLength());

                    // Icons always go into _tpContent, whatever pane is passed. All callers here
                    // pass _tpContent. The file name must exist under
                    // /com/alranex/resource/chatIcon/ on the classpath.
                    _tpContent.insertIcon(new ImageIcon(ChatPanel.class.getResource("/com/alranex/resource/chatIcon/" + strIcon)));
                    strTmp = "";
                } catch (BadLocationException ex) {
                    Logger.getLogger(ChatPanel.class.getName()).log(Level.SEVERE, null, ex);
                }

            } else {
                strTmp += strSource.charAt(i);

                ++i;
            }
        }

        try {
            // Flushes the text after the last marker; the newline ends the message so the next
            // header starts on its own line.
            if (!strTmp.isEmpty()) {
                doc.insertString(doc.getLength(), strTmp, attr);
            }
            doc.insertString(doc.getLength(), "\n", attr);
            pane.scrollRectToVisible(new Rectangle(0, pane.getHeight() - 2, 1, 1));
            pane.setCaretPosition(doc.getLength());
        } catch (BadLocationException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks a header color from the id of the first attendee whose name equals senderName. Ids 0
     * to 14 each have a fixed color, larger or negative ids share the default green, and an
     * unmatched name leaves the id at 0. For example, a sender with id 3 gets (233, 168, 99).
     */
    public Color getAttendeeChatColor(String senderName) {
        Color colorType = null;
        int colortypeInt = 0;
        for (Attendee attendee : getModel().getAttendeeModel().getAttendee()) {
            if (senderName.equals(attendee.getAttendeeName())) {
                colortypeInt = attendee.getAttendeeId();
                break;
            }
        }
        switch (colortypeInt) {
            case 0:
                colorType = new Color(153, 255, 51);
                break;
            case 1:
                colorType = new Color(31, 225, 237);
                break;
            case 2:
                colorType = new Color(234, 72, 240);
                break;
            case 3:
                colorType = new Color(233, 168, 99);
                break;
            case 4:
                colorType = new Color(223, 151, 149);
                break;
            case 5:
                colorType = new Color(194, 184, 178);
                break;
            case 6:
                colorType = new Color(243, 241, 105);
                break;
            case 7:
                colorType = new Color(243, 25, 230);
                break;
            case 8:
                colorType = new Color(121, 142, 251);
                break;
            case 9:
                colorType = new Color(247, 248, 255);
                break;
            case 10:
                colorType = new Color(161, 162, 150);
                break;
            case 11:
                colorType = new Color(165, 86, 182);
                break;
            case 12:
                colorType = new Color(159, 161, 251);
                break;
            case 13:
                colorType = new Color(132, 151, 117);
                break;
            case 14:
                colorType = new Color(61, 102, 207);
                break;
            default:
                colorType = new Color(64, 224, 38);

        }
        return colorType;
    }

    @Override
    public void update(Observable o, Object arg) {
        System.out.println("update......ChatPanel");
        // Any Observable other than the ChatModel is treated as the attendee model. Only the
        // meeting start and end states, compared by identity, are acted on, and other arguments
        // are ignored.
        if (!(o instanceof ChatModel)) {

            if (arg == ObserverNotifyState.NotifyState.SET_MEETING_START) {
                System.out.println("ChatPanel Update ONE MEETING START***********************");
                _btnSend.setEnabled(true);
            } else if (arg == ObserverNotifyState.NotifyState.SET_MEETING_OVER) {
                System.out.println("ChatPanel Update ONE MEETING OVER***********************");
                _btnSend.setEnabled(false);
            }
        } else {
            // A chat notice carries one received message: a header in the sender's color, the body
            // in the sender's font, then a tray balloon.
            ChatModel mdlChat = (ChatModel) o;
            SimpleAttributeSet attrHeader = new SimpleAttributeSet();

            Color foreColor = getAttendeeChatColor(mdlChat.getSenderName());
            StyleConstants.setForeground(attrHeader, foreColor);
            StyleConstants.setFontFamily(attrHeader, getProperty("IDS_MAINFRAME_FONT"));
            StyleConstants.setBold(attrHeader, true);
            StyleConstants.setFontSize(attrHeader, 14);
            StyleConstants.setUnderline(attrHeader, true);
            insertHeaderInfo(_tpContent, mdlChat.getSenderName(), mdlChat.getPostTime(), attrHeader);

            System.out.println(mdlChat.getFontInfo()); //FontName;Font r,g,b;Fontsize;FontStyle;FontwithUnderline

            String strFontInfo = mdlChat.getFontInfo();
            String fontname = "";
            String fontcolor = "";
            String fontsize = "";
            String fonttype = "";
            String fontUnderline = "";
            Color font_color;

            // Expects the layout _sendChatCommand builds, such as "Dialog;255,255,255;14;1;0",
            // with fields 0 to 4 being name, color, size, style bits and underline flag. A missing
            // field or a non-numeric value throws here.
            String[] fontf = strFontInfo.split(";");
            fontname = fontf[0];
            fontcolor = fontf[1];
            String[] fontrgb = fontcolor.split(",");
            font_color = new Color(Integer.parseInt(fontrgb[0]), Integer.parseInt(fontrgb[1]), Integer.parseInt(fontrgb[2]));
            fontsize = fontf[2];
            fonttype = fontf[3];
            fontUnderline = fontf[4];

            //FontStyle        = 0 Plain,1 Bold,2 Italic,3 Bold&Italic
            //FontwithUnderline= 0 Plain,1 Underline

            SimpleAttributeSet attrContent = new SimpleAttributeSet();
            StyleConstants.setForeground(attrContent, font_color);
            StyleConstants.setFontSize(attrContent, Integer.parseInt(fontsize));
            StyleConstants.setFontFamily(attrContent, fontname);

            if (Integer.parseInt(fonttype) == 1) {
                StyleConstants.setBold(attrContent, true);
            }
            if (Integer.parseInt(fonttype) == 2) {
                StyleConstants.setItalic(attrContent, true);
            }
            if (Integer.parseInt(fonttype) == 3) {
                StyleConstants.setItalic(attrContent, true);
                StyleConstants.setBold(attrContent, true);
            }
            if (Integer.parseInt(fontUnderline) == 1) {
                System.out.println("");
                StyleConstants.setUnderline(attrContent, true);
            }


            // Icon markers in the received text are turned back into icons here.
            insertTranslatedData(_tpContent, mdlChat.getReceivedMessage(), attrContent);

            // Marks that a new message has arrived.
            chat = 1;

            // The balloon shows the raw text, so any icon markers appear there as written.
            String chatContent = mdlChat.getSenderName() + "   " + mdlChat.getReceivedMessage() + "   ";
            showBalloon(chatContent);
        }
    }

    /**
     * Runs on a new thread for each message. It brings the main frame up when the frame lacks
     * focus, shows the text as a tray balloon titled from the property bundle, then clears the
     * chat flag.
     */
    private void showBalloon(final String chatContent) {
        Thread displayTime = new Thread(new Runnable() {
            @Override
            public void run() {

                // The loop body runs once per message, because it clears pending at the end.
                boolean pending = true;
                while (pending) {
                    imMeetingFrame iFrame = imMeetingFrame.getInstance();
                    if (!iFrame.isFocused()) {
                        System.out.println("imMeetingFrame Shine When get chat Message=====");
                        iFrame.setVisible(true);
                    }
                    imMeetingTrayIcon trayIcon = imMeetingTrayIcon.getInstance(getModel());
                    trayIcon.displayMessage(getProperty("IDS_BALLOONTIP_TITLE"), chatContent, TrayIcon.MessageType.NONE);
                    chat = 0;
                    pending = false;
                }
            }
        });
        displayTime.start();
    }

    /**
     * Modal, undecorated grid of chat icons. A press on an icon stores its index and hides the
     * dialog, which releases the blocked setVisible call in _chooseMoodIcon.
     */
    private class IconChooser extends JDialog {

        //------------------------------------------------------------------------------------------ chosenIconIndex
        private int _chosenIconIndex;

        /**
         * Index into GuiSetup.URL_CHAT_ICONS of the last pressed icon; 0 before any press.
         */
        int getChosenIconIndex() {
            return _chosenIconIndex;
        }

        private IconChooser() {
            setModal(true);
            setUndecorated(true);
            final GradientPaint gp = new GradientPaint(0, 0, new Color(255, 255, 255), 0, 50, new Color(212, 230, 251));
            JPanel cp = new JPanel() {

                @Override
                public void paint(Graphics g) {
                    ((Graphics2D) g).setPaint(gp);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    g.setColor(getBackground().darker());
                    g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
                    int gap = getWidth() / 5;
                    for (int i = 1; i < 5; i++) {
                        g.drawLine(gap * i, 0, gap * i, getHeight());
                        g.drawLine(0, gap * i, getWidth(), gap * i);
                    }
                    super.paint(g);
                }
            };
            cp.setBorder(BorderFactory.createLineBorder(new Color(120, 136, 169), 2));
            cp.setLayout(new GridLayout(5, 5));
            for (int i = 0; i < GuiSetup.URL_CHAT_ICONS.length; i++) {
                // Copied into a final local so each listener keeps its own index.
                final int index = i;
                final ImageIcon icon = new ImageIcon(GuiSetup.URL_CHAT_ICONS[index]);
                JLabel lb = new JLabel(icon);
                lb.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
                lb.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseEntered(MouseEvent e) {
                        IconChooser.this.setCursor(new Cursor(Cursor.HAND_CURSOR));
                    }

                    @Override
                    public void mouseExited(MouseEvent e) {
                        IconChooser.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }

                    @Override
                    public void mousePressed(MouseEvent e) {
                        _chosenIconIndex = index;
                        IconChooser.this.setVisible(false);
                    }
                });
                cp.add(lb);
            }
            setContentPane(cp);
            pack();
            // Turns off Java2D's DirectDraw use on Windows; it is set only after the dialog has
            // been packed.
            System.setProperty("sun.java2d.noddraw", "true");
        }
    }
}
