/*
 * Builds a row of operation buttons inside container by asking extension modules, through
 * ExtensionCenter, to fill one FrameLayout per name in buttons. It keeps the ExtensionData of each
 * accepted request in extensionDataMap, and later calls reuse that map: doClear sends cmd -1 to
 * every stored extension and then empties everything, and changeChatBackground resends cmd 2 to
 * the show_chat entry. Subclasses fill buttons and myIdentity, add per-button data in
 * buildMoreParams and finish in finalBuild. container must be set before build, which runs its
 * loop at most once while isBuild is true.
 */
package com.tencent.extroom.roomframework.common.uilogic;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorLogic;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseOperationLogic extends BaseRoomLogic {
    private final String TAG = "BaseOperationLogic";
    public LinearLayout container;
    public boolean isBuild = false;
    /**
     * Keyed by button name, so a repeated name replaces the earlier entry and only the last one
     * gets later commands.
     */
    public Map<String, ExtensionData> extensionDataMap = new ConcurrentHashMap<>();
    protected List<String> buttons;
    protected RoomIdentity myIdentity = RoomIdentity.Identity_Audience;
    private OperatorLogic.OperationListener mListener;

    public enum RoomIdentity {
        Identity_Audience,
        Identity_Anchor
    }

    /**
     * Returns a shallow copy, so later changes to the result leave the passed list intact.
     */
    protected List<String> getButtons(List<String> list){
        return new ArrayList<String>(list);
    }

    /**
     * Returns early if already built or if container is null. In the second case isBuild stays
     * false, so a later call can still build.
     */
    public void build() {
        if (isBuild) {
            return;
        }
        if (container == null) {
            return;
        }
        isBuild = true;
        // The same extra map is shared by every button's request.
        Map<String, Object> extra = new HashMap();
        extra.put("activity", getActivity());
        extra.put("anchor_uin", mRoomContext.getAnchorUin());
        extra.put("roomid", mRoomContext.getMainRoomId());
        extra.put("bottom_tip_view", getViewById(R.id.bottom_tip_area));
        extra.put("extend_container", getViewById(R.id.room_extend_container));
        extra.put("roomcontext", mRoomContext);

        if (buttons != null && buttons.size() > 0) {
            for (int i = 0; i < buttons.size(); i++) {
                View view = createView(buttons.get(i), extra);
                if (view != null) {
                    container.addView(view);
                    // A spacer is placed only after a view that was created, and never after the
                    // last index. Example with three created buttons: an audience row is button,
                    // 17dp gap, button, weighted space, button, so the last one sits apart; an
                    // anchor row has a weighted space between each pair.
                    if (i != buttons.size() - 1) {
                        if (myIdentity == RoomIdentity.Identity_Audience) { //如果是观众的话，所有按钮均分两边
                            if (i == buttons.size() - 2) { //如果是中间的按钮，中间加space
                                container.addView(createSpace());
                            } else {  //如果不是中间的按钮，中间加空格
                                container.addView(createSpace1());
                            }
                        } else { //如果是主播的话，所有按钮均分满
                            container.addView(createSpace());
                        }
                    }
                }
            }
        }

        // Called even when no button was created.
        finalBuild();
    }

    /**
     * Returns the filled FrameLayout, or null when name is null or the extension does not report
     * view_added.
     */
    protected View createView(String name, Map extra) {
        if (name == null) {
            return null;
        }
        int paddingSize = DeviceManager.dip2px(AppRuntime.getContext(), 50); // 比原始大的view
        int size = DeviceManager.dip2px(AppRuntime.getContext(), 36); //要放icon的view
        FrameLayout container = new FrameLayout(AppRuntime.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(paddingSize, paddingSize);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);

        // 通知其他模块
        ExtensionData data = new ExtensionData();
        // cmd 0 is sent here; doClear reuses the same data with -1, and changeChatBackground
        // reuses it with 2.
        data.putInt("cmd", 0);
        data.putObject("extra", extra);
        data.putObject("container", container);
        data.putObject("click_listener", mListener);
        data.putObject("is_anchor", mRoomContext.isSelfLive());
        data.putObject("is_secret_live", mRoomContext.isSecrectLive());
        data.putObject("is_audio_live", mRoomContext.mLiveType == RoomContext.LIVE_TYPE_AUDIO);
        data.putObject("is_show_linkmic_popup", false);
        data.putObject("buttons", buttons);
        data.putInt("room_type", mRoomContext.mRoomType);

        buildMoreParams(name, data);

        // The extension for name is expected to add its view to container and set view_added.
        ExtensionCenter.callExtension(name, data);
        boolean result = data.getBoolean("view_added", false);
        if (result) {
            extensionDataMap.put(name, data);
            // Only the first child gets the name as its content description.
            View temp = container.getChildAt(0);
            if (temp != null) {
                temp.setContentDescription(name);
            }
            return container;
        }
        LogUtil.e(TAG, "error occur: " + name);
        return null;
    }

    /**
     * Fixed 17dp-wide gap with zero height, used between audience buttons.
     */
    private Space createSpace1() {
        Space space = new Space(AppRuntime.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceManager.dip2px(AppRuntime.getContext(),17), 0);
        space.setLayoutParams(params);
        return space;
    }

    /**
     * Zero-size spacer with weight 1, so all such spacers split the row's leftover width equally.
     */
    private Space createSpace() {
        Space space = new Space(AppRuntime.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0, 1);
        space.setLayoutParams(params);
        return space;
    }

    /**
     * Sends cmd -1 to each stored extension before removing the views, then drops buttons, so
     * nothing is rebuilt from the old list.
     */
    public void doClear() {
        if(extensionDataMap != null && extensionDataMap.size() > 0){
            for ( Map.Entry<String,ExtensionData> entry : extensionDataMap.entrySet()){
                entry.getValue().putInt("cmd", -1);
                ExtensionCenter.callExtension(entry.getKey(), entry.getValue());
            }
            extensionDataMap.clear();
        }
        if (container != null) {
            container.removeAllViews();
        }
        if (buttons != null) {
            buttons.clear();
            buttons = null;
        }
    }

    public void setOperationListener(OperatorLogic.OperationListener listener){
        this.mListener = listener;
    }

    /**
     * Does nothing unless show_chat was built successfully; color is passed as the resource value.
     */
    public void changeChatBackground(int color){
        ExtensionData chatdata = extensionDataMap.get("show_chat");
        if(chatdata != null){
            chatdata.putInt("cmd", 2);
            chatdata.putInt("resource", color);
            ExtensionCenter.callExtension("show_chat", chatdata);
        }

    }

    protected abstract void buildMoreParams(String name, ExtensionData extra);

    protected abstract void finalBuild();

}
