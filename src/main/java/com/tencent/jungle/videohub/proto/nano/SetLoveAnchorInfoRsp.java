package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Fieldless message; mergeFrom stores nothing, only skipping fields until tag 0.
 */
public final class SetLoveAnchorInfoRsp extends e_2
{
    private static volatile SetLoveAnchorInfoRsp[] _emptyArray;

    /**
     * One zero-length array shared by all callers; the volatile field and the locked re-check
     * ensure it is created once.
     */
    public static SetLoveAnchorInfoRsp[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (c_2.c)
            {
                if (_emptyArray == null)
                    _emptyArray = new SetLoveAnchorInfoRsp[0];
            }
        return _emptyArray;
    }

    public SetLoveAnchorInfoRsp()
    {
        clear();
    }

    public SetLoveAnchorInfoRsp clear()
    {
        // No fields to reset, only the cached size, set to -1 as unknown.
        this.cachedSize = -1;
        return this;
    }

    public SetLoveAnchorInfoRsp mergeFrom(a_2 paramCodedInputByteBufferNano)
            throws IOException
    {
        int tag;
        do
            tag = paramCodedInputByteBufferNano.a();
        while ((tag != 0) && (g_2.a(paramCodedInputByteBufferNano, tag)));
        return this;
    }

    public static SetLoveAnchorInfoRsp parseFrom(byte[] paramArrayOfByte)
            throws d_2
    {
        return (SetLoveAnchorInfoRsp)e_2.mergeFrom(new SetLoveAnchorInfoRsp(), paramArrayOfByte);
    }

    public static SetLoveAnchorInfoRsp parseFrom(a_2 paramCodedInputByteBufferNano)
            throws IOException
    {
        return new SetLoveAnchorInfoRsp().mergeFrom(paramCodedInputByteBufferNano);
    }
}
