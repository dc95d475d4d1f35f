/*
 * Encodes and decodes a four-field request by hand in the protobuf nano style. writeTo writes each
 * non-default field in field-number order, and computeSerializedSize adds up the same fields to
 * predict the byte count. mergeFrom reads tags until the input ends, sets the fields it knows and
 * skips the rest. All three methods must agree on field numbers and wire types, or the size and
 * the bytes drift apart.
 */
package com.tencent.falco.nowlogin.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * WeChat sign-in through the server: command 1 trades an auth code for tokens, 2 refreshes them.
 * Fields as in wxlogin.PbUserInfo.WeChatLoginReq (code 2, refresh_token 3, wx_appid 4), plus command 6.
 */
public final class WeChatLoginReq extends MessageNano {
    public String code = "";
    public String refreshToken = "";
    public String appid = "";
    public int command;

    public WeChatLoginReq() {
        // -1 marks the serialized size as not yet computed, so the nano runtime computes it on
        // first request.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty strings and a zero command are left off the wire, so a reader cannot tell an empty
        // field from an unset one.
        if (!code.isEmpty()) {
            output.writeString(2, code);
        }
        if (!refreshToken.isEmpty()) {
            output.writeString(3, refreshToken);
        }
        if (!appid.isEmpty()) {
            output.writeString(4, appid);
        }
        if (command != 0) {
            output.writeUInt32(6, command);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // The conditions here must match writeTo exactly, so the predicted size equals the bytes
        // written.
        int size = 0;
        if (!code.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, code);
        }
        if (!refreshToken.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, refreshToken);
        }
        if (!appid.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(4, appid);
        }
        if (command != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, command);
        }
        return size;
    }

    @Override
    public WeChatLoginReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, which ends the loop through case 0.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 18 is field 2, length-delimited (2<<3|2). A field that appears again overwrites
                // the earlier value.
                case 18:
                    code = input.readString();
                    break;
                case 26:
                    refreshToken = input.readString();
                    break;
                case 34:
                    appid = input.readString();
                    break;
                // 48 is field 6 as a varint (6<<3|0).
                case 48:
                    command = input.readUInt32();
                    break;
                default:
                    // Unknown fields are skipped. A false result, as on an end-group tag, stops
                    // parsing and keeps what has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
