/*
 * Keys and codes shared by CscCenter and its clients: the request subcommand, push-type tags and
 * bundle keys, plus package-private report and storage keys.
 */
package com.tencent.lcs.module.csc;

public class CscConstant {
    static final String REPORT_MODULE = "csc";

    static final String VERSION_CODE = "version_code";

    public static final int CMD_CSC_GET_MODEL = 0;

    public static final String KEY_CSC_PUSH_TYPE = "key_csc_push_type";
    public static final String KEY_CSC_CONFIG_MODEL = "key_csc_c_m";
    public static final String KEY_CSC_TIMESTAMP_LOGIN = "key_csc_t_l";

    public static final int PUSH_TYPE_CSC_CONFIG_MODEL = 0;
    public static final int PUSH_TYPE_CSC_TIMESTAMP_LOGIN = 1;

}
