package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class UserMeleeRankItem extends e_2 {
    private static volatile UserMeleeRankItem[] _emptyArray;
    public int glamour;
    public String name;
    public String avatar;
    public int meleeLevel;
    public int beforeNextLevelScore;
    public int mvpGlamour;
    public int isMvp;
    public int isTeamTop;
    public long uid;

    public static UserMeleeRankItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new UserMeleeRankItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserMeleeRankItem() {
        clear();
    }

    public UserMeleeRankItem clear() {
        this.glamour = 0;
        this.name = "";
        this.avatar = "";
        this.meleeLevel = 0;
        this.beforeNextLevelScore = 0;
        this.mvpGlamour = 0;
        this.isMvp = 0;
        this.isTeamTop = 0;
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.glamour != 0) {
            output.b(1, this.glamour);
        }
        if (!this.name.equals("")) {
            output.a(2, this.name);
        }
        if (!this.avatar.equals("")) {
            output.a(3, this.avatar);
        }
        if (this.meleeLevel != 0) {
            output.b(4, this.meleeLevel);
        }
        if (this.beforeNextLevelScore != 0) {
            output.b(5, this.beforeNextLevelScore);
        }
        if (this.mvpGlamour != 0) {
            output.b(6, this.mvpGlamour);
        }
        if (this.isMvp != 0) {
            output.b(7, this.isMvp);
        }
        if (this.isTeamTop != 0) {
            output.b(8, this.isTeamTop);
        }
        if (this.uid != 0L) {
            output.a(9, this.uid);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.glamour != 0) {
            size += b_2.d(1, this.glamour);
        }
        if (!this.name.equals("")) {
            size += b_2.b(2, this.name);
        }
        if (!this.avatar.equals("")) {
            size += b_2.b(3, this.avatar);
        }
        if (this.meleeLevel != 0) {
            size += b_2.d(4, this.meleeLevel);
        }
        if (this.beforeNextLevelScore != 0) {
            size += b_2.d(5, this.beforeNextLevelScore);
        }
        if (this.mvpGlamour != 0) {
            size += b_2.d(6, this.mvpGlamour);
        }
        if (this.isMvp != 0) {
            size += b_2.d(7, this.isMvp);
        }
        if (this.isTeamTop != 0) {
            size += b_2.d(8, this.isTeamTop);
        }
        if (this.uid != 0L) {
            size += b_2.c(9, this.uid);
        }
        return size;
    }

    public UserMeleeRankItem mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.glamour = input.k();
                    break;
                case 18:
                    this.name = input.i();
                    break;
                case 26:
                    this.avatar = input.i();
                    break;
                case 32:
                    this.meleeLevel = input.k();
                    break;
                case 40:
                    this.beforeNextLevelScore = input.k();
                    break;
                case 48:
                    this.mvpGlamour = input.k();
                    break;
                case 56:
                    this.isMvp = input.k();
                    break;
                case 64:
                    this.isTeamTop = input.k();
                    break;
                case 72:
                    this.uid = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static UserMeleeRankItem parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new UserMeleeRankItem(), data);
    }

    public static UserMeleeRankItem parseFrom(a_2 input) throws IOException {
        return new UserMeleeRankItem().mergeFrom(input);
    }
}
