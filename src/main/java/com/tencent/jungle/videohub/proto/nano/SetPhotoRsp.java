/*
 * Holds a response carrying only a repeated list of photo URL strings under field number 3, and
 * converts it to and from the protobuf nano wire format. clear sets the empty list and resets the
 * cached size. writeTo and computeSerializedSize both skip null entries so their byte counts
 * agree. mergeFrom appends each run of field-3 entries to whatever the list already holds.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetPhotoRsp extends MessageNano {
    /**
     * Lazily created shared empty array; volatile so the double-checked test in emptyArray sees it
     * fully built.
     */
    private static volatile SetPhotoRsp[] _emptyArray;
    public String[] photoUrl;

    public static SetPhotoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetPhotoRsp[0];
                }
            }

        }

        return _emptyArray;
    }

    public SetPhotoRsp() {
        this.clear();
    }

    public SetPhotoRsp clear() {
        this.photoUrl = WireFormatNano.EMPTY_STRING_ARRAY;
        // -1 forces the size to be recomputed the next time it is needed.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.photoUrl != null && this.photoUrl.length > 0) {
            for (int i = 0; i < this.photoUrl.length; ++i) {
                String element = this.photoUrl[i];
                if (element != null) {
                    output.writeString(3, element);
                }
            }
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.photoUrl != null && this.photoUrl.length > 0) {
            int dataCount = 0;
            int dataSize = 0;

            for (int i = 0; i < this.photoUrl.length; ++i) {
                String element = this.photoUrl[i];
                if (element != null) {
                    ++dataCount;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }

            // Each non-null element costs one tag byte (26) plus its length-prefixed string bytes;
            // two elements "x" and "yz" give 2 + (2+3) = 7.
            size = size + dataSize + 1 * dataCount;
        }

        return size;
    }

    public SetPhotoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 26:
                    // Number of consecutive tag-26 entries starting here, so the array is resized
                    // once per run instead of once per element.
                    int pos = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int arrLength = this.photoUrl == null ? 0 : this.photoUrl.length;
                    String[] newArray = new String[pos + arrLength];
                    if (arrLength != 0) {
                        System.arraycopy(this.photoUrl, 0, newArray, 0, arrLength);
                    }

                    while (arrLength < newArray.length - 1) {
                        newArray[arrLength] = input.readString();
                        // Reads the tag between elements; after the final element the next tag is
                        // left for the outer readTag.
                        input.readTag();
                        ++arrLength;
                    }

                    newArray[arrLength] = input.readString();
                    this.photoUrl = newArray;
                    break;
                default:
                    // Unknown fields are skipped; a false result from the helper ends parsing with
                    // the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static SetPhotoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetPhotoRsp(), data);
    }

    public static SetPhotoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new SetPhotoRsp()).mergeFrom(input);
    }
}
