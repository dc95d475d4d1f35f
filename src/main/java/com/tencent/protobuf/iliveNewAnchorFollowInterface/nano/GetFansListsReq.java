/*
 * A three-field protobuf nano message: a 64-bit anchorUin and two 32-bit values, start and size,
 * as fields 1 to 3. Zero values are omitted on write and restored by clear when a fresh instance
 * is parsed.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFansListsReq extends MessageNano
{
    private static volatile GetFansListsReq[] _emptyArray;
    public long anchorUin;
    /**
     * This size is a message field and is unrelated to the serialized length, which
     * computeSerializedSize and cachedSize track.
     */
    public int size;
    public int start;

    public GetFansListsReq()
    {
        clear();
    }

    public static GetFansListsReq[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                    _emptyArray = new GetFansListsReq[0];
            }
        return _emptyArray;
    }

    /**
     * Sets cachedSize to -1 so that getSerializedSize recomputes after fields change.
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
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        if (this.anchorUin != 0L)
            output.writeUInt64(1, this.anchorUin);
        if (this.start != 0)
            output.writeUInt32(2, this.start);
        if (this.size != 0)
            output.writeUInt32(3, this.size);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        // The sum mirrors writeTo's nonzero checks; if one changes without the other, the computed
        // size will disagree with the bytes actually written.
        int i = super.computeSerializedSize();
        if (this.anchorUin != 0L)
            i += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUin);
        if (this.start != 0)
            i += CodedOutputByteBufferNano.computeUInt32Size(2, this.start);
        if (this.size != 0)
            i += CodedOutputByteBufferNano.computeUInt32Size(3, this.size);
        return i;
    }

    @Override
    public GetFansListsReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        while (true)
        {
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type, and 0 ends the
            // input. An unknown tag is skipped, or, if parseUnknownField returns false, ends
            // parsing by falling into case 0.
            int i = input.readTag();
            switch (i)
            {
                default:
                    if (WireFormatNano.parseUnknownField(input, i))
                        break;
                case 0:
                    return this;
                case 8:
                    this.anchorUin = input.readUInt64();
                    break;
                case 16:
                    this.start = input.readUInt32();
                    break;
                case 24:
                    this.size = input.readUInt32();
                    break;
            }
        }
    }

    /**
     * Builds a cleared instance and merges the stream into it, reading until the stream's end or
     * limit.
     */
    public static GetFansListsReq parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new GetFansListsReq().mergeFrom(input);
    }

    public static GetFansListsReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new GetFansListsReq(), data);
    }
}
