/*
 * Abstract chat message tagged with a custom type code. mCustomType stays -1 until setCustomType
 * is called, and the TYPE_* codes are not contiguous (1, 7, 13, 14).
 */
package com.tencent.huiyin.message.data;

public abstract class PMCustomMessage  extends PMChatMessage{
    public static final String TAG = "PMCustomMessage";
    protected int mCustomType = -1;
    public static final int TYPE_COMMON        = 1;
    public static final int TYPE_GIFT          = 13;
    public static final int TYPE_EXTRA_DES     = 14;
    public static final int TYPE_WARN          = 7;

    public PMCustomMessage() {
    }


    public void setCustomType(int customType) {
        mCustomType = customType;
    }

    public int getCustomType() {
        return mCustomType;
    }
}
