package com.alranex;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.DarkButton;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.zbMeetingFrame;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;
import com.alranex.imMeeting.ui.dialog.CalendarDialog;
import stub.web.WebStandIn;

/** Starts the client as a user would, against the web server's stand-in, and finds its windows. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the web stand-in on a free port with fresh data and points the client's settings at it. */
    public static WebStandIn startWeb() throws Exception {
        // a fresh program: no data or signal files (*.dat, *.txt) left in the working folder by another test
        try (java.util.stream.Stream<Path> files = Files.list(Path.of("."))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (file.toString().endsWith(".dat") || file.toString().endsWith(".txt")) {
                    Files.delete(file);
                }
            }
        }
        Path data = Files.createTempDirectory("web-data");
        WebStandIn web = WebStandIn.start(0, data, Path.of(System.getProperty("basedir", "../.."), "stubs/web/seed"));
        for (String name : new String[] {"supportZhuibarUrl", "meetingonUrl", "zhuibarUrl"}) {
            System.setProperty(name, web.baseUrl());
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(web.port()));
        return web;
    }

    /** Types the account and password into the sign-in window. */
    public static void fillSignIn(SignIn signIn, String account, String password) throws Exception {
        JComboBox<?> combo = (JComboBox<?>) field(signIn, "jTextField1");
        JPasswordField pwd = (JPasswordField) field(signIn, "jPasswordField1");
        onEdt(() -> {
            combo.setSelectedItem(account);
            pwd.setText(password);
        });
    }

    /** Signs in with the Login button and waits for the main window. */
    public static zbMeetingFrame signIn(SignIn signIn, String email, String password) throws Exception {
        fillSignIn(signIn, email, password);
        SwingUtilities.invokeLater(((AbstractButton) field(signIn, "jButton1"))::doClick);
        return window(zbMeetingFrame.class);
    }

    /** The showing ConfirmDialog, its texts checked to hold the model's text of this key; closes it with OK. */
    public static String confirm(String... keys) throws Exception {
        ConfirmDialog dialog = window(ConfirmDialog.class);
        String shown = texts(dialog.getContentPane());
        boolean any = false;
        for (String key : keys) {
            any |= shown.contains(imMeetingModel.getInstance().getProperty(key));
        }
        press(dialog, 0);
        waitFor(() -> dialog.isShowing() ? null : dialog);
        if (!any) {
            throw new AssertionError("dialog shows " + shown);
        }
        return shown;
    }

    /** The menu item of this name in a menu bar. */
    public static JMenuItem menuItem(JMenuBar bar, String name) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            for (Component item : bar.getMenu(i).getMenuComponents()) {
                if (name.equals(item.getName())) {
                    return (JMenuItem) item;
                }
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    /** Starts the program from MyMain and waits for its sign-in window. */
    public static SignIn startToSignIn() throws Exception {
        MyMain.main(new String[0]);
        SignIn shown = waitFor(() -> {
            SignIn signIn = SignIn.getSignInInstance();
            return signIn != null && signIn.isShowing() ? signIn : null;
        });
        Thread.sleep(2500); // "sign in automatically" is ticked at first: its try runs 2 s after the start
        return shown;
    }

    /** Starts the program, signs in through the sign-in window's fields and button, and waits for the main window's contacts. */
    public static zbAssistancePanel signIn(String email, String password) throws Exception {
        signIn(startToSignIn(), email, password);
        return zbAssistancePanel.getInstance();
    }

    /** The components of this type inside c, in the order they were laid out. */
    public static <T> List<T> all(Container c, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                list.add(type.cast(child));
            }
            if (child instanceof Container) {
                list.addAll(all((Container) child, type));
            }
        }
        return list;
    }

    /** The button showing this text (or caption) inside c. */
    public static AbstractButton button(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class)) {
            if (text.equals(b instanceof DarkButton ? ((DarkButton) b).getCaption() : b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Clicks at (x, y) of c with mouse button 1 or 3 as a user would: press, release, click through the event queue. */
    public static void click(Component c, int x, int y, int button) {
        int down = button == 3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        long now = System.currentTimeMillis();
        int[] ids = {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED};
        for (int id : ids) {
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(c, id, now,
                    id == MouseEvent.MOUSE_PRESSED ? down : 0, x, y, 1, button == 3 && id == MouseEvent.MOUSE_PRESSED, button));
        }
    }

    /** The text areas a user types into (the dialog's own message area left out). */
    public static List<JTextArea> areas(Container c) {
        List<JTextArea> areas = all(c, JTextArea.class);
        areas.removeIf(a -> !a.isEditable());
        return areas;
    }

    /** Clicks the date field, moves the calendar one month on and confirms day 15. */
    public static String pickDate(JTextField dateField) throws Exception {
        click(dateField, 5, 5, 1);
        CalendarDialog calendar = window(CalendarDialog.class);
        onEdt(() -> {
            button(calendar.getContentPane(), ">").doClick();
            button(calendar.getContentPane(), "15").doClick();
        });
        SwingUtilities.invokeLater(button(calendar.getContentPane(), imMeetingModel.getInstance().getProperty("IDS_BUTTON_OK"))::doClick);
        waitFor(() -> dateField.getText().isEmpty() ? null : true);
        return LocalDate.now().plusMonths(1).withDayOfMonth(15).toString();
    }

    /** Polls (up to 30 s) until the call gives a non-null value. */
    public static <T> T waitFor(Callable<T> call) throws Exception {
        for (int i = 0; i < 300; i++) {
            T value;
            try {
                value = call.call();
            } catch (java.util.ConcurrentModificationException e) {
                value = null; // the program changed a list (its attendees) while the test read it: read again
            }
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("waited in vain");
    }

    /** The showing window of this type, once there is one. */
    public static <W extends Window> W window(Class<W> type) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            return null;
        });
    }

    /** The showing window of this type that shows this text, once there is one. */
    public static <W extends Window> W window(Class<W> type, String text) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && texts(w).contains(text)) {
                    return type.cast(w);
                }
            }
            return null;
        });
    }

    /** All the texts a window shows, joined by new lines. */
    public static String texts(Container c) {
        StringBuilder sb = new StringBuilder();
        for (Component child : c.getComponents()) {
            String text = child instanceof JLabel ? ((JLabel) child).getText()
                    : child instanceof AbstractButton ? ((AbstractButton) child).getText()
                    : child instanceof JTextComponent ? ((JTextComponent) child).getText() : null;
            if (text != null) {
                sb.append(text).append('\n');
            }
            if (child instanceof Container) {
                sb.append(texts((Container) child));
            }
        }
        return sb.toString();
    }

    /** Presses button number index of a showing dialog made of FormalDialog (or FormalDialog2), as a user would. */
    public static void press(Window dialog, int index) throws Exception {
        Class<?> c = dialog.getClass();
        while (c.getSuperclass() != FormalDialog.class && c.getSuperclass() != com.alranex.imMeeting.ui.dialog.FormalDialog2.class) {
            c = c.getSuperclass();
        }
        Method buttons = c.getSuperclass().getDeclaredMethod("getActionButtons");
        buttons.setAccessible(true);
        AbstractButton button = (AbstractButton) ((List<?>) buttons.invoke(dialog)).get(index);
        SwingUtilities.invokeLater(button::doClick);
    }

    public static Object field(Object owner, String name) throws Exception {
        Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner instanceof Class ? null : owner);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
                if (c == null) {
                    throw e;
                }
            }
        }
    }

    /** Traps System.exit until the security manager is removed: each status is counted, not done. */
    public static List<Integer> trapExits() {
        List<Integer> exits = new java.util.concurrent.CopyOnWriteArrayList<>();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        return exits;
    }

    /** Runs on the event thread and waits for it. */
    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }
}
