/*
 * Writes a one-line command to a file and reads it back once: a read returns the first line and
 * deletes the file. commandFile is static, so each constructor call points every instance at the
 * new file. DoTimerTask4 therefore builds a fresh instance right before each read.
 */
package com.alranex.client;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WriteToFile {

    public static File commandFile = null;

    public WriteToFile() {
        // With no argument, the target is command.txt.
        this(new File("command.txt"));
    }

    public WriteToFile(File file) {
        commandFile = file;
    }

    public void writeFlag2File(String command) {
        try {
            // The old file is deleted, then the command is written alone with no line ending.
            if (commandFile.exists()) {
                commandFile.delete();
                System.out.println("File is deleted !");
            }
            BufferedWriter out = new BufferedWriter(
                    new FileWriter(commandFile, false));
            out.write(command);
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(LoginFlagFileWrite.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String readFlagFromFile() {
        BufferedReader br = null;
        String result = "";
        // A missing file returns "" without opening anything.
        if (!commandFile.exists()) {
            result = "";
            return result;
        }

        try {

            br = new BufferedReader(new FileReader(commandFile));
            if (br != null) {
                String aa = br.readLine();
                // An empty file returns "" and stays in place; only a file with a line is deleted
                // after reading.
                if (aa != null) {
                    result = aa;
                    System.out.println("read Command == " + result);       
                    WriteLogFile.writeLog2File("command file read Command ==" + result);
                    br.close();
                    deleteFile();
                }
            } else {
                result = "";
                WriteLogFile.writeLog2File("command file read Command = br null");
            }

        } catch (IOException ex) {
            Logger.getLogger(LoginFlagFileWrite.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                br.close();
            } catch (IOException ex) {
                Logger.getLogger(LoginFlagFileWrite.class.getName()).log(Level.SEVERE, null, ex);
            }
        }


        return result;
    }

    public void deleteFile() {
        System.out.println("Delete Command File == ");
        commandFile.delete();
    }
}
