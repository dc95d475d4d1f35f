/*
 * Keeps a game layout's background in step with the room cover held by the RoomInfoMgr singleton.
 * The constructor applies the current room logo at once, then registers a listener that reruns
 * updateBackground on every cover change. An empty URL restores the bundled default drawable.
 * Otherwise the image is loaded with Universal Image Loader, passed through AudioLiveBgMgr's
 * blur-and-cut step, and set as the background once that finishes. onDestroy must be called to
 * unregister the listener, or cover changes keep reaching this layout.
 */
package com.tencent.now.od.ui.controller;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.now.app.misc.AudioLiveBgMgr;
import com.tencent.now.od.logic.core.RoomInfoMgr;
import com.tencent.now.od.ui.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FmGameBackgroundController {

    private Logger mLogger = LoggerFactory.getLogger(FmGameBackgroundController.class);

    private View mGameLayout;

    /**
     * Held in a field so that the same instance registered in the constructor can be removed in
     * onDestroy.
     */
    private RoomInfoMgr.OnRoomCoverChangeListener mRoomCoverChangeListener = new RoomInfoMgr.OnRoomCoverChangeListener() {
        @Override
        public void onRoomCoverChange(String coverUrl) {
            updateBackground(coverUrl);
        }
    };

    public FmGameBackgroundController(View gameLayout) {
        mGameLayout = gameLayout;
        // Applied before registering so the layout has a background even if the cover never
        // changes.
        updateBackground(RoomInfoMgr.getInstance().getRoomLogo());
        RoomInfoMgr.getInstance().addRoomCoverChangeListener(mRoomCoverChangeListener);
    }

    public void onDestroy() {
        RoomInfoMgr.getInstance().removeRoomCoverChangeListener(mRoomCoverChangeListener);
    }

    private void updateBackground(String backgroundUrl) {
        mLogger.info("updateBackground: " + backgroundUrl);
        // Covers both null and empty strings, which both fall back to the default drawable.
        if (TextUtils.isEmpty(backgroundUrl)) {
            mGameLayout.setBackgroundResource(R.drawable.biz_od_ui_fm_game_bg);
        } else {
            // The size stays null while the layout has not been measured (width 0), leaving the
            // choice of size to the loader; a laid-out 1080 by 600 view requests 1080 by 600. Only
            // the width is checked.
            ImageSize targetSize = null;
            if (mGameLayout.getWidth() > 0) {
                targetSize = new ImageSize(mGameLayout.getWidth(), mGameLayout.getHeight());
            }
            // Failed or cancelled loads do nothing, so whatever background was set before stays in
            // place.
            ImageLoader.getInstance().loadImage(backgroundUrl, targetSize,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String uri, View imageView, Bitmap bitmap) {
                            // The background changes only when the blur finishes, not when the
                            // download does.
                            AudioLiveBgMgr.blurCutBitmap(bitmap, new AudioLiveBgMgr.FastBlurListener() {
                                @Override
                                public void onBlurComplete(Bitmap bitmap) {
                                    // Wraps the blurred bitmap with the layout's resources so the
                                    // drawable uses the view's display density.
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(
                                            mGameLayout.getResources(), bitmap);
                                    mGameLayout.setBackground(bitmapDrawable);
                                }
                            });
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
        }
    }
}
