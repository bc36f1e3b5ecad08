package com.alranex.client;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes or deletes a string value under HKEY_CURRENT_USER\root\path, e.g. the
 * autostart entry under SOFTWARE\Microsoft\Windows\CurrentVersion\Run. The per-user hive is
 * used because it needs no administrator rights. On other systems there is no registry, so
 * nothing is written; errors are logged and never thrown, because sign-in calls this.
 */
public class TestReristry {

    private static final Logger LOG = Logger.getLogger(TestReristry.class.getName());

    private static boolean isWindows() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }

    public static void setValue(String root, String path, String name, String value) {
        String key = root + "\\" + path;
        if (!isWindows()) {
            LOG.info("No Windows registry on this system; not setting " + key + "\\" + name);
            return;
        }
        try {
            if (!Advapi32Util.registryKeyExists(WinReg.HKEY_CURRENT_USER, key)) {
                Advapi32Util.registryCreateKey(WinReg.HKEY_CURRENT_USER, key);
            }
            Advapi32Util.registrySetStringValue(WinReg.HKEY_CURRENT_USER, key, name, value);
        } catch (RuntimeException | LinkageError ex) {
            LOG.log(Level.WARNING, "Cannot set registry value " + key + "\\" + name, ex);
        }
    }

    public static void deleteValue(String root, String path, String name) {
        String key = root + "\\" + path;
        if (!isWindows()) {
            LOG.info("No Windows registry on this system; not deleting " + key + "\\" + name);
            return;
        }
        try {
            if (Advapi32Util.registryValueExists(WinReg.HKEY_CURRENT_USER, key, name)) {
                Advapi32Util.registryDeleteValue(WinReg.HKEY_CURRENT_USER, key, name);
            }
        } catch (RuntimeException | LinkageError ex) {
            LOG.log(Level.WARNING, "Cannot delete registry value " + key + "\\" + name, ex);
        }
    }
}
