/*
 * Holds a request carrying an id type, a numeric id and a list of photo URL strings, and converts
 * it to and from the protobuf nano wire format. The constructor calls clear to set the defaults.
 * writeTo and computeSerializedSize skip fields left at their defaults and must agree on which
 * bytes they emit. mergeFrom reads tags until input ends and fills the same public fields,
 * appending to photoUrl rather than replacing it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetPhotoReq extends MessageNano {
    /**
     * Shared zero-length array, created once under the library-wide lock; volatile so the
     * double-checked null test in emptyArray sees a fully built array.
     */
    private static volatile SetPhotoReq[] _emptyArray;
    public int idType;
    public long id;
    public String[] photoUrl;

    public static SetPhotoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetPhotoReq[0];
                }
            }

        }

        return _emptyArray;
    }

    public SetPhotoReq() {
        this.clear();
    }

    public SetPhotoReq clear() {
        // idType defaults to 1, which is also the value writeTo treats as unset and omits.
        this.idType = 1;
        this.id = 0L;
        this.photoUrl = WireFormatNano.EMPTY_STRING_ARRAY;
        // -1 marks the serialized size as not yet computed, so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.idType != 1) {
            output.writeInt32(1, this.idType);
        }

        if (this.id != 0L) {
            output.writeUInt64(2, this.id);
        }

        // Null entries are skipped here and in computeSerializedSize alike, so the computed size
        // matches the bytes written.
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
        if (this.idType != 1) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.idType);
        }

        if (this.id != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.id);
        }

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

            // Field 3 with the length-delimited wire type gives tag 26, which fits in one byte,
            // hence one byte per non-null element. For ["a", null, "bc"] this is (1+1)+(1+2)=5
            // data bytes plus 2 tag bytes, 7 in all.
            size = size + dataSize + 1 * dataCount;
        }

        return size;
    }

    public SetPhotoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            int pos;
            int arrLength;
            String[] newArray;
            switch (tag) {
                // A tag of 0 means the input is exhausted.
                case 0:
                    return this;
                case 8:
                    pos = input.readInt32();
                    // Only 1 and 2 are accepted; any other number is dropped and idType keeps its
                    // previous value.
                    switch (pos) {
                        case 1:
                        case 2:
                            this.idType = pos;
                    }
                    break;
                case 16:
                    this.id = input.readUInt64();
                    break;
                case 26:
                    // Counts this entry and the directly following entries with tag 26 so the
                    // array grows once; new strings are appended after any already held.
                    pos = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    arrLength = this.photoUrl == null ? 0 : this.photoUrl.length;
                    newArray = new String[pos + arrLength];
                    if (arrLength != 0) {
                        System.arraycopy(this.photoUrl, 0, newArray, 0, arrLength);
                    }

                    while (arrLength < newArray.length - 1) {
                        newArray[arrLength] = input.readString();
                        // Consumes the tag 26 before the next element; the last element is read
                        // without this, so the outer loop reads whatever tag follows it.
                        input.readTag();
                        ++arrLength;
                    }

                    newArray[arrLength] = input.readString();
                    this.photoUrl = newArray;
                    break;
                default:
                    // Unrecognized fields are skipped; a false result stops parsing and returns
                    // what has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static SetPhotoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetPhotoReq(), data);
    }

    public static SetPhotoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new SetPhotoReq()).mergeFrom(input);
    }
}
