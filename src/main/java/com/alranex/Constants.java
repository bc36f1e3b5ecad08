package com.alranex;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The web addresses the client talks to, read from constants.properties beside this class
 * (each ends with "/"), and the time slots the appointment and task dialogs offer.
 */
public class Constants {

    private static final Properties settings = new Properties();

    static {
        try (InputStream in = Constants.class.getResourceAsStream("constants.properties")) {
            settings.load(in);
        } catch (IOException ex) {
            throw new IllegalStateException("constants.properties can't be read", ex);
        }
    }

    /** Half-hour slots of a day, "HH:mm" and "am"; callers turn "am" into ":00" to parse them. */
    public static String[] times = new String[48];

    static {
        for (int i = 0; i < times.length; i++) {
            times[i] = String.format("%02d:%02dam", i / 2, i % 2 * 30);
        }
    }

    /** A setting, or the JVM system property of the same name where one is given. */
    static String getSetting(String name) {
        return System.getProperty(name, settings.getProperty(name));
    }

    public String getSupportZhuibarUrl() {
        return getSetting("supportZhuibarUrl");
    }

    public String getMeetingonUrl() {
        return getSetting("meetingonUrl");
    }

    public String getZhuibarUrl() {
        return getSetting("zhuibarUrl");
    }
}
