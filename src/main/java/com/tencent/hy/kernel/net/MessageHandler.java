package com.tencent.hy.kernel.net;

/** Takes a decoded protocol message; returns true when it consumed it. */
public interface MessageHandler {
    boolean handle(QtMessage msg);
}
