package com.alranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Test;

/** The program starts from MyMain to its sign-in window. */
public class StartTest {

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
        SignIn signIn = TestSupport.startToSignIn();
        assertTrue(TestSupport.field(signIn, "jTextField1") instanceof JComboBox);
        assertTrue(TestSupport.field(signIn, "jPasswordField1") instanceof JPasswordField);
        assertEquals("WPS", ((JTextField) TestSupport.field(signIn, "jCampanyIdText")).getText());
        SwingUtilities.invokeAndWait(() -> assertTextsLoaded(signIn.getContentPane()));
    }
}
