package com.alranex;

import static com.alranex.TestSupport.field;
import static com.alranex.TestSupport.onEdt;
import static com.alranex.TestSupport.waitFor;
import static com.alranex.TestSupport.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alranex.MeetingSupport.Attendee;
import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;
import com.alranex.imMeeting.ui.dialog.AddAttendeeDialog;
import com.alranex.imMeeting.ui.dialog.MeetingEndDialog;
import com.alranex.imMeeting.ui.dialog.OneMeetingEndDialog;
import com.alranex.imMeeting.ui.dialog.ServerRecordDialog;
import com.alranex.imMeeting.ui.imMeetingTrayIcon;
import com.alranex.imMeeting.ui.vnc.VncButtonPane;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.junit.Test;
import stub.web.WebStandIn;

/** Jobs: the meeting window's ends (close box, Close meeting, Account > Exit, tray), the tray icon and the server record. */
public class MeetingEndTest {

    /** Opens MeetingEndDialog by this action, checks it shows, and presses OK (0) or Cancel (1). */
    static void end(Runnable open, int button) throws Exception {
        SwingUtilities.invokeLater(open);
        MeetingEndDialog dialog = window(MeetingEndDialog.class);
        TestSupport.press(dialog, button);
        waitFor(() -> dialog.isShowing() ? null : true);
    }

    /** Presses OK on the showing ConfirmDialog and returns its texts. */
    static String confirmed() throws Exception {
        ConfirmDialog dialog = window(ConfirmDialog.class);
        String texts = TestSupport.texts(dialog);
        TestSupport.press(dialog, 0);
        waitFor(() -> dialog.isShowing() ? null : true);
        return texts;
    }

    @Test
    public void endingTheMeetingSendsTheServerRecord() throws Exception {
        WebStandIn web = TestSupport.startWeb();
        imMeetingFrame frame = MeetingSupport.openMeeting();
        imMeetingModel model = imMeetingModel.getInstance();
        imMeetingTrayIcon tray = imMeetingTrayIcon.getInstance(model);
        try (Attendee alice = new Attendee("Alice Chen")) {
            alice.await("cmd 0 6B");

            // the close box: the end dialog; Cancel keeps the meeting, the tray's double-click brings the window back
            end(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)), 1);
            waitFor(() -> frame.isShowing() ? null : true);
            for (MouseListener l : tray.getMouseListeners()) {
                onEdt(() -> l.mouseClicked(new MouseEvent(frame, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false)));
            }
            waitFor(() -> frame.isShowing() ? true : null);
            AbstractButton close = (AbstractButton) field(AttendeePanel.getInstance(), "_btnCloseMeeting");
            end(close::doClick, 1);
            end(() -> menu(frame, "IDS_MENU_ACCOUNT_EXIT").doClick(), 1);
            onEdt(() -> frame.setVisible(false));
            MenuItem restore = tray.getPopupMenu().getItem(0);
            onEdt(() -> restore.dispatchEvent(new ActionEvent(restore, ActionEvent.ACTION_PERFORMED, restore.getActionCommand())));
            assertTrue(frame.isShowing() && model.getAttendeeModel().find("Alice Chen").isOnline());

            // the toolbar's record button during the meeting: the attendees, then the code's checks
            AbstractButton record = (AbstractButton) field(VncButtonPane.getInstance(model), "_btnServerRecoder");
            SwingUtilities.invokeLater(record::doClick);
            ServerRecordDialog recordDialog = window(ServerRecordDialog.class);
            JTextArea sendTo = TestSupport.areas(recordDialog).get(0);
            JTextArea content = TestSupport.areas(recordDialog).get(1);
            assertTrue(sendTo.getText(), sendTo.getText().contains("Alice Chen"));
            onEdt(() -> content.setText("x".repeat(3001)));
            TestSupport.press(recordDialog, 0);
            assertTrue(confirmed().contains(model.getProperty("IDS_MESSAGEBOX_ATTENDEE_CONTENT_LENGTH_ERROR_MESSAGE")));
            onEdt(() -> {
                content.setText("Agenda done");
                sendTo.setText("");
            });
            TestSupport.press(recordDialog, 0);
            assertTrue(confirmed().contains(model.getProperty("IDS_MESSAGEBOX_ATTENDEE_EMAIL_ERROR_MESSAGE")));
            // "Add recipients" into the empty field: the picked contact alone, which the send below takes
            for (JLabel label : TestSupport.all(recordDialog, JLabel.class)) {
                if (String.valueOf(label.getText()).contains(model.getProperty("IDS_DASHBOARD_SERVER_RECORD_ADD_SOMEONE"))) {
                    TestSupport.click(label, 5, 5, 1);
                }
            }
            AddAttendeeDialog picker = window(AddAttendeeDialog.class);
            JTable table = (JTable) field(picker, "table");
            TestSupport.click(table, 60, 5, 1);
            waitFor(() -> Boolean.TRUE.equals(picker.tableModel.getValueAt(0, 0)) ? true : null);
            SwingUtilities.invokeLater(((AbstractButton) field(picker, "_btnConfirm"))::doClick);
            assertEquals("Alice Chen", waitFor(() -> sendTo.getText().isEmpty() ? null : sendTo.getText()));
            TestSupport.press(recordDialog, 1);
            waitFor(() -> recordDialog.isShowing() ? null : true);

            // the tray's Exit, OK: the attendees are told, the meeting closes, the record dialog opens
            List<Integer> exit = TestSupport.trapExits();
            MenuItem trayExit = tray.getPopupMenu().getItem(2);
            end(() -> trayExit.dispatchEvent(new ActionEvent(trayExit, ActionEvent.ACTION_PERFORMED, trayExit.getActionCommand())), 0);
            alice.await("cmd 0 69");
            alice.await("closed");
            assertTrue(Files.readString(Path.of("mpc.log")).contains("CLOSE_METING"));
            assertEquals("End", Files.readAllLines(Path.of("logined.txt")).get(1));
            window(ServerRecordDialog.class);
            onEdt(() -> content.setText("Agenda done"));
            TestSupport.press(recordDialog, 0);
            OneMeetingEndDialog track = window(OneMeetingEndDialog.class);
            Properties stored = waitFor(() -> WebStandIn.records(web.dataDir(), "meetings", "demo@example.com").stream().findFirst().orElse(null));
            assertEquals("Agenda done", stored.getProperty("D"));
            assertEquals(model.getAttendeeModel().getMeetingNumber(), stored.getProperty("raw.MN"));
            assertTrue(stored.getProperty("A"), stored.getProperty("A").contains("alice@example.com"));
            TestSupport.press(track, 0); // opens the record's URL with the Windows browser: the failed command is logged
            waitFor(() -> exit.contains(1) ? true : null);
            System.setSecurityManager(null);
        }
    }

    static javax.swing.JMenuItem menu(imMeetingFrame frame, String command) {
        for (javax.swing.JMenuItem item : TestSupport.all(frame.getJMenuBar(), javax.swing.JMenuItem.class)) {
            if (command.equals(item.getActionCommand())) {
                return item;
            }
        }
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            for (java.awt.Component c : frame.getJMenuBar().getMenu(i).getMenuComponents()) {
                if (c instanceof javax.swing.JMenuItem && command.equals(((javax.swing.JMenuItem) c).getActionCommand())) {
                    return (javax.swing.JMenuItem) c;
                }
            }
        }
        throw new AssertionError("no menu item " + command);
    }
}
