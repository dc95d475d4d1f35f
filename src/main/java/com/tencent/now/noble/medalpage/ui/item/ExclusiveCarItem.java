/*
 * This is a gold-styled variant of the car row for exclusive cars, which the user may not own yet.
 * It adds an exchange button and a label showing the noble level that owns the car. setParams
 * shows the price per number of days and an exchange button for unowned cars, and the expiry date
 * and use state for owned cars. An exchange click calls mDataHandler.exchangeCar with its own
 * listener; on success that listener opens ExchangeResultActivity and updates the row, and on
 * failure it shows a toast and sends a report. Clicks on the info area are ignored, the use button
 * marks the row in use before the reply arrives, and any other id goes to the parent.
 */
package com.tencent.now.noble.medalpage.ui.item;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.misc.ui.ImageLoadHelper;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.noble.ExchangeResultActivity;
import com.tencent.now.noble.TimeUtils;
import com.tencent.now.noble.datacenter.data.CarInfo;
import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.medalpage.data.CarStatusData;
import com.tencent.now.noble.medalpage.data.ICarStatusListener;

import java.text.DecimalFormat;

/**
 * Both classes declare initView as private, so the parent constructor runs its own version first
 * and this constructor then runs this one on the already inflated layout.
 */
public class ExclusiveCarItem extends CarListItem {

    private Button mExchangeBtn;
    private ImageView mLabelTypeIcon;
    private TextView mLabelText;

    public ExclusiveCarItem(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // These views come from the same car_list_item layout that the parent inflated into
        // mLineItem.
        mLabelTypeIcon = (ImageView) mLineItem.findViewById(R.id.label_type_icon);
        mLabelText = (TextView) mLineItem.findViewById(R.id.label_icon_text);
        mExchangeBtn = (Button) mLineItem.findViewById(R.id.exchange_btn);

        // 金色样式
        mExchangeBtn.setBackgroundResource(R.drawable.btn_solid_corners_gold);
        mExchangeBtn.setTextColor(Color.parseColor("#ff3e2c21"));
        mFrameView.setBackgroundResource(R.drawable.cover_frame_gold);
        mBigIconView.setImageResource(R.drawable.label_icon_gold);
        mUseBtn.setTextColor(Color.parseColor("#ffedc161"));
        mUnUseBtn.setTextColor(Color.parseColor("#ffedc161"));
        mUseBtn.setBackgroundResource(R.drawable.btn_corners_gold);
        mUnUseBtn.setBackgroundResource(R.drawable.btn_corners_gold);
        // Initial state until setParams runs: the exchange button is shown and the noble label is
        // hidden.
        setExChangeBtnVisible(true);
        setLabelTypeVisible(false);

        mExchangeBtn.setOnClickListener(this);
    }

    public void setExChangeBtnVisible(boolean visible) {
        if (visible) {
            mExchangeBtn.setVisibility(VISIBLE);
        } else {
            mExchangeBtn.setVisibility(GONE);
        }
    }

    public void setLabelTypeVisible(boolean visible) {
        if (visible) {
            mLabelTypeIcon.setVisibility(VISIBLE);
            mLabelText.setVisibility(VISIBLE);
        } else {
            mLabelTypeIcon.setVisibility(GONE);
            mLabelText.setVisibility(GONE);
        }
    }

    /**
     * Replaces the parent binding without calling it, so every view the parent would set must be
     * set here.
     */
    @Override
    public void setParams(final CarInfo info) {
        mCarInfo = info;
        mCarTitle.setText(info.name);
        mLabelText.setText(NobleInfo.getOwnedLevelText(info.nobleLevel));
        ImageLoadHelper.displayImageByAntiShake(info.picUrl, mCoverImageView, mImgOptions);
        setExChangeBtnVisible(!info.isOwned);
        // The noble label is hidden while the car is in use; otherwise isShowExclusiveCarLabel
        // decides.
        if (info.isUse) {
            setLabelTypeVisible(false);
        } else {
            setLabelTypeVisible(info.isShowExclusiveCarLabel);
        }
        // Unowned car: the exchange button is enabled in gold when isEnableExchangeCar is true,
        // and disabled in grey otherwise.
        if (!info.isOwned) {
            if (info.isEnableExchangeCar) {
                mExchangeBtn.setEnabled(true);
                mExchangeBtn.setBackgroundResource(R.drawable.btn_solid_corners_gold);
                mExchangeBtn.setTextColor(Color.parseColor("#ff3e2c21"));
            } else {
                mExchangeBtn.setEnabled(false);
                mExchangeBtn.setBackgroundResource(R.drawable.btn_solid_corners_gray);
                mExchangeBtn.setTextColor(Color.parseColor("#ff777777"));
            }
            // setUseFrameVisible(false) makes the use button visible, so the next line hides it
            // again; an unowned row shows neither use nor unuse.
            setUseFrameVisible(false);
            mUseBtn.setVisibility(GONE);
            // time is in seconds and the integer division truncates, so price 12000 with time
            // 2592000 gives "12,000点/30天", and time 100000 gives 1 day.
            mCarDataDesc.setText(addComma(String.valueOf(info.price)) +
                    "点/" + String.valueOf(info.time / 3600 / 24) + "天");
        } else {
            mCarDataDesc.setText(TimeUtils.stampToDate(info.endTime) + "到期");
            setUseFrameVisible(info.isUse);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.exchange_btn) {
            if (mCarInfo == null) {
                return;
            }
            if (mDataHandler != null) {
                // An anonymous listener is used instead of this, so the exchange reply does not go
                // through the parent's onUpdate.
                mDataHandler.exchangeCar(mCarInfo.id, new ICarStatusListener() {
                    @Override
                    public void onUpdate(CarStatusData data) {
                        if (data == null) {
                            exchangeError();
                            return;
                        }
                        if (data.carInfo == null) {
                            LogUtil.e(TAG, "param is null");
                            exchangeError();
                            return;
                        }
                        // If the car is still unowned, the exchange button stays and no result
                        // page opens, but the change listener is still notified below.
                        setExChangeBtnVisible(!data.carInfo.isOwned);
                        if (data.carInfo.isOwned) {
                            ExchangeResultActivity.startActivity(getContext(),
                                    data.carInfo.picUrl,
                                    data.carInfo.name,
                                    data.carInfo.endTime,
                                    0);
                            setUseFrameVisible(data.carInfo.isUse);
                            if (data.carInfo.isUse) {
                                setLabelTypeVisible(false);
                            }

                            new ReportTask()
                                    .setModule("new_vip_car_detail")
                                    .setAction("pop_view")
                                    .addKeyValue("obj1", 1)
                                    .send();

                            new ReportTask()
                                    .setModule("vip_car_get")
                                    .setAction("cgi")
                                    .addKeyValue("obj1", data.carInfo.name)
                                    .addKeyValue("obj2", data.carInfo.price)
                                    .send();
                        }
                        // This runs for every non-null reply, whether or not ownership changed.
                        if (mCarStatusChangeListener != null) {
                            mCarStatusChangeListener.onUpdate();
                        }
                    }
                });
            }
            //点击购买上报
            new ReportTask()
                    .setModule("new_vip_car_detail")
                    .setAction("buy_click")
                    .addKeyValue("obj1", mCarInfo.name)
                    .addKeyValue("obj1", mCarInfo.price)
                    .send();
        } else if (id == R.id.info_container) {
            // 专属座驾不进入详情页
        } else if (id == R.id.use_btn) {
            if (mCarInfo == null) {
                return;
            }

            // The row is switched to in-use before the request; the parent's onUpdate later sets
            // the frame from the server's reply.
            setLabelTypeVisible(false);
            setUseFrameVisible(true);
            if (mDataHandler != null) {
                mDataHandler.useCar(mCarInfo.id, this);
            }

            new ReportTask()
                    .setModule("vip_my_car")
                    .setAction("change_car_click")
                    .addKeyValue("obj1", mCarInfo.name)
                    .addKeyValue("obj2", 1)
                    .send();
        } else {
            // Cover and unuse clicks keep the parent's behaviour.
            super.onClick(v);
        }
    }

    /**
     * Shown for a null reply or a null carInfo; the failure is reported as pop_view with obj1 set
     * to 2, while success uses 1.
     */
    private void exchangeError() {
        UIUtil.showToast("兑换失败，请重试", false);
        new ReportTask()
                .setModule("new_vip_car_detail")
                .setAction("pop_view")
                .addKeyValue("obj1", 2)
                .send();
    }

    /**
     * The value is parsed as a double and formatted with grouping and no decimals, e.g. "12000"
     * becomes "12,000" and "1234.5" becomes "1,234" under the default half-even rounding; text
     * that is not a number throws NumberFormatException.
     */
    public static String addComma(String str) {
        DecimalFormat decimalFormat = new DecimalFormat(",###");
        return decimalFormat.format(Double.parseDouble(str));
    }
}
