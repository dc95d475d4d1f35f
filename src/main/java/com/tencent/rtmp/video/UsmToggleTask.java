/*
 * Switches the USM option on the view's beauty filter; when no beauty filter exists the request is
 * dropped, not stored for later.
 */
package com.tencent.rtmp.video;

final class UsmToggleTask implements Runnable {
    final BeautySurfaceView owner;
    final boolean enabled;

    UsmToggleTask(BeautySurfaceView view, boolean enabled) {
        this.owner = view;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        if (owner.beautyFilter != null) {
            owner.beautyFilter.enableUSM(enabled);
        }
    }
}
