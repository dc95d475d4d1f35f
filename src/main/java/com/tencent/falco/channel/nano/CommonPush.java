/*
 * A protobuf nano message with two proto3-style fields. A field at its default value (0 or empty)
 * is not written, parsing keeps the last value of a field that appears more than once, and unknown
 * fields are skipped.
 */
package com.tencent.falco.channel.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A push frame as the IM messages carry it: the push command (field 1) and its body (field 2).
 */
public final class CommonPush extends MessageNano {
    public int cmd;
    public byte[] body;

    public CommonPush() {
        cmd = 0;
        body = new byte[0];
        // -1 marks the size as not yet computed, so the nano runtime calls computeSerializedSize
        // before using it.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero cmd is not written, so a zero cmd and an absent cmd read back the same.
        if (cmd != 0) {
            output.writeUInt32(1, cmd);
        }
        if (body.length != 0) {
            output.writeBytes(2, body);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (cmd != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, cmd);
        }
        if (body.length != 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, body);
        }
        return size;
    }

    @Override
    public CommonPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input.
                case 0:
                    return this;
                // The tag is field number shifted left by 3, plus the wire type: 8 is field 1 as a
                // varint, and 18 is field 2 as length-delimited bytes.
                case 8:
                    cmd = input.readUInt32();
                    break;
                case 18:
                    body = input.readBytes();
                    break;
                default:
                    // parseUnknownField returns false at an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
