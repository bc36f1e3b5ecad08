/*
 * Builds a fixed-size dialog that offers four mutually exclusive proxy choices, followed by name,
 * port, account and password fields. One lazily created instance is shared through a synchronized
 * getInstance, so every caller gets the same window. The constructor sets the icon and calls
 * initComponents, which creates all widgets, reads their texts from the model by key and lays them
 * out with GroupLayout on a panel that paints a gradient and a scaled background image. Cancel
 * disposes the window; hovering either button sets a hand cursor on both.
 */
package com.alranex.client;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Dialog built on FormalDialog. Its widgets are created once at construction, and all visible
 * wording is resolved through model property keys.
 */
public class ProxySetting extends FormalDialog {

    private imMeetingModel mdlMeeting = imMeetingModel.getInstance();
    /**
     * Holds the single shared instance. It is set on the first getInstance call and never cleared
     * in this class.
     */
    private static ProxySetting _instance;
    private DarkButton jButton1;
    private DarkButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JRadioButton jRadioButton3;
    private JRadioButton jRadioButton4;
    private JPanel clientMainPanel;
    private JPanel centerMainPanel;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;

    /**
     * Synchronized lazy creation. Only the first caller's model is used; later calls return the
     * existing dialog whatever model they pass.
     */
    public static synchronized ProxySetting getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new ProxySetting(model);
        }
        return _instance;
    }

    public ProxySetting(imMeetingModel model) {
        // The passed model goes to the superclass, while the field above always takes the model
        // singleton, and that field is what supplies the texts.
        super(model, true, false);
        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
        initComponents();
    }

    private void initComponents() {
        // The heading uses a bold 18-point SimHei font, and the buttons use a 12-point font whose
        // family name is itself read from a property.
        Font font18b = GuiSetup.createFont("SimHei",18,true,false);
        Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);

        // A later setTitle call in this method, with the proxy title key, replaces this sign-in
        // title before the dialog is shown.
        setTitle(mdlMeeting.getProperty("IDS_SIGNIN_TITLE"));
        clientMainPanel = new JPanel();
        clientMainPanel.setLayout(new BorderLayout());

        // The panel paints its own backdrop first, then calls super.paint so the children are
        // drawn over it.
        centerMainPanel = new JPanel() {

            @Override
            public void paint(Graphics g) {
                // Vertical gradient from grey 89 at the top to grey 63 at the bottom, filling the
                // whole panel before the image is drawn.
                GradientPaint gp =
                        new GradientPaint(0, 0, new Color(89, 89, 89),
                        0, getHeight(), new Color(63, 63, 63));
                ((Graphics2D) g).setPaint(gp);
                g.fillRect(0, 0, getWidth(), getHeight());
                ImageIcon background = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SignIn_BACKGROUND);
                // Take the larger of panel and image in each axis, then widen to keep the image's
                // aspect ratio. For example, a 420×400 panel with a 400×300 image gives w=420 and
                // h=400, then w=max(420,400*400/300)=533 and h=max(400,533*300/400)=400. The image
                // is drawn at x=(420-533)/2=-56 and y=0.
                int w = Math.max(getWidth(), background.getIconWidth());
                int h = Math.max(getHeight(), background.getIconHeight());
                w = Math.max(w, h * background.getIconWidth() / background.getIconHeight());
                h = Math.max(h, w * background.getIconHeight() / background.getIconWidth());
                // scale the background to cover the panel, centered horizontally and anchored at the bottom
                g.drawImage(background.getImage(),(getWidth() - w) / 2,getHeight() - h, w,h, null);
                super.paint(g);
            }
        };
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        // Confirm and cancel buttons built by the DarkButton factory with the 12-point font; only
        // cancel gets an action listener in this class.
        jButton1 = DarkButton.createButton26(null,mdlMeeting.getProperty("IDS_PROXY_MASHINE_BUTTON_CONFIRM"),font12,18,18,0);
        jButton2 = DarkButton.createButton26(null,mdlMeeting.getProperty("IDS_PROXY_MASHINE_BUTTON_CANCEL"),font12,18,18,0);

        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jTextField3 = new JTextField();
        jTextField4 = new JTextField();
        jRadioButton4 = new JRadioButton();
        jRadioButton3 = new JRadioButton();
        jRadioButton2 = new JRadioButton();
        jRadioButton1 = new JRadioButton();
        jLabel7 = new JLabel();
        jTextField2 = new JTextField();
        jLabel8 = new JLabel();
        jTextField1 = new JTextField();
        // With DISPOSE_ON_CLOSE, closing the window releases its native resources, but the static
        // instance still refers to this object.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(mdlMeeting.getProperty("IDS_PROXY_MASHINE_TITLE"));
        setName("formProxySetting");
        setResizable(false);

        // These three labels are created disabled and get no text here, and they are never added
        // to the layout below.
        jLabel1.setEnabled(false);
        jLabel1.setName("labProxyName");
        jLabel1.setForeground(new Color(228, 224, 229));

        jLabel2.setEnabled(false);
        jLabel2.setName("labProxyPort");
        jLabel2.setForeground(new Color(228, 224, 229));

        jLabel3.setEnabled(false);
        jLabel3.setName("labProxyPWD");
        jLabel3.setForeground(new Color(228, 224, 229));

        // Heading label in the bold 18-point font and a yellow-green colour; it sits above the
        // radio buttons.
        jLabel4.setText(mdlMeeting.getProperty("IDS_SIGNIN_MENUBAR_PROXY_SUBITEM"));
        jLabel4.setFont(font18b);
        jLabel4.setName("labLogo");
        jLabel4.setForeground(new java.awt.Color(204, 255, 0));

        jButton1.setName("jButton1");
        // Both mouse-motion listeners set the hand cursor on both buttons on every move, so
        // whichever button is entered first gives both buttons the hand cursor.
        jButton1.addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseMoved(MouseEvent evt) {
                jButton1changeCursor(evt);
            }
        });

        jButton2.setName("jButton2");
        jButton2.addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseMoved(MouseEvent evt) {
                jButton2changeCursor(evt);
            }
        });
        // Cancel only disposes the window; no field or radio state is read or saved.
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2closeProxySetting(evt);
            }
        });

        jLabel5.setText(mdlMeeting.getProperty("IDS_PROXY_MASHINE_ACCOUNT"));
        jLabel5.setName("jLabel5");
        jLabel5.setForeground(new Color(228, 224, 229));

        jLabel6.setText(mdlMeeting.getProperty("IDS_PROXY_MASHINE_PWD"));
        jLabel6.setName("jLabel6");
        jLabel6.setForeground(new Color(228, 224, 229));

        // All four text fields start disabled, and nothing in this class enables them, so they
        // show no typed input.
        jTextField3.setEnabled(false);
        jTextField3.setName("jTextField3");

        jTextField4.setEnabled(false);
        jTextField4.setName("jTextField4");

        jRadioButton4.setText(mdlMeeting.getProperty("IDS_PROXY_MASHINE_RADIO_ITEM_FOUR"));
        jRadioButton4.setName("jRadioButton4");
        jRadioButton4.setOpaque(false);
        jRadioButton4.setForeground(new Color(228, 224, 229));

        jRadioButton3.setText(mdlMeeting.getProperty("IDS_PROXY_MASHINE_RADIO_ITEM_TRE"));
        jRadioButton3.setName("jRadioButton3");
        jRadioButton3.setOpaque(false);
        jRadioButton3.setForeground(new Color(228, 224, 229));

        // The second choice starts selected. The four radio buttons share one ButtonGroup, so Swing
        // makes them mutually exclusive.
        ButtonGroup proxyGroup = new ButtonGroup();
        proxyGroup.add(jRadioButton1);
        proxyGroup.add(jRadioButton2);
        proxyGroup.add(jRadioButton3);
        proxyGroup.add(jRadioButton4);
        // The selection is set after the group is filled, so the group records this button as its
        // current choice.
        jRadioButton2.setSelected(true);
        jRadioButton2.setText(mdlMeeting.getProperty("IDS_PROXY_MASHINE_RADIO_ITEM_TWO"));
        jRadioButton2.setName("jRadioButton2");
        jRadioButton2.setOpaque(false);
        jRadioButton2.setForeground(new Color(228, 224, 229));

        jRadioButton1.setText(mdlMeeting.getProperty("IDS_PROXY_MASHINE_RADIO_ITEM_ONE"));
        jRadioButton1.setName("jRadioButton1");
        jRadioButton1.setOpaque(false);
        jRadioButton1.setForeground(new Color(228, 224, 229));

        jLabel7.setText(mdlMeeting.getProperty("IDS_PROXY_MASHINE_PORT"));
        jLabel7.setName("jLabel7");
        jLabel7.setForeground(new Color(228, 224, 229));

        jTextField2.setEnabled(false);
        jTextField2.setName("jTextField2");

        jLabel8.setText(mdlMeeting.getProperty("IDS_PROXY_MASHINE_NAME"));
        jLabel8.setName("jLabel8");
        jLabel8.setForeground(new Color(228, 224, 229));

        jTextField1.setEnabled(false);
        jTextField1.setName("jTextField1");

        clientMainPanel.setForeground(new Color(228, 224, 229));
        clientMainPanel.setName("mainPanel");

        // Horizontal layout: 47-pixel outer margins, the heading and radios indented 40 pixels,
        // and label columns indented 47 pixels before the fields. Each field prefers 265 pixels
        // and may stretch to Short.MAX_VALUE. The buttons are aligned to the trailing edge.
        GroupLayout layout = new GroupLayout(centerMainPanel);
        centerMainPanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
                .addGap(47,47,47)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,layout.createSequentialGroup()
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jButton1)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jButton2))
                .addGroup(layout.createSequentialGroup()
                    .addGap(47,47,47)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel5)
                        .addComponent(jLabel6))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jTextField3,GroupLayout.DEFAULT_SIZE,265,Short.MAX_VALUE)
                        .addComponent(jTextField4,GroupLayout.DEFAULT_SIZE,265,Short.MAX_VALUE)))
                .addGroup(layout.createSequentialGroup()
                    .addGap(40,40,40)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel4)
                        .addComponent(jRadioButton4)
                        .addComponent(jRadioButton3)
                        .addComponent(jRadioButton2)
                        .addComponent(jRadioButton1)))
                .addGroup(layout.createSequentialGroup()
                    .addGap(47,47,47)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel7)
                        .addComponent(jLabel8))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jTextField2,GroupLayout.DEFAULT_SIZE,265,Short.MAX_VALUE)
                        .addComponent(jTextField1,GroupLayout.DEFAULT_SIZE,265,Short.MAX_VALUE))))
                .addGap(47,47,47))));
        // Vertical order from top: heading, radios one to three, name and port rows, radio four,
        // account and password rows, then the buttons. Each label shares a baseline with its field
        // or button, and the trailing container gap may grow from 12.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
                .addGap(20,20,20)
                .addComponent(jLabel4)
                .addGap(20,20,20)
                .addComponent(jRadioButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButton2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButton3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(jTextField1,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField2,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addGap(10,10,10)
                .addComponent(jRadioButton4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jTextField4,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField3,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addGap(15,15,15)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2))
                    .addContainerGap(12,Short.MAX_VALUE))));
        // Non-opaque tells Swing to paint the parent behind this panel; the overridden paint still
        // fills the panel's whole area itself.
        centerMainPanel.setOpaque(false);
        clientMainPanel.add(centerMainPanel,BorderLayout.CENTER);

        
        // Fixed 420×434 size; together with setResizable(false), this means the panel's size, and
        // so the image scaling above, is set by this size and not by the user.
        setContentPane(clientMainPanel);
        setSize(420, 434);

    }

    /**
     * Identical to the jButton2 handler; the event argument is ignored.
     */
    private void jButton1changeCursor(MouseEvent evt) {
        jButton1.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jButton2.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    private void jButton2changeCursor(MouseEvent evt) {
        jButton1.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jButton2.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    /**
     * Disposes the shared dialog; because getInstance keeps the reference, a later call returns
     * this same object to be shown again.
     */
    private void jButton2closeProxySetting(ActionEvent evt) {
        dispose();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
    }
}
