package com.tencent.falco.nowlogin.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class WeChatLoginRsp extends e_2 {
    private static volatile WeChatLoginRsp[] _emptyArray;
    public String errcode;
    public String errmsg;
    public String openid;
    public String accessToken;
    public String refreshToken;
    public int expiresIn;

    public static WeChatLoginRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WeChatLoginRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public WeChatLoginRsp() {
        clear();
    }

    public WeChatLoginRsp clear() {
        this.errcode = "";
        this.errmsg = "";
        this.openid = "";
        this.accessToken = "";
        this.refreshToken = "";
        this.expiresIn = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.errcode.equals("")) {
            output.a(1, this.errcode);
        }
        if (!this.errmsg.equals("")) {
            output.a(2, this.errmsg);
        }
        if (!this.openid.equals("")) {
            output.a(3, this.openid);
        }
        if (!this.accessToken.equals("")) {
            output.a(4, this.accessToken);
        }
        if (!this.refreshToken.equals("")) {
            output.a(5, this.refreshToken);
        }
        if (this.expiresIn != 0) {
            output.b(6, this.expiresIn);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.errcode.equals("")) {
            size += b_2.b(1, this.errcode);
        }
        if (!this.errmsg.equals("")) {
            size += b_2.b(2, this.errmsg);
        }
        if (!this.openid.equals("")) {
            size += b_2.b(3, this.openid);
        }
        if (!this.accessToken.equals("")) {
            size += b_2.b(4, this.accessToken);
        }
        if (!this.refreshToken.equals("")) {
            size += b_2.b(5, this.refreshToken);
        }
        if (this.expiresIn != 0) {
            size += b_2.d(6, this.expiresIn);
        }
        return size;
    }

    public WeChatLoginRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.errcode = input.i();
                    break;
                case 18:
                    this.errmsg = input.i();
                    break;
                case 26:
                    this.openid = input.i();
                    break;
                case 34:
                    this.accessToken = input.i();
                    break;
                case 42:
                    this.refreshToken = input.i();
                    break;
                case 48:
                    this.expiresIn = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static WeChatLoginRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new WeChatLoginRsp(), data);
    }

    public static WeChatLoginRsp parseFrom(a_2 input) throws IOException {
        return new WeChatLoginRsp().mergeFrom(input);
    }
}
