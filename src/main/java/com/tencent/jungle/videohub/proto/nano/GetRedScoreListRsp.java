/*
 * Holds a repeated list of UserMeleeRankItem messages as protobuf field 1 and converts it to and
 * from wire bytes. Each non-null element is written as its own length-delimited entry with tag 10.
 * computeSerializedSize skips null elements the same way, so the two stay in step. mergeFrom
 * appends newly parsed items after any existing ones and creates a fresh item object for each
 * entry.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRedScoreListRsp extends MessageNano {
    private static volatile GetRedScoreListRsp[] _emptyArray;
    /**
     * Null slots in this array are skipped on output rather than written as empty messages.
     */
    public UserMeleeRankItem[] userItemList;

    public static GetRedScoreListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRedScoreListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRedScoreListRsp() {
        clear();
    }

    public GetRedScoreListRsp clear() {
        this.userItemList = UserMeleeRankItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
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

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userItemList != null && this.userItemList.length > 0) {
            for (UserMeleeRankItem element : this.userItemList) {
                if (element != null) {
                    // computeMessageSize counts the tag, the length prefix and the nested
                    // message's own size, so no extra bytes are added per element.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public GetRedScoreListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Counts the run of consecutive tag-10 entries starting here, so the array is
                // resized once while existing items keep their places at the front.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = this.userItemList == null ? 0 : this.userItemList.length;
                UserMeleeRankItem[] newArray = new UserMeleeRankItem[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.userItemList, 0, newArray, 0, i);
                }
                // Every entry but the last also reads the following tag. The final readMessage
                // leaves the next tag for the outer loop to read.
                while (i < newArray.length - 1) {
                    newArray[i] = new UserMeleeRankItem();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new UserMeleeRankItem();
                input.readMessage(newArray[i]);
                this.userItemList = newArray;
            }
        }
    }

    public static GetRedScoreListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRedScoreListRsp(), data);
    }

    public static GetRedScoreListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRedScoreListRsp().mergeFrom(input);
    }
}
