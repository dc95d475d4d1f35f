package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class EditStageConfigReq extends e_2 {
    private static volatile EditStageConfigReq[] _emptyArray;
    public int roomId;
    public int performExtraType;
    public int stageMode;
    public int liveExtraMode;
    public int freeExtraType;

    public static EditStageConfigReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new EditStageConfigReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditStageConfigReq() {
        clear();
    }

    public EditStageConfigReq clear() {
        this.roomId = 0;
        this.performExtraType = 0;
        this.stageMode = 0;
        this.liveExtraMode = 0;
        this.freeExtraType = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.performExtraType != 0) {
            output.b(2, this.performExtraType);
        }
        if (this.stageMode != 0) {
            output.b(3, this.stageMode);
        }
        if (this.liveExtraMode != 0) {
            output.b(4, this.liveExtraMode);
        }
        if (this.freeExtraType != 0) {
            output.b(5, this.freeExtraType);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.performExtraType != 0) {
            size += b_2.d(2, this.performExtraType);
        }
        if (this.stageMode != 0) {
            size += b_2.d(3, this.stageMode);
        }
        if (this.liveExtraMode != 0) {
            size += b_2.d(4, this.liveExtraMode);
        }
        if (this.freeExtraType != 0) {
            size += b_2.d(5, this.freeExtraType);
        }
        return size;
    }

    public EditStageConfigReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 16:
                    this.performExtraType = input.k();
                    break;
                case 24:
                    this.stageMode = input.k();
                    break;
                case 32:
                    this.liveExtraMode = input.k();
                    break;
                case 40:
                    this.freeExtraType = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EditStageConfigReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new EditStageConfigReq(), data);
    }

    public static EditStageConfigReq parseFrom(a_2 input) throws IOException {
        return new EditStageConfigReq().mergeFrom(input);
    }
}
