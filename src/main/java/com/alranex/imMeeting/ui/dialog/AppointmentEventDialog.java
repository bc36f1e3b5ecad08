/*
 * Shows a modal form for creating an appointment event, with attendees, subject, content, start
 * date and time slots, place and an optional reminder, and sends the result as one ADDEVENT
 * request. getInstance builds a fresh dialog on each call. The constructor stores the prefilled
 * attendee text, and initComponents lays out the rows and wires their listeners before showDialog
 * sizes and shows the window. On OK, the handler maps contact names to addresses and strips line
 * breaks with huanHang. It then runs checkFun and the time checks in compareTimeFun, and only when
 * all pass does it call assignTaskAction, which encodes every value into the query string, and
 * then hides the dialog. The start time box drives the end and reminder boxes through shared
 * fields.
 */
package com.alranex.imMeeting.ui.dialog;

import com.alranex.Constants;
import com.alranex.MyMain;
import com.alranex.client.QuerySpecialChar;
import com.alranex.client.UrlQuery;
import com.alranex.common.Base64Coder;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import com.alranex.imMeeting.ui.common.MessageCommonDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;

/**
 * Relies on inherited members for the model, property text lookup and the OK/Cancel button row;
 * getModel, getProperty, createButtons and getActionButtons are all called here without being
 * defined in this class.
 */
public class AppointmentEventDialog extends MessageCommonDialog implements Observer{

    private DarkButton _btnConfirm;
    private DarkButton _btnCancel;    
    private static AppointmentEventDialog _instance = null;  
    /**
     * Because the method is synchronized, detaching the old instance from the audio model and
     * storing the new one happen as one step with respect to other callers of this method. Each
     * returned dialog starts from default field values plus the given attendee text.
     */
    public static synchronized AppointmentEventDialog getInstance(imMeetingModel model,String emailParamStr) {
        // This builds a new dialog on every call and replaces _instance; no earlier instance is
        // reused.
        if (_instance != null)
            _instance.getModel().getAudioModel().deleteObserver(_instance);
        _instance = new AppointmentEventDialog(model,emailParamStr);
        return _instance;
    } 
    
    @Override
    public void showDialog(){
        // validate lays out the components before pack reads their preferred sizes, so the packed
        // size reflects the finished form.
        validate();
        pack();
        // pack sizes the dialog to its contents, and the width is then raised to at least 460
        // pixels.
        if (getWidth() < 460)
        {
            setSize(460, getHeight());
        }
        // A null argument centres the dialog on the screen rather than on a parent window.
        setLocationRelativeTo(null);
        setVisible(true);//该对话框设置为模态时，在对话框隐藏之前，程序将停止执行，以便用户可以使用对话框。
        }
    
    /**
     * Private so instances are made only through getInstance, which also manages the observer
     * registration on the shared audio model.
     */
    private AppointmentEventDialog(imMeetingModel model,String emailParamStr) {
        super(model, true, false);
        // Each new dialog adds itself as an observer of the audio model, and update ignores every
        // notification.
        getModel().getAudioModel().addObserver(this);
        
        // emailParam has to be set before initComponents, which uses it to prefill the attendee
        // field.
        emailParam=emailParamStr;
        initComponents();
    }
    
    /**
     * Shared by the OK handler and the calendar listeners.
     */
    public File volValFile;

    BufferedWriter out = null;
    int audioDevId=0;
    private String emailParam="";

    static final Cursor CURSOR_HAND = new Cursor(Cursor.HAND_CURSOR);
    /**
     * Holds the last address text returned by the attendee dialog. The add-attendee click sets it
     * just before appending it to the attendee area.
     */
    String selectedContactsEmail="";
    /**
     * These three are fields rather than locals because the listeners on the start date and start
     * time reach them before they are built and laid out further down.
     */
    final JComboBox _WhenTimeToBox = new JComboBox();  
    final JTextField _RemindDateField = new JTextField(); 
    final JComboBox _RemindTimeBox = new JComboBox();  
    
    /**
     * Attached to the subject, content, place and reminder areas. Each listener is given the same
     * default text that was placed in its area, so the equality test in mouseClicked matches
     * exactly until the user edits the area.
     */
    class MyMouseListener extends MouseAdapter { 
        private JTextArea component;
        private String textDefault;
        /**
         * The prompt string is kept per listener because initComponents reuses one local variable
         * for every prompt. Each listener holds the value it was built with, not the variable's
         * later values.
         */
        public MyMouseListener(JTextArea textArea,String textStr) {
            component=textArea;
            textDefault=textStr;
        } 
        @Override
        public void mouseClicked(MouseEvent e) { 
            // The field is cleared on click only while it still holds its default prompt. Text the
            // user has typed is left alone.
            if(component.getText().equals(textDefault))
                component.setText("");
        } 
    } 
    
    //去掉制表,回车,换行字符
    public String huanHang(String strMsg)  
      {  
        // Every match of this pattern is replaced with nothing, and the pattern matches every tab,
        // carriage return and line feed. Multi-line text therefore becomes one line before it is
        // validated and encoded; for example "a\nb" becomes "ab", with no space inserted. The text
        // before and after is printed to standard output.
        Pattern p = Pattern.compile("\\strMsg*|\t|\r|\n");  
        System.out.println("before:" + strMsg);  
        Matcher m = p.matcher(strMsg);  
        String after = m.replaceAll("");  
        System.out.println("after:" + after);  
        return after;  
      }  
    /**
     * Builds the rows top to bottom in a vertical BoxLayout: title, description, attendees with
     * the add link, subject, content, start date and times with the zone label, place, reminder
     * options, then the OK/Cancel row. Listeners are wired while the rows are built, and the OK
     * handler reads all the text areas and boxes created here.
     */
    private void initComponents() {
        setTitle( getProperty("IDS_TRACK_APPOINTMENTEVENT"));
        final Font font12r = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12);
        final Font font12b = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 12, true, false);
        final Font font13r = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);
        final Font font13b  = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13, true, false);
        final Color foreGroundColor = Color.WHITE;
        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
        setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);
        
        // The window close button does not hide the dialog by itself; Cancel and a successful OK
        // do.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // The content pane paints a vertical grey gradient behind every row.
        JPanel cp = new JPanel(){
            @Override
            public void paint(Graphics g) {
                GradientPaint gp =  new GradientPaint(0, 0 , new Color(89, 89, 89), 0 , getHeight(), new Color(63, 63, 63));
                ((Graphics2D) g).setPaint(gp);
                g.fillRect(0 , 0, getWidth(), getHeight());
                // The gradient is filled before super.paint so child components draw on top. The
                // panel is non-opaque so its own background does not cover the gradient.
                super.paint(g);
            };
        };
        cp.setOpaque(false);
        setContentPane(cp);
        cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
        cp.setBorder(BorderFactory.createEmptyBorder(20, 20, 26, 20));
        // A red asterisk after the title marks the legend for required fields. The same red mark
        // is set before each required label below.
        JPanel TitlePanelName = new JPanel();//主標題
        TitlePanelName.setOpaque(false);
        TitlePanelName.setLayout(new BoxLayout( TitlePanelName, BoxLayout.X_AXIS ));
        JLabel _lblTitleName = new JLabel(getProperty("IDS_TRACK_APPOINTMENTEVENT"));
        _lblTitleName.setForeground(new Color(204, 255, 0));
        _lblTitleName.setFont(GuiSetup.createFont("IDS_MAINFRAME_FONT", 18, false, false));
        TitlePanelName.add(_lblTitleName);
        JLabel mm = new JLabel("*");
        mm.setFont(font13b);
        mm.setForeground(Color.red);
        TitlePanelName.add(mm);
        JLabel mustFillTap = new JLabel(getProperty("IDS_TRACK_APPOINTMENTEVENT_REQUIRED_THEM"));
        mustFillTap.setForeground(Color.WHITE);
        TitlePanelName.add(mustFillTap);
        TitlePanelName.add(Box.createHorizontalGlue());
        cp.add(TitlePanelName);   
        
        cp.add(Box.createVerticalStrut(20));  
        
        JPanel TitlePanel = new JPanel();//副標題
        TitlePanel.setOpaque(false);
        TitlePanel.setLayout(new BoxLayout( TitlePanel, BoxLayout.X_AXIS ));
        JLabel _lblTitle = new JLabel(getProperty("IDS_TRACK_APPOINTMENTEVENT_DESC"));
        _lblTitle.setForeground(Color.WHITE);
        _lblTitle.setFont(font13b);
        TitlePanel.add(_lblTitle);
        TitlePanel.add(Box.createHorizontalGlue());
        cp.add(TitlePanel);
        
        cp.add(Box.createVerticalStrut(20));

        //Whom  
        JPanel pnlToWhom = new JPanel();
        pnlToWhom.setOpaque(false);
        pnlToWhom.setLayout(new BoxLayout( pnlToWhom, BoxLayout.X_AXIS ));
        JLabel whomRed=new JLabel("*");
        whomRed.setFont(font13b);
        whomRed.setForeground(Color.red);
        pnlToWhom.add(whomRed);
        JLabel lblInputEmail = new JLabel(getProperty("IDS_TRACK_APPOINTMENTEVENT_WHOM"));
        lblInputEmail.setFont(font13b);
        lblInputEmail.setForeground(Color.WHITE);
        pnlToWhom.add(lblInputEmail);        
        
        pnlToWhom.add(Box.createHorizontalStrut(5));

        // Prefilled with the text given to getInstance. Both the add-attendee link and the OK
        // handler read and write this same area, so whatever the user types, picks or receives is
        // submitted together.
        final JTextArea _mailField = new JTextArea(emailParam); 
        _mailField.setSize(355, 22);
        _mailField.setLineWrap(true); 
        _mailField.setText(emailParam);
        //巢狀邏輯，一層一層往裡加
        JScrollPane inputScrollMail = new JScrollPane(_mailField);
        inputScrollMail.setOpaque(false);
        inputScrollMail.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputScrollMail.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        pnlToWhom.add(inputScrollMail);

        cp.add(pnlToWhom);
        
        JPanel addAttendeePnl = new JPanel();
        addAttendeePnl.setOpaque(false);
        addAttendeePnl.setLayout(new BorderLayout());    
        JLabel addAttendeeLabel = new JLabel();
        addAttendeeLabel.setForeground(new Color(204, 255, 0));
        // HTML lets the label show underlined text, and the hand cursor set next makes it behave
        // like a link.
        addAttendeeLabel.setText("<html><body><p><u>" +getProperty("IDS_TRACK_APPOINTMENTEVENT_ADD_ATTENDEE") + "</u></p><body></html>");
        addAttendeeLabel.setCursor(CURSOR_HAND);
        addAttendeeLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // The selection is read from the same instance right after showDialog returns, so
                // getShowStr reflects what was chosen in that dialog.
                AddAttendeeDialog.getInstance(getModel()).showDialog();
                System.out.println("Add Attendee Lable Here======");

                selectedContactsEmail=AddAttendeeDialog.getInstance(getModel()).getShowStr();
                System.out.println("Add Attendee Lable Here======" + selectedContactsEmail);
                
                String mailFieldStr="";
                // A blank field takes the chosen addresses as they are. Otherwise they are
                // appended after a semicolon. If the selection is empty, the field ends with ";",
                // which split ignores.
                if(!"".equals(_mailField.getText().trim()))
                    mailFieldStr=_mailField.getText()+";"+selectedContactsEmail;
                else
                    mailFieldStr=selectedContactsEmail;
                _mailField.setText(mailFieldStr);
                // Resetting the instance makes the next click open a fresh attendee dialog. The OK
                // handler calls getInstance again to look up contact names.
                AddAttendeeDialog.setInstance(null);
            }
        });
        addAttendeePnl.add(addAttendeeLabel,BorderLayout.EAST); 
        cp.add(addAttendeePnl);
        cp.add(Box.createVerticalStrut(5));  
        
        //what  
        JPanel pnlSubject = new JPanel();
        pnlSubject.setLayout(new BoxLayout( pnlSubject, BoxLayout.X_AXIS ));
        pnlSubject.setOpaque(false);
        
        JLabel whatRed=new JLabel("*");
        whatRed.setFont(font13b);
        whatRed.setForeground(Color.red);
        pnlSubject.add(whatRed);
        
        
        JLabel lblSubject = new JLabel(getProperty("IDS_TRACK_APPOINTMENTEVENT_WHAT"));
        lblSubject.setFont(font13b);
        lblSubject.setForeground(Color.WHITE);
        pnlSubject.add(lblSubject);
        
        pnlSubject.add(Box.createHorizontalStrut(30));
        
        final JTextArea _tSubject = new JTextArea();   
        String strText=getProperty("IDS_TRACK_APPOINTMENTEVENT_WHAT_DEFAULT");      
        _tSubject.setText(strText);
        _tSubject.setLineWrap(true); 
        _tSubject.setWrapStyleWord(true); 
        _tSubject.setRows(2);
        _tSubject.setSize(355, 44);
        JScrollPane inputScrollSub = new JScrollPane(_tSubject);
        inputScrollSub.setOpaque(false);
        inputScrollSub.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputScrollSub.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        pnlSubject.add(inputScrollSub);
        // The listener is built with the prompt that was just placed in the area. Clicking clears
        // the prompt so the user does not have to delete it by hand.
        _tSubject.addMouseListener( new MyMouseListener(_tSubject,strText) ); 
        cp.add(pnlSubject);
        
        cp.add(Box.createVerticalStrut(10));
        
        //內容
        JPanel pnlContent = new JPanel();
        pnlContent.setLayout(new BoxLayout( pnlContent, BoxLayout.X_AXIS ));
        pnlContent.setOpaque(false);
        JLabel lblContent = new JLabel(getProperty("IDS_TRACK_APPOINTMENTEVENT_CONTENT"));
        lblContent.setFont(font13b);
        lblContent.setForeground(Color.WHITE);
        pnlContent.add(lblContent);
        
        pnlContent.add(Box.createHorizontalStrut(40));
        
        final JTextArea _tContent = new JTextArea();
        // strText is reused for the next prompt. The subject listener above already captured its
        // own value, so reassigning the variable does not change it.
        strText=getProperty("IDS_TRACK_APPOINTMENTEVENT_CONTENT_DEFAULT");
        _tContent.setText(strText);
        _tContent.setLineWrap(true); 
        _tContent.setWrapStyleWord(true); 
        _tContent.setRows(5);
        _tContent.setSize(355, 88);
        JScrollPane inputScrollContent = new JScrollPane(_tContent);
        inputScrollContent.setOpaque(false);
        inputScrollContent.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputScrollContent.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        pnlContent.add(inputScrollContent);
        _tContent.addMouseListener( new MyMouseListener(_tContent,strText) ); 
        cp.add(pnlContent);
        
        cp.add(Box.createVerticalStrut(10));

        //when
        JPanel pnlWhen = new JPanel();
        pnlWhen.setOpaque(false);
        pnlWhen.setLayout(new BoxLayout( pnlWhen, BoxLayout.X_AXIS ));
        
        JLabel whenRed=new JLabel("*");
        whenRed.setFont(font13b);
        whenRed.setForeground(Color.red); 
        pnlWhen.add(whenRed); 
        
        JLabel lblWhen = new JLabel(getProperty("IDS_TRACK_APPOINTMENTEVENT_WHEN"));
        lblWhen.setFont(GuiSetup.createFont("IDS_MAINFRAME_FONT", 13));  
        lblWhen.setForeground(Color.WHITE);
        lblWhen.setFont(font13b);
        pnlWhen.add(lblWhen);
        
        pnlWhen.add(Box.createHorizontalStrut(5));
                
        // Whatever text ends up here, picked or typed, must have the yyyy-MM-dd form so the
        // combined start time parses with the pattern used in compareTimeFun.
        final JTextField _WhenDateField = new JTextField();  
        _WhenDateField.setSize(122, 22);
        pnlWhen.add(_WhenDateField);
        // Clicking the start date opens a calendar and reads the picked value from the same
        // instance once showDialog returns. The calendar is then disposed and its instance
        // cleared, so the next click builds a new calendar.
        _WhenDateField.addMouseListener(new MouseAdapter() { 
            @Override 
          public void mouseClicked(MouseEvent e) { 
              CalendarDialog.getInstance(getModel(),0).showDialog(); 
              String calendarDat=CalendarDialog.getInstance(getModel(),0).getCalandarDat(); 
              System.out.println("Select Calendar Result :-- "+calendarDat);
              _WhenDateField.setText(calendarDat);  
              // The picked start date is also copied into the reminder date, so a reminder
              // defaults to the event day. The reminder field keeps its own calendar listener and
              // can still be changed separately.
              _RemindDateField.setText(calendarDat);  
              CalendarDialog.getInstance(getModel(),0).dispose();  
              CalendarDialog.setInstance(null);  
          }  
        } );

        pnlWhen.add(Box.createHorizontalStrut(8));

        final JComboBox _WhenTimeBox = new JComboBox(); 
        // All three time boxes are filled from the same Constants.times list, so an index names
        // the same slot in each. The start box listener depends on that when it shifts indexes
        // between the boxes.
        for(int i=0;i<Constants.times.length;i++)
            _WhenTimeBox.addItem(Constants.times[i]); 
        // Index 0 is set before the listener below is added, so no event fires while
        // _WhenTimeToBox and _RemindTimeBox are still empty; setSelectedIndex(0) on an empty combo
        // box throws.
        _WhenTimeBox.setSelectedIndex(0);
        pnlWhen.add(_WhenTimeBox);
        // Picking a start slot moves the end slot one step later and the reminder slot one step
        // earlier. Index 5 gives end 6 and reminder 4; index 0 gives end 1 and reminder 0; the
        // last index keeps the end on the last slot.
        _WhenTimeBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // This reads the box's current selection, not the event item, so the DESELECTED
                // and SELECTED events of one change both set the same values.
                int selectedIndex=_WhenTimeBox.getSelectedIndex(); 
                if(selectedIndex==_WhenTimeBox.getItemCount()-1)
                    _WhenTimeToBox.setSelectedIndex(selectedIndex);
                else
                    _WhenTimeToBox.setSelectedIndex(selectedIndex+1); 
                // Math.max clamps the reminder at the first slot so index 0 never becomes -1.
                _RemindTimeBox.setSelectedIndex(Math.max(selectedIndex-1, 0));
            }
        });
                
        JLabel lblTo = new JLabel("--");
        lblTo.setFont(GuiSetup.createFont("IDS_MAINFRAME_FONT", 13)); 
        lblTo.setForeground(Color.WHITE);
        lblTo.setFont(font13b);
        pnlWhen.add(lblTo);

        for(int i=0;i<Constants.times.length;i++)
            _WhenTimeToBox.addItem(Constants.times[i]); 
        // End and start both begin at the first slot. If the user never changes them, the end
        // equals the start, and compareTimeFun with type 0 accepts equal times.
        _WhenTimeToBox.setSelectedIndex(0);
        pnlWhen.add(_WhenTimeToBox);
        cp.add(pnlWhen);
        
        //when time zone
        JPanel timeZonePnl = new JPanel();
        timeZonePnl.setOpaque(false);
        timeZonePnl.setLayout(new BorderLayout());    
        JLabel timezoneLabel = new JLabel();
        timezoneLabel.setForeground(Color.WHITE);
        // The label is for display only. It shows the zone as hours and minutes, for example
        // "(GMT+8:00)", while the request carries the dotted value from getTimeZone.
        String timzone=constructTimezone();
        timezoneLabel.setText(timzone);    
        timeZonePnl.add(timezoneLabel,BorderLayout.EAST); 
        cp.add(timeZonePnl);
        
        cp.add(Box.createVerticalStrut(10));

        //where
        JPanel pnlWhere = new JPanel();
        pnlWhere.setLayout(new BoxLayout( pnlWhere, BoxLayout.X_AXIS ));
        pnlWhere.setOpaque(false);
        
        JLabel lblWhere = new JLabel(getProperty("IDS_TRACK_APPOINTMENTEVENT_WHERE"));
        lblWhere.setFont(font13b);
        lblWhere.setForeground(Color.WHITE);
        pnlWhere.add(lblWhere);
        
        pnlWhere.add(Box.createHorizontalStrut(35));
        
        final JTextArea _tWhere = new JTextArea();
        strText=getProperty("IDS_TRACK_APPOINTMENTEVENT_WHERE_DEFAULT");
        _tWhere.setText(strText);
        _tWhere.setLineWrap(true); 
        _tWhere.setWrapStyleWord(true); 
        _tWhere.setRows(2);
        _tWhere.setSize(355, 44);
        JScrollPane inputScrollWhere = new JScrollPane(_tWhere);
        inputScrollWhere.setOpaque(false);
        inputScrollWhere.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputScrollWhere.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        pnlWhere.add(inputScrollWhere);
        // The place text is cleared on submit when it still equals this prompt, so an untouched
        // place is sent empty.
        _tWhere.addMouseListener( new MyMouseListener(_tWhere,strText) ); 
        cp.add(pnlWhere);
        
        cp.add(Box.createVerticalStrut(10));
            
        //Remind options
        JPanel pnlOptions = new JPanel();
        pnlOptions.setOpaque(false);
        pnlOptions.setLayout(new BoxLayout( pnlOptions, BoxLayout.X_AXIS ));
        
        JPanel pnlTopLeft = new JPanel();
        pnlTopLeft.setOpaque(false);
        pnlTopLeft.setLayout(new BoxLayout( pnlTopLeft, BoxLayout.Y_AXIS ));
        
        JPanel pnlLeft = new JPanel();
        pnlLeft.setOpaque(false);
        pnlLeft.setLayout(new BorderLayout());  

        JLabel lblRemindMe = new JLabel(getProperty("IDS_TRACK_APPOINTMENTEVENT_REMIND_ME"));
        lblRemindMe.setFont(GuiSetup.createFont("IDS_MAINFRAME_FONT", 13)); 
        lblRemindMe.setForeground(Color.WHITE);
        lblRemindMe.setFont(font13b);
        pnlLeft.add(lblRemindMe,BorderLayout.NORTH); 
        
        pnlTopLeft.add(pnlLeft);
        
        JPanel pnlTopRight = new JPanel();
        pnlTopRight.setOpaque(false);
        pnlTopRight.setLayout(new BoxLayout( pnlTopRight, BoxLayout.Y_AXIS ));   
        
        JPanel pnlRightTop = new JPanel();
        pnlRightTop.setOpaque(false);
        pnlRightTop.setLayout(new BoxLayout( pnlRightTop, BoxLayout.X_AXIS ));
            
        // Unlike the start date field, this field is given a column count, which sets its
        // preferred width in the row.
        _RemindDateField.setColumns(10);
        // Picking a reminder date changes only this field, never the start date, and uses the same
        // open, read, dispose and reset steps as the start date calendar.
        _RemindDateField.addMouseListener(new MouseAdapter() { 
            @Override 
          public void mouseClicked(MouseEvent e) { 
              CalendarDialog.getInstance(getModel(),0).showDialog(); 
              String calendarDat=CalendarDialog.getInstance(getModel(),0).getCalandarDat(); 
              System.out.println("Select Calendar Result :-- "+calendarDat);
              _RemindDateField.setText(calendarDat);  
              CalendarDialog.getInstance(getModel(),0).dispose();  
              CalendarDialog.setInstance(null);  
          }  
        } );       
        pnlRightTop.add(_RemindDateField);
        
        pnlRightTop.add(Box.createHorizontalStrut(8));

        // Same slot list as the start box, so the start listener's index minus one lands on the
        // matching earlier slot.
        for(int i=0;i<Constants.times.length;i++)
            _RemindTimeBox.addItem(Constants.times[i]); 
        _RemindTimeBox.setSelectedIndex(0);
        pnlRightTop.add(_RemindTimeBox);
        
        pnlTopRight.add(pnlRightTop);
        
        //remind time zone
        JPanel timeZonePnlRe = new JPanel();
        timeZonePnlRe.setOpaque(false);
        timeZonePnlRe.setLayout(new BorderLayout());    
        JLabel timezoneLabelRe = new JLabel();
        timezoneLabelRe.setForeground(Color.WHITE);
        // Computed again for the reminder row, so both labels show the same offset as it was when
        // the form was built.
        timzone=constructTimezone();
        timezoneLabelRe.setText(timzone);    
        timeZonePnlRe.add(timezoneLabelRe,BorderLayout.EAST); 
        pnlTopRight.add(timeZonePnlRe);
        
        pnlTopRight.add(Box.createVerticalStrut(5));

        JPanel TopRightTA = new JPanel();
        TopRightTA.setOpaque(false);
        TopRightTA.setLayout(new BoxLayout( TopRightTA, BoxLayout.X_AXIS ));

        final JTextArea _tRemindMe = new JTextArea();
        strText=getProperty("IDS_TRACK_APPOINTMENTEVENT_REMIND_ME_DEFAULT");
        _tRemindMe.setText(strText);
        _tRemindMe.setLineWrap(true); 
        _tRemindMe.setRows(2);
        _tRemindMe.setWrapStyleWord(true); 
        _tRemindMe.setSize(355, 44);
        JScrollPane inputScroll = new JScrollPane(_tRemindMe);
        inputScroll.setOpaque(false);
        inputScroll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        TopRightTA.add(inputScroll);
        // Reminder text that still equals this prompt is sent empty. It is also cleared when the
        // reminder date is left blank.
        _tRemindMe.addMouseListener( new MyMouseListener(_tRemindMe,strText) ); 
        pnlTopRight.add(TopRightTA);
        
        pnlOptions.add(pnlTopLeft);
        pnlOptions.add(pnlTopRight);
        cp.add(pnlOptions);
        
        // Builds the OK and Cancel buttons. getActionButtons then returns them in a list, where
        // index 0 gets the submit handler and index 1 the cancel handler below.
        final JPanel pnlButton = createButtons(FormalDialog.ButtonStyle.OkCancel, 4); 
        pnlButton.setOpaque(false);    
        final ArrayList<DarkButton> alButton = getActionButtons();     
        
        // On OK, the handler reads and normalises every field and validates them in turn.
        // Attendees and text lengths go through checkFun, then the start date is checked, then the
        // end must not be before the start, then the reminder must lie between now and the start.
        // Each failure shows one message through the dialog created here and returns.
        alButton.get(0).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {  
                         ConfirmDialog overDialog = new ConfirmDialog(getModel());
                        overDialog.setModal(true);
                        overDialog.setFocusable(true);
                        try {
                             //邮件服务商给定主机名 发起人邮件账号;
                             String hostEmail=MyMain.hostName; 
                            
                            // The host account is encoded here with the same Base64 and
                            // QuerySpecialChar steps that assignTaskAction applies to its other
                            // arguments. assignTaskAction places this value into the query
                            // unchanged.
                            hostEmail = new String(Base64Coder.encode(hostEmail.getBytes("UTF-8")));
                            hostEmail = QuerySpecialChar.queryMethod(hostEmail);
                            
                            String attendeeEmailsStr=_mailField.getText().trim(); 
                            String[] attendeeEmails=attendeeEmailsStr.split("\\s*;\\s*");
                            
                            // contactsName and contactsEmail are read as parallel lists, where
                            // position n in one matches position n in the other. The lookup below
                            // relies on that pairing.
                            AddAttendeeDialog addAttendeeDlg = AddAttendeeDialog.getInstance(getModel());

                            // showStr keeps one slot per entry in the same order, and it is this
                            // array, not the raw entries, that is validated and sent.
                            String [] showStr = new String [attendeeEmails.length];
                            //用户输入的名称替换成对应的email
                            for(int i = 0; i < attendeeEmails.length;i++)
                            {
                                boolean findFlag=false;
                                // A typed entry that exactly equals a contact name is swapped for
                                // that contact's address at the same index, and the first match
                                // wins. Anything else is sent as typed.
                                for(int n = 0; n < addAttendeeDlg.contactsName.size();n++)
                                {
                                     // The match is exact and case sensitive, so "sales" does not
                                     // match a contact named "Sales" and is kept as typed; it then
                                     // fails the address pattern unless it is a valid address
                                     // itself.
                                     if(attendeeEmails[i].equals(addAttendeeDlg.contactsName.get(n))) 
                                    {
                                        showStr[i] = addAttendeeDlg.contactsEmail.get(n);
                                        System.out.println("ShowStr[" + i + "] " + showStr[i]); 
                                        findFlag=true;
                                        break;
                                    } 
                                }
                                
                                if(!findFlag){
                                         showStr[i] = attendeeEmails[i].toString();
                                         System.out.println("ShowStr[" + i + "] " + showStr[i]); 
                                     }
                            }
                             
                             //what
                            subject=_tSubject.getText().trim();
                            // Line breaks are removed after trimming. The prompt comparisons below
                            // therefore test the stripped text, and the subject's prompt test
                            // happens later in contentLengthNull.
                            subject = huanHang(subject); 
                             //内容 
                             content=_tContent.getText().trim();
                             content = huanHang(content);
                            // Text still equal to its default prompt is sent as empty. The subject
                            // is not cleared here because contentLengthNull rejects it instead.
                            if(content.equals(getProperty("IDS_TRACK_APPOINTMENTEVENT_CONTENT_DEFAULT")))
                                 content="";
                             
                             ///where
                            addrStr=_tWhere.getText().trim();
                            addrStr=huanHang(addrStr);
                            if(addrStr.equals(getProperty("IDS_TRACK_APPOINTMENTEVENT_WHERE_DEFAULT")))
                                addrStr="";
                             //remind
                            remindMsg=_tRemindMe.getText().trim();
                            remindMsg=huanHang(remindMsg);
                            if(remindMsg.equals(getProperty("IDS_TRACK_APPOINTMENTEVENT_REMIND_ME_DEFAULT")))
                                remindMsg="";
                            
                            boolean checkResult;
                            // Validation runs on the reminder text before the reminder date is
                            // checked. If the date is blank, the text is then cleared and the
                            // reminder time stays "".
                            checkResult=checkFun(showStr,subject,content,remindMsg,addrStr);
                            if(checkResult){ 
                                String startTime="",eventTimeT="";
                                // Only the date field can be empty at this point; the start and
                                // end boxes were given a selection when they were built.
                                String eventTimeD=_WhenDateField.getText().trim();
                                // Only the date field is checked for a start value; the time boxes
                                // always hold a selection.
                                if("".equals(eventTimeD)){
                                    overDialog.showDialog(getProperty("IDS_TRACK_APPOINTMENTEVENT_ERROR_TITLE"),getProperty("IDS_TRACK_APPOINTMENTEVENT_ERROR_WHEN"));
                                    return;
                                }
                                // The single space separates date and time, so the combined string
                                // reads as the date, one space, then the time text.
                                eventTimeD=eventTimeD+" ";
                                // The start and end share the chosen date and differ only in time
                                // slot. The result must parse with compareTimeFun's pattern.
                                eventTimeT=_WhenTimeBox.getSelectedItem().toString().replaceAll("am",":00"); 
                                startTime=eventTimeD+eventTimeT; 
                                 
                                String endTime="",eventTimeT2="";
                                eventTimeT2=_WhenTimeToBox.getSelectedItem().toString().replaceAll("am",":00"); 
                                endTime=eventTimeD+eventTimeT2; 
                                // With type 0 the check passes when the end is at or after the
                                // start. For example, a start at 09:00 with an end at 08:00
                                // compares as c1 < c2, returns false and shows the "when" error.
                                if(!compareTimeFun(endTime,startTime,0)){
                                    overDialog.showDialog(getProperty("IDS_TRACK_APPOINTMENTEVENT_ERROR_TITLE"),getProperty("IDS_TRACK_APPOINTMENTEVENT_ERROR_WHEN"));
                                    return;
                                }
                                
                                String remindTime="",remindTimeD="";
                                remindTimeD=_RemindDateField.getText().trim();
                                // When the reminder date is blank, no reminder is scheduled.
                                // remindTime stays "" and is still encoded and sent as an empty RT
                                // value.
                                if("".equals(remindTimeD))
                                     remindMsg="";
                                else{
                                    remindTimeD=remindTimeD+" ";
                                    remindTime=_RemindTimeBox.getSelectedItem().toString().replaceAll("am",":00"); 
                                    remindTime=remindTimeD+remindTime;
                                    
                                    boolean compareResult;
                                    // The reminder must not be later than the event start.
                                    compareResult=compareTimeFun(startTime,remindTime,0);
                                    boolean compareResult2=false;
                                    // The reminder must not be earlier than now. getTime uses the
                                    // same pattern so the two strings compare cleanly.
                                    compareResult2=compareTimeFun(getTime(),remindTime,1);
                                    // The two checks report separately: first a reminder after the
                                    // event start, then a reminder already in the past. Each has
                                    // its own message text.
                                    if(!compareResult)
                                    {
                                         System.out.println("Time Compare Error 0!"); 
                                         overDialog.showDialog(getProperty("IDS_MESSAGEBOX_TIME_COMPARE_ERROR_TITLE"),getProperty("IDS_MESSAGEBOX_TIME_COMPARE_ERROR_MESSAGE"));
                                         return;
                                    }
                                    if(!compareResult2)
                                    {
                                        System.out.println("Time Compare Error 1!"); 
                                         overDialog.showDialog(getProperty("IDS_MESSAGEBOX_TIME_COMPARE_ERROR_TITLE"),getProperty("IDS_MESSAGEBOX_TIME_COMPARE_ERROR_MESSAGE2"));
                                         return;
                                    }
                                }

                                // The dialog is hidden only after a successful submit. Every error
                                // path returns and leaves it open for correction.
                                assignTaskAction(hostEmail,showStr,startTime,endTime,subject,content,addrStr,remindTime,remindMsg);
                                setVisible(false);
                            }
                        } catch (UnsupportedEncodingException ex) {
                            // UTF-8 is always supported by Java, so getBytes("UTF-8") does not
                            // throw here.
                            Logger.getLogger(AssignTaskDialog.class.getName()).log(Level.SEVERE, null, ex);
                        }
            }
        }); 
        
        // Cancel only hides the dialog. Field values are not reset, but each getInstance call
        // builds a new dialog with defaults.
        alButton.get(1).addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            CancelAction();
        }});
        
        cp.add(Box.createVerticalStrut(20)); 
        // The button row is added last so it sits at the bottom under a fixed gap.
        cp.add(pnlButton); 
    }
    
    
    
    /**
     * The OK handler fills these four fields before validation. checkFun and assignTaskAction
     * receive the values as parameters of the same names rather than reading the fields.
     */
    private String subject;//Additional Informaion         string     Subject
    private String content;//Description--Subject         string     Content of task Re
    private String addrStr;//Additional Informaion         string     Address
    private String remindMsg;//Additional Informaion         string     Content of Re
    
    //比較時間
    public boolean compareTimeFun(String time1,String time2,int type)
    {
        // With type 0 the result is true when time1 is equal to or later than time2, and with type
        // 1 it is true when time1 is equal to or earlier than time2. Both strings have every "am"
        // and "pm" replaced by ":00" before parsing, so the callers may pass slot text that still
        // contains either one.
        boolean resultBool=true;
        //時間
        String timestr1 ="";
        timestr1 = time1.replaceAll("am",":00");
        timestr1 = timestr1.replaceAll("pm",":00");
        String timestr2 ="";
        timestr2 = time2.replaceAll("am",":00");
        timestr2 = timestr2.replaceAll("pm",":00");

        System.out.println("Time1: " + timestr1);
        System.out.println("Time2: " + timestr2);
        Calendar c1,c2;
        // A new formatter is made on each call. It parses in the default time zone, the same zone
        // getTime formats in.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
        c1 = Calendar.getInstance(); 
        c2 = Calendar.getInstance(); 
        try {
           // If parsing fails, the error is printed and the check fails.
           c1.setTime(df.parse(timestr1)); 
           c2.setTime(df.parse(timestr2));
        } catch (ParseException e) {
           System.err.println("Time Format Wrong>>>>>>>>>>>>>>>>>>>");
           return false;
        }
        // compareTo orders the two calendars by instant. Only its sign is used, and it picks the
        // branch for the requested type.
        int result = c1.compareTo(c2);
        if(type==0)
        {
            if(result == 0) {
               resultBool=true;
               System.out.println("c1=c2");
            } else if(result < 0) {
               resultBool=false;
               System.out.println("c1<c2");
            } else {
                resultBool=true;
                System.out.println("c1>c2");
            }
        }
        else
        {
            if(result == 0) {
               resultBool=true;
               System.out.println("c1=c2");
            } else if(result < 0) {
               resultBool=true;
               System.out.println("c1<c2");
            } else {
                resultBool=false;
                System.out.println("c1>c2");
            }
        }
        return resultBool;
        
    }
    /**
     * Checks run in a fixed order: attendees, subject present, subject at most 64 bytes, place at
     * most 64, content at most 3000, reminder text at most 100. Only the first failure is
     * reported. The values arrive already trimmed, stripped and cleared of default text.
     */
    public boolean checkFun(String [] attendeeEmails,String subject,String content,String remindMsg,String whereStr){
        Boolean checkResult=true;
        // This dialog reports the subject and length errors. checkmail makes its own dialog for
        // attendee errors.
        ConfirmDialog overDialog = new ConfirmDialog(getModel());
        overDialog.setModal(true);
        overDialog.setFocusable(true);
                //参数验证
        if(!checkmail(attendeeEmails))
        {
            checkResult=false;
            return checkResult;
        }
                    
        if(!contentLengthNull(subject)) 
        { 
             System.out.println("Char Length Null Error!"); 
             overDialog.showDialog(getProperty("IDS_TRACK_APPOINTMENTEVENT_ERROR_TITLE"),getProperty("IDS_TRACK_APPOINTMENTEVENT_ERROR_WHAT"));
             checkResult=false; 
             return checkResult;
        }
        if(!contentLength(subject,64)) 
        { 
             System.out.println("Subject Length Error!"); 
             overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_CONTENT_ERROR_TITLE"),getProperty("IDS_MESSAGEBOX_SUBJECT_TOO_LONG_ERROR_MESSAGE"));
             checkResult=false; 
             return checkResult;
        }
        if(!contentLength(whereStr,64)) 
        { 
             System.out.println("WhereStr Length Error!"); 
             overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_CONTENT_ERROR_TITLE"),getProperty("IDS_MESSAGEBOX_ADDR_TOO_LONG_ERROR_MESSAGE"));
             checkResult=false; 
             return checkResult;
        }
        if(!contentLength(content,3000)) 
        { 
             System.out.println("Content Length Error!"); 
             overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_CONTENT_ERROR_TITLE"),getProperty("IDS_MESSAGEBOX_ATTENDEE_CONTENT_LENGTH_ERROR_MESSAGE"));
             checkResult=false; 
             return checkResult;
        }
        if(!contentLength(remindMsg,100)) 
        { 
             System.out.println("Remind MSg Length Error!"); 
             overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_CONTENT_ERROR_TITLE"),getProperty("IDS_MESSAGEBOX_REMINDMSG_TOO_LONG_ERROR_MESSAGE"));
             checkResult=false; 
             return checkResult;
        }
        return checkResult;
    }

    /**
     * Returns false for an empty subject and for one still equal to its prompt. After trimming and
     * stripping, a subject of only spaces or line breaks is empty and is rejected too.
     */
    public boolean contentLengthNull(String subject ){ 
        boolean result=true; 
        // Length is counted in bytes of the platform default charset, not characters.
        int len0=subject.getBytes().length;  
        // The subject counts as missing when it is empty or still equals its default prompt text.
        if (len0 <= 0 || subject.equals(getProperty("IDS_TRACK_APPOINTMENTEVENT_WHAT_DEFAULT")))
        result = false;
        return(result);  
    }   
    /**
     * Returns true when the byte count is at or under the limit, so a limit of 64 accepts exactly
     * 64 bytes. An empty string, such as a cleared place, always passes.
     */
    public boolean contentLength(String content,int length){ 
        boolean result=false; 
        // Byte counts depend on the default charset. Under UTF-8 a 22-character Chinese subject is
        // 66 bytes and is over the 64 limit.
        int len=content.getBytes().length;  
        if (len <= length)
        result = true;
        return(result);  
    }  
    /**
     * Returns false at the first rule broken and shows one message: a blank field, more than 100
     * entries, an empty array, or any entry not matching the address pattern. A list of exactly
     * 100 valid addresses passes.
     */
    public boolean checkmail(String[] emails) {  
        boolean res = true; 
        ConfirmDialog overDialog = new ConfirmDialog(getModel());
        // A trimmed blank field splits into one empty string, not an empty array, so it needs its
        // own check.
        if (emails.length==1 && "".equals(emails[0]))//邮件处为空
        { 
            System.out.println("Email ==1 NULL !"+emails.length);
            overDialog.showDialog(getProperty("IDS_TRACK_APPOINTMENTEVENT_ERROR_TITLE"),getProperty("IDS_TRACK_APPOINTMENTEVENT_ERROR_WHOM"));
            res=false; 
            return res;
        } 
        if (emails.length>100)//邮件过多
        { 
            System.out.println("Email Too Much Error!"+emails.length);
            overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"),getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_TOO_MUCH_ERROR_MESSAGE"));
            res=false; 
            return res;
        } 
        // This catches the empty array that a field holding only semicolons splits into.
        if (emails.length<=0)//邮件处为空
        { 
            System.out.println("Email Null Error!"+emails.length);
            overDialog.showDialog(getProperty("IDS_TRACK_APPOINTMENTEVENT_ERROR_TITLE"),getProperty("IDS_TRACK_APPOINTMENTEVENT_ERROR_WHOM"));
            res=false; 
            return res;
        } 
        for (int i = 0; i < emails.length; i++) {
            // Each entry must match the whole pattern. The first failure shows one message and
            // stops the loop with res false.
            String regex = "^[a-z0-9A-Z]([-|\\.|_]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            java.util.regex.Pattern p = Pattern.compile(regex);
            java.util.regex.Matcher m = p.matcher(emails[i]);
            res = m.find();
            if(!res)
            {
                 System.out.println("Email  Error!");
                 overDialog.showDialog(getProperty("IDS_MESSAGEBOX_ATTENDEE_SIZE_ERROR_TITLE"),getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_ERROR_MESSAGE"));
                 break;
            }
        }
        return res;       
    }  

    /**
     * Formats the current moment in the default time zone with the same pattern that
     * compareTimeFun parses, so the reminder check compares both values on one clock.
     */
    public String getTime()
    {
        String timeRes="";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
        Date d = new Date();
        timeRes=df.format(d);
        return timeRes; 
    }
    
    /**
     * Joins the attendee addresses, encodes each value, builds the ADDEVENT request against the
     * support URL and passes it to UrlQuery together with "serviceNum.txt". The exception comes
     * from getBytes("UTF-8"); the OK handler catches and logs it.
     */
    public void assignTaskAction(String hostEmail, String [] attendeeEmails, String startTime, String endTime, String subject, String dContent, String addrS, String remindTime, String remindMsg) throws UnsupportedEncodingException {  
        
        System.out.println("AppointmentEvent Action HostEmail : " + hostEmail);
        
        String strAttendeeEmails="";
        for(int i = 0; i < attendeeEmails.length; i++){
            strAttendeeEmails+=attendeeEmails[i];
            if(i!=attendeeEmails.length-1)
                strAttendeeEmails+=";";
        }
        System.out.println("AppointmentEvent Action Attendee Emails : " + strAttendeeEmails);
        // Every value is Base64-encoded from UTF-8 and then passed through QuerySpecialChar before
        // it goes into the query string.
        strAttendeeEmails = new String(Base64Coder.encode(strAttendeeEmails.getBytes("UTF-8")));
        strAttendeeEmails = QuerySpecialChar.queryMethod(strAttendeeEmails);
        
        System.out.println("AppointmentEvent Action StartTime : " + startTime);
        String strStartTime="";
        strStartTime = new String(Base64Coder.encode(startTime.getBytes("UTF-8")));
        strStartTime = QuerySpecialChar.queryMethod(strStartTime);
        
        System.out.println("AppointmentEvent Action EndTime : " + endTime);
        String strEndTime="";
        strEndTime = new String(Base64Coder.encode(endTime.getBytes("UTF-8")));
        strEndTime = QuerySpecialChar.queryMethod(strEndTime);
        
        System.out.println("AppointmentEvent Action Subject: " + subject);
        String strSubject="";
        strSubject = new String(Base64Coder.encode(subject.getBytes("UTF-8")));
        strSubject = QuerySpecialChar.queryMethod(strSubject);
        
        System.out.println("AppointmentEvent Action Content: " + dContent);
        String strContent="";
        strContent = new String(Base64Coder.encode(dContent.getBytes("UTF-8")));
        strContent = QuerySpecialChar.queryMethod(strContent);
        
        System.out.println("AppointmentEvent Action Address: " + addrS);
        String strAddr="";
        strAddr = new String(Base64Coder.encode(addrS.getBytes("UTF-8")));
        strAddr = QuerySpecialChar.queryMethod(strAddr);
        
        System.out.println("AppointmentEvent Action RemindTime: " + remindTime);
        String strRemindTime="";
        strRemindTime = new String(Base64Coder.encode(remindTime.getBytes("UTF-8")));
        strRemindTime = QuerySpecialChar.queryMethod(strRemindTime);
        
        System.out.println("AppointmentEvent Action RemindMsg: " + remindMsg);
        String strRemindMsg="";
        strRemindMsg = new String(Base64Coder.encode(remindMsg.getBytes("UTF-8")));
        strRemindMsg = QuerySpecialChar.queryMethod(strRemindMsg);

        // The base URL comes from a new Constants instance, and "index.php?" is appended directly,
        // so the URL is expected to end with its own path separator.
        Constants constants = new Constants();
        String zhuibarWebURL = constants.getSupportZhuibarUrl();
        // The zone is sent as signed decimal hours such as "8.00" or "-5.50", not the "(GMT+8:00)"
        // form shown in the labels.
        String timeZone=getTimeZone();
        System.out.println("AppointmentEvent Action TimeZone: " + timeZone);
        timeZone = new String(Base64Coder.encode(timeZone.getBytes("UTF-8")));
        timeZone = QuerySpecialChar.queryMethod(timeZone);
        
        // FN and LN are sent empty. S, D, EL and RM are wrapped in literal double quotes around
        // the encoded value.
        String command = zhuibarWebURL + 
                                    "index.php?" + 
                                    "aid=im&" + 
                                    "AT=ADDEVENT&" + 
                                    "UID=" + hostEmail + "&" + 
                                    "To=" + strAttendeeEmails + "&" + //Max 100person//
                                    "ST=" + strStartTime + "&" + 
                                    "ET=" + strEndTime + "&" + 
                                    "FN=" + "&" +
                                    "LN=" + "&" +
                                    "S=\"" + strSubject + "\"&" + 
                                    "D=\"" + strContent + "\"&" + 
                                    "EL=\""+strAddr+"\"&" + 
                                    "RT=" + strRemindTime + "&" + 
                                    "RM=\""+strRemindMsg+"\"" + "&" + 
                                    "GMT="+timeZone;
        System.out.println("assignTask Action Command Link : /n " + command);
        
        UrlQuery urlQuery = new UrlQuery();
        System.out.println("UrlQuery here.......");
        // The request goes out from inside the OK click handler and the dialog hides only after
        // this returns.
        urlQuery.urlContent(command, "serviceNum.txt");
        
    }

    /**
     * Milliseconds per minute and minutes per hour. getTimeZone and constructTimezone both use
     * them to convert the zone offset.
     */
    final int msInMin = 60000;
    final int minInHr = 60;
    
    public String getTimeZone(){
        
        TimeZone zone = TimeZone.getDefault();
        Date date = new Date();
        //将毫秒换成小时
        int Minutes = zone.getOffset(date.getTime()) / msInMin;
        double Hours = Minutes / (double)minInHr;
        // The pattern always gives two decimals and at least one integer digit, so 8.0 prints as
        // "8.00" and 5.75 as "5.75". constructTimezone relies on the fixed two decimals.
        DecimalFormat fnum = new DecimalFormat("##0.00");  
        String hoursFor=fnum.format(Math.abs(Hours));
            System.out.println("GMT Time" + ((Hours >= 0) ? "" : "-") + hoursFor);
        // The sign is added by hand because the number is formatted from its absolute value. A
        // zero offset counts as non-negative and gives "0.00".
        String timezone=((Hours >= 0) ? "" : "-") + hoursFor;
        return timezone;
    }
    public String constructTimezone(){
        String timzone=getTimeZone();
        String zone="";
        // A negative value already carries its "-"; a zero or positive value gets "+" in front, so
        // "0.00" becomes "+0.00".
        if (timzone.startsWith("-")) {
            zone=timzone;
        }
        else{
            zone+="+";
            zone+=timzone;
        }
        String strRe = "(GMT"+zone+")" ;
        // The label shows the fraction of an hour as minutes after a colon, so "8.00" shows as
        // "(GMT+8:00)" and "-5.50" as "(GMT-5:30)". The server gets the dotted value from
        // getTimeZone, not this label.
        int Minutes = Math.abs(TimeZone.getDefault().getOffset(new Date().getTime()) / msInMin) % minInHr;
        // Cutting four characters removes the dot, the two decimals and ")", which works because
        // the format always has two decimals. "(GMT+10.00)" becomes "(GMT+10" plus ":00)". An
        // offset of -330 minutes gives 330 % 60 = 30, so "(GMT-5.50)" becomes "(GMT-5:30)".
        String timezoneResult=strRe.substring(0, strRe.length()-4)+":"+new DecimalFormat("00").format(Minutes)+")";
        return timezoneResult; 
    }
    /**
     * Hides the dialog the same way CancelAction does. Because the dialog is modal, hiding it lets
     * the blocked setVisible(true) call in showDialog return.
     */
    public void ConfirmAction(){
      
        {
            this.setVisible(false);
        }
    }
    /**
     * Runs from the Cancel button. It only hides the dialog and sends nothing.
     */
    public void CancelAction(){
       
        {
            this.setVisible(false);
        }
        
    }
    /**
     * Required by Observer, since each dialog registers with the audio model in its constructor.
     */
    @Override
    public void update(Observable o, Object arg) {
    }
}
