/*
 * Listener, registered through INowPlayerProxy.registerPlayerObserver, that receives the player's
 * touch MotionEvents.
 */
package com.tencent.common_interface;

import android.view.MotionEvent;

public interface IPlayerObserver {

    //触摸事件
    public void onTouch(MotionEvent event);
}
