/*
 * Gives access to the room activity: its Activity and root view, starting it with an Intent, its
 * class, an instance check, and a flag for restoring the skin engine.
 */
package com.tencent.common_interface;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public interface INowAVActivityProxy {

    Activity getActivity();

    View getActivityRootView();

    void startRoomActivity(Intent intent);

    /**
     * 获取房间页面的activity class
     */
    Class getRoomActivityClass();

    boolean isInstaceRoomActivty(Activity activity);

    void setShouldRestoreAntiSkinEngine(boolean isShouldRestoreAntiSkinEngine);
}
