package com.alranex;

import static com.alranex.TestSupport.areas;
import static com.alranex.TestSupport.click;
import static com.alranex.TestSupport.press;
import static com.alranex.TestSupport.waitFor;
import static com.alranex.TestSupport.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alranex.client.PopupMenuClass;
import com.alranex.imMeeting.model.Attendee;
import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.StatusPane;
import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.ui.dialog.AppointmentEventDialog;
import com.alranex.imMeeting.ui.dialog.AssignTaskDialog;
import com.alranex.imMeeting.ui.dialog.BlockContactDialog;
import java.awt.Component;
import java.util.List;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import org.junit.BeforeClass;
import org.junit.Test;
import stub.web.WebStandIn;

/** A right-click on a contact of the main window shows PopupMenuClass for it; its items act on that contact. */
public class ContactMenuTest {

    static WebStandIn web;
    static zbAssistancePanel panel;
    static imMeetingModel model = imMeetingModel.getInstance();

    @BeforeClass
    public static void signIn() throws Exception {
        web = TestSupport.startWeb();
        panel = TestSupport.signIn("demo@example.com", "demo123");
    }

    /** Right-clicks the contact's row of the main window and waits for its menu. */
    static PopupMenuClass menu(String name) throws Exception {
        JTable table = (JTable) TestSupport.field(zbAssistancePanel.getInstance(), "table");
        int row = waitFor(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                if (name.equals(table.getValueAt(r, 2))) {
                    return r;
                }
            }
            return null;
        });
        click(table, 60, row * table.getRowHeight() + table.getRowHeight() / 2, 3);
        return waitFor(() -> PopupMenuClass.getInstance() != null && PopupMenuClass.getInstance().isShowing()
                ? PopupMenuClass.getInstance() : null);
    }

    static JMenuItem item(PopupMenuClass menu, String key) {
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && model.getProperty(key).equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        return null;
    }

    static void choose(String name, String key) throws Exception {
        click(item(menu(name), key), 5, 5, 1);
    }

    static String state(String name) {
        int i = zbAssistancePanel.contactsName.indexOf(name);
        return i < 0 ? null : zbAssistancePanel.ContactsStates.get(i);
    }

    static String relation(String email) throws Exception {
        for (String[] c : WebStandIn.contacts(web.dataDir(), "demo@example.com")) {
            if (c[0].equals(email)) {
                return c[1];
            }
        }
        return null;
    }

    /** Chooses block, release or remove for the contact and confirms the dialog. */
    static void confirmBlockDialog(String name, String key) throws Exception {
        choose(name, key);
        BlockContactDialog dialog = window(BlockContactDialog.class);
        javax.swing.SwingUtilities.invokeLater(TestSupport.button(dialog, model.getProperty("IDS_BUTTON_OK"))::doClick);
    }

    @Test
    public void menuFollowsTheRelationStateAndItsItemsChangeIt() throws Exception {
        String[][] expected = {{"Alice Chen", "false", "IDS_RIGHT_CLICK_POPUP_MENU_ITEM6"}, {"王芳", "false", "IDS_RIGHT_CLICK_POPUP_MENU_ITEM6"},
            {"Erin Novak", "true", "IDS_RIGHT_CLICK_POPUP_MENU_ITEM6"}, {"Dave Rossi", "true", "IDS_RIGHT_CLICK_POPUP_MENU_ITEM6_RELEASE"}};
        for (String[] e : expected) {
            PopupMenuClass menu = menu(e[0]);
            assertEquals(e[0], Boolean.parseBoolean(e[1]), item(menu, "IDS_RIGHT_CLICK_POPUP_MENU_ITEM5").isEnabled());
            assertTrue(e[0], item(menu, e[2]) != null);
            assertTrue(e[0], item(menu, e[2].endsWith("RELEASE") ? "IDS_RIGHT_CLICK_POPUP_MENU_ITEM6" : "IDS_RIGHT_CLICK_POPUP_MENU_ITEM6_RELEASE") == null);
            TestSupport.onEdt(() -> menu.setVisible(false));
        }
        choose("Erin Novak", "IDS_RIGHT_CLICK_POPUP_MENU_ITEM5");
        waitFor(() -> "1".equals(state("Erin Novak")) ? true : null);
        assertEquals("contact", relation("erin@example.com"));

        confirmBlockDialog("Dave Rossi", "IDS_RIGHT_CLICK_POPUP_MENU_ITEM6_RELEASE");
        waitFor(() -> "0".equals(state("Dave Rossi")) ? true : null);
        assertEquals("contact", relation("dave@example.com"));

        confirmBlockDialog("Bob Müller", "IDS_RIGHT_CLICK_POPUP_MENU_ITEM6");
        waitFor(() -> "3".equals(state("Bob Müller")) ? true : null);
        assertEquals("blocked", relation("bob@example.com"));

        confirmBlockDialog("王芳", "IDS_RIGHT_CLICK_POPUP_MENU_ITEM7");
        waitFor(() -> state("王芳") == null ? true : null);
        assertEquals(null, relation("carol@example.com"));
        assertEquals(4, ((JTable) TestSupport.field(panel, "table")).getRowCount());
        waitFor(() -> TestSupport.texts(StatusPane.getInstance(model)).contains(" / 4") ? true : null); // the status line's count
    }

    @Test
    public void itemsOpenAppointmentTaskWebDeskAndMeetingForThatContact() throws Exception {
        choose("Alice Chen", "IDS_RIGHT_CLICK_POPUP_MENU_ITEM2");
        FormalDialog dialog = window(AppointmentEventDialog.class);
        assertEquals("alice@example.com", areas(dialog).get(0).getText());
        press(dialog, 1);
        waitFor(() -> dialog.isShowing() ? null : true);

        choose("Alice Chen", "IDS_RIGHT_CLICK_POPUP_MENU_ITEM3");
        FormalDialog task = window(AssignTaskDialog.class);
        assertEquals("alice@example.com", areas(task).get(0).getText());
        press(task, 1);
        waitFor(() -> task.isShowing() ? null : true);

        // the web desk opens in the Windows browser: the command fails here and the job runs through
        choose("Alice Chen", "IDS_RIGHT_CLICK_POPUP_MENU_ITEM4");
        waitFor(() -> PopupMenuClass.getInstance().isShowing() ? null : true);

        choose("Alice Chen", "IDS_RIGHT_CLICK_POPUP_MENU_ITEM1");
        List<Attendee> attendees = model.getAttendeeModel().getAttendee();
        waitFor(() -> attendees.stream().anyMatch(a -> "Alice Chen".equals(a.getAttendeeName())) ? true : null);
        assertFalse(zbAssistancePanel.openmeetingTime == 0);
    }
}
