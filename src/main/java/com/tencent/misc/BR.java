/*
 * Integer ids for data-binding property names, read by the binding mapper. DataBinderMapperImpl's
 * InnerBrLookup maps only ids 0 and 1 back to names, so convertBrIdToString returns null for ids 2
 * through 20. Note that avatar = 1 is declared last, out of numeric order.
 */
package com.tencent.misc;

public class BR {
    public static final int _all = 0;

    public static final int other = 2;

    public static final int pushAll = 3;

    public static final int openSDkEnv = 4;

    public static final int payEnv = 5;

    public static final int fps = 6;

    public static final int quickjump = 7;

    public static final int title = 8;

    public static final int mediaParam = 9;

    public static final int desc2 = 10;

    public static final int performance = 11;

    public static final int forbiddenWebView = 12;

    public static final int PushAll = 13;

    public static final int appinfo = 14;

    public static final int anchorlive = 15;

    public static final int MediaParam = 16;

    public static final int forceHttp = 17;

    public static final int desc = 18;

    public static final int watchCount = 19;

    public static final int achievementshare = 20;

    public static final int avatar = 1;
}
