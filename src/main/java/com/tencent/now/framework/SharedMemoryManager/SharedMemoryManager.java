/*
 * Reads and writes a Bundle through LCS tasks. write sends the caller's Bundle under command 11,
 * subcommand 1. read sends an empty Bundle under command 11, subcommand 2 and passes the Bundle
 * delivered to the task's receive callback on to the caller.
 */
package com.tencent.now.framework.SharedMemoryManager;

import android.os.Bundle;

import com.tencent.lcs.client.LcsTask;
import com.tencent.lcs.ipc.OnLcsRecv;

public class SharedMemoryManager {

    private static SharedMemoryManager ourInstance = new SharedMemoryManager();

    public static SharedMemoryManager getInstance() {
        return ourInstance;
    }

    private SharedMemoryManager() {
    }

    public void write(Bundle data) {
        new LcsTask().cmd(11).subcmd(1).send(data);
    }

    public void read(final OnSharedMemory onSharedMemory) {
        new LcsTask().cmd(11).subcmd(2).onRecv(new OnLcsRecv() {
            @Override
            public void onRecv(Bundle data) {
                // A null callback is accepted, and any received Bundle is then dropped.
                if (onSharedMemory != null) {
                    onSharedMemory.onRead(data);
                }
            }
        }).send(new Bundle());
    }

    public interface OnSharedMemory {
        void onRead(Bundle data);
    }
}
