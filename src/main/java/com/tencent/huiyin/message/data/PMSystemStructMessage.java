/*
 * Structured system message with a title, a display date, a description, jump urls, action text,
 * an optional image and a message type code. setDate turns an epoch-millisecond time into a
 * month-day label once, so getDate returns text rather than a time. The plain preview prefers the
 * title and falls back to the description; there is no styled preview.
 */
package com.tencent.huiyin.message.data;

import android.text.SpannableString;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

public class PMSystemStructMessage extends PMCustomMessage {

    public static final int UNDIFINED_TYPE      = 0;
    public static final int LIKE_TYPE           = 1;
    public static final int COMMENT_TYPE        = 2;
    public static final int FOCUS_TYPE          = 3;
    public static final int STICK_COMMENT_TYPE  = 4;

    private String mTitle;
    private String mDate;
    private String mDescription;
    private String mJumpingUrl;
    private String mActionText;
    private String mNotifyJumpUrl = "";
    /**
     * Stays -1 until setMsgType is called; the *_TYPE constants run from 0 to 4.
     */
    private int mMsgType = -1;


    /**
     * An image url with a ratio value; this class does not interpret either field.
     */
    public static class ImageInfo {
        public String url;
        public float ratio;
    }
    private ImageInfo mImageInfo;

    public PMSystemStructMessage() {
    }

    public void setTitle (String title) {
        mTitle = title;
    }
    public void setDate(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(date));
        // Calendar.MONTH is zero-based, so 1 is added, and the int sum is computed before the
        // string is joined. A time that falls on March 5 in the device's default time zone gives
        // "3月5日".
        mDate = cal.get(Calendar.MONTH) + 1 + "月" + cal.get(Calendar.DATE) + "日";
    }

    public void setDescription (String description) {
        mDescription = description;
    }
    public void setActionText(String actionText) { mActionText = actionText;}

    public void setJumpingUrl (String jumpingUrl) {
        mJumpingUrl = jumpingUrl;
    }

    public void setImageInfo(ImageInfo imageInfo) {mImageInfo = imageInfo;}

    public String getTitle() {
        return mTitle;
    }

    public String getDate() {
        return mDate;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getJumpingUrl() {
        return mJumpingUrl;
    }

    public String getActionText() {
        return mActionText;
    }

    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public void setMsgType(int mMsgType) {
        this.mMsgType = mMsgType;
    }


    public String getNotifyJumpUrl() {
        return mNotifyJumpUrl;
    }

    public void setNotifyJumpUrl(String mNotifyJumpUrl) {
        this.mNotifyJumpUrl = mNotifyJumpUrl;
    }

    @Override
    public String getBrief() {
        // An empty or null title falls back to the description, which may itself be null.
        if (!TextUtils.isEmpty(mTitle)) {
            return mTitle;
        }
        return mDescription;
    }

    @Override
    public SpannableString getBriefSpannable() {
        return null;
    }
}
