package com.alranex.client;

import com.alranex.imMeeting.ui.dialog.soundEffect;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Plays the file over and over until the thread is interrupted or the file cannot be played.
 */
public class SoundEffectThread extends Thread {
    public String file;
    public SoundEffectThread(String soundfile){
      this.file=soundfile;
    }
   public void run(){
       while(!Thread.currentThread().isInterrupted()){
        try {
            new soundEffect(file).play();
            System.out.println("music play.......");
        } catch (IOException ex) {
            Logger.getLogger(SoundEffectThread.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }
       }
   }
}
