/*
 * Wraps a single unsigned 32-bit result code, ret, as a protobuf nano message with serialization,
 * sizing and parsing. ret is written under field 1 only when it is nonzero, so a zero result
 * produces an empty message.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteFansFromListRsp extends MessageNano
{
    /**
     * Lazily created shared empty array; volatile plus the double null check keep creation to one
     * instance across threads.
     */
    private static volatile DeleteFansFromListRsp[] _emptyArray;
    public int ret;

    public DeleteFansFromListRsp()
    {
        clear();
    }

    public static DeleteFansFromListRsp[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                    _emptyArray = new DeleteFansFromListRsp[0];
            }
        return _emptyArray;
    }

    public DeleteFansFromListRsp clear()
    {
        this.ret = 0;
        // Marks the cached byte size invalid after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        if (this.ret != 0)
            output.writeUInt32(1, this.ret);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if (this.ret != 0)
            i += CodedOutputByteBufferNano.computeUInt32Size(1, this.ret);
        return i;
    }

    @Override
    public DeleteFansFromListRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        // Reads tags until 0 (end of input) or until parseUnknownField declines an unknown tag,
        // which falls through to the return. Tag 8 is field 1 as a varint, and if it repeats, the
        // last value wins.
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
            }
        }
    }

    public static DeleteFansFromListRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new DeleteFansFromListRsp().mergeFrom(input);
    }

    public static DeleteFansFromListRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new DeleteFansFromListRsp(), data);
    }
}
