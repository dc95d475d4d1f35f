/*
 * Builds a request with an id type, a repeated list of unsigned 64-bit ids and an optional nested
 * CommonUserInfoInner, as a protobuf nano message. idType is written only when it is not 1, ids
 * are written one entry each under field 2, and info is written only when set. mergeFrom takes ids
 * in unpacked (tag 16) or packed (tag 18) form and appends them to the ids already held. It
 * accepts only 1 or 2 for idType and merges nested info into the existing instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetCommonUserInfoInnerReq extends MessageNano {
    private static volatile GetCommonUserInfoInnerReq[] _emptyArray;
    public long[] idList;
    public int idType;
    public CommonUserInfoInner info;

    public static GetCommonUserInfoInnerReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetCommonUserInfoInnerReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetCommonUserInfoInnerReq() {
        clear();
    }

    public GetCommonUserInfoInnerReq clear() {
        // 1 is the default idType: writeTo and computeSerializedSize omit field 1 while it holds
        // this value.
        this.idType = 1;
        this.idList = WireFormatNano.EMPTY_LONG_ARRAY;
        // null means no nested info, and writeTo then omits field 3.
        this.info = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.idType != 1) {
            output.writeInt32(1, this.idType);
        }
        if (this.idList != null && this.idList.length > 0) {
            for (int i = 0; i < this.idList.length; i++) {
                output.writeUInt64(2, this.idList[i]);
            }
        }
        if (this.info != null) {
            output.writeMessage(3, this.info);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.idType != 1) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.idType);
        }
        if (this.idList != null && this.idList.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.idList.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(this.idList[i]);
            }
            // Field 2's tag (16) fits in one varint byte, so each id adds one tag byte plus its
            // value's varint size; ids {5, 1000} add 2 + 1 + 2 = 5 bytes.
            size = (size + dataSize) + (this.idList.length * 1);
        }
        if (this.info != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(3, this.info);
        }
        return size;
    }

    public GetCommonUserInfoInnerReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Only 1 and 2 are accepted; any other value is read and dropped, leaving
                    // idType as it was.
                    int value = input.readInt32();
                    switch (value) {
                        case 1:
                        case 2:
                            this.idType = value;
                            break;
                        default:
                            break;
                    }
                    break;
                case 16:
                    // Counts the run of consecutive tag-16 entries, this one included, to size the
                    // array once.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int i;
                    long[] newList = new long[(arrayLength + (this.idList == null ? 0 : this.idList.length))];
                    if (this.idList != null) {
                        System.arraycopy(this.idList, 0, newList, 0, this.idList.length);
                    }
                    // Each value but the last is followed by a readTag that consumes the next tag
                    // 16; the last is read after the loop, so the following tag stays for the
                    // outer readTag. Example: no existing ids and a run of 3 fill indices 0 and 1
                    // here and index 2 below.
                    for (i = this.idList == null ? 0 : this.idList.length; i < newList.length - 1; i++) {
                        newList[i] = input.readUInt64();
                        input.readTag();
                    }
                    newList[i] = input.readUInt64();
                    this.idList = newList;
                    break;
                case 18:
                    // Packed encoding: count the values first, then rewind and read them.
                    int length = input.pushLimit(input.readRawVarint32());
                    int pos = input.getPosition();
                    i = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt64();
                        i++;
                    }
                    input.rewindToPosition(pos);
                    newList = new long[(i + (this.idList == null ? 0 : this.idList.length))];
                    if (this.idList != null) {
                        System.arraycopy(this.idList, 0, newList, 0, this.idList.length);
                    }
                    // New packed values go after any ids already held, so earlier entries of
                    // either form are kept.
                    for (i = this.idList == null ? 0 : this.idList.length; i < newList.length; i++) {
                        newList[i] = input.readUInt64();
                    }
                    this.idList = newList;
                    // Restores the outer limit so parsing resumes after the packed block.
                    input.popLimit(length);
                    break;
                case 26:
                    // An existing info is merged into rather than replaced, so fields from an
                    // earlier field-3 entry survive unless the new bytes overwrite them.
                    if (this.info == null) {
                        this.info = new CommonUserInfoInner();
                    }
                    input.readMessage(this.info);
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static GetCommonUserInfoInnerReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetCommonUserInfoInnerReq(), data);
    }

    public static GetCommonUserInfoInnerReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetCommonUserInfoInnerReq().mergeFrom(input);
    }
}
