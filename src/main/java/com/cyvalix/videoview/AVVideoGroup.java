package com.cyvalix.videoview;

import android.content.Context;

import com.tencent.av.opengl.ui.GLViewGroup;

/**
 * The content pane of an AVRootView: holds its video views (one per seat); the root lays each
 * out by the room's video size configuration.
 */
public class AVVideoGroup extends GLViewGroup {
    private boolean mInit;

    /** Creates the root's video views, shows them in the root and tells the root's listeners. */
    public void initAvRootView(Context context, AVRootView rootView) {
        removeAllView();
        for (AVVideoView view : rootView.initVideoGroup()) {
            addView(view);
        }
        rootView.setContentPane(this);
        mInit = true;
        if (rootView.getmSCUserListner() != null) {
            rootView.getmSCUserListner().onSurfaceCreated();
        }
        rootView.notifySubViewCreated();
    }

    public boolean isInit() {
        return mInit;
    }

    public void onDestroy() {
        removeAllView();
        mInit = false;
    }
}
