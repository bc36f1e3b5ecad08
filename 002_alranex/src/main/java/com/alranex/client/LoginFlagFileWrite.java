/*
 * Hands a short command from one caller to another through logined.txt in the working directory.
 * writeFlag2File deletes any old file and writes two lines: this instance's random token, then the
 * command. readFlagFromFile skips the first line, returns the second and deletes the file, after
 * which a read finds no file and returns an empty string. Each write also starts or stops the
 * sound thread shared by all instances.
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

    public  String randomStr = getRandomStr();
    public static File loginedFile = new File("logined.txt");
    public static SoundEffectThread soundEffect=new SoundEffectThread("ring.wav");
    public void writeFlag2File(String meetingNum) {
        // Any command other than ##, End or MSTART starts the ring; those three stop it.
        if(!"##".equals(meetingNum)&&!"End".equals(meetingNum)&&!"MSTART".equals(meetingNum)){
            soundEffect.start();
        }else{
           soundEffect.stop();
        }
        try {
            // Deleting first means the append-mode writer starts from an empty file, so only the
            // latest command is kept.
            if (loginedFile.exists()) {
                loginedFile.delete();
                System.out.println("File is deleted !");
            }
            BufferedWriter out = new BufferedWriter(new FileWriter(loginedFile, true));
            out.write(randomStr);
            out.newLine();
            out.write(meetingNum);
            out.close();

        } catch (IOException ex) {
            Logger.getLogger(LoginFlagFileWrite.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public  String readFlagFromFile() {
        BufferedReader br = null;
        String result = "";
        try {
            if (loginedFile.exists()) {
                br = new BufferedReader(new FileReader(loginedFile));
                String firstLine = br.readLine();
                if (firstLine != null) {
                    // Returns null, not an empty string, when the file holds only the token line.
                    result = br.readLine();
                    System.out.println("read Command == " + result);
                    WriteLogFile.writeLog2File("login file read message ==" + result);
                    br.close();
                    deleteFile();
                    return result;
                } else {
                    return result;
                }
            } else {
                result = "";
                return result;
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
        return result;
    }

    public void deleteFile() {
        loginedFile.delete();
    }

    public String getRandomStr() {
        Random r = new Random();
        int c;
        int i = 0;
        String randomStr = "";
        while (i < 8) {
            // nextInt(122) yields 0 to 121 and only values above 64 are kept, so each of the eight
            // characters lies between 'A' and 'y', including the symbols between the two letter
            // cases.
            if ((c = r.nextInt(122)) > 64) {
                randomStr += (char) c;
                i++;
            }
        }
        return randomStr;
    }

    public static void main(String[] arg) {

    }
}//LoginFlagFile
