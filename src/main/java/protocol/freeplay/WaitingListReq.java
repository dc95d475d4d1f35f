/*
 * Carries three unsigned 32-bit values, a room id, a list type and a sort type, as fields 1 to 3
 * of a protobuf nano message. Callers fill the public fields and serialize. writeTo and
 * computeSerializedSize skip the same zero fields, so the size matches the bytes written.
 * mergeFrom overwrites fields as their tags arrive and returns at the end of input, and parseFrom
 * begins from a cleared, all-zero instance.
 */
package protocol.freeplay;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class WaitingListReq extends MessageNano {
    private static volatile WaitingListReq[] _emptyArray;
    public int roomId;
    public int listType;
    public int sortType;

    public static WaitingListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingListReq() {
        clear();
    }

    public WaitingListReq clear() {
        this.roomId = 0;
        this.listType = 0;
        this.sortType = 0;
        // Resetting to -1 forces the next size query to recount the fields just zeroed.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero roomId is not sent, so the receiver sees the default 0. Any non-zero value is
        // written, including a negative int.
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.listType != 0) {
            output.writeUInt32(2, this.listType);
        }
        if (this.sortType != 0) {
            output.writeUInt32(3, this.sortType);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each present field adds its tag byte plus its varint length. A listType of 2 and a
        // sortType of 1 with roomId 0 give 2 + 2 = 4 bytes.
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.listType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.listType);
        }
        if (this.sortType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.sortType);
        }
        return size;
    }

    /**
     * When the same tag appears twice in the input, the later value is the one kept.
     */
    public WaitingListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.listType = input.readUInt32();
                    break;
                case 24:
                    this.sortType = input.readUInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static WaitingListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WaitingListReq(), data);
    }

    public static WaitingListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new WaitingListReq().mergeFrom(input);
    }
}
