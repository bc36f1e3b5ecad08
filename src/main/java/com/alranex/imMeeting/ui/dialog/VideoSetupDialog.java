/*
 * Builds a modal, always-on-top video settings form, kept as one shared instance. It holds a
 * camera combo box, an auto-start check box that starts checked, and two dimension radio buttons
 * with the small one preselected. These are stacked in a content pane that paints a gray gradient
 * and a scaled background image beneath them. The constructor lays out the components and then
 * setDefaultOptions fills the combo. Cancel hides the form through CancelAction. Because hiding
 * does not rebuild anything, the choices a user left in place are still shown when the form is
 * opened again.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.common.util.JmfConsts;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

@SuppressWarnings("serial")
public class VideoSetupDialog extends MessageCommonDialog implements JmfConsts{
    
    private DarkButton _btnConfirm;
	private DarkButton _btnCancel;
	
	/**
	 * Created on the first getInstance call; the model argument is used only then.
	 */
	private static VideoSetupDialog _instance;
    
    private JCheckBox jchkAutoOpen;
    
    private static final Dimension _dim = new Dimension(370, 330);
    
    private JComboBox _cmbSelectedCamera;
    private JRadioButton rbDimensionSmall;
    private JRadioButton rbDimensionLarge;
    
    public static synchronized VideoSetupDialog getInstance( imMeetingModel model){
        if(_instance == null){
            _instance = new VideoSetupDialog( model);
        }
        return _instance;
    }

    @Override
    public void showDialog() {
        setLocationRelativeTo(null);
        setVisible(true);
        toFront();
    }

    private VideoSetupDialog( imMeetingModel model){
        super( model, true, false);
        initComponents();
        
        // Must follow initComponents, because the combo box it fills is created there.
        setDefaultOptions();
    }    
    
    private void initComponents() {
        setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);
        // The close box is ignored; CancelAction is what hides the form.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
	        //--------------------------------------
	        // Fonts
	        //--------------------------------------
    	        	String fontName= getProperty("IDS_MAINFRAME_FONT");
	            Font font12 = GuiSetup.createFont( fontName, 12);
	            Font font12b = GuiSetup.createFont(fontName, 12, true, false);
	            Font font13 = GuiSetup.createFont(fontName, 13);
	            Font font13b = GuiSetup.createFont(fontName, 13, true, false);
	            
	    
	            setIconImage(GuiSetup.getDefinedImage( GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
	  
	            setTitle(getProperty("IDS_CONFIGURATION_VIDEO"));
	
	            Color foreGroundColor = Color.BLACK;
	            Color foreGroundColor1 = Color.WHITE;
	                  
	            // Title row: the label sits at the left and horizontal glue takes the remaining
	            // width.
	            JPanel pnlTitle = new JPanel();
	            pnlTitle.setOpaque(false);
	            pnlTitle.setLayout(new BoxLayout(pnlTitle, BoxLayout.X_AXIS));
	             
	            JLabel lblMicMain = new JLabel(getProperty("IDS_CONFIGURATION_VIDEO"));
	            lblMicMain.setForeground(new Color(204, 255, 0));
	            lblMicMain.setFont(GuiSetup.createFont(fontName, 18, true, false));
	            pnlTitle.add(lblMicMain);
	            pnlTitle.add(Box.createHorizontalGlue());
	          
	            JPanel jpnl1 = new JPanel();
	            jpnl1.setLayout(new BoxLayout(jpnl1, BoxLayout.X_AXIS));
	            jpnl1.setOpaque(false);        
	            
	            JLabel jlblExplaination = new JLabel(getProperty("IDS_CONFIGURATION_VIDEO_DESC"));
	            jlblExplaination.setFont(font13b);
	            jlblExplaination.setForeground(foreGroundColor1);
	            jlblExplaination.setAlignmentX(Component.LEFT_ALIGNMENT);
	            jpnl1.add(jlblExplaination);
	            jpnl1.add(Box.createHorizontalGlue());
	            
	            JPanel jpnl2 = new JPanel();
	            jpnl2.setLayout(new BoxLayout(jpnl2, BoxLayout.X_AXIS));
	            jpnl2.setOpaque(false);
	            
	            _cmbSelectedCamera = new JComboBox();
	            _cmbSelectedCamera.setFont(font12);
	            _cmbSelectedCamera.setForeground(foreGroundColor);
	            // A 5-pixel colored top border puts a gap between the description line and the
	            // combo box.
	            _cmbSelectedCamera.setBorder(BorderFactory.createMatteBorder(5, 0, 0, 0, new Color(244, 252, 254)));        
	            jpnl2.add(_cmbSelectedCamera);
	            jpnl2.add(Box.createHorizontalGlue());
	            
	            JPanel jpnl3 = new JPanel();
	            jpnl3.setLayout(new BoxLayout(jpnl3, BoxLayout.X_AXIS));
	            jpnl3.setOpaque(false);
	                
	            jchkAutoOpen = new JCheckBox(getProperty("IDS_CONFIGURATION_VIDEO_AUTO_START"));
	            jchkAutoOpen.setOpaque(false);
	            jchkAutoOpen.setFont(font13);
	            jchkAutoOpen.setForeground(foreGroundColor1);
	            jchkAutoOpen.setAlignmentX(Component.LEFT_ALIGNMENT);
	            // Auto-start is checked by default each time a new instance is built.
	            jchkAutoOpen.setSelected(true);
	            jpnl3.add(jchkAutoOpen);
	            jpnl3.add(Box.createHorizontalGlue());
	            // In this X-axis row, the 20-pixel vertical strut gives the row a height of at
	            // least 20.
	            jpnl3.add(Box.createVerticalStrut(20));
	            
	            jpnl3.setBorder(BorderFactory.createEmptyBorder(0, 0, 15, 0));
	            
	            JPanel jpnl4 = new JPanel();
	            jpnl4.setLayout(new BoxLayout(jpnl4, BoxLayout.X_AXIS));
	            jpnl4.setOpaque(false);
	            
	            JLabel lblChooseDimension = new JLabel(getProperty("IDS_CONFIGURATION_VIDEO_CHOOSE_DIMENSION"));
	            lblChooseDimension.setFont(font13b);
	            lblChooseDimension.setForeground(foreGroundColor1);
	            jpnl4.add(lblChooseDimension);
	            jpnl4.add(Box.createHorizontalGlue());
	            
	            JPanel jpnl5 = new JPanel();
	            jpnl5.setLayout(new BoxLayout(jpnl5, BoxLayout.X_AXIS));
	            jpnl5.setOpaque(false);
	            
	            rbDimensionSmall = new JRadioButton(getProperty("IDS_CONFIGURATION_VIDEO_DIMENSION_176_144"));
	            rbDimensionSmall.setOpaque(false);
	            rbDimensionSmall.setFont(font13);
	            rbDimensionSmall.setForeground(foreGroundColor1);
	            rbDimensionSmall.setSelected(true);
	            // Not focusable, so keyboard focus skips the radio buttons.
	            rbDimensionSmall.setFocusable(false);
	            jpnl5.add(rbDimensionSmall);
	            jpnl5.add(Box.createHorizontalStrut(10));
	            
	            rbDimensionLarge = new JRadioButton(getProperty("IDS_CONFIGURATION_VIDEO_DIMENSION_320_240"));
	            rbDimensionLarge.setOpaque(false);
	            rbDimensionLarge.setFont(font13);
	            rbDimensionLarge.setForeground(foreGroundColor1);
	            rbDimensionLarge.setFocusable(false);
	            jpnl5.add(rbDimensionLarge);
	            
	            // The group makes the two sizes mutually exclusive; the small one, already
	            // selected, stays the group's selection.
	            ButtonGroup group = new ButtonGroup();
	            group.add(rbDimensionSmall);
	            group.add(rbDimensionLarge);
	            jpnl5.add(Box.createHorizontalGlue());
	
	            JPanel pnlButton = new JPanel();
	            pnlButton.setLayout(new BoxLayout(pnlButton, BoxLayout.X_AXIS));
	            pnlButton.setOpaque(false);
	        
	            // Leading glue pushes the OK and Cancel buttons to the right edge.
	            pnlButton.add(Box.createHorizontalGlue());

	        
		   _btnConfirm = DarkButton.createButton26(null, getProperty("IDS_BUTTON_OK"), font12b, 18, 18, 0);
		   _btnCancel = DarkButton.createButton26(null, getProperty("IDS_BUTTON_CANCEL"), font12b, 18, 18, 0);
		   
		   _btnConfirm.addActionListener( new ActionListener(){
		       public void actionPerformed(ActionEvent e) {
		
		       }
		   });
		   _btnCancel.addActionListener( new ActionListener(){
		       public void actionPerformed(ActionEvent e) {
		    	   CancelAction();
		       }
		   });
		   
		   pnlButton.add(_btnConfirm);
		   pnlButton.add(_btnCancel);
		   pnlButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
	
	            // Custom content pane. paint fills a vertical gradient from lighter to darker
	            // gray, draws the background image, and then lets super.paint draw the child
	            // panels on top. Because the pane is not opaque, super.paint does not clear what
	            // was drawn first.
	            JPanel cp = new JPanel(){
	                @Override
	                public void paint(Graphics g){
	                    // Draw background.
	                    GradientPaint gp = new GradientPaint(0, 0, new Color(89, 89, 89), 0, this.getHeight(), new Color(63, 63, 63));
	                    ((Graphics2D)g).setPaint(gp);
	                    g.fillRect(0, 0, this.getWidth(), this.getHeight());
	
	                    // Draw background image.
	                    ImageIcon background = GuiSetup.getDefinedImage( GuiConstants.DefinedImage.SignIn_BACKGROUND);
	                    // Scales the image to cover at least the panel while keeping its aspect
	                    // ratio under integer division. For a 420x400 panel and a 300x200 image:
	                    // w=420, h=400, then w=max(420, 400*300/200)=600, and h=max(400,
	                    // 600*200/300)=400. The icon's width and height must be non-zero, since
	                    // both are used as divisors.
	                    int w = Math.max(this.getWidth(), background.getIconWidth());
	                    int h = Math.max(this.getHeight(), background.getIconHeight());
	                    w = Math.max(w, h * background.getIconWidth() / background.getIconHeight());
	                    h = Math.max(h, w * background.getIconHeight() / background.getIconWidth());
	                    // The image is drawn bottom-aligned, with its bottom edge at the panel's
	                    // bottom, and shifted 55 pixels to the left, so any extra height and width
	                    // are clipped at the top and right.
	                    g.drawImage(background.getImage(), -55, this.getHeight() - h, w, h, null);
	
	                    super.paint(g);
	                }
	            };
	            cp.setOpaque(false);
	            // The wide side and bottom insets keep the form inside the central area of the
	            // background.
	            cp.setBorder(BorderFactory.createEmptyBorder(20, 60, 60, 60));
	            cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
	
	            cp.add(pnlTitle);    
	            cp.add(Box.createVerticalStrut(20));
	            cp.add(jpnl1);
	            cp.add(jpnl2);
	            cp.add(Box.createVerticalStrut(10));
	            cp.add(jpnl3);
	            cp.add(jpnl4);
	            cp.add(Box.createVerticalStrut(10));
	            cp.add(jpnl5);
	            // A tall 90-pixel strut pushes the button row toward the bottom of the pane.
	            cp.add(Box.createVerticalStrut(90));
	   	     	    
	            cp.add(pnlButton);
	
	
	            setContentPane(cp);
	            pack();
	
	          // After pack, enforces a minimum width of 420 and keeps the packed height.
	          if(this.getWidth() < 420){
	                this.setSize(420, this.getHeight());
	            }
    }

	 /**
	  * Hides only; the combo, check box and radio selections keep their current state.
	  */
	 public void CancelAction(){
		 setVisible(false);		 
	 }
    
    private void setDefaultOptions()
    {
    	// Runs once per instance from the constructor, so the combo box holds this single default
    	// entry.
    	_cmbSelectedCamera.addItem(getProperty("IDS_CONFIGURATION_VIDEO_DEFAULT"));
    }

    

}
