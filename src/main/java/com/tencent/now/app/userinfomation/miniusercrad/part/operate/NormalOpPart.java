/*
 * Operation row for a regular user's card: the main-page button opens the user page and then
 * closes the card, the follow button runs the inherited follow flow, and the report bundles
 * describe follow and unfollow actions.
 */
package com.tencent.now.app.userinfomation.miniusercrad.part.operate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.now.app.userinfomation.miniusercrad.NewMiniUserInfoDialog;

/**
 * 普通用户操作按钮
 * mainPage + follow mainPage -- 跳转个人页
 *             follow -- 关注/取消关注
 */
public class NormalOpPart extends AbstractMiniUserOpPart {
    public NormalOpPart(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void onCreateView(NewMiniUserInfoDialog dialog, View view) {
        super.onCreateView(dialog, view);
    }

    /**
     * The user page is started before the card is dismissed.
     */
    @Override
    protected void onMainPageBtnClick() {
        // 先弹出个人页
        showUserCenterPage();
        // 再关闭卡片
        dismissDialog();
    }

    @Override
    public void onFollowBtnClick(){
        follow();
    }

    /**
     * The "anchor" key holds the card user when that user is an anchor, else the room's anchor;
     * obj1 is 0 for an anchor and 1 otherwise, and the ad sign is added only when non-empty.
     */
    @Override
    protected Bundle followReport() {
        Bundle followBundle = new Bundle();
        if (isAnchor(mUin)) {
            followBundle.putLong("anchor", mUin);
        } else {
            followBundle.putLong("anchor", mAnchorUin);
        }
        followBundle.putInt("position", mRoomIndex);
        followBundle.putInt("obj1", isAnchor(mUin) ? 0 : 1);
        followBundle.putInt("referer_id", mRefer);
        followBundle.putLong("roomid", mMainRoomId);

        if (!TextUtils.isEmpty(mAdSign)) {
            followBundle.putString("advertising_sign", mAdSign);
        }
        return followBundle;
    }

    /**
     * Carries only anchor, position and room id, without the obj1, referer or ad-sign keys of the
     * follow report.
     */
    @Override
    protected Bundle unfollowReport() {
        Bundle unfollowBundle = new Bundle();
        if (isAnchor(mUin)) {
            unfollowBundle.putLong("anchor", mUin);
        } else {
            unfollowBundle.putLong("anchor", mAnchorUin);
        }
        unfollowBundle.putInt("position", mRoomIndex);
        unfollowBundle.putLong("roomid", mMainRoomId);
        return unfollowBundle;
    }
}
