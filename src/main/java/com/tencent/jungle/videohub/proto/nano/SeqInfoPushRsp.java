/*
 * Represents a response that carries no fields of its own. Parsing reads tags and discards each
 * field it meets, so well-formed input always yields an empty message; the parseFrom overloads
 * create a fresh instance and hand it to mergeFrom.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SeqInfoPushRsp extends MessageNano
{
    private static volatile SeqInfoPushRsp[] _emptyArray;

    /**
     * Double-checked lazy creation: the inner null check under the shared lock stops racing
     * threads from each allocating, and volatile publishes the single shared array to readers
     * outside the lock.
     */
    public static SeqInfoPushRsp[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                    _emptyArray = new SeqInfoPushRsp[0];
            }
        return _emptyArray;
    }

    public SeqInfoPushRsp()
    {
        clear();
    }

    public SeqInfoPushRsp clear()
    {
        // -1 means the serialized size is not yet computed, forcing a recompute.
        this.cachedSize = -1;
        return this;
    }

    public SeqInfoPushRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        int tag;
        // Ends on tag 0 or as soon as WireFormatNano.parseUnknownField returns false.
        do
            tag = input.readTag();
        while ((tag != 0) && (WireFormatNano.parseUnknownField(input, tag)));
        return this;
    }

    public static SeqInfoPushRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new SeqInfoPushRsp(), data);
    }

    public static SeqInfoPushRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new SeqInfoPushRsp().mergeFrom(input);
    }
}
