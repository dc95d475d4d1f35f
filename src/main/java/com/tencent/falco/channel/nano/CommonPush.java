package com.tencent.falco.channel.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * A push frame as the IM messages carry it: the push command (field 1) and its body (field 2).
 */
public final class CommonPush extends e_2 {
    public int cmd;
    public byte[] body;

    public CommonPush() {
        cmd = 0;
        body = new byte[0];
        cachedSize = -1;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (cmd != 0) {
            output.b(1, cmd);
        }
        if (body.length != 0) {
            output.a(2, body);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (cmd != 0) {
            size += b_2.d(1, cmd);
        }
        if (body.length != 0) {
            size += b_2.b(2, body);
        }
        return size;
    }

    @Override
    public CommonPush mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    cmd = input.k();
                    break;
                case 18:
                    body = input.j();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
