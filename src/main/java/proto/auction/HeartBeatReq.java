/*
 * Holds a room id and a game id as a two-field protobuf message on the nano runtime. To serialize,
 * the MessageNano base asks computeSerializedSize for the length and then calls writeTo. To parse,
 * parseFrom makes a cleared instance and fills it with mergeFrom. Fields equal to zero are never
 * written, so a receiver sees an explicit zero and a missing field the same way.
 */
package proto.auction;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class HeartBeatReq extends MessageNano {
    /**
     * One shared zero-length array, built once under the runtime's lazy-init lock. It is volatile
     * so the unlocked first check in emptyArray sees a fully built array.
     */
    private static volatile HeartBeatReq[] _emptyArray;
    public int roomId;
    public int gameId;

    public static HeartBeatReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HeartBeatReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public HeartBeatReq() {
        clear();
    }

    public HeartBeatReq clear() {
        this.roomId = 0;
        this.gameId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.gameId != 0) {
            output.writeUInt32(2, this.gameId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            // Must test the same condition as writeTo, or a length prefix written around this
            // message would not match its bytes. Example: roomId 300 costs one tag byte plus the
            // varint 0xAC 0x02, so 3 bytes.
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.gameId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.gameId);
        }
        return size;
    }

    public HeartBeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.gameId = input.readUInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static HeartBeatReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HeartBeatReq(), data);
    }

    public static HeartBeatReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HeartBeatReq().mergeFrom(input);
    }
}
