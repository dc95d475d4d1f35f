/*
 * Drives a location label: init, or init(Activity) followed by initUI, shows the cached city or a
 * locating hint, then posts a request to TLocationManager. The shared listener copies the result
 * into mLbsInfo, and while mInited is true it updates the label and caches the city through
 * StoreMgr. A failure sets mLocationFail, which lets a tap on the label retry. After
 * init(Activity), initUI must be called before any request, because doLocation and the callbacks
 * use the views set there.
 */
package com.tencent.now.app.start.location;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.afwrapper.R;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.huiyin.now_interface.LocationInfo;
import com.tencent.huiyin.now_interface.LocationListener;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;

/**
 * 封装定位
 *
 */
public class Lbs {

	/**
	 * lbs地址缓存key
	 */
	public static final String KEY_ADDRESS = "LBS.ADDRESS";

	private static final String TAG = "Lbs";
	/**
	 * 上下文
	 */
	private Activity mActivity;
	/**
	 * 定位控件
	 */
	private TextView mLbsView;
	/**
	 * 定位图片
	 */
	private ImageView mLbsImg;

	/**
	 * 地址信息
	 */
	private LocationInfo mLbsInfo = new LocationInfo();
	/**
	 * 是否定位失败
	 */
	private boolean mLocationFail = false;
	/**
	 * 是否初始化
	 */
	private boolean mInited = false;
	/**
	 * 定位接口类
	 */
	private TLocationManager mTLocationManager;

	/**
	 * 定位回调
	 */
	private LocationListener mListener = new LocationListener() {
		// Copies only the city and coordinates into the kept LocationInfo. The label and cache
		// change only while inited, so results arriving after uninit still update what getLbsInfo
		// returns.
		@Override
		public void onSuccess(LocationInfo info) {
			String city = info.city;
			mLbsInfo.city = info.city;
			mLbsInfo.lat = info.lat;
			mLbsInfo.lng = info.lng;
			if (mInited) {
				doChange(city);
			}
		}

		@Override
		public void onFail(LocationInfo info) {
			// Enables tap-to-retry; the label shows the failure text only while inited.
			mLocationFail = true;
			if (mInited) {
				mLbsView.setText(mActivity.getString(R.string.start_location_fail));
			}
		}
	};

	/**
	 * 初始化
	 *
	 * @param activity    上下文
	 * @param lbsView     显示地址信息的控件
	 * @param lbsImageView 定位图标的控件
	 */
	public void init(final Activity activity, TextView lbsView, ImageView lbsImageView) {
		mInited = true;

		// 初始化成员变量
		mActivity = activity;
		mLbsView = lbsView;
		mLbsImg = lbsImageView;

		// 获取定位接口类
		mTLocationManager = AppRuntime.getComponent(TLocationManager.class);

		// 从本地读取缓存的lbs信息
		String cachedAddress = StoreMgr.getString(KEY_ADDRESS, "");
		// A non-empty cached city is shown at once and put into mLbsInfo, so doLocation keeps it
		// on screen instead of the locating hint.
		if (!TextUtils.isEmpty(cachedAddress)) {
			LogUtil.i(TAG,"cachedAddress = " + cachedAddress);
			mLbsInfo.city = cachedAddress;
			mLbsView.setText(cachedAddress);
		} else {
			mLbsView.setText(mActivity.getString(R.string.locating));
		}

		/**
		 * 定位失败时点击lbsView 重新定位
		 */
		mLbsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps retry only after a failure; while a request is pending, or after a success,
				// the flag is false and taps do nothing.
				if (mLocationFail) {
					doLocation();
				}
			}
		});

		/**
		 * 定位请求
		 */
		ThreadCenter.postDefaultUITask(new Runnable() {
			@Override
			public void run() {
				doLocation();
			}
		});
	}


	/**
	 * 初始化
	 *
	 * @param activity    上下文
	 */
	public void init(final Activity activity) {
		mInited = true;

		// 初始化成员变量
		mActivity = activity;

		// 获取定位接口类
		mTLocationManager = AppRuntime.getComponent(TLocationManager.class);

	}


	/**
	 * Does the same view setup and first request as the three-argument init; init(Activity) must
	 * come first, since doLocation needs mTLocationManager and the hint text needs mActivity.
	 */
	public void initUI(TextView lbsView, ImageView lbsImageView) {

		mLbsView = lbsView;
		mLbsImg = lbsImageView;

		String cachedAddress = StoreMgr.getString(KEY_ADDRESS, "");
		if (!TextUtils.isEmpty(cachedAddress)) {
			mLbsInfo.city = cachedAddress;
			mLbsView.setText(cachedAddress);
		} else {
			mLbsView.setText(mActivity.getString(R.string.locating));
		}

		mLbsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLocationFail) {
					doLocation();
				}
			}
		});

		ThreadCenter.postDefaultUITask(new Runnable() {
			@Override
			public void run() {
				doLocation();
			}
		});
	}

	public void uninit() {
		// Only stops callbacks from touching the views and cache; pending requests still complete
		// and update mLbsInfo.
		mInited = false;
	}

	/**
	 * Returns the live object, which later callbacks keep changing in place.
	 */
	public LocationInfo getLbsInfo() {
		return mLbsInfo;
	}

	private void doLocation() {

		// Clears the failure flag so taps are ignored until this request fails. The locating hint
		// appears only when no city is known yet.
		mLocationFail = false;
		if (TextUtils.isEmpty(mLbsInfo.city)) {
			mLbsView.setText(mActivity.getString(R.string.locating));
		}
		mTLocationManager.sendLocationRequest(mListener);
	}

	private void doChange(String showAddress) {
		mLbsView.setText(showAddress);
		LogUtil.i(TAG,"address = " + showAddress);
		// Opaque white text marks a resolved address.
		mLbsView.setTextColor(Color.argb(0xff, 0xff, 0xff, 0xff));
		mLbsImg.setImageResource(R.drawable.start_share_location);

		// Saved on a logic task off the UI thread; the value written is mLbsInfo.city as it stands
		// when the task runs.
		ThreadCenter.postLogicTask(new Runnable() {
			@Override
			public void run() {
				StoreMgr.saveString(KEY_ADDRESS, mLbsInfo.city);
			}
		});
	}

}
