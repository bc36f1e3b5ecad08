package com.alranex;

import static com.alranex.TestSupport.field;
import static com.alranex.TestSupport.waitFor;
import static com.alranex.TestSupport.window;
import static org.junit.Assert.assertTrue;

import com.alranex.MeetingSupport.Attendee;
import com.alranex.client.UrlQuery;
import com.alranex.component.XButton;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;
import com.alranex.imMeeting.ui.dialog.OneMeetingEndDialog;
import com.alranex.imMeeting.ui.dialog.ServerRecordDialog;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import org.junit.Test;

/** Job: after the meeting, the server record dialog's title-bar close button sends the record, then shows its tracking dialog. */
public class ServerRecordCloseTest {

    @Test
    public void theCloseButtonSendsTheRecordBeforeTheTrackingDialogShows() throws Exception {
        TestSupport.startWeb();
        MeetingSupport.openMeeting();
        List<Integer> exit = TestSupport.trapExits();
        try (Attendee alice = new Attendee("Alice Chen")) {
            alice.await("cmd 0 6B");
            MeetingEndTest.end(((AbstractButton) field(AttendeePanel.getInstance(), "_btnCloseMeeting"))::doClick, 0);
            ServerRecordDialog record = window(ServerRecordDialog.class);
            List<XButton> titleButtons = TestSupport.all((JPanel) field(record, "_pnlTitleButton"), XButton.class);
            SwingUtilities.invokeLater(titleButtons.get(titleButtons.size() - 1)::doClick);
            OneMeetingEndDialog track = window(OneMeetingEndDialog.class);
            // its "check now" opens the address that the record's answer wrote to serviceNum.txt
            String url = new UrlQuery().getURL();
            assertTrue(url, url.contains("AT=MEETINGDETAIL"));
            TestSupport.press(track, 1);
            waitFor(() -> exit.contains(1) ? true : null);
        } finally {
            System.setSecurityManager(null);
        }
    }
}
