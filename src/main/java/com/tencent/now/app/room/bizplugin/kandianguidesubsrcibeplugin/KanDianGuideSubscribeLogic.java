/*
 * Shows the follow guide in a room by calling the extension registered under
 * "kandian_follow_guide": once on room entry with a 30-second delay and source 110, and again
 * after each gift event whose result is 0, with a 3-second delay and source 108. init creates and
 * registers the extension before its first call, then subscribes the gift subscriber. unInit
 * undoes these steps: it uninitialises and unregisters the extension and unsubscribes. Both calls
 * pass the current activity in the extension data.
 */
package com.tencent.now.app.room.bizplugin.kandianguidesubsrcibeplugin;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.module.roomlist.PresentGiftEvent;
import com.tencent.now.app.room.bizplugin.operatorplugin.ext.KanDianGuideSubscribeExt;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * 关注引导
 */
public class KanDianGuideSubscribeLogic extends BaseRoomLogic {

    private KanDianGuideSubscribeExt mKanDianGuideSubscribeExt;

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);

        mKanDianGuideSubscribeExt = new KanDianGuideSubscribeExt(roomContext);
        ExtensionCenter.register("kandian_follow_guide", mKanDianGuideSubscribeExt);

        // 送礼后显示关注引导
        NotificationCenter.defaultCenter().subscriber(PresentGiftEvent.class, mGiftEvent);

        // 进房后显示关注引导
        ExtensionData data = new ExtensionData();
        data.putObject("activity", getActivity());
        data.putInt("source", 110);
        data.putLong("delayTime", 1000L * 30);//进房30s后再显示关注引导
        ExtensionCenter.callExtension("kandian_follow_guide", data);
    }

    @Override
    public void unInit() {
        // The extension is null if init never ran, so unInit then skips its teardown.
        if (mKanDianGuideSubscribeExt != null) {
            mKanDianGuideSubscribeExt.unInit();
            ExtensionCenter.unRegister("kandian_follow_guide", mKanDianGuideSubscribeExt);
        }

        NotificationCenter.defaultCenter().unsubscribe(PresentGiftEvent.class, mGiftEvent);

        super.unInit();
    }

    /**
     * Built as a field initializer, so it already exists when init subscribes it and when unInit
     * unsubscribes it.
     */
    private Subscriber<PresentGiftEvent> mGiftEvent = new Subscriber<PresentGiftEvent>() {
        public void onEvent(PresentGiftEvent event) {
            // Only events with result 0 trigger the guide, here after 3000 ms.
            if (event.result == 0) {
                ExtensionData data = new ExtensionData();
                data.putObject("activity", getActivity());
                data.putInt("source", 108);
                data.putLong("delayTime", 3000);
                ExtensionCenter.callExtension("kandian_follow_guide", data);
            }
        }
    };
}
