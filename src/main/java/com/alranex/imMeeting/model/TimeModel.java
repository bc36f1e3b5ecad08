/*
 * Runs a low-priority background thread that, about once a second, formats the time elapsed since
 * start() as an hours:minutes:seconds string. It publishes that string to observers twice, through
 * setValue and setEndValue. start() and stop() toggle a volatile flag, and start() launches a
 * thread only when none is alive. Observers are called on that timer thread while it holds this
 * object's lock. The start-time string is stored separately and is never read by the timer.
 */
package com.alranex.imMeeting.model;

import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeModel extends Observable implements Runnable {
    private Thread _requestThread;    
    private volatile boolean _bRunThread = false ;
    
    private long _lStartTime = System.currentTimeMillis();
    private long _lEndTime   = System.currentTimeMillis() + 4 * 60 * 60 * 1000;
    private String startTimeStr = "";
    
    public void start(){
       
        _bRunThread = true;
        System.out.println("Start-1");
        // A second start() while the thread is alive only sets the flag again, so the elapsed
        // clock keeps running from its old start. A start() after the thread has ended resets
        // _lStartTime.
        if ( _requestThread == null || ! _requestThread.isAlive() ) {
            System.out.println("Start-2");
            _requestThread = new Thread(this);
            _requestThread.setName("IM Meeting Timer");
            _requestThread.setPriority(Thread.MIN_PRIORITY);

            _lStartTime = System.currentTimeMillis();
            _requestThread.start();
        }
        
    }
    
    /**
     * The loop sees the cleared flag only after its current wait ends, so one more tick may be
     * published. This returns without waiting for the thread to finish.
     */
    public void stop() {
        _bRunThread = false;
    }
    
    private long seconds = 0, millis = 0, hours = 0;
    private String secondsStr = "", millisStr = "", hoursStr = "";
    private String _time ;
    private String _EndTime;
    @Override
    public void run() {
        int TimeUnit = 1000;
        
        String timeValue  = "";
        // An interrupt during the wait is swallowed, so only clearing the flag ends this loop.
        while(_bRunThread)
            synchronized(this){
                
                try{    
                    // Waits with this object's lock released, so other threads (addObserver,
                    // setValue) are not kept out of it.
                    wait( 1000 );
                    // Example: 3725 elapsed seconds give hours 1, leaving 125, then millis 2 and
                    // seconds 5, shown as "01:02:05". Hours have no upper bound, so 100 hours or
                    // more print three digits.
                    long now = ( System.currentTimeMillis() - _lStartTime )/1000;
                    
                    hours = (int)( now / 3600 );
                    
                    now = now - (hours * 3600);
                    millis = (int)( now / 60);
                    now -=  (millis * 60) ;
                    seconds = (int) (now);
                    timeValue ="";
                    if ( seconds < 10 ) {
                        secondsStr = "0" + seconds;
                    }
                    else {
                        secondsStr = "" + seconds;
                    }
                    if ( millis < 10 ) {
                        millisStr = "0" + millis;
                    }
                    else {
                        millisStr = "" + millis;
                    }
                    if ( hours < 10 ) {
                        hoursStr = "0" + hours;
                    }
                    else {
                        hoursStr = "" + hours;
                    }

                    timeValue = hoursStr + ":" + millisStr + ":" + secondsStr;
                    setValue(timeValue);
                    setEndValue(timeValue);

                }catch(InterruptedException ie){
                }
            }
    }
    
    /**
     * Set the value 
     * @param time set value Time Elapsed
     */
    public synchronized void setValue(String time) {
        this._time = time ;
        this.setChanged();
        this.notifyObservers();
    }
    
    /**
     * Set the value, End Time...
     * @param time End time
     */
    public synchronized void setEndValue(String time) {
        this._EndTime = time;
        this.setChanged();
        this.notifyObservers();
    }
    
    /**
     * Get end time value
     * @return the end time value
     */
    public String getEndValue(){
        return _EndTime;
    }
    
    public String getValue(){
        return _time;
    }
    
    /**
     * 
     * @param startTime set the start time
     */
    public void setStartTime(String startTime) {
        startTimeStr = startTime;
    }
    
    public String getStartTime() {
        return startTimeStr;
    }
    
    /**
     * stop() does not join, so the JVM stays up until the timer thread sees the cleared flag and
     * leaves its loop.
     */
    public static void main(String[] args) 
    {
        TimeModel mdl  = new TimeModel();
        mdl.start();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
            Logger.getLogger(TimeModel.class.getName()).log(Level.SEVERE, null, ex);
        }
        mdl.stop();
    }
}
