package com.alranex;

import com.alranex.imMeeting.model.imMeetingModel;
import com.alranex.imMeeting.ui.common.ConfirmDialog;
import com.alranex.imMeeting.ui.common.FormalDialog;
import com.alranex.imMeeting.zbMeetingFrame;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import stub.web.WebStandIn;

/** Starts the client as a user would, against the web server's stand-in, and finds its windows. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the web stand-in on a free port with fresh data and points the client's settings at it. */
    public static WebStandIn startWeb() throws Exception {
        for (String file : new String[] {"user.dat", "loginMail.dat", "maillist.dat", "all.dat"}) {
            Files.deleteIfExists(Path.of(file));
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

    /** Signs in as the seeded account with the Login button and waits for the main window. */
    public static zbMeetingFrame signInAsDemo(SignIn signIn) throws Exception {
        fillSignIn(signIn, "demo@example.com", "demo123");
        onEdt(((AbstractButton) uncheck(() -> field(signIn, "jButton1")))::doClick);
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

    static <T> T uncheck(Callable<T> call) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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

    /** Polls (up to 30 s) until the call gives a non-null value. */
    public static <T> T waitFor(Callable<T> call) throws Exception {
        for (int i = 0; i < 300; i++) {
            T value = call.call();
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

    /** Presses button number index of a showing dialog made of FormalDialog, as a user would. */
    public static void press(FormalDialog dialog, int index) throws Exception {
        Method buttons = FormalDialog.class.getDeclaredMethod("getActionButtons");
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

    /** Runs on the event thread and waits for it. */
    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }
}
