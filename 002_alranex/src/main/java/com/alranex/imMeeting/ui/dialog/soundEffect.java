package com.alranex.imMeeting.ui.dialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import sun.audio.AudioPlayer;

/**
 * Plays a sound file for a fixed time and blocks the calling thread meanwhile.
 */
public class soundEffect {
    private InputStream inputStream = null;	
    private String file = "";
    public soundEffect(String file){this.file = file;}
    public void play() throws IOException{
        try {		
        File fi = new File(this.file);
        // A missing file only prints a notice and throws nothing.
        if(fi.exists()){
        inputStream = new FileInputStream(fi);
        AudioPlayer.player.start(inputStream);	
        // Playback stops after 5000 ms, so longer clips are cut short.
        Thread.sleep(5000);	
        AudioPlayer.player.stop(inputStream);
        }else{

            System.out.print("Sound file not exist!!!");
        }
        }		
	catch (InterruptedException ex) {
            Logger.getLogger(soundEffect.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public static void main(String[] args)
    {

    }

}
