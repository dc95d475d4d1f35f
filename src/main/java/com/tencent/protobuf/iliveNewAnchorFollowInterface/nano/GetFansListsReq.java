package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * start and size are sent only when non-zero, so a receiver cannot tell an explicit 0 from an
 * absent field.
 */
public final class GetFansListsReq extends e_2
{
    private static volatile GetFansListsReq[] _emptyArray;
    public long anchorUin;
    public int size;
    public int start;

    public GetFansListsReq()
    {
        clear();
    }

    public static GetFansListsReq[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (c_2.c)
            {
                if (_emptyArray == null)
                    _emptyArray = new GetFansListsReq[0];
            }
        return _emptyArray;
    }

    /**
     * Resets every field and the cached size, so the instance can be reused for another parse.
     */
    public GetFansListsReq clear()
    {
        this.anchorUin = 0L;
        this.start = 0;
        this.size = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output)
            throws IOException
    {
        // Skip tests must match computeSerializedSize.
        if (this.anchorUin != 0L)
            output.a(1, this.anchorUin);
        if (this.start != 0)
            output.b(2, this.start);
        if (this.size != 0)
            output.b(3, this.size);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if (this.anchorUin != 0L)
            i += b_2.c(1, this.anchorUin);
        if (this.start != 0)
            i += b_2.d(2, this.start);
        if (this.size != 0)
            i += b_2.d(3, this.size);
        return i;
    }

    @Override
    public GetFansListsReq mergeFrom(a_2 input)
            throws IOException
    {
        while (true)
        {
            int i = input.a();
            // Tags 8, 16 and 24 are fields 1 to 3 as varints. Any other tag goes to the default
            // branch.
            switch (i)
            {
                default:
                    // A false result falls through into case 0 and stops parsing.
                    if (g_2.a(input, i))
                        break;
                case 0:
                    return this;
                case 8:
                    this.anchorUin = input.e();
                    break;
                case 16:
                    this.start = input.k();
                    break;
                case 24:
                    this.size = input.k();
                    break;
            }
        }
    }

    public static GetFansListsReq parseFrom(a_2 input)
            throws IOException
    {
        return new GetFansListsReq().mergeFrom(input);
    }

    public static GetFansListsReq parseFrom(byte[] data)
            throws d_2
    {
        return e_2.mergeFrom(new GetFansListsReq(), data);
    }
}
