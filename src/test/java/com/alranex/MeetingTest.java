package com.alranex;

import static com.alranex.MeetingSupport.logged;
import static com.alranex.TestSupport.field;
import static com.alranex.TestSupport.onEdt;
import static com.alranex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alranex.MeetingSupport.Attendee;
import com.alranex.client.SoundEffectThread;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.stream.command.CommandProcessor;
import com.alranex.imMeeting.ui.StatusPane;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.dashboard.AttendeePanel;
import com.alranex.imMeeting.ui.dashboard.ChatPanel;
import com.alranex.imMeeting.ui.dialog.ConfirmDialogWPS;
import com.alranex.imMeeting.ui.dialog.InvitClientDialog;
import com.alranex.imMeeting.ui.dialog.MessageDialog;
import com.alranex.imMeeting.ui.dialog.MessageWPSDialog;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs of a running meeting, in the order a meeting goes: attendees join, chat, are handled, leave. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MeetingTest {

    static imMeetingModel model;
    static Attendee alice;

    @BeforeClass
    public static void openMeeting() throws Exception {
        TestSupport.startWeb();
        MeetingSupport.openMeeting();
        model = imMeetingModel.getInstance();
        waitFor(() -> model.getAttendeeModel().find("Alice Chen").getCallNumber());
    }

    @AfterClass
    public static void end() {
        if (alice != null) {
            alice.close();
        }
    }

    static com.alranex.imMeeting.model.Attendee person(String name) {
        return model.getAttendeeModel().find(name);
    }

    /** The meeting's chat as it shows, read on the event thread. */
    static String chatText() throws Exception {
        String[] text = new String[1];
        onEdt(() -> text[0] = ChatPanel.getInstance(model)._tpContent.getText());
        return text[0];
    }

    /** Clicks one of the buttons (_btnSpeak, _btnCoedit, _btnPresenter, _btnKickOut) of an attendee row. */
    static void click(String name, String button) throws Exception {
        Map<?, ?> rows = (Map<?, ?>) field(AttendeePanel.getInstance(), "_htAttendeeActions");
        AbstractButton b = (AbstractButton) field(rows.get(person(name)), button);
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Presses a button of the showing dialog of this type and returns the dialog's texts. */
    static <D extends FormalDialog> String press(Class<D> type, int index) throws Exception {
        return press(type, index, "");
    }

    /** Presses a button of the showing dialog of this type that shows this text; returns its texts. */
    static <D extends FormalDialog> String press(Class<D> type, int index, String shows) throws Exception {
        D dialog = waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && TestSupport.texts((D) w).contains(shows)) {
                    return type.cast(w);
                }
            }
            return null;
        });
        String texts = TestSupport.texts(dialog);
        TestSupport.press(dialog, index);
        waitFor(() -> dialog.isShowing() ? null : true);
        return texts;
    }

    @Test
    public void a_anInvitedAttendeeJoins() throws Exception {
        alice = new Attendee("Alice Chen");
        assertTrue(alice.await("message 0 ").startsWith("message 0 Demo User#demo@example.com#"));
        alice.await("cmd 0 6B");
        assertTrue(person("Alice Chen").isOnline());
        waitFor(() -> chatText().contains("Alice Chen has joined") ? true : null);
        String time = waitFor(() -> model.getTimeModel().getValue());
        waitFor(() -> time.equals(model.getTimeModel().getValue()) ? null : true);
    }

    @Test
    public void b_chatGoesBothWays() throws Exception {
        ChatPanel chat = ChatPanel.getInstance(model);
        alice.say("chat Hello host");
        String shown = waitFor(() -> chatText().contains("Hello host") ? chatText() : null);
        assertTrue(shown, shown.matches("(?s).*Alice Chen {2}\\(\\d+:\\d+ GMT[-+]\\d+\\.\\d\\d\\)\\s+Hello host.*"));

        onEdt(() -> chat._tpInput.setText("Hi Alice"));
        AbstractButton send = (AbstractButton) field(chat, "_btnSend");
        onEdt(send::doClick);
        alice.await("chat 0 Hi Alice");
        onEdt(() -> {
            chat._tpInput.setText("By Enter");
            chat._tpInput.dispatchEvent(new KeyEvent(chat._tpInput, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        alice.await("chat 0 By Enter");
    }

    @Test
    public void c_hostControlsAttendeeAndOwnRow() throws Exception {
        try (Attendee bob = new Attendee("Bob Müller")) {
            bob.await("cmd 0 6B");
            click("Bob Müller", "_btnSpeak");
            bob.await("cmd 0 72");
            click("Bob Müller", "_btnSpeak");
            bob.await("cmd 0 6D");
            click("Bob Müller", "_btnCoedit"); // the host presents: it may grant co-editing
            bob.await("cmd 0 6E");
            click("Bob Müller", "_btnCoedit");
            bob.await("cmd 0 6C");
            press(ConfirmDialog.class, 0);

            click("Demo User", "_btnSpeak");
            press(ConfirmDialog.class, 0);
            logged("cmd 25 LOCAL_AUDIO_MUTE");
            click("Demo User", "_btnSpeak");
            press(ConfirmDialog.class, 0);
            logged("cmd 24 LOCAL_AUDIO_SPEEK");
            click("Demo User", "_btnPresenter");
            press(MessageDialog.class, 0);
            logged("cmd 17 WINVNC_STOP");
            bob.await("cmd 0 32 00");
            press(ConfirmDialog.class, 0);

            click("Bob Müller", "_btnPresenter"); // no one presents now
            bob.await("cmd 0 71");
            click("Bob Müller", "_btnPresenter");
            bob.await("cmd 0 6F");
            click("Demo User", "_btnPresenter");
            press(MessageDialog.class, 0);
            logged("cmd 30 WINVNC_EXEC id=0");
            logged("cmd 15 WINVNC_START id=0");
            bob.await("cmd 0 31 00");

            click("Bob Müller", "_btnKickOut");
            press(ConfirmDialogWPS.class, 0);
            bob.await("cmd 0 73");
            bob.await("kicked");
            assertTrue(person("Bob Müller") == null);
        }
    }

    /** The attendee asks (command byte); the host answers with the request dialog's button; the attendee gets the reply. */
    static void answer(Attendee attendee, String ask, int button, String reply) throws Exception {
        int before = attendee.lines.size();
        attendee.say("cmd " + ask);
        press(MessageWPSDialog.class, button);
        waitFor(() -> attendee.lines.subList(before, attendee.lines.size()).contains(reply) ? true : null);
    }

    @Test
    public void d_requestsFromAnAttendee() throws Exception {
        try (Attendee dave = new Attendee("Dave Rossi")) {
            dave.await("cmd 0 6B");
            answer(dave, "51", 1, "cmd 0 62"); // ask to speak: Refuse
            answer(dave, "51", 0, "cmd 0 61"); // Accept
            answer(dave, "53", 1, "cmd 0 64"); // ask control
            answer(dave, "53", 0, "cmd 0 63");
            press(ConfirmDialog.class, 0);
            answer(dave, "59", 1, "cmd 0 68"); // ask to be presenter
            answer(dave, "59", 0, "cmd 0 67");
            // the host makes Dave presenter just after it sends 67; 58 counts only from the presenter
            waitFor(() -> model.getAttendeeModel().getPresenter() == person("Dave Rossi") ? true : null);
            dave.say("cmd 58");
            logged("cmd 12 AGENT_START server=3");
            press(ConfirmDialog.class, 0, "Dave Rossi");
            dave.say("cmd 50");
            logged("cmd 13 AGENT_STOP");
            press(ConfirmDialog.class, 0, "Dave Rossi " + model.getProperty("IDS_DASHBOARD_MEETINGINFO_CLIENT_STOP_SHARE_VNC_MSG"));
        }
    }

    @Test
    public void e_attendeesLeave() throws Exception {
        try (Attendee carol = new Attendee("carol@mail.example")) {
            carol.await("cmd 0 6B");
            carol.say("cmd 5A");
            press(ConfirmDialog.class, 0, "carol@mail.example " + model.getProperty("IDS_MAIL_MESSAGE_FROM_ATTENDEE_EXIT_MEETING_MSG"));
            waitFor(() -> person("carol@mail.example") == null ? true : null);
            carol.await("kicked");
        }
        alice.close(); // the attendee program ends: it leaves the library
        waitFor(() -> person("Alice Chen") == null ? true : null);
        logged("callback 6 \"1\"");
        String online = String.format(model.getProperty("IDS_VNCPANEL_SUPPORTER_STATUS_BUSY"), 1); // the host alone
        waitFor(() -> TestSupport.texts(StatusPane.getInstance(model)).contains(online) ? true : null);
    }

    /** Commands that fill the queue before its consumer runs, and those after a stop and start, are all taken. */
    @Test
    public void f_queuedCommandsAreTaken() throws Exception {
        java.lang.reflect.Constructor<CommandProcessor> make = CommandProcessor.class.getDeclaredConstructor();
        make.setAccessible(true);
        CommandProcessor processor = make.newInstance();
        Collection<?> queue = (Collection<?>) field(processor, "_queue");
        byte[] none = {0}; // no command of the meeting
        Thread sender = new Thread(() -> {
            for (int i = 0; i < 11; i++) {
                processor.receiveCommandStream(0, none);
            }
        });
        sender.start();
        waitFor(() -> queue.size() == 10 && sender.getState() == Thread.State.WAITING ? true : null);
        processor.start();
        sender.join(10000);
        assertFalse(sender.isAlive());
        waitFor(() -> queue.isEmpty() && ((Thread) field(processor, "_thdCommand")).getState() == Thread.State.WAITING ? true : null);
        processor.stop();
        processor.start();
        processor.receiveCommandStream(0, none);
        waitFor(() -> queue.isEmpty() ? true : null);
        processor.receiveCommandStream(0, none);
        waitFor(() -> queue.isEmpty() ? true : null);
    }

    /** The host sorts first; two others keep their order, whichever is asked. */
    @Test
    public void g_attendeesSortWithTheHostFirst() {
        com.alranex.imMeeting.model.Attendee host = new com.alranex.imMeeting.model.Attendee("Demo User");
        host.setHost(true);
        com.alranex.imMeeting.model.Attendee erin = new com.alranex.imMeeting.model.Attendee("Erin Novak");
        com.alranex.imMeeting.model.Attendee bob = new com.alranex.imMeeting.model.Attendee("Bob Müller");
        assertEquals(-Integer.signum(erin.compareTo(bob)), Integer.signum(bob.compareTo(erin)));
        List<com.alranex.imMeeting.model.Attendee> list = new ArrayList<>(List.of(erin, bob, host));
        Collections.sort(list);
        assertEquals(List.of(host, erin, bob), list);
    }

    /** An invitation of a client that cannot reach the server says so. */
    @Test
    public void h_aFailedClientInvitationIsShown() throws Exception {
        InvitClientDialog dialog = InvitClientDialog.getInstance(model);
        dialog.zhuibarWebUrl = "http://localhost:1/"; // nothing listens there: the network fails
        SwingUtilities.invokeLater(() -> dialog.sendEmailInviteClient("erin@example.com")); // as its OK button
        press(ConfirmDialog.class, 0, model.getProperty("IDS_MESSAGEBOX_INVITE_SOMEONE_FAIL_MSG"));
    }

    /** A ring ends when its thread is interrupted, and at once when its file cannot be read. */
    @Test
    public void i_ringsEnd() throws Exception {
        SoundEffectThread ring = new SoundEffectThread("ring.wav");
        ring.start();
        Thread.sleep(500);
        ring.interrupt();
        ring.join(10000);
        assertFalse(ring.isAlive());
        ring = new SoundEffectThread(Files.createTempDirectory("ring").toString()); // a folder: it cannot be read
        ring.start();
        ring.join(10000);
        assertFalse(ring.isAlive());
    }
}
