/* Stand-in for the Beacon reporting SDK: the parameters of one event. */
package com.tencent.beacon;

import java.util.LinkedHashMap;
import java.util.Map;

public class Param {
    final Map<String, Object> values = new LinkedHashMap<>();
    public final IntParam intParam = new IntParam();
    public final StrParam strParam = new StrParam();
    public final NamedParam namedParam = new NamedParam();

    /** int1, int2, … from the given values in order. */
    public static Param build(int... ints) {
        Param p = new Param();
        for (int i = 0; i < ints.length; i++) {
            p.values.put("int" + (i + 1), ints[i]);
        }
        return p;
    }

    /** str1, str2, … from the given values in order. */
    public static Param build(String... strs) {
        Param p = new Param();
        for (int i = 0; i < strs.length; i++) {
            p.values.put("str" + (i + 1), strs[i]);
        }
        return p;
    }

    public class IntParam {
        public IntParam int1(long v) { values.put("int1", v); return this; }
        public IntParam int1(int v) { return int1((long) v); }
        public IntParam int2(long v) { values.put("int2", v); return this; }
        public IntParam int2(int v) { return int2((long) v); }
        public IntParam int3(long v) { values.put("int3", v); return this; }
        public IntParam int3(int v) { return int3((long) v); }
        public IntParam int4(long v) { values.put("int4", v); return this; }
        public IntParam int4(int v) { return int4((long) v); }
    }

    public class StrParam {
        public StrParam str1(String v) { values.put("str1", v); return this; }
    }

    public class NamedParam {
        public NamedParam roomId(int v) { return roomId((long) v); }
        public NamedParam roomId(long v) { values.put("roomid", v); return this; }
        public NamedParam anchorId(int v) { return anchorId((long) v); }
        public NamedParam anchorId(long v) { values.put("anchor", v); return this; }
        public NamedParam roomSource(String v) { values.put("source", v); return this; }
    }

    public Map<String, Object> values() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
