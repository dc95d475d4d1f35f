/*
 * Encodes and decodes, with the protobuf nano runtime, a message about one anchor: uid, nickname,
 * logo URL, room id and audience count. clear resets every field to its default and marks the
 * cached size as not yet computed. writeTo and computeSerializedSize skip default values under the
 * same conditions, so the computed size matches the written bytes. mergeFrom fills fields by tag
 * until the input ends, and both parseFrom overloads build a fresh instance and merge into it.
 */
package liveattention.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AnchorInfo extends MessageNano {
    private static volatile AnchorInfo[] _emptyArray;
    public long uid;
    public String nickName;
    public String anchorLogoUrl;
    public int roomId;
    public int audienceNum;

    /**
     * Double-checked locking: the volatile field plus the shared InternalNano lock make the first
     * callers create the zero-length array once, and every later call returns that same instance.
     */
    public static AnchorInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AnchorInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public AnchorInfo() {
        clear();
    }

    /**
     * The constructor runs this, so a new instance never has null strings; cachedSize = -1 marks
     * the serialized size as not yet computed.
     */
    public AnchorInfo clear() {
        this.uid = 0L;
        this.nickName = "";
        this.anchorLogoUrl = "";
        this.roomId = 0;
        this.audienceNum = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields equal to their defaults are skipped; nickName and anchorLogoUrl must not be null,
     * since equals is called on them.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uid != 0L) {
            output.writeUInt64(1, this.uid);
        }
        if (!this.nickName.equals("")) {
            output.writeString(2, this.nickName);
        }
        if (!this.anchorLogoUrl.equals("")) {
            output.writeString(3, this.anchorLogoUrl);
        }
        if (this.roomId != 0) {
            output.writeUInt32(4, this.roomId);
        }
        if (this.audienceNum != 0) {
            output.writeUInt32(5, this.audienceNum);
        }
        super.writeTo(output);
    }

    /**
     * Starts from the base MessageNano size, zero for a plain MessageNano. Example: uid 300 with
     * nickName "abc" and the rest default gives 3 bytes for uid (1 tag byte plus a 2-byte varint)
     * and 5 for the name (tag, length, 3 bytes), 8 in all.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }
        if (!this.nickName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
        }
        if (!this.anchorLogoUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.anchorLogoUrl);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.roomId);
        }
        if (this.audienceNum != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.audienceNum);
        }
        return size;
    }

    /**
     * Known tags 8 to 40 are fields 1 to 5; the string fields use length-delimited tags 18 and 26.
     * An unknown field is skipped, and a later copy of a known field overwrites the earlier one.
     */
    public AnchorInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.uid = input.readUInt64();
                    break;
                case 18:
                    this.nickName = input.readString();
                    break;
                case 26:
                    this.anchorLogoUrl = input.readString();
                    break;
                case 32:
                    // roomId and audienceNum are unsigned 32-bit values held in a Java int, so a
                    // value above 2147483647 reads back negative.
                    this.roomId = input.readUInt32();
                    break;
                case 40:
                    this.audienceNum = input.readUInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AnchorInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AnchorInfo(), data);
    }

    /**
     * Reads fields until readTag returns 0 at the end of the input or the current limit, so the
     * caller bounds the message by what it puts in the stream.
     */
    public static AnchorInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AnchorInfo().mergeFrom(input);
    }
}
