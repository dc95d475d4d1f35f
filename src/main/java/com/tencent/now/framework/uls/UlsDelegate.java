package com.tencent.now.framework.uls;

/** Receiver of log-service reports (a description, with an id or a result code). */
public interface UlsDelegate {

    void send(String desc);

    void send(String desc, int id);

    void send(int resultCode, String desc);
}
