/*
 * Plays a sound file over and over on its own thread until interrupted. A static field holds the
 * thread made by the most recent getInstanse(String) call.
 */
package com.alranex.client;

import com.alranex.imMeeting.ui.dialog.soundEffect;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SoundEffectThread extends Thread {

    public String file = "";
    
    public static SoundEffectThread instanse = null;
    
    public static SoundEffectThread getInstanse(){
       
        // null until getInstanse(String) has been called.
        return instanse;
    }
    
    public static SoundEffectThread getInstanse(String soundfile){
        // Each call replaces the shared instance, so a thread made earlier is no longer reachable
        // from here.
        instanse = new SoundEffectThread(soundfile);
        return instanse;
    }
    
    public SoundEffectThread(String soundfile) {
        file = soundfile;
    }

    public void run() {
        // Each pass plays the file once more; an IOException is logged and ends the thread.
        while (!isInterrupted()) {

            try {
                soundEffect music = new soundEffect(file);
                music.play();

                System.out.println("music play.......");
            } catch (IOException ex) {
                Logger.getLogger(SoundEffectThread.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }
        }
    }
}
