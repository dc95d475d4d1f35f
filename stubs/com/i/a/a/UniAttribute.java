// Stand-in for the WUP codec's UniAttribute (shrunk com.i.a.a, from the WNS SDK): named values read
// from the JCE bytes of a push. decode() keeps each value's JCE bytes under its type name, as the
// subclasses' getRealByte expects; get(name) reads a value back by that type name.
package com.i.a.a;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class UniAttribute {
    protected HashMap<String, HashMap<String, byte[]>> _data = new HashMap<String, HashMap<String, byte[]>>();
    protected String encodeName = "GBK";

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    /** Reads the map&lt;string, map&lt;string, bytes&gt;&gt; at tag 0. */
    public void decode(byte[] buffer) {
        Jce in = new Jce(buffer, Charset.forName(encodeName));
        HashMap<String, HashMap<String, byte[]>> data = new HashMap<String, HashMap<String, byte[]>>();
        int n = in.mapSize(0);
        for (int i = 0; i < n; i++) {
            String name = in.string(0);
            HashMap<String, byte[]> typed = new HashMap<String, byte[]>();
            int m = in.mapSize(1);
            for (int j = 0; j < m; j++) {
                String type = in.string(0);
                typed.put(type, in.bytes(1));
            }
            data.put(name, typed);
        }
        _data = data;
    }

    public Object get(String name) {
        HashMap<String, byte[]> typed = _data.get(name);
        if (typed == null || typed.isEmpty()) {
            return null;
        }
        Map.Entry<String, byte[]> e = typed.entrySet().iterator().next();
        Jce in = new Jce(e.getValue(), Charset.forName(encodeName));
        String type = e.getKey();
        if (type.equals("string")) {
            return in.string(0);
        }
        if (type.equals("bool")) {
            return in.number(0) != 0;
        }
        if (type.equals("int64")) {
            return in.number(0);
        }
        if (type.equals("int32") || type.equals("int16") || type.equals("char")) {
            return (int) in.number(0);
        }
        // Any other type name, a struct included, comes back as its raw JCE bytes here, whereas
        // the WUP codec decodes it into the typed object.
        return e.getValue();
    }

    /** A JCE reader: each field is a head (tag, type) then its value. */
    private static final class Jce {
        private final byte[] buf;
        private final Charset charset;
        private int pos;

        Jce(byte[] buf, Charset charset) {
            this.buf = buf;
            this.charset = charset;
        }

        private int u8() {
            return buf[pos++] & 0xFF;
        }

        private long fixed(int size) {
            long v = 0;
            for (int i = 0; i < size; i++) {
                v = (v << 8) | u8();
            }
            return v;
        }

        /** Moves past the head of the field with this tag and gives its type. */
        private int find(int tag) {
            while (pos < buf.length) {
                int b = u8();
                int type = b & 0x0F;
                int t = (b >> 4) & 0x0F;
                if (t == 15) {
                    t = u8();
                }
                if (t == tag) {
                    return type;
                }
                skip(type);
            }
            throw new IllegalArgumentException("JCE tag " + tag + " not found");
        }

        private long value(int type) {
            switch (type) {
                case 12: return 0;
                case 0: return (byte) u8();
                case 1: return (short) fixed(2);
                case 2: return (int) fixed(4);
                case 3: return fixed(8);
                default: throw new IllegalArgumentException("JCE type " + type + " is no number");
            }
        }

        private void skip(int type) {
            switch (type) {
                case 0: pos += 1; break;
                case 1: pos += 2; break;
                case 2: case 4: pos += 4; break;
                case 3: case 5: pos += 8; break;
                case 6: pos += u8(); break;
                case 7: pos += (int) fixed(4); break;
                case 8: { long n = number(0); for (long i = 0; i < 2 * n; i++) skipField(); break; }
                case 9: { long n = number(0); for (long i = 0; i < n; i++) skipField(); break; }
                case 10: while (skipField() != 11) { } break;
                case 13: { u8(); pos += (int) number(0); break; }
                default: break;
            }
        }

        private int skipField() {
            int b = u8();
            if (((b >> 4) & 0x0F) == 15) {
                u8();
            }
            skip(b & 0x0F);
            return b & 0x0F;
        }

        long number(int tag) {
            return value(find(tag));
        }

        int mapSize(int tag) {
            find(tag);
            return (int) number(0);
        }

        String string(int tag) {
            int type = find(tag);
            int len = type == 6 ? u8() : (int) fixed(4);
            String s = new String(buf, pos, len, charset);
            pos += len;
            return s;
        }

        byte[] bytes(int tag) {
            find(tag);
            u8();
            int len = (int) number(0);
            byte[] b = java.util.Arrays.copyOfRange(buf, pos, pos + len);
            pos += len;
            return b;
        }
    }
}
