/*
 * A Swing test frame that takes a host, port and password, embeds a VncViewer, and routes each
 * button to a viewer call. Starting the viewer writes the inputs as name/value pairs into the
 * static VncViewer.mainArgs before calling init, and reconnect hands over the same array again.
 * Full View moves the viewer frame's content pane into a maximized frame, and WinLis moves it back
 * when that frame closes. Closing this frame ends the JVM.
 */
package com.alranex.vnc;

import com.alranex.jna.IMmeetingJNA;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;


public class runVncViewer extends JFrame implements ActionListener,WindowListener{

	JButton BopenVnc, BcloseVnc, BexitSys;
	JButton BfullView, Benable, Bdisable, Bcolor1, Bcolor3; 
	JTextField FvncHost, FvncPort;
	JPasswordField FvncPass;
	VncViewer vncV;
	/**
	 * Six slots filled in pairs by runVncViewer. It is kept as a field so reconnect can pass the
	 * same values again.
	 */
	String[] ssArgs = new String[6];

	/**
	 * Read in a static initializer, so loading this class also initializes IMmeetingJNA.
	 */
	static IMmeetingJNA viewerAgentJNA =IMmeetingJNA.INSTANCE;

	boolean pressRun = false;
	/**
	 * Created once and reused by every Full View click.
	 */
	JFrame fullFrame;
	/**
	 * A single instance, so fullView can remove it before adding it, keeping exactly one listener.
	 */
	WinLis wlis = new WinLis();
	Container vncContainer;
	JPanel screenPanel = new JPanel(); 


	public runVncViewer() { 

		super("RUN VNC VIEWER");
		setSize(400,400);
		fullFrame = new JFrame();

		JLabel LvncHost = new JLabel("VNC Host: ");
		FvncHost = new JTextField(16);
		JLabel LvncPort = new JLabel("Port: ");
		FvncPort = new JTextField(4);
		JLabel LvncPass = new JLabel("Password: ");
		FvncPass = new JPasswordField(8);
		FvncHost.setText("192.168.0.163");
		FvncPort.setText("5900");
		FvncPass.setText("YOUR_VNC_PASSWORD");
		JPanel vip = new JPanel();
		vip.add(LvncHost);
		vip.add(FvncHost);
		vip.add(LvncPort);
		vip.add(FvncPort);
		vip.add(LvncPass);
		vip.add(FvncPass);
		add(vip,BorderLayout.NORTH);
		BopenVnc = new JButton("runViewer" );
		BcloseVnc = new JButton("stopViewer");
		BexitSys = new JButton("Exit");
		Benable = new JButton("Enable Input");
		Bdisable = new JButton("Disable Input");
		Bcolor1 = new JButton("Set ColorMode 1");
		Bcolor3 = new JButton("Set ColorMode 3");
		BfullView = new JButton("Full View");
		JPanel buttonPanel = new JPanel();
		buttonPanel .add(BopenVnc);
		buttonPanel .add(Benable);
		buttonPanel .add(Bdisable);
		buttonPanel .add(Bcolor1);
		buttonPanel .add(Bcolor3);
		buttonPanel .add(BfullView);
		buttonPanel .add(BcloseVnc);
		add(buttonPanel,BorderLayout.CENTER);
		
		screenPanel.setSize(300,300);
		
		// The same viewer is reused for every start, stop and reconnect. It sits inside
		// screenPanel, in the bottom region of the frame.
		vncV = new VncViewer(this);
		vncV.setSize(800,600);
		
		screenPanel.add(vncV);
		
		
		add(screenPanel,BorderLayout.SOUTH);
		
		addWindowListener(this);
		BopenVnc.addActionListener(this);
		BcloseVnc.addActionListener(this);
		BexitSys.addActionListener(this);
		BfullView.addActionListener(this);
		Benable.addActionListener(this);
		Bdisable.addActionListener(this);
		Bcolor1.addActionListener(this);
		Bcolor3.addActionListener(this);
	
		

		 pack();
		setVisible(true);    
	}

	public static void main (String[] argv) {
		runVncViewer rvv = new runVncViewer();
		rvv.setVisible(true);
	}
	
	/**
	 * Dispatches by comparing the event source with each button field.
	 */
	public void actionPerformed(ActionEvent evt){
		if (evt.getSource() == BopenVnc) {
			System.out.println("Press the runViewer Button");
			pressRun = true;
			runVncViewer();
			
		} else if ( evt.getSource() == BcloseVnc ){
			pressRun = false;
			stopVncViewer();
			
		} else if ( evt.getSource() == BexitSys ){
			exitSystem();
			
		} else if ( evt.getSource() == BfullView ){
			fullView();
			
		} else if ( evt.getSource() == Benable ){
			enableInput();
	
		} else if ( evt.getSource() == Bdisable ){
			disableInput();
		
		} else if ( evt.getSource() == Bcolor1 ){
			setcolor1();
	
		} else if ( evt.getSource() == Bcolor3 ){
			setcolor3();
			
		}
	}
	void enableInput() {
		vncV.enableVncViewerControl();
	};
	
	void disableInput() {
		vncV.disableVncViewerControl();
	};
	
	void setcolor1() {
		vncV.setVncCanvasColorMode(1);
	};
	
	void setcolor3() {
		vncV.setVncCanvasColorMode(3);
	};
	
	/**
	 * Stops, then starts again, using whatever the text fields hold at that moment.
	 */
	void autoReconnect(){
		stopVncViewer();
		runVncViewer();
	};
	
	void runVncViewer(){
		System.out.println("run VNC Viewer");
		
		String sHost = FvncHost.getText();
		String sPort = FvncPort.getText();
		String sPass = new String( FvncPass.getPassword());
		
		// Only null values are rejected here, so empty fields still pass and are handed to the
		// viewer.
		if ((sHost != null) && (sPort != null) && (sPass != null)) {
			
			// arguments passed to the viewer as name/value pairs
			ssArgs[0] = "HOST";
			ssArgs[1] = sHost;
			ssArgs[2] = "PORT";
			ssArgs[3] = sPort;
			ssArgs[4] = "PASSWORD";
			ssArgs[5] = sPass;		
			// mainArgs is static and shared, so it must be set before init runs for the viewer to
			// see these values.
			VncViewer.mainArgs = ssArgs;
			System.out.println("IP: "+ sHost);
			
			IMmeetingJNA.AGENT_START_in objVncPara = new IMmeetingJNA.AGENT_START_in();
			objVncPara.nServerID = 0;
			
			vncV.init();

		}
		else {
			System.out.println("ERROR: No Enough Inputs");
		}
	};
	
	
		void stopVncViewer(){
		boolean pressRun = false;
		// Disconnects, then removes and repaints the viewer's children, leaving vncV ready for a
		// later init.
		vncV.disconnect();
		vncV.removeAll();
		vncV.repaint();
	};
	
	void exitSystem(){
		System.out.println("Exit System");
		vncV.enableVncViewerControl();
		try{
			vncV.VncCanvasRefresh();
		}catch(IOException e){}
		vncV.setVncCanvasColorMode(3);
	};
	
	void fullView(){
		// The content pane is taken before dispose so the same components can be shown in
		// fullFrame.
		vncContainer = vncV.vncFrame.getContentPane();
		
		vncV.vncFrame.dispose();
		
		fullFrame.removeWindowListener(wlis);
		fullFrame.addWindowListener(wlis);
		// A Swing component has only one parent, so using this pane here moves the viewer display
		// out of vncFrame.
		fullFrame.setContentPane(vncContainer);
		
		fullFrame.setExtendedState(JFrame.MAXIMIZED_BOTH); 
	
		fullFrame.setVisible(true);

	};
	/**
	 * A JFrame hides on close by default, so fullFrame stays reusable after the content is handed
	 * back.
	 */
	class WinLis extends WindowAdapter
	{
		// closing the full view frame moves the content back to the viewer frame
		public void windowClosing(WindowEvent e)
		{
			vncV.vncFrame.setContentPane(vncContainer);
			vncV.vncFrame.show(); 
		}
	}
	
	/**
	 * Uses ssArgs from the last runVncViewer call without reading the port or password fields;
	 * before any run, all six entries are null.
	 */
	public void reconnect(){
		
		VncViewer.mainArgs = ssArgs;
		String sHost = FvncHost.getText();
		System.out.println("IP: "+ sHost);
			
		IMmeetingJNA.AGENT_START_in objVncPara = new IMmeetingJNA.AGENT_START_in();
		objVncPara.nServerID = 0;
		
		vncV.init();
		// Requests focus so key input goes to the viewer after it restarts.
		vncV.requestFocus();
	};

	/**
	 * Disposes only the viewer's frame; this frame and the JVM keep running.
	 */
	public void closeFrame() {
		vncV.vncFrame.dispose();
	};
	
	public void closeSystem(){
		System.out.println("End of System");
		System.exit(0);
	};
	
	
	public void windowActivated(WindowEvent evt){};
	/**
	 * Closing the control frame ends the process with status 0, the same as closeSystem.
	 */
	public void windowClosing(WindowEvent evt){
		System.out.println("End of System");
		System.exit(0);
	};
	
	
	public void windowDeactivated(WindowEvent evt){};
	public void windowOpened(WindowEvent evt){};
	public void windowClosed(WindowEvent evt){};
	public void windowIconified(WindowEvent evt){};
	public void windowDeiconified(WindowEvent evt){};	
}
