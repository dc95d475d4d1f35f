package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetGiftConfigRsp extends e_2 {

    private static volatile GetGiftConfigRsp[] _emptyArray;
    public GiftConfig config;

    /**
     * This uses the same pattern: one shared zero-length array, built under the lock on first use.
     */
    public static GetGiftConfigRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGiftConfigRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGiftConfigRsp() {
        clear();
    }

    public GetGiftConfigRsp clear() {
        this.config = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        // A null config is left out entirely. computeSerializedSize tests the same condition, so
        // the counted size matches what is written.
        if (this.config != null) {
            output.a(1, this.config);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.config != null) {
            return size + b_2.b(1, this.config);
        }
        return size;
    }

    @Override
    public GetGiftConfigRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tmp = input.a();
            if(tmp == 0){
                return this;
            }
            // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2).
            if(tmp!=10){
                if(!g_2.a(input,tmp)){
                    return this;
                }
            }else{
                // When field 1 appears more than once, each occurrence merges into the existing
                // config instead of replacing it.
                if (this.config == null) {
                    this.config = new GiftConfig();
                }
                input.a(this.config);
            }
        }
    }

    public static GetGiftConfigRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetGiftConfigRsp(), data);
    }

    public static GetGiftConfigRsp parseFrom(a_2 input) throws IOException {
        return new GetGiftConfigRsp().mergeFrom(input);
    }
}
