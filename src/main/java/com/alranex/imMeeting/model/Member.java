package com.alranex.imMeeting.model;

/**
 * One row of the client visit history: who visited, when, and with what status.
 */
public class Member {

    private String clientName;
    private String visitTime;
    private String status;

    public Member(String clientName, String visitTime, String status) {
        this.clientName = clientName;
        this.visitTime = visitTime;
        this.status = status;
    }

    public String getClientName() {
        return clientName;
    }

    public String getVisiTime() {
        return visitTime;
    }

    public String getStatus() {
        return status;
    }
}
