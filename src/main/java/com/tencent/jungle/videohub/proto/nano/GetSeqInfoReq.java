package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetSeqInfoReq extends e_2 {
    private static volatile GetSeqInfoReq[] _emptyArray;
    public SeqInfo seqInfo;

    public static GetSeqInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSeqInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetSeqInfoReq() {
        
        super();
    clear();
    }

    public GetSeqInfoReq clear() {
        seqInfo = null;
        cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (seqInfo != null) {
            output.a(1, seqInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (seqInfo != null) {
            size += b_2.b(1, seqInfo);
        }
        return size;
    }

    public GetSeqInfoReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 10:
                    if (seqInfo == null) {
                        seqInfo = new SeqInfo();
                    }
                    input.a(seqInfo);
                    break;
                default:
                    if (g_2.a(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public static GetSeqInfoReq parseFrom(byte[] data) throws d_2 {
        return (GetSeqInfoReq) e_2.mergeFrom(new GetSeqInfoReq(), data);
    }

    public static GetSeqInfoReq parseFrom(a_2 input) throws IOException {
        return new GetSeqInfoReq().mergeFrom(input);
    }
}
