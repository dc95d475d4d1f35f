package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Holds a single int. A zero ret is never written, so a reply without field 1 reads back as 0.
 */
public final class DeleteFansFromListRsp extends e_2
{
    private static volatile DeleteFansFromListRsp[] _emptyArray;
    public int ret;

    public DeleteFansFromListRsp()
    {
        clear();
    }

    /**
     * A zero-length array holds nothing that can change, so one shared instance serves every
     * caller.
     */
    public static DeleteFansFromListRsp[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (c_2.c)
            {
                if (_emptyArray == null)
                    _emptyArray = new DeleteFansFromListRsp[0];
            }
        return _emptyArray;
    }

    public DeleteFansFromListRsp clear()
    {
        this.ret = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output)
            throws IOException
    {
        // Must use the same condition as computeSerializedSize so the size and the bytes agree.
        if (this.ret != 0)
            output.b(1, this.ret);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if (this.ret != 0)
            i += b_2.d(1, this.ret);
        return i;
    }

    @Override
    public DeleteFansFromListRsp mergeFrom(a_2 input)
            throws IOException
    {
        while (true)
        {
            int i = input.a();
            switch (i)
            {
                default:
                    // A false result falls into case 0 and ends the read.
                    if (g_2.a(input, i))
                        break;
                case 0:
                    return this;
                case 8:
                    this.ret = input.k();
                    break;
            }
        }
    }

    public static DeleteFansFromListRsp parseFrom(a_2 input)
            throws IOException
    {
        return new DeleteFansFromListRsp().mergeFrom(input);
    }

    public static DeleteFansFromListRsp parseFrom(byte[] data)
            throws d_2
    {
        return e_2.mergeFrom(new DeleteFansFromListRsp(), data);
    }
}
