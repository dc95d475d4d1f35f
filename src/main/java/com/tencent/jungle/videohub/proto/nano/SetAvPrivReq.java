/*
 * Carries a room id and a privilege value as two unsigned 32-bit fields. writeTo and
 * computeSerializedSize must agree: both omit a field whose value is 0, so a default message
 * serializes to nothing and reads back as zeros because clear() sets them. mergeFrom overwrites
 * only the fields present in the input.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetAvPrivReq extends MessageNano
{
    private static volatile SetAvPrivReq[] _emptyArray;
    public int priviledge;
    public int roomId;

    public static SetAvPrivReq[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                    _emptyArray = new SetAvPrivReq[0];
            }
        return _emptyArray;
    }

    public SetAvPrivReq()
    {
        clear();
    }

    public SetAvPrivReq clear()
    {
        this.roomId = 0;
        this.priviledge = 0;
        // Resetting the cache makes the next size query call computeSerializedSize again.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        // Worked size: roomId 300 encodes as tag byte 0x08 plus varint bytes 0xAC 0x02, so
        // computeUInt32Size(1, 300) is 3.
        if (this.roomId != 0)
            output.writeUInt32(1, this.roomId);
        if (this.priviledge != 0)
            output.writeUInt32(2, this.priviledge);
        super.writeTo(output);
    }

    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // Must mirror writeTo field for field; a mismatch would make the cached size disagree with
        // the bytes written.
        if (this.roomId != 0)
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        if (this.priviledge != 0)
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.priviledge);
        return size;
    }

    /**
     * Reading into an existing instance keeps fields absent from the input, so call clear() first
     * when reusing an object.
     */
    public SetAvPrivReq mergeFrom(CodedInputByteBufferNano input)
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
                    // A negative int stored here goes out as its unsigned 32-bit pattern and reads
                    // back as the same int.
                    this.roomId = input.readUInt32();
                    break;
                // field 2, varint
                case 16:
                    this.priviledge = input.readUInt32();
                    break;
                default:
                    // unknown field: stop when it cannot be skipped
                    if (!WireFormatNano.parseUnknownField(input, tag))
                        return this;
            }
        }
    }

    public static SetAvPrivReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new SetAvPrivReq(), data);
    }

    public static SetAvPrivReq parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new SetAvPrivReq().mergeFrom(input);
    }
}
