/*
 * Sets up an OperatingActivityController on init, bound to the activity, the room context and
 * three container views, and listens for whether an activity widget is present. When one is, the
 * chat message list is narrowed to a fixed 271 dp width. When none is, it stretches back to the
 * parent's full width. unInit runs the base teardown and then releases the controller.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.OperatingActivityController;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.now_room.R;

public class ODActWidgetLogic extends BaseRoomLogic {
    private OperatingActivityController mOperatingActivityController;

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        mOperatingActivityController = new OperatingActivityController();
        mOperatingActivityController.init(getActivity(),mRoomContext,getViewById(R.id.oper_act_view_bottom) ,getViewById(R.id.oper_act_view_left),getViewById(R.id.business_view_bottom));
        mOperatingActivityController.setHasActWidgetListener(new OperatingActivityController.IHasActWidgetListener() {
            @Override public void onCallBack(boolean hasActWidget) {
                ViewGroup msgView = (ViewGroup) getViewById(R.id.lv_chat_msg);
                ViewGroup.LayoutParams layoutParams=msgView.getLayoutParams();
                if(hasActWidget){
                    // 271 dp is converted to pixels for the current device by DeviceManager, so
                    // the list keeps the same physical width across screen densities.
                    layoutParams.width = DeviceManager.dip2px(AppRuntime.getContext(), 271f);
                }else{
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                // Setting the params back on the view is what applies the new width; changing the
                // LayoutParams object alone does not trigger a relayout.
                msgView.setLayoutParams(layoutParams);
            }
        });
    }

    public void unInit(){
        super.unInit();
        // The controller is only created in init, so unInit expects init to have run first.
        mOperatingActivityController.uninit();
    }
}
