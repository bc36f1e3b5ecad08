package com.alranex.component;

import com.alranex.utility.ImageUtility;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Button with a toggle state of its own, kept apart from Swing's enabled property, and a timed
 * waiting mode that blinks on a separate thread. Every image it shows is a foreground icon merged
 * onto a background icon, rebuilt when either part or the state changes.
 */
public class XStateButton extends XButton implements Runnable
{
	/**
	* Test main
	*
	*/
	static public void main(String[] args)
	{
		// The demo window is built on the event dispatch thread.
		EventQueue.invokeLater(
				new Runnable()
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
						pnlBase.setLayout( new BoxLayout(pnlBase, BoxLayout.Y_AXIS));
						
						// Add it to JFrame
						f.getContentPane().add( pnlBase);

						// Add dummy JComponent
						pnlBase.add( new JButton("ABC"));
						pnlBase.add( new JButton("ABCDEF"));

						// Get resources from the class path
						ImageIcon							iconDefault = new ImageIcon( XStateButton.class.getResource("/com/alranex/component/resource/XButton/close.png"));
						ImageIcon							iconMouseOver = new ImageIcon( XStateButton.class.getResource("/com/alranex/component/resource/XButton/close_over.png"));
						ImageIcon							iconMouseDown = new ImageIcon( XStateButton.class.getResource("/com/alranex/component/resource/XButton/close_down.png"));
						
						// Create button
						XButton								btn;
						
						btn = new XButton( iconDefault, iconMouseDown, iconMouseOver);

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
						pnlBase.add( btn);
						
						ImageIcon iconEnableBk = new ImageIcon( XStateButton.class.getResource("/com/alranex/component/resource/enable.png"));
						ImageIcon iconDisableBk = new ImageIcon( XStateButton.class.getResource("/com/alranex/component/resource/disable.png"));
						ImageIcon iconMouseOverBk = new ImageIcon( XStateButton.class.getResource("/com/alranex/component/resource/mouseover.png"));
						ImageIcon iconMouseDownBk = new ImageIcon( XStateButton.class.getResource("/com/alranex/component/resource/mousedown.png"));
						
						ImageIcon iconWaitingBk = new ImageIcon( XStateButton.class.getResource("/com/alranex/component/resource/waiting.png"));

						ImageIcon iconSpeakerMouseOut = new ImageIcon( XStateButton.class.getResource("/com/alranex/component/resource/speak.png"));
						ImageIcon iconSpeakerEnable = new ImageIcon( XStateButton.class.getResource("/com/alranex/component/resource/speak_mouseover.png"));
						ImageIcon iconSpeakerDisable = new ImageIcon( XStateButton.class.getResource("/com/alranex/component/resource/speak_stop.png"));

						// Declared final so the listeners below can refer to it.
						final XStateButton btnMic = new XStateButton();
						
						btnMic.setBackgroundIcon( 
								iconEnableBk,
								iconDisableBk,
								iconMouseOverBk,
								iconMouseDownBk,
								iconWaitingBk
								);
						
						// The three-argument overload ignores its first argument, so the mouse-out
						// image here falls back to the enabled/disabled icon.
						btnMic.setForegroundIcon(
								iconSpeakerMouseOut,
								iconSpeakerEnable,
								iconSpeakerDisable
								);
						
						// Starts in the disabled state, and each click below toggles it.
						btnMic.setEnabledState(false);
						
						btnMic.addActionListener(
								new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										System.out.println("ABCDEF actionPerformed");
										btnMic.setEnabledState( !btnMic.getEnabledState());
									}
									
								}
							);
						
						pnlBase.add( btnMic);
						
						JButton btnRequest = new JButton("Ask to Speak");
						
						btnRequest.addActionListener(
								new ActionListener()
								{

									public void actionPerformed(ActionEvent e)
									{
										System.out.println("Ask to Speak...");
										
										// 10 * 1000 ms is 40 ticks of 250 ms, so the button blinks
										// for ten seconds unless it is clicked first.
										btnMic.waitForClick( (long) 10 * 1000);
									}
									
								}
								);
						
						pnlBase.add( btnRequest);
						
						f.pack();
						f.setVisible(true);
					}
				}
			);
	}

	/**
	* Default constructor
	* 
	*/
	public XStateButton()
	{
		super();
	}

	
	public XStateButton( ImageIcon iconDefault, ImageIcon iconMouseDown, ImageIcon iconMouseOver)
	{
		super(iconDefault, iconMouseDown, iconMouseOver);
	}
	
		
	
	/**
	 * Toggle state, not Component.isEnabled: it picks which foreground and background icons get
	 * merged.
	 */
	private boolean 			_bStateEnabled = true;
	
	/**
	* Backgroup image for enabled/disabled state
	*/
	private ImageIcon 			_iconEnableBk	;
	private ImageIcon 			_iconDisableBk	;
	private ImageIcon 			_iconMouseOverBk	;
	private ImageIcon 			_iconMouseDownBk	;
	private ImageIcon 			_iconWaitingBk	;

	// Front image icon
	private ImageIcon 			_iconMouseOut	;
	private ImageIcon 			_iconEnable	;
	private ImageIcon 			_iconDisable	;
	private ImageIcon 			_iconWaiting	;
	
	
	/**
	 * Set background image set
	 * 
	 * in same dimension. the backgound image should not support tranpanrency
	 * color
	 * 
	 * @param iconEnableBk
	 * @param iconDisableBk
	 * @param iconMouseOverBk
	 * @param iconMouseDownBk
	 * @param iconWaitingBk
	 */
	public void setBackgroundIcon( ImageIcon iconEnableBk, ImageIcon iconDisableBk, ImageIcon iconMouseOverBk, ImageIcon iconMouseDownBk, ImageIcon iconWaitingBk)
	{
		setEnabledBackgroundIcon( iconEnableBk);
		setDisabledBackgroundIcon( iconDisableBk);
		setMouseOverBackgroundIcon( iconMouseOverBk);
		setMouseDownBackgroundIcon( iconMouseDownBk);
		setWaitingBackgroundIcon(iconWaitingBk);
	}

	
	/**
	 * Set foreground image icons for button
	 * 
	 * The foreground icons should be the same demension
	 * 
	 * @param iconMouseOut Image icon for mouse out, may be null, use enabled / disalbed icon as default
	 * @param iconEnable  Enabled state icon
	 * @param iconDisable Disabled state icon
	 * @param iconWaiting Waiting icon
	 */
	public void setForegroundIcon( ImageIcon iconMouseOut, ImageIcon iconEnable, ImageIcon iconDisable, ImageIcon iconWaiting)
	{
		setMouseOutIcon( iconMouseOut);

		// Save other icons
		setEnabledIcon( iconEnable);
		setDisableIcon( iconDisable);
		// Runs after setMouseOutIcon, so the waiting image ends up built from iconWaiting, not
		// from iconMouseOut.
		setWaitingIcon(iconWaiting);
		
		// Rebuilt last because setMouseOutIcon built it before the enable and disable icons were
		// stored.
		_setMouseOutImage();
	}
	
	/**
	 * Set foreground image icons for button
	 * 
	 * The foreground icons should be the same demension
	 * 
	 * @param iconMouseOut Not used by this overload
	 * @param iconEnable  Enabled state icon
	 * @param iconDisable Disabled state icon
	 */
	public void setForegroundIcon( ImageIcon iconMouseOut, ImageIcon iconEnable, ImageIcon iconDisable)
	{
		// Save other icons
		setEnabledIcon( iconEnable);
		setDisableIcon( iconDisable);
		
		// _iconMouseOut keeps whatever an earlier call stored; while it is null the
		// enabled/disabled icon is used.
		_setMouseOutImage();
	}

	/*
	 * How to show image
	 */
	public enum ImageChangedTiming
	{
		MouseOver
		,MouseClicked
	};


	private ImageChangedTiming 		_imageChangedTiming = ImageChangedTiming.MouseOver;
	
	private long 			_waitMillis;
	private volatile Thread 			_requestThread;
	private ImageIcon 		_iconWaitingImage;

	/**
	 * Set mouse over image change timing
	 * MouseOver
	 *			- If it is MouseOver, When the XStateButton is disalbed, it will highlight as enable state
	 *				If when the XStateButton is enabled state, it will highlight as disabled state
	 * 
	 *	MouseClick
	 * 				- If it is MouseClick, highlight as it origin state
	 * 
	 * @param timing
	 */
	public void setMouseOverImageChangeState(ImageChangedTiming timing)
	{
		_imageChangedTiming = timing;
		// With MouseOver, hover and press show the opposite state's icon, the one a toggle would
		// switch to. With MouseClicked they show the current state's icon. The images are prebuilt
		// here, not chosen at paint time.
		if ( _imageChangedTiming == ImageChangedTiming.MouseOver) {
			setMouseOverImage( ImageUtility.merge( _bStateEnabled ? _iconDisable : _iconEnable, _iconMouseOverBk, 0));
			setMouseDownImage( ImageUtility.merge( _bStateEnabled ? _iconDisable : _iconEnable, _iconMouseDownBk, 0));
		} else {
			setMouseOverImage( ImageUtility.merge( _bStateEnabled ? _iconEnable : _iconDisable, _iconMouseOverBk, 0));
			setMouseDownImage( ImageUtility.merge( _bStateEnabled ? _iconEnable : _iconDisable, _iconMouseDownBk, 0));
		}
	}

	/**
	 * Set disable icon image
	 * 
	 * @param iconDisable
	 */
	private void setDisableIcon(ImageIcon iconDisable)
	{
		_iconDisable = iconDisable;
		// Hover and press images both depend on this icon, so both are rebuilt. The same block
		// repeats wherever a foreground icon, the state or the timing changes.
		if ( _imageChangedTiming == ImageChangedTiming.MouseOver) {
			setMouseOverImage( ImageUtility.merge( _bStateEnabled ? _iconDisable : _iconEnable, _iconMouseOverBk, 0));
			setMouseDownImage( ImageUtility.merge( _bStateEnabled ? _iconDisable : _iconEnable, _iconMouseDownBk, 0));
		} else {
			setMouseOverImage( ImageUtility.merge( _bStateEnabled ? _iconEnable : _iconDisable, _iconMouseOverBk, 0));
			setMouseDownImage( ImageUtility.merge( _bStateEnabled ? _iconEnable : _iconDisable, _iconMouseDownBk, 0));
		}
	}

	/**
	 * Set disabled background image
	 * 
	 * @param iconDisableBk
	 */
	private void setDisabledBackgroundIcon(ImageIcon iconDisableBk)
	{
		_iconDisableBk = iconDisableBk;
		_setMouseOutImage();
	}

	/**
	 * Set enable icon image
	 * 
	 * @param iconEnable
	 */
	private void setEnabledIcon(ImageIcon iconEnable)
	{
		_iconEnable = iconEnable;
		if ( _imageChangedTiming == ImageChangedTiming.MouseOver) {
			setMouseOverImage( ImageUtility.merge( _bStateEnabled ? _iconDisable : _iconEnable, _iconMouseOverBk, 0));
			setMouseDownImage( ImageUtility.merge( _bStateEnabled ? _iconDisable : _iconEnable, _iconMouseDownBk, 0));
		} else {
			setMouseOverImage( ImageUtility.merge( _bStateEnabled ? _iconEnable : _iconDisable, _iconMouseOverBk, 0));
			setMouseDownImage( ImageUtility.merge( _bStateEnabled ? _iconEnable : _iconDisable, _iconMouseDownBk, 0));
		}
	}

	/**
	 * Set enable background image
	 * 
	 * @param iconEnableBk 
	 */
	private void setEnabledBackgroundIcon(ImageIcon iconEnableBk)
	{
		_iconEnableBk = iconEnableBk;
		_setMouseOutImage();
	}

	/**
	 * Get current enable state
	 * 
	 * @return
	 */
	public boolean getEnabledState()
	{
		return _bStateEnabled;
	}

	/**
	 * Build the mouse out image for the current enable/disable state
	 * 
	 * 		Enable state, enabled backgroup icon / disable backgroup icon 
	 */
	private void _setMouseOutImage()
	{
		if ( _iconMouseOut == null) {
			// Mouse out icon is null, use enabled / disabled icon as foreground icon
			if ( _bStateEnabled)
				setMouseOutImage( ImageUtility.merge( _iconEnable, _iconEnableBk));			
			else
				setMouseOutImage( ImageUtility.merge( _iconDisable, _iconDisableBk));			
		} else {
			// Else mouse out icon is valid, super it with correct background enabled/disabled backgound icon
			setMouseOutImage( ImageUtility.merge( _iconMouseOut, _bStateEnabled ? _iconEnableBk : _iconDisableBk, 0));
		}
	}
	
	public void setEnabledState( boolean bEnabled)
	{
		_bStateEnabled = bEnabled;
		
		// All three state images depend on the toggle and are rebuilt; the waiting image is not.
		_setMouseOutImage();

		if ( _imageChangedTiming == ImageChangedTiming.MouseOver) {
			setMouseOverImage( ImageUtility.merge( _bStateEnabled ? _iconDisable : _iconEnable, _iconMouseOverBk, 0));
			setMouseDownImage( ImageUtility.merge( _bStateEnabled ? _iconDisable : _iconEnable, _iconMouseDownBk, 0));
		} else {
			setMouseOverImage( ImageUtility.merge( _bStateEnabled ? _iconEnable : _iconDisable, _iconMouseOverBk, 0));
			setMouseDownImage( ImageUtility.merge( _bStateEnabled ? _iconEnable : _iconDisable, _iconMouseDownBk, 0));
		}
	}

	/**
	 * Set mouse down backgroup image
	 * 
	 * @param iconMouseDownBk
	 */
	private void setMouseDownBackgroundIcon(ImageIcon iconMouseDownBk)
	{
		_iconMouseDownBk = iconMouseDownBk;
		// Follows the timing, as the mouse over image does.
		if ( _imageChangedTiming == ImageChangedTiming.MouseOver)
			setMouseDownImage( ImageUtility.merge( _bStateEnabled ? _iconDisable : _iconEnable, _iconMouseDownBk, 0));
		else
			setMouseDownImage( ImageUtility.merge( _bStateEnabled ? _iconEnable : _iconDisable, _iconMouseDownBk, 0));
	}

	/**
	 * Set mouse out icon 
	 * 
	 * In most situation, it will be null, which means will take enable/disabled foreground image
	 * 
	 * @param iconMouseOut
	 */
	private void setMouseOutIcon(ImageIcon iconMouseOut)
	{
		_iconMouseOut = iconMouseOut;
		
		_setMouseOutImage();
		
		setWaitingImage( ImageUtility.merge( _iconMouseOut, _iconWaitingBk, 0));
	}

	/**
	 * Set mouse over image icon
	 * 
	 * @param iconMouseOverBk
	 */
	private void setMouseOverBackgroundIcon(ImageIcon iconMouseOverBk)
	{
		_iconMouseOverBk = iconMouseOverBk;
		if ( _imageChangedTiming == ImageChangedTiming.MouseOver)
			setMouseOverImage( ImageUtility.merge( _bStateEnabled ? _iconDisable : _iconEnable, _iconMouseOverBk, 0));	
		else
			setMouseOverImage( ImageUtility.merge( _bStateEnabled ? _iconEnable : _iconDisable, _iconMouseOverBk, 0));	
	}

	/**
	 * Set waiting background image
	 *
	 * @param iconWaitingBk 
	 */
	private void setWaitingBackgroundIcon(ImageIcon iconWaitingBk)
	{
		_iconWaitingBk = iconWaitingBk;
		setWaitingImage( ImageUtility.merge( _iconWaiting, iconWaitingBk, 0));
	}
	
	/**
	 * Inherit for mouse event handling
	 * 
	 */
	@Override
	public void mousePressed(MouseEvent e)
	{
		super.mousePressed(e);
	}
	
	@Override
	public void mouseReleased(MouseEvent e)
	{
		super.mouseReleased(e);
	}
	
	@Override
	public void mouseEntered(MouseEvent e)
	{
		super.mouseEntered(e);
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		// A click only ends the waiting blink; it is not passed on to super.mouseClicked.
		stop();
	}


	/**
	 * Show waiting status
	 * 
	 * 		It is convenient method
	 * 
	 * @param millis how many milliseconds for waiting until it clicked
	 */
	public void askForWait(long millis)
	{
		waitForClick( millis);
	}

	/**
	 * Set waiting 
	 * 	If mouse does not moved, will show waiting image
	 * 
	 * @param millis
	 */
	public void waitForClick(long millis)
	{		
		// Number of milliseconds for waiting
		_waitMillis = millis;
		// If a wait is already running, no new thread starts. The running loop still compares
		// against the new millis, and its elapsed time is not reset.
		start();
	}
	
	/**
	 * Set waiting foreground icon
	 * 
	 * @param iconWaiting
	 */
	private void setWaitingIcon(ImageIcon iconWaiting)
	{
		_iconWaiting = iconWaiting;
		setWaitingImage( ImageUtility.merge( _iconWaiting, _iconWaitingBk, 0));
	}

	
	/**
	 * Set waiting image
	 */
	private void setWaitingImage( ImageIcon iconWaitingImage)
	{
		_iconWaitingImage = iconWaitingImage;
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

	private volatile boolean waiting = false;

	public boolean isWaiting()
	{
		return waiting;
	}

	public void setWaiting(boolean waiting)
	{
		this.waiting = waiting;
	}

	/**
	 * Start the waiting thread if it is not running
	 */
	private synchronized void start()
	{
		// Synchronized, so the check and the thread creation happen as one step per button.
		// A thread still finishing after stop() is replaced; it leaves its loop on its own.
		if (_requestThread == null || !_requestThread.isAlive() || !isWaiting())
		{
			// Set before the thread starts, so run() sees true on its first loop test.
			setWaiting(true);
			
			_requestThread = new Thread( this);

			_requestThread.start();
		}
	}

	public void stop()
	{
		setWaiting(false);
	}

	public void run()
	{
		int i = 0;
		// One tick is 250 ms. The counter i cycles 0 to 7, so a full blink period is 2 seconds.
		int TimeUnit = 250;
		long timeElapsed = 0;

		while ( isWaiting() && Thread.currentThread() == _requestThread) {
			synchronized (this)
			{
				try {
					System.out.println("Loop : " + System.currentTimeMillis());
				
					// Ticks 0 to 3 show the waiting image and ticks 4 to 7 the normal image, one
					// second each way.
					if ( super.getCurrentState() == ButtonState.MOUSE_OUT) {
						// Blink waiting image while mouse is out
						if ( i % 8 < 4)
							EventQueue.invokeLater(() -> setIcon( getWaitingImage()));
						else
							EventQueue.invokeLater(this::setCurrentDisplayImage);
					} else {
						// Any state other than mouse-out resets the counter, so the blink restarts
						// with the waiting phase once the mouse leaves.
						switch ( super.getCurrentState()) {
							default:
								i = 0;
								break;
						}
					}

					// The lock on this is held across the sleep, so start() from another thread
					// can wait up to one tick.
					Thread.sleep( TimeUnit);

					i++;

					if ( i >= 8)
						i = 0;

					// Only sleep time is counted. With 10000 ms the loop stops after 40 ticks.
					timeElapsed += TimeUnit;

					// Time out
					if ( timeElapsed >= _waitMillis && Thread.currentThread() == _requestThread) {
						stop();
					}
				} catch (InterruptedException ex) {
					// An interrupt is only logged. That tick is not counted, and the loop goes on
					// until stop() or the timeout.
					Logger.getLogger( XStateButton.class.getName()).log(Level.SEVERE, null, ex);
				}
				
				// Restores the normal image after every tick, so the waiting image is visible only
				// during the sleeps of ticks 0 to 3. The icon changes run on the event thread.
				EventQueue.invokeLater(this::setCurrentDisplayImage);
			}
		}
		
		// Leaves the button on its normal image once waiting ends.
		EventQueue.invokeLater(this::setCurrentDisplayImage);
		
	}
	
}
