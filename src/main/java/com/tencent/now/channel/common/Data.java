package com.tencent.now.channel.common;

import android.os.Bundle;

/** One message between plugin and host: command, sub-command, request sequence and payload. */
public class Data {
    public int cmd;
    public int subCmd;
    public long seq;
    public Bundle bundle;

    @Override
    public String toString() {
        return "Data{cmd=" + cmd + ", subCmd=" + subCmd + ", seq=" + seq + ", bundle=" + bundle + "}";
    }
}
