/*
 * Serializable summary of a conversation's latest message for the recent list: friend id,
 * timestamp, plain and styled text, status, pay flag, item id and unread count. The custom
 * writeObject keeps the SpannableString out of the stream, so a deserialized copy has only the
 * plain text.
 */
package com.tencent.huiyin.message.data;

import android.text.SpannableString;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PMRecentMessage implements Serializable {
    private long mFriendId;
    private long mTimeStamp;
    private String mTextContent;
    private SpannableString mContentSpannable;
    private int mMsgStatus;
    private boolean mIsPay;
    private long itemId;
    private long mUnreadCount = 0;
    /**
     * Defaults to true, so a message counts as a gift message until setIsGiftMessage(false) is
     * called.
     */
    private boolean mIsGiftMessage = true; // 是否是礼物消息

    public void setFriendId(long friendId) {
        mFriendId = friendId;
    }

    public long getFriendId() {
        return mFriendId;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * Stores the plain text content, which getContext returns.
     */
    public void setContext(String content) {
        mTextContent = content;
    }

    public String getContext() {
        return mTextContent;
    }

    public SpannableString getContentSpannable() {
        return mContentSpannable;
    }

    public void setContentSpannable(SpannableString contentSpannable) {
        mContentSpannable = contentSpannable;
    }

    public void setMsgStatus(int msgStatus) {
        mMsgStatus = msgStatus;
    }

    public int getMsgStatus() {
        return mMsgStatus;
    }

    public void setPay(boolean isPay) {
        this.mIsPay = isPay;
    }

    public boolean isPay() {
        return mIsPay;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getItemId() {
        return itemId;
    }

    public long getUnreadCount() {
        return mUnreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        mUnreadCount = unreadCount;
    }

    public boolean isGiftMessage() {
        return mIsGiftMessage;
    }

    public void setIsGiftMessage(boolean isGiftMessage) {
        mIsGiftMessage = isGiftMessage;
    }

    /**
     * The styled form is not serializable, so it is written as null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        SpannableString spannable = mContentSpannable;
        // Without clearing the field, defaultWriteObject would throw NotSerializableException,
        // because SpannableString does not implement Serializable.
        mContentSpannable = null;
        try {
            out.defaultWriteObject();
        } finally {
            // Restored in finally, so the live object keeps its styled text even if writing fails.
            mContentSpannable = spannable;
        }
    }
}
