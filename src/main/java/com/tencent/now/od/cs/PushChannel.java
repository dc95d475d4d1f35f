/*
 * Registers and removes push listeners in two separate keyed spaces, common and media, and accepts
 * raw pushes.
 */
package com.tencent.now.od.cs;

public interface PushChannel {
    void onReceivePush(int cmd, byte[] data);
    void addUIPushListener(int cmd, SyncProcessUIPushListener listener);
    void removeUIPushListener(int cmd, SyncProcessUIPushListener listener);
    void addMediaUIPushListener(int cmd, SyncProcessUIPushListener listener);
    void removeMediaUIPushListener(int cmd, SyncProcessUIPushListener listener);
}
