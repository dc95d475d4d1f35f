package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class NobilityAllInfo extends e_2 {
    private static volatile NobilityAllInfo[] _emptyArray;

    public static NobilityAllInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new NobilityAllInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public NobilityAllInfo() {
        clear();
    }

    public NobilityAllInfo clear() {
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    public NobilityAllInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static NobilityAllInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new NobilityAllInfo(), data);
    }

    public static NobilityAllInfo parseFrom(a_2 input) throws IOException {
        return new NobilityAllInfo().mergeFrom(input);
    }
}
