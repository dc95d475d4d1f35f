package com.tencent.misc.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ViewUtils {

    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /** A font from the app's assets, loaded once; the default font when the asset is missing. */
    public static synchronized Typeface getTypeface(Context context, String assetPath) {
        Typeface typeface = typefaces.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            typefaces.put(assetPath, typeface);
        }
        return typeface;
    }

    /** Puts back what animations change: alpha, scale, translation and rotation. */
    public static void reset(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
    }

    /** Whether chat lists keep their own footer view. */
    public static boolean IsEnableFooterView() {
        return true;
    }

    /** Lets go of the views of a finished activity that the input method manager still holds. */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field f = InputMethodManager.class.getDeclaredField(name);
                f.setAccessible(true);
                Object view = f.get(imm);
                if (view instanceof View && ((View) view).getContext() == destContext) {
                    f.set(imm, null);
                }
            } catch (Throwable ignored) {
                // The field is not there on this version.
            }
        }
    }

    /** The audio manager keeps the first context it is asked from; this asks from the application. */
    public static void fixAudioManagerLeak(Context context) {
        if (context != null) {
            context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /** Tells whether the last move of a touch went left or right. */
    public static class TouchMoveHelper {
        public boolean isMoveLeft;
        public boolean isMoveRight;
        private float lastX;

        public void onTouchMove(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    isMoveLeft = false;
                    isMoveRight = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - lastX;
                    if (dx != 0) {
                        isMoveLeft = dx < 0;
                        isMoveRight = dx > 0;
                    }
                    lastX = ev.getX();
                    break;
                default:
                    break;
            }
        }
    }

    /** Watches an activity's visible height to tell when the soft keyboard shows or hides. */
    public static class InputMethodShowHelper {

        public interface OnInputMethodChangeListener {
            void onInputMethodChange(boolean show);
        }

        private View content;
        private OnInputMethodChangeListener listener;
        private boolean shown;
        private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (content == null || listener == null) {
                    return;
                }
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                int full = content.getRootView().getHeight();
                boolean nowShown = full > 0 && full - r.bottom > full / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    listener.onInputMethodChange(nowShown);
                }
            }
        };

        public static InputMethodShowHelper assistActivity(Activity activity, OnInputMethodChangeListener listener) {
            InputMethodShowHelper helper = new InputMethodShowHelper();
            helper.content = activity.findViewById(android.R.id.content);
            helper.listener = listener;
            if (helper.content != null) {
                helper.content.getViewTreeObserver().addOnGlobalLayoutListener(helper.layoutListener);
            }
            return helper;
        }

        /** Stops watching; activity is the one given to assistActivity. */
        public void clear(Activity activity) {
            if (content != null) {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            content = null;
            listener = null;
        }
    }
}
