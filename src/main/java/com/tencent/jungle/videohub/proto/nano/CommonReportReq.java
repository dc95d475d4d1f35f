package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class CommonReportReq extends e_2 {
    private static volatile CommonReportReq[] _emptyArray;
    public long channelId;
    public String fromId;
    public String macpara;
    public String macVersion;
    public long odid;
    public long qqUin;
    public int platform;
    public String sdkVersion;
    public String shellVersion;
    public String screen;
    public String sysVersion;
    public int network;
    public String uuid;
    public int type;
    public ReportItem[] listReportItem;

    public static CommonReportReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new CommonReportReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommonReportReq() {
        clear();
    }

    public CommonReportReq clear() {
        this.channelId = 0L;
        this.fromId = "";
        this.macpara = "";
        this.macVersion = "";
        this.odid = 0L;
        this.qqUin = 0L;
        this.platform = 0;
        this.sdkVersion = "";
        this.shellVersion = "";
        this.screen = "";
        this.sysVersion = "";
        this.network = 0;
        this.uuid = "";
        this.type = 0;
        this.listReportItem = ReportItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.channelId != 0L) {
            output.a(1, this.channelId);
        }
        if (!this.fromId.equals("")) {
            output.a(2, this.fromId);
        }
        if (!this.macpara.equals("")) {
            output.a(3, this.macpara);
        }
        if (!this.macVersion.equals("")) {
            output.a(4, this.macVersion);
        }
        if (this.odid != 0L) {
            output.a(5, this.odid);
        }
        if (this.qqUin != 0L) {
            output.a(6, this.qqUin);
        }
        if (this.platform != 0) {
            output.b(7, this.platform);
        }
        if (!this.sdkVersion.equals("")) {
            output.a(8, this.sdkVersion);
        }
        if (!this.shellVersion.equals("")) {
            output.a(9, this.shellVersion);
        }
        if (!this.screen.equals("")) {
            output.a(10, this.screen);
        }
        if (!this.sysVersion.equals("")) {
            output.a(11, this.sysVersion);
        }
        if (this.network != 0) {
            output.b(12, this.network);
        }
        if (!this.uuid.equals("")) {
            output.a(13, this.uuid);
        }
        if (this.type != 0) {
            output.b(14, this.type);
        }
        if (this.listReportItem != null && this.listReportItem.length > 0) {
            for (int i = 0; i < this.listReportItem.length; i++) {
                ReportItem element = this.listReportItem[i];
                if (element != null) {
                    output.a(15, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.channelId != 0L) {
            size += b_2.c(1, this.channelId);
        }
        if (!this.fromId.equals("")) {
            size += b_2.b(2, this.fromId);
        }
        if (!this.macpara.equals("")) {
            size += b_2.b(3, this.macpara);
        }
        if (!this.macVersion.equals("")) {
            size += b_2.b(4, this.macVersion);
        }
        if (this.odid != 0L) {
            size += b_2.c(5, this.odid);
        }
        if (this.qqUin != 0L) {
            size += b_2.c(6, this.qqUin);
        }
        if (this.platform != 0) {
            size += b_2.d(7, this.platform);
        }
        if (!this.sdkVersion.equals("")) {
            size += b_2.b(8, this.sdkVersion);
        }
        if (!this.shellVersion.equals("")) {
            size += b_2.b(9, this.shellVersion);
        }
        if (!this.screen.equals("")) {
            size += b_2.b(10, this.screen);
        }
        if (!this.sysVersion.equals("")) {
            size += b_2.b(11, this.sysVersion);
        }
        if (this.network != 0) {
            size += b_2.d(12, this.network);
        }
        if (!this.uuid.equals("")) {
            size += b_2.b(13, this.uuid);
        }
        if (this.type != 0) {
            size += b_2.d(14, this.type);
        }
        if (this.listReportItem != null && this.listReportItem.length > 0) {
            for (int i = 0; i < this.listReportItem.length; i++) {
                ReportItem element = this.listReportItem[i];
                if (element != null) {
                    size += b_2.b(15, element);
                }
            }
        }
        return size;
    }

    public CommonReportReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.channelId = input.e();
                    break;
                case 18:
                    this.fromId = input.i();
                    break;
                case 26:
                    this.macpara = input.i();
                    break;
                case 34:
                    this.macVersion = input.i();
                    break;
                case 40:
                    this.odid = input.e();
                    break;
                case 48:
                    this.qqUin = input.e();
                    break;
                case 56:
                    this.platform = input.k();
                    break;
                case 66:
                    this.sdkVersion = input.i();
                    break;
                case 74:
                    this.shellVersion = input.i();
                    break;
                case 82:
                    this.screen = input.i();
                    break;
                case 90:
                    this.sysVersion = input.i();
                    break;
                case 96:
                    this.network = input.k();
                    break;
                case 106:
                    this.uuid = input.i();
                    break;
                case 112:
                    this.type = input.k();
                    break;
                case 122: {
                    int arrayLength = g_2.b(input, 122);
                    int i = this.listReportItem == null ? 0 : this.listReportItem.length;
                    ReportItem[] newArray = new ReportItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.listReportItem, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ReportItem();
                        input.a(newArray[i]);
                        input.a();
                    }
                    newArray[i] = new ReportItem();
                    input.a(newArray[i]);
                    this.listReportItem = newArray;
                    break;
                }
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CommonReportReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new CommonReportReq(), data);
    }

    public static CommonReportReq parseFrom(a_2 input) throws IOException {
        return new CommonReportReq().mergeFrom(input);
    }
}
