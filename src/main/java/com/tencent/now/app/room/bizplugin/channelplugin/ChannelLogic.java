/*
 * Controls the channel entry label in the room. Its first visibility comes from GuideManager's
 * inner-recommend setting, and RoomInnerRecommendEvent later shows or hides it. A click, when the
 * network is up, opens a ChannelDialog for the main room id captured at init and reports the
 * click. unInit dismisses the last opened dialog and drops the event subscription. If the label
 * view or room context is missing, init stops early, and neither the click handler nor the
 * subscription is set up.
 */
package com.tencent.now.app.room.bizplugin.channelplugin;

import android.content.Context;
import android.view.View;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.events.RoomInnerRecommendEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.ChannelDialog;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.roomguide.GuideManager;
import com.tencent.now.app.videoroom.roomguide.GuideReport;
import com.tencent.room.R;

public class ChannelLogic extends BaseRoomLogic{

    private static final String TAG = "ChannelLogic";
    private View mChannelLabel;
    private long mRoomId;
    private ChannelDialog mChannelListDialog;

    private Eventor eventor = new Eventor();

    @Override
    public void init(Context activity, RoomContext roomContext) {
        super.init(activity, roomContext);
        mChannelLabel = getViewById(R.id.channel_view);
        // Both are needed below: the label for its listener and visibility, and the context for
        // the room id.
        if (mChannelLabel == null || roomContext == null) {
            return;
        }
        mRoomId = roomContext.getMainRoomId();
        initView();
        initData();
    }

    private void initView() {
        if (GuideManager.getGuideManager().showRoomInnerRecommend()) {
            mChannelLabel.setVisibility(View.VISIBLE);
            // 置顶频道入口
            mChannelLabel.bringToFront();

        } else {
            mChannelLabel.setVisibility(View.GONE);
        }
        mChannelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline click only shows a toast; no dialog is created and nothing is
                // reported.
                if (!ChannelManager.getInstance().isNetworkConnected()) {
                    UIUtil.showToast("当前没有网络连接", true);
                    return;
                }
                LogUtil.i(TAG, "[debug][channel] channel label clicked", new Object[0]);
                // A new dialog is built on every click, and only the latest reference is kept for
                // unInit to dismiss.
                mChannelListDialog = new ChannelDialog();
                mChannelListDialog.init(mRoomId);
                mChannelListDialog.show(getFragmentManager(), "channel_list_dialog");

                GuideReport.reportRecommend(1, 0);
            }
        });
    }

    private void initData() {

        // While this logic is initialised, the event overrides whatever visibility initView chose.
        eventor.addOnEvent(new OnEvent<RoomInnerRecommendEvent>() {
            @Override
            public void onRecv(RoomInnerRecommendEvent event) {
                if (event.show) {
                    mChannelLabel.setVisibility(View.VISIBLE);
                    // 置顶频道入口
                    mChannelLabel.bringToFront();
                } else {
                    mChannelLabel.setVisibility(View.GONE);
                }

            }
        });

    }


    @Override
    public void unInit() {
        super.unInit();
        // A dialog exists only if the label was clicked at least once while online.
        if (mChannelListDialog != null) {
            mChannelListDialog.dismiss();
        }
        eventor.removeAll();
    }

}
