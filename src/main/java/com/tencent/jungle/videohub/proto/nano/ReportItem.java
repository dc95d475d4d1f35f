package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class ReportItem extends e_2 {
    private static volatile ReportItem[] _emptyArray;
    public int action;
    public int module;
    public String opername;
    public int roomid;
    public int tid;
    public int dayCycle;
    public int cycle;
    public String listReportValue;

    public static ReportItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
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
        this.listReportValue = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.action != 0) {
            output.b(1, this.action);
        }
        if (this.module != 0) {
            output.b(2, this.module);
        }
        if (!this.opername.equals("")) {
            output.a(3, this.opername);
        }
        if (this.roomid != 0) {
            output.b(4, this.roomid);
        }
        if (this.tid != 0) {
            output.b(5, this.tid);
        }
        if (this.dayCycle != 0) {
            output.b(6, this.dayCycle);
        }
        if (this.cycle != 0) {
            output.b(7, this.cycle);
        }
        if (!this.listReportValue.equals("")) {
            output.a(8, this.listReportValue);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.action != 0) {
            size += b_2.d(1, this.action);
        }
        if (this.module != 0) {
            size += b_2.d(2, this.module);
        }
        if (!this.opername.equals("")) {
            size += b_2.b(3, this.opername);
        }
        if (this.roomid != 0) {
            size += b_2.d(4, this.roomid);
        }
        if (this.tid != 0) {
            size += b_2.d(5, this.tid);
        }
        if (this.dayCycle != 0) {
            size += b_2.d(6, this.dayCycle);
        }
        if (this.cycle != 0) {
            size += b_2.d(7, this.cycle);
        }
        if (!this.listReportValue.equals("")) {
            size += b_2.b(8, this.listReportValue);
        }
        return size;
    }

    public ReportItem mergeFrom(a_2 input) throws IOException {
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
                    this.listReportValue = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ReportItem parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new ReportItem(), data);
    }

    public static ReportItem parseFrom(a_2 input) throws IOException {
        return new ReportItem().mergeFrom(input);
    }
}
