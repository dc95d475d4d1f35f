package recommend.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class UserInfo extends e_2 {
    private static volatile UserInfo[] _emptyArray;
    public long uid;
    public String name;
    public String logo;
    public long roomId;
    public String signName;
    public String[] label;
    public int gender;

    public static UserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new UserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserInfo() {
        clear();
    }

    public UserInfo clear() {
        this.uid = 0L;
        this.name = "";
        this.logo = "";
        this.roomId = 0L;
        this.signName = "";
        this.label = g_2.f;
        this.gender = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.uid != 0L) {
            output.a(1, this.uid);
        }
        if (!this.name.equals("")) {
            output.a(2, this.name);
        }
        if (!this.logo.equals("")) {
            output.a(3, this.logo);
        }
        if (this.roomId != 0L) {
            output.a(4, this.roomId);
        }
        if (!this.signName.equals("")) {
            output.a(5, this.signName);
        }
        if (this.label != null && this.label.length > 0) {
            for (int i = 0; i < this.label.length; i++) {
                if (this.label[i] != null) {
                    output.a(6, this.label[i]);
                }
            }
        }
        if (this.gender != 0) {
            output.b(7, this.gender);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += b_2.c(1, this.uid);
        }
        if (!this.name.equals("")) {
            size += b_2.b(2, this.name);
        }
        if (!this.logo.equals("")) {
            size += b_2.b(3, this.logo);
        }
        if (this.roomId != 0L) {
            size += b_2.c(4, this.roomId);
        }
        if (!this.signName.equals("")) {
            size += b_2.b(5, this.signName);
        }
        if (this.label != null && this.label.length > 0) {
            for (int i = 0; i < this.label.length; i++) {
                if (this.label[i] != null) {
                    size += b_2.b(6, this.label[i]);
                }
            }
        }
        if (this.gender != 0) {
            size += b_2.d(7, this.gender);
        }
        return size;
    }

    public UserInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.uid = input.e();
                    break;
                case 18:
                    this.name = input.i();
                    break;
                case 26:
                    this.logo = input.i();
                    break;
                case 32:
                    this.roomId = input.e();
                    break;
                case 42:
                    this.signName = input.i();
                    break;
                case 50: {
                    int arrayLength = g_2.b(input, 50);
                    int i = this.label == null ? 0 : this.label.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.label, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.i();
                        input.a();
                    }
                    newArray[i] = input.i();
                    this.label = newArray;
                    break;
                }
                case 56:
                    this.gender = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static UserInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new UserInfo(), data);
    }

    public static UserInfo parseFrom(a_2 input) throws IOException {
        return new UserInfo().mergeFrom(input);
    }
}
