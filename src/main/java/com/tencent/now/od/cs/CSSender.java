/*
 * Sends one encoded request under a client command and reports its outcome to a Sink.
 */
package com.tencent.now.od.cs;

public interface CSSender {
    void sendMessage(byte[] messageBytes, int cmd, Sink sink);
}
