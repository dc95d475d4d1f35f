package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Holds one int result; 0 is the default, is never written, and is what a reader sees when the
 * field is absent.
 */
public final class SetAvPrivRsp extends e_2
{
    private static volatile SetAvPrivRsp[] _emptyArray;
    public int result;

    public static SetAvPrivRsp[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (c_2.c)
            {
                if (_emptyArray == null)
                    _emptyArray = new SetAvPrivRsp[0];
            }
        return _emptyArray;
    }

    public SetAvPrivRsp()
    {
        clear();
    }

    public SetAvPrivRsp clear()
    {
        this.result = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 paramCodedOutputByteBufferNano)
            throws IOException
    {
        // This field is written with a() and sized with c(), unlike SetAvPrivReq's b() and d();
        // change both together so the computed size matches the output.
        if (this.result != 0)
            paramCodedOutputByteBufferNano.a(1, this.result);
        super.writeTo(paramCodedOutputByteBufferNano);
    }

    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (this.result != 0)
            size += b_2.c(1, this.result);
        return size;
    }

    public SetAvPrivRsp mergeFrom(a_2 paramCodedInputByteBufferNano)
            throws IOException
    {
        while (true)
        {
            int tag = paramCodedInputByteBufferNano.a();
            switch (tag)
            {
                case 0:
                    return this;
                // field 1, varint
                case 8:
                    // 8 = (1 << 3) | 0; a later occurrence of field 1 replaces the earlier one.
                    this.result = paramCodedInputByteBufferNano.g();
                    break;
                default:
                    // unknown field: stop when it cannot be skipped
                    if (!g_2.a(paramCodedInputByteBufferNano, tag))
                        return this;
            }
        }
    }

    public static SetAvPrivRsp parseFrom(byte[] paramArrayOfByte)
            throws d_2
    {
        return (SetAvPrivRsp)e_2.mergeFrom(new SetAvPrivRsp(), paramArrayOfByte);
    }

    public static SetAvPrivRsp parseFrom(a_2 paramCodedInputByteBufferNano)
            throws IOException
    {
        return new SetAvPrivRsp().mergeFrom(paramCodedInputByteBufferNano);
    }
}
