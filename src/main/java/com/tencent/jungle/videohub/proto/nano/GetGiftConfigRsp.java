/*
 * Response message holding an optional nested GiftConfig as field 1, encoded with the nano
 * protobuf runtime. A null config means the field is absent: writeTo and computeSerializedSize
 * both skip it, and they must agree because the base class caches the size. mergeFrom creates
 * config on first use, and parseFrom always starts from a cleared instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetGiftConfigRsp extends MessageNano {

    private static volatile GetGiftConfigRsp[] _emptyArray;
    public GiftConfig config;

    public static GetGiftConfigRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGiftConfigRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGiftConfigRsp() {
        clear();
    }

    public GetGiftConfigRsp clear() {
        // Drops the reference rather than clearing the nested object, so a GiftConfig still held
        // elsewhere keeps its contents.
        this.config = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.config != null) {
            output.writeMessage(1, this.config);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.config != null) {
            // Adds the tag byte, the length prefix and the nested message's own size, the same
            // three parts writeMessage emits.
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.config);
        }
        return size;
    }

    @Override
    public GetGiftConfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tmp = input.readTag();
            if(tmp == 0){
                return this;
            }
            // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2); any other tag goes
            // to parseUnknownField, and parsing stops once it returns false.
            if(tmp!=10){
                if(!WireFormatNano.parseUnknownField(input,tmp)){
                    return this;
                }
            }else{
                // An existing config is reused, so a second field 1 in the input merges into the
                // first instead of replacing it.
                if (this.config == null) {
                    this.config = new GiftConfig();
                }
                input.readMessage(this.config);
            }
        }
    }

    public static GetGiftConfigRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetGiftConfigRsp(), data);
    }

    public static GetGiftConfigRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGiftConfigRsp().mergeFrom(input);
    }
}
