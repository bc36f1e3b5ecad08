package com.alranex.imMeeting;

import com.alranex.SignIn;
import com.alranex.client.SignInMenuBar;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.StatusPane;
import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;
import com.alranex.imMeeting.ui.common.GuiConstants;
import com.alranex.imMeeting.ui.common.GuiSetup;
import java.awt.BorderLayout;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/** The main window after sign-in: the account's contacts (zbAssistancePanel) and the account menu. */
public class zbMeetingFrame extends JFrame {

    private static zbMeetingFrame _instance;

    /** The main window, or null before sign-in. */
    public static synchronized zbMeetingFrame getInstance() {
        return _instance;
    }

    public static synchronized zbMeetingFrame getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new zbMeetingFrame(model);
        }
        return _instance;
    }

    private zbMeetingFrame(imMeetingModel model) {
        setTitle(model.getProperty("IDS_BALLOONTIP_TITLE"));
        setIconImage(GuiSetup.getDefinedImage(GuiConstants.DefinedImage.APPLICATION_LOGO).getImage());
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        // the account menu (modify password, sign out), language and help, as on the sign-in window
        setJMenuBar(new SignInMenuBar());
        // self: the signed-in account, host of the meetings this window opens
        Attendee self = new Attendee(SignIn.user.getZhuibarName());
        self.setAttendeeNameId(SignIn.user.getHostEmail());
        self.setMail(SignIn.user.getHostEmail());
        self.setOnline(true);
        self.setHost(true);
        self.setPresentAllowed(true);
        model.getAttendeeModel().setSelfInfo(self);
        getContentPane().add(zbAssistancePanel.getInstance(model), BorderLayout.CENTER);
        getContentPane().add(StatusPane.getInstance(model), BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    @Override
    public void dispose() {
        synchronized (zbMeetingFrame.class) {
            _instance = null;
        }
        super.dispose();
    }
}
