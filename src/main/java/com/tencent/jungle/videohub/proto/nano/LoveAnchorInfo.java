/*
 * Holds one record of an unsigned 64-bit id plus three byte-array fields and converts it to and
 * from the protobuf wire format through the nano runtime. clear() sets the defaults and is called
 * by the constructor. writeTo and computeSerializedSize leave out every field still at its
 * default, and both must apply identical checks so the computed size matches the written bytes.
 * mergeFrom reads tags until the end of input and overwrites each known field it meets; the two
 * parseFrom methods build a fresh instance and feed it to mergeFrom.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LoveAnchorInfo extends MessageNano {
    private static volatile LoveAnchorInfo[] _emptyArray;
    public long anchorUid;
    public byte[] coverUrl;
    public byte[] roomTag;
    public byte[] topic;

    /**
     * Returns one shared zero-length array. It is created lazily under the library's lock, with a
     * second null check so that concurrent callers never build two.
     */
    public static LoveAnchorInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LoveAnchorInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public LoveAnchorInfo() {
        clear();
    }

    public LoveAnchorInfo clear() {
        this.anchorUid = 0L;
        // The defaults are the shared empty byte array rather than null, so writeTo can compare
        // contents directly.
        this.coverUrl = WireFormatNano.EMPTY_BYTES;
        this.roomTag = WireFormatNano.EMPTY_BYTES;
        this.topic = WireFormatNano.EMPTY_BYTES;
        // -1 tells the runtime that the serialized size is stale and must be recomputed.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.anchorUid != 0L) {
            output.writeUInt64(1, this.anchorUid);
        }
        // Arrays.equals compares contents, so any zero-length array counts as unset and is not
        // written, not only the shared constant.
        if (!java.util.Arrays.equals(this.coverUrl, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.coverUrl);
        }
        if (!java.util.Arrays.equals(this.roomTag, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.roomTag);
        }
        if (!java.util.Arrays.equals(this.topic, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, this.topic);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.anchorUid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUid);
        }
        if (!java.util.Arrays.equals(this.coverUrl, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.coverUrl);
        }
        if (!java.util.Arrays.equals(this.roomTag, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.roomTag);
        }
        if (!java.util.Arrays.equals(this.topic, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, this.topic);
        }
        return size;
    }

    public LoveAnchorInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag = field number << 3 | wire type. 8 is field 1 as a varint, while 18, 26 and 34
            // are fields 2, 3 and 4 as length-delimited bytes (for example 3 << 3 | 2 = 26).
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.anchorUid = input.readUInt64();
                    break;
                case 18:
                    // If a bytes field appears again, the later value replaces the earlier one
                    // instead of being appended.
                    this.coverUrl = input.readBytes();
                    break;
                case 26:
                    this.roomTag = input.readBytes();
                    break;
                case 34:
                    this.topic = input.readBytes();
                    break;
                default:
                    // Unknown fields are skipped and dropped, so they are lost on
                    // re-serialisation. A false return (end-group tag) stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static LoveAnchorInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LoveAnchorInfo(), data);
    }

    public static LoveAnchorInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LoveAnchorInfo().mergeFrom(input);
    }
}
