package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Ten fields, numbered 1 to 10 on the wire. Declaration order differs from field-number order, so
 * go by the numbers used in writeTo and mergeFrom.
 */
public final class FollowActionReq extends e_2
{
    private static volatile FollowActionReq[] _emptyArray;
    public long anchorId;
    public long anchorUin;
    public int clientType;
    public int idType;
    public long rootRoomid;
    public int silence;
    public int source;
    public long subroomId;
    public int action;
    public String from;

    public FollowActionReq()
    {
        clear();
    }

    public static FollowActionReq[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (c_2.c)
            {
                if (_emptyArray == null)
                    _emptyArray = new FollowActionReq[0];
            }
        return _emptyArray;
    }

    public FollowActionReq clear()
    {
        this.anchorUin = 0L;
        this.clientType = 0;
        this.source = 0;
        this.action = 0;
        this.rootRoomid = 0L;
        this.subroomId = 0L;
        this.anchorId = 0L;
        this.idType = 0;
        this.silence = 0;
        // from starts as the empty string, not null. writeTo and computeSerializedSize both call
        // equals on it, so assigning null makes them throw NullPointerException.
        this.from = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output)
            throws IOException
    {
        // Fields go out in ascending field number, and each zero or empty value is skipped.
        // computeSerializedSize applies the same tests to the same fields.
        if (this.anchorUin != 0L)
            output.a(1, this.anchorUin);
        if (this.clientType != 0)
            output.b(2, this.clientType);
        if (this.source != 0)
            output.b(3, this.source);
        if (this.action != 0)
            output.b(4, this.action);
        if (this.rootRoomid != 0L)
            output.a(5, this.rootRoomid);
        if (this.subroomId != 0L)
            output.a(6, this.subroomId);
        if (this.anchorId != 0L)
            output.a(7, this.anchorId);
        if (this.idType != 0)
            output.b(8, this.idType);
        if (this.silence != 0)
            output.b(9, this.silence);
        if (!this.from.equals(""))
            output.a(10, this.from);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if (this.anchorUin != 0L)
            i += b_2.c(1, this.anchorUin);
        if (this.clientType != 0)
            i += b_2.d(2, this.clientType);
        if (this.source != 0)
            i += b_2.d(3, this.source);
        if (this.action != 0)
            i += b_2.d(4, this.action);
        if (this.rootRoomid != 0L)
            i += b_2.c(5, this.rootRoomid);
        if (this.subroomId != 0L)
            i += b_2.c(6, this.subroomId);
        if (this.anchorId != 0L)
            i += b_2.c(7, this.anchorId);
        if (this.idType != 0)
            i += b_2.d(8, this.idType);
        if (this.silence != 0)
            i += b_2.d(9, this.silence);
        if (!this.from.equals(""))
            i += b_2.b(10, this.from);
        return i;
    }

    /**
     * Reading into a used instance overwrites only the fields present in the input, so call
     * clear() first to get a fresh result.
     */
    @Override
    public FollowActionReq mergeFrom(a_2 input)
            throws IOException
    {
        while (true)
        {
            int i = input.a();
            // Tag 82 is field 10 with wire type 2, a length-delimited string (10 × 8 + 2). The
            // other cases are varint fields, for example field 9 gives 72.
            switch (i)
            {
                default:
                    // A false result falls into case 0 and returns early.
                    if (g_2.a(input, i))
                        break;
                case 0:
                    return this;
                case 8:
                    this.anchorUin = input.e();
                    break;
                case 16:
                    this.clientType = input.k();
                    break;
                case 24:
                    this.source = input.k();
                    break;
                case 32:
                    this.action = input.k();
                    break;
                case 40:
                    this.rootRoomid = input.e();
                    break;
                case 48:
                    this.subroomId = input.e();
                    break;
                case 56:
                    this.anchorId = input.e();
                    break;
                case 64:
                    this.idType = input.k();
                    break;
                case 72:
                    this.silence = input.k();
                    break;
                case 82:
                    this.from = input.i();
                    break;
            }
        }
    }

    public static FollowActionReq parseFrom(a_2 input)
            throws IOException
    {
        return new FollowActionReq().mergeFrom(input);
    }

    public static FollowActionReq parseFrom(byte[] data)
            throws d_2
    {
        return e_2.mergeFrom(new FollowActionReq(), data);
    }
}
