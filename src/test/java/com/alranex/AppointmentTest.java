package com.alranex;

import static com.alranex.TestSupport.all;
import static com.alranex.TestSupport.click;
import static com.alranex.TestSupport.onEdt;
import static com.alranex.TestSupport.press;
import static com.alranex.TestSupport.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.dialog.AddAttendeeDialog;
import com.alranex.imMeeting.ui.dialog.AppointmentEventDialog;
import java.awt.Container;
import java.util.List;
import java.util.Properties;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.BeforeClass;
import org.junit.Test;
import stub.web.WebStandIn;

/** Date&Event on the main window: the appointment dialog with its contact picker and date picker sends ADDEVENT. */
public class AppointmentTest {

    static WebStandIn web;
    static zbAssistancePanel panel;
    static imMeetingModel model = imMeetingModel.getInstance();

    @BeforeClass
    public static void signIn() throws Exception {
        web = TestSupport.startWeb();
        panel = TestSupport.signIn("demo@example.com", "demo123");
    }

    static AppointmentEventDialog open() throws Exception {
        SwingUtilities.invokeLater(((AbstractButton) TestSupport.field(panel, "_btnDateAndEvent"))::doClick);
        return window(AppointmentEventDialog.class);
    }

    static List<Properties> events() throws Exception {
        return WebStandIn.records(web.dataDir(), "events", "demo@example.com");
    }

    @Test
    public void schedulesAnAppointmentWithTwoPickedContactsAndATypedEmail() throws Exception {
        AppointmentEventDialog dialog = open();
        Container cp = dialog.getContentPane();
        for (JLabel label : all(cp, JLabel.class)) {
            if (label.getText().contains(model.getProperty("IDS_TRACK_APPOINTMENTEVENT_ADD_ATTENDEE"))) {
                click(label, 3, 3, 1);
            }
        }
        AddAttendeeDialog picker = window(AddAttendeeDialog.class);
        JTable table = all(picker.getContentPane(), JTable.class).get(0);
        click(table, 50, table.getRowHeight() / 2, 1);
        click(table, 50, table.getRowHeight() * 3 / 2, 1);
        TestSupport.waitFor(() -> Boolean.TRUE.equals(table.getValueAt(1, 0)) ? true : null);
        SwingUtilities.invokeLater(((AbstractButton) TestSupport.field(picker, "_btnConfirm"))::doClick);
        List<JTextArea> areas = TestSupport.areas(cp);
        TestSupport.waitFor(() -> areas.get(0).getText().isEmpty() ? null : true);
        List<JTextField> dates = all(cp, JTextField.class);
        String day = TestSupport.pickDate(dates.get(0));
        onEdt(() -> {
            areas.get(0).append(";xin@mail.example.org");
            all(cp, JComboBox.class).get(0).setSelectedIndex(20);
            areas.get(1).setText("Quarterly review");
            areas.get(2).setText("Figures for Q3");
            areas.get(3).setText("Room 4");
            areas.get(4).setText("Bring slides");
        });
        press(dialog, 0);
        Properties event = TestSupport.waitFor(() -> events().isEmpty() ? null : events().get(0));
        assertEquals("alice@example.com;bob@example.com;xin@mail.example.org", event.getProperty("To"));
        assertEquals(day + " 10:00:00", event.getProperty("ST"));
        assertEquals(day + " 10:30:00", event.getProperty("ET"));
        assertEquals(day + " 09:30:00", event.getProperty("RT"));
        assertEquals("Quarterly review", event.getProperty("S"));
        assertEquals("Figures for Q3", event.getProperty("D"));
        assertEquals("Room 4", event.getProperty("EL"));
        assertEquals("Bring slides", event.getProperty("RM"));
        assertEquals("demo@example.com", event.getProperty("UID"));
        TestSupport.waitFor(() -> dialog.isShowing() ? null : true);
    }

    /** Presses OK and expects the code's dialog with this message; closes it. */
    static void expectError(AppointmentEventDialog dialog, String key) throws Exception {
        press(dialog, 0);
        ConfirmDialog error = window(ConfirmDialog.class, model.getProperty(key));
        press(error, 0);
        TestSupport.waitFor(() -> error.isShowing() ? null : true);
    }

    @Test
    public void emptySubjectNoDateAndALateReminderShowTheirDialogAndSendNothing() throws Exception {
        int before = events().size();
        AppointmentEventDialog dialog = open();
        Container cp = dialog.getContentPane();
        List<JTextArea> areas = TestSupport.areas(cp);
        List<JTextField> dates = all(cp, JTextField.class);
        onEdt(() -> areas.get(0).setText("alice@example.com"));
        expectError(dialog, "IDS_TRACK_APPOINTMENTEVENT_ERROR_WHAT");
        onEdt(() -> areas.get(1).setText("Planning"));
        expectError(dialog, "IDS_TRACK_APPOINTMENTEVENT_ERROR_WHEN");
        onEdt(() -> {
            dates.get(0).setText("2030-01-10");
            all(cp, JComboBox.class).get(0).setSelectedIndex(20);
            dates.get(1).setText("2030-01-11");
        });
        expectError(dialog, "IDS_MESSAGEBOX_TIME_COMPARE_ERROR_MESSAGE");
        // the day's last start slot keeps the end on it, not on the first slot before the start
        JComboBox<?> end = (JComboBox<?>) TestSupport.field(dialog, "_WhenTimeToBox");
        onEdt(() -> all(cp, JComboBox.class).get(0).setSelectedIndex(end.getItemCount() - 1));
        assertEquals(end.getItemCount() - 1, end.getSelectedIndex());
        assertTrue(dialog.isShowing());
        assertEquals(before, events().size());
        press(dialog, 1);
    }
}
