package com.alranex;

import static com.alranex.TestSupport.field;
import static com.alranex.TestSupport.onEdt;
import static com.alranex.TestSupport.waitFor;
import static com.alranex.TestSupport.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alranex.MeetingSupport.Attendee;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;
import com.alranex.imMeeting.ui.dialog.AddAttendeeDialog;
import com.alranex.imMeeting.ui.dialog.ClientFromMessageDialog;
import com.sun.jna.Library;
import com.sun.jna.Native;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Test;
import stub.web.WebStandIn;

/** Job: add attendees during the meeting: over the limit, a contact who then joins, a failed invitation. */
public class AddAttendeeTest {

    /** The C library of this process: the MPC stand-in reads the meeting's capacity MPC_MAX_ATT from its environment. */
    interface C extends Library {
        int setenv(String name, String value, int overwrite);
    }

    static AddAttendeeDialog open() throws Exception {
        SwingUtilities.invokeLater(((AbstractButton) field(AttendeePanel.getInstance(), "_btnAddAttendee"))::doClick);
        return window(AddAttendeeDialog.class);
    }

    static void ok(AddAttendeeDialog dialog) throws Exception {
        SwingUtilities.invokeLater(((AbstractButton) field(dialog, "_btnConfirm"))::doClick);
    }

    static long invites() throws Exception {
        return Files.readAllLines(Path.of("mpc.log")).stream().filter(l -> l.contains("cmd 6 INVITE_FRIEND")).count();
    }

    @Test
    public void hostAddsAttendeesDuringTheMeeting() throws Exception {
        WebStandIn web = TestSupport.startWeb();
        MeetingSupport.openMeeting();
        imMeetingModel model = imMeetingModel.getInstance();
        try (Attendee alice = new Attendee("Alice Chen")) {
            // twelve typed e-mails: past the limit of constants.properties
            AddAttendeeDialog dialog = open();
            JTextField mail = (JTextField) field(dialog, "_mailField");
            onEdt(() -> mail.setText(String.join(",", java.util.Collections.nCopies(12, "xy@mail.example"))));
            ok(dialog);
            assertTrue(TestSupport.confirm("IDS_ERROR_MESSAGE_INVITE_ATTENDEE_MOST_MSG").length() > 0);
            SwingUtilities.invokeLater(((AbstractButton) field(dialog, "_btnCancel"))::doClick);
            waitFor(() -> dialog.isShowing() ? null : true);

            // a contact ticked in the table: INVITE_FRIEND, callback 26, the invitation, and the contact joins
            AddAttendeeDialog picker = open();
            JTable table = (JTable) field(picker, "table");
            TestSupport.click(table, 60, 2 * table.getRowHeight() + 5, 1);
            waitFor(() -> Boolean.TRUE.equals(picker.tableModel.getValueAt(2, 0)) ? true : null);
            assertEquals("王芳", picker.tableModel.getValueAt(2, 2));
            ok(picker);
            List<Properties> sent = waitFor(() -> {
                List<Properties> all = WebStandIn.invitations(web.dataDir());
                return all.size() == 2 ? all : null;
            });
            assertTrue(sent.stream().anyMatch(p -> "王芳".equals(p.getProperty("attNames"))));
            waitFor(() -> Files.readString(Path.of("logined.txt")).contains("INVITE:carol@example.com:" + model.getAttendeeModel().getMeetingNumber()) ? true : null);
            try (Attendee carol = new Attendee("carol@example.com")) {
                waitFor(() -> model.getAttendeeModel().find("王芳").isOnline() ? true : null);
            }

            // the meeting is full: the library's failure answer; OK invites again, Cancel removes the invitee
            Native.load("c", C.class).setenv("MPC_MAX_ATT", "1", 1);
            AddAttendeeDialog again = open();
            JTextField frank = (JTextField) field(again, "_mailField");
            onEdt(() -> frank.setText("frank@mail.example"));
            long before = invites();
            ok(again);
            ClientFromMessageDialog failed = window(ClientFromMessageDialog.class);
            assertTrue(TestSupport.texts(failed).contains(model.getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_MSG")));
            TestSupport.press(failed, 0);
            waitFor(() -> invites() == before + 2 ? true : null);
            ClientFromMessageDialog failedAgain = waitFor(() -> {
                ClientFromMessageDialog d = window(ClientFromMessageDialog.class);
                return d != failed ? d : null;
            });
            TestSupport.press(failedAgain, 1);
            waitFor(() -> model.getAttendeeModel().find("frank@mail.example") == null ? true : null);
            assertTrue(model.getAttendeeModel().find("Demo User") != null);
            assertTrue(model.getAttendeeModel().find("Alice Chen").isOnline());
        }
    }
}
