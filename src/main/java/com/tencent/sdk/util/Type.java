package com.tencent.sdk.util;

/**
 * A Java type as the bridge describes a method's return: a sort (numbered as in JVM descriptor
 * tools: 1-8 the primitives, 9 array, 10 object) and, for the others, the class name.
 */
public class Type {
    public static final int VOID = 0;
    public static final int BOOLEAN = 1;
    public static final int CHAR = 2;
    public static final int BYTE = 3;
    public static final int SHORT = 4;
    public static final int INT = 5;
    public static final int FLOAT = 6;
    public static final int LONG = 7;
    public static final int DOUBLE = 8;
    public static final int ARRAY = 9;
    public static final int OBJECT = 10;

    public static final Type VOID_TYPE = new Type(VOID, "void");
    public static final Type BOOLEAN_TYPE = new Type(BOOLEAN, "boolean");
    public static final Type CHAR_TYPE = new Type(CHAR, "char");
    public static final Type BYTE_TYPE = new Type(BYTE, "byte");
    public static final Type SHORT_TYPE = new Type(SHORT, "short");
    public static final Type INT_TYPE = new Type(INT, "int");
    public static final Type FLOAT_TYPE = new Type(FLOAT, "float");
    public static final Type LONG_TYPE = new Type(LONG, "long");
    public static final Type DOUBLE_TYPE = new Type(DOUBLE, "double");

    private final int sort;
    private final String className;

    private Type(int sort, String className) {
        this.sort = sort;
        this.className = className;
    }

    public int getSort() {
        return sort;
    }

    /** The Java name, e.g. "int" or "com.example.Model". */
    public String getClassName() {
        return className;
    }
}
