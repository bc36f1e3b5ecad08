package com.alranex;

import static com.alranex.TestSupport.all;
import static com.alranex.TestSupport.areas;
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
import com.alranex.imMeeting.ui.dialog.AssignTaskDialog;
import java.util.List;
import java.util.Properties;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.BeforeClass;
import org.junit.Test;
import stub.web.WebStandIn;

/** Assignment on the main window: the task dialog with its contact picker and date picker sends ADDTODO. */
public class AssignTaskTest {

    static WebStandIn web;
    static zbAssistancePanel panel;
    static imMeetingModel model = imMeetingModel.getInstance();

    @BeforeClass
    public static void signIn() throws Exception {
        web = TestSupport.startWeb();
        panel = TestSupport.signIn("demo@example.com", "demo123");
    }

    static AssignTaskDialog open() throws Exception {
        SwingUtilities.invokeLater(((AbstractButton) TestSupport.field(panel, "_btnAssignment"))::doClick);
        return window(AssignTaskDialog.class);
    }

    static List<Properties> tasks() throws Exception {
        return WebStandIn.records(web.dataDir(), "tasks", "demo@example.com");
    }

    @Test
    public void assignsATaskToAPickedContactAndATypedEmail() throws Exception {
        AssignTaskDialog dialog = open();
        for (JLabel label : all(dialog, JLabel.class)) {
            if (label.getText().contains(model.getProperty("IDS_TRACK_ASSIGNTASK_ADD_ATTENDEE"))) {
                click(label, 3, 3, 1);
            }
        }
        AddAttendeeDialog picker = window(AddAttendeeDialog.class);
        JTable table = all(picker, JTable.class).get(0);
        click(table, 50, table.getRowHeight() * 3 / 2, 1);
        TestSupport.waitFor(() -> Boolean.TRUE.equals(table.getValueAt(1, 0)) ? true : null);
        SwingUtilities.invokeLater(((AbstractButton) TestSupport.field(picker, "_btnConfirm"))::doClick);
        List<JTextArea> areas = areas(dialog);
        TestSupport.waitFor(() -> areas.get(0).getText().isEmpty() ? null : true);
        String day = TestSupport.pickDate(all(dialog, JTextField.class).get(0));
        onEdt(() -> {
            areas.get(0).append(";xin@mail.example.org");
            areas.get(1).setText("Price list");
            areas.get(2).setText("Update the 2025 prices");
            areas.get(3).setText("Due soon");
        });
        press(dialog, 0);
        Properties task = TestSupport.waitFor(() -> tasks().isEmpty() ? null : tasks().get(0));
        assertEquals("bob@example.com;xin@mail.example.org", task.getProperty("To"));
        assertEquals(day, task.getProperty("ET"));
        assertEquals(day + " 08:00:00", task.getProperty("RT"));
        assertEquals("Price list", task.getProperty("S"));
        assertEquals("Update the 2025 prices", task.getProperty("D"));
        assertEquals("Due soon", task.getProperty("RM"));
        TestSupport.waitFor(() -> dialog.isShowing() ? null : true);
    }

    @Test
    public void noOneToAssignToAndAnEmptySubjectShowTheirDialogAndSendNothing() throws Exception {
        int before = tasks().size();
        AssignTaskDialog dialog = open();
        for (String key : new String[] {"IDS_TRACK_ASSIGNTASK_ERROR_WHOM", "IDS_TRACK_ASSIGNTASK_ERROR_WHAT"}) {
            press(dialog, 0);
            ConfirmDialog error = window(ConfirmDialog.class, model.getProperty(key));
            press(error, 0);
            TestSupport.waitFor(() -> error.isShowing() ? null : true);
            onEdt(() -> areas(dialog).get(0).setText("alice@example.com"));
        }
        assertTrue(dialog.isShowing());
        assertEquals(before, tasks().size());
        press(dialog, 1);
    }
}
