/*
 * Models a fieldless response: clear() only resets the cached size, and mergeFrom walks the input
 * tag by tag, skipping each field without storing it, until tag 0. Either parseFrom overload thus
 * yields an empty message for well-formed input.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetLoveAnchorInfoRsp extends MessageNano
{
    private static volatile SetLoveAnchorInfoRsp[] _emptyArray;

    public static SetLoveAnchorInfoRsp[] emptyArray()
    {
        // Lazily builds the one shared empty array; the check repeated inside the lock prevents
        // double allocation, and the volatile field makes the result visible to other threads.
        if (_emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                    _emptyArray = new SetLoveAnchorInfoRsp[0];
            }
        return _emptyArray;
    }

    public SetLoveAnchorInfoRsp()
    {
        clear();
    }

    public SetLoveAnchorInfoRsp clear()
    {
        this.cachedSize = -1;
        return this;
    }

    public SetLoveAnchorInfoRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        // Nothing read by this loop is retained, so the instance is unchanged apart from the
        // stream position it advances.
        int tag;
        do
            tag = input.readTag();
        while ((tag != 0) && (WireFormatNano.parseUnknownField(input, tag)));
        return this;
    }

    public static SetLoveAnchorInfoRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new SetLoveAnchorInfoRsp(), data);
    }

    public static SetLoveAnchorInfoRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new SetLoveAnchorInfoRsp().mergeFrom(input);
    }
}
