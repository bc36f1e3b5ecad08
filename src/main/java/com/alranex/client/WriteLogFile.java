package com.alranex.client;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WriteLogFile {
 
     /**
      * The relative name resolves against the working directory.
      */
     public static File  logFile = new File("meeting_log.txt");
    
    //write log into file , appending mode
     public static void  writeLog2File( String logLine) {
          try (BufferedWriter out = new BufferedWriter(new FileWriter(logFile, true))) {
            // The time has no date part, so entries from different days cannot be told apart.
            out.write(logLine + "  Time : " + getTime());
            out.newLine();
            out.close();
          } catch (IOException ex ) {
            
        }

     }

     private static String getTime() {
         // A new formatter is built per call because SimpleDateFormat is not thread-safe.
         SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
         Date d = new Date();
         return df.format(d);
     }


  public static void deleteLogFile() {
     if(logFile.exists()) {
         logFile.delete();
     }
  }
 
}
