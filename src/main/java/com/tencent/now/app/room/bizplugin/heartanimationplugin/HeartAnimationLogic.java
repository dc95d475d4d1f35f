/*
 * Drives the heart animation view in a room and the two adapters that send hearts or free gifts
 * from it. init finds the view, configures a heart adapter with room, anchor and referer data, and
 * creates a flower adapter on the same view. unInit releases both adapters, drops the view and
 * clears pending UI tasks keyed to this object. A single send goes through giveOneHeart, which
 * prefers a free gift and falls back to a heart. Visibility changes run on the UI thread and are
 * forced to invisible while link-mic conditions hold.
 */
package com.tencent.now.app.room.bizplugin.heartanimationplugin;

import android.content.Context;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.videoroom.logic.GiveFlowerAdapter;
import com.tencent.now.app.videoroom.logic.GiveHeartAdapter;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.HeartAniView;
import com.tencent.room.R;

/**
 * 直播间心跳特效逻辑实现
 */
public class HeartAnimationLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable
{
    private GiveFlowerAdapter mGiveFlowerAdapter;
    private GiveHeartAdapter mGiveHeartAdapter;
    private HeartAniView mHeartAniView;

    @Override
    public void init(Context context, RoomContext roomContext)
    {
        // Returns before super.init when either context is missing, leaving both adapters null;
        // the later methods check for that.
        if(roomContext == null || roomContext.mRoomContextNew == null)
        {
            return;
        }
        super.init(context, roomContext);

        mHeartAniView = (HeartAniView) getViewById(R.id.heart_animation_view);
        if (mHeartAniView != null)
        {
            mHeartAniView.setVisibility(View.VISIBLE);
        }
        mGiveHeartAdapter = new GiveHeartAdapter();
        mGiveHeartAdapter.setView(mHeartAniView);
        mGiveHeartAdapter.updateRoomInfo(mRoomContext.getMainRoomId(), mRoomContext.getSubRoomId());
        mGiveHeartAdapter.updateAnchor(mRoomContext.getAnchorUin());
        mGiveHeartAdapter.setReferer(mRoomContext.mRoomInitArgs.referer);
        // Referer 1 passes the room index from the init args; any other referer sets the index to
        // -10000.
        if(1 == mRoomContext.mRoomInitArgs.referer){
            mGiveHeartAdapter.setRoomIndex(mRoomContext.mRoomInitArgs.index);
        }else{
            mGiveHeartAdapter.setRoomIndex(-10000);
        }

        mGiveFlowerAdapter = new GiveFlowerAdapter();
        mGiveFlowerAdapter.init(mRoomContext.isSelfLive(), mHeartAniView, mRoomContext);

    }

    @Override
    public void unInit()
    {
        if (mGiveFlowerAdapter != null)
        {
            mGiveFlowerAdapter.unInit();
            mGiveFlowerAdapter = null;
        }
        if (mGiveHeartAdapter != null)
        {
            mGiveHeartAdapter.unInit();
            mGiveHeartAdapter = null;
        }
        mHeartAniView = null;
        // Removes UI tasks posted with this object as their key, so a pending show() does not run
        // after the view is dropped.
        ThreadCenter.clear(this);
        super.unInit();
    }

    protected void giveOneHeart()
    {
        // The anchor of one's own live room sends nothing.
        if(mRoomContext != null && mRoomContext.isSelfLive())
        {
            return;
        }

        if (mGiveFlowerAdapter != null)
        {
            if (null == mRoomContext)
            {
                return;
            }

            // If sendFreeGift returns false, a plain heart is given instead; with no flower
            // adapter the heart adapter is used directly.
            if (!mGiveFlowerAdapter.sendFreeGift(mRoomContext.getAnchorUin()) && mGiveHeartAdapter != null)
            {
                mGiveHeartAdapter.giveOne();
            }
        }
        else if (mGiveHeartAdapter != null)
        {
            mGiveHeartAdapter.giveOne();
        }

    }

    protected void show(final int viewVisible)
    {
        // Keyed by this logic so that ThreadCenter.clear in unInit can cancel it.
        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                if (mRoomContext != null && mRoomContext.mRoomContextNew != null) {
                    // Link-mic states override the requested value with INVISIBLE: for the host
                    // when link mic is switched on, and for a viewer when connected, requesting or
                    // linked.
                    if (mRoomContext.mRoomContextNew.mIsLinkMicSwitchOn && mRoomContext.isSelfLive()) {
                        mHeartAniView.setVisibility(View.INVISIBLE);
                        return;
                    } else if (!mRoomContext.isSelfLive() && (mRoomContext.mRoomContextNew.mIsLinkMicConnect.get() || mRoomContext.mRoomContextNew.mIsSelfRequestLinkMic || mRoomContext.mRoomContextNew.mIsSelfLinkMic)) {
                        mHeartAniView.setVisibility(View.INVISIBLE);
                        return;
                    }
                }

                LogUtil.e("LinkMic", "heart_view viewVisible --- " + viewVisible);

                if (mHeartAniView != null) {
                    mHeartAniView.setVisibility(viewVisible);
                }
            }
        });
    }

    public void setGiftDataProxy(GiftDataProxy proxy){
        if (mGiveFlowerAdapter != null)
        {
            mGiveFlowerAdapter.setGiftDataProxy(proxy);
        }
    }

    /**
     * 更新主播信息
     */
    public void updateAnchor(long anchorIds){

        if(mGiveHeartAdapter != null)
        {
            // The anchor uin is read from the room context; the argument is not used.
            mGiveHeartAdapter.updateAnchor(mRoomContext.getAnchorUin());
        }
    }
}
