/*
 * Maps a string (field 1) and an int (field 2) to and from protobuf bytes. writeTo and
 * computeSerializedSize skip the same default values, and mergeFrom fills in the instance it is
 * called on, which parseFrom creates fresh.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserVoiceCover extends MessageNano {
    /**
     * Zero-length array shared by every emptyArray caller, created once under the runtime's
     * lazy-init lock.
     */
    private static volatile UserVoiceCover[] _emptyArray;
    public String url;
    public int offsetY;

    public static UserVoiceCover[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserVoiceCover[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserVoiceCover() {
        clear();
    }

    public UserVoiceCover clear() {
        this.url = "";
        this.offsetY = 0;
        // -1 means "size unknown", so a cleared object does not report the size of its earlier
        // contents.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty url is not written, so a reader cannot tell an empty url from a missing one.
        if (!this.url.equals("")) {
            output.writeString(1, this.url);
        }
        if (this.offsetY != 0) {
            // writeUInt32 treats the int as unsigned: an offsetY of 0 is omitted, while a negative
            // offsetY costs five varint bytes and comes back unchanged through readUInt32.
            output.writeUInt32(2, this.offsetY);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
        }
        if (this.offsetY != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.offsetY);
        }
        return size;
    }

    public UserVoiceCover mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1*8+2); tag 16 is field 2 as a varint.
                case 10:
                    this.url = input.readString();
                    break;
                case 16:
                    this.offsetY = input.readUInt32();
                    break;
                default:
                    // Any other field is skipped and not kept; an end-group tag stops the read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static UserVoiceCover parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserVoiceCover(), data);
    }

    public static UserVoiceCover parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserVoiceCover().mergeFrom(input);
    }
}
