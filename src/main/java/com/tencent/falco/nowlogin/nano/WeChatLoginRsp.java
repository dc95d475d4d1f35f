/*
 * Encodes and decodes the server's WeChat sign-in answer of seven fields by hand in the protobuf
 * nano style. writeTo writes only non-empty strings and non-zero integers, in field-number order.
 * computeSerializedSize applies the same conditions to give the matching byte count. mergeFrom
 * loops over tags, assigns known fields and skips unknown ones. A change to one method's field
 * list or wire types must be made in all three.
 */
package com.tencent.falco.nowlogin.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The server's answer to WeChatLoginReq. Fields as in wxlogin.PbUserInfo.WeChatLoginRsp:
 * access_token 2, expires_in 3, refresh_token 4, openid 5, scope 6, errcode 7, errmsg 8.
 */
public final class WeChatLoginRsp extends MessageNano {
    public String accessToken = "";
    /**
     * Sent as uint32. readUInt32 returns a Java int, so a value above 2^31-1 from the wire shows
     * up here as negative.
     */
    public int expiresIn;
    public String refreshToken = "";
    public String openid = "";
    public String scope = "";
    /**
     * Like expiresIn, this is a uint32 on the wire held in a signed int. 0 is not written, so it
     * reads back as 0.
     */
    public int errcode;
    public String errmsg = "";

    public WeChatLoginRsp() {
        // -1 means no size has been cached yet, so the nano runtime computes it when asked.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Defaults are skipped: an empty string or a 0 produces no bytes for that field.
        if (!accessToken.isEmpty()) {
            output.writeString(2, accessToken);
        }
        if (expiresIn != 0) {
            output.writeUInt32(3, expiresIn);
        }
        if (!refreshToken.isEmpty()) {
            output.writeString(4, refreshToken);
        }
        if (!openid.isEmpty()) {
            output.writeString(5, openid);
        }
        if (!scope.isEmpty()) {
            output.writeString(6, scope);
        }
        if (errcode != 0) {
            output.writeUInt32(7, errcode);
        }
        if (!errmsg.isEmpty()) {
            output.writeString(8, errmsg);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // This mirrors writeTo field by field. A condition left out here would make the cached
        // size disagree with the encoded bytes.
        int size = 0;
        if (!accessToken.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, accessToken);
        }
        if (expiresIn != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, expiresIn);
        }
        if (!refreshToken.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(4, refreshToken);
        }
        if (!openid.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, openid);
        }
        if (!scope.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(6, scope);
        }
        if (errcode != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, errcode);
        }
        if (!errmsg.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(8, errmsg);
        }
        return size;
    }

    @Override
    public WeChatLoginRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 means the input is exhausted, and the loop ends through case 0.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 18:
                    accessToken = input.readString();
                    break;
                // 24 is field 3 as a varint (3<<3|0).
                case 24:
                    expiresIn = input.readUInt32();
                    break;
                case 34:
                    refreshToken = input.readString();
                    break;
                // 42 is field 5, length-delimited (5<<3|2).
                case 42:
                    openid = input.readString();
                    break;
                case 50:
                    scope = input.readString();
                    break;
                // 56 is field 7 as a varint (7<<3|0).
                case 56:
                    errcode = input.readUInt32();
                    break;
                // 66 is field 8, length-delimited (8<<3|2).
                case 66:
                    errmsg = input.readString();
                    break;
                default:
                    // Unrecognised fields are consumed and ignored. A false result ends parsing
                    // with the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
