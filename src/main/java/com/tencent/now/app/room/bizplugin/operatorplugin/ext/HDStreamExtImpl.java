/*
 * On command 0, places a 36dp stream-quality button in the supplied FrameLayout and wires its
 * click to the OperatorLogic.OperationListener passed as "click_listener". Clicks are debounced to
 * at most one per 300 ms; an accepted click asks that listener to handle the dialog_resolution
 * layout.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

import java.util.Map;

class HDStreamExtImpl implements View.OnClickListener, ThreadCenter.HandlerKeyable {
    private static final String TAG = "HDStreamExt";

    View view;
    private OperatorLogic.OperationListener mClickListener;
    private long mLastClickTime = 0L;
    private Activity mActivity;
    private RoomContext mRoomContext;

    public void process(Context context, ExtensionData extensionData) {
        int cmd = extensionData.getInt("cmd", 0xffff);
        if (cmd == 0)
        {
            // Command 0 requires an "extra" map; without it, extra.get throws before any view is
            // built.
            Map<String, Object> extra = (Map<String, Object>) extensionData.getObject("extra");
            mActivity = (Activity) extra.get("activity");
            mRoomContext = (RoomContext) extra.get("roomcontext");
            extensionData.getInt("room_type", 0);
            // The listener may be absent, in which case a click only updates the debounce time.
            mClickListener = (OperatorLogic.OperationListener) extensionData.getObject("click_listener");
            FrameLayout container = (FrameLayout) extensionData.getObject("container");

            view = new View(context);
            view.setBackgroundResource(R.drawable.room_btn_hd_stream);
            int size = DeviceManager.dip2px(AppRuntime.getContext(), 36); // 按钮宽高（单位DP）
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            lp.gravity = Gravity.CENTER;
            view.setLayoutParams(lp);
            view.setOnClickListener(this);

            container.addView(view);
            extensionData.putBoolean("view_added", true);
        }
    }

    /**
     * mLastClickTime starts at 0, so the first click always passes. With the last accepted click
     * at 1000 ms, a click at 1200 ms (200 < 300) is dropped without updating the time, so a click
     * at 1350 ms (350 >= 300) is accepted.
     */
    @Override
    public void onClick(View v) {
        // 防止300毫秒内重复点击
        if (System.currentTimeMillis() - mLastClickTime < 300) {
            return;
        }

        mLastClickTime = System.currentTimeMillis();
        if (mClickListener != null) {
            // Passes the layout resource id as the operation key; the listener tells requests
            // apart by that id.
            mClickListener.operator(R.layout.dialog_resolution);
        }

    }

}
