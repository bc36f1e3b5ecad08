/*
 * Moves received chat payloads from the calling threads to one low-priority consumer thread
 * through a bounded queue of ten entries. receiveChatStream wraps the sender id and bytes and
 * blocks while the queue is full. run takes entries one at a time and hands them to the chat model
 * of the meeting model singleton. Nothing is consumed until start is called. After stop, a
 * consumer blocked in take still handles one more entry before keepRunning ends its loop.
 */
package com.alranex.imMeeting.stream.chat;

import com.alranex.imMeeting.model.imMeetingModel;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChatProcessor implements Runnable
{
    // instance
    private static ChatProcessor _instance = null;

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized ChatProcessor getInstance()
    {
        if (_instance == null)
        {
            _instance = new ChatProcessor();
        }
        return _instance;
    }

    private Thread _thdChat = null;
    /**
     * Volatile because stop writes it without holding the lock that keepRunning reads it under.
     */
    private volatile boolean _bRunThread = false;

    /**
     * The array reference is stored as passed, without copying.
     */
    class ChatInfo
    {
        private int     _iSenderId;
        private byte[]  _btArray;

        private ChatInfo(int iSenderId, byte[] btArray)
        {
            _iSenderId = iSenderId;
            _btArray   = btArray;
        }
    }

    // chat info queue
    private ArrayBlockingQueue<ChatInfo> _queue = new ArrayBlockingQueue<ChatInfo>(10);

    /**
     * ChatCallBack
     *
     * @param iSenderId
     * @param btArray
     */
    public void receiveChatStream(int iSenderId, byte[] btArray)
    {
        try
        {
            // Blocks while ten entries are waiting; if interrupted, the entry is logged and
            // dropped.
            _queue.put(new ChatInfo(iSenderId, btArray));
        }
        catch (InterruptedException ex)
        {
            Logger.getLogger(ChatProcessor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * 启动
     */
    public synchronized void start()
    {
        _bRunThread = true;
        // A second start while the consumer is alive only sets the flag again, so the running
        // thread carries on.
        if(_thdChat == null || ! _thdChat.isAlive())
        {
            _thdChat = new Thread(this);
            _thdChat.setName("Chat Processor");
            _thdChat.setPriority(Thread.MIN_PRIORITY);
            _thdChat.start();
        }
    }

    /**
     * 退出
     */
    public void stop()
    {
        _bRunThread = false;
    }

    /**
     * run
     */
    @Override
    public void run()
    {
        while (keepRunning())
        {
            try
            {
                ChatInfo chatInfo = _queue.take(); //阻塞式获取元素
                imMeetingModel.getInstance().getChatModel().setReceivedChatInfo(chatInfo._iSenderId, chatInfo._btArray);
            }
            catch (InterruptedException ex)
            {
                // After an interrupt the loop checks keepRunning again instead of exiting.
                Logger.getLogger(ChatProcessor.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private synchronized boolean keepRunning()
    {
        // The reference is cleared only by the current consumer, so a later start creates a new
        // thread, and an older thread cannot clear a newer one's reference.
        if (!_bRunThread && _thdChat == Thread.currentThread())
        {
            _thdChat = null;
        }
        return _bRunThread;
    }

}
