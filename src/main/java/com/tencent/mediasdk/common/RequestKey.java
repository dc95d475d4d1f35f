/*
 * A value object carrying everything a receiver needs to open a stream, filled through the
 * constructor and read through getters. After construction only the main URL, the URL list, the
 * live type and the switch-callback flag can change. Copy duplicates a key field by field, and
 * clear drops its large references while keeping identities and flags.
 */
package com.tencent.mediasdk.common;

import android.os.Bundle;
import android.view.View;

import com.tencent.mediasdk.interfaces.IParam;

/**
 * What a receiver needs to open a room's stream: who watches whom, the stream URLs by quality
 * level (default, high, low, lowest), the room and its signatures, the view to render in and the
 * content type.
 */
public class RequestKey extends IParam {
    private long mSelfUin;
    private long mUin;
    private String mUrl;
    private String mUrl2;
    private String mUrl3;
    private String mUrl4;
    private long mRoomId;
    private long mSubRoomId;
    private byte[] mRoomSig;
    private byte[] mFreeFlowSig;
    private boolean mIsFreeFlow;
    private boolean mIsSwitchRoom;
    private View mRenderParentView;
    private int mContentType;
    private Bundle mExternal;
    /**
     * The constructor takes neither the live type nor the switch-callback flag; they start as 0
     * and false and are set only through their setters.
     */
    private int mLiveType;
    private boolean mIsOnlySwitchCallback;

    public RequestKey(long selfUin, long uin, String url, String url2, String url3, String url4,
                      long roomId, long subRoomId, byte[] roomSig, byte[] freeFlowSig,
                      boolean isFreeFlow, boolean isSwitchRoom, View renderParentView,
                      int contentType, Bundle external) {
        mSelfUin = selfUin;
        mUin = uin;
        mUrl = url;
        mUrl2 = url2;
        mUrl3 = url3;
        mUrl4 = url4;
        mRoomId = roomId;
        mSubRoomId = subRoomId;
        mRoomSig = roomSig;
        mFreeFlowSig = freeFlowSig;
        mIsFreeFlow = isFreeFlow;
        mIsSwitchRoom = isSwitchRoom;
        mRenderParentView = renderParentView;
        mContentType = contentType;
        mExternal = external;
    }

    /**
     * Makes a shallow copy: the signature arrays, view and Bundle are shared with the source, so
     * changing an array's contents shows in both keys. The two setter-only fields are copied after
     * the constructor; without those two lines the copy would lose them. A null key gives null.
     */
    public static RequestKey Copy(RequestKey key) {
        if (key == null) {
            return null;
        }
        RequestKey copy = new RequestKey(key.mSelfUin, key.mUin, key.mUrl, key.mUrl2, key.mUrl3, key.mUrl4,
                key.mRoomId, key.mSubRoomId, key.mRoomSig, key.mFreeFlowSig, key.mIsFreeFlow,
                key.mIsSwitchRoom, key.mRenderParentView, key.mContentType, key.mExternal);
        copy.mLiveType = key.mLiveType;
        copy.mIsOnlySwitchCallback = key.mIsOnlySwitchCallback;
        return copy;
    }

    /**
     * Clears the URLs, signatures, view and Bundle, so this key no longer holds the view. The
     * uins, room ids, flags, content type and live type are kept.
     */
    public void clear() {
        mUrl = mUrl2 = mUrl3 = mUrl4 = null;
        mRoomSig = null;
        mFreeFlowSig = null;
        mRenderParentView = null;
        mExternal = null;
    }

    public long getSelfUin() {
        return mSelfUin;
    }

    public long getUin() {
        return mUin;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * setUrl changes only the main URL and leaves url2, url3 and url4 as they were.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Replaces the play URLs with a new list, in order (url, url2, url3, url4); places the list does not
     * reach are cleared. OD's MediaStartURLPush handler calls it.
     */
    public void updateUrl(String[] urls) {
        // For {"a", "b"} the key gets url a and url2 b, with url3 and url4 null. A null or empty
        // array clears all four.
        mUrl = urls != null && urls.length > 0 ? urls[0] : null;
        mUrl2 = urls != null && urls.length > 1 ? urls[1] : null;
        mUrl3 = urls != null && urls.length > 2 ? urls[2] : null;
        mUrl4 = urls != null && urls.length > 3 ? urls[3] : null;
    }

    public String getUrl2() {
        return mUrl2;
    }

    public String getUrl3() {
        return mUrl3;
    }

    public String getUrl4() {
        return mUrl4;
    }

    public long getRoomId() {
        return mRoomId;
    }

    public long getSubRoomId() {
        return mSubRoomId;
    }

    public byte[] getRoomSig() {
        return mRoomSig;
    }

    public byte[] getFreeFlowSig() {
        return mFreeFlowSig;
    }

    public boolean isFreeFlow() {
        return mIsFreeFlow;
    }

    public boolean isSwitchRoom() {
        return mIsSwitchRoom;
    }

    public View getRenderParentView() {
        return mRenderParentView;
    }

    public int getContentType() {
        return mContentType;
    }

    public Bundle getExternal() {
        return mExternal;
    }

    public int getLiveType() {
        return mLiveType;
    }

    public void setLiveType(int liveType) {
        mLiveType = liveType;
    }

    public boolean isOnlySwitchCallback() {
        return mIsOnlySwitchCallback;
    }

    public void setIsOnlySwitchCallback(boolean onlySwitchCallback) {
        mIsOnlySwitchCallback = onlySwitchCallback;
    }
}
