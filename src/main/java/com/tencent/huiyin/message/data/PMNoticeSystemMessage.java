/*
 * System notice message that adds a friend's nickname, a cover url, a comment and a sender uid to
 * the structured system message. The strings start empty rather than null, so their getters return
 * "" until set.
 */
package com.tencent.huiyin.message.data;

public class PMNoticeSystemMessage extends PMSystemStructMessage{
    private String mFriendNickName = "";
    private String mCoverUrl = "";
    private String mComment = "";
    private long mSenderUid;

    public PMNoticeSystemMessage() {
        // -1 marks a notice whose sender uid was never set.
        mSenderUid = -1;
    }
    public void setFriendNickName(String friendNickName) {
        mFriendNickName = friendNickName;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public String getFriendNickName() {
        return mFriendNickName;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getComment() {
        return mComment;
    }
    public long getSenderUid() {
        return mSenderUid;
    }

    public void setSenderUid(long senderUid) {
        mSenderUid = senderUid;
    }
}
