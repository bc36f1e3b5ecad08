package com.alranex;

import static com.alranex.TestSupport.field;
import static com.alranex.TestSupport.onEdt;
import static com.alranex.TestSupport.waitFor;
import static com.alranex.TestSupport.window;
import static org.junit.Assert.assertTrue;

import com.alranex.imMeeting.imMeetingFrame;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.dialog.AboutDialog;
import com.alranex.imMeeting.ui.dialog.AppointmentEventDialog;
import com.alranex.imMeeting.ui.dialog.AssignTaskDialog;
import com.alranex.imMeeting.ui.dialog.AudioSetupDialog;
import com.alranex.imMeeting.ui.dialog.ImportContactsDialog;
import com.alranex.imMeeting.ui.dialog.ModifyPasswordDialog;
import com.alranex.imMeeting.ui.dialog.VideoSetupDialog;
import com.alranex.imMeeting.ui.vnc.VncButtonPane;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import org.junit.Test;
import stub.web.WebStandIn;

/** Jobs: the meeting window's menus and toolbar; the end of a meeting no one joined. */
public class MeetingMenuTest {

    static imMeetingFrame frame;

    /** Clicks the menu item of this command (as a user: the event thread, not waiting for modal dialogs). */
    static void menu(String command) {
        SwingUtilities.invokeLater(() -> MeetingEndTest.menu(frame, command).doClick());
    }

    /** The showing dialog of this type, closed again with its button (OK 0, Cancel 1; a dialog's own pair where it has no FormalDialog buttons). */
    static <W extends Window> String close(Class<W> type, int button) throws Exception {
        W dialog = window(type);
        String texts = TestSupport.texts(dialog);
        try {
            TestSupport.press(dialog, button);
        } catch (IndexOutOfBoundsException ownButtons) {
            SwingUtilities.invokeLater(((AbstractButton) field(dialog, button == 0 ? "_btnConfirm" : "_btnCancel"))::doClick);
        }
        waitFor(() -> dialog.isShowing() ? null : true);
        return texts;
    }

    static String mpcLog() throws Exception {
        return Files.readString(Path.of("mpc.log"));
    }

    @Test
    public void menusAndToolbarOfTheMeetingWindow() throws Exception {
        WebStandIn web = TestSupport.startWeb();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                out.write(b);
            }
        }, true));
        frame = MeetingSupport.openMeeting();
        imMeetingModel model = imMeetingModel.getInstance();

        // the account's web pages: each URL goes to the Windows browser command, whose failure is logged
        String[] pages = {"IDS_MENU_ACCOUNT_VERIFY", "IDS_MENU_HISTORY_MEETING_HISTORY", "IDS_MENU_HISTORY_DETAIL",
            "IDS_MENU_HISTORY_EVENT", "IDS_MENU_HISTORY_TODO", "IDS_MENU_HISTORY_CALANDAR", "IDS_MENU_HISTORY_FILE",
            "IDS_MENU_HISTORY_TODAYCALENDAR", "IDS_MENU_MYDESK", "IDS_MENU_CONTACT_MANAGE", "IDS_MENU_HELP_CONTACT"};
        for (String page : pages) {
            menu(page);
        }
        for (String at : new String[] {"ACCOUNT", "MEETINGDETAIL", "MEETING&", "DATE", "TODO", "CALENDAR", "FILEMANAGER", "TODAY", "OFFICE", "CONTACT"}) {
            waitFor(() -> out.toString().contains("iexplore\" " + web.baseUrl() + "index.php?aid=im&AT=" + at) ? true : null);
        }
        waitFor(() -> out.toString().contains("iexplore\" " + web.baseUrl() + "support]") ? true : null);

        menu("IDS_MENU_MODIFY_PASSOWRD");
        assertTrue(close(ModifyPasswordDialog.class, 0).contains("demo@example.com"));
        waitFor(() -> out.toString().contains("changePW.php?account=demo@example.com") ? true : null);

        // Contact > Import: the contacts come again from the web (GC)
        long before = Files.readAllLines(web.dataDir().resolve("requests.log")).stream().filter(l -> l.contains("AT=GC")).count();
        menu("IDS_MENU_CONTACT_IMPORT");
        close(ImportContactsDialog.class, 0);
        waitFor(() -> Files.readAllLines(web.dataDir().resolve("requests.log")).stream().filter(l -> l.contains("AT=GC")).count() > before ? true : null);

        // Configuration > Audio: the devices the library listed; each control sends its command at once
        Files.write(Path.of("ReadDevInList.txt"), java.util.List.of("Built-in Microphone", "USB Headset"));
        menu("IDS_MENU_CONFIGURATION_AUDIO");
        AudioSetupDialog audio = window(AudioSetupDialog.class);
        JComboBox<?> mic = (JComboBox<?>) field(audio, "_cmbMic");
        onEdt(() -> mic.setSelectedIndex(1));
        waitFor(() -> mpcLog().contains("cmd 101 AUDIO_DEV_SET_SEND device=1") ? true : null);
        TestSupport.click((JSlider) field(audio, "sldMicVolume"), 5, 5, 1);
        waitFor(() -> mpcLog().contains("cmd 106 AUDIO_MIC_VOLUMN_SET_SEND") ? true : null);
        TestSupport.click((JSlider) field(audio, "sldSpeakerVolume"), 5, 5, 1);
        waitFor(() -> mpcLog().contains("cmd 102 AUDIO_SPEAKER_OLUMN_SET_SEND") ? true : null);
        close(AudioSetupDialog.class, 0);
        Files.delete(Path.of("ReadDevInList.txt"));
        menu("IDS_MENU_CONFIGURATION_VIDEO");
        close(VideoSetupDialog.class, 1);
        menu("IDS_MENU_HELP_ABOUT");
        AboutDialog about = window(AboutDialog.class);
        onEdt(() -> about.setVisible(false));

        // the toolbar's appointment and task buttons open the main window's dialogs
        VncButtonPane toolbar = VncButtonPane.getInstance(model);
        SwingUtilities.invokeLater(((AbstractButton) field(toolbar, "_btnDateAndEvent"))::doClick);
        close(AppointmentEventDialog.class, 1);
        SwingUtilities.invokeLater(((AbstractButton) field(toolbar, "_btnAssignment"))::doClick);
        close(AssignTaskDialog.class, 1);

        // Account > Exit before anyone joined: OK closes the meeting and the program ends
        List<Integer> exit = TestSupport.trapExits();
        MeetingEndTest.end(() -> MeetingEndTest.menu(frame, "IDS_MENU_ACCOUNT_EXIT").doClick(), 0);
        waitFor(() -> exit.contains(1) ? true : null);
        assertTrue(mpcLog().contains("cmd 8 CLOSE_METING meeting=" + model.getAttendeeModel().getMeetingNumber()));
        System.setSecurityManager(null);
        System.setOut(console);
    }
}
