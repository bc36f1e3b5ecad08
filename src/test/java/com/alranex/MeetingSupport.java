package com.alranex;

import static com.alranex.TestSupport.field;
import static com.alranex.TestSupport.onEdt;

import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JTable;
import javax.swing.JTextField;

/** Signs in as demo@example.com, opens meetings from the main window, and runs attendee programs. */
final class MeetingSupport {

    private MeetingSupport() {
    }

    /** Starts the program and signs in through the sign-in window's fields and button. */
    static zbAssistancePanel signIn() throws Exception {
        return TestSupport.signIn("demo@example.com", "demo123");
    }

    /** Ticks the contacts in these rows, types the e-mail, and presses Invite. */
    static void invite(zbAssistancePanel panel, String mail, int... rows) throws Exception {
        JTable table = (JTable) field(panel, "table");
        JTextField mailField = (JTextField) field(panel, "_mailField");
        onEdt(() -> {
            for (int row : rows) {
                table.setRowSelectionInterval(row, row);
            }
            if (mail != null) {
                mailField.setText(mail);
            }
        });
        javax.swing.SwingUtilities.invokeLater(zbAssistancePanel._btnInviteAttendee::doClick);
    }

    /** Signs in and opens a meeting with Alice Chen, Bob Müller, Dave Rossi and carol@mail.example. */
    static imMeetingFrame openMeeting() throws Exception {
        invite(signIn(), "carol@mail.example", 0, 1, 3);
        imMeetingFrame frame = TestSupport.window(imMeetingFrame.class);
        // the window shows before the library opens the meeting; attendees can join once it has
        logged(" opened, key ");
        return frame;
    }

    /** Waits for the library's log (mpc.log in the working folder) to hold this line. */
    static void logged(String text) throws Exception {
        TestSupport.waitFor(() -> Files.readString(Path.of("mpc.log")).contains(text) ? true : null);
    }

    /** The attendee program playing one invited contact. */
    static final class Attendee implements AutoCloseable {
        final List<String> lines = new CopyOnWriteArrayList<>();
        private final Process process;
        private final PrintWriter in;

        Attendee(String who) throws Exception {
            process = new ProcessBuilder(System.getProperty("mpc.attendee"), who).redirectErrorStream(true).start();
            in = new PrintWriter(process.getOutputStream(), true, StandardCharsets.UTF_8);
            Thread reader = new Thread(() -> {
                try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = out.readLine()) != null; ) {
                        lines.add(line);
                    }
                } catch (Exception ignored) {
                    // the program ended
                }
            });
            reader.setDaemon(true);
            reader.start();
            await("joined ");
        }

        void say(String line) {
            in.println(line);
        }

        /** The first printed line that starts with this text, once there is one. */
        String await(String start) throws Exception {
            return TestSupport.waitFor(() -> lines.stream().filter(l -> l.startsWith(start)).findFirst().orElse(null));
        }

        @Override
        public void close() {
            process.destroy();
        }
    }
}
