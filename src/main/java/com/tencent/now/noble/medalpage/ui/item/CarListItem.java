/*
 * Shows one owned car as a list row with its title, expiry date, cover image and a use or unuse
 * button. setParams binds a CarInfo. Tapping the cover opens the video player and tapping the info
 * area opens the detail page. The use and unuse buttons send a request through the inherited
 * mDataHandler and pass this item as the ICarStatusListener, so the reply comes back to onUpdate.
 * onUpdate then shows or hides the in-use frame and notifies an optional ICarStatusChangeListener,
 * and each handled click also sends a ReportTask event.
 */
package com.tencent.now.noble.medalpage.ui.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.component.core.log.LogUtil;
import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.misc.ui.ImageLoadHelper;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.noble.CarAndMedalStateCallback;
import com.tencent.now.noble.CarDetailActivity;
import com.tencent.now.noble.TimeUtils;
import com.tencent.now.noble.car.CarVideoPlayActivity;
import com.tencent.now.noble.datacenter.data.CarInfo;
import com.tencent.now.noble.medalpage.data.CarStatusData;
import com.tencent.now.noble.medalpage.data.ICarStatusListener;
import com.tencent.now.noble.medalpage.ui.BaseListItem;

/**
 * One object handles clicks for its four clickable views and also receives the replies to its own
 * use and cancel requests.
 */
public class CarListItem extends BaseListItem implements View.OnClickListener, ICarStatusListener {
    protected static final String TAG = "CarListItem";

    protected View mLineItem;
    protected RelativeLayout mCoverContainer;
    protected ImageView mCoverImageView;
    protected TextView mCarTitle;
    protected TextView mCarDataDesc;
    protected ImageView mFrameView;
    protected ImageView mBigIconView;
    protected CarInfo mCarInfo;

    protected Button mUseBtn;
    protected Button mUnUseBtn;
    protected LinearLayout mInfoContainer;
    /**
     * Set only by setFromMedal; it selects the black title and grey description colours.
     */
    protected boolean mFromMedal = false;

    /**
     * RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which halves cover bitmap memory
     * at the cost of alpha; subclasses reuse these options in their own setParams.
     */
    protected DisplayImageOptions mImgOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();


    /**
     * Optional; it is notified only after a reply that carries a non-null carInfo, so failed
     * requests never trigger it.
     */
    protected ICarStatusChangeListener mCarStatusChangeListener;

    public CarListItem(Context context) {
        super(context);
        initView();
    }

    /**
     * Can be called before or after setParams; the null checks keep it from failing if the views
     * are not yet bound.
     */
    public void setFromMedal() {
        mFromMedal = true;
        if (mCarTitle != null) {
            mCarTitle.setTextColor(Color.BLACK);
        }
        if (mCarDataDesc != null) {
            mCarDataDesc.setTextColor(Color.parseColor("#FF777777"));
        }
    }

    public void setCarStatusChangeListener(ICarStatusChangeListener listener) {
        mCarStatusChangeListener = listener;
    }

    private void initView() {

        // Passing this as the root attaches the layout to this item, and View.inflate returns that
        // root, so mLineItem is this item itself.
        mLineItem = View.inflate(getContext(), R.layout.car_list_item, this);
        mCoverContainer = (RelativeLayout) mLineItem.findViewById(R.id.cover_container);
        mCarTitle = (TextView) mLineItem.findViewById(R.id.car_title);
        mCarDataDesc = (TextView) mLineItem.findViewById(R.id.data_desc);
        if (mFromMedal) {
            mCarTitle.setTextColor(Color.BLACK);
            mCarDataDesc.setTextColor(Color.parseColor("#FF777777"));
        }
        mCoverImageView = (ImageView) mLineItem.findViewById(R.id.car_icon);
        mFrameView = (ImageView) mLineItem.findViewById(R.id.use_label_frame);
        mBigIconView = (ImageView) mLineItem.findViewById(R.id.use_label_icon);
        mUseBtn = (Button) mLineItem.findViewById(R.id.use_btn);
        mUnUseBtn = (Button) mLineItem.findViewById(R.id.unuse_btn);
        mInfoContainer = (LinearLayout) mLineItem.findViewById(R.id.info_container);
        // Starts in the in-use state until setParams applies info.isUse.
        setUseFrameVisible(true);

        mCoverContainer.setOnClickListener(this);
        mUseBtn.setOnClickListener(this);
        mUnUseBtn.setOnClickListener(this);
        mInfoContainer.setOnClickListener(this);
    }

    /**
     * info must be non-null, because its fields are read without a check; the expiry text is the
     * formatted endTime followed by a fixed suffix.
     */
    public void setParams(CarInfo info) {
        mCarInfo = info;
        mCarTitle.setText(info.name);
        mCarDataDesc.setText(TimeUtils.stampToDate(info.endTime) + "到期");
        ImageLoadHelper.displayImageByAntiShake(info.picUrl, mCoverImageView, mImgOptions);
        setUseFrameVisible(info.isUse);
    }

    /**
     * The use and unuse buttons are mutually exclusive: true shows the frame, big icon and unuse
     * button and hides use; false does the opposite.
     */
    protected void setUseFrameVisible(boolean visible) {
        mFrameView.setVisibility(visible ? VISIBLE : GONE);
        mBigIconView.setVisibility(visible ? VISIBLE : GONE);
        mUnUseBtn.setVisibility(visible ? VISIBLE : GONE);
        mUseBtn.setVisibility(visible ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, so the subclass can intercept its own ids and hand the rest back
        // here.
        int id = v.getId();
        if (id == R.id.cover_container) {
            if (mCarInfo == null) {
                return;
            }
            // 拉起视频播放页面
            CarVideoPlayActivity.startActivity(getContext(), mCarInfo.videoUrl);

            // The report is sent only after a video page has been started, because a null mCarInfo
            // returns earlier.
            new ReportTask()
                    .setModule("new_vip_car_detail")
                    .setAction("video_click")
                    .addKeyValue("obj1", mCarInfo.name)
                    .send();
        } else if (id == R.id.use_btn) {
            if (mCarInfo == null) {
                return;
            }
            // mDataHandler comes from BaseListItem; if it is null, no request is made but the
            // click is still reported.
            if (mDataHandler != null) {
                mDataHandler.useCar(mCarInfo.id, this);
            }
            new ReportTask()
                    .setModule("vip_my_car")
                    .setAction("change_car_click")
                    .addKeyValue("obj1", mCarInfo.name)
                    .addKeyValue("obj2", 1)
                    .send();
        } else if (id == R.id.unuse_btn) {
            if (mCarInfo == null) {
                return;
            }
            if (mDataHandler != null) {
                mDataHandler.cancelUseCar(mCarInfo.id, this);
            }
            new ReportTask()
                    .setModule("vip_my_car")
                    .setAction("change_car_click")
                    .addKeyValue("obj1", mCarInfo.name)
                    .addKeyValue("obj2", 2)
                    .send();
        } else if (id == R.id.info_container) {
            // Every CarInfo field the detail page needs is passed explicitly; the callback is
            // empty, so nothing the detail page reports back changes this row.
            CarDetailActivity
                    .startActivity(getContext(),
                            mCarInfo.id,
                            mCarInfo.name,
                            mCarInfo.picUrl,
                            mCarInfo.videoUrl,
                            mCarInfo.endTime,
                            mCarInfo.isUse,
                            mCarInfo.carType,
                            mCarInfo.isOwned,
                            mCarInfo.isExclusiveCar,
                            new CarAndMedalStateCallback() {
                                @Override
                                public void callback(int code, boolean hasBuy) {

                                }
                            });
            new ReportTask()
                    .setModule("medals_and_car_carshop_detail").
                    setAction("click").
                    send();
        }
    }

    /**
     * A null reply or a reply without carInfo counts as failure: a toast is shown, the row is left
     * as it was and the change listener is not called.
     */
    @Override
    public void onUpdate(CarStatusData data) {
        if (data == null) {
            netWorkError();
            return;
        }

        if (data.carInfo == null) {
            LogUtil.e(TAG, "param is null");
            netWorkError();
            return;
        }
        // The frame follows the state the server returned, not the button that was pressed.
        setUseFrameVisible(data.carInfo.isUse);
        if (mCarStatusChangeListener != null) {
            mCarStatusChangeListener.onUpdate();
        }
    }

    private void netWorkError() {
        UIUtil.showToast("网络失败，请重试", false);
    }

    /**
     * Lets the owning list react once a car's use state has really changed, for example to refresh
     * other rows.
     */
    public interface ICarStatusChangeListener {
        void onUpdate();
    }
}
