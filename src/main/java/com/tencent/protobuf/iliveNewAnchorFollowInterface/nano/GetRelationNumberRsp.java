package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Response carrying the follow and fan counts for uin. Fields 1 to 4 are varints (tags 8, 16, 24,
 * 32). errMsg is field 5, length-delimited, so its tag is 5 << 3 | 2 = 42.
 */
public final class GetRelationNumberRsp extends
        e_2 {
    private static volatile GetRelationNumberRsp[] _emptyArray;
    /**
     * Error code constants. This class neither sets nor checks them during encoding or decoding.
     */
    public static final int ERRCODE_REQ_PARAM_ERR = 1;
    public static final int ERRCODE_BACKEEND_ERR = 2;
    public long uin;
    public int followCount;
    public int fansCount;
    public int result;
    public String errMsg;

    public GetRelationNumberRsp() {
        clear();
    }

    public static GetRelationNumberRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRelationNumberRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetRelationNumberRsp parseFrom(
            byte[] data) throws
            d_2 {
        return e_2.mergeFrom(new GetRelationNumberRsp(), data);
    }

    public static GetRelationNumberRsp parseFrom(
            a_2 input) throws IOException {
        return new GetRelationNumberRsp().mergeFrom(input);
    }

    public GetRelationNumberRsp clear() {
        uin = 0;
        followCount = 0;
        fansCount = 0;
        result = 0;
        errMsg = "";
        cachedSize = -1;
        return this;
    }

    /**
     * Counts of 0 are not written, so a decoded zero count and a missing count look the same. Each
     * condition must stay in step with computeSerializedSize.
     */
    @Override
    public void writeTo(b_2 output) throws IOException {
        if (uin != 0L) {
            output.a(1, uin);
        }
        if (followCount != 0) {
            output.b(2, followCount);
        }
        if (fansCount != 0) {
            output.b(3, fansCount);
        }
        if (result != 0) {
            output.b(4, result);
        }
        // errMsg must be non-null. clear() leaves it as "", so an unset message is skipped.
        if (!errMsg.equals("")) {
            output.a(5, errMsg);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uin != 0L) {
            size += b_2.c(1, uin);
        }
        if (followCount != 0) {
            size += b_2.d(2, followCount);
        }
        if (fansCount != 0) {
            size += b_2.d(3, fansCount);
        }
        if (result != 0) {
            size += b_2.d(4, result);
        }
        if (!errMsg.equals("")) {
            size += b_2.b(5, errMsg);
        }
        return size;
    }

    @Override
    public GetRelationNumberRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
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
                    uin = input.e();
                    break;
                }
                case 16: {
                    followCount = input.k();
                    break;
                }
                case 24: {
                    fansCount = input.k();
                    break;
                }
                case 32: {
                    result = input.k();
                    break;
                }
                case 42: {
                    errMsg = input.i();
                    break;
                }
            }
        }
    }
}
