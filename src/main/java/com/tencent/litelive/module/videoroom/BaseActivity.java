/*
 * Base activity that acts only when running as the QQ plugin (app id "2"). On Android 5.0 and
 * later it tints the status bar, and it switches to fullscreen in landscape and back to a tinted
 * status bar in other orientations. On destroy it uses reflection to clear the system
 * AudioManager's context field when that field still points at this activity, so the reference no
 * longer holds the destroyed activity.
 */
package com.tencent.litelive.module.videoroom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.av_plugin_afwrapper.AppRuntime;
import com.tencent.av_plugin_afwrapper.Util.LogUtil;

import java.lang.reflect.Field;

public class BaseActivity extends FragmentActivity {
    /**
     * The status bar tint, applied in onCreate and again when the activity leaves landscape.
     */
    private int mStatusBarColor = Color.parseColor("#00a5e0");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, hence the version check; the bar-background
        // flag must be set for the color to take effect.
        if (isQQPlugin() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mStatusBarColor);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 横屏时全屏显示，竖屏时恢复状态栏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isQQPlugin()) {
                final View decorView = getWindow().getDecorView();
                // Landscape hides the status bar through both the decor view's UI flag and the
                // window's fullscreen flag.
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            if (isQQPlugin() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(mStatusBarColor);
            }
        }
        // The window changes are made before the superclass handles the new configuration.
        super.onConfigurationChanged(newConfig);
    }


    public boolean isQQPlugin() {
        return "2".equals(AppRuntime.getAppid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fixAudioManagerLeak(this);
    }

    private void fixAudioManagerLeak(Activity activity) {
        LogUtil.i("AudioManagerLeak", "fixAudioManagerLeak");
        AudioManager av = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        try {
            // The field is looked up by name through reflection; if the platform's AudioManager
            // has no such field, the exception is logged and nothing changes.
            Field f = av.getClass().getDeclaredField("mContext");
            f.setAccessible(true);
            Object mContext = f.get(av);
            // Only a reference to this exact activity is cleared; any other context stays in
            // place.
            if (mContext == activity) {
                f.set(av, null);
            }
        } catch (NoSuchFieldException e) {
            LogUtil.i("AudioManagerLeak", e.getMessage());
        } catch (IllegalArgumentException e) {
            LogUtil.i("AudioManagerLeak", e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.i("AudioManagerLeak", e.getMessage());
        }
    }

}
