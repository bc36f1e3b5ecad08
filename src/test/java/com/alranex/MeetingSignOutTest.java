package com.alranex;

import static com.alranex.TestSupport.field;
import static com.alranex.TestSupport.waitFor;
import static com.alranex.TestSupport.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alranex.MeetingSupport.Attendee;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.dialog.MeetingEndDialog;
import com.alranex.imMeeting.ui.dialog.OneMeetingEndDialog;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import org.junit.Test;
import stub.web.WebStandIn;

/** Job: signing out from the sign-in window's menu while a meeting runs ends the meeting (commandClose.txt, DoTimerTask4). */
public class MeetingSignOutTest {

    @Test
    public void signOutEndsTheRunningMeeting() throws Exception {
        WebStandIn web = TestSupport.startWeb();
        MeetingSupport.openMeeting();
        imMeetingModel model = imMeetingModel.getInstance();
        try (Attendee alice = new Attendee("Alice Chen")) {
            alice.await("cmd 0 6B");
            List<Integer> exit = TestSupport.trapExits();
            int logged = Files.readString(Path.of("meeting_log.txt")).length(); // the log goes on over the test classes
            JMenuBar bar = (JMenuBar) field(SignIn.getSignInInstance(), "menuBar");
            SwingUtilities.invokeLater(TestSupport.menuItem(bar, "mni")::doClick);
            window(MeetingEndDialog.class);
            // the sign-in window wrote CLOSE; the meeting window's poll reads it within a few seconds
            alice.await("cmd 0 69");
            alice.await("closed");
            String log = Files.readString(Path.of("meeting_log.txt")).substring(logged);
            assertTrue(log.contains("Write Command to File--CLOSE") && log.contains("DoTimerTask4 Delay Time 1 Sec....CLOSE"));
            assertTrue(Files.readString(Path.of("mpc.log")).contains("cmd 8 CLOSE_METING meeting=" + model.getAttendeeModel().getMeetingNumber()));
            assertEquals("End", Files.readAllLines(Path.of("logined.txt")).get(1));
            // the record of the meeting goes out with no content, and its tracking dialog shows
            Properties stored = waitFor(() -> WebStandIn.records(web.dataDir(), "meetings", "demo@example.com").stream().findFirst().orElse(null));
            assertEquals("", stored.getProperty("D"));
            TestSupport.press(window(OneMeetingEndDialog.class), 1);
            waitFor(() -> exit.contains(1) ? true : null);
            System.setSecurityManager(null);
        }
    }
}
