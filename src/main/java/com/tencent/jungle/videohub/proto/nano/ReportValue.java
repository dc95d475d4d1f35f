package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class ReportValue extends e_2 {
    private static volatile ReportValue[] _emptyArray;
    public int valueType;
    public long uintValue;
    public String stringValue;
    public int doubleValue;
    public String fieldName;

    public static ReportValue[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportValue[0];
                }
            }
        }
        return _emptyArray;
    }

    public ReportValue() {
        clear();
    }

    public ReportValue clear() {
        this.valueType = 0;
        this.uintValue = 0L;
        this.stringValue = "";
        this.doubleValue = 0;
        this.fieldName = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.valueType != 0) {
            output.b(1, this.valueType);
        }
        if (this.uintValue != 0L) {
            output.a(2, this.uintValue);
        }
        if (!this.stringValue.equals("")) {
            output.a(3, this.stringValue);
        }
        if (this.doubleValue != 0) {
            output.b(4, this.doubleValue);
        }
        if (!this.fieldName.equals("")) {
            output.a(5, this.fieldName);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.valueType != 0) {
            size += b_2.d(1, this.valueType);
        }
        if (this.uintValue != 0L) {
            size += b_2.c(2, this.uintValue);
        }
        if (!this.stringValue.equals("")) {
            size += b_2.b(3, this.stringValue);
        }
        if (this.doubleValue != 0) {
            size += b_2.d(4, this.doubleValue);
        }
        if (!this.fieldName.equals("")) {
            size += b_2.b(5, this.fieldName);
        }
        return size;
    }

    public ReportValue mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.valueType = input.k();
                    break;
                case 16:
                    this.uintValue = input.e();
                    break;
                case 26:
                    this.stringValue = input.i();
                    break;
                case 32:
                    this.doubleValue = input.k();
                    break;
                case 42:
                    this.fieldName = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ReportValue parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new ReportValue(), data);
    }

    public static ReportValue parseFrom(a_2 input) throws IOException {
        return new ReportValue().mergeFrom(input);
    }
}
