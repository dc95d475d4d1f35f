package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Reply carrying ret and msg. Each is omitted on write when it is zero or empty.
 */
public final class FollowActionRsp extends e_2
{
    private static volatile FollowActionRsp[] _emptyArray;
    public String msg;
    public int ret;

    public FollowActionRsp()
    {
        clear();
    }

    public static FollowActionRsp[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (c_2.c)
            {
                if (_emptyArray == null)
                    _emptyArray = new FollowActionRsp[0];
            }
        return _emptyArray;
    }

    public FollowActionRsp clear()
    {
        this.ret = 0;
        // msg must stay non-null, because writeTo and computeSerializedSize call equals on it.
        this.msg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output)
            throws IOException
    {
        if (this.ret != 0)
            output.b(1, this.ret);
        if (!this.msg.equals(""))
            output.a(2, this.msg);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if (this.ret != 0)
            i += b_2.d(1, this.ret);
        if (!this.msg.equals(""))
            i += b_2.b(2, this.msg);
        return i;
    }

    @Override
    public FollowActionRsp mergeFrom(a_2 input)
            throws IOException
    {
        while (true)
        {
            int i = input.a();
            // Tag 18 is field 2 as a length-delimited string (2 × 8 + 2), and tag 8 is ret as a
            // varint.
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
                case 18:
                    this.msg = input.i();
                    break;
            }
        }
    }

    public static FollowActionRsp parseFrom(a_2 input)
            throws IOException
    {
        return new FollowActionRsp().mergeFrom(input);
    }

    public static FollowActionRsp parseFrom(byte[] data)
            throws d_2
    {
        return e_2.mergeFrom(new FollowActionRsp(), data);
    }
}
