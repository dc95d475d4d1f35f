package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Message with no fields of its own; reading it only skips whatever fields the input holds.
 */
public final class SeqInfoPushRsp extends e_2
{
    private static volatile SeqInfoPushRsp[] _emptyArray;

    /**
     * One shared zero-length array, created lazily; the second null check under the lock stops two
     * threads each making one.
     */
    public static SeqInfoPushRsp[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (c_2.c)
            {
                if (_emptyArray == null)
                    _emptyArray = new SeqInfoPushRsp[0];
            }
        return _emptyArray;
    }

    public SeqInfoPushRsp()
    {
        clear();
    }

    public SeqInfoPushRsp clear()
    {
        this.cachedSize = -1;
        return this;
    }

    public SeqInfoPushRsp mergeFrom(a_2 paramCodedInputByteBufferNano)
            throws IOException
    {
        int tag;
        // Ends on tag 0 or as soon as g_2.a returns false.
        do
            tag = paramCodedInputByteBufferNano.a();
        while ((tag != 0) && (g_2.a(paramCodedInputByteBufferNano, tag)));
        return this;
    }

    public static SeqInfoPushRsp parseFrom(byte[] paramArrayOfByte)
            throws d_2
    {
        return (SeqInfoPushRsp)e_2.mergeFrom(new SeqInfoPushRsp(), paramArrayOfByte);
    }

    public static SeqInfoPushRsp parseFrom(a_2 paramCodedInputByteBufferNano)
            throws IOException
    {
        return new SeqInfoPushRsp().mergeFrom(paramCodedInputByteBufferNano);
    }
}
