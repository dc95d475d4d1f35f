/*
 * Makes the view visible if it is not already; 0 is View.VISIBLE, so an INVISIBLE or GONE view
 * becomes visible.
 */
package com.tencent.rtmp.video;

final class ShowViewTask implements Runnable {
    final BeautySurfaceView owner;

    ShowViewTask(BeautySurfaceView view) {
        this.owner = view;
    }

    @Override
    public final void run() {
        if (owner.getVisibility() != 0) {
            owner.setVisibility(0);
        }
    }
}
