package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class WaitingListOnReq extends e_2 {
    /**
     * Volatile so the array built under the lock is seen fully by threads that read it without
     * locking.
     */
    private static volatile WaitingListOnReq[] _emptyArray;
    public int avRight;
    public String ext;
    public int liveTime;
    public long roomId;
    public int seatType;
    public long subRoomid;
    public long uid;

    public static WaitingListOnReq[] emptyArray() {
        // Checked twice so that only the first callers take the lock and later calls return the
        // shared array.
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingListOnReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingListOnReq() {
        clear();
    }

    public WaitingListOnReq clear() {
        this.roomId = 0;
        this.uid = 0;
        this.seatType = 0;
        this.avRight = 0;
        this.liveTime = 0;
        this.subRoomid = 0;
        this.ext = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.a(1, this.roomId);
        }
        if (this.uid != 0) {
            output.a(2, this.uid);
        }
        if (this.seatType != 0) {
            output.b(3, this.seatType);
        }
        if (this.avRight != 0) {
            output.b(4, this.avRight);
        }
        if (this.liveTime != 0) {
            output.b(5, this.liveTime);
        }
        if (this.subRoomid != 0) {
            output.a(6, this.subRoomid);
        }
        // ext must stay non-null, since equals is called on it here and in the size count.
        if (!this.ext.equals("")) {
            output.a(20, this.ext);
        }
        super.writeTo(output);
    }

    /**
     * Must skip exactly the fields that writeTo skips, or the reported size will not match the
     * bytes written.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.c(1, this.roomId);
        }
        if (this.uid != 0) {
            size += b_2.c(2, this.uid);
        }
        if (this.seatType != 0) {
            size += b_2.d(3, this.seatType);
        }
        if (this.avRight != 0) {
            size += b_2.d(4, this.avRight);
        }
        if (this.liveTime != 0) {
            size += b_2.d(5, this.liveTime);
        }
        if (this.subRoomid != 0) {
            size += b_2.c(6, this.subRoomid);
        }
        if (this.ext.equals("")) {
            return size;
        }
        return size + b_2.b(20, this.ext);
    }

    /**
     * Nothing is cleared first, so fields absent from the input keep their earlier values, and a
     * repeated field takes the last value read.
     */
    public WaitingListOnReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                // Tag 0 means input is exhausted.
                case 0:
                    return this;
                // Field 1 as a varint gives 1 × 8 + 0 = 8; 16 through 48 follow the same rule for
                // fields 2 to 6.
                case 8:
                    this.roomId = input.e();
                    break;
                case 16:
                    this.uid = input.e();
                    break;
                case 24:
                    this.seatType = input.k();
                    break;
                case 32:
                    this.avRight = input.k();
                    break;
                case 40:
                    this.liveTime = input.k();
                    break;
                case 48:
                    this.subRoomid = input.e();
                    break;
                // Tag is field number times eight plus wire type: 20 × 8 + 2 = 162, a
                // length-delimited string.
                case 162:
                    this.ext = input.i();
                    break;
                // When this call returns false, parsing stops and the fields read so far are kept.
                default:
                    if (g_2.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static WaitingListOnReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new WaitingListOnReq(), data);
    }

    public static WaitingListOnReq parseFrom(a_2 input) throws IOException {
        return new WaitingListOnReq().mergeFrom(input);
    }
}
