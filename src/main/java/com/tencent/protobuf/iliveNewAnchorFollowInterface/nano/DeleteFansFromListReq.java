package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Message with three fields. A field left at zero is not written, and if it is absent on read it
 * keeps the value clear() set.
 */
public final class DeleteFansFromListReq extends e_2
{
    private static volatile DeleteFansFromListReq[] _emptyArray;
    public int clientType;
    public long deleteUin;
    public int source;

    public DeleteFansFromListReq()
    {
        clear();
    }

    public static DeleteFansFromListReq[] emptyArray()
    {
        // Double-checked creation: the volatile field publishes the array to other threads, and
        // the recheck inside the lock stops two racing callers from each allocating one.
        if (_emptyArray == null)
            synchronized (c_2.c)
            {
                if (_emptyArray == null)
                    _emptyArray = new DeleteFansFromListReq[0];
            }
        return _emptyArray;
    }

    public DeleteFansFromListReq clear()
    {
        this.deleteUin = 0L;
        this.clientType = 0;
        this.source = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output)
            throws IOException
    {
        // These skip tests must match those in computeSerializedSize, or the computed size
        // disagrees with the bytes written.
        if (this.deleteUin != 0L)
            output.a(1, this.deleteUin);
        if (this.clientType != 0)
            output.b(2, this.clientType);
        if (this.source != 0)
            output.b(3, this.source);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if (this.deleteUin != 0L)
            i += b_2.c(1, this.deleteUin);
        if (this.clientType != 0)
            i += b_2.d(2, this.clientType);
        if (this.source != 0)
            i += b_2.d(3, this.source);
        return i;
    }

    @Override
    public DeleteFansFromListReq mergeFrom(a_2 input)
            throws IOException
    {
        while (true)
        {
            int i = input.a();
            // A tag is the field number times 8 plus the wire type, so 8, 16 and 24 are fields 1
            // to 3 as varints.
            switch (i)
            {
                default:
                    // A false result falls through into case 0, and parsing stops with what was
                    // read so far.
                    if (g_2.a(input, i))
                        break;
                case 0:
                    return this;
                case 8:
                    this.deleteUin = input.e();
                    break;
                case 16:
                    this.clientType = input.k();
                    break;
                case 24:
                    this.source = input.k();
                    break;
            }
        }
    }

    public static DeleteFansFromListReq parseFrom(a_2 input)
            throws IOException
    {
        return new DeleteFansFromListReq().mergeFrom(input);
    }

    public static DeleteFansFromListReq parseFrom(byte[] data)
            throws d_2
    {
        return e_2.mergeFrom(new DeleteFansFromListReq(), data);
    }
}
