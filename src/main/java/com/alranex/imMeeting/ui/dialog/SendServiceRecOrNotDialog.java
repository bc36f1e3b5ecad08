/*
 * Shows a modal, always-on-top Yes/No prompt that is kept as one shared instance for the whole
 * process; its label and buttons are built once in the private constructor. Yes hides the prompt
 * and, unless the server record dialog is already showing, sets AttendeePanel.clientOffLineFlag to
 * 1 and opens that dialog. No hides it through CancelAction. The window's close box is set to do
 * nothing, so the buttons are how a user dismisses it.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;
import com.alranex.utility.BoxUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

@SuppressWarnings("serial")
public class SendServiceRecOrNotDialog extends MessageCommonDialog {
    
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SendServiceRecOrNotDialog _instance;
    
    /**
     * Synchronized so two threads cannot each construct a dialog. The model argument matters only
     * on the first call; later calls return the existing instance unchanged.
     */
    public static synchronized SendServiceRecOrNotDialog getInstance( imMeetingModel model){
        if(_instance == null){
            _instance = new SendServiceRecOrNotDialog( model);
        }
        return _instance;
    }

    

    
    private SendServiceRecOrNotDialog( imMeetingModel model){
        super( model, true, false);
        initComponents();
    }
    

    @Override
    public void showDialog() {
        // A null reference component centers the dialog on the screen each time it is shown.
        setLocationRelativeTo(null);
        setVisible(true);
    }
    
    
    private static final Dimension _dim = new Dimension(370, 180);
    
    private JPanel _pnlContent;
    
    /**
     * Hides without disposing, so the next showDialog reuses the same components.
     */
    public void CancelAction(){
        System.out.println("SendServiceRecDialog hide.....");
        setVisible(false);
    }
     
    private void initComponents() {
        setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);
        // The close box is ignored, so the dialog leaves the screen only through
        // setVisible(false), as the button listeners do.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
            Font font12 = GuiSetup.createFont( getProperty("IDS_MAINFRAME_FONT"), 12);
            GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);        
            
            setIconImage(GuiSetup.getDefinedImage( GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());

            setTitle(getProperty("IDS_MAIL_MESSAGE_SEND_SERVICEREC_TITLE"));
            setContentGradientColor(
                GuiSetup.getDefinedColor( GuiConstants.DefinedColor.GradientLightBlue1),
                GuiSetup.getDefinedColor( GuiConstants.DefinedColor.GradientLightBlue2)
            );

            // Content Panel

            _pnlContent = new JPanel();
            _pnlContent.setOpaque(false);
            _pnlContent.setLayout(new BoxLayout(_pnlContent, BoxLayout.Y_AXIS));

            BoxUtility box = new BoxUtility(_pnlContent, BoxUtility.BoxAxis.Y);

            JLabel lblEndMeeting = new JLabel(getProperty("IDS_MAIL_MESSAGE_SEND_SERVICEREC_MSG"));
            lblEndMeeting.setFont(font12);
            lblEndMeeting.setForeground(Color.BLACK);
            box.addComponent(lblEndMeeting, 2);

            lblEndMeeting.setBorder(BorderFactory.createEmptyBorder(15, 0, 5, 0));

            // The listeners below depend on list order: index 0 gets the Yes action and index 1
            // the No action.
            JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.YesOrNo , FlowLayout.TRAILING);
            ArrayList<DarkButton> alButton = getActionButtons();
            alButton.get(0).addActionListener( new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    setVisible(false);  
                    
                    // Checking visibility first keeps the record dialog from being shown again
                    // while it is already open. The flag is set before showDialog is called.
                    if(!ServerRecordDialog.getInstance( getModel()).isVisible()){
                        AttendeePanel.clientOffLineFlag = 1;
                        ServerRecordDialog.getInstance( getModel()).showDialog();                        
                    }
                }
            });
            
            alButton.get(1).addActionListener( new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    CancelAction();
                }
            });
                                
            _pnlContent.add(pnlButton);

            setContentPane(_pnlContent);
            setContentBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
            pack();

            // Packing sizes the window to its content, and this step enforces a minimum width
            // while keeping the packed height; for example, 300x140 becomes 370x140.
            if(getWidth() < 370){
                setSize( 370, getHeight());
            }
    }
 
    private static String plus_char = "+";    
    private static String plus_replacement = "%2B";
    /**
     * Field initializers run before the constructor body, so zhuibarWebUrl is already read from
     * this Constants object by the time initComponents runs.
     */
    public Constants constants = new Constants();
    public String zhuibarWebUrl = constants.getSupportZhuibarUrl();

}
