package com.alranex.imMeeting.model;

/**
 * Observer argument that carries extra information with a notify state,
 * e.g. ASK_SPEAK together with the sender id.
 */
public class NotifyInfo {

    private ObserverNotifyState.NotifyState state;
    private Object info;

    public NotifyInfo(ObserverNotifyState.NotifyState state, Object info) {
        this.state = state;
        this.info = info;
    }

    public ObserverNotifyState.NotifyState getState() {
        return state;
    }

    public Object getInfo() {
        return info;
    }
}
