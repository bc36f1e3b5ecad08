package com.alranex;

import com.alranex.client.DoTimerTask;
import com.alranex.client.DoTimerTask4;
import com.alranex.client.DoTimerTask6;
import com.alranex.client.LoginFlagFileWrite;
import com.alranex.client.QuerySpecialChar;
import com.alranex.client.SignInMenuBar;
import com.alranex.client.TestReristry;
import com.alranex.client.UrlQuery;
import com.alranex.client.User;
import com.alranex.common.Base64Coder;
import com.alranex.common.PropertiesLoader;
import com.alranex.imMeeting.model.NetModuleWrapper;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;
import com.alranex.imMeeting.ui.imMeetingTrayIcon;
import com.alranex.imMeeting.zbMeetingFrame;
import com.alranex.utility.ConvertUtility;
import com.alranex.utility.SystemUtility;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class SignIn extends MessageCommonDialog implements Observer{

    /**
     * Shared model singleton; the static getInstance passes it to the constructor, and the
     * instance code reads localized strings and sets properties through it.
     */
    private static imMeetingModel mdlMeeting = imMeetingModel.getInstance();
    private Timer timer;
    /**
     * Delay in seconds for autoLogin; it is multiplied by 1000 when the RemindTask is scheduled,
     * so the automatic login starts two seconds after the constructor asks for it.
     */
    private int seconds = 2; // 延迟2秒后执行一次
    public Constants constants = new Constants();

    /**
     * Base address for the login, register, contact and auto-notify requests; each request appends
     * "index.php?..." to it, so it is expected to end with a path separator.
     */
    public String zhuibarWebUrl = constants.getSupportZhuibarUrl();
    public String meetingonWebUrl = constants.getMeetingonUrl();

    /**
     * Saved-login file rewritten after each successful login, one value per CRLF line: account,
     * uppercase password hash, company code, auto-login flag ("1"/"0"), run-at-startup flag
     * ("1"/"0"). The first three lines are blank when "remember" is unchecked.
     */
    public static File userData = new File("user.dat");
    public static File userNameFile = new File("user_name.txt");
    public static File commandFile = new File("command.txt");
    public static File commandCloseFile = new File("commandClose.txt");
    public static String strMd5Password = null;
    public String strPasswordLite = null;
    public String strCompanyIdLite = null;
    /**
     * Counts caret events in which the visible password differs from strPasswordLite. It is
     * static, so the count outlives any single dialog and is never reset in this class; once it is
     * positive, every later login hashes the typed text.
     */
    public static int increasePwdChange = 0;
    public int increaseCompIdChange = 0;
    /**
     * Process-wide account record; the ready-work methods fill it after a successful reply, and
     * startLogin and getContactsFromFile read the web ID, key, IP, login number, name and hash
     * back from it.
     */
    public static User user = new User();
    public int chat = 1;
    public int getMember = 0;

    final static Cursor CURSOR_HAND = new Cursor(java.awt.Cursor.HAND_CURSOR);

    /**
     * Set by the ready-work methods on each attempt: strPassword holds the raw typed password,
     * while strCompanyId and strName hold Base64 of the UTF-8 text passed through
     * QuerySpecialChar.queryMethod.
     */
    public static String strPassword;
    public static String strCompanyId;
    public static String strName;
    public static String zhuibarName;
    /**
     * Instance cached by getInstance and replaceable through setSignInInstance.
     */
    static private SignIn signInInstance;

    public static String hostEmail;
    public static LoginFlagFileWrite loginFlagFileWrite = new LoginFlagFileWrite();

    public static boolean flag = false;
    /**
     * Used only for doPingThree, whose result picks between the "login failed" and "network"
     * messages when the server rejects a request.
     */
    private DoTimerTask doTT = new DoTimerTask();
    public Image image;
    public String ID = "";
    public byte[] ctext;

    /**
     * Creates the dialog on the first call with the shared model and returns the same object
     * afterwards. The constructor can also be called directly, and a dialog made that way is not
     * cached here.
     */
    public static SignIn getInstance() throws FileNotFoundException, IOException, AWTException {
        if(signInInstance != null) {
            return signInInstance;
        }
        return signInInstance = new SignIn(mdlMeeting);
    }

    /**
     * Returns the cached dialog without creating one, so it yields null until getInstance or
     * setSignInInstance has run.
     */
    public synchronized static SignIn getSignInInstance() {
        return signInInstance;
    }

    public static void setSignInInstance(SignIn signIn) {
        SignIn.signInInstance = signIn;
    }
    private String languageStr = "";
    /**
     * Field initializers declared further down, such as myKeypter, loginFlag and oldAccount, run
     * right after the super call and before this body, so the listeners and flags used here are
     * already set.
     */
    public SignIn(imMeetingModel model) {
        super(model, true, false);
        this.getModel().getAttendeeModel().addObserver(this);
        try {
            //clear all log file
            String projectAbsolutePath = System.getProperty("user.dir");
            System.out.println("projectAbsolutePath : " + projectAbsolutePath);
            // Lists every regular file under the working directory recursively, then deletes the
            // ".log" files (except names ending in setup.log) and, on a second pass, the
            // ".log.lck" files.
            List<String> list = this.getAllFiles(projectAbsolutePath);
            this.filteFiles(list, "log");
            this.filteFiles(list, "log.lck");
            // The command files are removed on each start, so any left from an earlier run are
            // gone before the dialog is used.
            if(commandFile.exists()) {
                commandFile.delete();
            }
            if(commandCloseFile.exists()) {
                commandCloseFile.delete();
            }

            //find windows root path
            String strRoot = System.getenv("SystemRoot");
            System.out.println("Root : " + strRoot);

	    String strResourceName = "";


            // The full locale string, for example "en_US", "zh_CN" or "fr_FR", drives both the
            // stored language and the resource choice below.
            Locale myLocale = Locale.getDefault();
            languageStr = myLocale.toString();
            System.out.println("MyLocale Language :  " + languageStr);
            // Every English locale is stored as plain "en"; any other locale is stored as given,
            // so "fr_FR" stays "fr_FR". showDialog and initComponents test this value with
            // startsWith("en").
            if(languageStr.startsWith("en")) {
                user.setLocalLanguage("en");
            } else {
                user.setLocalLanguage(languageStr);
            }

            // Only zh_CN and zh_TW get their own string tables; English locales and all other
            // locales share the English one, so "fr_FR" loads en_resource.chs.
            if("zh_CN".equals(languageStr)) {
                strResourceName = "/com/alranex/resource/language/resource.chs";
            } else if("zh_TW".equals(languageStr)) {
                strResourceName = "/com/alranex/resource/language/TW_resource.chs";
            } else if(languageStr.startsWith("en")) {
                System.out.println("English Language.....");
                strResourceName = "/com/alranex/resource/language/en_resource.chs";
            }else {
                strResourceName = "/com/alranex/resource/language/en_resource.chs";
            }
            
            Properties properties = null;
            // If loading fails, the error is logged and properties stays null, and that null is
            // still handed to the model on the next step.
            try {
                properties = PropertiesLoader.loadProperties(MyMain.class.getResourceAsStream(strResourceName));
            } catch (IOException ex) {
                Logger.getLogger(MyMain.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The string table must be in the model before initComponents runs, since every label,
            // title and button text is read from it.
            mdlMeeting.setProperties(properties);
            
            //初始化NetModuleWrapper
            System.out.println("NetModuleWrapper Initialize------->>>>>");
            // First NetModuleWrapper setup for this process; startLogin repeats this setup and the
            // directory step only when logoffFlag is set.
            NetModuleWrapper.initialize();

            String dir = SystemUtility.getCurrentDirectory();
            System.out.println("NetModuleWrapper Set Dir ------>>>>>[ " + dir + " ]");
            NetModuleWrapper.setDir(dir);

            // initComponents creates the fields that the listener calls below refer to, so it has
            // to run first.
            initComponents();
            // Clicking the account combo editor or the login password switches to login mode: the
            // login pair is enabled, the registration pair is disabled, and loginOrRegisterFlag
            // becomes 0, which makes startLogin call loginReadyWork.
            jTextField1.getEditor().getEditorComponent().addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    System.out.println("JComboBox Editor ---");
                    jTextField1.setEnabled(true);
                    jPasswordField1.setEnabled(true);
                    jInputAccount.setEnabled(false);
                    jInputPassword.setEnabled(false);
                    loginOrRegisterFlag = 0;
                }
            });

            jPasswordField1.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    jTextField1.setEnabled(true);
                    jPasswordField1.setEnabled(true);
                    jInputAccount.setEnabled(false);
                    jInputPassword.setEnabled(false);
                    loginOrRegisterFlag = 0;
                }
            });

            // Clicking either registration field clears it, enables only the registration pair and
            // sets loginOrRegisterFlag to 1, so the next startLogin calls
            // registerAndLoginReadyWork.
            jInputAccount.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    jInputAccount.setText("");

                    jTextField1.setEnabled(false);
                    jPasswordField1.setEnabled(false);
                    jInputAccount.setEnabled(true);
                    jInputPassword.setEnabled(true);
                    loginOrRegisterFlag = 1;
                }
            });
            jInputPassword.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    jInputPassword.setText("");

                    jTextField1.setEnabled(false);
                    jPasswordField1.setEnabled(false);
                    jInputAccount.setEnabled(true);
                    jInputPassword.setEnabled(true);
                    loginOrRegisterFlag = 1;
                }
            });
            // Enter in any of these five fields starts a login the same way as the sign-in button.
            jInputAccount.addKeyListener(myKeypter);
            jInputPassword.addKeyListener(myKeypter);
            jTextField1.getEditor().getEditorComponent().addKeyListener(myKeypter);
            jPasswordField1.addKeyListener(myKeypter);
            jCampanyIdText.addKeyListener(myKeypter);
            
            // The focus request happens before the dialog is visible; requestFocus has effect only
            // once the window is shown.
            jPasswordField1.setFocusable(true);
            jPasswordField1.requestFocus();
            this.setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
            this.setTitle(getProperty("IDS_BALLOONTIP_TITLE"));

            jLabel6.setCursor(CURSOR_HAND);
        
        // The close button only hides the dialog, so the same instance and its field values are
        // reused when it is shown again.
        getBtnClose().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("SignIn Page Close To Hide-----------");
                setVisible(false);
            }
        });
        // The account list has to be loaded before setDataToInputField, which selects the saved
        // account only when it appears in loginMail.dat.
        setDataToAccComboBox();
        setDataToInputField();
        // Resets the form to login mode with the button showing, whatever the fields' earlier
        // state.
        setUICommon();

        if (jCheckBox2.isSelected() && DoTimerTask.canPing && loginFlag == 0) {
            loginFlag++;
            autoLogin();
        }
    } catch (FileNotFoundException ex) {
           Logger.getLogger(SignIn.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IOException ex) {
           Logger.getLogger(SignIn.class.getName()).log(Level.SEVERE, null, ex);
    }
}

    /**
     * Puts the form into login mode and shows the button in place of the progress bar; the failure
     * branches of the ready-work methods restore the same button and progress-bar state
     * themselves.
     */
    public void setUICommon() {
        jTextField1.setEnabled(true);
        jPasswordField1.setEnabled(true);
        jInputAccount.setEnabled(false);
        jInputPassword.setEnabled(false);
        loginOrRegisterFlag = 0;
        jButton1.setVisible(true);
        prg.setVisible(false);
    }

    /**
     * Counts started logins. update starts a login only while it is 0, and startLogin sets it back
     * to 0 when the ready work fails so that a later attempt can run.
     */
    public int loginFlag = 0;

    /**
     * Shows the tray icon first, then sizes the dialog (600×530 for English, 550×530 otherwise)
     * and centers it. On a 1920×1080 screen with the English size the position is ((1920−600)/2,
     * (1080−530)/2) = (660, 275).
     */
    @Override
    public void showDialog() {

        // 显示托盘
        imMeetingTrayIcon.getInstance(mdlMeeting).setVisible(true);

        if(user.getLocalLanguage().startsWith("en"))
        this.setSize(600, 530);
        else
        this.setSize(550, 530);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        int screenWidth = (int) screenSize.width;
        int screenHeight = (int) screenSize.height;

        this.setLocation((screenWidth - this.getWidth()) / 2, (screenHeight - this.getHeight()) / 2);

        this.setVisible(true);
    }

    /**
     * Shared key handler for the five input fields. Only a plain Enter (key code 10, no modifier
     * held) reacts; Shift+Enter, for example, has modifiers ≠ 0 and is ignored.
     */
    KeyAdapter myKeypter = new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent e) {
                System.out.println(e.getModifiers() + ", " +e.getKeyCode());
                final int enterKey = 10;
                    if(e.getKeyCode() == enterKey
                    && e.getModifiers() == 0 
                    )
                    {
                        // Consuming the event keeps the Enter key from also being handled by the
                        // field itself.
                        e.consume();
            // login
            long delay = 1000;
            // Each press creates its own Timer that runs a DoTimerTask4 after 1000 ms and then
            // every 5000 ms; the button's listener does exactly the same.
            long frequency = 5000;
            DoTimerTask4 doTT4 = new DoTimerTask4(delay, null,null);
            Timer task4 = new Timer();
            task4.schedule(doTT4, delay, frequency);
            }

        }
    };

    private MenuItem restoreMenuItem1;
    private MenuItem exitMenuItem1;
    private MenuItem closeMenuItem1;
    private JMenuItem restoreMenuItem2;
    private JMenuItem exitMenuItem2;
    private JMenuItem closeMenuItem2;
    private String adminEmail;
    private String stageName;
    private String supportName;
    private String companyId;
    public static String[] allSuportersName;
    public static String[] allSupportersAccount;
    public static String lHistoryId;

    /**
     * Walks a directory tree depth-first and returns the full paths of regular files, built by
     * joining names with "/". Every entry that is not a regular file is treated as a directory and
     * recursed into, and list() is assumed to return an array for every directory reached.
     */
    public List getAllFiles(String absoluteDir) {
        List<String> files = new ArrayList<String>();
        File parentDir = new File(absoluteDir);
        String[] list = parentDir.list();
        for (String s : list) {
            String name = absoluteDir + "/" + s;
            File instance = new File(name);
            if (instance.isFile()) {
                files.add(name);
            }else{
                files.addAll(this.getAllFiles(name));
            }
        }
        return files;
    }

    /**
     * Deletes every listed path that ends in "." plus the given extension and removes it from the
     * list, so a later call with another extension never sees it. With "log", "a/app.log" is
     * deleted but "a/app.log.lck" is kept until the "log.lck" pass.
     */
    public void filteFiles(List<String> list, String notAllowedExts){
        Iterator<String> it = list.iterator();
        int count = 0;
        while(it.hasNext()){
            String s = it.next();
            if(s.endsWith("." + notAllowedExts)){
                // Paths ending in setup.log are kept on disk and in the list; the test runs only
                // after the extension matched.
                if(s.endsWith("setup.log")){
                    System.out.println("(setup.log) can't be deleted!");
                    continue;
                }
                System.out.println("File Name : " + s);
                count++;
                File delFile = new File(s);
                // Removing through the iterator is what allows the list to shrink while the loop
                // walks it; calling list.remove here would throw ConcurrentModificationException.
                it.remove();
                delFile.delete();
            }
        }
        System.out.println("Delete Log File Count : " + count);
    }

    public static String socketMsg = "OK";
    /**
     * 0 = the login fields are active, 1 = the registration fields are active. The mouse listeners
     * set it, setUICommon resets it to 0, and startLogin and monitorInput read it to pick which
     * fields to use.
     */
    private int loginOrRegisterFlag = 0;

    /**
     * Observer callback from the attendee model; only SET_LOGIN_NOTIFY is handled, and every other
     * argument is ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        if(arg == ObserverNotifyState.NotifyState.SET_LOGIN_NOTIFY) {
            System.out.println("SignIn Update  To Login--------");
            
            // Normally a notification starts a login only when loginFlag is 0 and then raises it,
            // so repeated notifications start one login. After a logoff (logoffFlag true) every
            // notification starts a login.
            if(!logoffFlag){
            if(loginFlag == 0) {
                System.out.println("Enter To Start Login---");
                loginFlag+=1;
                startLogin();
            }
            } else {
                startLogin();
            }
            }
    }


    /**
     * One-shot task scheduled by autoLogin. It runs startLogin on the Timer's own background
     * thread and then cancels that timer so it ends.
     */
    class RemindTask extends TimerTask {
        public void run() {
            startLogin();
            timer.cancel(); // 终止计时器
        }
  }  
  

    /**
     * Builds the dialog content. A menu bar sits at the top, and the painted center panel holds
     * the login fields, a framed registration block, the button/progress pair and the two start-up
     * check boxes, placed with GroupLayout.
     */
    private void initComponents() {
        Font font18b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 18, true, false);
        Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);

        setTitle(mdlMeeting.getProperty("IDS_SIGNIN_TITLE"));//与界面标题同步
        clientMainPanel = new javax.swing.JPanel();
      // 设置布局管理器
        clientMainPanel.setLayout(new BorderLayout());

        // Center panel that paints a vertical grey gradient, then the background image scaled to
        // cover the panel, then its child components through super.paint.
        centerMainPanel = new JPanel() {

            @Override
            public void paint(Graphics g) {
                GradientPaint gp = new GradientPaint(0, 0, new Color(89, 89, 89), 0, this.getHeight(), new Color(63, 63, 63));
                ((Graphics2D) g).setPaint(gp);
                g.fillRect(0, 0, this.getWidth(), this.getHeight());

                ImageIcon background = GuiSetup.getDefinedImage(GuiConstants.DefinedImage.SignIn_BACKGROUND);
                // The image is scaled to at least the panel size and then widened or heightened to
                // keep its proportions. For a 600×500 panel and a 400×300 image: w = 600, h = 500;
                // w = max(600, 500·400/300 = 666) = 666; h = max(500, 666·300/400 = 499) = 500.
                int w = Math.max(this.getWidth(), (int) background.getIconWidth());
                int h = Math.max(this.getHeight(), (int) background.getIconHeight());
                w = Math.max(w, h * (int) background.getIconWidth() / (int) background.getIconHeight());
                h = Math.max(h, w * (int) background.getIconHeight() / (int) background.getIconWidth());
                // The image is drawn 55 px left of the panel edge and bottom-aligned; y =
                // panelHeight − h is 0 or negative, so any extra height is cut off at the top.
                g.drawImage(background.getImage(), -55, this.getHeight() - h, w, h, null);
                // super.paint comes last so the fields are drawn over the background rather than
                // hidden by it.
                super.paint(g);
            }
        };

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jButton1 = DarkButton.createButton26(null, mdlMeeting.getProperty("IDS_SIGNIN_BUTTON_LOGIN_ITEM"), font12, 18, 18, 0);

        // The indeterminate progress bar shares modelPanel with the sign-in button; the ready-work
        // methods hide the button and show the bar while a request runs and swap them back on
        // failure.
        prg = new JProgressBar(0);
        prg.setUI(new BasicProgressBarUI());
        prg.setForeground(new Color(64,224,38));
        prg.setBackground(Color.white);
        prg.setIndeterminate(true);
        prg.setPreferredSize(new Dimension(201,15));

        modelPanel  = new JPanel();
        modelPanel.setOpaque(false);
        modelPanel.add(prg);
        modelPanel.add(jButton1);

        jCheckBox1 = new javax.swing.JCheckBox();
        jTextField1 = new javax.swing.JComboBox();
        jCampanyIdText = new javax.swing.JTextField();
        jPasswordField1 = new javax.swing.JPasswordField();
        jInputAccount = new JTextField();
        jInputPassword = new JPasswordField();
        jCheckBox2 = new javax.swing.JCheckBox();
            // The auto-login and run-at-startup boxes use CustomCheckBoxUI; the "remember" box
            // keeps the default look.
            jCheckBox2.setUI((ButtonUI)CustomCheckBoxUI.createUI(jCheckBox2));
        jCheckBox3 = new javax.swing.JCheckBox();
            jCheckBox3.setUI((ButtonUI)CustomCheckBoxUI.createUI(jCheckBox3));

        menuBar =new SignInMenuBar();

        clientMainPanel.setForeground(new java.awt.Color(0, 0, 0));
        clientMainPanel.setName("mainPanel"); // NOI18N
        clientMainPanel.add(menuBar, BorderLayout.NORTH);

        centerMainPanel.setForeground(new java.awt.Color(0, 0, 0));

        jLabel1.setText(mdlMeeting.getProperty("IDS_SIGNIN_LABEL_WELCOME_ITEM"));
        jLabel1.setFont(font18b);
        jLabel1.setName("labLogo");
        jLabel1.setForeground(new Color(204, 255, 0));

        jLabel2.setText(mdlMeeting.getProperty("IDS_SIGNIN_LABEL_ACCOUNT_ITEM"));
        jLabel2.setName("labLoginID");
        jLabel2.setForeground(new Color(228, 224, 229));

        jLabel3.setForeground(new Color(204, 255, 0));
        jLabel3.setText("<html><body><B>" +mdlMeeting.getProperty("IDS_SIGNIN_LABEL_KNOWN_ACCOUNT_ITEM") + "</B></body></html>");
        jLabel3.setName("labSignUp");

        jLabel4.setForeground(new Color(204, 255, 0));
        jLabel4.setText("<html><body>" + mdlMeeting.getProperty("IDS_SIGNIN_LABEL_KNOWN_SUPPORT_ITEM") + "<p>"
                + mdlMeeting.getProperty("IDS_SIGNIN_LABEL_KNOWN_SUPPORT_ITEM2") + "</p>" +"</body></html>");
        jLabel4.setName("labSignUp");

        jLabel5.setText(mdlMeeting.getProperty("IDS_SIGNIN_LABEL_PWD_ITEM"));
        jLabel5.setName("labPassword");
        jLabel5.setForeground(new Color(228, 224, 229));

        jLabel7.setText(mdlMeeting.getProperty("IDS_SIGNIN_LABEL_COMPANY_CODE_ITEM"));
        jLabel7.setName("labPassword");
        jLabel7.setForeground(new Color(228,224,229));

        jLabel6.setForeground(new Color(204, 255, 0));
        jLabel6.setText("<html><body><p><u>" +mdlMeeting.getProperty("IDS_SIGNIN_LABEL_FORGET_PWD_ITEM") + "</u></p></body></html>");
        jLabel6.setName("labForget");
        // The "forgot password" label acts as a link; jLabel6 gets the hand cursor in the
        // constructor.
        jLabel6.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                forgetPassword(evt);
            }
        });

        jLabel8.setForeground(new Color(204, 255, 0));
        jLabel8.setText("<html><body><p><B>" +mdlMeeting.getProperty("IDS_SIGNIN_LABEL_FORGET_PWD_ITEM1") + "</B></p></body></html>");

        jButton1.setName("btnSignIn");
        // The button does not log in directly. It schedules a DoTimerTask4 after 1000 ms,
        // repeating every 5000 ms, on a new Timer per click, and the message below is printed
        // right after scheduling.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {                
                long delay = 1000;
                long frequency = 5000;
                DoTimerTask4 doTT4 = new DoTimerTask4(delay, null,null);
                Timer task4 = new Timer();
                task4.schedule(doTT4, delay, frequency);
                
                System.out.println("Notify Login Finish=======");
            }
        });

        // "Remember" starts checked. Unchecking it also unchecks auto-login through checkRemember,
        // and a successful login then saves blank account, hash and company lines.
        jCheckBox1.setSelected(true);
        jCheckBox1.setText(mdlMeeting.getProperty("IDS_SIGNIN_CHECK_REM_LOGIN_INFO_ITEM"));
        jCheckBox1.setName("cbRemember");

        jCheckBox1.setOpaque(false);
        jCheckBox1.addItemListener(new ItemListener(){
            @Override
            public void itemStateChanged(ItemEvent e) {
                checkRemember(e);
            }
        });
        jCheckBox1.setForeground(new Color(228, 224, 229));

        jTextField1.setEditable(true);
        jTextField1.setName("tfLoginID");

        jCampanyIdText.setText("WPS");
        jCampanyIdText.setEditable(false);

        jCampanyIdText.setName("pfPassword");

        jPasswordField1.setText("");
        jPasswordField1.setName("pfPassword");
        // Each caret change in either password field goes to monitorInput, which counts edits that
        // move the text away from the preloaded hash prefix.
        jPasswordField1.addCaretListener(new CaretListener() {

            @Override
            public void caretUpdate(CaretEvent evt) {
                monitorInput(evt);
            }
        });

        jLabel9.setText(mdlMeeting.getProperty("IDS_SIGNIN_TEXTFIELD_ACCOUNT_DEF"));
        jLabel9.setName("labPassword");
        jLabel9.setForeground(new Color(228, 224, 229));

        jLabel10.setText(mdlMeeting.getProperty("IDS_SIGNIN_TEXTFIELD_PASSWORD_DEF"));
        jLabel10.setName("labPassword");
        jLabel10.setForeground(new Color(228, 224, 229));

        jInputAccount.setText("");

        jInputPassword.setText("");
        jInputPassword.addCaretListener(new CaretListener() {

            @Override
            public void caretUpdate(CaretEvent evt) {
                monitorInput(evt);
            }
        });

        JPanel registerPanel = new JPanel();
        registerPanel.setOpaque(false);
        registerPanel.setBorder(BorderFactory.createEmptyBorder(5, 40, 5, 5));

        // Left gap for the hint labels under the registration fields: 160 px for English, 90 px
        // otherwise, matching the label widths of each language.
        int value = 0;

        if(user.getLocalLanguage().startsWith("en")) {
            value = 160;
        } else {
            value = 90;
        }

        // Registration block: account and password labels, each followed by a field at least 140
        // px wide, with a hint label under each field indented by the gap above.
        GroupLayout RegisterPanelLayout = new GroupLayout(registerPanel);

        registerPanel.setLayout(RegisterPanelLayout);
        RegisterPanelLayout.setHorizontalGroup(
            RegisterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(RegisterPanelLayout.createSequentialGroup()
                .addGroup(RegisterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(RegisterPanelLayout.createSequentialGroup()
                        .addGroup(RegisterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(RegisterPanelLayout.createSequentialGroup()
                                .addComponent(jLabel3)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jInputAccount, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE))
                            .addGroup(RegisterPanelLayout.createSequentialGroup()
                                .addGap(value)
                                .addComponent(jLabel9))
                            .addGroup(RegisterPanelLayout.createSequentialGroup()
                                .addComponent(jLabel8)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jInputPassword, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE))
                            .addGroup(RegisterPanelLayout.createSequentialGroup()
                                .addGap(value)
                                .addComponent(jLabel10))))))
        );
        RegisterPanelLayout.setVerticalGroup(
            RegisterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(RegisterPanelLayout.createSequentialGroup()
                .addGroup(RegisterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jInputAccount))
                .addComponent(jLabel9)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(RegisterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(jInputPassword))
                    .addComponent(jLabel10))
        );

        // Wraps the registration block in a one-line border in the same yellow-green as the
        // labels.
        JPanel registerPanelOver = new JPanel();
        registerPanelOver.setOpaque(false);
        registerPanelOver.setBorder(BorderFactory.createLineBorder(new Color(204,255,0)));
        registerPanelOver.setLayout(new BoxLayout(registerPanelOver, BoxLayout.X_AXIS));
        registerPanelOver.add(registerPanel);

        jCheckBox2.setText(mdlMeeting.getProperty("IDS_SIGNIN_CHECK_AUTO_START_ITEM"));
        jCheckBox2.setName("cbAutoStart");
        jCheckBox2.setOpaque(false);
        jCheckBox2.setForeground(new Color(228,224,229));
        jCheckBox2.setSelected(true);


        jCheckBox3.setText("<html><body><p>"+ mdlMeeting.getProperty("IDS_SIGNIN_CHECK_AUTO_START_WHEN_COMPUTER_START_ITEM") +
                "</p><p>" + mdlMeeting.getProperty("IDS_SIGNIN_CHECK_AUTO_START_WHEN_COMPUTER_START_ITEM1") + "</p><body></html>");
        
        jCheckBox3.setName("cbAutoSignIn");
        jCheckBox3.setOpaque(false);
        jCheckBox3.setForeground(new Color(228,224,229));
        jCheckBox3.setSelected(true);

        // Main form: one 135 px-indented column holding the welcome title, the texts, the account
        // combo and password (at least 220 px wide), the remember/forgot row, the registration
        // block and the start-up boxes, with the button panel indented 90 px.
        javax.swing.GroupLayout ClientMainPanelLayout = new javax.swing.GroupLayout(centerMainPanel);
        centerMainPanel.setLayout(ClientMainPanelLayout);
        ClientMainPanelLayout.setHorizontalGroup(
            ClientMainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(ClientMainPanelLayout.createSequentialGroup()
                .addGroup(ClientMainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(ClientMainPanelLayout.createSequentialGroup()
                        .addGap(135, 135, 135)
                        .addGroup(ClientMainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel4)
                            .addComponent(jLabel2)
                            .addComponent(jLabel5)
                            .addComponent(jPasswordField1, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                            .addGroup(ClientMainPanelLayout.createSequentialGroup()
                                .addComponent(jCheckBox1)
                                .addGap(80)
                                .addComponent(jLabel6))
                            .addComponent(registerPanelOver)
                            .addComponent(jCheckBox2)
                            .addComponent(jTextField1, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                            .addComponent(jCheckBox3)))
                    .addGroup(ClientMainPanelLayout.createSequentialGroup()
                        .addGap(135, 135, 135)
                        .addComponent(jLabel1))
                .addGroup(ClientMainPanelLayout.createSequentialGroup()
                        .addGap(90, 90, 90)
                        .addComponent(modelPanel)))

        .addContainerGap(44, Short.MAX_VALUE))
        );

        // Vertical order from top: title, support text, account, password, remember row,
        // registration block, button panel, auto-login box, run-at-startup box.
        ClientMainPanelLayout.setVerticalGroup(
            ClientMainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(ClientMainPanelLayout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addComponent(jLabel1)
                .addGap(15, 15, 15)
                .addComponent(jLabel4)
                .addGap(15, 15, 15)
                .addComponent(jLabel2)
                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addComponent(jPasswordField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(ClientMainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBox1)
                    .addComponent(jLabel6))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(registerPanelOver)
                .addGap(18, 18, 18)
                .addComponent(modelPanel)
                .addGap(27, 27, 27)
                .addComponent(jCheckBox2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox3)
                .addGap(38, 38, 38))
        );

        menuBar.setName("menuBar"); // NOI18N

        centerMainPanel.setOpaque(false);

        clientMainPanel.add(centerMainPanel, BorderLayout.CENTER);

        // The whole dialog content is replaced by clientMainPanel, which holds the menu bar in the
        // north and the painted panel in the center.
        setContentPane(clientMainPanel);
    }

    private void hideForm(WindowEvent evt) {
        System.out.println("SignIn Hide...");
    }

    private void startLogin(ActionEvent evt) {
        startLogin();
    }

    public static boolean checkmail(String mail){
      String regex = "^[a-z0-9A-Z]([-|\\.|_]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
      Pattern p = Pattern.compile(regex);
      Matcher m = p.matcher(mail);
      // With the ^ and $ anchors, find() only succeeds when the whole address matches.
      if(m.find())return true;
        else
           return false;
    }

    /**
     * Shared six-slot argument array, created empty here.
     */
    public static String[] args = new String[6];
    /**
     * Set to true when the account that logged in differs from the previous one in oldAccount;
     * getContactsFromFile then downloads the contact list again instead of reusing maillist.dat.
     */
    public static boolean changeAccount = false;

    /**
     * Prepares a login from the login fields. It returns true only after the server answered with
     * state "1", the user record was filled and user.dat was rewritten. Every false return except
     * the null-selection one shows a dialog first, and startLogin resets loginFlag on false.
     */
    public boolean loginReadyWork( ) {
        boolean readyResult = false;
        try {
            long time1 = System.currentTimeMillis();
            // getPassword returns a copy of the characters, and the String built from it is what
            // gets hashed and checked for emptiness.
            strPassword =  new String(jPasswordField1.getPassword());
            // Both the company code and the account are encoded as UTF-8, then Base64, then passed
            // through QuerySpecialChar before going into a URL.
            strCompanyId =  new String(Base64Coder.encode(jCampanyIdText.getText().getBytes("UTF-8")));
            strCompanyId = QuerySpecialChar.queryMethod(strCompanyId);
            System.out.println("CompanyId : "+jCampanyIdText.getText());

            System.out.println("password no : "+jPasswordField1.getPassword());

            // With nothing selected or typed in the combo there is nothing to log in with, so the
            // method returns false at once and shows no dialog.
            Object selectedItem = jTextField1.getSelectedItem();
            if(selectedItem == null) {
                return false;
            }
            System.out.println("user name : "+jTextField1.getSelectedItem().toString());
            strName =   new String(Base64Coder.encode(jTextField1.getSelectedItem().toString().getBytes("UTF-8")));
            System.out.println(strName);
            strName = QuerySpecialChar.queryMethod(strName);
            
            String strLang = new String(Base64Coder.encode(user.getLocalLanguage().getBytes("UTF-8")));
            strLang = QuerySpecialChar.queryMethod(strLang);

            // The password is hashed only when the field was edited. Otherwise the field holds
            // just the first eight characters of the saved hash, and the full saved hash in
            // strMd5Password is sent instead.
            if(increasePwdChange>0){
                try {

                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(strPassword.getBytes());
                    byte[] digest = md.digest();

                    StringBuffer buffer = new StringBuffer();

                    for (int i = 0; i < digest.length; i++) {

                       byte b = digest[i];
                       // Turns the signed byte into its 0..255 value, and one-digit values get a
                       // leading zero so that each byte gives two hex digits. For b = −1: (−1 &
                       // 0x7f) + 128 = 127 + 128 = 255 → "ff"; for b = 5: 5 → "05". The 16 bytes
                       // give 32 lowercase digits.
                       int value = (b & 0x7f) + (b < 0 ? 128 : 0);
                       buffer.append (value < 16 ? "0" : "");
                       buffer.append (Integer.toHexString (value));
                    }
                    strMd5Password = buffer.toString();
                    System.out.println("password : "+strMd5Password);
                }catch (NoSuchAlgorithmException ex) {
                }
            }

            // The checks run in a fixed order (account, password, company code, address format),
            // and only the first failure is reported.
            if(jTextField1.getSelectedItem().toString().equals("")) {
                ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                dlg.showDialog(this.getModel().getProperty("IDS_ERROR_MESSAGE_DIALOG_TITLE"),mdlMeeting.getProperty("IDS_ERROR_MESSAGE_NO_INPUT_LOGIN_ID"));
                readyResult = false;
                return readyResult;
            }
            if(strPassword.equals("")) {
                ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                dlg.showDialog(mdlMeeting.getProperty("IDS_ERROR_MESSAGE_DIALOG_TITLE"),mdlMeeting.getProperty("IDS_ERROR_MESSAGE_NO_INPUT_PASSWORD"));
                readyResult = false;
                return readyResult;
            }
            if(strCompanyId.equals("")) {
                ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                dlg.showDialog(mdlMeeting.getProperty("IDS_ERROR_MESSAGE_DIALOG_TITLE"),mdlMeeting.getProperty("IDS_ERROR_MESSAGE_NO_INPUT_COMPANYID"));
                readyResult = false;
                return readyResult;
            }
            // Only an address that passes checkmail is sent; otherwise the "wrong login ID"
            // message is shown.
            if(checkmail(jTextField1.getSelectedItem().toString())) {
                // The button is hidden and the progress bar shown during the request; the failure
                // branch swaps them back, and the success path leaves them as they are because
                // startLogin hides the whole dialog.
                jButton1.setVisible(false);
                prg.setVisible(true);
                boolean checkLogin = true;
                //登录逻辑
              String versionToWeb = getProperty("IDS_HELP_ABOUT_VERSION_TO_WEB");

               // Login request: AT=IU with the encoded account, the hex hash, the version string
               // from the resources and the encoded language. UrlQuery stores the reply in all.dat
               // and exposes the parsed fields through its getters.
               String urlLogin = zhuibarWebUrl + "index.php?aid=im&AT=IU&UID=" + strName + "&PW=" + strMd5Password +
                                    "&V=" + versionToWeb+"&LANG="+strLang;

              System.out.println("URL Login : " + urlLogin);
              UrlQuery urlQuery = new UrlQuery();
              System.out.println("UrlQuery here.......");
              urlQuery.urlContent(urlLogin, "all.dat");
              String checkLoginId = urlQuery.getStateId();
              System.out.println("checkLoginID ---- " + checkLoginId);

                // Only a state ID of exactly "1" counts as success; any other value, null
                // included, takes the failure branch.
                if ("1".equals(checkLoginId)) {
                    System.out.println("Login Success!!!");
                   System.out.println("SplashWindow Start.........Here");

                   try {
                     // user.dat is recreated from scratch, so all five lines are always written,
                     // with blank lines standing in for values that are not remembered.
                     FileWriter fwriter = new FileWriter("user.dat");
                     if (jCheckBox1.isSelected()) {
                        fwriter.write(jTextField1.getSelectedItem().toString() + "\r\n");
                        // The hash is saved in upper case, and its first eight characters later
                        // become the text preloaded into the password field.
                        fwriter.write(strMd5Password.toUpperCase() + "\r\n");
                        fwriter.write(jCampanyIdText.getText() + "\r\n");
                     }else{
                        fwriter.write("\r\n");
                        fwriter.write("\r\n");
                        fwriter.write("\r\n");
                     }
                     if(jCheckBox2.isSelected()){
                        fwriter.write("1\r\n");
                     }else{
                        fwriter.write("0\r\n");
                     }
                     if(jCheckBox3.isSelected()) {
                        fwriter.write("1\r\n");
                        TestReristry.setValue("SOFTWARE","Microsoft\\Windows\\CurrentVersion\\Run","ZB_Meeting_WPS","C:\\Program Files\\Alranex\\ZB_Meeting_WPS\\IM_Update.exe ZBM");
                     }else{
                        fwriter.write("0\r\n");
                        TestReristry.deleteValue("SOFTWARE","Microsoft\\Windows\\CurrentVersion\\Run","ZB_Meeting_WPS");
                     }
                     fwriter.close();
                   } catch (IOException ex) {

                     System.out.println("Exception by save file: user.dat " + ex);
                   }
                   
                   // The display name arrives hex-encoded and is turned into bytes by
                   // ConvertUtility.toHexBytes and then decoded as UTF-8; its first character is
                   // dropped below when it is stored in the user record.
                   zhuibarName = new String(ConvertUtility.toHexBytes(urlQuery.getZhuibarName()), "UTF-8");
                   System.out.println("zhuibar Name : " + zhuibarName);
                   hostEmail = jTextField1.getSelectedItem().toString().trim();
                   
                   // oldAccount starts empty, so the first login in a process always counts as an
                   // account change and forces the contacts to be downloaded again.
                   if(!hostEmail.equals(oldAccount)){
                       changeAccount = true;
                       System.out.println("ChangeAccount : " + changeAccount);
                   }
                   
                   String psw = strMd5Password;
                   user.setName(strName);
                   user.setHostEmail(hostEmail);
                   user.setPassword(psw);
                   user.setCompanyId(companyId);
                   // substring(1) needs a name of at least one character, and the result excludes
                   // that first character.
                   user.setZhuibarName(zhuibarName.substring(1));
                   user.setKey(urlQuery.getKey());
                   user.setIp(urlQuery.getIp());
                   user.setLoginNum(urlQuery.getLoginNum());
                   user.setWebID(urlQuery.getWebId());
                   user.setPermissions(urlQuery.getPermissions());
                   user.setResidual(urlQuery.getResidual());
                   System.out.println("Write ZhuiBar Name To File---");
                   readyResult = true;
                   return readyResult;
                } else  {
                    // On a rejected login a three-try ping decides the message: a reachable
                    // network means wrong credentials, otherwise a network error. The result is
                    // also stored in the shared DoTimerTask.canPing, which the constructor checks
                    // for auto-login.
                    DoTimerTask.canPing = doTT.doPingThree();
                    System.out.println("DoTimerTask.canPing : " + DoTimerTask.canPing);

                    if(DoTimerTask.canPing){
                        ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                        dlg.showDialog(mdlMeeting.getProperty("IDS_ERROR_MESSAGE_DIALOG_TITLE"),mdlMeeting.getProperty("IDS_ERROR_MESSAGE_LOGIN_FAILED"));
                        readyResult = false;
                    } else {

                        ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                        dlg.showDialog(mdlMeeting.getProperty("IDS_ERROR_MESSAGE_DIALOG_TITLE"),mdlMeeting.getProperty("IDS_ERROR_MESSAGE_NETWORK_MSG"));
                        readyResult = false;
                    }

                    // Restores the button in place of the progress bar so the user can try again.
                    jButton1.setVisible(true);
                    prg.setVisible(false);
                    return readyResult;
                }
            } else {
                ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                dlg.showDialog(mdlMeeting.getProperty("IDS_ERROR_MESSAGE_DIALOG_TITLE") , mdlMeeting.getProperty("IDS_ERROR_MESSAGE_ERROR_INPUT_LOGIN_ID"));

                readyResult = false;
                return readyResult;
            }


       } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(SignIn.class.getName()).log(Level.SEVERE, null, ex);
       }
        return readyResult;
    }

    /* Writes the given name to user_name.txt as UTF-8 with a BOM. */
    public void writeUserNameToFile(String userZhuibarName) {
        // The old file is removed first so the new content, with its byte-order mark, starts from
        // an empty file; write errors are ignored without any message.
        if(userNameFile.exists()) {
            System.out.println("USER_NAME_FILE DELETE !!");
            userNameFile.delete();
        }
        
        FileOutputStream fos = null;
        //如果文件不存在，则会自动创建该文件
        try {
            fos = new FileOutputStream("user_name.txt");

            fos.write(0xEF);
            fos.write(0xBB);
            fos.write(0xBF);//this make sure the text is UTF-8 with BOM in MS document.

            OutputStreamWriter fwriter = new OutputStreamWriter(fos,"UTF-8");
            fwriter.write(userZhuibarName );
            fwriter.close();
        } catch (IOException ex) {

        }
    }
    
    /**
     * Registers the address typed in the registration fields and, if the server accepts it, logs
     * in with the same account in the same way as loginReadyWork. It returns true only after both
     * requests succeeded; the server's register state decides which message appears otherwise.
     */
    public boolean registerAndLoginReadyWork( ) {
        boolean readyResult = false;
        try {
            long time1 = System.currentTimeMillis();
            strPassword =  new String(jInputPassword.getPassword());
            strCompanyId =  new String(Base64Coder.encode(jCampanyIdText.getText().getBytes("UTF-8")));
            strCompanyId = QuerySpecialChar.queryMethod(strCompanyId);
            System.out.println("CompanyId : "+jCampanyIdText.getText());

            System.out.println("password length : "+strPassword.length());

            // getText on a text field returns a String, empty when nothing is typed; the empty
            // case is caught by the first check below.
            Object selectedItem = jInputAccount.getText();
            if(selectedItem == null) {
                return false;
            }
            System.out.println("user name : "+jInputAccount.getText().toString());
            strName =   new String(Base64Coder.encode(jInputAccount.getText().getBytes("UTF-8")));
            System.out.println(strName);
            strName = QuerySpecialChar.queryMethod(strName);

            String strLang = new String(Base64Coder.encode(user.getLocalLanguage().getBytes("UTF-8")));
            strLang = QuerySpecialChar.queryMethod(strLang);

            if(increasePwdChange>0){
                try {

                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(strPassword.getBytes());
                    byte[] digest = md.digest();

                    StringBuffer buffer = new StringBuffer();

                    for (int i = 0; i < digest.length; i++) {

                       byte b = digest[i];
                       int value = (b & 0x7f) + (b < 0 ? 128 : 0);
                       buffer.append (value < 16 ? "0" : "");
                       buffer.append (Integer.toHexString (value));
                    }
                    strMd5Password = buffer.toString();
                    System.out.println("password : "+strMd5Password);
                }catch (NoSuchAlgorithmException ex) {
                }
            }

            if(jInputAccount.getText().equals("")) {
                ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                dlg.showDialog(this.getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"),mdlMeeting.getProperty("IDS_ERROR_MESSAGE_NO_INPUT_LOGIN_ID"));
                readyResult = false;
                return readyResult;
            }
            // Registration adds two limits that login does not check: at most 100 characters for
            // the address, and a password of 6 to 12 characters inclusive, so "abc12" (5) and a
            // 13-character password are both rejected.
            if (jInputAccount.getText().length() > 100) {
                System.out.println("Email Too Much Error!" + jInputAccount.getText().length());
                ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                dlg.showDialog(this.getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"),
                    this.getModel().getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_TOO_LONG_ERROR_MESSAGE"));
                readyResult = false;
                return readyResult;
            }
            if(strPassword.equals("")) {
                ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                dlg.showDialog(mdlMeeting.getProperty("IDS_MESSAGEBOX_ATTENDEE_PSW_ERROR_TITLE"),mdlMeeting.getProperty("IDS_ERROR_MESSAGE_NO_INPUT_PASSWORD"));
                readyResult = false;
                return readyResult;
            }
            if(strPassword.length() > 12 || strPassword.length() < 6){
                ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                dlg.showDialog(mdlMeeting.getProperty("IDS_MESSAGEBOX_ATTENDEE_PSW_ERROR_TITLE"),mdlMeeting.getProperty("IDS_ERROR_MESSAGE_ERROR_INPUT_PASSWORD"));
                readyResult = false;
                return readyResult;
            }
            if(strCompanyId.equals("")) {
                ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                dlg.showDialog(mdlMeeting.getProperty("IDS_ERROR_MESSAGE_DIALOG_TITLE"),mdlMeeting.getProperty("IDS_ERROR_MESSAGE_NO_INPUT_COMPANYID"));
                readyResult = false;
                return readyResult;
            }
            if(checkmail(jInputAccount.getText())) {
                jButton1.setVisible(false);
                prg.setVisible(true);
                boolean checkLogin = true;
                //注册逻辑
              String urlLogin = zhuibarWebUrl + "index.php?aid=im&AT=RNU&UID=" + strName + "&PW=" + strMd5Password+"&LANG="+strLang;

              System.out.println("URL Register : " + urlLogin);
              // Register request AT=RNU, which sends no version parameter; its reply also goes to
              // all.dat, and getIsregister reads the outcome from it.
              UrlQuery urlQuery = new UrlQuery();
              System.out.println("UrlQuery here.......");
              urlQuery.urlContent(urlLogin, "all.dat");
              String checkLoginId = urlQuery.getIsregister();
              System.out.println("checkRegisterID ---- " + checkLoginId);

              // "1" means the account was created; the same UrlQuery then sends the AT=IU login
              // request and overwrites all.dat with the login reply.
              if ("1".equals(checkLoginId)){
                //登录逻辑
                String versionToWeb = getProperty("IDS_HELP_ABOUT_VERSION_TO_WEB");
                urlLogin = zhuibarWebUrl + "index.php?aid=im&AT=IU&UID=" + strName + "&PW=" + strMd5Password +
                                    "&V=" + versionToWeb+"&LANG="+strLang;

                System.out.println("URL Login : " + urlLogin);
                System.out.println("UrlQuery here.......");
                urlQuery.urlContent(urlLogin, "all.dat");
                checkLoginId = urlQuery.getStateId();
                System.out.println("checkLoginID ---- " + checkLoginId);

                if ("1".equals(checkLoginId)) {
                    System.out.println("Login Success!!!");
                   System.out.println("SplashWindow Start.........Here");

                   try {
                     FileWriter fwriter = new FileWriter("user.dat");
                     if (jCheckBox1.isSelected()) {
                        fwriter.write(jInputAccount.getText() + "\r\n");
                        fwriter.write(strMd5Password.toUpperCase() + "\r\n");
                        fwriter.write(jCampanyIdText.getText() + "\r\n");
                     }else{
                        fwriter.write("\r\n");
                        fwriter.write("\r\n");
                        fwriter.write("\r\n");
                     }
                     if(jCheckBox2.isSelected()){
                        fwriter.write("1\r\n");
                     }else{
                        fwriter.write("0\r\n");
                     }
                     if(jCheckBox3.isSelected()) {
                        fwriter.write("1\r\n");
                        TestReristry.setValue("SOFTWARE","Microsoft\\Windows\\CurrentVersion\\Run","ZB_Meeting_WPS","C:\\Program Files\\Alranex\\ZB_Meeting_WPS\\IM_Update.exe ZBM");
                     }else{
                        fwriter.write("0\r\n");
                        TestReristry.deleteValue("SOFTWARE","Microsoft\\Windows\\CurrentVersion\\Run","ZB_Meeting_WPS");
                     }
                     fwriter.close();
                   } catch (IOException ex) {

                     System.out.println("Exception by save file: user.dat " + ex);
                   }

                   zhuibarName = new String(ConvertUtility.toHexBytes(urlQuery.getZhuibarName()), "UTF-8");
                   System.out.println("zhuibar Name : " + zhuibarName);
                   hostEmail = jInputAccount.getText().trim();

                   if(!hostEmail.equals(oldAccount)){
                       changeAccount = true;
                       System.out.println("ChangeAccount : " + changeAccount);
                   }

                   String psw = strMd5Password;
                   user.setName(strName);
                   user.setHostEmail(hostEmail);
                   user.setPassword(psw);
                   user.setCompanyId(companyId);
                   user.setZhuibarName(zhuibarName.substring(1));
                   user.setKey(urlQuery.getKey());
                   user.setIp(urlQuery.getIp());
                   user.setLoginNum(urlQuery.getLoginNum());
                   user.setWebID(urlQuery.getWebId());
                   user.setPermissions(urlQuery.getPermissions());
                   user.setResidual(urlQuery.getResidual());

                   System.out.println("Write ZhuiBar Name To File---");
                   readyResult = true;
                   return readyResult;
                } else  {
                    DoTimerTask.canPing = doTT.doPingThree();
                    System.out.println("DoTimerTask.canPing : " + DoTimerTask.canPing);

                    if(DoTimerTask.canPing){
                        ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                        dlg.showDialog(mdlMeeting.getProperty("IDS_ERROR_MESSAGE_DIALOG_TITLE"),mdlMeeting.getProperty("IDS_ERROR_MESSAGE_LOGIN_FAILED"));
                        readyResult = false;
                    } else {

                        ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                        dlg.showDialog(mdlMeeting.getProperty("IDS_ERROR_MESSAGE_DIALOG_TITLE"),mdlMeeting.getProperty("IDS_ERROR_MESSAGE_NETWORK_MSG"));
                        readyResult = false;
                    }

                    jButton1.setVisible(true);
                    prg.setVisible(false);
                    return readyResult;
                }

              } else  {
                // "0": the address is already registered (reported only when the ping succeeds,
                // otherwise the network message is shown). "2": the sign-up web page is opened in
                // a browser and a message asks the user to finish registering there.
                if("0".equals(checkLoginId)) {
                    DoTimerTask.canPing = doTT.doPingThree();
                    System.out.println("DoTimerTask.canPing : " + DoTimerTask.canPing);

                    if(DoTimerTask.canPing){
                        //该邮箱已被注册
                        ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                        dlg.showDialog(mdlMeeting.getProperty("IDS_ERROR_MESSAGE_DIALOG_REGISTERED_TITLE"),mdlMeeting.getProperty("IDS_ERROR_MESSAGE_DIALOG_REGISTERED_MSG"));
                        readyResult = false;
                    } else {

                        ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                        dlg.showDialog(mdlMeeting.getProperty("IDS_ERROR_MESSAGE_DIALOG_TITLE"),mdlMeeting.getProperty("IDS_ERROR_MESSAGE_NETWORK_MSG"));
                        readyResult = false;
                    }

                    jButton1.setVisible(true);
                    prg.setVisible(false);
                    return readyResult;
                } else if("2".equals(checkLoginId)) {
                    // open web signup window.
                    String defaultCmd = "\"C:\\Program Files\\Internet Explorer\\iexplore\"" ;
                    // Builds the command from the fixed browser path and the sign-up page address;
                    // exec splits this string on spaces into the program and its argument.
                    String zhuibarWebSignUpUrl = zhuibarWebUrl + "?page=SignUp";
                    String urlLink = defaultCmd + " " + zhuibarWebSignUpUrl;
                    try {
                        Process powerPro = Runtime.getRuntime().exec(urlLink);
                    }catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    System.out.println("SignUp command executed:[" + urlLink + "]");

                    ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                    dlg.showDialog(mdlMeeting.getProperty("IDS_ERROR_MESSAGE_DIALOG_REGISTER_ZHUIBAR_TITLE"),mdlMeeting.getProperty("IDS_ERROR_MESSAGE_DIALOG_REGISTER_ZHUIBAR_MSG"));
                    readyResult = false;
                    jButton1.setVisible(true);
                    prg.setVisible(false);
                    return readyResult;
                }else {
                    return readyResult;
                }
              }
            } else {
                ConfirmDialog dlg = new ConfirmDialog(this.getModel());
                dlg.showDialog(mdlMeeting.getProperty("IDS_ERROR_MESSAGE_DIALOG_TITLE") , mdlMeeting.getProperty("IDS_ERROR_MESSAGE_ERROR_INPUT_LOGIN_ID"));

                readyResult = false;
                return readyResult;
            }


       } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(SignIn.class.getName()).log(Level.SEVERE, null, ex);
       }
        return readyResult;
    }

    /**
     * Runs the ready work chosen by loginOrRegisterFlag and, on success, logs the network module
     * in, loads contacts, starts periodic status polling, records the account and replaces this
     * dialog with the main frame. It is called from update and RemindTask, so it may run on the
     * notifying thread or the timer thread.
     */
    public void startLogin() {
        boolean readyResult = false;
        try {
            if(loginOrRegisterFlag == 0) {
                readyResult = loginReadyWork();
                // Resetting loginFlag on failure lets the next SET_LOGIN_NOTIFY or auto-login
                // start a new attempt.
                if(!readyResult) {
                    loginFlag = 0;
                    return;
                }
            } else {
                readyResult = registerAndLoginReadyWork();
                if(!readyResult) {
                    loginFlag = 0;
                    return;
                }
            }
            
            // Kept so that the next successful login can tell whether the account changed.
            oldAccount = user.getHostEmail();
            MyMain.hostName = user.getHostEmail();
            MyMain.psw = user.getPassword();
            MyMain.companyId = jCampanyIdText.getText();
            
        // After a logoff the network module is set up again before logging in; on the first login
        // the constructor has already done this.
        if(logoffFlag){
                System.out.println("NetModuleWrapper Initialize------->>>>>");
                NetModuleWrapper.initialize();

                String dir = SystemUtility.getCurrentDirectory();
                System.out.println("NetModuleWrapper Set Dir ------>>>>>[ " + dir + " ]");
                NetModuleWrapper.setDir(dir);
            }
            // Cleared before setLogin, so from now on update again starts a login only when
            // loginFlag is 0.
            logoffFlag = false;
            
            String webID = user.getWebID();
            String secureKey = user.getKey();
            String ip = user.getIp();
            String loginNum = user.getLoginNum();
            System.out.println("{ " + webID + " " + secureKey + " " + ip +" " + loginNum + " }");

            System.out.println("NetModuleWrapper Set Login------->>>>>---3");
            // Uses the web ID, key, IP and login number that the server returned to the ready-work
            // method.
            NetModuleWrapper.setLogin(webID, secureKey, ip , loginNum);

            // Must come after the user record is filled, since a new download of the contact list
            // sends the stored name and hash.
            zbAssistancePanel.contactsName = getContactsFromFile();

            zbMeetingFrame zbframe = zbMeetingFrame.getInstance(mdlMeeting);

            System.out.println("SignIn Step On ------4");

            // Polls contact status 10 s after login and then every 60 s on a separate Timer; each
            // login creates another such timer.
            DoTimerTask6 dott = new DoTimerTask6(zbAssistancePanel.supportersStatus);
            long delay = 10 * 1000;
            long frequency = 60 * 1000;
            Timer task = new Timer();
            task.schedule(dott, delay, frequency );
            System.out.println("SignIn Step On ------5");
            // loginMail.dat is opened for appending, and the account is written only when no line
            // equals it exactly, so the combo list gains each address once.
            FileWriter fwriter = new FileWriter("loginMail.dat", true);
            String userEmail = "";
            if(loginOrRegisterFlag == 0) {
                userEmail =jTextField1.getSelectedItem().toString();
            } else {
                userEmail = jInputAccount.getText().trim();
            }
            
                boolean emailExisted = isEmailExisted(userEmail);
                if(!emailExisted) {
                    fwriter.write(userEmail + "\r\n");
                }
            fwriter.close();
            
            System.out.println("First Time Query Status ***----doInBackground 1");
            
            // The dialog is hidden before the frame is shown; the contact totals come from the
            // status array and go to the attendee model as strings.
            setVisible(false);
            int onlineConactNum   = zbAssistancePanel.getInstance().countContact(zbAssistancePanel.supportersStatus);
            int totalContactNum   = zbAssistancePanel.supportersStatus.length;
            System.out.println("RefreshPanel Count Total : " + totalContactNum + " --online : " +onlineConactNum);
            this.getModel().getAttendeeModel().setContactCount(String.valueOf(totalContactNum), String.valueOf(onlineConactNum));
            zbframe.setVisible(true);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(SignIn.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(SignIn.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Set elsewhere on logoff; while true, update starts a login on every notification and
     * startLogin initializes the network module again.
     */
    public boolean logoffFlag = false;
    //自动回复设置
    public void setAutoNotify() {
    // Sends the auto-reply request with no further parameters and stores the reply in
    // serviceNum.txt.
    String urlSetAutoMotify = zhuibarWebUrl + "index.php?aid=im&AT=AUTOSENDMESSAGE";
    System.out.println("SignIn setAutoNotify---: " + urlSetAutoMotify);
    UrlQuery urlQuery = new UrlQuery();
    urlQuery.urlContent(urlSetAutoMotify, "serviceNum.txt");
    }

    /**
     * Returns the contact names from maillist.dat, downloading the file first when needed. While
     * the XML still parses (getDatafromXml true), it also refreshes the email, label, company, web
     * ID and state lists held by zbAssistancePanel.
     */
    public Vector getContactsFromFile() {
        String systemMessage = getModel().getProperty("IDS_MAINFRAME_SPLASH_TITLE");
        System.out.println("zbAssistance get Contacts Here----1");
        String[] ContactsName= null;

        File contactsFile = new File("maillist.dat");
        boolean fileNormal = isFileNormal(contactsFile);
        System.out.println("Is File Normal : " + fileNormal + "  SignIn ChangeAccount  : " + changeAccount);
        // The list is downloaded again when the file is missing, the account changed, or its first
        // line is not the exact UTF-8 XML declaration.
        if(!contactsFile.exists() || changeAccount || !fileNormal) {
                System.out.println("Contacts File Not exists Or New User ===== ");
                UrlQuery urlQuery = new UrlQuery();
                //contacts file
                String HostEmail = user.getName();
                String HostPWD = user.getPassword();
                // ACC carries the encoded account name from the user record, not the plain
                // address, and PW the hex hash; the reply overwrites maillist.dat.
                String urlGetContact = zhuibarWebUrl + "index.php?aid=im&AT=GC&CAT=ALL&ACC=" + HostEmail + "&PW=" + HostPWD;
                System.out.println("zbAssistance get Contacts Here----2 --- " + urlGetContact);
                System.out.println(urlGetContact);
                urlQuery.urlContent(urlGetContact, "maillist.dat");
            
        }

        // get all zhuibar contacts
                zbAssistancePanel.OldContactswebIds = zbAssistancePanel.ContactswebIds;
                // The previous web IDs are kept as OldContactswebIds before being replaced. Each
                // getXmlZhuiBar call parses the file again, and the "name" call comes first so
                // that a parse failure stops the other five reads.
                Vector<String> ZhuiBarContacts = getXmlZhuiBar("name");
                if(getDatafromXml) {
                    zbAssistancePanel.contactsEmail  = getXmlZhuiBar("email");
                    zbAssistancePanel.contactsLabelName  = getXmlZhuiBar("labelname");
                    zbAssistancePanel.contactsCompany  = getXmlZhuiBar("company");
                    zbAssistancePanel.ContactswebIds = getXmlZhuiBar("UserID");
                    zbAssistancePanel.ContactsStates = getXmlZhuiBar("state");
                    // The cached status result is cleared so the contact lists read just now are
                    // not paired with statuses from the previous contact list.
                    NetModuleWrapper.contactsStatusResult = null;
                }

            return ZhuiBarContacts;

    }

    /**
     * True only when the file's first line, trimmed, equals the UTF-8 XML declaration exactly. A
     * missing file throws FileNotFoundException, which is caught, so the result is false; an empty
     * file also gives false.
     */
    public boolean isFileNormal(File contactsFile){
        boolean fileNormal = false;
        try {
            BufferedReader br = null;
            String aa ;

            br = new BufferedReader(new FileReader(contactsFile));
            aa = br.readLine();

            if (!"".equals(aa) && aa != null) {
                if("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".equals(aa.trim())) {
                    fileNormal = true;
                }
            } else {
                fileNormal = false;
            }
        } catch (IOException ex) {

        }
        return fileNormal;
    }

    /**
     * Cleared by getXmlZhuiBar when parsing or reading fails; nothing in this class sets it back
     * to true, so once cleared getContactsFromFile keeps skipping the extra lists.
     */
    public static boolean getDatafromXml = true;
    /**
     * Collects one attribute from every row element under every ZHUIBAR element below the root of
     * maillist.dat, in document order. On any exception it returns what it has collected so far
     * and clears getDatafromXml.
     */
    public Vector<String> getXmlZhuiBar(String valueKind) {
            Vector<String> names =  new Vector<String>();

        try {
            SAXBuilder sb = new SAXBuilder();
            // the contacts file comes from the server; do not resolve external entities
            sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = sb.build(new FileInputStream("maillist.dat"));
            Element el= doc.getRootElement();
            List ls = el.getChildren("ZHUIBAR");
            Iterator it  = ls.iterator(); //Iterator.class 迭代器，专门用来遍历集合
            String emailmsg = "";
            while(it.hasNext()) { //hasNext()判断当前位置的下一个位置是否有元素
                //强转成Element类型
                Element sub_e = (Element) it.next();
                List sub_e_2=sub_e.getChildren("row");
                Iterator rt = sub_e_2.iterator();
                while(rt.hasNext()) {
                            Element ee = (Element) rt.next();
                             // JDOM returns null for a missing attribute, and a null passes the
                             // filter below, so rows without the attribute add null entries and
                             // the six lists keep their positions aligned.
                             emailmsg= ee.getAttributeValue(valueKind);
                                
                            // The server marks an empty list with a placeholder row whose value is
                            // "NO CONTACT"; that value is never added.
                            if(!"NO CONTACT".equals(emailmsg))
                                names.add(emailmsg);
                }
            }
        } catch (Exception e) {
                e.printStackTrace();
                getDatafromXml = false;
        }

            return names;
    }

    /**
     * Exact, case-sensitive comparison against each line of loginMail.dat; a missing file gives
     * false.
     */
    public boolean isEmailExisted(String email) {
        boolean isExisted = false;
        File accListFile = new File("loginMail.dat");
        if(accListFile.exists()) {
            System.out.println("Here Check Accout Existed ????");
            BufferedReader br = null;
            String str = null;
            int i = 1;
            try {
                br = new BufferedReader(new FileReader(accListFile));
                while((str = br.readLine()) != null) {
                    if(email.equals(str)) {
                        isExisted = true;
                        break;
                    }
                }
            } catch (FileNotFoundException ex) {
                Logger.getLogger(SignIn.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(SignIn.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                // The reader is closed in finally so it is released both after a match (break) and
                // after the loop finishes.
                try {
                    br.close();
                } catch (IOException ex) {
                    Logger.getLogger(SignIn.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return isExisted;
    }

    /**
     * Creates a new Timer stored in the timer field and runs RemindTask once after seconds × 1000
     * = 2000 ms. RemindTask cancels that same field, so the timer must not be replaced before it
     * fires.
     */
    public void autoLogin() {
        timer = new Timer();
        timer.schedule(new RemindTask(), seconds*1000);
    }

    /**
     * Fills the account combo with each line of loginMail.dat in file order, empty lines included;
     * startLogin keeps the file free of repeated addresses.
     */
    public void setDataToAccComboBox() {
        File accListFile = new File("loginMail.dat");
        if(accListFile.exists()) {
            BufferedReader br = null;
            String str = null;
            int i = 1;
            try {
                br = new BufferedReader(new FileReader(accListFile));

                while((str = br.readLine()) != null) {
                    jTextField1.addItem(str);
                }
            } catch (FileNotFoundException ex) {
                Logger.getLogger(SignIn.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(SignIn.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    br.close();
                } catch (IOException ex) {
                    Logger.getLogger(SignIn.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Previous logged-in address, empty until the first success; the ready-work methods compare
     * against it to set changeAccount.
     */
    private String oldAccount = "";

    private javax.swing.JButton jButton1;
    private JProgressBar prg;
    public JPanel modelPanel;

    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JCheckBox jCheckBox2;
    private javax.swing.JCheckBox jCheckBox3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JPasswordField jPasswordField1;
    private javax.swing.JTextField jCampanyIdText;
    /**
     * Editable combo used as the login account field: its items come from loginMail.dat, and
     * getSelectedItem returns the typed text as well as a chosen item.
     */
    private javax.swing.JComboBox jTextField1;
    private JTextField jInputAccount;
    private JPasswordField jInputPassword;
    private javax.swing.JPanel clientMainPanel;
    private JPanel centerMainPanel;
    private SignInMenuBar menuBar;
    private javax.swing.JDialog aboutBox;
    private javax.swing.JFrame dashboardForm;


    public void setDataToInputField() throws FileNotFoundException, IOException {
        System.out.println("setDataToInputField------");
        if (userData.exists()){
            BufferedReader br = new BufferedReader(new FileReader(userData));
            String       str = null;
            int            i = 1;
        
            while((str = br.readLine()) != null) {
                System.out.println(str);
                switch(i) {
                   case 1:
                        // The saved account is selected only if it is also in loginMail.dat, which
                        // setDataToAccComboBox has already loaded into the combo.
                        if(!str.equals("")) {
                            boolean isAccountExisted = isEmailExisted(str);
                            if(isAccountExisted) {
                                jTextField1.setSelectedItem(str);
                            }
                        }
                        break;
                   case 2:
                        if(!str.equals("")){
                           strMd5Password = str;
                           str = str.substring(0,8);
                           strPasswordLite = str;
                           jPasswordField1.setText(strPasswordLite);
                        }
                        break;
                   case 3:
                        if(!str.equals("")) {
                            jCampanyIdText.setText(str);
                        }
                        break;

                   case 4:
                        if(str.equals("1")){
                            jCheckBox2.setSelected(true) ;
                        }else{
                            jCheckBox2.setSelected(false) ;
                        }
                        break;
                     case 5:
                        if(str.equals("1")){
                            jCheckBox3.setSelected(true) ;
                        }else{
                            jCheckBox3.setSelected(false) ;
                        }
                        break;

                }
                i++;
            }         
        }
    }

    public String getHostName(String strMail) {
        String name = "Host";
        if(!strMail.equals("") && strMail.indexOf("@")>0) {
            // The condition above already guarantees indexOf("@") > 0, so the length fallback here
            // never applies.
            int atIndex = ((strMail.indexOf("@") > 0)? strMail.indexOf("@"): strMail.length());
            name = strMail.substring(0,atIndex);
        }
        return name;
    }

    /**
     * Only unchecking matters: turning "remember" off also turns auto-login off, because with no
     * saved account or hash in user.dat an auto-login has nothing to send.
     */
    private void checkRemember(ItemEvent evt) {
        if(!jCheckBox1.isSelected()){
            System.out.println("CheckRemember set JCheckBox2 selected false");
            jCheckBox2.setSelected(false);
        }
    }

    /**
     * Reads the password field of the active mode and counts an edit whenever its text differs
     * from strPasswordLite. Example: with "9F86D081" preloaded, typing one more character gives
     * "9F86D081x", so increasePwdChange rises and the next login hashes the typed text. When no
     * hash was loaded, strPasswordLite is null and any text counts.
     */
    private void monitorInput(CaretEvent evt) {
        String inputString = "";
        if(loginOrRegisterFlag == 0) {
            inputString = new String(jPasswordField1.getPassword());
        } else {
            inputString = new String(jInputPassword.getPassword());
        }
        
        // Every differing caret event adds one, so the count is not the number of keystrokes; the
        // ready-work methods only test whether it is above zero.
        if(!inputString.equals(strPasswordLite)) {
            increasePwdChange +=1;
        }
    }

    /**
     * Opens the customer-support page by running the browser at the fixed Program Files path with
     * the page address appended; a failure to start it is printed and otherwise ignored.
     */
    private void signUp(MouseEvent evt) {
        String command = "\"C:\\Program Files\\Internet Explorer\\iexplore\"" + zhuibarWebUrl + "index.php?page=CustomerSupport";
        try {
            Process powerPro = Runtime.getRuntime().exec(command);
        }
        catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Same launch as above, for the sign-up page.
     */
    private void signIn(MouseEvent evt) {
        String command = "\"C:\\Program Files\\Internet Explorer\\iexplore\""+zhuibarWebUrl + "index.php?page=SignUp";
        try {
            Process powerPro = Runtime.getRuntime().exec(command);
        }
        catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Runs from the "forgot password" label and opens the password-reset page, which is built from
     * the meeting site address rather than the support site used by the other requests.
     */
    private void forgetPassword(MouseEvent evt) {
        String command = "\"C:\\Program Files\\Internet Explorer\\iexplore\"" + meetingonWebUrl + "index.php?page=ForgetPW";
         try {
            Process powerPro = Runtime.getRuntime().exec(command);
         } catch (Exception ee) {
            ee.printStackTrace();
         }
    }

}
