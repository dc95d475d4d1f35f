/*
 * Holds a repeated list of UserMeleeRankItem messages under field 1 as a protobuf nano message.
 * writeTo and computeSerializedSize walk the same array and both skip null slots, so the size
 * matches what is written. mergeFrom reads runs of length-delimited field-1 entries, creates a new
 * item for each and appends them after the existing elements, so repeated merges grow the list.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetBlueScoreListRsp extends MessageNano {
    private static volatile GetBlueScoreListRsp[] _emptyArray;
    public UserMeleeRankItem[] userItemList;

    public static GetBlueScoreListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetBlueScoreListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetBlueScoreListRsp() {
        clear();
    }

    public GetBlueScoreListRsp clear() {
        // Starts from the items' shared zero-length array rather than null, so the length checks
        // below see an empty list.
        this.userItemList = UserMeleeRankItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.userItemList != null && this.userItemList.length > 0) {
            for (int i = 0; i < this.userItemList.length; i++) {
                UserMeleeRankItem element = this.userItemList[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userItemList != null && this.userItemList.length > 0) {
            for (int i = 0; i < this.userItemList.length; i++) {
                UserMeleeRankItem element = this.userItemList[i];
                if (element != null) {
                    // computeMessageSize covers the tag, the length prefix and the item's own
                    // serialized size.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    public GetBlueScoreListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Counts consecutive tag-10 entries from here, the current one included, so
                    // the array is sized once for the run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i;
                    UserMeleeRankItem[] elements = new UserMeleeRankItem[(arrayLength + (this.userItemList == null ? 0 : this.userItemList.length))];
                    if (this.userItemList != null) {
                        System.arraycopy(this.userItemList, 0, elements, 0, this.userItemList.length);
                    }
                    // Each item but the last is followed by a readTag that consumes the next tag
                    // 10; the last is read after the loop, so the next tag is left for the outer
                    // readTag. Example: 1 existing item plus a run of 2 gives length 3, with index
                    // 1 filled in the loop and index 2 after it.
                    for (i = this.userItemList == null ? 0 : this.userItemList.length; i < elements.length - 1; i++) {
                        elements[i] = new UserMeleeRankItem();
                        // readMessage reads the length prefix and parses exactly that many bytes
                        // into the new item.
                        input.readMessage(elements[i]);
                        input.readTag();
                    }
                    elements[i] = new UserMeleeRankItem();
                    input.readMessage(elements[i]);
                    this.userItemList = elements;
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static GetBlueScoreListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetBlueScoreListRsp(), data);
    }

    public static GetBlueScoreListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetBlueScoreListRsp().mergeFrom(input);
    }
}
