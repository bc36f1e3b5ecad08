package com.alranex.component;

import com.alranex.utility.ImageUtility;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 
 * XStateButtonLabel
 * 
 *		This class is different from XStateButton
 *		Its image design does not follow as XStateButton
 * 
 */
public class XStateButtonLabel extends JLabel implements Runnable
{

	private long 			_waitMillis;
	private Thread 			_requestThread;
	private ImageIcon 		_iconWaiting;
	private ImageIcon 		_iconDisableImage;
	private ImageIcon 		_iconDisable;
	private ImageIcon 		_iconWaitingImage;

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[])
	{
		// Print resource location
		URL url = XStateButtonLabel.class.getResource("/com/alranex/component/resource/enable.png");
		
		if ( url == null)
			System.out.println("Null URL");
		else
			System.out.printf("Resource URL = [%s]\n", url.toString());
		
		// "/" resolves to the class path root. The File checks below resolve against the working
		// directory instead.
		url = XStateButtonLabel.class.getResource("/");
		
		if ( url == null)
			System.out.println("Null URL");
		else
			System.out.printf("Resource URL = [%s]\n", url.getFile());

		String strFile = "resource/enable.png";
		File file = new File( strFile);
		
		if ( file.isFile())
			System.out.printf("File name = [%s]\n", file.getAbsolutePath());
		else
			System.out.println("XXX");
			
		strFile = ".";
		file = new File( strFile);
		System.out.printf("File name = [%s]\n", file.getAbsolutePath() );
		
		System.out.printf("Package = [%s]\n", XButton.class.getPackage().getName());
		
		EventQueue.invokeLater(new Runnable()
		{

			public void run()
			{
				JFrame									f = new JFrame("Test UserButton");

				f.addWindowListener(
						new WindowAdapter()
									{

										public void windowClosing(WindowEvent e)
										{
											System.exit(0);
										}
									}
				);

				JPanel							pnlBase = new JPanel();

				// Set it layout
				pnlBase.setLayout(new BoxLayout(pnlBase, BoxLayout.Y_AXIS));

				// Add it to JFrame
				f.getContentPane().add(pnlBase);

				// Add dummy JComponent
				pnlBase.add(new JButton("ABC"));
				pnlBase.add(new JButton("ABCDEF"));

				// Get resources from the class path
				ImageIcon							iconDefault = new ImageIcon(XStateButtonLabel.class.getResource("/com/alranex/component/resource/XButton/close.png"));
				ImageIcon							iconMouseOver = new ImageIcon(XStateButtonLabel.class.getResource("/com/alranex/component/resource/XButton/close_over.png"));
				ImageIcon							iconMouseDown = new ImageIcon(XStateButtonLabel.class.getResource("/com/alranex/component/resource/XButton/close_down.png"));

				// Create button with custom image
				XButton								btn;
				btn = new XButton(iconDefault, iconMouseDown, iconMouseOver);

				// Add it
				btn.addActionListener(
						new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						System.out.println("actionPerformed");
					}
				}
				);
				pnlBase.add(btn);

				final XStateButtonLabel lblButton = new XStateButtonLabel();


				ImageIcon iconBack = new ImageIcon(XStateButtonLabel.class.getResource("/com/alranex/component/resource/disable.png"));

				// Set the background before the icon, because setIcon merges with whatever
				// background is stored at that moment.
				lblButton.setBackgroundImage(iconBack);


				ImageIcon iconFG = new ImageIcon(XStateButtonLabel.class.getResource("/com/alranex/component/resource/share_desktop.png"));
				iconFG = ImageUtility.scale(iconFG, true, iconBack.getIconWidth(), iconBack.getIconHeight(), ImageUtility.Direction.BOTH, 0.60);

				lblButton.setIcon(iconFG);


				JButton btnRequest = new JButton("Ask to Speak");

				btnRequest.addActionListener(
						new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						System.out.println("Ask to Speak...");

						// 10000 ms is ten loops of 1000 ms each (two 500 ms sleeps).
						lblButton.waitFor((long) 10000);
					}
				}
				);

				pnlBase.add(btnRequest);
				pnlBase.add(lblButton);


				f.pack();
				f.setVisible(true);
			}
		}
		);
	}



	public void askForWait(long millis)
	{
		waitFor(millis);
	}


	public void setWaitState(boolean bEnabled)
	{
		_bStateEnabled = bEnabled;

		// Shows the waiting icon whatever bEnabled is; the state is only stored.
		super.setIcon(ImageUtility.merge(_iconWaiting, _iconBackground, 7));
	}

	/**
	 * Provide icon for foreground
	 * 	It will set waiting icon / disable icon
	 *
	 * @param iconWaiting
	 * @param iconDisable
	 */
	public void setForegroundIcon(ImageIcon iconWaiting, ImageIcon iconDisable)
	{
		// Set the background first. Both images are merged with _iconBackground when this runs,
		// and setBackgroundImage does not rebuild them.
		setWaitingIcon(iconWaiting);
		setDisableIcon(iconDisable);
	}

	/**
	 * Set waiting icon for backgroup
	 * 	Image for waiting
	 *
	 * @param iconWaiting
	 */

	public void setWaitingIcon(ImageIcon iconWaiting)
	{
		_iconWaiting = iconWaiting;

		setWaitingImage(ImageUtility.merge(_iconWaiting, _iconBackground, 7));
	}

	/**
	 * Set disable icon for backgroup
	 * 	Image for disable
	 *
	 * @param iconDisable
	 */
	public void setDisableIcon(ImageIcon iconDisable)
	{
		_iconDisable = iconDisable;

		setDisableImage(ImageUtility.merge(_iconDisable, _iconBackground, 7));
	}

	/**
	 * Set disable image icon
	 *
	 * @param iconDisableImage
	 */
	private void setDisableImage(ImageIcon iconDisableImage)
	{
		_iconDisableImage = iconDisableImage;
	}

	/**
	 * Set waiting image
	 */
	private void setWaitingImage(ImageIcon iconWaitingImage)
	{
		_iconWaitingImage = iconWaitingImage;
	}

	/**
	 * Get image icon for disable button
	 */
	private ImageIcon getDisableImage()
	{
		return _iconDisableImage;
	}

	/**
	 * Return image for waiting state
	 *
	 * @return
	 */
	private ImageIcon getWaitingImage()
	{
		return _iconWaitingImage;
	}

	/**
	 * Set waiting
	 * 	Blinks the waiting image until stopped or timed out
	 *
	 * @param millis
	 */
	public void waitFor(long millis)
	{

		// Number of milliseconds for waiting
		_waitMillis = millis;
		start();
	}

	/**
	 * Start the waiting thread if it is not running
	 */
	private synchronized void start()
	{
		// Same single-thread rule as XStateButton. timeOut is cleared only when a new thread
		// actually starts.
		if (_requestThread == null || !_requestThread.isAlive())
		{
			setWaiting(true);
			setTimeOut(false);

			_requestThread = new Thread(this);

			_requestThread.start();
		}
	}

	private boolean waiting = false;

	public boolean isWaiting()
	{
		return waiting;
	}

	public void setWaiting(boolean waiting)
	{
		this.waiting = waiting;
	}
	private boolean timeOut = false;

	public boolean isTimeOut()
	{
		return timeOut;
	}

	public void setTimeOut(boolean timeOut)
	{
		this.timeOut = timeOut;
		if (isTimeOut())
		{
		}
	}

	public void stop()
	{
		setWaiting(false);
	}

	public void run()
	{
		int TimeUnit = 500;
		long timeElapsed = 0;

		// The loop ends with the disable image shown, and nothing restores the state icon
		// afterwards. Interrupts are ignored and that loop's time is not counted.
		while (isWaiting())
		{
			synchronized (this)
			{
				try
				{
					// Sleep some time
					Thread.sleep(TimeUnit);

					// 1. Set waitting icon in button
					EventQueue.invokeLater(() -> setWaitIcon( getWaitingImage()));
					// 2. Sleep some time
					Thread.sleep(TimeUnit);

					// 3. Set disable icon in button
					EventQueue.invokeLater(() -> setWaitIcon( getDisableImage()));

					// Two sleeps per loop, so 1000 ms is added each time.
					timeElapsed += TimeUnit * 2;

					// Time out
					if (timeElapsed >= _waitMillis)
					{
						// stop() comes first, then the flag, so isTimeOut() tells a timeout apart
						// from a stop() call.
						stop();
						setTimeOut(true);
					}
				}
				catch (InterruptedException ex)
				{
					// Ignored
				}
			}
		}
	}





	/**
	 * Creates new form XStateButtonLabel
	 */
	public XStateButtonLabel()
	{
		initComponents();
	}

	/**
	 * Set background image
	 *
	 * @param iconBackground 
	 */
	public void setBackgroundImage(ImageIcon iconBackground)
	{
		_iconBackground = iconBackground;

		setEnabledState( _bStateEnabled);
	}

	/**
	 * Set waiting icon for backgroup
	 *
	 * @param iconWaiting
	 */
	public void setWaitIcon(ImageIcon iconWaiting)
	{
		// run() passes the prepared images here, so after a blink _iconWaiting holds the last
		// image shown, not the icon given to setWaitingIcon.
		_iconWaiting = iconWaiting;
		setWaitState(_bStateEnabled);
	}

	/**
	 * Set icon for button
	 *
	 * @param icon
	 */
	public void setIcon(ImageIcon icon)
	{
		// This overloads JLabel.setIcon(Icon) for ImageIcon arguments. A call through an
		// Icon-typed reference reaches JLabel's version and skips the merge.
		setStateIcon(icon, icon);
	}

	/**
	 * Set EnableState for the button
	 *
	 * The size of enabled/disabled should be the same size of background
	 *
	 * @param iconEnabled
	 * @param iconDisabled
	 */
	public void setStateIcon(ImageIcon iconEnabled, ImageIcon iconDisabled)
	{
		_iconEnabled = iconEnabled;
		_iconDisabled = iconDisabled;

		setEnabledState(_bStateEnabled);
	}
	private boolean _bStateEnabled = true;
	private ImageIcon _iconBackground;
	private ImageIcon _iconEnabled;
	private ImageIcon _iconDisabled;
	/**
	 * This field has no initializer, so the value JLabel's constructor passes to the setText
	 * override is kept.
	 */
	private String _strText;

	/**
	 * Set enable state for the button
	 *
	 * @param bEnabled
	 */
	public void setEnabledState(boolean bEnabled)
	{
		_bStateEnabled = bEnabled;

		// The displayed icon is rebuilt from the state icon and the background on every state,
		// icon or background change.
		super.setIcon(ImageUtility.merge(_bStateEnabled ? _iconEnabled : _iconDisabled, _iconBackground, 7));
	}

	/**
	 * This method is called from within the constructor to initialize the label.
	 */
	private void initComponents()
	{

		setOpaque(false);

		setEnabledState(_bStateEnabled);
	}

	/**
	 * Set text for background
	 *
	 * @param text
	 */
	@Override
	public void setText(String text)
	{
		// Only stores the text; JLabel's own text stays unset. paint draws this value after the
		// icon, in bold 26-point at (80, 40). It must not be null, because Graphics.drawString
		// throws on null.
		_strText = text;
	}

	/**
	 * Repain label and layout text
	 *
	 * @param g
	 */
	@Override
	public void paint(Graphics g)
	{
		// Call super repain first
		super.paint(g);

		// Get Font for the label
		Font font = new Font("SimSun", Font.BOLD, 26);

		// Set font
		g.setFont(font);

		// Use white for set color
		g.setColor(Color.WHITE);

		// Draw string at specific location
		g.drawString(_strText, 80, 40);

	}
}
