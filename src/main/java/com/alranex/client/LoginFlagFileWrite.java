/*
 * Stores a flag string in logined.txt and reads it back, and starts or stops the shared ring sound
 * according to the flag written. Each write replaces the file with two lines: this instance's
 * random eight-character string, then the flag. readFlagFromFile skips the first line, puts the
 * second in meetingNum and deletes the file, so each flag is read once.
 */
package com.alranex.client;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoginFlagFileWrite {
    
    /**
     * Eight characters with codes 65 to 121: uppercase letters, lowercase letters up to y, and the
     * six signs between Z and a.
     */
    public String randomStr = getRandomStr();
    public static File loginedFile = new File("logined.txt");
    /**
     * Class initialisation replaces SoundEffectThread's shared instance with a ring.wav thread,
     * and every writer uses this one.
     */
    public static SoundEffectThread soundEffect = SoundEffectThread.getInstanse("ring.wav");
   
    public void writeFlag2File(String meetingNum) {
        
        // "##", "End" and "MSTART" stop the ring, flags starting with "INVITE:" leave it as it is,
        // and any other flag starts it.
        if("##".equals(meetingNum) || "End".equals(meetingNum) || "MSTART".equals(meetingNum)){
            soundEffect.stop();
        }else if(meetingNum.startsWith("INVITE:")){
           // invitations do not ring
        }else{
           soundEffect.start();
        }
        
     
        try {
            // Deleting first means the append-mode writer below starts from an empty file.
            if (loginedFile.exists()) {
                loginedFile.delete();
                System.out.println("File is deleted !");
            }
            BufferedWriter out = new BufferedWriter(
                    new FileWriter(loginedFile, true));
            out.write(randomStr);
            out.newLine();
            out.write(meetingNum);
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(LoginFlagFileWrite.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String meetingNum = "";

    /** Reads the flag into meetingNum; true when there was none to read. */
    public boolean readFlagFromFile() {
        String result = "";
        BufferedReader br = null;
        try {
            if(!loginedFile.exists()){
                result = "";
               
            }else{
                br = new BufferedReader(new FileReader(loginedFile));
                String aa = br.readLine();
                if (aa != null) {
                    // The first line is the random string and is skipped. A file holding only that
                    // line yields null, which becomes "" below, and the file is still deleted.
                    result = br.readLine();
                    System.out.println("read Command == " + result);
                    WriteLogFile.writeLog2File("login file read message ==" + result);
                    br.close();
                    deleteFile();
                } 
            }
           
        } catch (IOException ex) {
            Logger.getLogger(LoginFlagFileWrite.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(LoginFlagFileWrite.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        meetingNum = result == null ? "" : result;
        return "".equals(meetingNum);
    }

    public void deleteFile() {
        loginedFile.delete();
    }

   
    
    public String getRandomStr(){
        Random r = new Random();
	int i = 0, c;
	String randomStr = "";
        while (i < 8) {
	    // nextInt(122) gives 0 to 121; values of 64 or less are drawn again without counting, and
	    // for example 70 becomes 'F'.
	    if ((c = r.nextInt(122)) > 64) {
		randomStr = randomStr + (char) c;
		++i;
	    }
	}

	return randomStr;
    }
    
    public static void main(String args[]){
       
        
    }
    
}
