/*
 * Abstract base for one chat message shown in the UI: sender, time, self flag, send state and an
 * optional wrapped IM SDK TIMMessage. Read state is read from and written to that TIMMessage. A
 * message without one always reports unread and ignores setReaded. Subclasses supply the plain and
 * styled preview text.
 */
package com.tencent.huiyin.message.data;

import android.text.SpannableString;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PMChatMessage {
    private long mId;
    private long mTime;
    private boolean mIsSelf;
    private String mHeadUrl;
    private String mSenderName;
    private TIMMessage mTIMMessage;
    private long mUin;

    private Logger mLogger = LoggerFactory.getLogger(PMChatMessage.class);

    // 自己本地UI使用的变量
    public boolean mIsNeedShowTime = false;
    public boolean canClickHead = false;

    public static final int MESSAGE_STATE_SUCCEED = 0;
    public static final int MESSAGE_STATE_FAILED = 1;
    public static final int MESSAGE_STATE_SENDING = 2;

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }

    public boolean getIsSelf() {
        return mIsSelf;
    }

    public void setIsSelf(boolean isSelf) {
        mIsSelf = isSelf;
    }

    /**
     * Holds one of the MESSAGE_STATE_* values; it defaults to 0, which is MESSAGE_STATE_SUCCEED.
     */
    private int mMessageStatus;

    public void setMessageStatus(int messageStatus) {
        mMessageStatus = messageStatus;
    }

    public int getMessageStatus() {
        return mMessageStatus;
    }

    public void setHeadUrl(String headUrl) {
        mHeadUrl = headUrl;
    }

    public String getHeadUrl() {
        return mHeadUrl;
    }

    public String getSenderName() {
        return mSenderName;
    }

    public void setUin(long uin) {
        mUin = uin;
    }

    public long getUin() {
        return mUin;
    }

    public void setSenderName(String mSenderName) {
        this.mSenderName = mSenderName;
    }

    public TIMMessage getTIMMessage() {
        return mTIMMessage;
    }

    public void setTIMMessage(TIMMessage TIMMessage) {
        mTIMMessage = TIMMessage;
    }

    /**
     * Marks the message read through a TIMConversationExt built from the message's own
     * conversation. The call is asynchronous and returns at once, and both outcomes are only
     * logged at info level, so callers get no failure signal.
     */
    public void setReaded() {
        if(mTIMMessage != null ){
            TIMConversationExt con = new TIMConversationExt(mTIMMessage.getConversation());
            con.setReadMessage(mTIMMessage, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    if (mLogger.isInfoEnabled()) {
                        mLogger.info("setReadMessage onError , i {}, s {}", i, s);
                    }
                }

                @Override
                public void onSuccess() {
                    if (mLogger.isInfoEnabled()) {
                        mLogger.info("setReadMessage onSuccess");
                    }
                }
            });
        }
    }

    /**
     * Builds a fresh TIMMessageExt on each call to query the SDK's read flag; nothing is cached
     * here.
     */
    public boolean isReaded() {
        if(mTIMMessage == null) {
            return false;
        }

        TIMMessageExt timMessageExt = new TIMMessageExt(mTIMMessage);
        return timMessageExt.isRead();
    }

    /**
     * Plain preview text; the styled preview below it may be left null by a subclass.
     */
    public abstract String getBrief();
    public abstract SpannableString getBriefSpannable();
}
