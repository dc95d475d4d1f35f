/*
 * Coordinates the mini user card's five parts, supplied by an AbstractMiniCardUI: top bar, header,
 * middle, bottom and operation area. The constructor takes the parts, plus the viewed uin, room
 * ids and anchor uin from the register's bundle. onCreateView, onResume and onDestroy pass each
 * lifecycle step to the parts in that fixed order, skipping null ones. Once the views exist, the
 * manager requests the viewed user's personal data. The listener pushes each successful response
 * to the parts in two passes: first the data that keeps the layout, then the data that changes it,
 * either at once or after a 350 ms delay.
 */
package com.tencent.now.app.userinfomation.miniusercrad;

import android.os.Bundle;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.miniusercrad.part.AbstractMiniUserPart;
import com.tencent.now.app.userinfomation.miniusercrad.part.header.MiniUserHeaderPart;
import com.tencent.now.app.userinfomation.miniusercrad.part.header.topbar.AbstractTopBar;
import com.tencent.now.app.userinfomation.miniusercrad.register.AbstractMiniCardUI;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;

/**
 * 管理小资料卡的多个部分
 */
public class MiniUserDialogPartManager implements ThreadCenter.HandlerKeyable {

    private static final String TAG = "MiniUserDialogPartManager";
    private OnDialogShowReport mReport;
    private AbstractMiniCardUI mUIRegister;
    protected long mMainRoomId;
    protected long mSubRoomId;
    protected long mUin;
    protected long mSelfUin;
    protected long mAnchorUin;

    private AbstractMiniUserPart mTopBar;
    private AbstractMiniUserPart mHeaderPart;
    private AbstractMiniUserPart mMiddlePart;
    private AbstractMiniUserPart mBottomPart;
    private AbstractMiniUserPart mOpPart;
    /**
     * Set when cached anchor data was shown in onCreateView and never cleared afterwards, so both
     * the cached response and the later fresh one change the layout without delay.
     */
    private boolean mReadCache = false;

    /**
     * 曝光的时候回调
     */
    public interface OnDialogShowReport{
        void onReport();
    }

    public MiniUserDialogPartManager(AbstractMiniCardUI uiRegister, OnDialogShowReport report) {
        Bundle data = null;
        if(uiRegister != null){
            data = uiRegister.getBundle();
        }
        mSelfUin = AppRuntime.getAccount().getUid();
        mUIRegister = uiRegister;
        mReport = report;

        // The parts come only from the register, so this call does not depend on the bundle fields
        // read below; a missing key reads as 0.
        buildMiniCardPart();
        if(data != null) {
            mUin = data.getLong("uin", 0);
            mMainRoomId = data.getLong("mainRoomId", 0);
            mSubRoomId = data.getLong("roomId", 0);
            mAnchorUin = data.getLong("anchorUin", 0);
        }
    }

    public void onCreateView(NewMiniUserInfoDialog dialog, View root){
        if (mTopBar != null){
            mTopBar.onCreateView(dialog, root);
        }
        if (mHeaderPart != null){
            mHeaderPart.onCreateView(dialog, root);
        }
        if (mMiddlePart != null){
            mMiddlePart.onCreateView(dialog, root);
        }
        if (mBottomPart != null){
            mBottomPart.onCreateView(dialog, root);
        }
        if (mOpPart != null){
            mOpPart.onCreateView(dialog, root);
        }

        NewUserCenterInfo.GetPersonalInfoRsp rp = PersonalDataManager.getInstance().getAnchorData();
        // When the anchor's own card is viewed and cached anchor data exists, the cache is shown
        // at once; the listener still posts it to the UI thread.
        if (mUin == mAnchorUin && rp != null && rp.has() && mPersonalDataManagerListener != null){
            // 如果查看的是主播自己的资料卡, 并且有缓存, 则直接读取缓存显示
            mReadCache = true;
            LogUtil.i(TAG, "is anchor, read data from cache");
            mPersonalDataManagerListener.onDataReady(true, rp);
        }

        // The request is always sent, even after the cache was shown, so the parts receive the
        // fresh response as well.
        PersonalDataManager.getInstance().requestData(63, 2, mUin, 0, mPersonalDataManagerListener);

        // The exposure callback fires as soon as the views are created, whether or not any data
        // has arrived.
        if(mReport != null){
            mReport.onReport();
        }
    }

    public void onResume(){
        if (mTopBar != null){
            mTopBar.onResume();
        }
        if (mHeaderPart != null){
            mHeaderPart.onResume();
        }
        if (mMiddlePart != null){
            mMiddlePart.onResume();
        }
        if (mBottomPart != null){
            mBottomPart.onResume();
        }
        if (mOpPart != null){
            mOpPart.onResume();
        }
    }

    // 构建各部分的view
    private void buildMiniCardPart(){
        if (mUIRegister == null){
            return;
        }

        mTopBar = mUIRegister.getTopBarPart();

        mHeaderPart = mUIRegister.getHeaderPart();
        if (mHeaderPart != null){
            ((MiniUserHeaderPart) mHeaderPart).setTopBar((AbstractTopBar)mTopBar);
        }

        mMiddlePart = mUIRegister.getMiddlePart();
        mBottomPart = mUIRegister.getBottomPart();

        mOpPart = mUIRegister.getOpPart();
    }


    // 每层根据数据构建自己的布局
    private PersonalDataManager.PersonalDataManagerListener mPersonalDataManagerListener = new PersonalDataManager.PersonalDataManagerListener() {
        @Override
        public void onDataReady(final boolean success, final NewUserCenterInfo.GetPersonalInfoRsp response) {
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    // onDestroy clears the listener, so an update posted before it but run
                    // afterwards does nothing.
                    if (mPersonalDataManagerListener == null){
                        return;
                    }
                    LogUtil.i(TAG, "onDataReady: success = " + success);
                    // A failed response leaves every part unchanged.
                    if (success) {

                        updateDataNoChangeLayout(response);

                        if (mReadCache) {
                            updateDataChangeLayout(response);
                        } else {
                            // 延迟显示用户信息
                            ThreadCenter.postDelayedUITask(MiniUserDialogPartManager.this, new Runnable() {
                                @Override
                                public void run() {
                                    updateDataChangeLayout(response);
                                }
                            }, 350);
                        }
                    }
                }
            });
        }
    };

    // 刷新不改变布局的数据
    private void updateDataNoChangeLayout(NewUserCenterInfo.GetPersonalInfoRsp response){
        if (mTopBar != null){
            mTopBar.setDataInLayout(response);
        }
        if (mHeaderPart != null){
            mHeaderPart.setDataInLayout(response);
        }
        if (mMiddlePart != null){
            mMiddlePart.setDataInLayout(response);
        }
        if (mBottomPart != null){
            mBottomPart.setDataInLayout(response);
        }
        if (mOpPart != null){
            mOpPart.setDataInLayout(response);
        }
    }

    // 刷新会改变布局的数据
    private void updateDataChangeLayout(NewUserCenterInfo.GetPersonalInfoRsp response) {
        if (mTopBar != null) {
            mTopBar.setDataChangeLayout(response);
        }
        if (mHeaderPart != null) {
            mHeaderPart.setDataChangeLayout(response);
        }
        if (mMiddlePart != null) {
            mMiddlePart.setDataChangeLayout(response);
        }
        if (mBottomPart != null) {
            mBottomPart.setDataChangeLayout(response);
        }
        if (mOpPart != null) {
            mOpPart.setDataChangeLayout(response);
        }
    }

    boolean isCancelTransition(){
        NewUserCenterInfo.GetPersonalInfoRsp rp = PersonalDataManager.getInstance().getAnchorData();

        // True exactly when onCreateView would show cached anchor data at once, since it uses the
        // same condition.
        return mUin == mAnchorUin && rp != null && rp.has() && mPersonalDataManagerListener != null;
    }

    public void onDestroy(){
        // Pending keyed tasks are cancelled and the listener dropped before the parts are
        // destroyed, so no queued update reaches a destroyed part.
        ThreadCenter.clear(this);
        mPersonalDataManagerListener = null;
        if (mTopBar != null){
            mTopBar.onDestroy();
        }

        if (mHeaderPart != null){
            mHeaderPart.onDestroy();
        }
        if (mMiddlePart != null){
            mMiddlePart.onDestroy();
        }
        if (mBottomPart != null){
            mBottomPart.onDestroy();
        }
        if (mOpPart != null){
            mOpPart.onDestroy();
        }
    }
}
