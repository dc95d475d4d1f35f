package com.tencent.falco.nowlogin.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class WeChatLoginReq extends e_2 {
    private static volatile WeChatLoginReq[] _emptyArray;
    public String appid;
    public int command;
    public String refreshToken;
    public String code;

    public static WeChatLoginReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WeChatLoginReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public WeChatLoginReq() {
        clear();
    }

    public WeChatLoginReq clear() {
        this.appid = "";
        this.command = 0;
        this.refreshToken = "";
        this.code = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.appid.equals("")) {
            output.a(1, this.appid);
        }
        if (this.command != 0) {
            output.b(2, this.command);
        }
        if (!this.refreshToken.equals("")) {
            output.a(3, this.refreshToken);
        }
        if (!this.code.equals("")) {
            output.a(4, this.code);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.appid.equals("")) {
            size += b_2.b(1, this.appid);
        }
        if (this.command != 0) {
            size += b_2.d(2, this.command);
        }
        if (!this.refreshToken.equals("")) {
            size += b_2.b(3, this.refreshToken);
        }
        if (!this.code.equals("")) {
            size += b_2.b(4, this.code);
        }
        return size;
    }

    public WeChatLoginReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.appid = input.i();
                    break;
                case 16:
                    this.command = input.k();
                    break;
                case 26:
                    this.refreshToken = input.i();
                    break;
                case 34:
                    this.code = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static WeChatLoginReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new WeChatLoginReq(), data);
    }

    public static WeChatLoginReq parseFrom(a_2 input) throws IOException {
        return new WeChatLoginReq().mergeFrom(input);
    }
}
