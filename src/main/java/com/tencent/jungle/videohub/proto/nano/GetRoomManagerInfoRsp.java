package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Response carrying a repeated managerInfo list as field 1 and total as field 2.
 */
public final class GetRoomManagerInfoRsp extends e_2 {
    private static volatile GetRoomManagerInfoRsp[] _emptyArray;
    public ManagerInfo[] managerInfo;
    public int total;

    public static GetRoomManagerInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomManagerInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRoomManagerInfoRsp() {
        clear();
    }

    public GetRoomManagerInfoRsp clear() {
        // Starts from the shared empty array rather than null. writeTo and the size pass still
        // tolerate a null array.
        this.managerInfo = ManagerInfo.emptyArray();
        this.total = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.managerInfo != null && this.managerInfo.length > 0) {
            for (int i = 0; i < this.managerInfo.length; i++) {
                ManagerInfo element = this.managerInfo[i];
                // Null entries are skipped here and in computeSerializedSize, so the two loops
                // must stay in step.
                if (element != null) {
                    output.a(1, element);
                }
            }
        }
        if (this.total != 0) {
            output.b(2, this.total);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();

        if (this.managerInfo != null && this.managerInfo.length > 0) {
            for (int i = 0; i < this.managerInfo.length; i++) {
                ManagerInfo element = this.managerInfo[i];
                if (element != null) {
                    size += b_2.b(1, element);
                }
            }
        }
        if (this.total != 0) {

            return size + b_2.d(2, this.total);
        }
        return size;
    }

    public GetRoomManagerInfoRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited, and tag 16 is field 2 as a varint.
            if (tag != 10) {
                if (tag != 16) {
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    continue;
                }
                this.total = input.k();
                continue;
            }

            // Count the consecutive repeated entries and append them to the existing array
            int arrayLength = g_2.b(input, 10);
            // New entries are appended after any already merged. For example, 2 existing plus 3
            // counted gives 5 slots, filled at 2, 3 and 4.
            int i = this.managerInfo == null ? 0 : this.managerInfo.length;
            ManagerInfo[] newArray = new ManagerInfo[(arrayLength + i)];

            if (i != 0) {
                System.arraycopy(this.managerInfo, 0, newArray, 0, i);
            }
            // Every entry but the last is followed by a tag read that is discarded. The last one
            // is not, so the outer loop reads the tag that follows the run.
            while (i < newArray.length - 1) {
                newArray[i] = new ManagerInfo();
                input.a(newArray[i]);
                input.a();
                i++;
            }

            newArray[i] = new ManagerInfo();
            input.a(newArray[i]);
            this.managerInfo = newArray;
        }
    }

    public static GetRoomManagerInfoRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetRoomManagerInfoRsp(), data);
    }

    public static GetRoomManagerInfoRsp parseFrom(a_2 input) throws IOException {
        return new GetRoomManagerInfoRsp().mergeFrom(input);
    }
}
