/*
 * Adds a 36dp gift button to a container when process receives cmd 0, and unhooks its listener on
 * cmd -1. A click passes a 300 ms debounce, and a guest is sent to login with a report. Otherwise
 * the status provider captured at cmd 0 decides: if someone else is on the mic and no cutscene is
 * playing, events open the gift dialog for that user; if not, a toast is shown.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.operatorplugin.ext;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.common_interface.AppParam;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.extroom.R;
import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.roomframework.common.util.ListUtil;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.LinkMicGiftEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;

import java.util.List;
import java.util.Map;

class OfficialGiftExtImpl implements View.OnClickListener {
    View view;
    Context context;
    private OfficalRoomStatusProvider mStatusProvider;
    /**
     * Time of the last accepted click in ms; 0 lets the first click through.
     */
    private long mLastClickTime = 0;

    public void process(Context context, ExtensionData data) {
        this.context = context;
        // A missing "cmd" defaults to 0xFFFF, which matches neither branch, so the call does
        // nothing.
        int cmd = data.getInt("cmd", 0xFFFF);
        if (cmd == 0) {
			// The provider is kept for onClick, which runs later and returns early while it is
			// null.
			mStatusProvider =(OfficalRoomStatusProvider) data.getObject("mStatusProvider");
            Map<String, Object> map = (Map<String, Object>) data.getObject("extra");
            // cmd 0 expects a map under "extra" that holds a RoomContext under "roomcontext", and
            // a FrameLayout under "container".
            RoomContext roomContext =  (RoomContext) map.get("roomcontext");
            FrameLayout container = (FrameLayout) data.getObject("container");
            view = new View(context);
            if (roomContext.mRoomType==RoomContext.ROOM_TYPE_OFFICIAL) {
                view.setBackgroundResource(R.drawable.bg_btn_room_gift_forqq);
            } else {
                view.setBackgroundResource(R.drawable.room_btn_gift_new);
            }
            int width = DeviceManager.dip2px(AppRuntime.getContext(), 36);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            view.setOnClickListener(this);
            container.addView(view);
            data.putBoolean("view_added", true);
        } else if (cmd == -1) {
            if (view != null) {
                view.setOnClickListener(null);
                view = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Debounce example: with clicks at 1000, 1200 and 1350 ms, the second is dropped (200 <
        // 300) and the third passes (350 after the last accepted click), because the timestamp
        // only updates on accepted clicks.
        if (System.currentTimeMillis() - mLastClickTime < 300) {
            return;
        }
        mLastClickTime = System.currentTimeMillis();
        // Guests get the login prompt and a "login_view" report, then stop before any gift logic.
        if (AppRuntime.getLoginMgr().isGuestStatus()) {
            NowPluginProxy.notifyNoLogin(3);
            ReportTask reportTask = new ReportTask()
                    .setModule(AppConfig.getPluginModule())
                    .setAction("login_view")
                    .obj2(3)
                    .addKeyValue("anchor",
                            AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
                    .addKeyValue("roomid",
                            AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
                    .addKeyValue("source", NowPluginProxy.getFromId())
                    .addKeyValue("referer_id", NowPluginProxy.getFromId())
                    .addKeyValue("userid", AppParam.sGUID);
            reportTask.send();

            return;
        }
        if (mStatusProvider == null) {
            return;
        }

        LogUtil.i("OfficialGiftExt", " gift click has someone linkmic:" + mStatusProvider.isHasLinkMicUser()+";linkuid=" +mStatusProvider.getLinkMicUid());

        // The gift path needs no cutscene playing, a linked user flagged and a positive link uid;
        // any other state falls through to the toast at the end.
        if (!mStatusProvider.isPlayingCutsenes() && mStatusProvider.isHasLinkMicUser() &&mStatusProvider.getLinkMicUid()>0) {
            Bundle bundle = new Bundle();
            // The user who is on the mic cannot gift themselves and only gets a tip toast.
            if (mStatusProvider.getLinkMicUid() == AppRuntime.getAccount().getUid()) {
                UIUtil.showToast(context.getString(R.string.operate_dialog_cannotgift_tips), false);
            } else {//送礼
                bundle.putInt("gift_dialog_launch_from", 1);
                String linkName = getLinkName();
                // getLinkName may hand back a null nick_name from the program list, so null
                // becomes "" here.
                linkName = TextUtils.isEmpty(linkName) ? "" : linkName;
                bundle.putString("give_gift_user_name", linkName);
                bundle.putLong("give_gift_user_uin", mStatusProvider.getLinkMicUid());
                bundle.putInt("link_mic_biz_id", -1);
                bundle.putBoolean("link_mic_state", true);
                bundle.putInt("gift_dialog_room_type", 0);
                EventCenter.post(new BottomHeightEvent(
                        235, false));
                // The gift dialog is requested through EventCenter, with the bundle carried in the
                // event's field.
                final LinkMicGiftEvent event = new LinkMicGiftEvent();
                event.bundle = bundle;
                EventCenter.post(event);
            }
        } else {
            UIUtil.showToast("当前无人上麦，不能送礼哦", false);
        }
    }

    /**
     * Scans the room program list for the first entry whose anchor_uid equals the link uid and
     * returns its nickname; returns "" if there is no provider, the uid is not positive, the list
     * is empty or nothing matches.
     */
    private String getLinkName() {
        if (null == mStatusProvider || mStatusProvider.getLinkMicUid() <= 0) {
            return "";
        }
        List<ProgramInfo> list = mStatusProvider.getRoomProgramList();
        if (ListUtil.isNotNull(list)) {
            for (ProgramInfo info :
                    list) {
                if (info.anchor_uid == mStatusProvider.getLinkMicUid()) {
                    return info.nick_name;
                }
            }
        }
        return "";
    }
}
