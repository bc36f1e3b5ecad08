package com.alranex;

import com.alranex.imMeeting.model.imMeetingModel;
import javax.swing.SwingUtilities;

/**
 * Starts the client: the meeting model with its deploy location from the settings, then the
 * sign-in window. After sign-in the fields below hold the signed-in account.
 */
public class MyMain {

    /** The signed-in account's e-mail. */
    public static String hostName = "";
    /** The signed-in account's password, as its MD5 hex. */
    public static String psw = "";
    public static String companyId = "";
    /** 0 until the network library has been initialised for a meeting. */
    public static int initialFlag = 0;
    public static int meetingMostAttNum = Integer.parseInt(Constants.getSetting("meetingMostAttNum"));

    public static void main(String[] args) {
        imMeetingModel model = imMeetingModel.getInstance();
        model.setDeployLocation(imMeetingModel.DeployLocation.valueOf(Constants.getSetting("deployLocation")));
        SwingUtilities.invokeLater(() -> {
            try {
                SignIn.getInstance().showDialog();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
    }
}
