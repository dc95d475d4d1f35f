/*
 * Feeds randomly chosen bitmaps to objects of the imported a_2 class while the fragment is
 * resumed. onCreateView inflates the layout, and init loads five scaled bitmaps plus sizes and
 * speeds from resources. Each onResume adds a new object from generateInfinite to
 * activeConfettiManagers, and each onPause calls b() on every held object and clears the list.
 * preDestroy does the same stop and sets a flag that keeps onPause from calling the base onResume
 * again.
 */
package com.tencent.now.noble.noblecenter.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.c.a.a.a.a_2;
import com.c.a.a.a.b_2;
import com.c.a.a.d_2;
import com.tencent.component.core.log.LogUtil;
import com.tencent.intervideo.nobe.R;
import com.tencent.misc.utils.DeviceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MedalAnimationFragment extends Fragment {


    private static final String TAG = "MedalAnimationFragment";
    /**
     * Set in init to the display density divided by 4, so a density of 3.0 gives 0.75. It is
     * static, so every instance shares it.
     */
    public static float sScale = 1;

    private View mViewRooter = null;
    private FrameLayout mContainer;
    PowerManager mPm;
    private boolean mIsDestroying = false;

    public void preDestroy() {
        mIsDestroying = true;
        stopAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mViewRooter = inflater.inflate(R.layout.layout_medal_anim, null);
        init();
        return mViewRooter;
    }

    private void init() {

        mPm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        mContainer = mViewRooter.findViewById(R.id.container);

        // Here I am just scaling the raw bitmap 12,12 dp to the correct pixel size

        sScale = getActivity().getApplicationContext().getResources().getDisplayMetrics().density / 4;
        Resources res = getResources();
        size = res.getDimensionPixelSize(R.dimen.default_confetti_size_12);
        velocitySlow = res.getDimensionPixelOffset(R.dimen.default_velocity_slow);
        velocityNormal = res.getDimensionPixelOffset(R.dimen.default_velocity_normal);

        // The area is 335 dp tall, converted to pixels, and spans the full screen width.
        ani_height = DeviceManager.dip2px(335);
        ani_widht = DeviceManager.getScreenWidth(getContext());

        // Exactly five bitmaps are added, each scaled to size by size pixels without filtering;
        // the generator's nextInt(5) relies on that count.
        confettiList.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.sahua_3), size, size, false));
        confettiList.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.sahua_4), size, size, false));
        confettiList.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.sahua_5), size, size, false));
        confettiList.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.sahua_7), size, size, false));
        confettiList.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.sahua_8), size, size, false));
    }

    List<Bitmap> confettiList = new ArrayList<>();

    @Override
    public void onResume() {

        // An exception from the base onResume is printed and dropped, and runAnimation still runs.
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        runAnimation();

    }

    @Override
    public void onPause() {

        LogUtil.i("medal", "onpause begin");
        stopAnimation();
        try {
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the container is non-null and has no children, the method returns here. Otherwise the
        // base onResume is called again, unless preDestroy was called or the screen is off. The
        // animation itself is not restarted here.
        if (mContainer != null && mContainer.getChildCount() <= 0) {

            return;
        }

        if (!mIsDestroying && !isScreenLock()) {
            super.onResume();
            LogUtil.i("medal", "onpause onResume");
        }

        LogUtil.i("medal", "onpause end");

    }

    /**
     * The screen counts as locked when PowerManager reports it is not on. mPm is set in init, so
     * this needs onCreateView to have run.
     */
    private boolean isScreenLock() {

        return !mPm.isScreenOn();
    }

    private final List<com.c.a.a.a_2> activeConfettiManagers = new ArrayList<>();

    d_2 mConfettoGenerator = new d_2() {
        @Override
        public b_2 generateConfetto(Random random) {
            LogUtil.e(TAG, " generateConfetto ");
            // nextInt(5) yields an index from 0 to 4, selecting one of the five bitmaps added in
            // init.
            return new a_2(confettiList.get(random.nextInt(5)));
        }
    };


    private void runAnimation() {

        LogUtil.e(TAG, "runAnimation " );
        // Each call appends a new object, so the list grows by one per onResume until
        // stopAnimation clears it.
        activeConfettiManagers.add(generateInfinite());

    }

    private void stopAnimation() {

        LogUtil.e(TAG, "stopAnimation " );
        // Calls b() on every object added since the last stop, then empties the list so b() is not
        // called on them again.
        for (com.c.a.a.a_2 c : activeConfettiManagers) {
            c.b();
        }

        activeConfettiManagers.clear();

    }

    private int size;
    private int velocitySlow;
    private int velocityNormal;
    private int ani_height;
    private int ani_widht;

    protected com.c.a.a.a_2 generateInfinite() {
        return getConfettiManager().a(80).a(Long.MAX_VALUE).a(20f).a(new QuickAcceleratorInterpolator()).a();
    }

    private com.c.a.a.a_2 getConfettiManager() {

        // Passes x from 0 to the animation width at y = -size, which is one bitmap size above the
        // container's top edge.
        com.c.a.a.b_2 source = new com.c.a.a.b_2(0, -size, ani_widht, -size);

        LogUtil.e(TAG, " w=" + mContainer.getWidth() + " h=" + mContainer.getHeight());

        com.c.a.a.a_2 animator = new com.c.a.a.a_2(getContext(), mConfettoGenerator, source, mContainer)
                .a(0f, velocitySlow)
                .b(velocityNormal, velocitySlow)
                .c(180, 90)
                .a(true);

        Rect mAnmiR = new Rect(0, 0, ani_widht, ani_height);
        animator.a(mAnmiR);//Disappear region

        return animator;
    }
}
