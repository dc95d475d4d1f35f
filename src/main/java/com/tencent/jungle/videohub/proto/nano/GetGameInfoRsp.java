package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetGameInfoRsp extends e_2 {
    private static volatile GetGameInfoRsp[] _emptyArray;
    public GameInfo gameInfo;
    public int switchFlag;
    public int switchSupportGameid;
    public int supportItem;
    public int result;
    public int gameDetail;

    public static GetGameInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGameInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGameInfoRsp() {
        clear();
    }

    public GetGameInfoRsp clear() {
        this.gameInfo = null;
        this.switchFlag = 0;
        this.switchSupportGameid = 0;
        this.supportItem = 0;
        this.result = 0;
        this.gameDetail = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.gameInfo != null) {
            output.a(1, this.gameInfo);
        }
        if (this.switchFlag != 0) {
            output.b(2, this.switchFlag);
        }
        if (this.switchSupportGameid != 0) {
            output.b(3, this.switchSupportGameid);
        }
        if (this.supportItem != 0) {
            output.b(4, this.supportItem);
        }
        if (this.result != 0) {
            output.b(5, this.result);
        }
        if (this.gameDetail != 0) {
            output.b(6, this.gameDetail);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameInfo != null) {
            size += b_2.b(1, this.gameInfo);
        }
        if (this.switchFlag != 0) {
            size += b_2.d(2, this.switchFlag);
        }
        if (this.switchSupportGameid != 0) {
            size += b_2.d(3, this.switchSupportGameid);
        }
        if (this.supportItem != 0) {
            size += b_2.d(4, this.supportItem);
        }
        if (this.result != 0) {
            size += b_2.d(5, this.result);
        }
        if (this.gameDetail != 0) {
            size += b_2.d(6, this.gameDetail);
        }
        return size;
    }

    public GetGameInfoRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.gameInfo == null) {
                        this.gameInfo = new GameInfo();
                    }
                    input.a(this.gameInfo);
                    break;
                case 16:
                    this.switchFlag = input.k();
                    break;
                case 24:
                    this.switchSupportGameid = input.k();
                    break;
                case 32:
                    this.supportItem = input.k();
                    break;
                case 40:
                    this.result = input.k();
                    break;
                case 48:
                    this.gameDetail = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetGameInfoRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetGameInfoRsp(), data);
    }

    public static GetGameInfoRsp parseFrom(a_2 input) throws IOException {
        return new GetGameInfoRsp().mergeFrom(input);
    }
}
