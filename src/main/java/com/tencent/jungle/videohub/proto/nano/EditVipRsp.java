package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class EditVipRsp extends e_2 {
    private static volatile EditVipRsp[] _emptyArray;
    public EssentialDatingInfo essentialDatingInfo;
    public WaitingInfo waitingInfo;

    public static EditVipRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new EditVipRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditVipRsp() {
        clear();
    }

    public EditVipRsp clear() {
        // The nested messages are dropped rather than cleared, so objects taken from this instance
        // earlier keep their contents.
        this.essentialDatingInfo = null;
        this.waitingInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.c.a.e_2
    public void writeTo(b_2 output) throws IOException {
        // Null messages are left out of the output, so an unset field reads back as null after a
        // round trip.
        EssentialDatingInfo essentialDatingInfo = this.essentialDatingInfo;
        if (essentialDatingInfo != null) {
            output.a(1, essentialDatingInfo);
        }
        WaitingInfo waitingInfo = this.waitingInfo;
        if (waitingInfo != null) {
            output.a(2, waitingInfo);
        }
        super.writeTo(output);
    }

    @Override // com.google.c.a.e_2
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        EssentialDatingInfo essentialDatingInfo = this.essentialDatingInfo;
        if (essentialDatingInfo != null) {
            size += b_2.b(1, essentialDatingInfo);
        }
        WaitingInfo waitingInfo = this.waitingInfo;
        // These null checks mirror writeTo, and the two must stay in step.
        return waitingInfo != null ? size + b_2.b(2, waitingInfo) : size;
    }

    @Override // com.google.c.a.e_2
    public EditVipRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag != 0) {
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited (n << 3 | 2),
                // matching the field numbers used in writeTo.
                if (tag != 10) {
                    if (tag != 18) {
                        if (!g_2.a(input, tag)) {
                            break;
                        }
                    } else {
                        // An existing instance is reused, so a repeated field 2, or merging into
                        // an object that already holds one, fills the same WaitingInfo instead of
                        // replacing it.
                        if (this.waitingInfo == null) {
                            this.waitingInfo = new WaitingInfo();
                        }
                        input.a(this.waitingInfo);
                    }
                } else {
                    if (this.essentialDatingInfo == null) {
                        this.essentialDatingInfo = new EssentialDatingInfo();
                    }
                    input.a(this.essentialDatingInfo);
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static EditVipRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new EditVipRsp(), data);
    }

    public static EditVipRsp parseFrom(a_2 input) throws IOException {
        return new EditVipRsp().mergeFrom(input);
    }
}
