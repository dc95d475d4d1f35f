// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class RoomUserScorePush extends com.google.c.a.e_2 {
    private static volatile RoomUserScorePush[] _emptyArray;
    public int updateListType;
    public int roomId;
    public UserScoreItem[] userScoreUpdateItem;
    public UserScoreItem[] userScoreRemoveItem;

    public static RoomUserScorePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomUserScorePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomUserScorePush() {
        clear();
    }

    public RoomUserScorePush clear() {
        this.updateListType = 0;
        this.roomId = 0;
        this.userScoreUpdateItem = UserScoreItem.emptyArray();
        this.userScoreRemoveItem = UserScoreItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.updateListType != 0) output.b(1, this.updateListType);
        if (this.roomId != 0) output.b(2, this.roomId);
        if (this.userScoreUpdateItem != null) for (UserScoreItem v : this.userScoreUpdateItem) if (v != null) output.a(3, v);
        if (this.userScoreRemoveItem != null) for (UserScoreItem v : this.userScoreRemoveItem) if (v != null) output.a(4, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.updateListType != 0) size += com.google.c.a.b_2.d(1, this.updateListType);
        if (this.roomId != 0) size += com.google.c.a.b_2.d(2, this.roomId);
        if (this.userScoreUpdateItem != null) for (UserScoreItem v : this.userScoreUpdateItem) if (v != null) size += com.google.c.a.b_2.b(3, v);
        if (this.userScoreRemoveItem != null) for (UserScoreItem v : this.userScoreRemoveItem) if (v != null) size += com.google.c.a.b_2.b(4, v);
        return size;
    }

    public RoomUserScorePush mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.updateListType = input.k();
                    break;
                case 16:
                    this.roomId = input.k();
                    break;
                case 26:
                {
                    int len = com.google.c.a.g_2.b(input, 26);
                    int i = this.userScoreUpdateItem == null ? 0 : this.userScoreUpdateItem.length;
                    UserScoreItem[] arr = new UserScoreItem[i + len];
                    if (i != 0) System.arraycopy(this.userScoreUpdateItem, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new UserScoreItem();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.userScoreUpdateItem = arr;
                }
                    break;
                case 34:
                {
                    int len = com.google.c.a.g_2.b(input, 34);
                    int i = this.userScoreRemoveItem == null ? 0 : this.userScoreRemoveItem.length;
                    UserScoreItem[] arr = new UserScoreItem[i + len];
                    if (i != 0) System.arraycopy(this.userScoreRemoveItem, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new UserScoreItem();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.userScoreRemoveItem = arr;
                }
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static RoomUserScorePush parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new RoomUserScorePush(), data);
    }

    public static RoomUserScorePush parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new RoomUserScorePush().mergeFrom(input);
    }
}
