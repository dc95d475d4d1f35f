// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class ReportItem extends com.google.c.a.e_2 {
    private static volatile ReportItem[] _emptyArray;
    public int action;
    public int module;
    public String opername;
    public int roomid;
    public int tid;
    public int dayCycle;
    public int cycle;
    public ReportValue[] listReportValue;

    public static ReportItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public ReportItem() {
        clear();
    }

    public ReportItem clear() {
        this.action = 0;
        this.module = 0;
        this.opername = "";
        this.roomid = 0;
        this.tid = 0;
        this.dayCycle = 0;
        this.cycle = 0;
        this.listReportValue = ReportValue.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.action != 0) output.b(1, this.action);
        if (this.module != 0) output.b(2, this.module);
        if (this.opername != null && !this.opername.equals("")) output.a(3, this.opername);
        if (this.roomid != 0) output.b(4, this.roomid);
        if (this.tid != 0) output.b(5, this.tid);
        if (this.dayCycle != 0) output.b(6, this.dayCycle);
        if (this.cycle != 0) output.b(7, this.cycle);
        if (this.listReportValue != null) for (ReportValue v : this.listReportValue) if (v != null) output.a(8, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.action != 0) size += com.google.c.a.b_2.d(1, this.action);
        if (this.module != 0) size += com.google.c.a.b_2.d(2, this.module);
        if (this.opername != null && !this.opername.equals("")) size += com.google.c.a.b_2.b(3, this.opername);
        if (this.roomid != 0) size += com.google.c.a.b_2.d(4, this.roomid);
        if (this.tid != 0) size += com.google.c.a.b_2.d(5, this.tid);
        if (this.dayCycle != 0) size += com.google.c.a.b_2.d(6, this.dayCycle);
        if (this.cycle != 0) size += com.google.c.a.b_2.d(7, this.cycle);
        if (this.listReportValue != null) for (ReportValue v : this.listReportValue) if (v != null) size += com.google.c.a.b_2.b(8, v);
        return size;
    }

    public ReportItem mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.action = input.k();
                    break;
                case 16:
                    this.module = input.k();
                    break;
                case 26:
                    this.opername = input.i();
                    break;
                case 32:
                    this.roomid = input.k();
                    break;
                case 40:
                    this.tid = input.k();
                    break;
                case 48:
                    this.dayCycle = input.k();
                    break;
                case 56:
                    this.cycle = input.k();
                    break;
                case 66:
                {
                    int len = com.google.c.a.g_2.b(input, 66);
                    int i = this.listReportValue == null ? 0 : this.listReportValue.length;
                    ReportValue[] arr = new ReportValue[i + len];
                    if (i != 0) System.arraycopy(this.listReportValue, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new ReportValue();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.listReportValue = arr;
                }
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static ReportItem parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new ReportItem(), data);
    }

    public static ReportItem parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new ReportItem().mergeFrom(input);
    }
}
