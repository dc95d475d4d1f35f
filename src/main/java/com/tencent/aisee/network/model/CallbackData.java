package com.tencent.aisee.network.model;

/** What the feedback page reports when a feedback is sent: its id. */
public class CallbackData {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
