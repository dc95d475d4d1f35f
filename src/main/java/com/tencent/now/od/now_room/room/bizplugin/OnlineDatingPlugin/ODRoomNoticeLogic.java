/*
 * Shows the room announcement as a tip below the notice text view, and switches that view between
 * an edit icon and plain text when the local user's seat type changes. init registers a seat-type
 * listener. Each change is posted to the view's UI thread, then delayed one second through a
 * main-looper handler so that only the latest change takes effect. Tapping the view opens the
 * announcement editor for the host and shows the announcement to anyone else. unInit clears
 * mContext, which the posted work and showTip check, and drops pending handler work.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.jungle.videohub.proto.nano.GetRoomInfoRsp;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.app.room.RoomInfoHelper;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.datingprocess.SeatTypeChangeEvent;
import com.tencent.now.od.logic.game.datingprocess.SeatTypeChangeListener;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.now_room.R;
import com.tencent.now.od.ui.fragment.ODRoomNoticeEditFragment;
import com.tencent.now.od.ui.widget.Tips;

public class ODRoomNoticeLogic extends BaseRoomLogic {
    private TextView mNoticeView;
    /**
     * Started in init with the dating seat list and the local user id, and stopped in unInit with
     * uinit.
     */
    private SeatTypeChangeEvent seatTypeChangeEvent = new SeatTypeChangeEvent();
    private Context mContext;
    /**
     * Bound to the main looper, so the delayed seat-type updates run on the UI thread and one
     * removeCallbacksAndMessages call can cancel them all.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        mNoticeView = (TextView) getViewById(R.id.room_notice);
        mNoticeView.setVisibility(View.VISIBLE);
        mContext = context;

        // seat type change
        IVipSeatList datingList = ODRoom.getIODRoom().getGame().getDatingList();
        seatTypeChangeEvent.init(datingList, ODCore.getSelfUserId(), new SeatTypeChangeListener() {
            @Override
            public void onSeatTypeChange(final int oldType, final int newType) {
                // View.post moves the listener callback onto the view's UI thread before the
                // handler is touched.
                mNoticeView.post(new Runnable() {
                    @Override
                    public void run() {
                        // After unInit clears mContext, no update is scheduled.
                        if (mContext == null) return;
                        // Clearing every pending callback first debounces rapid changes: a change
                        // at t=0 followed by one at t=0.5s gives a single update at t=1.5s, using
                        // only the second change's newType.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // seat type 3: show the edit icon and the edit hint
                                if (newType == 3) {
                                    mNoticeView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().
                                            getDrawable(R.drawable.biz_od_ui_edit), null, null, null);
                                    // Leaves a 2 dp gap between the edit icon and the notice text.
                                    mNoticeView.setCompoundDrawablePadding(DeviceManager.dip2px(mContext, 2));

                                    showTip(mContext.getResources().getString(R.string.biz_od_ui_room_notice_n_tip), true);
                                } else {
                                    // Any type other than 3 removes the icon and its padding, so a
                                    // user who leaves type 3 loses the edit affordance.
                                    mNoticeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    mNoticeView.setCompoundDrawablePadding(0);

                                    // Fetches the current announcement and shows it with a timed
                                    // dismiss.
                                    showNotice(true);
                                }
                            }
                        }, 1 * 1000);
                    }
                });
            }
        });

        mNoticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host gets the editor; mContext must be an Activity for this cast to work.
                if (StageHelper.getHostId() == ODCore.getSelfUserId()) {
                    ODRoomNoticeEditFragment.showODRoomNoticeEdit((Activity) mContext);
                } else {
                    // Non-hosts see the announcement without auto-dismiss, so it stays until it is
                    // closed.
                    showNotice(false);
                }
            }
        });
    }

    /**
     * Requests room info asynchronously and builds the announcement text from its bytes with the
     * platform default charset. A failed request or an empty announcement shows nothing.
     */
    private void showNotice(final boolean autoDismiss) {
        RoomInfoHelper.getRoomInfo(ODRoom.getIODRoom().getRoomId(), new RoomInfoHelper.Result() {
            @Override
            public void onComplete(boolean isOk, GetRoomInfoRsp rsp, String errMsg) {
                if (isOk) {
                    String strNotice = new String(rsp.announcement);
                    if (!TextUtils.isEmpty(strNotice)) {
                        showTip(strNotice, autoDismiss);
                    }
                }
            }
        });
    }

    private void showTip(String text, boolean autoDismiss) {
        // Skips the tip once unInit has cleared mContext, for example when a room-info reply
        // arrives after teardown.
        if (mContext == null) return;
        Tips tips = new Tips(text);
        tips.setTextSize(14);
        tips.setBackgroundColor(Color.parseColor("#ffffffff"));
        // With autoDismiss true the tip hides after 3000 ms; with false, the duration is passed
        // but auto-dismiss stays off.
        tips.setAutoDismiss(autoDismiss, 3 * 1000);
        // The tip is 300 dp wide, with 10 dp horizontal and 6 dp vertical padding.
        tips.setWidth(DeviceManager.dip2px(mContext, 300));
        tips.setPadding(
                DeviceManager.dip2px(mContext, 10),
                DeviceManager.dip2px(mContext, 6),
                DeviceManager.dip2px(mContext, 10),
                DeviceManager.dip2px(mContext, 6));
        tips.show(mNoticeView, Tips.SHOW_BELOW);
    }

    @Override
    public void unInit() {
        super.unInit();
        // Nulled before the handler is cleared, so a view-posted runnable that runs after this
        // point returns early instead of scheduling new work.
        mContext = null;
        mNoticeView.setVisibility(View.GONE);
        seatTypeChangeEvent.uinit();
        mHandler.removeCallbacksAndMessages(null);
    }
}
