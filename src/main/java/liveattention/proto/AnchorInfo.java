package liveattention.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class AnchorInfo extends e_2 {
    private static volatile AnchorInfo[] _emptyArray;
    public long uid;
    public String nickName;
    public String anchorLogoUrl;
    public int roomId;
    public int audienceNum;

    public static AnchorInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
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

    public AnchorInfo clear() {
        this.uid = 0L;
        this.nickName = "";
        this.anchorLogoUrl = "";
        this.roomId = 0;
        this.audienceNum = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.uid != 0L) {
            output.a(1, this.uid);
        }
        if (!this.nickName.equals("")) {
            output.a(2, this.nickName);
        }
        if (!this.anchorLogoUrl.equals("")) {
            output.a(3, this.anchorLogoUrl);
        }
        if (this.roomId != 0) {
            output.b(4, this.roomId);
        }
        if (this.audienceNum != 0) {
            output.b(5, this.audienceNum);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += b_2.c(1, this.uid);
        }
        if (!this.nickName.equals("")) {
            size += b_2.b(2, this.nickName);
        }
        if (!this.anchorLogoUrl.equals("")) {
            size += b_2.b(3, this.anchorLogoUrl);
        }
        if (this.roomId != 0) {
            size += b_2.d(4, this.roomId);
        }
        if (this.audienceNum != 0) {
            size += b_2.d(5, this.audienceNum);
        }
        return size;
    }

    public AnchorInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.uid = input.e();
                    break;
                case 18:
                    this.nickName = input.i();
                    break;
                case 26:
                    this.anchorLogoUrl = input.i();
                    break;
                case 32:
                    this.roomId = input.k();
                    break;
                case 40:
                    this.audienceNum = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AnchorInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new AnchorInfo(), data);
    }

    public static AnchorInfo parseFrom(a_2 input) throws IOException {
        return new AnchorInfo().mergeFrom(input);
    }
}
