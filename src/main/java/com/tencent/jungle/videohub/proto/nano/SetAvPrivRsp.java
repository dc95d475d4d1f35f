/*
 * Carries one signed 32-bit result code as field 1. Serialization skips a result of 0, so a zero
 * result and an absent field look the same on the wire; parsing fills result from tag 8 and skips
 * any other field.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetAvPrivRsp extends MessageNano
{
    private static volatile SetAvPrivRsp[] _emptyArray;
    public int result;

    public static SetAvPrivRsp[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK)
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
        // 0 is also the unwritten default, so a cleared message serializes to no bytes.
        this.result = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        // Unlike the unsigned fields in SetAvPrivReq, int32 sign-extends: a negative result such
        // as -1 costs a tag byte plus ten varint bytes, 11 in all.
        if (this.result != 0)
            output.writeInt32(1, this.result);
        super.writeTo(output);
    }

    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // Kept in step with writeTo so the reported size matches the bytes actually written; a
        // result of 5 adds 2 (tag byte plus one varint byte).
        if (this.result != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
        return size;
    }

    public SetAvPrivRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                // field 1, varint
                case 8:
                    // A later occurrence of tag 8 in the same input overwrites an earlier one, so
                    // the last value wins.
                    this.result = input.readInt32();
                    break;
                default:
                    // unknown field: stop when it cannot be skipped
                    if (!WireFormatNano.parseUnknownField(input, tag))
                        return this;
            }
        }
    }

    public static SetAvPrivRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new SetAvPrivRsp(), data);
    }

    public static SetAvPrivRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new SetAvPrivRsp().mergeFrom(input);
    }
}
