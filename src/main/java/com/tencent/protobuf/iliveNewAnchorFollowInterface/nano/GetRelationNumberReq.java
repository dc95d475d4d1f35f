package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Request for relation counts. Field numbers differ from declaration order: uin is field 1 (tag
 * 8), anchorId is field 2 (tag 16) and idType is field 3 (tag 24).
 */
public final class GetRelationNumberReq extends
        e_2 {
    private static volatile GetRelationNumberReq[] _emptyArray;
    public long anchorId;
    public long uin;
    public int idType;

    public GetRelationNumberReq() {
        clear();
    }

    /**
     * Shared zero-length array, created once under double-checked locking.
     */
    public static GetRelationNumberReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRelationNumberReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetRelationNumberReq parseFrom(
            byte[] data) throws
            d_2 {
        return e_2.mergeFrom(new GetRelationNumberReq(), data);
    }

    public static GetRelationNumberReq parseFrom(
            a_2 input) throws IOException {
        return new GetRelationNumberReq().mergeFrom(input);
    }

    public GetRelationNumberReq clear() {
        anchorId = 0;
        uin = 0;
        idType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        // Zero values are omitted, so a request with uin 0 carries no uin field at all; the same
        // holds for anchorId and idType. These conditions must match computeSerializedSize.
        if (uin != 0L) {
            output.a(1, uin);
        }
        if (anchorId != 0L) {
            output.a(2, anchorId);
        }
        if (idType != 0) {
            output.b(3, idType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uin != 0L) {
            size += b_2.c(1, uin);
        }
        if (anchorId != 0L) {
            size += b_2.c(2, anchorId);
        }
        if (idType != 0) {
            size += b_2.d(3, idType);
        }
        return size;
    }

    @Override
    public GetRelationNumberReq mergeFrom(a_2 input) throws IOException {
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
                    anchorId = input.e();
                    break;
                }
                case 24: {
                    idType = input.k();
                    break;
                }
            }
        }
    }
}
