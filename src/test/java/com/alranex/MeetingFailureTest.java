package com.alranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alranex.MeetingSupport.Attendee;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.dialog.EmailDialog;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Job: the meeting server reports a failure, a broken network and a dropped meeting. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MeetingFailureTest {

    @BeforeClass
    public static void openMeeting() throws Exception {
        TestSupport.startWeb();
        MeetingSupport.openMeeting();
    }

    @Test
    public void failureAndBrokenNetworkShowTheirDialogsAndDropEndsTheProgram() throws Exception {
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

    /** The error report (sent when the meeting program cannot start) with no text sends nothing and keeps the program. */
    @Test
    public void anEmptyErrorReportIsNotSentAndTheProgramStays() throws Exception {
        EmailDialog report = EmailDialog.getInstance(imMeetingModel.getInstance(), true);
        report.setButtonStyle(EmailDialog.ButtonStyle.Send);
        List<Integer> exits = TestSupport.trapExits();
        try {
            SwingUtilities.invokeLater(() -> report.showDialog("", ""));
            TestSupport.waitFor(() -> report.isShowing() ? true : null);
            TestSupport.onEdt(((AbstractButton) TestSupport.field(report, "_btnSend"))::doClick);
            assertEquals(List.of(), exits);
            assertTrue(report.isShowing());
        } finally {
            System.setSecurityManager(null);
            TestSupport.onEdt(() -> report.setVisible(false));
        }
    }
}
