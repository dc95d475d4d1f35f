package com.tencent.now.framework.channel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A push in the old format (Oldpushhead.PushPkgList: 1 repeated PushPkg{cmd, data}, 2 subroom) as
 * it comes in the body of a Falco push; each PushPkg is kept as its bytes.
 */
public class LegacyPushList extends MessageNano {

    public final List<byte[]> pkgs = new ArrayList<>();
    public int subroom;

    @Override
    public LegacyPushList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    pkgs.add(input.readBytes());
                    break;
                case 16:
                    subroom = input.readUInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
