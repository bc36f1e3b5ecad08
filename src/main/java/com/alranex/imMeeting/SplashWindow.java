package com.alranex.imMeeting;

import com.alranex.imMeeting.model.imMeetingModel;
import javax.swing.JWindow;

/** The "program starting" splash of the meeting window; stop() closes it, shown or not. */
public class SplashWindow {

    private static SplashWindow _instance;
    private JWindow window;

    public static synchronized SplashWindow getInstance(imMeetingModel model) {
        if (_instance == null) {
            _instance = new SplashWindow(model);
        }
        return _instance;
    }

    private SplashWindow(imMeetingModel model) {
        window = imMeetingFrame._createSplashWindow(model, imMeetingFrame.ProgramStatus.ProgramStart);
    }

    public void stop() {
        window.setVisible(false);
        window.dispose();
    }
}
