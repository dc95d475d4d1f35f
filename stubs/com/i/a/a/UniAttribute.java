/* Stand-in for the JCE/WUP UniAttribute: a map of named values, each kept as its type name and
 * JCE-encoded bytes. decode reads the JCE form (tag 0: map<string, map<string, bytes>>) and get
 * decodes a value (numbers, strings, byte arrays). */
package com.i.a.a;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class UniAttribute {

    protected HashMap<String, HashMap<String, byte[]>> _data = new HashMap<>();
    protected String encodeName = "GBK";

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public void decode(byte[] buffer) {
        _data.clear();
        Reader r = new Reader(ByteBuffer.wrap(buffer));
        if (!r.skipTo(0)) {
            return;
        }
        int type = r.head();
        if (type != Reader.MAP) {
            return;
        }
        int n = (int) r.readNumber();
        for (int i = 0; i < n; i++) {
            r.head();
            String key = r.readString();
            r.head();
            int m = (int) r.readNumber();
            HashMap<String, byte[]> inner = new HashMap<>();
            for (int j = 0; j < m; j++) {
                r.head();
                String typeName = r.readString();
                int t = r.head();
                inner.put(typeName, r.readBytes(t));
            }
            _data.put(key, inner);
        }
    }

    /** The value stored under name (the first of its typed forms), or null. */
    public Object get(String name) {
        HashMap<String, byte[]> inner = _data.get(name);
        if (inner == null || inner.isEmpty()) {
            return null;
        }
        byte[] bytes = inner.values().iterator().next();
        Reader r = new Reader(ByteBuffer.wrap(bytes));
        int type = r.head();
        switch (type) {
            case Reader.STRING1:
            case Reader.STRING4:
                return r.readString(type);
            case Reader.SIMPLE_LIST:
                return r.readBytes(type);
            case Reader.INT1:
            case Reader.INT2:
            case Reader.INT4:
            case Reader.INT8:
            case Reader.ZERO:
                return r.readNumber(type);
            default:
                return null;
        }
    }

    /** JCE reader: each field is a head (tag, type) then the value. */
    class Reader {
        static final int INT1 = 0, INT2 = 1, INT4 = 2, INT8 = 3, FLOAT = 4, DOUBLE = 5, STRING1 = 6,
                STRING4 = 7, MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11, ZERO = 12, SIMPLE_LIST = 13;

        final ByteBuffer buf;
        int lastTag;

        Reader(ByteBuffer buf) {
            this.buf = buf;
        }

        int head() {
            int b = buf.get() & 0xff;
            lastTag = b >> 4;
            if (lastTag == 15) {
                lastTag = buf.get() & 0xff;
            }
            return b & 0x0f;
        }

        boolean skipTo(int tag) {
            while (buf.hasRemaining()) {
                int pos = buf.position();
                int type = head();
                if (lastTag == tag) {
                    buf.position(pos);
                    return true;
                }
                readBytes(type);
            }
            return false;
        }

        long readNumber() {
            return readNumber(head());
        }

        long readNumber(int type) {
            switch (type) {
                case ZERO:
                    return 0;
                case INT1:
                    return buf.get();
                case INT2:
                    return buf.getShort();
                case INT4:
                    return buf.getInt();
                case INT8:
                    return buf.getLong();
                default:
                    throw new IllegalStateException("not a number: " + type);
            }
        }

        String readString() {
            return readString(head());
        }

        String readString(int type) {
            int len = type == STRING1 ? buf.get() & 0xff : buf.getInt();
            byte[] b = new byte[len];
            buf.get(b);
            try {
                return new String(b, encodeName);
            } catch (UnsupportedEncodingException e) {
                return new String(b);
            }
        }

        /** The value of a field of this type (for a byte list: its bytes; otherwise its encoding). */
        byte[] readBytes(int type) {
            int start = buf.position();
            switch (type) {
                case INT1:
                case INT2:
                case INT4:
                case INT8:
                case ZERO:
                    readNumber(type);
                    break;
                case FLOAT:
                    buf.getFloat();
                    break;
                case DOUBLE:
                    buf.getDouble();
                    break;
                case STRING1:
                case STRING4:
                    readString(type);
                    break;
                case MAP: {
                    int n = (int) readNumber();
                    for (int i = 0; i < 2 * n; i++) {
                        readBytes(head());
                    }
                    break;
                }
                case LIST: {
                    int n = (int) readNumber();
                    for (int i = 0; i < n; i++) {
                        readBytes(head());
                    }
                    break;
                }
                case STRUCT_BEGIN:
                    while (true) {
                        int t = head();
                        if (t == STRUCT_END) {
                            break;
                        }
                        readBytes(t);
                    }
                    break;
                case SIMPLE_LIST: {
                    head();
                    int n = (int) readNumber();
                    byte[] b = new byte[n];
                    buf.get(b);
                    return b;
                }
                default:
                    break;
            }
            byte[] out = new byte[buf.position() - start];
            int end = buf.position();
            buf.position(start);
            buf.get(out);
            buf.position(end);
            return out;
        }
    }
}
