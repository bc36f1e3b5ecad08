/*
 * Holds a lazily created single instance with microphone and speaker volume levels and an array of
 * audio device names. The two volume setters notify registered observers after each change, while
 * the device-name setter only stores the array it is given.
 */
package com.alranex.imMeeting.model;

import com.alranex.common.util.JmfConsts;

import java.util.Observable;

public class AudioModel  extends Observable implements JmfConsts  {
    private static AudioModel _instance = null;
  
    public static AudioModel getInstance() {
        if( _instance == null )
            _instance = new AudioModel();
        return _instance;
    }
    /**
     * Field initializers run before this body, so these calls pass the defaults 20000 and 40000.
     */
    private AudioModel() {
        setMicVolume(micVolume);
        setSpeakerVolume(speakerVolume);
    }
    
    private int micVolume = 20000 ;
    public void setMicVolume(int micVolume) {
        this.micVolume = micVolume;
        setChanged();
        notifyObservers();
    }
    
    public int getMicVolume() {
        return this.micVolume;
    }
    
    private int speakerVolume = 40000 ;
    public void setSpeakerVolume(int speakerVolume) {
        this.speakerVolume = speakerVolume;
        setChanged();
        notifyObservers();
    }
    
    public int getSpeakerVolume() {
        return this.speakerVolume;
    }
    
    private String [] audioDevNames ;
    public void setAudioDevicesName(String[] audioDevStrNames) {
        this.audioDevNames = audioDevStrNames;
    }
    
    public String [] getAudioDevicesName() {
        return this.audioDevNames;
    }
}
