/*
 * Holds one video or live entry for the homepage and builds its display title. getTitle2 chooses
 * between the plain description and a styled text made of the nick, gray action words and the
 * name. While mShortVideoState is SUC the title is recomputed on every call; in any other state it
 * is built once and kept in mCachedTitle2. equals compares entries by mId alone.
 */
package com.tencent.now.app.mainpage.data;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class VideoData{
    public String mId;
    /**
     * Compared against the type constants below; getTitle2 treats SHORT_VIDEO (3) specially.
     */
    public int mType; //1 Live EasyShot, 2 VideoList
    public String mName;
    public int mWatchCount;
    public String mPublishNick;
    public long mPublishUin;
    public long mTimestamp;
    public long mAnchorUin;
    public String mHeadImg;

    /*大图url*/
    public String picUrl;

    public String mJumpUrl;
    public String mNativeJumpUrl;
    public String videoUrl;
    public String mFileId;
    public String mRoomImg; //不用
    public String mRecordImg; //不用
    public int mIndexInWholeList;
    public String doodlePicUrl;
    public String mDesc;

    public static final int LIVE_AGGREGATE = 1; //直播聚合
    public static final int VIDEO_LIST = 2; //不用
    public static final int SHORT_VIDEO = 3;
    public static final int LIVE_ANCHOR = 4; // 在线直播主播
    public int mAnchorType = -1;  //直播主播好友类型

    public enum State{
        SUC,
        FAIL,
    }

    /**
     * Defaults to SUC, which sends getTitle2 down the path that skips the cache.
     */
    public State mShortVideoState = State.SUC;

    /**
     * Filled only on the non-SUC path of getTitle2 and never reset here, so later edits to mDesc,
     * mName or mPublishNick do not change a title that is already cached.
     */
    private CharSequence mCachedTitle2;

    @Override
    public boolean equals(Object o) {
        if(this == o){
            return true;
        }
        if(o instanceof VideoData){
            String id2 = ((VideoData) o).mId;
            // An entry with a null mId equals only itself, through the identity check above, and
            // never another entry that also has a null id.
            if(mId == null) {
                return false;
            } else {
                return mId.equals(id2);
            }
        }
        return false;
    }

    /**
     * Produces the title shown for this entry; the result can be a plain String (mDesc) or a
     * SpannableStringBuilder with gray spans.
     */
    public CharSequence getTitle2(){
        // Null nick and name are replaced by a single space in the fields themselves, so
        // composeTitle never receives null, but this mutates the object.
        if(mPublishNick == null){
            mPublishNick = " ";
        }
        if(mName == null){
            mName = " ";
        }
        if(mShortVideoState == VideoData.State.SUC){
            // For any type other than SHORT_VIDEO, mDesc is returned even when it is empty or
            // null. For example, mType 4 with a null mDesc returns null.
            if(!TextUtils.isEmpty(mDesc) || mType != SHORT_VIDEO){
                return mDesc;
            }
            // A short video with an empty description gets the composed form, such as "A录制了B的直播".
            return composeTitle(mPublishNick, mName);
        }
        if(mCachedTitle2 == null){
            if(TextUtils.isEmpty(mDesc)){
                // Uses the short "recorded a short video" form when there is no anchor uin, when
                // the anchor is the publisher, or when mName is empty. Only an original "" counts
                // as empty, because a null name was turned into " " above.
                if(mAnchorUin == 0 || mAnchorUin == mPublishUin || TextUtils.isEmpty(mName)){
                    SpannableStringBuilder text = new SpannableStringBuilder(mPublishNick);
                    int start = text.length();
                    // text.length() is never negative, so this clamp leaves start unchanged.
                    start = start < 0 ? 0 : start;
                    String temp = "录制的小视频";
                    text.append(temp);
                    // The gray span covers only the appended suffix, so the nick keeps the default
                    // color.
                    text.setSpan(
                            new ForegroundColorSpan(0xFF777777),
                            start,
                            text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mCachedTitle2 = text;
                }else{
                    mCachedTitle2 = composeTitle(mPublishNick, mName);
                }
            }else{
                mCachedTitle2 = mDesc;
            }
        }
        return mCachedTitle2;
    }

    /**
     * Builds nick + gray "录制了" + name + gray "的直播", leaving the name in the default color. With
     * nick "A" and name "B", the spans cover indices 1 to 4 and 5 to 8 of the 8-character result.
     */
    private CharSequence composeTitle(String nick, String name) {
        SpannableStringBuilder text = new SpannableStringBuilder(nick);
        int start = text.length();
        start = start < 0 ? 0 : start;
        String temp = "录制了";
        text.append(temp);
        text.setSpan(
                new ForegroundColorSpan(0xFF777777),
                start,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        temp = name;
        text.append(temp);
        start = text.length();
        start = start < 0 ? 0 : start;
        temp = "的直播";
        text.append(temp);
        text.setSpan(
                new ForegroundColorSpan(0xFF777777),
                start,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
