package com.alranex;

import static com.alranex.TestSupport.confirm;
import static com.alranex.TestSupport.field;
import static com.alranex.TestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;
import com.alranex.imMeeting.zbMeetingFrame;
import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Test;
import stub.web.WebStandIn;

/** A new user registers from the sign-in window's register fields and is signed in. */
public class RegisterTest {

    static void register(SignIn signIn, String email, String password) throws Exception {
        JTextField account = (JTextField) field(signIn, "jInputAccount");
        JPasswordField pwd = (JPasswordField) field(signIn, "jInputPassword");
        TestSupport.click(account, 5, 5, 1); // a click into the register fields switches to registering
        TestSupport.waitFor(() -> account.isEnabled() ? account : null);
        onEdt(() -> {
            account.setText(email);
            pwd.setText(password);
        });
        SwingUtilities.invokeLater(((AbstractButton) field(signIn, "jButton1"))::doClick);
    }

    @Test
    public void registersANewAccountAndSignsIn() throws Exception {
        WebStandIn web = TestSupport.startWeb();
        SignIn signIn = TestSupport.startToSignIn();
        register(signIn, "newuser@example.com", "abc");
        confirm("IDS_ERROR_MESSAGE_ERROR_INPUT_PASSWORD");
        register(signIn, "demo@example.com", "secret1");
        // the code tells "already registered" from a dead network by pinging three web sites
        confirm("IDS_ERROR_MESSAGE_DIALOG_REGISTERED_MSG", "IDS_ERROR_MESSAGE_NETWORK_MSG");
        register(signIn, "newuser@example.com", "secret1");
        TestSupport.window(zbMeetingFrame.class);
        assertNotNull(WebStandIn.account(web.dataDir(), "newuser@example.com"));
        assertEquals("newuser@example.com", MyMain.hostName);
        assertEquals(0, zbAssistancePanel.getInstance().tableModel.getRowCount());
    }
}
