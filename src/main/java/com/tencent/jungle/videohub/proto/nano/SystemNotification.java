// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class SystemNotification extends com.google.c.a.e_2 {
    private static volatile SystemNotification[] _emptyArray;
    public int showSec;
    public Element[] elments;
    public String jumpurl;
    public int id;

    public static SystemNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SystemNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public SystemNotification() {
        clear();
    }

    public SystemNotification clear() {
        this.showSec = 0;
        this.elments = Element.emptyArray();
        this.jumpurl = "";
        this.id = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.showSec != 0) output.b(1, this.showSec);
        if (this.elments != null) for (Element v : this.elments) if (v != null) output.a(2, v);
        if (this.jumpurl != null && !this.jumpurl.equals("")) output.a(3, this.jumpurl);
        if (this.id != 0) output.b(4, this.id);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.showSec != 0) size += com.google.c.a.b_2.d(1, this.showSec);
        if (this.elments != null) for (Element v : this.elments) if (v != null) size += com.google.c.a.b_2.b(2, v);
        if (this.jumpurl != null && !this.jumpurl.equals("")) size += com.google.c.a.b_2.b(3, this.jumpurl);
        if (this.id != 0) size += com.google.c.a.b_2.d(4, this.id);
        return size;
    }

    public SystemNotification mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.showSec = input.k();
                    break;
                case 18:
                {
                    int len = com.google.c.a.g_2.b(input, 18);
                    int i = this.elments == null ? 0 : this.elments.length;
                    Element[] arr = new Element[i + len];
                    if (i != 0) System.arraycopy(this.elments, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new Element();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.elments = arr;
                }
                    break;
                case 26:
                    this.jumpurl = input.i();
                    break;
                case 32:
                    this.id = input.k();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static SystemNotification parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new SystemNotification(), data);
    }

    public static SystemNotification parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new SystemNotification().mergeFrom(input);
    }
}
