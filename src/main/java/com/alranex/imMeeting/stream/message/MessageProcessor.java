/*
 * Passes received meeting messages from the calling threads to one low-priority consumer thread
 * through a bounded queue of ten entries. The consumer hands each entry to the meeting-info model
 * of the meeting model singleton. start sets the run flag and starts the thread only when none is
 * alive. stop just clears the flag, so a consumer blocked in take exits only after one more
 * message arrives and is handled. Interrupts are swallowed without logging.
 */
package com.alranex.imMeeting.stream.message;

import com.alranex.imMeeting.model.imMeetingModel;

import java.util.concurrent.ArrayBlockingQueue;

public class MessageProcessor implements Runnable
{
    // instance
    private static MessageProcessor _instance = null;

    public static synchronized MessageProcessor getInstance()
    {
        if (_instance == null)
        {
            _instance = new MessageProcessor();
        }
        return _instance;
    }

    private Thread _thdMessage = null;
    /**
     * Volatile so the consumer sees stop's write without any lock.
     */
    private volatile boolean _bRunThread = false;

    class MessageInfo
    {
        private int     _iSenderId;
        private byte[]  _btArray;

        private MessageInfo(int iSenderId, byte[] btArray)
        {
            _iSenderId = iSenderId;
            _btArray   = btArray;
        }
    }

    // message info queue
    private ArrayBlockingQueue<MessageInfo> _queue = new ArrayBlockingQueue<MessageInfo>(10);

    /**
     * MessageCallBack
     *
     * @param iSenderId
     * @param btArray
     */
    public void receiveMessageStream(int iSenderId, byte[] btArray)
    {
        try
        {
            // Blocks while ten messages wait; an interrupted put drops the message silently.
            _queue.put(new MessageInfo(iSenderId, btArray));
            System.out.println("Message Stream CallBack In queue:  ---------------------");
        }
        catch (InterruptedException ex)
        {

        }
    }

    /**
     * 启动
     */
    public void start()
    {
        _bRunThread = true;
        // Only starts a thread when none is alive; otherwise the existing consumer continues.
        if(_thdMessage == null || ! _thdMessage.isAlive())
        {
            _thdMessage = new Thread(this);
            _thdMessage.setName("Message Processor");
            _thdMessage.setPriority(Thread.MIN_PRIORITY);
            _thdMessage.start();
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
        // The flag is checked only between messages, never while take is blocked.
        while (_bRunThread == true)
        {
            try
            {
                MessageInfo messageInfo = _queue.take(); //阻塞式获取元素
                imMeetingModel.getInstance().getMeetingInfoModel().setReceivedMessageInfo(messageInfo._iSenderId, messageInfo._btArray);
            }
            catch (InterruptedException ex)
            {

            }
        }
    }

}
