/*
 * Shows one car's detail page with its picture, type and expiry, and lets the user start or stop
 * using it. startActivity packs the car fields into extras and stores a static weak callback.
 * onCreate reads the extras in initData, finds the views in initView, then refresh fills the text
 * and starts the picture load. The load listener switches between the loading, content and
 * network-error views, and tapping the error view retries. The use button sends a request to
 * NobleCarCenter, whose reply in onOperateCompleted sets the button from the returned CarInfo and
 * notifies the callback.
 */
package com.tencent.now.noble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.common.widget.videoanim.VideoAnimView;
import com.tencent.now.app.misc.ui.ImageLoadHelper;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.noble.datacenter.NobleCarCenter;
import com.tencent.now.noble.datacenter.NobleDataMgr;
import com.tencent.now.noble.datacenter.data.CarInfo;
import com.tencent.now.noble.datacenter.listener.IOperateCarListener;

import java.lang.ref.WeakReference;

public class CarDetailActivity extends AppActivity implements View.OnClickListener, IOperateCarListener {
    public static final String TAG = CarDetailActivity.class.getName();

    private View contentView;
    private View netErrorView;
    private View loadingView;
    private VideoAnimView animView;
    private ImageView closeBtn;
    private Button useBtn;
    private ImageView picView;
    private TextView nameView;
    private TextView typeView;
    private TextView endTimeView;

    private int carId;
    private int carType;
    private long endTime;
    private String picUrl;
    private String name;
    private boolean isUse;
    private String videoUrl;
    private boolean isOwned;
    private boolean isExclusiveCar;

    //数据中心
    protected NobleCarCenter mDataCenter = NobleDataMgr.getNobleCarCenter();

    /**
     * Static and shared by all instances. Only the latest non-null callback from startActivity is
     * kept, held weakly, and onDestroy clears it.
     */
    private static WeakReference<CarAndMedalStateCallback> stateCallback;

    /**
     * Set only when the launching context is an Activity. It holds that window's decor view
     * weakly, so it does not keep the caller's window alive.
     */
    private static WeakReference<View> decorView;

    /**
     * RGB_565 uses two bytes per pixel instead of four, which halves the memory for the car
     * picture. Caching is in memory only, with no disk cache.
     */
    private DisplayImageOptions mImgOptions = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Each extra key must match the one initData reads. Non-Activity contexts get
     * FLAG_ACTIVITY_NEW_TASK because they have no task to start into.
     */
    public static void startActivity(Context context, int id, String name, String picUrl, String videoUrl,
                                     long endTime, boolean isUse, int carType, boolean isOwned, boolean isExclusiveCar,
                                     CarAndMedalStateCallback callback) {
        Intent intent = new Intent(context, CarDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("endTime", endTime);
        intent.putExtra("isUse", isUse);
        intent.putExtra("carType", carType);
        intent.putExtra("isOwned", isOwned);
        intent.putExtra("isExclusiveCar", isExclusiveCar);
        if (callback != null) {
            stateCallback = new WeakReference<>(callback);
        }
        boolean isActivity = (context instanceof Activity);
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (isActivity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            decorView = new WeakReference<>(decor);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_noble_ui_activity_car_and_medal_detail);

        initData();
        initView();
        refresh();
    }

    private void initData() {
        Intent intent = this.getIntent();
        // When an extra is missing, carId defaults to -1 and carType to 1, so an absent type is
        // labelled as a noble car.
        carId = intent.getIntExtra("id", -1);
        name = intent.getStringExtra("name");
        picUrl = intent.getStringExtra("picUrl");
        videoUrl = intent.getStringExtra("videoUrl");
        endTime = intent.getLongExtra("endTime", 0);
        isUse = intent.getBooleanExtra("isUse", false);
        carType = intent.getIntExtra("carType", 1);
        isOwned = intent.getBooleanExtra("isOwned", false);
        isExclusiveCar = intent.getBooleanExtra("isExclusiveCar", false);
    }

    private void initView() {
        loadingView = findViewById(R.id.loading);
        netErrorView = findViewById(R.id.ll_network_error);
        contentView = findViewById(R.id.content_layout);
        closeBtn = (ImageView) findViewById(R.id.close_btn);
        useBtn = (Button) findViewById(R.id.noble_use_btn);
        animView = (VideoAnimView) findViewById(R.id.play_view);
        nameView = (TextView) findViewById(R.id.noble_name_tv);
        typeView = (TextView) findViewById(R.id.noble_type_tv);
        endTimeView = (TextView) findViewById(R.id.noble_deadline_tv);
        picView = (ImageView) findViewById(R.id.pic_view);

        netErrorView.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        useBtn.setOnClickListener(this);

        // The static picture is shown and the video animation view stays hidden; displayCarView
        // loads into picView.
        animView.setVisibility(View.GONE);
        picView.setVisibility(View.VISIBLE);
    }

    private void refresh() {
        if (name != null) {
            nameView.setText(name);
        }
        // Type 2 gets the activity car label; type 1 and any other value get the noble car label.
        if (carType == 1) {
            typeView.setText(R.string.noble_car);
        } else if (carType == 2) {
            typeView.setText(R.string.activity_car);
        } else {
            typeView.setText(R.string.noble_car);
        }
        // TimeUtils.stampToDate converts endTime for the expiry label.
        String timeDesc = String.format("有效期至: %1$s", TimeUtils.stampToDate(endTime));
        endTimeView.setText(timeDesc);

        if (isUse) {
            useBtn.setText(R.string.car_cancel_use);
        } else {
            useBtn.setText(R.string.car_use);
        }

        displayCarView();
    }

    /**
     * Called from refresh and again whenever the error view is tapped. A start shows the loading
     * view, a failure shows the network-error view and success shows the content. A cancelled load
     * leaves the last shown view in place.
     */
    private void displayCarView() {
        ImageLoadHelper.displayImageByAntiShake(picUrl, picView, mImgOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                showLoadingView();
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                showNetErrorView();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                showContentView();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.close_btn) {
            finish();
        } else if (viewId == R.id.noble_use_btn) {
            // The request depends on the current isUse. Until the reply arrives the button text
            // stays the same, so a second tap sends the same request again.
            if (isUse) {
                mDataCenter.cancelUseCar(carId, this);
            } else {
                mDataCenter.useCar(carId, this);
            }
        } else if (viewId == R.id.ll_network_error) {
            displayCarView();
        }
    }

    @Override
    public void onOperateCompleted(int result, CarInfo carInfo) {
        LogUtil.i(TAG, "onOperateCompleted: result=" + result + ",CarInfo=" + carInfo);
        if (result == 0) {
            // On success with a null CarInfo, this logs and returns, leaving the button and
            // callback untouched.
            if (carInfo == null) {
                LogUtil.e(TAG, "param is null");
                return;
            }
            // Logs the previous value before the reply overwrites it.
            LogUtil.i(TAG, "carInfo isUse=" + isUse);
            // The new state comes from the returned CarInfo rather than a local toggle. The
            // callback receives carInfo.id, not carId.
            isUse = carInfo.isUse;
            if (isUse) {
                useBtn.setText(R.string.car_cancel_use);
            } else {
                useBtn.setText(R.string.car_use);
            }
            if (stateCallback != null && stateCallback.get() != null) {
                stateCallback.get().callback(carInfo.id, isUse);
            }
        } else {
            // On failure the current state is kept and a network toast is shown.
            UIUtil.showToast(R.string.network_not_available_click, false, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static reference, so a later page launched without a callback notifies
        // nobody.
        if (stateCallback != null) {
            stateCallback.clear();
        }
    }

    /**
     * Each of the three show methods leaves exactly one of the loading, content and error views
     * visible.
     */
    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
    }

    private void showContentView() {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
    }

    private void showNetErrorView() {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }

}
