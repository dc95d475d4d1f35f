package protocol.freeplay;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class WaitingInfo extends e_2 {
    private static volatile WaitingInfo[] _emptyArray;
    public int leftSeq;
    public int rightSeq;
    public int[] leftUsers;
    public int[] rightUsers;

    public static WaitingInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingInfo() {
        clear();
    }

    public WaitingInfo clear() {
        this.leftSeq = 0;
        this.rightSeq = 0;
        this.leftUsers = g_2.a;
        this.rightUsers = g_2.a;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.leftSeq != 0) {
            output.b(1, this.leftSeq);
        }
        if (this.rightSeq != 0) {
            output.b(2, this.rightSeq);
        }
        if (this.leftUsers != null && this.leftUsers.length > 0) {
            for (int i = 0; i < this.leftUsers.length; i++) {
                output.b(3, this.leftUsers[i]);
            }
        }
        if (this.rightUsers != null && this.rightUsers.length > 0) {
            for (int i = 0; i < this.rightUsers.length; i++) {
                output.b(4, this.rightUsers[i]);
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.leftSeq != 0) {
            size += b_2.d(1, this.leftSeq);
        }
        if (this.rightSeq != 0) {
            size += b_2.d(2, this.rightSeq);
        }
        if (this.leftUsers != null && this.leftUsers.length > 0) {
            for (int i = 0; i < this.leftUsers.length; i++) {
                size += b_2.d(3, this.leftUsers[i]);
            }
        }
        if (this.rightUsers != null && this.rightUsers.length > 0) {
            for (int i = 0; i < this.rightUsers.length; i++) {
                size += b_2.d(4, this.rightUsers[i]);
            }
        }
        return size;
    }

    public WaitingInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.leftSeq = input.k();
                    break;
                case 16:
                    this.rightSeq = input.k();
                    break;
                case 24: {
                    int arrayLength = g_2.b(input, 24);
                    int i = this.leftUsers == null ? 0 : this.leftUsers.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.leftUsers, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.k();
                        input.a();
                    }
                    newArray[i] = input.k();
                    this.leftUsers = newArray;
                    break;
                }
                case 26: {
                    int limit = input.c(input.l());
                    int startPos = input.r();
                    int count = 0;
                    while (input.p() > 0) {
                        input.k();
                        count++;
                    }
                    input.e(startPos);
                    int i = this.leftUsers == null ? 0 : this.leftUsers.length;
                    int[] newArray = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.leftUsers, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.k();
                    }
                    this.leftUsers = newArray;
                    input.d(limit);
                    break;
                }
                case 32: {
                    int arrayLength = g_2.b(input, 32);
                    int i = this.rightUsers == null ? 0 : this.rightUsers.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.rightUsers, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.k();
                        input.a();
                    }
                    newArray[i] = input.k();
                    this.rightUsers = newArray;
                    break;
                }
                case 34: {
                    int limit = input.c(input.l());
                    int startPos = input.r();
                    int count = 0;
                    while (input.p() > 0) {
                        input.k();
                        count++;
                    }
                    input.e(startPos);
                    int i = this.rightUsers == null ? 0 : this.rightUsers.length;
                    int[] newArray = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.rightUsers, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.k();
                    }
                    this.rightUsers = newArray;
                    input.d(limit);
                    break;
                }
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static WaitingInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new WaitingInfo(), data);
    }

    public static WaitingInfo parseFrom(a_2 input) throws IOException {
        return new WaitingInfo().mergeFrom(input);
    }
}
