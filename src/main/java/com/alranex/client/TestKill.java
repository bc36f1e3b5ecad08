/*
 * Ends viewer processes by running Windows commands through Runtime.exec, without waiting for them
 * or reading their output; a failure to launch is only printed.
 */
package com.alranex.client;

public class TestKill {
    public void killProcess() {
        String restoreExe = "RfViewer.exe";
        String restoreE="RfViewer";
        String command = "";
        String OS=System.getProperty("os.name");
        // Only the exact name Windows Vista uses taskkill with RfViewer.exe; every other system,
        // other Windows versions included, gets tskill with RfViewer.
        if(OS.equals("Windows Vista")){
           command = "taskkill /im  " + restoreExe;  //for windows vista
         }
        else{
           command = "tskill  " + restoreE;
        }
        try {
            System.out.println(command);
            Runtime.getRuntime().exec(command);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /** Ends every process with this executable name (Windows taskkill). */
    public void killProcess(String exe) {
        try {
            System.out.println("taskkill /f /im " + exe);
            Runtime.getRuntime().exec("taskkill /f /im " + exe);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public static void main(String[] args) {
        new TestKill().killProcess();
    }
}
