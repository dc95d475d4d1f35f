/*
 * Models a request with nine numeric fields and one string, encoded as protobuf fields 1 to 10.
 * The field numbers in writeTo, computeSerializedSize and mergeFrom must stay in step, and the
 * size method mirrors writeTo's zero and empty-string checks so that the byte count matches what
 * is written. clear sets numbers to 0 and from to the empty string, and these defaults are never
 * put on the wire. mergeFrom writes into the current object, so fields absent from the input keep
 * their previous values.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FollowActionReq extends MessageNano
{
    /**
     * One shared zero-length array, built lazily under InternalNano.LAZY_INIT_LOCK with a double
     * null check.
     */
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
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                    _emptyArray = new FollowActionReq[0];
            }
        return _emptyArray;
    }

    /**
     * writeTo and computeSerializedSize call equals on from, so it must not be null when
     * serializing; clear restores it to the empty string. cachedSize of -1 forces a fresh size
     * computation.
     */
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
        this.from = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        // Fields are written in ascending field-number order; the 64-bit ids use uint64 varints
        // and the rest use uint32 varints.
        if (this.anchorUin != 0L)
            output.writeUInt64(1, this.anchorUin);
        if (this.clientType != 0)
            output.writeUInt32(2, this.clientType);
        if (this.source != 0)
            output.writeUInt32(3, this.source);
        if (this.action != 0)
            output.writeUInt32(4, this.action);
        if (this.rootRoomid != 0L)
            output.writeUInt64(5, this.rootRoomid);
        if (this.subroomId != 0L)
            output.writeUInt64(6, this.subroomId);
        if (this.anchorId != 0L)
            output.writeUInt64(7, this.anchorId);
        if (this.idType != 0)
            output.writeUInt32(8, this.idType);
        if (this.silence != 0)
            output.writeUInt32(9, this.silence);
        // The string is written only when it is non-empty, as length-delimited field 10.
        if (!this.from.equals(""))
            output.writeString(10, this.from);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        // Starts from the base size of any unknown fields, then adds each field that writeTo would
        // emit, tag bytes included.
        int i = super.computeSerializedSize();
        if (this.anchorUin != 0L)
            i += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUin);
        if (this.clientType != 0)
            i += CodedOutputByteBufferNano.computeUInt32Size(2, this.clientType);
        if (this.source != 0)
            i += CodedOutputByteBufferNano.computeUInt32Size(3, this.source);
        if (this.action != 0)
            i += CodedOutputByteBufferNano.computeUInt32Size(4, this.action);
        if (this.rootRoomid != 0L)
            i += CodedOutputByteBufferNano.computeUInt64Size(5, this.rootRoomid);
        if (this.subroomId != 0L)
            i += CodedOutputByteBufferNano.computeUInt64Size(6, this.subroomId);
        if (this.anchorId != 0L)
            i += CodedOutputByteBufferNano.computeUInt64Size(7, this.anchorId);
        if (this.idType != 0)
            i += CodedOutputByteBufferNano.computeUInt32Size(8, this.idType);
        if (this.silence != 0)
            i += CodedOutputByteBufferNano.computeUInt32Size(9, this.silence);
        if (!this.from.equals(""))
            i += CodedOutputByteBufferNano.computeStringSize(10, this.from);
        return i;
    }

    @Override
    public FollowActionReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        // Tags are the field number times 8 plus the wire type. Tags 8 through 72, in steps of 8,
        // are varint fields 1 to 9, and 82 is field 10 (10 × 8 + 2) as a length-delimited string.
        // Tag 0 ends the message. An unknown tag is skipped, or, if parseUnknownField returns
        // false, ends parsing through the fall-through into case 0.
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
                    this.anchorUin = input.readUInt64();
                    break;
                case 16:
                    this.clientType = input.readUInt32();
                    break;
                case 24:
                    this.source = input.readUInt32();
                    break;
                case 32:
                    this.action = input.readUInt32();
                    break;
                case 40:
                    this.rootRoomid = input.readUInt64();
                    break;
                case 48:
                    this.subroomId = input.readUInt64();
                    break;
                case 56:
                    this.anchorId = input.readUInt64();
                    break;
                case 64:
                    this.idType = input.readUInt32();
                    break;
                case 72:
                    this.silence = input.readUInt32();
                    break;
                case 82:
                    this.from = input.readString();
                    break;
            }
        }
    }

    /**
     * Parses into a freshly cleared instance, so unset fields come back as defaults.
     */
    public static FollowActionReq parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new FollowActionReq().mergeFrom(input);
    }

    /**
     * Reads the whole byte array as one message; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static FollowActionReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new FollowActionReq(), data);
    }
}
