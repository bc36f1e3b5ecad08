package com.alranex.imMeeting.stream.command;

import com.alranex.imMeeting.model.imMeetingModel;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Singleton consumer that passes each queued command to the command info model on a
 * maximum-priority thread.
 */
public class CommandProcessor implements Runnable
{
    // instance
    private static CommandProcessor _instance = null;

    public static synchronized CommandProcessor getInstance()
    {
        if (_instance == null)
        {
            _instance = new CommandProcessor();
        }
        return _instance;
    }

    class CommandInfo
    {
        private int _iSenderId;
        private byte[] _btArray;

        private CommandInfo(int iSenderId)
        {
            _iSenderId = iSenderId;
            _btArray = null;
        }

        private CommandInfo(int iSenderId, byte[] btArray)
        {
            _iSenderId = iSenderId;
            _btArray = btArray;
        }
    }

    // command info queue
    private ArrayBlockingQueue<CommandInfo> _queue = new ArrayBlockingQueue<CommandInfo>(10);

    /**
     * CommandCallBack
     *
     * @param iSenderId
     * @param btArray
     */
    public void receiveCommandStream(int iSenderId, byte[] btArray)
    {
        try
        {
            // A full queue blocks here, outside the monitor, so the consumer can still take
            // entries. The notify runs under the monitor the consumer waits on, so it can only
            // reach the consumer while it is inside wait(), not while it is processing.
            _queue.put(new CommandInfo(iSenderId, btArray));
            synchronized (_objWaiting){
                System.out.println("Command Queue add here");
                // Wakes at most one waiting thread, and each wake-up makes the consumer poll a
                // single entry.
                _objWaiting.notify();
            }
        }
        catch (InterruptedException ex)
        {
        }
    }

    /**
     * CommandDoneCallBack
     *
     * @param iSenderId
     */
    @Deprecated
    public void receiveCommandDoneStream(int iSenderId)
    {
    }

    private Thread _thdCommand = null;
    private boolean _bRunThread = false;

    /**
     * 启动
     */
    public void start()
    {
        // Only one live consumer thread is started, however often this is called. A consumer
        // still alive after stop() keeps running.
        _bRunThread = true;
        if(_thdCommand == null || ! _thdCommand.isAlive())
        {
            _thdCommand = new Thread(this);
            _thdCommand.setName("Command Processor");
            _thdCommand.setPriority(Thread.MAX_PRIORITY);
            _thdCommand.start();
        }
    }

    /**
     * 退出
     */
    public void stop()
    {
        // The flag is read only at the top of the loop, so a thread parked in wait() stays there
        // until the next notify.
        _bRunThread = false;
    }

    /**
     * Monitor shared by receiveCommandStream and run for the hand-off.
     */
    private final Object _objWaiting = new Object();
    /**
     * run
     */
    @Override
    public void run()
    {
        while (_bRunThread == true)
        {
            try
            {
                synchronized (_objWaiting){
                    // Releases the monitor while waiting and re-acquires it before polling; a
                    // command queued while the last one was handled is taken without waiting.
                    if (_queue.isEmpty()) _objWaiting.wait();
                    CommandInfo commandInfo = _queue.poll();//获取并移除元素
                    // A wake-up with nothing queued goes back to the top of the loop and waits
                    // again.
                    if(commandInfo == null)
                    {
                        System.out.println("Command Info is null.....");
                        continue;
                    }
                    System.out.println("Command Info SenderId : " + commandInfo._iSenderId + " BtArray :" + commandInfo._btArray.toString());
                    imMeetingModel.getInstance().getCommandInfoModel().setClientMessage(commandInfo._iSenderId, commandInfo._btArray);
                }
            }
            catch (InterruptedException ex)
            {
            }
        }
    }

}
