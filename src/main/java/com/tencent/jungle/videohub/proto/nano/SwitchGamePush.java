// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class SwitchGamePush extends com.google.c.a.e_2 {
    private static volatile SwitchGamePush[] _emptyArray;
    public int roomId;
    public int[] supportItem;
    public GameInfo dstGame;
    public String oldVersionTxt;
    public String txt;

    public static SwitchGamePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SwitchGamePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public SwitchGamePush() {
        clear();
    }

    public SwitchGamePush clear() {
        this.roomId = 0;
        this.supportItem = com.google.c.a.g_2.a;
        this.dstGame = null;
        this.oldVersionTxt = "";
        this.txt = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.roomId != 0) output.b(1, this.roomId);
        if (this.supportItem != null) for (int v : this.supportItem) output.b(2, v);
        if (this.dstGame != null) output.a(3, this.dstGame);
        if (this.oldVersionTxt != null && !this.oldVersionTxt.equals("")) output.a(4, this.oldVersionTxt);
        if (this.txt != null && !this.txt.equals("")) output.a(5, this.txt);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) size += com.google.c.a.b_2.d(1, this.roomId);
        if (this.supportItem != null) for (int v : this.supportItem) size += com.google.c.a.b_2.d(2, v);
        if (this.dstGame != null) size += com.google.c.a.b_2.b(3, this.dstGame);
        if (this.oldVersionTxt != null && !this.oldVersionTxt.equals("")) size += com.google.c.a.b_2.b(4, this.oldVersionTxt);
        if (this.txt != null && !this.txt.equals("")) size += com.google.c.a.b_2.b(5, this.txt);
        return size;
    }

    public SwitchGamePush mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 16:
                {
                    int len = com.google.c.a.g_2.b(input, 16);
                    int i = this.supportItem == null ? 0 : this.supportItem.length;
                    int[] arr = new int[i + len];
                    if (i != 0) System.arraycopy(this.supportItem, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = input.k();
                        if (i < arr.length - 1) input.a();
                    }
                    this.supportItem = arr;
                }
                    break;
                case 26:
                    if (this.dstGame == null) this.dstGame = new GameInfo();
                    input.a(this.dstGame);
                    break;
                case 34:
                    this.oldVersionTxt = input.i();
                    break;
                case 42:
                    this.txt = input.i();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static SwitchGamePush parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new SwitchGamePush(), data);
    }

    public static SwitchGamePush parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new SwitchGamePush().mergeFrom(input);
    }
}
