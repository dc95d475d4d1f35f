package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetGamePlayFriendStartSeqReq extends e_2 {

    private static volatile GetGamePlayFriendStartSeqReq[] _emptyArray;
    public int roomId;

    /**
     * Returns one shared zero-length array. The volatile field and the second null check inside
     * the lock ensure it is created once and seen fully built by every thread.
     */
    public static GetGamePlayFriendStartSeqReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGamePlayFriendStartSeqReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGamePlayFriendStartSeqReq() {
        clear();
    }

    public GetGamePlayFriendStartSeqReq clear() {
        roomId = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        // roomId is written even when it is 0, so the size computed below must always count field
        // 1 as well.
        output.b(1, roomId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        return super.computeSerializedSize() + b_2.d(1, this.roomId);
    }

    @Override
    public GetGamePlayFriendStartSeqReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tmp = input.a();
            if(tmp==0){
                return this;
            }
            // Tag 8 is field 1 with varint wire type (1 << 3 | 0). Any other tag goes to g_2.a,
            // and parsing stops once it returns false.
            if(tmp !=8){
                if(!g_2.a(input,tmp)){
                    return this;
                }
            }else{
                this.roomId = input.k();
            }
        }
    }

    public static GetGamePlayFriendStartSeqReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetGamePlayFriendStartSeqReq(), data);
    }

    public static GetGamePlayFriendStartSeqReq parseFrom(a_2 input) throws IOException {
        return new GetGamePlayFriendStartSeqReq().mergeFrom(input);
    }
}
