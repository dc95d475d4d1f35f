/*
 * Shows a full-screen detail page for one medal and lets its owner wear or remove it. A caller
 * starts it through the static startActivity helper, which packs every medal field into Intent
 * extras. onCreate then runs initData to read them back and initView to fill the layout, choose
 * the anchor layout for type 4 or the business layout for the rest, and load the large icon. When
 * the icon load ends, whether it succeeds or fails, showAnimator drops the medal and its belt into
 * place. The wear button asks MedalCenter to use or cancel the medal, and onOperateCompleted
 * restyles the button and reports the new state through the static callback.
 */
package com.tencent.now.noble;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.intervideo.nobe.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.SystemBarTintManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.noble.datacenter.MedalCenter;
import com.tencent.now.noble.datacenter.NobleDataMgr;
import com.tencent.now.noble.datacenter.listener.IOperateMedalListener;
import com.tencent.now.noble.noblecenter.widget.MedalAnimationFragment;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

public class ActivityMedalDetailActivity extends AppActivity implements IOperateMedalListener {
    public static final String TAG = ActivityMedalDetailActivity.class.getName();
    private TextView mFansAnchorView;
    public static String MEDAL_ID = "medal_id";
    public static String MEDAL_TYPE = "medal_type";
    public static String MEDAL_INDEX = "medal_index";
    public static int CANCEL = 1;
    public static int SELECT = 2;

    private TextView mWearText;
    private TextView mMedalNameView;
    private View mFansMedalLayout;
    private View mFansAnchorLayout;
    private TextView mFansMedalName;
    private TextView mFansMedalLevel;
    private View mBusinessMedalLayout;
    private TextView mFansAnchorDetailView;

    private ImageView mMedalIcon;
    private View mMedalBelt;
    private View mMedalLayout;
    private MedalAnimationFragment mMedalAnimationFragment;

    /**
     * Fetched once when the activity is constructed. The wear button sends use and cancel requests
     * through it with this activity as the listener, so replies arrive in onOperateCompleted.
     */
    private MedalCenter medalCenter = NobleDataMgr.getMedalCenter();

    /*** 数据信息**/
    private int medalId;
    private String name;
    private int medalType;
    private String faceBigger;
    private long endTime;
    private String desc;
    private boolean isUse;
    private boolean isSelf;
    private long anchorUid;
    private String anchorNick;
    private String anchorLogoUrl;
    private String faceSmall;
    private int level;
    private long startTime;
    private int version;

    /**Options**/
    DisplayImageOptions mDisplayImageOptions;

    {
        // The instance initializer runs before onCreate, so these options exist by the time
        // initView loads the icon. A null or empty faceBigger shows the default medal drawable
        // instead of starting a load. Memory and disk caching let a reopened medal reuse its
        // bitmap.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.wear_medal_default)
                .build();
    }


    /**
     * Static, so every instance shares it and it outlives a single page. The latest startActivity
     * call with a non-null callback replaces it, and a null callback leaves the previous one in
     * place. The weak reference keeps the caller from being held alive by this class, and
     * onDestroy clears it.
     */
    private static WeakReference<CarAndMedalStateCallback> stateCallback;


    /**
     * Each argument goes into an extra under a literal key that initData must read back with the
     * same key and type. endTime travels as a long count of seconds, because initView multiplies
     * it by 1000 before using it as milliseconds.
     */
    public static void startActivity(Context context, int id, String name, int medalType,
                                     String faceBigger, long endTime, String desc,
                                     boolean isUse, boolean isSelf, long anchorUid, String anchorNick, String anchorLogoUrl,
                                     int level, CarAndMedalStateCallback callback) {
        Intent intent = new Intent(context, ActivityMedalDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("medalType", medalType);
        intent.putExtra("faceBigger", faceBigger);
        intent.putExtra("endTime", endTime);
        intent.putExtra("desc", desc);
        intent.putExtra("isUse", isUse);
        intent.putExtra("isSelf", isSelf);
        intent.putExtra("anchorUid", anchorUid);
        intent.putExtra("anchorNick", anchorNick);
        intent.putExtra("anchorLogoUrl", anchorLogoUrl);
        intent.putExtra("level", level);

        if (callback != null) {
            stateCallback = new WeakReference<>(callback);
        }
        // A non-Activity context such as the application context has no task to launch into, so
        // Android requires FLAG_ACTIVITY_NEW_TASK here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Missing extras fall back to 0, false or null. This must run before initView, which reads
     * every field set here.
     */
    private void initData() {
        Intent intent = getIntent();
        medalId = intent.getIntExtra("id", 0);
        name = intent.getStringExtra("name");
        medalType = intent.getIntExtra("medalType", 0);
        faceBigger = intent.getStringExtra("faceBigger");
        endTime = intent.getLongExtra("endTime", 0);
        desc = intent.getStringExtra("desc");
        isUse = intent.getBooleanExtra("isUse", false);
        isSelf = intent.getBooleanExtra("isSelf", false);
        anchorUid = intent.getLongExtra("anchorUid", 0);
        anchorNick = intent.getStringExtra("anchorNick");
        anchorLogoUrl = intent.getStringExtra("anchorLogoUrl");
        level = intent.getIntExtra("level", 0);
    }

    private void initView() {
        LogUtil.i(TAG, "id:" + medalId + " name:" + name + " medalType:" + medalType + " faceBigger:" + faceBigger + " endTime:"
                + endTime + " desc:" + desc + " isUse:" + isUse + " isSelf:" + isSelf + " anchorUid:" + anchorUid
                + " anchorNick:" + anchorNick + " anchorLogoUrl:" + anchorLogoUrl);

        // The background animation fragment is declared in the layout. It is kept so that
        // onDismiss can call preDestroy on it before finishing.
        mMedalAnimationFragment = (MedalAnimationFragment) getSupportFragmentManager().findFragmentById(R.id.wear_medal_bkg);

        mWearText = (TextView) findViewById(R.id.wear);
        mMedalNameView = (TextView) findViewById(R.id.medal_name);
        TextView activNameView = (TextView) findViewById(R.id.activ_name);
        TextView deadline = (TextView) findViewById(R.id.deadline);
        mFansAnchorLayout = findViewById(R.id.fans_anchor_layout);
        mFansAnchorView = (TextView) findViewById(R.id.fans_anchor_name);
        mFansAnchorDetailView = (TextView) findViewById(R.id.fans_anchor_detail_tv);
        mBusinessMedalLayout = findViewById(R.id.business_medal_layout);
        mMedalIcon = (ImageView) findViewById(R.id.medal_icon);
        mMedalBelt = findViewById(R.id.medal_link);
        mMedalLayout = findViewById(R.id.medal_layout);

        mFansMedalLayout = findViewById(R.id.fans_medal_layout);
        mFansMedalName = (TextView) findViewById(R.id.fans_medal_name);
        mFansMedalLevel = (TextView) findViewById(R.id.fans_medal_level);

        // Both views start fully transparent and become opaque only when the drop animation
        // starts. This keeps the medal from appearing at its resting place before it slides in.
        mMedalBelt.setAlpha(0.0f);
        mMedalLayout.setAlpha(0.0f);

        // 铁粉
        if (medalType == 4) {
            activNameView.setVisibility(View.GONE);
            mFansAnchorLayout.setVisibility(View.VISIBLE);
            mBusinessMedalLayout.setVisibility(View.GONE);
            int maxWidth = DeviceManager.getScreenWidth(this) - 0 - 5;
            mFansAnchorView.setMaxWidth(maxWidth);
            mFansAnchorView.setText(anchorNick);
            mFansAnchorDetailView.setVisibility(View.VISIBLE);
            mFansAnchorDetailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a tnow scheme URI carrying the anchor uid and hands it to the app's
                    // URI handler to open that user's page.
                    String strUid = String.valueOf(anchorUid);
                    if (!TextUtils.isEmpty(strUid)) {
                        String url = "tnow://openpage/personalcenter?uid=" + strUid;
                        AppRuntime.getTNowHandler().handle(Uri.parse(url), null);
                    }

                }
            });
        } else {
            // Every other type shows the business layout with the description and medal name, and
            // hides all the anchor-only views.
            mFansMedalLayout.setVisibility(View.GONE);
            mFansAnchorView.setVisibility(View.GONE);
            mFansAnchorDetailView.setVisibility(View.GONE);
            mBusinessMedalLayout.setVisibility(View.VISIBLE);
            activNameView.setText(desc);
            mMedalNameView.setText(name);
        }
        // 有效期(非粉丝勋章)
        if (medalType != 4 && endTime > 0) {
            String deadlineStr = new SimpleDateFormat("有效期至: yyyy/MM/dd").format(endTime * 1000);
            deadline.setVisibility(View.VISIBLE);
            deadline.setText(deadlineStr);
        } else {
            deadline.setVisibility(View.GONE);
        }

        // Both the failure and completion callbacks post showAnimator to the UI thread, so the
        // drop plays whether or not the icon loads. On failure the default drawable is set first.
        // A cancelled load plays no animation.
        ImageLoader.getInstance().displayImage(faceBigger, mMedalIcon, mDisplayImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                mMedalIcon.setImageResource(R.drawable.wear_medal_default);
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        showAnimator();
                    }
                });
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // For type 4, the level badge becomes visible only once the icon is ready. Its
                // name and level text are set only when name is non-empty.
                if (medalType == 4) {
                    mFansMedalLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(name)) {
                        mFansMedalLevel.setText(String.valueOf(level));
                        mFansMedalName.setText(name);
                    }
                }
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        showAnimator();
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        // Only the owner sees the wear button. For anyone else it is hidden and gets no click
        // listener.
        if (isSelf) {
            // A type 2 medal whose positive endTime is already in the past is shown as expired. It
            // has text only, no background and no click listener, so it cannot be worn. Example:
            // endTime 100 becomes 100000 ms, which is below any current clock, so the medal counts
            // as expired.
            if (endTime > 0 && medalType == 2 && System.currentTimeMillis() > endTime * 1000) {
                mWearText.setBackground(null);
                mWearText.setText(getString(R.string.medal_expired));
                mWearText.setTextColor(ContextCompat.getColor(this, R.color.unwear_medal_text_color));
            } else {
                // The label reflects the current state: a worn medal offers cancel on a white
                // background, and an unworn one offers wear on green.
                if (isUse) {
                    mWearText.setText(getString(R.string.medal_cancel));
                    mWearText.setTextColor(ContextCompat.getColor(this, R.color.unwear_medal_text_color));
                    mWearText.setBackgroundResource(R.drawable.btn_bottom_selector_white);
                } else {
                    mWearText.setText(getString(R.string.wear_medal));
                    mWearText.setTextColor(ContextCompat.getColor(this, R.color.wear_medal_text_color));
                    mWearText.setBackgroundResource(R.drawable.btn_bottom_selector_green);
                }
                mWearText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isUse is read at click time, not at setup, so after onOperateCompleted
                        // flips it the next tap sends the opposite request. Taps made before a
                        // reply arrives all send the same request.
                        if (isUse) {
                            medalCenter.cancelUseMedal(medalId, ActivityMedalDetailActivity.this);
                        } else {
                            medalCenter.useMedal(medalId, ActivityMedalDetailActivity.this);
                        }
                        switch (medalType) {
                            case 4:
                                break;
                        }
                    }
                });
            }
        } else {
            mWearText.setVisibility(View.GONE);
        }
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
    }

    /**
     * Slides the belt from -176dp to -16dp, and the medal layout from twice its height above down
     * to 96dp minus half its height. Both move together over 500 ms with acceleration. Example: a
     * 200 px tall layout gives baseHeight 100 and fromY -400, so it ends at dip2px(96) - 100.
     */
    private void showAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new AccelerateInterpolator());
        int baseHeight = mMedalLayout.getHeight() / 2;
        int fromY = -mMedalLayout.getHeight() * 2;

        // 高度为 0 时使用默认值
        if (fromY == 0) {
            baseHeight = DeviceManager.dip2px(AppRuntime.getContext(), 110);
            fromY = DeviceManager.dip2px(AppRuntime.getContext(), -440);
        }
        ObjectAnimator shadowAnimator3 = ObjectAnimator.ofFloat(mMedalBelt, "translationY",
                DeviceManager.dip2px(AppRuntime.getContext(), -176), DeviceManager.dip2px(AppRuntime.getContext(), -16));
        ObjectAnimator shadowAnimator4 = ObjectAnimator.ofFloat(mMedalLayout, "translationY",
                fromY, DeviceManager.dip2px(AppRuntime.getContext(), 96) - baseHeight);
        set.playTogether(shadowAnimator3, shadowAnimator4);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Reveals both views on the first frame, undoing the zero alpha set in initView.
                mMedalBelt.setAlpha(1.0f);
                mMedalLayout.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes ahead of
        // setContentView. On KitKat and later the status bar tint is enabled and made fully
        // transparent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarAlpha(0.0f);
        }
        setContentView(R.layout.biz_noble_ui_activity_activity_medal_detail);
        // initData must come first because initView reads the fields it fills.
        initData();
        initView();
    }

    /**
     * Reached from the close button. It lets the animation fragment tear down before the activity
     * finishes.
     */
    public void onDismiss() {
        if (null != mMedalAnimationFragment)
            mMedalAnimationFragment.preDestroy();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs right after super.finish so the page closes with no transition animation. Every
        // finish path, including onDismiss, goes through this override.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending load into the icon view for this destroyed page.
        if (mMedalIcon != null) {
            ImageLoader.getInstance().cancelDisplayTask(mMedalIcon);
        }
        // Clearing the shared static reference means a later page launched without a callback will
        // notify nobody, so callers must pass a callback on each launch.
        if (stateCallback != null) {
            stateCallback.clear();
        }

    }


    /**
     * A result of 0 means success. The local isUse is toggled rather than read from a reply, the
     * button is restyled to match, and the new state is reported to the callback with the medalId
     * passed in, if the callback is still alive. Any other result keeps the current state and
     * shows a network toast.
     */
    @Override
    public void onOperateCompleted(int result, int medalId) {
        LogUtil.i(TAG, "onOperateCompleted: result=" + result + ",medalId=" + medalId);
        if (result == 0) {
            if (isUse) {
                isUse = false;
                mWearText.setText(getString(R.string.wear_medal));
                mWearText.setTextColor(ContextCompat.getColor(this, R.color.wear_medal_text_color));
                mWearText.setBackgroundResource(R.drawable.btn_bottom_selector_green);

            } else {
                isUse = true;
                mWearText.setText(getString(R.string.medal_cancel));
                mWearText.setTextColor(ContextCompat.getColor(this, R.color.unwear_medal_text_color));
                mWearText.setBackgroundResource(R.drawable.btn_bottom_selector_white);
            }
            if (stateCallback != null && stateCallback.get() != null) {
                stateCallback.get().callback(medalId, isUse);
            }
        } else {
            UIUtil.showToast(R.string.network_not_available_click, false, 0);
        }
    }


}
