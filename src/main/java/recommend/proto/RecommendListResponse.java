package recommend.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class RecommendListResponse extends e_2 {
    private static volatile RecommendListResponse[] _emptyArray;
    public int endFlag;
    public UserInfo[] users;

    public static RecommendListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new RecommendListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public RecommendListResponse() {
        clear();
    }

    public RecommendListResponse clear() {
        this.endFlag = 0;
        this.users = UserInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.endFlag != 0) {
            output.b(1, this.endFlag);
        }
        if (this.users != null && this.users.length > 0) {
            for (int i = 0; i < this.users.length; i++) {
                UserInfo element = this.users[i];
                if (element != null) {
                    output.a(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.endFlag != 0) {
            size += b_2.d(1, this.endFlag);
        }
        if (this.users != null && this.users.length > 0) {
            for (int i = 0; i < this.users.length; i++) {
                UserInfo element = this.users[i];
                if (element != null) {
                    size += b_2.b(2, element);
                }
            }
        }
        return size;
    }

    public RecommendListResponse mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.endFlag = input.k();
                    break;
                case 18: {
                    int arrayLength = g_2.b(input, 18);
                    int i = this.users == null ? 0 : this.users.length;
                    UserInfo[] newArray = new UserInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.users, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new UserInfo();
                        input.a(newArray[i]);
                        input.a();
                    }
                    newArray[i] = new UserInfo();
                    input.a(newArray[i]);
                    this.users = newArray;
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

    public static RecommendListResponse parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new RecommendListResponse(), data);
    }

    public static RecommendListResponse parseFrom(a_2 input) throws IOException {
        return new RecommendListResponse().mergeFrom(input);
    }
}
