/*
 * Carries eight values, uid as a 64-bit varint, two strings and five 32-bit varints, and moves
 * them between public fields and protobuf bytes. The constructor's clear call puts every field at
 * its default. writeTo and computeSerializedSize must skip and visit fields identically, because
 * the runtime sizes a message before writing it. mergeFrom assigns each recognised value over the
 * current one, so when a field appears twice the later occurrence wins.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserScoreItem extends MessageNano {
    /**
     * Lazily created shared zero-length array, guarded by double-checked locking in emptyArray;
     * volatile so other threads never see a partly built reference.
     */
    private static volatile UserScoreItem[] _emptyArray;
    public long uid;
    public int wealth;
    public String name;
    public String avatar;
    public int glamour;
    public int gender;
    public int beforeNextLevelScore;
    public int datingLevelNew;

    public static UserScoreItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserScoreItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserScoreItem() {
        clear();
    }

    public UserScoreItem clear() {
        this.uid = 0L;
        this.wealth = 0;
        this.name = "";
        this.avatar = "";
        this.glamour = 0;
        this.gender = 0;
        this.beforeNextLevelScore = 0;
        this.datingLevelNew = 0;
        // Resetting cachedSize to -1 forces the next size query to recompute from the cleared
        // fields.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Only non-default fields are written. For example, with uid 0, both strings empty and
        // wealth 5, the output is just tag byte 16 followed by 5, two bytes in all, which is also
        // what computeSerializedSize returns.
        if (this.uid != 0L) {
            output.writeUInt64(1, this.uid);
        }
        if (this.wealth != 0) {
            output.writeUInt32(2, this.wealth);
        }
        if (!this.name.equals("")) {
            output.writeString(3, this.name);
        }
        if (!this.avatar.equals("")) {
            output.writeString(4, this.avatar);
        }
        if (this.glamour != 0) {
            output.writeUInt32(5, this.glamour);
        }
        if (this.gender != 0) {
            output.writeUInt32(6, this.gender);
        }
        if (this.beforeNextLevelScore != 0) {
            output.writeUInt32(7, this.beforeNextLevelScore);
        }
        if (this.datingLevelNew != 0) {
            output.writeUInt32(8, this.datingLevelNew);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        // The base MessageNano contributes 0 here, so the total is the sum of the present fields
        // alone.
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }
        if (this.wealth != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.wealth);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        if (!this.avatar.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.avatar);
        }
        if (this.glamour != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.glamour);
        }
        if (this.gender != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.gender);
        }
        if (this.beforeNextLevelScore != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.beforeNextLevelScore);
        }
        if (this.datingLevelNew != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(8, this.datingLevelNew);
        }
        return size;
    }

    public UserScoreItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags combine the field number and the wire type: uid, varint field 1, arrives as 8,
            // and name, string field 3, arrives as 3*8+2 = 26.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.uid = input.readUInt64();
                    break;
                case 16:
                    // readUInt32 yields a Java int, so wire values above Integer.MAX_VALUE show up
                    // negative in these fields.
                    this.wealth = input.readUInt32();
                    break;
                case 26:
                    this.name = input.readString();
                    break;
                case 34:
                    this.avatar = input.readString();
                    break;
                case 40:
                    this.glamour = input.readUInt32();
                    break;
                case 48:
                    this.gender = input.readUInt32();
                    break;
                case 56:
                    this.beforeNextLevelScore = input.readUInt32();
                    break;
                case 64:
                    this.datingLevelNew = input.readUInt32();
                    break;
                default:
                    // Unknown fields are skipped and discarded; an end-group tag makes
                    // parseUnknownField return false and parsing stops there.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static UserScoreItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserScoreItem(), data);
    }

    public static UserScoreItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads until the stream's end or its current limit, so the stream must hold nothing after
        // this message.
        return new UserScoreItem().mergeFrom(input);
    }
}
