package com.alranex.client;

import com.alranex.imMeeting.ui.dialog.soundEffect;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Plays the file over and over with no exit from the loop, so only stopping the thread ends the
 * sound.
 */
public class SoundEffectThread extends Thread {
    public String file;
    public SoundEffectThread(String soundfile){
      this.file=soundfile;
    }
   public void run(){
       while(true){
        try {
            new soundEffect(file).play();
            System.out.println("music play.......");
        } catch (IOException ex) {
            Logger.getLogger(SoundEffectThread.class.getName()).log(Level.SEVERE, null, ex);
        }
       }
   }
}
