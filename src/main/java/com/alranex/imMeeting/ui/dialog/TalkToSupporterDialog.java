/*
 * Shows a modal notice naming a supporter, kept as one shared instance whose label is rebuilt from
 * the static supporterName on every later getInstance call. Callers therefore pass the current
 * name to getInstance before calling showDialog. The notice's single Exit button hides it, marks
 * the first non-host attendee offline in the attendee model, and then notifies the model's
 * observers with OFF_LINE.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.client.SoundEffectThread;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;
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
public class TalkToSupporterDialog extends MessageCommonDialog {
    
    private static TalkToSupporterDialog _instance;
    
    public boolean refuseFlag = false;
    /**
     * Static because getInstance assigns it before any instance may exist, and labelText reads it
     * while the constructor runs.
     */
    private static String supporterName = "";
    
    SoundEffectThread soundEffect;
    
    /**
     * The label text is built from supporterName when the single instance is constructed, and
     * rebuilt from the name passed on each later call.
     */
    public static synchronized TalkToSupporterDialog getInstance( imMeetingModel model, String supporterNm){
    	// Assigned before construction so that labelText, called inside initComponents, already
    	// sees the new name.
    	supporterName = supporterNm;
        if(_instance == null){
            _instance = new TalkToSupporterDialog( model);
        } else {
            _instance._lblEndMeeting.setText(_instance.labelText());
        }
        return _instance;
    }

    private TalkToSupporterDialog( imMeetingModel model){
        super( model, true, false);
        initComponents();
    }
    

    @Override
    public void showDialog() {
        setLocationRelativeTo(null);
        setVisible(true);
    }
    
    
    private static final Dimension _dim = new Dimension(370, 180);
    
    private JPanel _pnlContent;

    private JLabel _lblEndMeeting;

    /**
     * Builds leading spaces, then the first property text, the name, and the second property text.
     * For a name X, the result is spaces + first + "X" + second. A null name becomes the text
     * "null" through string concatenation.
     */
    private String labelText() {
        return "             "+ getProperty("IDS_DASHBOARD_MEETINGINFO_TALK_TO_FIRST")+supporterName+
        		getProperty("IDS_DASHBOARD_MEETINGINFO_TALK_To");
    }
     
    private void initComponents() {
        setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        Font font16 = GuiSetup.createFont(  getProperty("IDS_MAINFRAME_FONT"), 16);
        GuiSetup.createFont( getProperty("IDS_MAINFRAME_FONT"), 12, true, false);        
        
        setIconImage(GuiSetup.getDefinedImage( GuiConstants.DefinedImage.NOTICE_ICON).getImage());

        setTitle(getProperty("IDS_DASHBOARD_MEETINGINFO_GET_CLIENT_TITLE"));
        setContentGradientColor(
            GuiSetup.getDefinedColor( GuiConstants.DefinedColor.GradientLightBlue1),
            GuiSetup.getDefinedColor( GuiConstants.DefinedColor.GradientLightBlue2)
        );

        // Content Panel

        _pnlContent = new JPanel();
        _pnlContent.setOpaque(false);
        _pnlContent.setLayout(new BoxLayout(_pnlContent, BoxLayout.Y_AXIS));

        BoxUtility box = new BoxUtility(_pnlContent, BoxUtility.BoxAxis.Y);

        JLabel lblEndMeeting = new JLabel(labelText());
        // Kept in a field so getInstance can replace the text on an existing instance without
        // rebuilding the layout.
        _lblEndMeeting = lblEndMeeting;
        lblEndMeeting.setFont(font16);
        lblEndMeeting.setForeground(Color.BLACK);
        box.addComponent(lblEndMeeting, 2);
      
        lblEndMeeting.setBorder(BorderFactory.createEmptyBorder(15, 0, 5, 0));

        // The Exit style yields a single action button, which is the only one given a listener
        // below.
        JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.Exit, FlowLayout.TRAILING);
        ArrayList<DarkButton> alButton = getActionButtons();
        alButton.get(0).requestFocus();
        alButton.get(0).addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                setVisible(false); 
                
                // Picks the first attendee, in list order, whose isHost() is false. If the list is
                // empty or holds only hosts, the result stays null.
                Attendee attendeeClient = null;
        		for(Attendee attendee : getModel().getAttendeeModel().getAttendee())
        		{
        			if(!attendee.isHost())
        			{
        				attendeeClient = attendee;
        	    		break;
        			}
        		}
                
                // When no non-host attendee was found, no one is marked offline, but the
                // notification below is still sent.
                if(attendeeClient != null){
                    getModel().getAttendeeModel().setOnline(attendeeClient.getAttendeeName(), false);
                }
                getModel().getAttendeeModel().notifyObservers(ObserverNotifyState.NotifyState.OFF_LINE);
            }
        });
        
                            
        _pnlContent.add(pnlButton);

        setContentPane(_pnlContent);
        setContentBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        pack();

        // Enforces a minimum width of 370 while keeping the height that pack computed.
        if(getWidth() < 370){
            setSize( 370, getHeight());
        }

    }

    
    
   
}
