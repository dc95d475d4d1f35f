/*
 * Carries a numeric result ret and a text msg as protobuf fields 1 and 2. A zero ret and an empty
 * msg are left out when writing and count as zero bytes when sizing. Parsing restores them to
 * those defaults through clear.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FollowActionRsp extends MessageNano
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
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                    _emptyArray = new FollowActionRsp[0];
            }
        return _emptyArray;
    }

    /**
     * msg is reset to the empty string rather than null, because writeTo and computeSerializedSize
     * call equals on it.
     */
    public FollowActionRsp clear()
    {
        this.ret = 0;
        this.msg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        if (this.ret != 0)
            output.writeUInt32(1, this.ret);
        // Field 2 is length-delimited, so its size covers the tag, a length varint and the UTF-8
        // bytes.
        if (!this.msg.equals(""))
            output.writeString(2, this.msg);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if (this.ret != 0)
            i += CodedOutputByteBufferNano.computeUInt32Size(1, this.ret);
        if (!this.msg.equals(""))
            i += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
        return i;
    }

    @Override
    public FollowActionRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        // Tag 8 is field 1 as a varint, and tag 18 is field 2 (2 × 8 + 2) as a length-delimited
        // string. Tag 0, or an unknown tag that parseUnknownField rejects, ends the loop by
        // falling through to case 0.
        while (true)
        {
            int i = input.readTag();
            switch (i)
            {
                default:
                    if (WireFormatNano.parseUnknownField(input, i))
                        break;
                case 0:
                    return this;
                case 8:
                    this.ret = input.readUInt32();
                    break;
                case 18:
                    this.msg = input.readString();
                    break;
            }
        }
    }

    public static FollowActionRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new FollowActionRsp().mergeFrom(input);
    }

    /**
     * Parses a complete byte array into a new instance; bad bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static FollowActionRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new FollowActionRsp(), data);
    }
}
