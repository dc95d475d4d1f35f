/*
 * Represents an empty response message: it declares no fields, so mergeFrom only consumes tags and
 * skips their payloads until the input ends. Both parseFrom overloads start from a new instance,
 * so no earlier state is merged in.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetAnchorStatusRsp extends MessageNano
{
    private static volatile SetAnchorStatusRsp[] _emptyArray;

    public static SetAnchorStatusRsp[] emptyArray()
    {
        // Hands every caller the same zero-length array; the lock plus the repeated null check
        // ensure it is allocated once even under concurrent first calls.
        if (_emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                    _emptyArray = new SetAnchorStatusRsp[0];
            }
        return _emptyArray;
    }

    public SetAnchorStatusRsp()
    {
        clear();
    }

    public SetAnchorStatusRsp clear()
    {
        this.cachedSize = -1;
        return this;
    }

    public SetAnchorStatusRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        // The loop stops at tag 0 (end of input) or when an unknown field cannot be skipped;
        // skipped data is not kept anywhere.
        int tag;
        do
            tag = input.readTag();
        while ((tag != 0) && (WireFormatNano.parseUnknownField(input, tag)));
        return this;
    }

    public static SetAnchorStatusRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new SetAnchorStatusRsp(), data);
    }

    public static SetAnchorStatusRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new SetAnchorStatusRsp().mergeFrom(input);
    }
}
