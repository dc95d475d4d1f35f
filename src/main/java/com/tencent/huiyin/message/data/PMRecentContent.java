/*
 * Serializable entry in the conversation list: who the conversation is with, unread count, paid
 * flag, the latest PMRecentMessage, and whether it is a system or C2C conversation. getTIMType
 * maps that last value to the IM SDK's conversation type.
 */
package com.tencent.huiyin.message.data;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

public class PMRecentContent implements Serializable {

    public static final int SYSTEM_TYPE = 0;
    public static final int C2C_TYPE = 1;
    private String mHeadUrl;

    private String mNickName;
    /**
     * Boxed, so it is null until setUserId runs; getUserId unboxes it and throws
     * NullPointerException before then.
     */
    private Long mUserId;
    private long mUnReadNum;
    private boolean mIsPayed;
    private int mType;
    private PMRecentMessage mPmRecentMessage;
    /**
     * Separate from the itemId held in PMRecentMessage; this class does not keep the two in step.
     */
    private long itemId;
    public String getHeadUrl() {
        return mHeadUrl;
    }

    public void setHeadUrl(String mHeadUrl) {
        this.mHeadUrl = mHeadUrl;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public long getUserId() {
        return mUserId;
    }

    public long getUnReadNum() {
        return mUnReadNum;
    }

    public void setUnReadNum(long mUnReadNum) {
        this.mUnReadNum = mUnReadNum;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setIsPayed(boolean isPayed) {
        mIsPayed = isPayed;
    }

    public boolean isPayed() {
        return mIsPayed;
    }

    /**
     * Any mType other than SYSTEM_TYPE maps to C2C. For example, type 7 gives
     * TIMConversationType.C2C, and only 0 gives System.
     */
    public TIMConversationType getTIMType() {
        if (mType == C2C_TYPE) {
            return TIMConversationType.C2C;
        } else if (mType == SYSTEM_TYPE) {
            return TIMConversationType.System;
        } else {
            return TIMConversationType.C2C;
        }
    }

    public PMRecentMessage getRecentMessage() {
        return mPmRecentMessage;
    }

    public void setRecentMessage(PMRecentMessage pmRecentMessage) {
        mPmRecentMessage = pmRecentMessage;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getItemId() {
        return itemId;
    }
}
