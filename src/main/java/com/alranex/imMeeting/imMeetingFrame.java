/*
 * Builds and manages the single main meeting window: a menu bar, a status pane at the bottom and a
 * split pane with the shared-screen area on the left and a dashboard on the right. The constructor
 * stores the model, subscribes the frame to the meeting-info and attendee models, then builds the
 * UI in a loop driven by the reTry flag, which can show a retry dialog and then an error-report
 * dialog. Later attendee notifications rewrite the window title with the host's name. Divider
 * placement is done when the frame is shown or first resized, so that the dashboard keeps
 * DASHBOARD_WIDTH pixels. A static helper builds a rounded splash window with an indeterminate
 * progress bar and returns it hidden for the caller to show.
 */
package com.alranex.imMeeting;

import com.alranex.component.RoundRectPanel;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.StatusPane;
import com.alranex.imMeeting.ui.assistance.AssistancePanel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.JMenuBarUtil;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;
import com.alranex.imMeeting.ui.dashboard.ChatPanel;
import com.alranex.imMeeting.ui.dashboard.DashboardContainer;
import com.alranex.imMeeting.ui.dashboard.MeetingInfoPanel;
import com.alranex.imMeeting.ui.dialog.MeetingEndDialog;
import com.alranex.imMeeting.ui.dialog.ReportDialog;
import com.alranex.imMeeting.ui.imMeetingMenuBar;
import com.alranex.imMeeting.ui.vnc.VncButtonPane;
import com.alranex.utility.WindowUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.RoundRectangle2D;
import java.util.Formatter;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class imMeetingFrame extends JFrame implements Observer, GuiConstants {
	
	/**
	 * Reports the reTry flag that drives the constructor's build loop.
	 */
	public boolean getTry() {
		return reTry;
	}		
	private void addStatusPane() {
		StatusPane pane = StatusPane.getInstance(getModel());
		getContentPane().add(pane, BorderLayout.SOUTH);
	}

	/**
	 * Resize weight 1 gives all extra width to the left (main) side, so on resizes the dashboard
	 * keeps its width. A divider size of 0 hides the divider, so the user cannot drag it.
	 */
	private void addWorkPane() {
		System.out.println("addWorkPane begin...");
		_workPane = new JSplitPane();
		_workPane.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		getContentPane().add(_workPane, BorderLayout.CENTER);
		_workPane.setDividerSize(0);
		_workPane.setContinuousLayout(true);
		_workPane.setResizeWeight(1);

		_workPane.setRightComponent(createDashboardPane());
		_workPane.setLeftComponent(createMainPane());
		getContentPane().add(_workPane, BorderLayout.CENTER);		
		System.out.println("addWorkPane over...");
	}

	@Override
	public void setVisible(boolean bVisible) {
		super.setVisible(bVisible);
		if (bVisible) {
			if (_workPane.getRightComponent() == null) {
				_workPane.setRightComponent(DashboardContainer.getInstance(getModel()));
			}
			_workPane.setDividerLocation(getWidth() - DASHBOARD_WIDTH);
		}
	}

	/**
	 * The menu bar must be installed before the JMenuBarUtil calls below, since they look items up
	 * through getJMenuBar.
	 */
	private void initComponents() {
		setAlwaysOnTop(false);
		setFocusable(true);
		createMainMenu();
		addStatusPane();
		addWorkPane();

		// 每个组件的默认字体
		Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
		setFont(font12);

		StringBuilder sbdr = new StringBuilder();
		Formatter format = new Formatter(sbdr);
		System.out.println("imMeetingFrame Frame Title ===== "+ getModel().getAttendeeModel().getHost().getAttendeeNameForShow());
		// The title property is a format pattern that receives the host's display name as its only
		// argument.
		format.format(getProperty("IDS_MAINFRAME_TITLE"), getModel().getAttendeeModel().getHost().getAttendeeNameForShow());
		setTitle(sbdr.toString());

		setIconImage(GuiSetup.getDefinedImage(DefinedImage.CHOOSE_ATTENDEE_TREE_ALLCONTACTS).getImage());

		System.out.println("imMeetingFrame Here------");
		// Menus
		JMenuBarUtil.setEnabled(false, getJMenuBar(), "IDS_MENU_ACCOUNT_LOGOFF");
		JMenuBarUtil.setEnabled(false, getJMenuBar(), "IDS_MENU_HELP_FAQ");
		JMenuBarUtil.setEnabled(false, getJMenuBar(), "IDS_MENU_HELP_SEARCH");

		// pack is followed by an explicit size equal to the screen's maximum window bounds, which
		// exclude areas such as a taskbar, so the frame opens filling the usable screen.
		pack();

		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Rectangle rcFull = ge.getMaximumWindowBounds();
		setMaximizedBounds(rcFull);


		java.awt.Rectangle rc = getMaximizedBounds();
		setPreferredSize(rc.getSize());
		setSize(rc.getSize());
		System.out.println("imMeetingFrame Here------2");
	}

	private boolean isFirstTimeResized = true;

	private void createMainMenu() {
		setJMenuBar(new imMeetingMenuBar(getModel()));
	}

	/**
	 * Expands the meeting-info, attendee and chat sections by class name before the container is
	 * returned. The first-resize handler calls this again to repeat those expansions.
	 */
	private Component createDashboardPane() {
		System.out.println("createDashboardPane begin...");
		
		DashboardContainer pnl = DashboardContainer.getInstance(getModel());
		System.out.println("createDashboardPane ...1");


		System.out.println("createDashboardPane ...2");
		pnl.expandPane(MeetingInfoPanel.class.getName());
		System.out.println("createDashboardPane ...3");
		pnl.expandPane(AttendeePanel.class.getName());
		System.out.println("createDashboardPane ...4");
		pnl.expandPane(ChatPanel.class.getName());
		System.out.println("createDashboardPane ...5");

		System.out.println("createDashboardPane OK...");
		
		return pnl;
	}

	/**
	 * VNC buttons sit at the top, above the assistance panel, which fills the rest on a black
	 * background.
	 */
	private Component createMainPane() {
	
		JPanel pnlMain = new JPanel();
		pnlMain.setLayout(new BorderLayout());
		
		pnlMain.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		pnlMain.setBackground(Color.BLACK);
		
		pnlMain.add(VncButtonPane.getInstance(getModel()), BorderLayout.NORTH);	
		
		AssistancePanel pnlAssistance = AssistancePanel.getInstance(getModel());
		pnlMain.add(pnlAssistance, BorderLayout.CENTER);
		
		return pnlMain;
	}
	
	/**
	 * Only a "zh" user.language selects IDS_MAINFRAME_TITLE; "en" and every other language, for
	 * example "fr", fall to IDS_MAINFRAME_ENG_TITLE.
	 */
	private void updateMeetingHost(final String hostName) {
		
		StringBuilder sbdr = new StringBuilder();
		Formatter format = new Formatter(sbdr);
		String languageStr = System.getProperties().getProperty("user.language");

		System.out.println("OS Language : " + languageStr);

		String titleStr = "";
		
		if ("zh".equals(languageStr)) {
			titleStr = getProperty("IDS_MAINFRAME_TITLE");
		} else if ("en".equals(languageStr)){
			titleStr = getProperty("IDS_MAINFRAME_ENG_TITLE");
		} else {
			titleStr = getProperty("IDS_MAINFRAME_ENG_TITLE");
		}
		
		format.format(titleStr, hostName);
		setTitle(sbdr.toString());
	}
	
	@Override
	public void update(Observable o, Object arg) {
		if (arg == ObserverNotifyState.NotifyState.SET_MEETING_HOST) {
			
			updateMeetingHost(((AttendeeModel)o).getHost().getAttendeeNameForShow());
			
		} else if (arg == null) {

			updateMeetingHost(((AttendeeModel)o).getHost().getAttendeeNameForShow());
		}
	}
	
		/**
		 * Chooses which splash message _createSplashWindow shows.
		 */
		enum ProgramStatus {
			ProgramStart,
			ProgramUpgrade
		}
	
	/**
	 * Returns the window packed, centred on screen and still hidden; the caller decides when to
	 * show and dispose it.
	 */
	public static JWindow _createSplashWindow(final imMeetingModel model, ProgramStatus prgStatus) {

	
		final String strCaption = model.getProperty("IDS_MAINFRAME_SPLASH_TITLE");
		JLabel lbCaption = new JLabel(model.getProperty("IDS_MAINFRAME_SPLASH_TITLE"))
		{
			@Override
			public void paint(Graphics g) {
				g.setColor(Color.lightGray);
				g.drawString(strCaption, 1, 22);
				g.setColor(Color.darkGray);
				g.drawString(strCaption, 0, 21);
			}
		};
		lbCaption.setBorder(BorderFactory.createEmptyBorder(0, 0, 25, 0));
		
		lbCaption.setOpaque(false);
		lbCaption.setFont(GuiSetup.createFont(model.getProperty("IDS_MAINFRAME_FONT"), 16, true, false));		
		lbCaption.setForeground(Color.black);

		JPanel p1 = new JPanel();
		p1.setLayout(new FlowLayout(FlowLayout.LEADING));
		p1.setOpaque(false);
		p1.add(lbCaption);

		JLabel lbImage = new JLabel(GuiSetup.getDefinedImage(DefinedImage.LARGE_LOGO));
		lbImage.setOpaque(false);

		String strMessage;
		// A status outside the two known values leaves the message empty.
		switch(prgStatus) {
			case ProgramStart:
				strMessage = model.getProperty("IDS_MAINFRAME_SPLASH_MESSAGE_PROGRAM_START");
				break;
			case ProgramUpgrade:
				strMessage = model.getProperty("IDS_MAINFRAME_SPLASH_MESSAGE_PROGRAM_UPGRADE");
				break;
			default:
				strMessage = "";
		}
		JTextArea taText = new JTextArea(strMessage) {
			@Override
			public void paint(Graphics g) {
				GradientPaint gp = new GradientPaint(0, 0, new Color(0xff, 0xff, 0xff), 0, 30, new Color(0xD4, 0xE6, 0xFB));
				((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paint(g);
			}
		};

		taText.setOpaque(false);
		taText.setFont(GuiSetup.createFont(model.getProperty("IDS_MAINFRAME_FONT"), 12));
		taText.setEditable(false);
		taText.setForeground(Color.black);
		taText.setBorder(BorderFactory.createEmptyBorder(0, 0, 25, 0));
		
		JProgressBar _prgBar = new JProgressBar(), prg = _prgBar;
		prg.setUI(new BasicProgressBarUI());
		prg.setForeground(new Color(0xffb87d));

		prg.setBackground(Color.white);
		// Indeterminate mode animates without a known amount of progress, which suits a start-up
		// wait of unknown length.
		prg.setIndeterminate(true);
		prg.setPreferredSize(new Dimension(201, 7));
		
		JPanel p3 = new JPanel();
		p3.setLayout(new BoxLayout(p3, BoxLayout.Y_AXIS));
		p3.setOpaque(false);
		p3.add(taText);
		p3.add(prg);
		
		JPanel p2 = new JPanel();
		p2.setLayout(new FlowLayout(FlowLayout.LEADING));
		p2.setOpaque(false);
		p2.add(lbImage);
		p2.add(Box.createHorizontalStrut(5));
		p2.add(p3);
		RoundRectPanel cp = new RoundRectPanel(new Color(0xff, 0xff, 0xff), new Color(0xD4, 0xE6, 0xFB)) {
			@Override
			public void paint(Graphics g) {
				GradientPaint gp = new GradientPaint(0, 0, new Color(0xff, 0xff, 0xff), 0, 30, new Color(0xD4, 0xE6, 0xFB));
				((Graphics2D) g).setPaint(gp);
				g.fillRect(0, 0, getWidth(), getHeight());
				super.paint(g);
			}
		};
		// The 30-pixel corner arcs match the 30-pixel arcs of the window shape set below, so panel
		// and window outlines line up.
		cp.setRoundCornerSize(30, 30);
		cp.setBorderColor(new Color(120, 136, 129));
		cp.setOpaque(false);
		cp.setVisible(true);
		cp.setBackground(new Color(138, 138, 138));
		cp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), 
				BorderFactory.createEmptyBorder(25, 25, 25, 25)));
		cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
		cp.add(p1);
		cp.add(p2);
		cp.add(Box.createVerticalStrut(5));
		JWindow w = new JWindow() {
			@Override
			public void paint(Graphics g) {
				GradientPaint gp = new GradientPaint(0, 0, new Color(0xff, 0xff, 0xff), 0, 30, new Color(0xD4, 0xE6, 0xFB));
				((Graphics2D) g).setPaint(gp);
				g.fillRect(0, 0, getWidth(), getHeight());
				super.paint(g);
			}
		};
		w.setContentPane(cp);
		w.setIgnoreRepaint(true);
		w.pack();
		w.setLocationRelativeTo(null);
		
		// The shape is taken from the packed size, so it must come after pack.
		WindowUtility.setWindowShape(w, new RoundRectangle2D.Double(0, 0,
				w.getWidth(), w.getHeight(), 30, 30));

		w.setVisible(false);
		return w;
	}


	private imMeetingModel _mdl = null;
	/**
	 * Lazily creates the singleton on the first call; later calls return the existing frame and
	 * ignore their argument. Unlike the no-argument getInstance, this method is not synchronized.
	 */
	public static imMeetingFrame getInstance(imMeetingModel mdl) {
		if (_instance == null)
			_instance = new imMeetingFrame(mdl);
		return _instance;
	}
	
	/**
	 * Replaces the shared instance that both getInstance methods return.
	 */
	public static void setInstance(imMeetingFrame frameInstan) {
		_instance = frameInstan;
	}

	public void setModel(imMeetingModel mdl) {
		_mdl = mdl;
	}

	public imMeetingModel getModel() {
		return _mdl;
	}

	public String getProperty(String key) {
		return getModel().getProperty(key);
	}

	
	/**
	 * Counts passes that have shown a dialog: 0 leads to the retry prompt and 1 leads to the error
	 * report.
	 */
	int tryTimes = 0;
	private imMeetingFrame(imMeetingModel mdl) {

		setModel(mdl);
		getModel().getMeetingInfoModel().addObserver(this);
		getModel().getAttendeeModel().addObserver(this);
		// reTry starts false, so normally one pass builds the UI, waits one second and leaves. If
		// reTry is true after a pass, the first such pass raises tryTimes to 1 and shows the retry
		// dialog. The next pass clears reTry and shows the report dialog, which ends the loop
		// after two rebuilds.
		int iRetryTimes = 100;		
		// Rebuild the UI while reTry is set: first ask the user to retry, then report the start error
		do {			
			initComponents();
			try {				
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}			
			// Each pass calls initComponents again, so the menu, status pane and work pane are
			// installed anew every time.
			if(tryTimes == 0 && reTry){
				tryTimes++;
				ConfirmDialog dlgRetry = new ConfirmDialog(getModel());
				dlgRetry.showDialog(getProperty("IDS_MESSAGEBOX_RETRY"),
						getProperty("IDS_MESSAGEBOX_RETRY_DESCRIPTION"));
			}else if(tryTimes == 1  && reTry){
				reTry = false;				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				ReportDialog  dlg = new ReportDialog(getModel());
				dlg.setReportInfo(getProperty("IDS_MAIL_PROGRAM_START_ERROR"),getProperty("IDS_MAIL_PROGRAM_START_ERROR_DESCRIPTION"));
				try {
					Thread.sleep(100);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				dlg.showDialog(getProperty("IDS_MESSAGEBOX_PROGRAM_START_ERROR"),
						getProperty("IDS_MESSAGEBOX_PROGRAM_START_ERROR_DESCRIPTION"));
			}			
			iRetryTimes--;
		} while (reTry);
		System.out.println("Main Frame init OK...");
		
		addWindowListener(new WindowAdapter() {
			// Closing the window opens the meeting-end dialog with a 28-pixel title bar; this
			// listener does not dispose the frame itself.
			@Override
			public void windowClosing(WindowEvent e) {

				MeetingEndDialog dlgEndDialog = MeetingEndDialog.getInstance(getModel());
				
				dlgEndDialog.setTitleHeight(28);

				dlgEndDialog.showDialog();
			}
		});
		
		addComponentListener(new ComponentListener() {

			@Override
			public void componentResized(ComponentEvent e) {
				System.out.println("XXXcomponentResized");

				// Only the first resize runs this: the divider goes at the split pane's width
				// minus DASHBOARD_WIDTH minus the divider size (0 here). The dashboard sections
				// are then expanded again.
				if (isFirstTimeVisible) {
					isFirstTimeVisible = false;
					System.out.println("Init SplitPane Size...");
					System.out.println("_workPane width..." + _workPane.getWidth());
					System.out.println("DASHBOARD_WIDTH width..." + DASHBOARD_WIDTH);
					_workPane.setDividerLocation(_workPane.getWidth()- DASHBOARD_WIDTH - _workPane.getDividerSize());
					createDashboardPane();
				}
			}

			@Override
			public void componentMoved(ComponentEvent e) {
				System.out.println("componentMoved");
			}
							
			@Override
			public void componentShown(ComponentEvent e) {
				System.out.println("componentShown");
				
			}

			@Override
			public void componentHidden(ComponentEvent e) {
				System.out.println("componentHidden");
				
			}
			
		});

	
		System.out.println("Splash Stop...");

	}

	/**
	 * Returns the current frame without creating one, so it is null until the other getInstance or
	 * setInstance has run.
	 */
	public static synchronized imMeetingFrame getInstance() {
		return _instance;
	}

	/**
	 * A visible frame is only restored from minimized or maximized. A hidden one is first shown,
	 * which also places the divider through the setVisible override.
	 */
	public void restore() {
		if (isVisible())
			setExtendedState(JFrame.NORMAL);
				else {
					setVisible(true);
					setExtendedState(JFrame.NORMAL);
				}
	}

	/**
	 * Re-runs layout of the split pane and its children after their contents change.
	 */
	public void reLayout() {
		_workPane.validate();
	}

	public static imMeetingFrame _instance = null;
	JSplitPane _workPane;
	/**
	 * Read by getTry and drives the constructor loop; it is public, so code outside this class can
	 * set it.
	 */
	public boolean reTry =false;
	private WindowEvent e;
	
	/**
	 * Cleared by the first componentResized call, so the initial divider placement happens only
	 * once.
	 */
	private boolean isFirstTimeVisible = true;
	private static final float _alpha = 0.99997f;



}
