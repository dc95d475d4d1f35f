/*
 * Holds nine scalar values of one record and converts them to and from protobuf wire bytes through
 * the nano runtime. The constructor calls clear, which sets every field to 0 or the empty string.
 * writeTo and computeSerializedSize test the same non-default conditions in the same field order,
 * so the size the runtime caches matches the bytes written. mergeFrom reads tagged values until
 * the input ends and overwrites the matching fields. Both parseFrom methods hand a fresh instance
 * to that loop.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserMeleeRankItem extends MessageNano {
    /**
     * Shared zero-length array, built on the first emptyArray call; volatile so that the unlocked
     * null test in emptyArray sees a fully constructed array published by another thread.
     */
    private static volatile UserMeleeRankItem[] _emptyArray;
    public int glamour;
    public String name;
    public String avatar;
    public int meleeLevel;
    public int beforeNextLevelScore;
    public int mvpGlamour;
    public int isMvp;
    public int isTeamTop;
    public long uid;

    public static UserMeleeRankItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The second null check, made under the runtime's lazy-init lock, stops two racing
                // threads from each creating an array; because it has length zero, one instance
                // can be returned to every caller.
                if (_emptyArray == null) {
                    _emptyArray = new UserMeleeRankItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserMeleeRankItem() {
        clear();
    }

    public UserMeleeRankItem clear() {
        this.glamour = 0;
        this.name = "";
        this.avatar = "";
        this.meleeLevel = 0;
        this.beforeNextLevelScore = 0;
        this.mvpGlamour = 0;
        this.isMvp = 0;
        this.isTeamTop = 0;
        this.uid = 0L;
        // A cachedSize of -1 marks the serialized size as not yet computed, so the runtime
        // recomputes it after a reset instead of reusing a stale value.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A field equal to its default (0, 0L or "") is left off the wire, so the reader gets the
        // default back and cannot tell "sent as 0" from "not sent".
        if (this.glamour != 0) {
            output.writeUInt32(1, this.glamour);
        }
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (!this.avatar.equals("")) {
            output.writeString(3, this.avatar);
        }
        if (this.meleeLevel != 0) {
            output.writeUInt32(4, this.meleeLevel);
        }
        if (this.beforeNextLevelScore != 0) {
            output.writeUInt32(5, this.beforeNextLevelScore);
        }
        if (this.mvpGlamour != 0) {
            output.writeUInt32(6, this.mvpGlamour);
        }
        if (this.isMvp != 0) {
            output.writeUInt32(7, this.isMvp);
        }
        if (this.isTeamTop != 0) {
            output.writeUInt32(8, this.isTeamTop);
        }
        if (this.uid != 0L) {
            // uid goes through the 64-bit varint writer; the int fields use writeUInt32, which
            // writes a negative int as a five-byte unsigned varint that readUInt32 turns back into
            // the same int.
            output.writeUInt64(9, this.uid);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.glamour != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.glamour);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (!this.avatar.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.avatar);
        }
        if (this.meleeLevel != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.meleeLevel);
        }
        if (this.beforeNextLevelScore != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.beforeNextLevelScore);
        }
        if (this.mvpGlamour != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.mvpGlamour);
        }
        if (this.isMvp != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.isMvp);
        }
        if (this.isTeamTop != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(8, this.isTeamTop);
        }
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(9, this.uid);
        }
        return size;
    }

    public UserMeleeRankItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input, which case 0 turns into a normal return. Each
            // tag is the field number times 8 plus the wire type: string field 2 gives 2*8+2 = 18,
            // and varint field 4 gives 32.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.glamour = input.readUInt32();
                    break;
                case 18:
                    this.name = input.readString();
                    break;
                case 26:
                    this.avatar = input.readString();
                    break;
                case 32:
                    this.meleeLevel = input.readUInt32();
                    break;
                case 40:
                    this.beforeNextLevelScore = input.readUInt32();
                    break;
                case 48:
                    this.mvpGlamour = input.readUInt32();
                    break;
                case 56:
                    this.isMvp = input.readUInt32();
                    break;
                case 64:
                    this.isTeamTop = input.readUInt32();
                    break;
                case 72:
                    this.uid = input.readUInt64();
                    break;
                default:
                    // An unrecognised field is skipped and not stored, so writing this object
                    // again drops it; a false result, from an end-group tag, ends parsing early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static UserMeleeRankItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Malformed bytes in the array surface as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new UserMeleeRankItem(), data);
    }

    public static UserMeleeRankItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserMeleeRankItem().mergeFrom(input);
    }
}
