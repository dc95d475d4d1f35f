package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class UserScoreItem extends e_2 {
    private static volatile UserScoreItem[] _emptyArray;
    public long uid;
    public int wealth;
    public String name;
    public String avatar;
    public int glamour;
    public int gender;
    public int beforeNextLevelScore;
    public int datingLevelNew;

    public static UserScoreItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new UserScoreItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserScoreItem() {
        clear();
    }

    public UserScoreItem clear() {
        this.uid = 0L;
        this.wealth = 0;
        this.name = "";
        this.avatar = "";
        this.glamour = 0;
        this.gender = 0;
        this.beforeNextLevelScore = 0;
        this.datingLevelNew = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.uid != 0L) {
            output.a(1, this.uid);
        }
        if (this.wealth != 0) {
            output.b(2, this.wealth);
        }
        if (!this.name.equals("")) {
            output.a(3, this.name);
        }
        if (!this.avatar.equals("")) {
            output.a(4, this.avatar);
        }
        if (this.glamour != 0) {
            output.b(5, this.glamour);
        }
        if (this.gender != 0) {
            output.b(6, this.gender);
        }
        if (this.beforeNextLevelScore != 0) {
            output.b(7, this.beforeNextLevelScore);
        }
        if (this.datingLevelNew != 0) {
            output.b(8, this.datingLevelNew);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += b_2.c(1, this.uid);
        }
        if (this.wealth != 0) {
            size += b_2.d(2, this.wealth);
        }
        if (!this.name.equals("")) {
            size += b_2.b(3, this.name);
        }
        if (!this.avatar.equals("")) {
            size += b_2.b(4, this.avatar);
        }
        if (this.glamour != 0) {
            size += b_2.d(5, this.glamour);
        }
        if (this.gender != 0) {
            size += b_2.d(6, this.gender);
        }
        if (this.beforeNextLevelScore != 0) {
            size += b_2.d(7, this.beforeNextLevelScore);
        }
        if (this.datingLevelNew != 0) {
            size += b_2.d(8, this.datingLevelNew);
        }
        return size;
    }

    public UserScoreItem mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.uid = input.e();
                    break;
                case 16:
                    this.wealth = input.k();
                    break;
                case 26:
                    this.name = input.i();
                    break;
                case 34:
                    this.avatar = input.i();
                    break;
                case 40:
                    this.glamour = input.k();
                    break;
                case 48:
                    this.gender = input.k();
                    break;
                case 56:
                    this.beforeNextLevelScore = input.k();
                    break;
                case 64:
                    this.datingLevelNew = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static UserScoreItem parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new UserScoreItem(), data);
    }

    public static UserScoreItem parseFrom(a_2 input) throws IOException {
        return new UserScoreItem().mergeFrom(input);
    }
}
