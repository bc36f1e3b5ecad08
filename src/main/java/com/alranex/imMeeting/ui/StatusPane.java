/*
 * Shows a status bar with two white labels, contact counts on the left and the online attendee
 * count on the right. It is a single instance that registers itself as an observer of the attendee
 * model when it is built. update reacts only to three notify states. SET_CONTACTS_COUNT fills the
 * left label from the model's online and total contact counts. ATTENDEE_INFO and OFF_LINE recount
 * the online attendees for the right label. Both texts come from format patterns held in the
 * meeting model's properties and are filled in through a Formatter.
 */
package com.alranex.imMeeting.ui;

import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.AttendeeModel;
import com.alranex.imMeeting.model.ObserverNotifyState;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Formatter;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * ************************
 * 主窗口 控制窗口 - 状态栏
 * 
 * ************************
 */
public class StatusPane extends JPanel implements Observer
{
    /**
     * The constructor hands this to the attendee model before it returns, which is the leak being
     * suppressed.
     */
    @SuppressWarnings("LeakingThisInConstructor")
    private StatusPane(imMeetingModel model)
    {
        setModel(model);
        setBackground(GuiSetup.getDefinedColor(GuiConstants.DefinedColor.DefaultBackground));
        initComponents();
        // 注册 AttendeeModel
        getModel().getAttendeeModel().addObserver(this);
    }

    // instance
    private static StatusPane _instance = null;

    /**
     * Not synchronized. The model argument is used only on the first call; later calls return the
     * existing panel and ignore it.
     */
    public static StatusPane getInstance(imMeetingModel model)
    {
        if (_instance == null)
        {
            _instance = new StatusPane(model);
        }
        return _instance;
    }

    private JLabel _lblMessage = null;
    private JLabel _lblMessageRight = null;

    /**
     ** Model
     ** 提供针对View的数据
     **/
    private imMeetingModel _model;
    private imMeetingModel getModel()
    {
        return _model;
    }
    private void setModel(imMeetingModel model)
    {
        _model = model;
    }

    /**
     * Every text and font family shown here comes from the model's properties.
     */
    private String getProperty(String key)
    {
        return getModel().getProperty(key);
    }

    private void initComponents()
    {
        // The font family is read from properties and drawn at size 13.
        Font font12 = GuiSetup.createFont(getProperty("IDS_MAINFRAME_FONT"), 13);

        setLayout(new BorderLayout());
        setBorder(BorderFactory.createLoweredBevelBorder());
        // getWidth is read before any layout, so the panel's current width is used and only the
        // 26-pixel height is fixed.
        setPreferredSize(new Dimension(getWidth(), 26));

        // A single space keeps the label at text height before the first message.
        _lblMessage = new JLabel(" ");
        _lblMessage.setForeground(Color.white);
        _lblMessage.setFont(font12);
        //设置在西方布局
        this.add(_lblMessage, BorderLayout.WEST);

        //设置在东方布局
        _lblMessageRight = new JLabel(" ");
        _lblMessageRight.setForeground(Color.white);
        _lblMessageRight.setFont(font12);
        this.add(_lblMessageRight, BorderLayout.EAST);
    }

    /**********************************************************
     * @param   strMessage  String
     * @brief   显示信息
     **********************************************************/
    public void showMessage(String strMessage)
    {
        _lblMessage.setText(strMessage);
    }

    public void showMessageRight(String strMessage)
    {
        _lblMessageRight.setText(strMessage);
    }

    // 得到显示的String信息
    private String setAppellationMessage(String onlineCount, String contactsCount){
        imMeetingModel mdlMeeting = imMeetingModel.getInstance();
        String dialogStr = "";
        StringBuilder sbdr = new StringBuilder();
        // The Formatter writes straight into sbdr. With a pattern such as "%s/%s", the arguments
        // "3" and "10" give "3/10".
        Formatter format = new Formatter(sbdr);

        String formatStr = "";

        formatStr = mdlMeeting.getProperty("IDS_STATUSPANE_COUNT_MESSAGE");
        format.format(formatStr, onlineCount, contactsCount);
        dialogStr = sbdr.toString();
        System.out.println("Dialog Str --------- " + dialogStr);
        return dialogStr;
    }

    private String setAppellationMessage1(String onlineCount){
        imMeetingModel mdlMeeting = imMeetingModel.getInstance();
        String dialogStr = "";
        StringBuilder sbdr = new StringBuilder();
        Formatter format = new Formatter(sbdr);

        String formatStr = "";

        // The pattern is filled with one argument, the online count as text.
        formatStr = mdlMeeting.getProperty("IDS_VNCPANEL_SUPPORTER_STATUS_BUSY");
        format.format(formatStr, onlineCount);
        dialogStr = sbdr.toString();
        System.out.println("Dialog Str --------- " + dialogStr);
        return dialogStr;
    }

    // 更新Label的内容
    public void updateContactMessage(String onlineContactCount, String contactsCount){
        String countMes = setAppellationMessage(onlineContactCount, contactsCount);
        showMessage(countMes);
    }

    public void updateAttendeeOnlineMessage(int attendeeAcc){
        // The int becomes text through string concatenation, so 2 turns into "2".
        String countMes = setAppellationMessage1(attendeeAcc + "");
        showMessageRight(countMes);
    }

    @Override
    public void update(Observable o, Object arg)
    {
        System.out.println("StatusPane  Update ----");
        // Notify states are compared by identity, and any other argument leaves both labels
        // unchanged.
        if (arg == ObserverNotifyState.NotifyState.SET_CONTACTS_COUNT)
        {
            // The cast relies on the only registration being with the attendee model, and the
            // counts are passed through as returned.
            updateContactMessage(((AttendeeModel)o).getOnlineContactsCount(), ((AttendeeModel)o).getContactTotalCount());
        }
        else if (arg == ObserverNotifyState.NotifyState.ATTENDEE_INFO
                || arg == ObserverNotifyState.NotifyState.OFF_LINE)
        {
            // The count is rebuilt from the full attendee list on every notification. For example,
            // three attendees with two online show 2.
            int attendeeNum = 0;
            for (Attendee attendee : ((AttendeeModel) o).getAttendee()){

                if (attendee.isOnline()){
                    attendeeNum ++;
                }
            }
            System.out.println("StatusPane  Update ----ONLINE or OFFLINE  " + attendeeNum);
            updateAttendeeOnlineMessage(attendeeNum);
        }
    }
}
