package com.tencent.now.framework.channel;

import com.google.c.a.a_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A push in the old format (Oldpushhead.PushPkgList: 1 repeated PushPkg{cmd, data}, 2 subroom) as
 * it comes in the body of a Falco push; each PushPkg is kept as its bytes.
 */
public class LegacyPushList extends e_2 {

    public final List<byte[]> pkgs = new ArrayList<>();
    public int subroom;

    @Override
    public LegacyPushList mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    pkgs.add(input.j());
                    break;
                case 16:
                    subroom = input.k();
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
