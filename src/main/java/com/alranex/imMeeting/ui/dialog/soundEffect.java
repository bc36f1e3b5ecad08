/*
 * Plays a sound file through Java Sound and holds the calling thread for a fixed five seconds.
 * play checks that the path exists, opens an audio stream and a Clip, starts playback, sleeps 5000
 * ms, then closes the clip and stream in a finally block, so any sound longer than five seconds is
 * cut off. A missing file prints a message and returns at once without waiting.
 */
package com.alranex.imMeeting.ui.dialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class soundEffect {
    private InputStream inputStream = null;	
    private String file = "";
    public soundEffect(String file){this.file = file;}
    /**
     * An IOException from reading the file or closing the stream passes to the caller, while an
     * interrupted sleep is logged and the interrupt flag is set again.
     */
    public void play() throws IOException{
        try {		
        File fi = new File(this.file);
        if(fi.exists()){
        Clip clip = null;
        try {
            inputStream = AudioSystem.getAudioInputStream(fi);
            clip = AudioSystem.getClip();
            clip.open((AudioInputStream) inputStream);
            clip.start();
        } catch (UnsupportedAudioFileException | LineUnavailableException | IllegalArgumentException ex) {
            // No sound device (e.g. a headless machine) or an unplayable file: log it and go on
            // silently, still waiting the usual time.
            Logger.getLogger(soundEffect.class.getName()).log(Level.WARNING, "Cannot play " + this.file + ": " + ex);
        }
        try {
        Thread.sleep(5000);	
        } finally {
            if (clip != null) {
                clip.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
        }else{

            System.out.print("Sound file not exist!!!");
        }
        }		
	catch (InterruptedException ex) {
            Logger.getLogger(soundEffect.class.getName()).log(Level.SEVERE, null, ex);
            // kept for the caller: a playing loop (SoundEffectThread) ends on it
            Thread.currentThread().interrupt();
        }

    }

    public static void main(String[] args)
    {

    }

}
