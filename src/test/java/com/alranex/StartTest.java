package com.alranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Test;

/** The program starts from MyMain to its sign-in window. */
public class StartTest {

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Waits up to 20 s for the sign-in window to show. */
    static SignIn startToSignIn() throws Exception {
        MyMain.main(new String[0]);
        for (int i = 0; i < 200; i++) {
            SignIn signIn = SignIn.getSignInInstance();
            if (signIn != null && signIn.isShowing()) {
                return signIn;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the sign-in window did not show");
    }

    static void assertTextsLoaded(Container c) {
        for (Component child : c.getComponents()) {
            String text = child instanceof JLabel ? ((JLabel) child).getText()
                    : child instanceof AbstractButton ? ((AbstractButton) child).getText() : "";
            assertTrue("text missing on " + child, text != null && !text.contains("null") && !text.startsWith("IDS_"));
            if (child instanceof Container) {
                assertTextsLoaded((Container) child);
            }
        }
    }

    @Test
    public void startsToTheSignInWindowWithItsFields() throws Exception {
        SignIn signIn = startToSignIn();
        assertNotNull(field(signIn, "jTextField1") instanceof JComboBox ? field(signIn, "jTextField1") : null);
        assertTrue(field(signIn, "jPasswordField1") instanceof JPasswordField);
        assertEquals("WPS", ((JTextField) field(signIn, "jCampanyIdText")).getText());
        SwingUtilities.invokeAndWait(() -> assertTextsLoaded(signIn.getContentPane()));
    }
}
