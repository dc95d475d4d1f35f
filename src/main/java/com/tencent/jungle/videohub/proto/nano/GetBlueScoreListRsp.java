package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Response holding repeated message field 1 of UserMeleeRankItem.
 */
public final class GetBlueScoreListRsp extends e_2 {
    private static volatile GetBlueScoreListRsp[] _emptyArray;
    public UserMeleeRankItem[] userItemList;

    public static GetBlueScoreListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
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
        this.userItemList = UserMeleeRankItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.userItemList != null && this.userItemList.length > 0) {
            for (int i = 0; i < this.userItemList.length; i++) {
                UserMeleeRankItem element = this.userItemList[i];
                // Null slots are skipped here and in computeSerializedSize. An array with holes
                // serializes as only its non-null items and reads back shorter.
                if (element != null) {
                    output.a(1, element);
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
                    size += b_2.b(1, element);
                }
            }
        }
        return size;
    }

    public GetBlueScoreListRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Each occurrence of field 1 holds one nested message. Parsed items go into fresh
                // instances appended after those already held, so merging twice keeps both sets.
                case 10:
                    int arrayLength = g_2.b(input, 10);
                    int i;
                    UserMeleeRankItem[] elements = new UserMeleeRankItem[(arrayLength + (this.userItemList == null ? 0 : this.userItemList.length))];
                    if (this.userItemList != null) {
                        System.arraycopy(this.userItemList, 0, elements, 0, this.userItemList.length);
                    }
                    for (i = this.userItemList == null ? 0 : this.userItemList.length; i < elements.length - 1; i++) {
                        elements[i] = new UserMeleeRankItem();
                        input.a(elements[i]);
                        // The next tag is read between items but not after the last, leaving it
                        // for the outer loop.
                        input.a();
                    }
                    elements[i] = new UserMeleeRankItem();
                    input.a(elements[i]);
                    this.userItemList = elements;
                    break;
                default:
                    if (g_2.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static GetBlueScoreListRsp parseFrom(byte[] data) throws d_2 {
        return (GetBlueScoreListRsp) e_2.mergeFrom(new GetBlueScoreListRsp(), data);
    }

    public static GetBlueScoreListRsp parseFrom(a_2 input) throws IOException {
        return new GetBlueScoreListRsp().mergeFrom(input);
    }
}
