/*
 * Encodes and decodes, with the protobuf nano runtime, a request of four numeric fields: a 64-bit
 * uid plus useUid, notNeedKRoom and source as unsigned 32-bit values. The class works like the
 * other nano messages here: clear sets zeros and an uncomputed cache, and default values are
 * neither written nor counted. mergeFrom reads tags 8 to 32 into fields 1 to 4 until the input
 * ends.
 */
package liveattention.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LiveAttentionRequest extends MessageNano {
    private static volatile LiveAttentionRequest[] _emptyArray;
    public long uid;
    public int useUid;
    public int notNeedKRoom;
    public int source;

    /**
     * Lazily builds one shared zero-length array under the InternalNano lock, and returns it on
     * every later call.
     */
    public static LiveAttentionRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LiveAttentionRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public LiveAttentionRequest() {
        clear();
    }

    /**
     * Called from the constructor, so a new request starts with all four fields at 0, none of
     * which writeTo will emit.
     */
    public LiveAttentionRequest clear() {
        this.uid = 0L;
        this.useUid = 0;
        this.notNeedKRoom = 0;
        this.source = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Each nonzero field is written as a tag plus varint. Example: uid 1 and useUid 1 produce the
     * bytes 08 01 10 01, with notNeedKRoom and source left out.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uid != 0L) {
            output.writeUInt64(1, this.uid);
        }
        if (this.useUid != 0) {
            output.writeUInt32(2, this.useUid);
        }
        if (this.notNeedKRoom != 0) {
            output.writeUInt32(3, this.notNeedKRoom);
        }
        if (this.source != 0) {
            output.writeUInt32(4, this.source);
        }
        super.writeTo(output);
    }

    /**
     * Counts the same fields as writeTo. For uid 1 and useUid 1 that is 2 bytes each, 4 in all; a
     * uid of 2^40 would take 1 tag byte plus a 6-byte varint.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }
        if (this.useUid != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.useUid);
        }
        if (this.notNeedKRoom != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.notNeedKRoom);
        }
        if (this.source != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.source);
        }
        return size;
    }

    /**
     * A value for a field seen again overwrites the earlier one, and tag 0 at the end of the input
     * returns the filled message.
     */
    public LiveAttentionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.uid = input.readUInt64();
                    break;
                case 16:
                    this.useUid = input.readUInt32();
                    break;
                case 24:
                    this.notNeedKRoom = input.readUInt32();
                    break;
                case 32:
                    this.source = input.readUInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static LiveAttentionRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LiveAttentionRequest(), data);
    }

    /**
     * Reads from the stream's current position until it ends or hits its limit, into a new
     * instance.
     */
    public static LiveAttentionRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LiveAttentionRequest().mergeFrom(input);
    }
}
