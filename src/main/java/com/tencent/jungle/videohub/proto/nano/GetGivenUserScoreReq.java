package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetGivenUserScoreReq extends e_2 {
    private static volatile GetGivenUserScoreReq[] _emptyArray;
    public int gameId;
    public int roomId;
    public long startSeq;
    public long[] uid;

    public static GetGivenUserScoreReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGivenUserScoreReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGivenUserScoreReq() {
        clear();
    }

    public GetGivenUserScoreReq clear() {
        this.gameId = 0;
        this.roomId = 0;
        this.startSeq = 0L;
        this.uid = g_2.b;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.gameId != 0) {
            output.b(1, this.gameId);
        }
        if (this.roomId != 0) {
            output.b(2, this.roomId);
        }
        if (this.startSeq != 0L) {
            output.a(3, this.startSeq);
        }
        if (this.uid != null && this.uid.length > 0) {
            for (int i = 0; i < this.uid.length; i++) {
                output.a(4, this.uid[i]);
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameId != 0) {
            size += b_2.d(1, this.gameId);
        }
        if (this.roomId != 0) {
            size += b_2.d(2, this.roomId);
        }
        if (this.startSeq != 0L) {
            size += b_2.c(3, this.startSeq);
        }
        if (this.uid != null && this.uid.length > 0) {
            for (int i = 0; i < this.uid.length; i++) {
                size += b_2.c(4, this.uid[i]);
            }
        }
        return size;
    }

    public GetGivenUserScoreReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.gameId = input.k();
                    break;
                case 16:
                    this.roomId = input.k();
                    break;
                case 24:
                    this.startSeq = input.e();
                    break;
                case 32: {
                    int arrayLength = g_2.b(input, 32);
                    int i = this.uid == null ? 0 : this.uid.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.uid, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.e();
                        input.a();
                    }
                    newArray[i] = input.e();
                    this.uid = newArray;
                    break;
                }
                case 34: {
                    int limit = input.c(input.l());
                    int startPos = input.r();
                    int count = 0;
                    while (input.p() > 0) {
                        input.e();
                        count++;
                    }
                    input.e(startPos);
                    int i = this.uid == null ? 0 : this.uid.length;
                    long[] newArray = new long[i + count];
                    if (i != 0) {
                        System.arraycopy(this.uid, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.e();
                    }
                    this.uid = newArray;
                    input.d(limit);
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

    public static GetGivenUserScoreReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetGivenUserScoreReq(), data);
    }

    public static GetGivenUserScoreReq parseFrom(a_2 input) throws IOException {
        return new GetGivenUserScoreReq().mergeFrom(input);
    }
}
