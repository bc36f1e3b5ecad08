/*
 * Builds an undecorated dialog, shaped as a rounded rectangle when shown, with a draggable title
 * bar over a gradient content area. A base panel fills the window, with the title bar in its north
 * slot and a bottom-rounded content panel in its centre. getContentPane and setContentPane are
 * redirected to that content panel. Corner size and border colour setters fan out to all three
 * panels, and setVisible reads the current size to shape the window, so size and style the dialog
 * before showing it.
 */
package com.alranex.component;

import com.alranex.utility.BoxUtility;
import com.alranex.utility.WindowUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.RoundRectangle2D;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class RoundRectDialog extends JDialog implements SwingConstants
{
	// 资源文件夹
	private static final String ResourceBasePath = "/com/alranex/component/resource/";
	
	// 标题按钮枚举
	public static enum ButtonType
	{
		Minimize,					// 最小化
		Maximize,					// 最大化
		Return,						// 还原
		Close						// 关闭
	}
	
	// 基本面板
	private RoundRectPanel _pnlBase;
	
	/**
	 * 构造函数
	 */
	public RoundRectDialog()
	{
		// A null owner with application modality, so showing the dialog blocks input to the
		// application's other windows.
		super((Window)null,Dialog.ModalityType.APPLICATION_MODAL);
		initComponents();
		pack();
	}
	
	
	/**
	 * 构造函数
	 */
	private RoundRectDialog(Window parent, boolean modal)
	{
		super(parent, modal?Dialog.ModalityType.APPLICATION_MODAL:Dialog.ModalityType.MODELESS);
		initComponents();
		pack();
	}
	
	/**
	 * 以默认样式初始化界面
	 */
	private void initComponents()
	{
		// 窗口设置，取消边框
		this.setUndecorated(true);
		
		// Created first because createTitleBar reads its corner size. It is installed through
		// super.setContentPane because the overridden setContentPane adds into _pnlContent, which
		// does not exist yet here.
		_pnlBase = new RoundRectPanel();
		_pnlBase.setOpaque(false);
		
		// 设置正文框架为基本框架
		super.setContentPane(_pnlBase);
		
		_pnlBase.setLayout(new BorderLayout());
		
		// The content panel takes the base panel's centre, leaving the north slot for the title
		// bar.
		_pnlContent = new BottomRoundRectPanel();		
		_pnlContent.setLayout(new BorderLayout());
		_pnlContent.setOpaque(false);
		
		_pnlBase.add(_pnlContent, BorderLayout.CENTER);
		
		// 设置标题栏
		_pnlTitleBar = createTitleBar();
		setTitlePane(_pnlTitleBar);
	}
	
	/**
	 * The rounded rectangle passed to WindowUtility.setWindowShape is built from the size at the
	 * time of this call, so a later setSize is not reflected until setVisible runs again. Example:
	 * 500×300 with 30×30 corners gives a 500×300 rectangle with 30×30 arcs.
	 */
	@Override
	public void setVisible(boolean bVisible)
	{
		// 设置窗口圆角形状
		Dimension dm = _pnlBase.getRoundCornerSize();
		WindowUtility.setWindowShape(this, new RoundRectangle2D.Double(0, 0, this.getWidth(), this.getHeight(), dm.width, dm.height));
		
		super.setVisible(bVisible);
	}
	
	/**
	 * 强制内容区无窗口边框，无窗口管理器（该函数在设置时均无效）
	 */
	@Override
	public void setUndecorated(boolean undecorated)
	{
		// 强制内容区无窗口边框，无窗口管理器
		super.setUndecorated(true);
	}
	
	
	// ############################################################
	// 内框
	// ############################################################
	private boolean _bInnerBorder = false;
	/**
	 * 设置内层框
	 * @param bInnerBorder
	 */
	public void setInnerBorder(boolean bInnerBorder)
	{
		// Shows or hides the line under the title bar, and always hides the content panel's top
		// line. That gives the content panel a 0 top inset and 2 px on the other sides.
		_bInnerBorder = bInnerBorder;
		
		if(_pnlTitleBar != null)
		{
			_pnlTitleBar.setBottomBorderVisible(_bInnerBorder);
		}
		
		if(_pnlContent != null)
		{
			_pnlContent.setTopBorderVisible(false);
		}
	}
	
	// ############################################################
	// 边框与圆角
	// ############################################################
	/**
	 * 设置圆角大小
	 * 
	 * @param width 圆角宽度
	 * @param height 圆角高度
	 */
	public void setRoundCornerSize(int width, int height)
	{
		// The window shape picks this size up only at the next setVisible. The title bar's end
		// struts keep the width they were built with.
		_pnlBase.setRoundCornerSize(width, height);
		
		if(_pnlTitleBar != null)
		{
			_pnlTitleBar.setRoundCornerSize(width, height);
		}
		
		if(_pnlContent != null)
		{
			_pnlContent.setRoundCornerSize(width, height);
		}
	}
	
	public Dimension getRoundCornerSize()
	{
		return _pnlBase.getRoundCornerSize();
	}
	
	/**
	 * 设置边框色
	 */
	public void setBorderColor(Color color)
	{
		// On the content panel this also resets the insets to 1 px on every side, so a later
		// setInnerBorder call restores a 0 top inset and 2 px elsewhere.
		_pnlBase.setBorderColor(color);
		
		if(_pnlTitleBar != null)
		{
			_pnlTitleBar.setBorderColor(color);
		}
		
		if(_pnlContent != null)
		{
			_pnlContent.setBorderColor(color);
		}
	}
	
	// ############################################################
	// 标题栏
	// ############################################################
	// 标题栏移动对象
	private boolean mMoveStart = false;
	/**
	 * Press point in title bar coordinates, kept for the whole drag and compared with each drag
	 * position.
	 */
	private Point mMouseClickPoint = null;

	private TopRoundRectPanel _pnlTitleBar;

	/**
	 * 设置窗口移动事件对象
	 * @param obj
	 */
	private void _setUpMoveEvent(Component obj)
	{
		// A press records the grab point and arms dragging, and a release disarms it. Drag events
		// move the window only while armed.
		obj.addMouseMotionListener(new MouseMotionListener()
		{
			@Override
			public void mouseDragged(MouseEvent mouseEvent)
			{
				if(mMoveStart)
				{
					_moveWindowTo(mouseEvent.getPoint());
				}
			}

			@Override
			public void mouseMoved(MouseEvent mouseEvent)
			{
			}
		});

		obj.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent mouseEvent)
			{
				// 设置移动坐标
				mMouseClickPoint = mouseEvent.getPoint();
				mMoveStart = true;
			}

			@Override
			public void mouseReleased(MouseEvent mouseEvent)
			{
				mMoveStart = false;
			}
		});
	}

	/**
	 * 移动窗口位置
	 * 
	 * @param point 当前位置
	 */
	private void _moveWindowTo(Point point)
	{
		// Both points are in the title bar's coordinates, and the bar moves with the window, so
		// the difference is the motion since the last step. Example: pressed at (40,10), a drag
		// event at (45,12) moves the window by (5,2), after which the cursor is again at (40,10)
		// within the bar.
		int musDiffX = point.x - mMouseClickPoint.x;
		int musDiffY = point.y - mMouseClickPoint.y;
		setLocation(getLocation().x + musDiffX, getLocation().y + musDiffY);
	}

	private JLabel _lblTitle = new JLabel("");
	private JLabel _lblTitleMsg = new JLabel("");

	// 标题右侧按钮容器
	private JPanel _pnlTitleButton;
	/**
	 * Lays out the button panel along the X axis. The glue added first sits ahead of every button
	 * added through this helper.
	 */
	private BoxUtility _boxTitleButton; 
	
	/**
	 * 创建标题区
	 * 
	 * @return 标题区panel
	 */
	private TopRoundRectPanel createTitleBar()
	{
		// The corner width is read once here to size the struts at both ends of the title bar,
		// keeping the title and buttons clear of the rounded corners.
		Dimension dm = _pnlBase.getRoundCornerSize();
		
		_pnlTitleButton = new JPanel();
		_pnlTitleButton.setOpaque(false);
		
		_boxTitleButton = new BoxUtility(_pnlTitleButton, BoxUtility.BoxAxis.X);
		_boxTitleButton.addComponent(Box.createHorizontalGlue());
		
		_pnlTitleBar = new TopRoundRectPanel();
		_pnlTitleBar.setOpaque(false);
		
		BoxUtility boxTitle = new BoxUtility(_pnlTitleBar, BoxUtility.BoxAxis.X);
		
		boxTitle.addComponent(Box.createHorizontalStrut(dm.width));
		boxTitle.addComponent(_lblTitle);
		boxTitle.addComponent(Box.createHorizontalStrut(10));     // 默认间隙
		boxTitle.addComponent(_lblTitleMsg);
		boxTitle.addComponent(Box.createHorizontalGlue());
		boxTitle.addComponent(_pnlTitleButton);
		boxTitle.addComponent(Box.createHorizontalStrut(dm.width));				
	
		// 设置标题栏拖动事件
		_setUpMoveEvent(_pnlTitleBar);

		return _pnlTitleBar;
	}
	
	/**
	 * 设置左边图标与文本间的间隙
	 * @param iGap
	 */
	public void setIconTextGap(int iGap)
	{
		_lblTitle.setIconTextGap(iGap);
	}


	@Override
	public void setJMenuBar(JMenuBar menuBar)
	{
		super.setJMenuBar(menuBar);
	}

	@Override
	public void setIconImage(Image image)
	{
		// Mirrors the window icon onto the title label, since an undecorated window shows no
		// system title bar.
		super.setIconImage(image);
		_lblTitle.setIcon(new ImageIcon(image));
	}

	@Override
	public void setTitle(String text)
	{
		// The text also goes to the title label, for the same reason as the icon.
		super.setTitle(text);
		_lblTitle.setText(text);
	}
	
	/**
	 * 设置标题消息
	 * 
	 * @param text 标题消息
	 */
	public void setTitleMessage(String text)
	{
		_lblTitleMsg.setText(text);
	}

	/**
	 * Starts as the dialog's inherited font until setFont replaces it.
	 */
	private Font _font = getFont();
	/**
	 * 设置标题字体
	 * @param f
	 */
	@Override
	public void setFont(Font f)
	{
		// Not passed to the superclass, so the font applies only to the two title labels.
		_font = f;
		_lblTitle.setFont(_font);
		_lblTitleMsg.setFont(_font);
	}
	
	/**
	 * 设置标题背景色
	 * @param c1 起始颜色
	 * @param c2 结束颜色
	 */
	public void setTitleGradientColor(Color c1, Color c2)
	{
		_pnlTitleBar.setGradientColor(c1, c2);
	}
	
	@Override
	public void setForeground(Color color)
	{
		// Applies the colour both to the dialog and to both title labels.
		super.setForeground(color);
		setTextColor(color);
	}
	
	/**
	 * 设置文本颜色
	 * @param color
	 */
	private void setTextColor(Color color)
	{
		_lblTitle.setForeground(color);
		_lblTitleMsg.setForeground(color);
	}
	
	/**
	 * 添加标题区按钮
	 * @param btn 按钮
	 */
	public void addTitleButton(XButton btn)
	{
		// Adds the button to the panel directly, without the box helper used by the overload that
		// takes an alignment.
		_pnlTitleButton.add(btn);
	}
	
	/**
	 * 添加标题区按钮
	 * @param btn 按钮
	 */
	public void addTitleButton(XButton btn, int alignment)
	{
		_boxTitleButton.addComponent(btn, alignment);
	}
	
	/**
	 * 创建标题按钮
	 * 
	 * @param btnType 标题按钮类型
	 */
	public XButton createTitleButton(ButtonType btnType)
	{
		// Each case loads three images from the XButton resource folder: default, hover and
		// pressed. The default branch returns null only for values outside the four constants.
		String strResourcePath = ResourceBasePath + "XButton/";
		
		ImageIcon iconDefault = null;
		ImageIcon iconMouseOver= null;
		ImageIcon iconMouseDown= null;
		
		XButton btn = null;
		switch(btnType)
		{
		case Minimize:
			iconDefault = new ImageIcon(getClass().getResource(strResourcePath + "mini.png"));
			iconMouseOver = new ImageIcon(getClass().getResource(strResourcePath + "mini_over.png"));
			iconMouseDown = new ImageIcon(getClass().getResource(strResourcePath + "mini_down.png"));
			break;
		case Maximize:
			iconDefault = new ImageIcon(getClass().getResource(strResourcePath + "enlarge.png"));
			iconMouseOver = new ImageIcon(getClass().getResource(strResourcePath + "enlarge_over.png"));
			iconMouseDown = new ImageIcon(getClass().getResource(strResourcePath + "enlarge_down.png"));
			break;
		case Return:
			iconDefault = new ImageIcon(getClass().getResource(strResourcePath + "return.png"));
			iconMouseOver = new ImageIcon(getClass().getResource(strResourcePath + "return_over.png"));
			iconMouseDown = new ImageIcon(getClass().getResource(strResourcePath + "return_down.png"));
			break;
		case Close:
			iconDefault = new ImageIcon(getClass().getResource(strResourcePath + "close.png"));
			iconMouseOver = new ImageIcon(getClass().getResource(strResourcePath + "close_over.png"));
			iconMouseDown = new ImageIcon(getClass().getResource(strResourcePath + "close_down.png"));
			break;
		default:
			return null;
		}
		
		// Argument order is default icon, then pressed, then hover.
		btn = new XButton(iconDefault, iconMouseDown, iconMouseOver);
		return btn;
	}
	
	// 将标题栏高度设置默认值
	private int _iTitleHeight = -1;
	
	/**
	 * 设置标题栏高度，小于等于0时不做调整
	 * @param height
	 */
	public void setTitleHeight(int height)
	{
		// Heights of zero or below are stored but change nothing, and any earlier preferred sizes
		// stay in place.
		_iTitleHeight = height;
		
		if(_iTitleHeight > 0)
		{
			// Uses the current laid-out width, which is 0 if the bar has not been laid out yet.
			int iWidth = _pnlTitleBar.getWidth();
			_pnlTitleBar.setPreferredSize(new Dimension(iWidth, _iTitleHeight));
			_pnlTitleButton.setPreferredSize(new Dimension(_pnlTitleButton.getWidth(), _iTitleHeight));
		}
	}
	
	// ############################################################
	// 内容区
	// ############################################################
	private BottomRoundRectPanel _pnlContent;
	
	/**
	 * 设置标题栏区域框架
	 * @param titlePane
	 */
	private void setTitlePane(Container titlePane)
	{
		_pnlBase.add(titlePane, BorderLayout.NORTH);
	}
	
	/**
	 * 设置内容区背景色
	 * @param c1 起始颜色
	 * @param c2 结束颜色
	 */
	public void setContentGradientColor(Color c1, Color c2)
	{
		_pnlContent.setGradientColor(c1, c2);
	}
	
	/**
	 * 获取内容区
	 */
	@Override
	public Container getContentPane()
	{
		// Returns the content panel rather than the base panel, so anything placed in the content
		// pane sits below the title bar.
		return _pnlContent;
	}
	
	/**
	 * 设置内容区
	 * @param contentPane 内容区
	 */
	@Override
	public void setContentPane(Container contentPane)
	{
		// Adds the given container into the content panel's centre rather than replacing the pane.
		// The footer uses the south slot of the same panel.
		_pnlContent.add(contentPane, BorderLayout.CENTER);
	}
	
	/**
	 * 设置底部区域
	 */
	public void setFooterPane(Container footerPane)
	{
		_pnlContent.add(footerPane, BorderLayout.SOUTH);
	}

	/**
	 * Demo: builds the dialog on the event dispatch thread, adds minimize and close buttons,
	 * styles the title and content, and sizes the window before setVisible so the shape uses the
	 * final size.
	 */
	public static void main(String[] args)
	{
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				final RoundRectDialog dialog = new RoundRectDialog();

				ImageIcon iconLogo = new ImageIcon(getClass().getResource(ResourceBasePath + "logo.png"));
				if(iconLogo != null)
				{
					dialog.setIconImage(iconLogo.getImage());
				}
				
				dialog.setFont(new Font("SimSun", Font.BOLD, 16));
				dialog.setTitle("Colorful Dialog");
				
				XButton btn = dialog.createTitleButton(ButtonType.Minimize);
				btn.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
					}
				});
				
				dialog.addTitleButton(btn, 1);
				
				btn = dialog.createTitleButton(ButtonType.Maximize);
				btn = dialog.createTitleButton(ButtonType.Return);
				
				btn = dialog.createTitleButton(ButtonType.Close);
				btn.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						System.exit(0);
					}
				});
				dialog.addTitleButton(btn, 1);
				
				dialog.setTitleGradientColor(new Color(0x7f7f7f), new Color(0x595959));
				dialog.setTitleMessage("This is a test message.");
				dialog.setTitleHeight(30);
				// Called before setVisible, so the window shape and both panels use 30×30 corners.
				dialog.setRoundCornerSize(30, 30);
				dialog.addWindowListener(new WindowAdapter()
				{
					@Override
					public void windowClosing(WindowEvent e)
					{
						System.exit(0);
					}
				});
				dialog.setContentGradientColor(new Color(0x595959), new Color(0x3f3f3f));
				
				dialog.setBorderColor(Color.BLACK);
				// Runs after setBorderColor, so the content panel ends with a 0 top inset and 2 px
				// on the other sides.
				dialog.setInnerBorder(true);
				dialog.setSize(500, 300);
				dialog.setVisible(true);
			}
		});
	}
}
