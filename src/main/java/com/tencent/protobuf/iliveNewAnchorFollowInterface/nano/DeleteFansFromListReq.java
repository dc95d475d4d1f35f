/*
 * Holds a three-field protobuf nano message (deleteUin, clientType, source) and converts it to and
 * from the protobuf wire format. writeTo and computeSerializedSize skip any field still at zero,
 * so a zero value and an absent field encode the same way and both parse back as zero. mergeFrom
 * overwrites fields in place as their tags arrive, and the parseFrom helpers run it on a fresh,
 * cleared instance.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteFansFromListReq extends MessageNano
{
    /**
     * Shared zero-length array, created once under the library's lazy-init lock; volatile so that
     * the double-checked null test sees a fully published array.
     */
    private static volatile DeleteFansFromListReq[] _emptyArray;
    public int clientType;
    public long deleteUin;
    public int source;

    public DeleteFansFromListReq()
    {
        clear();
    }

    public static DeleteFansFromListReq[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                    _emptyArray = new DeleteFansFromListReq[0];
            }
        return _emptyArray;
    }

    /**
     * Resets every field to its proto default and sets cachedSize to -1, so the next size query
     * recomputes instead of reusing a stale value.
     */
    public DeleteFansFromListReq clear()
    {
        this.deleteUin = 0L;
        this.clientType = 0;
        this.source = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        if (this.deleteUin != 0L)
            output.writeUInt64(1, this.deleteUin);
        if (this.clientType != 0)
            output.writeUInt32(2, this.clientType);
        if (this.source != 0)
            output.writeUInt32(3, this.source);
        // Emits the unknown fields kept by the base class after the known ones.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if (this.deleteUin != 0L)
            i += CodedOutputByteBufferNano.computeUInt64Size(1, this.deleteUin);
        if (this.clientType != 0)
            i += CodedOutputByteBufferNano.computeUInt32Size(2, this.clientType);
        if (this.source != 0)
            i += CodedOutputByteBufferNano.computeUInt32Size(3, this.source);
        return i;
    }

    @Override
    public DeleteFansFromListReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        // Each tag is the field number shifted left three bits plus the wire type: 8 is field 1,
        // 16 is field 2 and 24 is field 3, all varints. A tag of 0 marks the end of input.
        // parseUnknownField skips unrecognised tags; when it returns false, control falls through
        // to case 0 and parsing stops.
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
                    this.deleteUin = input.readUInt64();
                    break;
                case 16:
                    this.clientType = input.readUInt32();
                    break;
                case 24:
                    this.source = input.readUInt32();
                    break;
            }
        }
    }

    public static DeleteFansFromListReq parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new DeleteFansFromListReq().mergeFrom(input);
    }

    public static DeleteFansFromListReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new DeleteFansFromListReq(), data);
    }
}
