package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class MicStatusReportReq extends e_2 {
    private static volatile MicStatusReportReq[] _emptyArray;
    public int roomId;
    public long uid;
    public int type;
    public int open;
    public Extinfo extInfo;

    public static MicStatusReportReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new MicStatusReportReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public MicStatusReportReq() {
        clear();
    }

    public MicStatusReportReq clear() {
        this.roomId = 0;
        this.uid = 0L;
        this.type = 0;
        this.open = 0;
        this.extInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.uid != 0L) {
            output.a(2, this.uid);
        }
        if (this.type != 0) {
            output.b(3, this.type);
        }
        if (this.open != 0) {
            output.b(4, this.open);
        }
        if (this.extInfo != null) {
            output.a(5, this.extInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.uid != 0L) {
            size += b_2.c(2, this.uid);
        }
        if (this.type != 0) {
            size += b_2.d(3, this.type);
        }
        if (this.open != 0) {
            size += b_2.d(4, this.open);
        }
        if (this.extInfo != null) {
            size += b_2.b(5, this.extInfo);
        }
        return size;
    }

    public MicStatusReportReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 16:
                    this.uid = input.e();
                    break;
                case 24:
                    this.type = input.k();
                    break;
                case 32:
                    this.open = input.k();
                    break;
                case 42:
                    if (this.extInfo == null) {
                        this.extInfo = new Extinfo();
                    }
                    input.a(this.extInfo);
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MicStatusReportReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new MicStatusReportReq(), data);
    }

    public static MicStatusReportReq parseFrom(a_2 input) throws IOException {
        return new MicStatusReportReq().mergeFrom(input);
    }
}
