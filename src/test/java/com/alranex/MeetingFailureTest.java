package com.alranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alranex.MeetingSupport.Attendee;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import java.util.List;
import org.junit.Test;

/** Job: the meeting server reports a failure, a broken network and a dropped meeting. */
public class MeetingFailureTest {

    @Test
    public void failureAndBrokenNetworkShowTheirDialogsAndDropEndsTheProgram() throws Exception {
        TestSupport.startWeb();
        MeetingSupport.openMeeting();
        String timeout = imMeetingModel.getInstance().getProperty("IDS_MAIL_PROGRAM_MEETING_TIMEOUT_DESCRIPTION");
        List<Integer> exits = TestSupport.trapExits(); // the program's exits are counted, not done
        try (Attendee alice = new Attendee("Alice Chen")) {
            alice.say("fail");
            assertTrue(MeetingTest.press(ConfirmDialog.class, 0).contains(timeout));
            alice.say("broken");
            assertTrue(MeetingTest.press(ConfirmDialog.class, 0).contains(timeout));
            alice.say("drop");
            TestSupport.waitFor(() -> exits.size() == 3 ? true : null);
            assertEquals(List.of(1, 1, 1), exits);
        } finally {
            System.setSecurityManager(null);
        }
    }
}
