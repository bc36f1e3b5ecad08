/*
 * Keeps attendee lines in text files: it appends "webID:status:email" lines, reads back the emails
 * whose status is "1", and removes lines by their text. Read errors are swallowed, so a missing
 * file gives an empty result or is left unchanged.
 */
package com.alranex.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class WriteAttendeeParamToFile {


    public static void deleteOneLine(String lineString, String fileName) {

        FileReader fr1 = null;
        try {
            int i = 0;
            String fstr = "";
            Vector<String> fff = new Vector<String>();
            fr1 = new FileReader(fileName);
            BufferedReader bfr1 = new BufferedReader(fr1);

            while ((fstr = bfr1.readLine()) != null) {
                fff.add(fstr);
                i++;
            }
            // All lines are already in memory at this point, because opening with append false
            // empties the file.
            FileWriter fw1 = new FileWriter(fileName, false);

            for (int j = 0; j < i; j++) {
                if (fff.get(j).length() > 0) {
                    if (fff.get(j).indexOf(lineString) < 0) {
                        // Every kept line ends with \r\n, whatever line ending it had before.
                        fw1.write(fff.get(j) + "\r\n");
                    }
                }
            }

            fr1.close();
            fw1.close();

        } catch (IOException e) {
        } finally {
            try {
                if (fr1 != null) {
                    fr1.close();
                }
            } catch (IOException e1) {
            }
        }

    }

    /** Appends one "webID:status:email" line, which getAttendeesStatusGreen reads back. */
    public static void writeParam2File(String line, File file) {
        try {
            FileWriter fw = new FileWriter(file, true);
            fw.write(line + "\r\n");
            fw.close();
        } catch (IOException e) {
        }
    }

     public static Vector<String> getAttendeesStatusGreen(File file) {
        BufferedReader br = null;
        Vector<String> greenAttendeeEmail = new Vector<String>();
        try {
            br = new BufferedReader(new FileReader(file));
            String aa = "";
            while ((aa = br.readLine()) != null) {
                String[] splitRes = aa.split(":");
                if ("1".equals(splitRes[1])){
                   greenAttendeeEmail.add(splitRes[2]);
                }
            }
        } catch (IOException ex) {

        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
            }
        }
        return greenAttendeeEmail;
    }
}
