/*
 * Encodes and decodes a protobuf nano response with a repeated ManagerInfo submessage list as
 * field 1 and an unsigned 32-bit total as field 2. clear resets the list to
 * ManagerInfo.emptyArray() and total to zero. writeTo and computeSerializedSize walk the list the
 * same way, skipping null entries and a zero total, so the computed size matches the output.
 * mergeFrom appends parsed entries to whatever list is already present instead of replacing it, so
 * merging into an uncleared instance keeps earlier managers.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRoomManagerInfoRsp extends MessageNano {
    private static volatile GetRoomManagerInfoRsp[] _emptyArray;
    public ManagerInfo[] managerInfo;
    public int total;

    public static GetRoomManagerInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomManagerInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRoomManagerInfoRsp() {
        clear();
    }

    public GetRoomManagerInfoRsp clear() {
        this.managerInfo = ManagerInfo.emptyArray();
        this.total = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null array and null elements are both tolerated and emit nothing, the same cases
        // computeSerializedSize leaves out of its count.
        if (this.managerInfo != null && this.managerInfo.length > 0) {
            for (int i = 0; i < this.managerInfo.length; i++) {
                ManagerInfo element = this.managerInfo[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.total != 0) {
            output.writeUInt32(2, this.total);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        // Each non-null entry costs one tag byte, a length varint and the submessage bytes, as
        // given by computeMessageSize.
        int size = super.computeSerializedSize();

        if (this.managerInfo != null && this.managerInfo.length > 0) {
            for (int i = 0; i < this.managerInfo.length; i++) {
                ManagerInfo element = this.managerInfo[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.total != 0) {

            return size + CodedOutputByteBufferNano.computeUInt32Size(2, this.total);
        }
        return size;
    }

    public GetRoomManagerInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 as a length-delimited submessage, and tag 16 is field 2 as a
            // varint. Other tags go to WireFormatNano.parseUnknownField, which ends parsing when
            // it returns false.
            if (tag != 10) {
                if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                this.total = input.readUInt32();
                continue;
            }

            // Count the consecutive repeated entries and append them to the existing array
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // i starts at the existing length so new entries land after the copied ones. For
            // example, 2 existing entries and 3 incoming give a 5-slot array, filled at indices 2,
            // 3 and 4.
            int i = this.managerInfo == null ? 0 : this.managerInfo.length;
            ManagerInfo[] newArray = new ManagerInfo[(arrayLength + i)];

            if (i != 0) {
                System.arraycopy(this.managerInfo, 0, newArray, 0, i);
            }
            // Each entry except the last is followed by readTag, which consumes the next tag-10
            // header that getRepeatedFieldArrayLength already counted.
            while (i < newArray.length - 1) {
                newArray[i] = new ManagerInfo();
                input.readMessage(newArray[i]);
                input.readTag();
                i++;
            }

            // The last entry is read without a following readTag, leaving the next tag for the
            // outer loop to dispatch.
            newArray[i] = new ManagerInfo();
            input.readMessage(newArray[i]);
            this.managerInfo = newArray;
        }
    }

    public static GetRoomManagerInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRoomManagerInfoRsp(), data);
    }

    public static GetRoomManagerInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRoomManagerInfoRsp().mergeFrom(input);
    }
}
