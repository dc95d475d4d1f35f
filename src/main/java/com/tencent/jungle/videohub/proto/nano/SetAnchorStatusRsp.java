package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Carries no fields, so parsing consumes and drops every field it meets.
 */
public final class SetAnchorStatusRsp extends e_2
{
    private static volatile SetAnchorStatusRsp[] _emptyArray;

    /**
     * Lazily built, shared empty array; volatile plus the re-check inside the lock means exactly
     * one instance is published.
     */
    public static SetAnchorStatusRsp[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (c_2.c)
            {
                if (_emptyArray == null)
                    _emptyArray = new SetAnchorStatusRsp[0];
            }
        return _emptyArray;
    }

    public SetAnchorStatusRsp()
    {
        clear();
    }

    public SetAnchorStatusRsp clear()
    {
        // -1 marks the cached size as unknown.
        this.cachedSize = -1;
        return this;
    }

    public SetAnchorStatusRsp mergeFrom(a_2 paramCodedInputByteBufferNano)
            throws IOException
    {
        int tag;
        // Stops at tag 0 or once a field cannot be skipped.
        do
            tag = paramCodedInputByteBufferNano.a();
        while ((tag != 0) && (g_2.a(paramCodedInputByteBufferNano, tag)));
        return this;
    }

    public static SetAnchorStatusRsp parseFrom(byte[] paramArrayOfByte)
            throws d_2
    {
        return (SetAnchorStatusRsp)e_2.mergeFrom(new SetAnchorStatusRsp(), paramArrayOfByte);
    }

    public static SetAnchorStatusRsp parseFrom(a_2 paramCodedInputByteBufferNano)
            throws IOException
    {
        return new SetAnchorStatusRsp().mergeFrom(paramCodedInputByteBufferNano);
    }
}
