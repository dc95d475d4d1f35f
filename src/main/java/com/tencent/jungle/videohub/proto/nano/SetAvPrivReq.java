package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Two int fields; a field left at 0 is neither written nor counted, and reads back as 0 because
 * clear() sets it so.
 */
public final class SetAvPrivReq extends e_2
{
    private static volatile SetAvPrivReq[] _emptyArray;
    public int priviledge;
    public int roomId;

    public static SetAvPrivReq[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (c_2.c)
            {
                if (_emptyArray == null)
                    _emptyArray = new SetAvPrivReq[0];
            }
        return _emptyArray;
    }

    public SetAvPrivReq()
    {
        clear();
    }

    public SetAvPrivReq clear()
    {
        this.roomId = 0;
        this.priviledge = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 paramCodedOutputByteBufferNano)
            throws IOException
    {
        // Zero is skipped here and in computeSerializedSize alike; the two must stay in step or
        // the computed size will not match the bytes written.
        if (this.roomId != 0)
            paramCodedOutputByteBufferNano.b(1, this.roomId);
        if (this.priviledge != 0)
            paramCodedOutputByteBufferNano.b(2, this.priviledge);
        super.writeTo(paramCodedOutputByteBufferNano);
    }

    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (this.roomId != 0)
            size += b_2.d(1, this.roomId);
        if (this.priviledge != 0)
            size += b_2.d(2, this.priviledge);
        return size;
    }

    public SetAvPrivReq mergeFrom(a_2 paramCodedInputByteBufferNano)
            throws IOException
    {
        while (true)
        {
            int tag = paramCodedInputByteBufferNano.a();
            switch (tag)
            {
                // Tag 0 ends the message and returns what was read so far.
                case 0:
                    return this;
                // field 1, varint
                case 8:
                    // 8 = (1 << 3) | 0; if field 1 appears twice, the last value wins.
                    this.roomId = paramCodedInputByteBufferNano.k();
                    break;
                // field 2, varint
                case 16:
                    // 16 = (2 << 3) | 0; repeats overwrite as for roomId.
                    this.priviledge = paramCodedInputByteBufferNano.k();
                    break;
                default:
                    // unknown field: stop when it cannot be skipped
                    if (!g_2.a(paramCodedInputByteBufferNano, tag))
                        return this;
            }
        }
    }

    public static SetAvPrivReq parseFrom(byte[] paramArrayOfByte)
            throws d_2
    {
        return (SetAvPrivReq)e_2.mergeFrom(new SetAvPrivReq(), paramArrayOfByte);
    }

    public static SetAvPrivReq parseFrom(a_2 paramCodedInputByteBufferNano)
            throws IOException
    {
        return new SetAvPrivReq().mergeFrom(paramCodedInputByteBufferNano);
    }
}
