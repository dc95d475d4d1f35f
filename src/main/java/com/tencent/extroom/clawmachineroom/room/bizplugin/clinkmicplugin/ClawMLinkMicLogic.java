/*
 * Hides the camera-switch image view on init and forwards each of its clicks, as the clicked
 * view's id, to a callback. The callback is read at click time without a null check, so
 * setmViewCallBack must have run before any click arrives.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.clinkmicplugin;

import android.view.View;
import android.widget.ImageView;

import com.tencent.extroom.R;
import com.tencent.now.app.room.framework.BaseRoomLogic;

/**
 * 连麦的视窗
 */
public class ClawMLinkMicLogic extends BaseRoomLogic {

    /**
     * Receives the id of the clicked view; the plugin sets it before calling init.
     */
    ViewCallBack mViewCallBack;

    private ImageView mCallAdmIV;

    public void setmViewCallBack(ViewCallBack viewCallBack){
        this.mViewCallBack = viewCallBack;
    }

    public void init() {
        mCallAdmIV = (ImageView) getViewById(R.id.switch_camera);
        mCallAdmIV.setVisibility(View.GONE);
        mCallAdmIV.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                mViewCallBack.onClick(view.getId());
            }
        });
    }

    public interface ViewCallBack{
        void onClick(int resId);
    }

}
