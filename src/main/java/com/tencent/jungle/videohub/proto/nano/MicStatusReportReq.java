/*
 * Request with four scalar fields (a room id, a user id and two 32-bit values) and an optional
 * nested Extinfo, mapped to protobuf fields 1 to 5 by the nano runtime. The constructor calls
 * clear(), which zeroes the scalars and nulls the nested message. writeTo and
 * computeSerializedSize walk the fields in number order with identical presence tests (nonzero for
 * scalars, non-null for extInfo), so a size used as a length prefix matches the written bytes.
 * mergeFrom dispatches on each tag until the end of input, and parseFrom creates the instance it
 * fills.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MicStatusReportReq extends MessageNano {
    private static volatile MicStatusReportReq[] _emptyArray;
    public int roomId;
    public long uid;
    public int type;
    /**
     * A 32-bit value sent as field 4. Zero counts as unset and is not sent.
     */
    public int open;
    public Extinfo extInfo;

    public static MicStatusReportReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MicStatusReportReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public MicStatusReportReq() {
        clear();
    }

    public MicStatusReportReq clear() {
        this.roomId = 0;
        this.uid = 0L;
        this.type = 0;
        this.open = 0;
        // Null means there is no nested message. clear() only detaches a previously attached
        // Extinfo; it does not reset its contents.
        this.extInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.uid != 0L) {
            output.writeUInt64(2, this.uid);
        }
        if (this.type != 0) {
            output.writeUInt32(3, this.type);
        }
        if (this.open != 0) {
            output.writeUInt32(4, this.open);
        }
        // A non-null but empty Extinfo still produces a field-5 record of length zero.
        if (this.extInfo != null) {
            output.writeMessage(5, this.extInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.type);
        }
        if (this.open != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.open);
        }
        if (this.extInfo != null) {
            // Includes the tag, the length prefix and the nested size reported by Extinfo.
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.extInfo);
        }
        return size;
    }

    public MicStatusReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // The varint tags 8, 16, 24 and 32 are fields 1 to 4; 42 is field 5, length-delimited
            // (5 << 3 | 2).
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.uid = input.readUInt64();
                    break;
                case 24:
                    this.type = input.readUInt32();
                    break;
                case 32:
                    this.open = input.readUInt32();
                    break;
                case 42:
                    // The Extinfo is created only the first time it is seen, so repeated field-5
                    // records merge into the same instance rather than replacing it.
                    if (this.extInfo == null) {
                        this.extInfo = new Extinfo();
                    }
                    input.readMessage(this.extInfo);
                    break;
                default:
                    // Unknown fields are skipped and discarded; a false return ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MicStatusReportReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MicStatusReportReq(), data);
    }

    public static MicStatusReportReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MicStatusReportReq().mergeFrom(input);
    }
}
