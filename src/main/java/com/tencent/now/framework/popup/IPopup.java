/*
 * Contract for a per-activity dialog queue: the activity forwards its lifecycle, and dialogs
 * register with a level and an immediate flag, then call closeDialog when they end.
 */
package com.tencent.now.framework.popup;

import android.support.v4.app.FragmentManager;

public interface IPopup {

    /**
     * A smaller value means higher priority, and Popup turns any other value into LEVEL_LOW.
     */
    int LEVEL_EMERGENCY = 1;
    int LEVEL_NORMAL = 2;
    int LEVEL_LOW = 3;


    /**
     * activity进入onresume生命周期调用
     */
    void onResume();

    /**
     * activity的pause生命周期调用
     */
    void onPause();

    /**
     * activity的Destroy生命周期调用
     */
    void onDestroy();

    /**
     * 注册要显示的dialog
     *
     * @param baseQueueDialog 要显示的dialog
     * @param emergent        将要显示的dialog的优先级，共分为1,2,3三个优先级， 1优先级最高
     * @param showImmediate   当前要显示的dialog是否要立即显示
     */
    void registerPopupDialog(BaseQueueDialog baseQueueDialog, int emergent, boolean showImmediate);

    /**
     * dialog关闭并显示下一个dialog
     */
    void closeDialog();


    /**
     * 判断tag对应的dialog是否已经被加入队列中
     */

    boolean isDialogExist(String tag);

    /**
     * Popup shows its queued dialogs on this manager.
     */
    FragmentManager getFragmentManager();

}
