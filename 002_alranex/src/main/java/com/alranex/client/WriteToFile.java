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
     public static File commandFile = new File("command.txt");
    
    // write command into the file
    public void writeFlag2File(String command) {
        try {
           if(commandFile.exists()) {
              commandFile.delete();
              System.out.println("File is deleted !");
           }

            BufferedWriter out = new BufferedWriter(new FileWriter(commandFile,false));
            out.write(command);
            out.close();
        } catch (IOException ex ) {
            Logger.getLogger(LoginFlagFileWrite.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    // read command and delete file
    public String readFlagFromFile() {
        BufferedReader br = null;
        String result = "";

        // A missing file means no pending command.
        if(!commandFile.exists()) {
            result = "";
            return result;
        } else {
                try {
                    br = new BufferedReader(new FileReader(commandFile));
                    if(br!= null) {
                         // Only the first line is taken as the command; any others are dropped
                         // with the file.
                         String aa = br.readLine();
                         // An empty file gives null here; it is not deleted and "" is returned.
                         if(aa != null) {
                            result = aa;
                            System.out.println("read Command == " + result);
                            WriteLogFile.writeLog2File("command file read Command ==" + result);
                            // Deleting after a successful read means each command is consumed
                            // once.
                            deleteFile();
                          } 
                         
                       }  else {
                           WriteLogFile.writeLog2File("command file read Command = br null");
                           return "";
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
        }
                return result;
    }


    //delete command file, prevent being called again by itself
    public void deleteFile() {
		System.out.println("Delete Command File == ");
		commandFile.delete();
	}

}
