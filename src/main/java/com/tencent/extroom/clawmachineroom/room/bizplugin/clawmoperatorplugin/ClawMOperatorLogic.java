/*
 * Builds the bottom operation bar of a claw machine room out of named buttons. Each button is
 * supplied by an ExtensionCenter extension. init works out the button name list, which is empty
 * for the anchor. For viewers it takes the configured watch-room operators, removes several
 * buttons and adds the record and charge buttons. build runs once per init and asks each extension
 * to draw into its own 50dp frame, placing weighted spacers between frames. unInit sends every
 * extension that added a view a cmd of -1, empties the bar and allows build to run again.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.clawmoperatorplugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorLogic;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.RoomOperatorCtrl;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClawMOperatorLogic extends BaseRoomLogic {
    private static final String TAG = "ClawMOperatorLogic";

    /**
     * Maps each button name to the ExtensionData used to create it, but only for buttons whose
     * extension set view_added. unInit uses these entries to notify each extension.
     */
    private Map<String, ExtensionData> extensionDataMap;
    private LinearLayout container;
    private List<String> buttons;
    /**
     * Set by build and cleared by init and unInit, so repeated build calls between them add
     * nothing.
     */
    private boolean isBuild = false;
    private boolean isNobility = false;
    private int DIP_50;
    private int DIP_36;
    private OperatorLogic.OperationListener mListener;
    private RoomOperatorCtrl mRoomOperatorCtrl;
    private RoomContext mRoomContext;
    public void setListener(OperatorLogic.OperationListener listener) {
        mListener = listener;
    }

    public ClawMOperatorLogic() {
        extensionDataMap = new ConcurrentHashMap<>();
    }

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        isBuild = false;
        mRoomContext = roomContext;
        container = (LinearLayout) getViewById(R.id.bottom_operate_bar);
        DIP_50 = DeviceManager.dip2px(AppRuntime.getContext(), 50);
        DIP_36 = DeviceManager.dip2px(AppRuntime.getContext(), 36);

        // For the anchor the list stays empty, so build adds no buttons at all.
        if (roomContext.isSelfLive()) { // 自己是主持人
            buttons = new ArrayList<>();
        } else {
            buttons = new ArrayList<>(AppConfig.getWatchRoomOperators());
            // Outside the QQ plugin nothing is replaced. In the QQ plugin with the download guide
            // turned off, the guide button gives its slot to the clean screen button. For example,
            // ["a","show_guidedownload","b"] gives index 1 and becomes
            // ["a","show_cleanscreen","b"].
            if (!AppConfig.getShowDownloadGuide() && AppConfig.isQQPlugin() && buttons.contains("show_guidedownload")) {
                //替换
                int index = buttons.indexOf("show_guidedownload");
                buttons.remove("show_guidedownload");
                if (!buttons.contains("show_cleanscreen")) {
                    buttons.add(index, "show_cleanscreen");
                }
            }

            // In the QQ plugin the guide button is removed even when the download guide is
            // enabled.
            if (AppConfig.isQQPlugin() && buttons.contains("show_guidedownload")) {
                buttons.remove("show_guidedownload");
            }

            // 屏蔽掉清屏和送礼按钮
            buttons.remove("show_cleanscreen");
            buttons.remove("show_gift");
            buttons.remove("show_gift_for_qq");

            buttons.remove("show_share_for_qq");

            // 去除看点B按钮
            buttons.remove("show_kandian_biu_for_qq");

            // 添加抓娃娃记录和充值按钮
            buttons.add("show_clawm_record");
            buttons.add("show_charge");

        }

        try {
            // When music is disabled, only the first show_music entry is swapped for show_camera
            // in the same slot, which keeps the order of the other buttons.
            if (!mRoomContext.mRoomInitArgs.isMusicEnable) {
                for (int i = 0; i < buttons.size(); i++) {
                    if (TextUtils.equals(buttons.get(i), "show_music")) {
                        buttons.remove(i);
                        buttons.add(i, "show_camera");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRoomOperatorCtrl = new RoomOperatorCtrl();
        mRoomOperatorCtrl.init(container, getActivity(), mRoomContext);
    }

    @Override
    public void unInit() {
        super.unInit();
        // Assumes init has run, since mRoomOperatorCtrl is created only there.
        mRoomOperatorCtrl.unInit();
        for (Map.Entry<String, ExtensionData> name2Data : extensionDataMap.entrySet()) {
            // cmd -1 is the teardown command that each created extension receives, using the same
            // data object it was built with.
            name2Data.getValue().putInt("cmd", -1);
            ExtensionCenter.callExtension(name2Data.getKey(), name2Data.getValue());
        }
        extensionDataMap.clear();

        if (container != null) {
            container.removeAllViews();
        }

        isBuild = false;
    }

    public void build() {
        if (isBuild) {
            return;
        }
        isBuild = true;
        // One map is shared by all buttons: the activity, anchor uin, room id, the tip and extend
        // container views, and the room context.
        final Map extra = new HashMap();
        extra.put("activity", getActivity());
        extra.put("anchor_uin", mRoomContext.getAnchorUin());
        extra.put("roomid", mRoomContext.getMainRoomId());
        extra.put("bottom_tip_view", getViewById(R.id.bottom_tip_area));
        extra.put("extend_container", getViewById(R.id.room_extend_container));

        extra.put("roomcontext", mRoomContext);
        // A spacer follows each added view unless it is at the last index. With ["a","b","c"], all
        // present, the bar is a,space,b,space,c. Because the check uses the list index, if the
        // last name gives no view, the view before it still ends with a spacer.
        for (int i = 0; i < buttons.size(); i++) {
            final View view = createView(buttons.get(i), extra);
            if (view != null) {
                container.addView(view);
                if (i != (buttons.size() - 1)) {
                    // For the link mic button, its extension is called again with cmd 10000 and
                    // the spacer placed after it. This happens before the spacer is added, so the
                    // extension can hold a reference to that spacer.
                    if (TextUtils.equals(buttons.get(i), "show_linkmic")) {
                        Space space = createSpace();
                        ExtensionData data = extensionDataMap.get("show_linkmic");
                        if (data != null) {
                            data.putInt("cmd", 10000);
                            data.putObject("spaceView", space);
                            ExtensionCenter.callExtension("show_linkmic", data);
                        }
                        container.addView(space);
                    } else {
                        container.addView(createSpace());
                    }
                }
            }
        }
    }

    /**
     * Wraps one button in a centered 50dp by 50dp FrameLayout and calls the extension with cmd 0.
     * Returns the frame only if the extension reports view_added as true; otherwise it logs the
     * name and returns null. A null name also returns null.
     */
    private View createView(String name, Map extra) {
        if (name == null) {
            return null;
        }
        FrameLayout belowRoot = new FrameLayout(AppRuntime.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DIP_50, DIP_50);
        params.gravity = Gravity.CENTER;
        belowRoot.setLayoutParams(params);
        ExtensionData data = new ExtensionData();
        data.putInt("cmd", 0);
        data.putObject("extra", extra);
        data.putObject("container", belowRoot);
        data.putObject("is_anchor", mRoomContext.isSelfLive());
        data.putObject("is_secret_live", mRoomContext.isSecrectLive());
        //是否是音频直播
        data.putObject("is_audio_live", mRoomContext.mLiveType == RoomContext.LIVE_TYPE_AUDIO);
        // Only the more and link mic buttons are told whether audience link mic is enabled.
        if ((name.equals("show_more") || name.equals("show_linkmic"))) {
            data.putObject("is_show_linkmic_popup", mRoomContext.mRoomContextNew.mIsAudienceLinkMicEnable);
        }
        // 调用每个按钮的extension
        ExtensionCenter.callExtension(name, data);
        if (data.getBoolean("view_added", false)) {

            extensionDataMap.put(name, data);
            // The first child the extension added gets the button name as its content description;
            // a frame with no child keeps none.
            View childAt = belowRoot.getChildAt(0);
            if (childAt != null) {
                childAt.setContentDescription(name);
            }
            return belowRoot;
        }
        LogUtil.e(TAG, "error occur: " + name);
        return null;
    }

    /**
     * Zero size with weight 1 makes every spacer take an equal share of the bar's leftover width,
     * so the buttons spread out evenly.
     */
    private Space createSpace() {
        Space space = new Space(AppRuntime.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0, 1);
        space.setLayoutParams(params);
        return space;
    }
}
