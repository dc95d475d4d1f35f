/*
 * Request naming a room (field 1), a source game id (field 2) and a destination game id (field 3),
 * all as unsigned 32-bit varints. writeTo emits only nonzero fields in field order, and
 * computeSerializedSize totals the same fields with the same tests. mergeFrom walks the tags until
 * readTag yields 0 and fills the fields it recognizes. A zero id is never sent, so an absent id
 * and an id of 0 look the same to the receiver.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SwitchGameReq extends MessageNano {
    private static volatile SwitchGameReq[] _emptyArray;
    public int roomId;
    /**
     * Field 2, read and written as an unsigned varint. Zero means not sent.
     */
    public int srcGameid;
    public int dstGameid;

    public static SwitchGameReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SwitchGameReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SwitchGameReq() {
        clear();
    }

    public SwitchGameReq clear() {
        this.roomId = 0;
        this.srcGameid = 0;
        this.dstGameid = 0;
        // -1 discards any previously cached size so that the next query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // For example, roomId 1, srcGameid 200 and dstGameid 3 cost 7 bytes: three tag bytes, plus
        // varints of 1, 2 and 1 bytes.
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.srcGameid != 0) {
            output.writeUInt32(2, this.srcGameid);
        }
        // A negative value becomes a five-byte unsigned varint, as computeUInt32Size also counts
        // it.
        if (this.dstGameid != 0) {
            output.writeUInt32(3, this.dstGameid);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        // The base message adds 0 bytes. Each nonzero field then adds its tag byte plus its varint
        // length.
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.srcGameid != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.srcGameid);
        }
        if (this.dstGameid != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.dstGameid);
        }
        return size;
    }

    public SwitchGameReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 as a varint.
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                // 16 is (2 << 3) | 0, meaning field 2 as a varint.
                case 16:
                    this.srcGameid = input.readUInt32();
                    break;
                // 24 is field 3 as a varint. Repeats overwrite the earlier value.
                case 24:
                    this.dstGameid = input.readUInt32();
                    break;
                default:
                    // Skips fields this message does not know. False means an end-group tag, which
                    // stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SwitchGameReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SwitchGameReq(), data);
    }

    /**
     * Continues reading from a caller-supplied stream. It stops at end of input or at an end-group
     * tag.
     */
    public static SwitchGameReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SwitchGameReq().mergeFrom(input);
    }
}
