/*
 * Builds an undecorated Swing frame whose window outline, title bar and content area are rounded
 * rectangles drawn by panel classes. The constructor puts a title bar and a content panel inside a
 * base panel, and the getContentPane and setContentPane overrides send caller content into the
 * content panel. The window shape is applied again from the base panel's corner size on every
 * resize and in setVisible. setVisible also lays out the queued title buttons, so buttons must be
 * added before the frame is first shown. Dragging the title bar moves the window, ResizeListener
 * resizes it from the border band, and the title buttons' actions record the state that the focus
 * listener restores.
 */
package com.alranex.component;

import com.alranex.utility.BoxUtility;
import com.alranex.utility.WindowUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Quick and simple frame with round rect and colorful background, 
 * mainly for some desktop apps.
 * Please be aware that setVisible(boolean) should be the last call, 
 * otherwise it will lead to some strange display problem.
 * 
 */
public class RoundRectFrame extends JFrame implements SwingConstants {
	/*
	 * TODO: 
	 * 1. Resize event should fade out,and repaint after resize finished.
	 */
	
	private static final String ResourceBasePath = "/com/alranex/component/resource/";

    /**
     * The kinds of built-in title button that createTitleButton can make, each with its own icon
     * set and action.
     */
    public enum ButtonType {
	Minimize,
	Maximize,
	Return,
	Close
    };

    /**
     * Constructor
     */
    public RoundRectFrame() {
	// Init all components
	initComponents();
	
	// Add WindowListener for frame status recovery.
	addWindowFocusListener(
		new WindowFocusListener() {
		    @Override
		    public void windowGainedFocus(WindowEvent e) {
			if (e.getSource() instanceof RoundRectFrame) {
			    RoundRectFrame f = (RoundRectFrame) e.getSource();
			    
			    // On regaining focus the frame reapplies the extended state recorded by the
			    // title-button actions, so a frame minimised from NORMAL comes back NORMAL; before
			    // any button is clicked the stored value is 0, which is Frame.NORMAL.
			    f.setExtendedState(f.getPreviousState());
			}
		    }

		    @Override
		    public void windowLostFocus(WindowEvent e) {
		    }
		}
	    );
	
	addComponentListener(
		new ComponentListener() {

		    @Override
		    public void componentResized(ComponentEvent e) {
			Dimension dm = getRoundCornerSize();
			// The corner size is read from the base panel each time, so a change made by
			// setRoundCornerSize shows at the next resize; this shape is one pixel wider and
			// taller than the frame, unlike the one set in setVisible.
			WindowUtility.setWindowShape((RoundRectFrame) e.getSource(),
				new RoundRectangle2D.Double(0, 0, getWidth() + 1, getHeight() + 1, dm.width, dm.height));
		    }

		    @Override
		    public void componentMoved(ComponentEvent e) {
		    }

		    @Override
		    public void componentShown(ComponentEvent e) {
		    }

		    @Override
		    public void componentHidden(ComponentEvent e) {
		    }
		}
	    );
    }

    /** 
     * Init all components.
     */
    private void initComponents() {
	// Set up frame properties
	setUndecorated(true);

	// Set up base panel
	_pnlBase = new RoundRectPanel();
	// The superclass method is called because this class's setContentPane override adds into
	// _pnlContent, which does not exist yet at this point.
	super.setContentPane(_pnlBase);
	_pnlBase.setLayout(new BorderLayout());

	// Set up content panel
	_pnlContent = new BottomRoundRectPanel();
	_pnlContent.setLayout(new BorderLayout());
	_pnlBase.add(_pnlContent, BorderLayout.CENTER);

	// Create a default title pane
	_pnlTitleBar = createTitleBar();
	// The title bar takes the base panel's NORTH region and the content panel fills CENTER, so the
	// content gets all the height the title bar leaves.
	setTitlePane(_pnlTitleBar);
    }
    
    private RoundRectPanel _pnlBase;
    
    //1.Low Level Control
    /***************************************************************************
     * Low Level ControlS.                                                     *
     ***************************************************************************/
    /**
     * Lets the frame be dragged around by the given component.
     * 
     * @param component 
     */
    public void setMovableComponent(Component component) {
	// Any number of components can be registered; they all share the single press point and move
	// flag, so only one drag is tracked at a time.
	_setUpMoveEvent(component);
    }

    @Override
    public void setVisible(boolean bVisible) {
	// The shape is built from the frame's current size, so setSize must come before this call for
	// the outline to match the frame when it first appears.
	Dimension dm = _pnlBase.getRoundCornerSize();
	WindowUtility.setWindowShape(this,
		new RoundRectangle2D.Double(0, 0, getWidth(), getHeight(), dm.width, dm.height));

	// Title buttons are laid out only when showing; setupTitleButton does nothing once the button
	// panel has children, so buttons added after the first show are never placed.
	if (bVisible)
	    setupTitleButton();

	super.setVisible(bVisible);
    }

    @Override
    public void setUndecorated(boolean undecorated) {
	// Force undecorated to true.
	super.setUndecorated(true);
    }

    private boolean _bInnerBorder = false;

    /**
     * The flag goes to both the title bar's bottom border and the content panel's top border, so
     * the dividing line appears on both sides or on neither.
     */
    public void setInnerBorder(boolean bInnerBorder) {
	_bInnerBorder = bInnerBorder;
	if (_pnlTitleBar != null)
	    _pnlTitleBar.setBottomBorderVisible(_bInnerBorder);
 	if (_pnlContent != null)
	    _pnlContent.setTopBorderVisible(_bInnerBorder);
    }

    /**
     * The corner size goes to all three panels, but the window shape is refreshed only at the next
     * resize or setVisible, and the title bar's side struts keep the width they had when
     * createTitleBar ran.
     */
    public void setRoundCornerSize(int width, int height) {
	_pnlBase.setRoundCornerSize(width, height);
	if (_pnlTitleBar != null)
	    _pnlTitleBar.setRoundCornerSize(width, height);
	if (_pnlContent != null)
	    _pnlContent.setRoundCornerSize(width, height);
    }

    public Dimension getRoundCornerSize() {
	return _pnlBase.getRoundCornerSize();
    }

    public void setBorderColor(Color color) {
	// The border uses the corner size at the time of the call, so setRoundCornerSize should come
	// first; the root pane's border also supplies the insets that ResizeListener uses to find the
	// edges.
	RoundRectBorder border = new RoundRectBorder(color, getRoundCornerSize().width,
		getRoundCornerSize().height, 2);
	getRootPane().setBorder(border);
    }

    //2.Resize realization
    /***************************************************************************
     * Resize realization                                                      *
     ***************************************************************************/
    private class ResizeListener extends MouseInputAdapter {

	@Override
	public void mousePressed(MouseEvent evt) {
	    // A press inside the border band picks the edges to resize from; a press anywhere else
	    // gives 0, so drags change nothing until the release clears it.
	    resizing = getResizeDirection(evt);
	}

	@Override
	public void mouseReleased(MouseEvent evt) {
	    resizing = 0;
	}

	@Override
	public void mouseDragged(MouseEvent evt) {
	    // getBounds fills the passed rectangle, so tempBounds is reused on every drag event
	    // instead of allocating a new one.
	    Rectangle bounds = RoundRectFrame.this.getBounds(tempBounds);
	    Point mouse = evt.getPoint();
	    // Event coordinates are relative to the frame; the screen copy is needed for the west and
	    // north edges because moving them also moves the frame's origin.
	    SwingUtilities.convertPointToScreen(mouse, RoundRectFrame.this);

	    // East wins over west and south over north, but getResizeDirection never sets both edges
	    // of a pair.
	    if ((resizing & RESIZE_E) != 0) {
		// The event x is measured from the frame's left edge, so it is the new width directly.
		bounds.width = evt.getX();
	    } else if ((resizing & RESIZE_W) != 0) {
		// Example: a frame at x=100 with width 400 and the mouse at screen x=90 gives width 410
		// and x=90, so the right edge stays at 500.
		bounds.width += (bounds.x - mouse.x);
		bounds.x = mouse.x;
	    }

	    if ((resizing & RESIZE_S) != 0) {
		// As for east, the event y measured from the top edge is the new height.
		bounds.height = evt.getY();
	    } else if ((resizing & RESIZE_N) != 0) {
		bounds.height += (bounds.y - mouse.y);
		bounds.y = mouse.y;
	    }

	    RoundRectFrame.this.setBounds(bounds);
	    RoundRectFrame.this.validate();
	    RoundRectFrame.this.repaint();
	}

	@Override
	public void mouseMoved(MouseEvent evt) {
	    short direction = getResizeDirection(evt);
	    int cursorType = getCursorType(direction);
	    // The cursor is updated on every move, so it shows a resize arrow only while the mouse is
	    // over the border band.
	    RoundRectFrame.this.setCursor(Cursor.getPredefinedCursor(cursorType));
	}

	/**
	 * Maps an edge bit set to an AWT resize cursor; 0 or any combination not listed falls through
	 * to 0, which is Cursor.DEFAULT_CURSOR.
	 */
	private int getCursorType(int direction) {
	    switch (direction) {
		case RESIZE_E:
		    return Cursor.E_RESIZE_CURSOR;
		case RESIZE_W:
		    return Cursor.W_RESIZE_CURSOR;
		case RESIZE_N:
		    return Cursor.N_RESIZE_CURSOR;
		case RESIZE_S:
		    return Cursor.S_RESIZE_CURSOR;
		case RESIZE_W | RESIZE_N:
		    return Cursor.NW_RESIZE_CURSOR;
		case RESIZE_W | RESIZE_S:
		    return Cursor.SW_RESIZE_CURSOR;
		case RESIZE_E | RESIZE_N:
		    return Cursor.NE_RESIZE_CURSOR;
		case RESIZE_E | RESIZE_S:
		    return Cursor.SE_RESIZE_CURSOR;
	    }
	    return 0;
	}

	/**
	 * Builds the bit set from the root pane's insets: for a frame 400 pixels wide with a right
	 * inset of 2, x=399 is beyond 398 and gives RESIZE_E, and a y above the top inset adds
	 * RESIZE_N, which maps to the NE cursor.
	 */
	private short getResizeDirection(MouseEvent evt) {
	    short direction = 0;

	    int width = RoundRectFrame.this.getWidth();
	    int height = RoundRectFrame.this.getHeight();
	    Insets insets = RoundRectFrame.this.getRootPane().getInsets();
	    int mouseX = evt.getX();
	    int mouseY = evt.getY();

	    if (mouseX < insets.left) {
		direction |= RESIZE_W;
	    } else if (mouseX > (width - insets.right)) {
		direction |= RESIZE_E;
	    }

	    if (mouseY < insets.top) {
		direction |= RESIZE_N;
	    } else if (mouseY > (height - insets.bottom)) {
		direction |= RESIZE_S;
	    }
	    return direction;
	}

	/**
	 * Each edge is a single bit, so corners are OR-combinations, as getCursorType expects.
	 */
	private static final short RESIZE_E = 1;
	private static final short RESIZE_W = 2;
	private static final short RESIZE_N = 4;
	private static final short RESIZE_S = 8;
	/**
	 * The edges of the current drag: set on press and cleared on release.
	 */
	int resizing = 0;
	private Rectangle tempBounds = new Rectangle();
    }

    // Single instance so that it can be removed again
    private ResizeListener _resizeListener;

    @Override
    public void setResizable(boolean resizable) {
	// Created once and kept, so the same instance is removed when resizing is switched off.
	if (_resizeListener == null)
	    _resizeListener = new ResizeListener();
	ResizeListener resizeListener = _resizeListener;
	if (resizable) {
	    // Removing first keeps the listener registered at most once when setResizable(true) is
	    // called more than once.
	    removeMouseListener(resizeListener);
	    removeMouseMotionListener(resizeListener);
	    addMouseListener(resizeListener);
	    addMouseMotionListener(resizeListener);
	} else {
	    removeMouseListener(resizeListener);
	    removeMouseMotionListener(resizeListener);
	}
	super.setResizable(resizable);
    }

    /**
     * The size captured by the minimise and maximise actions while the frame is NORMAL; the Return
     * action restores it.
     */
    private Dimension _dmNormalSize = null;
    /**
     * The extended state written by the title-button actions and reapplied by the focus listener.
     */
    private int _iPreviouseState;

    public int getPreviousState() {
	return _iPreviouseState;
    }
    
    //3.Moving realization
    /***************************************************************************
     * Moving realization                                                      *
     ***************************************************************************/
    private boolean mMoveStart = false;
    private Point mMouseClickPoint = null;

    private TopRoundRectPanel _pnlTitleBar;

    /**
     * Used to set up a moving event for the component.
     * 
     * @param obj
     */
    private void _setUpMoveEvent(Component obj) {
	obj.addMouseMotionListener(
		new MouseMotionListener() {

		    @Override
		    public void mouseDragged(MouseEvent mouseEvent) {
			if (mMoveStart == true) {
			    _moveWindowTo(mouseEvent.getPoint());
			}
		    }

		    @Override
		    public void mouseMoved(MouseEvent mouseEvent) {
		    }
		});

	obj.addMouseListener(
		new MouseAdapter() {

		    @Override
		    public void mousePressed(MouseEvent mouseEvent) {
			// The press point is relative to the component; the component moves with the window,
			// so the point stays a fixed anchor for the whole drag.
			mMouseClickPoint = mouseEvent.getPoint();
			mMoveStart = true;
		    }

		    @Override
		    public void mouseReleased(MouseEvent mouseEvent) {
			mMoveStart = false;
		    }

		});

    }

    /**
     * Handle moving event.
     * 
     * @param point
     */
    private void _moveWindowTo(Point point) {
	// Example: a press at (50,10) and a drag event at (60,12) move the window by (10,2); the next
	// event is measured against the same anchor again.
	int musDiffX = point.x - mMouseClickPoint.x;
	int musDiffY = point.y - mMouseClickPoint.y;
	setLocation(getLocation().x + musDiffX, getLocation().y + musDiffY); //set the position
    }

    //4.TitleBar Related
    /****************************************************************************
     * TitleBar Related                                                         *
     ****************************************************************************/
    private JLabel _lblTitle = new JLabel("");
    private JLabel _lblTitleMsg = new JLabel("");
    private JPanel _pnlTitleButton;

    /**
     * Create customized title bar
     * 
     * @return the title bar panel
     */
    private TopRoundRectPanel createTitleBar() {
	// The strut widths are fixed here from the base panel's corner size, 12 by default, and later
	// setRoundCornerSize calls do not change them.
	Dimension dm = _pnlBase.getRoundCornerSize();
	
	_pnlTitleButton = new JPanel();
	_pnlTitleBar = new TopRoundRectPanel();
	// Left to right: a corner-width margin, the title label, a 10-pixel gap, the message label,
	// glue that pushes the button panel right, then a matching margin.
	BoxUtility boxTitle = new BoxUtility(_pnlTitleBar, BoxUtility.BoxAxis.X);
	boxTitle.addComponent(Box.createHorizontalStrut(dm.width)); // Shift right
	boxTitle.addComponent(_lblTitle);
	boxTitle.addComponent(Box.createHorizontalStrut(10)); // Gap
	boxTitle.addComponent(_lblTitleMsg);
	boxTitle.addComponent(Box.createHorizontalGlue());
	boxTitle.addComponent(_pnlTitleButton);
	boxTitle.addComponent(Box.createHorizontalStrut(dm.width)); // Shift left

	// Makes the whole title bar a drag handle for moving the window.
	_setUpMoveEvent(_pnlTitleBar);

	return _pnlTitleBar;
    }
    
    public void setIconTextGap(int iGap){
	_lblTitle.setIconTextGap(iGap);
    }

    @Override
    public void setIconImage(Image image) {
	super.setIconImage(image);
	// The frame icon is copied into the title label; setIconTextGap sets the space between it and
	// the title text.
	_lblTitle.setIcon(new ImageIcon(image));
    }

    @Override
    public void setTitle(String text) {
	super.setTitle(text);
	_lblTitle.setText(text);
    }

    public void setTitleMessage(String text) {
	_lblTitleMsg.setText(text);
    }

    /**
     * Taken from the frame's font when the frame is built; the setFont override updates only this
     * field and the two title labels, not the superclass font.
     */
    private Font _font = getFont();

    @Override
    public void setFont(Font f) {
	_font = f;
	_lblTitle.setFont(_font);
	_lblTitleMsg.setFont(_font);
    }

    public void setTitleGradientColor(Color c1, Color c2) {
	_pnlTitleBar.setGradientColor(c1, c2);
    }

    @Override
    public void setForeground(Color color) {
	super.setForeground(color);
	// The title and message labels follow the frame's foreground colour.
	setTextColor(color);
    }

    private void setTextColor(Color color) {
	_lblTitle.setForeground(color);
	_lblTitleMsg.setForeground(color);
    }

    private int _iTitleButtonGap = 0;

    public void setTitleButtonGap(int iGap) {
	// Read only when setupTitleButton runs, so it must be set before the frame is shown.
	_iTitleButtonGap = iGap;
    }

    private void setupTitleButton() {
	if (_pnlTitleButton == null)
	    return;

	if (_pnlTitleButton.getComponentCount() > 0)
	    return;

	_pnlTitleButton.removeAll();

	BoxUtility boxTitleButton = new BoxUtility(_pnlTitleButton, BoxUtility.BoxAxis.X);
	// The leading glue pushes the buttons to the right of the button panel; a positive gap adds a
	// strut before each button, the first one included.
	boxTitleButton.addComponent(Box.createHorizontalGlue());
	for (TitleButtonInfo info : _alTitleButton) {
	    if (_iTitleButtonGap > 0)
		boxTitleButton.addComponent(Box.createHorizontalStrut(_iTitleButtonGap));
	    boxTitleButton.addComponent(info.getButton(), info.getAlignment());
	}
    }

    /**
     * Buttons queued by addTitleButton in the order added, laid out once by setupTitleButton.
     */
    private ArrayList<TitleButtonInfo> _alTitleButton = new ArrayList<TitleButtonInfo>();

    class TitleButtonInfo {

	private XButton _btn;
	private int _alignment;

	TitleButtonInfo(XButton btn, int alignment) {
	    _btn = btn;
	    _alignment = alignment;
	}

	XButton getButton() {
	    return _btn;
	}

	int getAlignment() {
	    return _alignment;
	}
    }

    public void addTitleButton(XButton btn) {
	// An alignment of 0 is passed unchanged to BoxUtility.addComponent.
	_alTitleButton.add(new TitleButtonInfo(btn, 0));
    }

    public void addTitleButton(XButton btn, int alignment) {
	_alTitleButton.add(new TitleButtonInfo(btn, alignment));
    }

    public XButton createTitleButton(ButtonType btnType) {

	// Icons for the default, hover and pressed looks are loaded from the classpath under the
	// resource base path.
	String strResourcePath = ResourceBasePath + "XButton/";
	ImageIcon iconDefault = null;
	ImageIcon iconMouseOver = null;
	ImageIcon iconMouseDown = null;
	XButton btn = null;
	ActionListener al = null;

	switch (btnType) {
	    case Minimize:
		iconDefault = new ImageIcon(getClass().getResource(strResourcePath + "mini.png"));
		iconMouseOver = new ImageIcon(getClass().getResource(strResourcePath + "mini_over.png"));
		iconMouseDown = new ImageIcon(getClass().getResource(strResourcePath + "mini_down.png"));
		al = new ActionListener() {

		    public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof XButton) {
			    XButton btn = (XButton) e.getSource();
			    if (btn.getTopLevelAncestor() instanceof RoundRectFrame) {
				RoundRectFrame f = (RoundRectFrame) btn.getTopLevelAncestor();
				// The actions write into the frame that created the button but act on the button's
				// top-level frame; recording the state before iconifying lets the focus listener
				// restore it.
				_iPreviouseState = f.getExtendedState();
				if (f.getExtendedState() == RoundRectFrame.NORMAL) {
				    // Saved only from NORMAL, so a later Return restores the normal size and not a
				    // maximised one.
				    _dmNormalSize = f.getSize();
				}

				f.setExtendedState(RoundRectFrame.ICONIFIED);
			    }
			}
		    }
		};
		break;
	    case Maximize:
		iconDefault = new ImageIcon(getClass().getResource(strResourcePath + "enlarge.png"));
		iconMouseOver = new ImageIcon(getClass().getResource(strResourcePath + "enlarge_over.png"));
		iconMouseDown = new ImageIcon(getClass().getResource(strResourcePath + "enlarge_down.png"));
		al = new ActionListener() {

		    public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof XButton) {
			    XButton btn = (XButton) e.getSource();
			    if (btn.getTopLevelAncestor() instanceof RoundRectFrame) {
				RoundRectFrame f = (RoundRectFrame) btn.getTopLevelAncestor();
				_iPreviouseState = f.getExtendedState();
				if (f.getExtendedState() == RoundRectFrame.NORMAL) {
				    _dmNormalSize = f.getSize();
				}

				// getMaximumWindowBounds gives the usable screen area; the size is set before the
				// state change, and the recorded state is then replaced with MAXIMIZED_BOTH so
				// that regaining focus keeps the frame maximised.
				GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
				setMaximizedBounds(ge.getMaximumWindowBounds());
				Rectangle rc = f.getMaximizedBounds();
				f.setSize(rc.width, rc.height);
				f.setExtendedState(RoundRectFrame.MAXIMIZED_BOTH);
				_iPreviouseState = RoundRectFrame.MAXIMIZED_BOTH;
			    }
			}
		    }
		};
		break;
	    case Return:
		iconDefault = new ImageIcon(getClass().getResource(strResourcePath + "return.png"));
		iconMouseOver = new ImageIcon(getClass().getResource(strResourcePath + "return_over.png"));
		iconMouseDown = new ImageIcon(getClass().getResource(strResourcePath + "return_down.png"));
		al = new ActionListener() {

		    public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof XButton) {
			    XButton btn = (XButton) e.getSource();
			    if (btn.getTopLevelAncestor() instanceof RoundRectFrame) {
				RoundRectFrame f = (RoundRectFrame) btn.getTopLevelAncestor();
				_iPreviouseState = f.getExtendedState();
				// If the frame is already NORMAL nothing else happens, and the stored state has
				// just been set to NORMAL.
				if (f.getExtendedState() == RoundRectFrame.NORMAL) {
				    return;
				}

				// If the frame was never minimised or maximised from NORMAL there is no saved
				// size, and only the state changes.
				if (_dmNormalSize != null) {
				    f.setSize(_dmNormalSize);
				}

				f.setExtendedState(RoundRectFrame.NORMAL);
				_iPreviouseState = RoundRectFrame.NORMAL;
			    }
			}
		    }
		};
		break;
	    case Close:
		iconDefault = new ImageIcon(getClass().getResource(strResourcePath + "close.png"));
		iconMouseOver = new ImageIcon(getClass().getResource(strResourcePath + "close_over.png"));
		iconMouseDown = new ImageIcon(getClass().getResource(strResourcePath + "close_down.png"));
		al = new ActionListener() {

		    public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof XButton) {
			    XButton btn = (XButton) e.getSource();
			    if (btn.getTopLevelAncestor() instanceof RoundRectFrame) {
				RoundRectFrame f = (RoundRectFrame) btn.getTopLevelAncestor();
				_iPreviouseState = f.getExtendedState();
				// Ends the whole JVM, whatever the frame's default close operation is.
				System.exit(0);
			    }
			}
		    }
		};
		break;
	    default:
		return null;
	}

	// XButton takes the icons in the order default, pressed, hover.
	btn = new XButton(iconDefault, iconMouseDown, iconMouseOver);
	if (al != null)
	    btn.addActionListener(al);

	return btn;
    }

    private int _iTitleHeight = -1;

    /**
     * Only positive heights are applied, as the title bar's preferred height; the preferred width
     * is the bar's current width, which is 0 until the frame has been laid out.
     */
    public void setTitleHeight(int height) {
	_iTitleHeight = height;
	// Reset height
	if (_iTitleHeight > 0) {
	    int iWidth = _pnlTitleBar.getWidth();
	    _pnlTitleBar.setPreferredSize(new Dimension(iWidth, _iTitleHeight));
	}
    }

    private void setTitlePane(Container titlePane) {
	_pnlBase.add(titlePane, BorderLayout.NORTH);
    }
    
    //5.Content pane Related
    /***************************************************************************
     * Content pane Related                                                    *
     ***************************************************************************/
    private BottomRoundRectPanel _pnlContent;

    public void setContentGradientColor(Color c1, Color c2) {
	_pnlContent.setGradientColor(c1, c2);
    }

    @Override
    public Container getContentPane() {
	// Components added through getContentPane() go into the gradient content panel below the title
	// bar.
	return _pnlContent;
    }

    /**
     * Add content
     */
    @Override
    public void setContentPane(Container contentPane) {
	// Adds into the content panel's CENTER region instead of replacing a pane.
	_pnlContent.add(contentPane, BorderLayout.CENTER);
    }

    /**
     * Add footer
     * 
     * @param footerPane
     */
    public void setFooterPane(Container footerPane) {
	// Placed SOUTH in the content panel, below the CENTER content.
	_pnlContent.add(footerPane, BorderLayout.SOUTH);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
	// Demo that builds the frame on the event dispatch thread and sets the title, buttons, colours
	// and size before setVisible, which comes last so the queued buttons are laid out.
	EventQueue.invokeLater(
		new Runnable() {

		    public void run() {
			RoundRectFrame f = new RoundRectFrame();
			f.setDefaultCloseOperation(RoundRectFrame.EXIT_ON_CLOSE);

			// Set icon
			ImageIcon iconLogo = new ImageIcon(getClass().getResource(ResourceBasePath + "logo.png"));
			if (iconLogo != null)
			    f.setIconImage(iconLogo.getImage());

			f.setFont(new Font("SimSun", Font.BOLD, 16));
			// Set title
			f.setTitle("Colorful Frame");

			// Add minimize button
			XButton btn = f.createTitleButton(ButtonType.Minimize);
			f.addTitleButton(btn, 1);
			btn.setToolTipText("Minimize this Pad");

			// Add maximize button
			btn = f.createTitleButton(ButtonType.Maximize);
			f.addTitleButton(btn, 1);
			btn.setToolTipText("Maximize this Pad");

			// Add recover button
			btn = f.createTitleButton(ButtonType.Return);
			f.addTitleButton(btn, 1);
			btn.setToolTipText("Restore this Pad");

			// Add close button
			btn = f.createTitleButton(ButtonType.Close);
			f.addTitleButton(btn, 1);
			btn.setToolTipText("Close this Pad");

			f.setTitleButtonGap(5);

			// Set title gradient color
			f.setTitleGradientColor(Color.WHITE, Color.DARK_GRAY);

			f.setTitleMessage("This is a test message.");

			// Set round corner
			f.setRoundCornerSize(30, 30);

			// Set content gradient color
			f.setContentGradientColor(Color.BLUE, Color.GREEN);

			// Set frame size
			f.setSize(400, 300);

			// Set frame state
			f.setExtendedState(RoundRectFrame.NORMAL);

			f.setTitleHeight(35);

			// Set content
			f.setContentPane(new JLabel("ABC"));

			f.setBorderColor(Color.RED);

			f.setInnerBorder(false);

			f.setResizable(true);

			JRootPane pnlRoot = f.getRootPane();
			if (pnlRoot != null) {
			    new RoundRectBorder(Color.BLUE, f.getRoundCornerSize().width,
				    f.getRoundCornerSize().height, 2);
			}

			f.setMinimumSize(new Dimension(100, 100));

			// A null argument centres the frame on the screen.
			f.setLocationRelativeTo(null);

			// Show frame
			f.setVisible(true);
		    }
		}
	);
    }

}
