/*
 * Holds one unsigned 32-bit room number as field 1 and moves it to and from the protocol buffer
 * wire format through the nano runtime. The constructor calls clear(), and both parseFrom
 * overloads build a new instance this way before handing the input to mergeFrom. writeTo and
 * computeSerializedSize must describe the same bytes, because the base class caches the computed
 * size in cachedSize.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetGamePlayFriendStartSeqReq extends MessageNano {

    /**
     * Shared zero-length array, created only once under the library's lazy-init lock; the volatile
     * read lets the unlocked first check see a fully built array.
     */
    private static volatile GetGamePlayFriendStartSeqReq[] _emptyArray;
    public int roomId;

    public static GetGamePlayFriendStartSeqReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGamePlayFriendStartSeqReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGamePlayFriendStartSeqReq() {
        clear();
    }

    public GetGamePlayFriendStartSeqReq clear() {
        roomId = 0;
        // -1 marks the cached size as unknown, so the next size request recomputes it instead of
        // reusing a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 1 is written even when roomId is 0, so the smallest output is two bytes: one tag
        // byte plus a one-byte varint.
        output.writeUInt32(1, roomId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // For roomId 300 this is one tag byte plus a two-byte varint, giving 3.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
    }

    @Override
    public GetGamePlayFriendStartSeqReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tmp = input.readTag();
            if(tmp==0){
                return this;
            }
            // Tag 8 is field 1 with varint wire type (1 << 3 | 0). Any other tag goes to WireFormatNano.parseUnknownField,
            // and parsing stops once it returns false.
            if(tmp !=8){
                if(!WireFormatNano.parseUnknownField(input,tmp)){
                    return this;
                }
            }else{
                // A repeated field 1 overwrites the earlier value, so the last one in the input
                // wins.
                this.roomId = input.readUInt32();
            }
        }
    }

    public static GetGamePlayFriendStartSeqReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetGamePlayFriendStartSeqReq(), data);
    }

    public static GetGamePlayFriendStartSeqReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGamePlayFriendStartSeqReq().mergeFrom(input);
    }
}
