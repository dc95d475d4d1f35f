package com.tencent.hy.kernel.net;

/** One message of the old binary protocol: header fields and the body (see ProtocolDriver.unpack). */
public class QtMessage {
    public int version;
    public int command;
    public int subcmd;
    public int seqNum;
    public long uin;
    public byte[] payload;
    public byte[] extra;

    public static QtMessage obtain() {
        return new QtMessage();
    }
}
