package com.alranex;

import static com.alranex.TestSupport.confirm;
import static com.alranex.TestSupport.field;
import static com.alranex.TestSupport.fillSignIn;
import static com.alranex.TestSupport.menuItem;
import static com.alranex.TestSupport.onEdt;
import static com.alranex.TestSupport.waitFor;
import static com.alranex.TestSupport.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alranex.imMeeting.ui.StatusPane;
import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;
import com.alranex.imMeeting.ui.dialog.AboutDialog;
import com.alranex.imMeeting.ui.dialog.MeetingEndDialog;
import com.alranex.imMeeting.zbMeetingFrame;
import com.alranex.imMeeting.model.imMeetingModel;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JMenuBar;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The sign-in window and the main window after it, in the order a user meets them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SignInTest {

    static SignIn signIn;

    @BeforeClass
    public static void start() throws Exception {
        TestSupport.startWeb();
        signIn = TestSupport.startToSignIn();
    }

    static void login() throws Exception {
        onEdt(((AbstractButton) field(signIn, "jButton1"))::doClick);
    }

    @Test
    public void a_wrongInputShowsItsDialogOnce() throws Exception {
        JPasswordField pwd = (JPasswordField) field(signIn, "jPasswordField1");
        fillSignIn(signIn, "demo@example.com", "");
        onEdt(() -> pwd.dispatchEvent(new KeyEvent(pwd, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
        confirm("IDS_ERROR_MESSAGE_NO_INPUT_PASSWORD");
        fillSignIn(signIn, "", "demo123");
        login();
        confirm("IDS_ERROR_MESSAGE_NO_INPUT_LOGIN_ID");
        fillSignIn(signIn, "demo-at-example.com", "demo123");
        login();
        confirm("IDS_ERROR_MESSAGE_ERROR_INPUT_LOGIN_ID");
        fillSignIn(signIn, "demo@example.com", "wrong99");
        login();
        // the code tells a refused sign-in from a dead network by pinging three web sites
        confirm("IDS_ERROR_MESSAGE_LOGIN_FAILED", "IDS_ERROR_MESSAGE_NETWORK_MSG");
        Thread.sleep(6000); // the task that signs in runs every 5 s: it must not try again
        assertFalse(TestSupport.texts(signIn.getContentPane()).isEmpty());
        assertTrue(java.util.Arrays.stream(java.awt.Window.getWindows()).noneMatch(
                w -> w instanceof com.alranex.imMeeting.ui.common.ConfirmDialog && w.isShowing()));
    }

    @Test
    public void b_menuExitHidesAndAboutShows() throws Exception {
        JMenuBar bar = (JMenuBar) field(signIn, "menuBar");
        onEdt(menuItem(bar, "menuItemExit")::doClick);
        assertFalse(signIn.isShowing());
        javax.swing.SwingUtilities.invokeLater(() -> signIn.setVisible(true)); // modal: it blocks its caller
        waitFor(() -> signIn.isShowing() ? signIn : null);
        javax.swing.SwingUtilities.invokeLater(menuItem(bar, "aboutMenuItem")::doClick);
        AboutDialog about = window(AboutDialog.class);
        onEdt(() -> about.setVisible(false));
        onEdt(() -> menuItem(bar, "menuItemSupport").doClick()); // Windows browser: the failed command is logged
        TestSupport.click((java.awt.Component) field(signIn, "jLabel6"), 5, 5, 1); // "forgot password": the same
    }

    @Test
    public void c_signInShowsTheContacts() throws Exception {
        zbMeetingFrame frame = TestSupport.signIn(signIn, "demo@example.com", "demo123");
        assertFalse(signIn.isShowing());
        zbAssistancePanel panel = zbAssistancePanel.getInstance();
        assertEquals(5, panel.tableModel.getRowCount());
        assertEquals("Alice Chen", panel.tableModel.getValueAt(0, 2));
        assertEquals("Example Trading", panel.tableModel.getValueAt(0, 4));
        assertTrue(TestSupport.texts(StatusPane.getInstance(imMeetingModel.getInstance())).contains("0 / 5"));
        assertEquals("demo@example.com", Files.readAllLines(Path.of("user.dat")).get(0));
        assertEquals("1", Files.readAllLines(Path.of("user.dat")).get(4)); // start with Windows: the registry writer ran through
        assertTrue(Files.readAllLines(Path.of("loginMail.dat")).contains("demo@example.com"));
        assertEquals("demo@example.com", MyMain.hostName);
        assertTrue(frame.isShowing());
    }

    @Test
    public void d_rowClickSelectsAndHeaderClickSorts() throws Exception {
        zbAssistancePanel panel = zbAssistancePanel.getInstance();
        JTable table = (JTable) field(panel, "table");
        onEdt(() -> table.setRowSelectionInterval(1, 1));
        assertEquals(Boolean.TRUE, panel.tableModel.getValueAt(1, 0));
        assertTrue(zbAssistancePanel.selectedSuporterName.contains("Bob Müller"));
        JTableHeader header = table.getTableHeader();
        int x = header.getHeaderRect(2).x + 5;
        for (int click = 0; click < 2; click++) {
            onEdt(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false)));
        }
        // two clicks: descending by name
        assertEquals("王芳", panel.tableModel.getValueAt(0, 2));
        assertEquals("Alice Chen", panel.tableModel.getValueAt(4, 2));
    }

    @Test
    public void e_signOutLogsOffAndEnds() throws Exception {
        List<Integer> exit = TestSupport.trapExits();
        JMenuBar bar = zbMeetingFrame.getInstance().getJMenuBar(); // the main window's account menu
        javax.swing.SwingUtilities.invokeLater(menuItem(bar, "mni")::doClick);
        MeetingEndDialog end = window(MeetingEndDialog.class);
        assertEquals(null, zbMeetingFrame.getInstance());
        assertTrue(Files.readString(Path.of("mpc.log")).contains("SET_LOGOUT"));
        TestSupport.press(end, 1);
        waitFor(() -> exit.contains(1) ? exit : null);
        System.setSecurityManager(null);
    }
}
