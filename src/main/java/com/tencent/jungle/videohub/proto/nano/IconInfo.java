/*
 * Holds an icon's identifier string plus its width and height as a protobuf nano message, encoded
 * as fields 1, 2 and 3. writeTo and computeSerializedSize skip the same default-valued fields, so
 * the computed size matches the bytes written. mergeFrom reads tags until the input ends and
 * overwrites only the fields it meets. Both parseFrom helpers build a fresh cleared instance and
 * delegate to it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class IconInfo extends MessageNano {
    /**
     * Shared zero-length array, created lazily under the library's init lock; the volatile field
     * and the second null check let only one instance be published.
     */
    private static volatile IconInfo[] _emptyArray;
    public int height;
    public String iconId;
    public int width;

    public static IconInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new IconInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public IconInfo() {
        clear();
    }

    public IconInfo clear() {
        this.iconId = "";
        this.width = 0;
        this.height = 0;
        // A value of -1 marks the encoded size as not yet computed, so the library recomputes it
        // rather than reusing a stale value after fields change.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty or zero field is left out entirely, and a reader that sees no field 1, 2 or 3
        // falls back to the same defaults that clear sets.
        if (!this.iconId.equals("")) {
            output.writeString(1, this.iconId);
        }
        int widthValue = this.width;
        if (widthValue != 0) {
            output.writeUInt32(2, widthValue);
        }
        int heightValue = this.height;
        if (heightValue != 0) {
            output.writeUInt32(3, heightValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.iconId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.iconId);
        }
        int widthValue = this.width;
        if (widthValue != 0) {
            // For example, a width of 300 costs 3 bytes: one tag byte plus a two-byte varint.
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, widthValue);
        }
        int heightValue = this.height;
        return heightValue != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(3, heightValue) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public IconInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Each tag packs field number and wire type as number*8+type: 10 is field 1
                // length-delimited, 16 is field 2 varint and 24 is field 3 varint.
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 24) {
                            // Any other tag is skipped by the library, and the loop stops if that
                            // call returns false.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }
                        } else {
                            this.height = input.readUInt32();
                        }
                    } else {
                        this.width = input.readUInt32();
                    }
                } else {
                    this.iconId = input.readString();
                }
            } else {
                // readTag yields 0 at end of input, which ends the loop.
                break;
            }
        }
        return this;
    }

    public static IconInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new IconInfo(), data);
    }

    public static IconInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new IconInfo().mergeFrom(input);
    }
}
