package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;
import java.util.Arrays;

/**
 * Medal record with 16 fields. Int and long fields are varints. The byte[] fields (2, 3, 8, 9, 10)
 * are length-delimited and kept as raw bytes, with no text decoding here.
 */
public final class MedalInfo extends
        e_2 {
    private static volatile MedalInfo[] _emptyArray;
    public int medalId;
    public byte[] medalName;
    public byte[] medalFaceSmall;
    public int medalType;
    public long medalStartTime;
    public long medalEndTime;
    public int medalPriorityLevel;
    public byte[] medalDesc;
    public byte[] medalUrl;
    public byte[] medalFaceBigger;
    public int medalVersion;
    public int medalIndex;
    public int medalLevel;
    public int medalPoint;
    public long createTime;
    public long updateTime;

    public MedalInfo() {
        clear();
    }

    /**
     * Shared zero-length array, created once under double-checked locking.
     */
    public static MedalInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new MedalInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static MedalInfo parseFrom(
            byte[] data) throws
            d_2 {
        return e_2.mergeFrom(new MedalInfo(), data);
    }

    public static MedalInfo parseFrom(
            a_2 input) throws IOException {
        return new MedalInfo().mergeFrom(input);
    }

    /**
     * Resets every field and returns this, so clear() can be chained after construction or when
     * reusing an instance.
     */
    public MedalInfo clear() {
        medalId = 0;
        // Byte fields start at the same default that writeTo compares against, so a cleared medal
        // writes none of them.
        medalName = g_2.h;
        medalFaceSmall = g_2.h;
        medalType = 0;
        medalStartTime = 0;
        medalEndTime = 0;
        medalPriorityLevel = 0;
        medalDesc = g_2.h;
        medalUrl = g_2.h;
        medalFaceBigger = g_2.h;
        medalVersion = 0;
        medalIndex = 0;
        medalLevel = 0;
        medalPoint = 0;
        createTime = 0;
        updateTime = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (medalId != 0) {
            output.b(1, medalId);
        }
        // Arrays.equals compares contents, so any byte array equal to the default is omitted, not
        // only the default instance itself.
        if (!Arrays.equals(medalName, g_2.h)) {
            output.a(2, medalName);
        }
        if (!Arrays.equals(medalFaceSmall, g_2.h)) {
            output.a(3, medalFaceSmall);
        }
        if (medalType != 0) {
            output.b(4, medalType);
        }
        // Long fields are checked against 0L. A time of 0 is not sent and decodes as 0 again.
        if (medalStartTime != 0L) {
            output.a(5, medalStartTime);
        }
        if (medalEndTime != 0L) {
            output.a(6, medalEndTime);
        }
        if (medalPriorityLevel != 0) {
            output.b(7, medalPriorityLevel);
        }
        if (!Arrays.equals(medalDesc, g_2.h)) {
            output.a(8, medalDesc);
        }
        if (!Arrays.equals(medalUrl, g_2.h)) {
            output.a(9, medalUrl);
        }
        if (!Arrays.equals(medalFaceBigger, g_2.h)) {
            output.a(10, medalFaceBigger);
        }
        if (medalVersion != 0) {
            output.b(11, medalVersion);
        }
        if (medalIndex != 0) {
            output.b(12, medalIndex);
        }
        if (medalLevel != 0) {
            output.b(13, medalLevel);
        }
        if (medalPoint != 0) {
            output.b(14, medalPoint);
        }
        if (createTime != 0L) {
            output.a(15, createTime);
        }
        if (updateTime != 0L) {
            output.a(16, updateTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each check here must mirror the one in writeTo; otherwise the cached size disagrees with
        // the bytes written.
        if (medalId != 0) {
            size += b_2.d(1, medalId);
        }
        if (!Arrays.equals(medalName, g_2.h)) {
            size += b_2.b(2, medalName);
        }
        if (!Arrays.equals(medalFaceSmall, g_2.h)) {
            size += b_2.b(3, medalFaceSmall);
        }
        if (medalType != 0) {
            size += b_2.d(4, medalType);
        }
        if (medalStartTime != 0L) {
            size += b_2.c(5, medalStartTime);
        }
        if (medalEndTime != 0L) {
            size += b_2.c(6, medalEndTime);
        }
        if (medalPriorityLevel != 0) {
            size += b_2.d(7, medalPriorityLevel);
        }
        if (!Arrays.equals(medalDesc, g_2.h)) {
            size += b_2.b(8, medalDesc);
        }
        if (!Arrays.equals(medalUrl, g_2.h)) {
            size += b_2.b(9, medalUrl);
        }
        if (!Arrays.equals(medalFaceBigger, g_2.h)) {
            size += b_2.b(10, medalFaceBigger);
        }
        if (medalVersion != 0) {
            size += b_2.d(11, medalVersion);
        }
        if (medalIndex != 0) {
            size += b_2.d(12, medalIndex);
        }
        if (medalLevel != 0) {
            size += b_2.d(13, medalLevel);
        }
        if (medalPoint != 0) {
            size += b_2.d(14, medalPoint);
        }
        if (createTime != 0L) {
            size += b_2.c(15, createTime);
        }
        if (updateTime != 0L) {
            size += b_2.c(16, updateTime);
        }
        return size;
    }

    @Override
    public MedalInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            // A tag is field << 3 | wire type. So 18 is field 2 length-delimited, 82 is field 10
            // length-delimited, and 128 is field 16 as a varint. Tag 0 ends parsing.
            int tag = input.a();
            switch(tag) {
                case 0: {
                    return this;
                }
                default: {
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    medalId = input.k();
                    break;
                }
                case 18: {
                    medalName = input.j();
                    break;
                }
                case 26: {
                    medalFaceSmall = input.j();
                    break;
                }
                case 32: {
                    medalType = input.k();
                    break;
                }
                case 40: {
                    medalStartTime = input.e();
                    break;
                }
                case 48: {
                    medalEndTime = input.e();
                    break;
                }
                case 56: {
                    medalPriorityLevel = input.k();
                    break;
                }
                case 66: {
                    medalDesc = input.j();
                    break;
                }
                case 74: {
                    medalUrl = input.j();
                    break;
                }
                case 82: {
                    medalFaceBigger = input.j();
                    break;
                }
                case 88: {
                    medalVersion = input.k();
                    break;
                }
                case 96: {
                    medalIndex = input.k();
                    break;
                }
                case 104: {
                    medalLevel = input.k();
                    break;
                }
                case 112: {
                    medalPoint = input.k();
                    break;
                }
                case 120: {
                    createTime = input.e();
                    break;
                }
                // Field 16 is the first field whose tag, 16 << 3 = 128, no longer fits in one
                // varint byte, so its tag takes two bytes on the wire.
                case 128: {
                    updateTime = input.e();
                    break;
                }
            }
        }
    }
}
