package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class CommHeartbeatReq extends e_2 {
    private static volatile CommHeartbeatReq[] _emptyArray;
    public int roomId;
    public SeqInfo[] seqInfos;

    public static CommHeartbeatReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new CommHeartbeatReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommHeartbeatReq() {
        clear();
    }

    public CommHeartbeatReq clear() {
        this.roomId = 0;
        this.seqInfos = SeqInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.seqInfos != null && this.seqInfos.length > 0) {
            for (int i = 0; i < this.seqInfos.length; i++) {
                SeqInfo element = this.seqInfos[i];
                if (element != null) {
                    output.a(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.seqInfos != null && this.seqInfos.length > 0) {
            for (int i = 0; i < this.seqInfos.length; i++) {
                SeqInfo element = this.seqInfos[i];
                if (element != null) {
                    size += b_2.b(2, element);
                }
            }
        }
        return size;
    }

    public CommHeartbeatReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 18: {
                    int arrayLength = g_2.b(input, 18);
                    int i = this.seqInfos == null ? 0 : this.seqInfos.length;
                    SeqInfo[] newArray = new SeqInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.seqInfos, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new SeqInfo();
                        input.a(newArray[i]);
                        input.a();
                    }
                    newArray[i] = new SeqInfo();
                    input.a(newArray[i]);
                    this.seqInfos = newArray;
                    break;
                }
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CommHeartbeatReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new CommHeartbeatReq(), data);
    }

    public static CommHeartbeatReq parseFrom(a_2 input) throws IOException {
        return new CommHeartbeatReq().mergeFrom(input);
    }
}
