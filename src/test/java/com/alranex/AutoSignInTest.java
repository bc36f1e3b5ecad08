package com.alranex;

import static org.junit.Assert.assertEquals;

import com.alranex.imMeeting.ui.assistance.zbAssistancePanel;
import com.alranex.imMeeting.zbMeetingFrame;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JComboBox;
import org.junit.Test;

/** With "remember me" and "sign in automatically" saved, the next start opens the main window by itself. */
public class AutoSignInTest {

    @Test
    public void theNextStartSignsInByItself() throws Exception {
        TestSupport.startWeb();
        // as the sign-in window saves them: account, MD5 of "demo123", company, auto sign-in, start with Windows
        Files.writeString(Path.of("user.dat"), "demo@example.com\r\n62CC2D8B4BF2D8728120D052163A77DF\r\nWPS\r\n1\r\n0\r\n");
        Files.writeString(Path.of("loginMail.dat"), "demo@example.com\r\n");
        MyMain.main(new String[0]);
        TestSupport.window(zbMeetingFrame.class);
        assertEquals("demo@example.com", ((JComboBox<?>) TestSupport.field(SignIn.getSignInInstance(), "jTextField1")).getSelectedItem());
        assertEquals(5, zbAssistancePanel.getInstance().tableModel.getRowCount());
    }
}
