/*
 * Builds and shows custom-styled toasts. A QQToast instance collects the icon, type, message and
 * duration; create() inflates and styles a layout into a ProtectedToast, and show() passes that
 * toast to QQToastConsumer, which displays queued toasts one at a time. The type picks the icon,
 * background, icon tint and text colour, and useIOSLikeUI() switches to a layout that covers the
 * status bar and is dismissed on touch. ProtectedToast uses the normal Toast path only when the
 * cached notification check reports notifications as allowed; otherwise it drives the toast's
 * internal TN object by reflection.
 */
package com.tencent.falco.widget.toast;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.falco.widget.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 自己实现的Toast工具类。
 */
public class QQToast {

	public static final String TAG = "QQToast";
	public static final int ICON_NONE = -1;
	/** 默认样式图标 */
	public static final int ICON_DEFAULT = 0;
	/** 默认的错误样式图标 */
	public static final int ICON_ERROR = 1;
	/** 默认的成功样式图标 */
	public static final int ICON_SUCCESS = 2;
	/** QZone默认的消息 */
	public static final int ICON_QZONE_DEFAULT = 3;
	/** QZone默认的错误样式图标 */
	public static final int ICON_QZONE_ERROR = 4;
	/** QZone默认的成功样式图标 */
	public static final int ICON_QZONE_SUCCESS = 5;
	/** QZone发表心情成功后的状态 */
	public static final int ICON_QZONE_SHARE_MOOD = 6;
	/**
	 * create() only compares this value for equality: outside the iOS-like style, passing it as
	 * toastY selects a status-bar-height offset instead of getTitleBarHeight().
	 */
	public static final int UNDERTHE_STATUS_BAR = 6316128;
	private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
	private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
	/**
	 * Cached result of isNotificationEnabled() shared by all instances: -1 means not checked yet,
	 * otherwise it holds that method's 1, 0 or 2.
	 */
	private static int useCustomToast = -1;

	private Context mContext;
	private Resources mResources;
	private LayoutInflater mInflater;
	private Drawable icon = null;
	private int mToastType = 0;
	private CharSequence message = null;
	/**
	 * The default 0 equals Toast.LENGTH_SHORT, so isShowing() uses the short window unless
	 * setDuration changes it.
	 */
	private int mDuration = 0;
	private long mLastShowedTime = 0;
	private boolean isUserTouched = false;

	public QQToast(Context context) {
		// Only the application context is kept, so the toast does not hold a reference to the
		// caller's activity.
		mContext = context.getApplicationContext();
		mResources = mContext.getResources();
		mInflater = LayoutInflater.from(mContext);
	}

	private static Field sOpPostNotification = null;
	private static Class sAppOpsClass = null;
	private static Method sCheckOpNoThrow = null;

	/**
	 * 返回1表示通知已开启，0表示未开启，2表示无法判断
	 */
	@TargetApi(19)
	private int isNotificationEnabled() {
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				return 2;
			}
			AppOpsManager mAppOps = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = mContext.getApplicationInfo();
			String pkg = mContext.getPackageName();
			int uid = appInfo.uid;
			if (sAppOpsClass == null) {
				sAppOpsClass = Class.forName(AppOpsManager.class.getName());
			}

			if (sCheckOpNoThrow == null) {
				sCheckOpNoThrow = sAppOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
			}

			if (sOpPostNotification == null) {
				sOpPostNotification = sAppOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
			}

			// The op constant is a static field, so the argument to get() is ignored.
			// checkOpNoThrow is then invoked with that op, the app uid and the package, and only
			// MODE_ALLOWED counts as enabled.
			int value = (Integer) sOpPostNotification.get(Integer.class);
			return (Integer) sCheckOpNoThrow.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED ? 1 : 0;
		} catch (Throwable e) {
			// Any reflection or security failure is reported as 2, meaning unknown.
			return 2;
		}
	}

	public void setToastIcon(Drawable drawable) {
		this.icon = drawable;
	}

	public void setToastIcon(int res) {
		this.setToastIcon(ContextCompat.getDrawable(mContext, res));
	}

	public void setType(int type) {
		this.mToastType = type;
	}

	public void setToastMsg(CharSequence msg) {
		this.message = msg;
	}

	public void setToastMsg(int resId) {
		this.setToastMsg(mResources.getString(resId));
	}

	public void setDuration(int d) {
		this.mDuration = d;
	}

	/**
	 * Types outside 0 to 6, ICON_NONE included, fall to the default info icon, so makeText with
	 * ICON_NONE still shows an icon.
	 */
	public static int getIconRes(int type){
		int iconRes;
		switch (type) {
			case ICON_DEFAULT:
			case ICON_QZONE_DEFAULT:
			case ICON_QZONE_SHARE_MOOD:
				iconRes = R.drawable.common_black_tips_icon_info;
				break;
			case ICON_ERROR:
			case ICON_QZONE_ERROR:
				iconRes = R.drawable.qzone_commo_black_tips_icon_caution;
				break;
			case ICON_SUCCESS:
			case ICON_QZONE_SUCCESS:
				iconRes = R.drawable.qzone_commo_black_tips_icon_success;
				break;
			default:
				iconRes = R.drawable.common_black_tips_icon_info;
		}
		return iconRes;
    }

	/**
	 * The colour for each type depends on useIOSLikeUI(), so the same type renders differently
	 * across devices and API levels.
	 */
	public static int getBgColor(int type) {
		int bgColor;
		switch (type) {
			case ICON_DEFAULT:
			case ICON_QZONE_DEFAULT:
			case ICON_QZONE_SHARE_MOOD:
				bgColor = useIOSLikeUI() ? 0xffffffff : 0xe5000000;
				break;
			case ICON_ERROR:
			case ICON_QZONE_ERROR:
				bgColor = useIOSLikeUI() ? 0xfffe6c6c : 0xe5fe6c6c;
				break;
			case ICON_SUCCESS:
			case ICON_QZONE_SUCCESS:
				bgColor = useIOSLikeUI() ? 0xffffffff : 0xe5000000;
				break;
			default:
				bgColor = useIOSLikeUI() ? 0xffffffff : 0xe5000000;
		}
		return bgColor;
	}

	public static int getIconColor(int type) {
		int iconColor;
		switch (type) {
			case ICON_DEFAULT:
			case ICON_QZONE_DEFAULT:
			case ICON_QZONE_SHARE_MOOD:
				iconColor = 0xff12b7f5;
				break;
			case ICON_ERROR:
			case ICON_QZONE_ERROR:
				iconColor = 0xffffffff;
				break;
			case ICON_SUCCESS:
			case ICON_QZONE_SUCCESS:
				iconColor = 0xff89d043;
				break;
			default:
				iconColor = 0xff12b7f5;
		}
		return iconColor;
	}

	/**
	 * Error types keep the same text colour in both styles; the other types switch with
	 * useIOSLikeUI().
	 */
	private static int getTextColorType(int type) {
		int color;
		switch (type) {
			case ICON_DEFAULT:
			case ICON_QZONE_DEFAULT:
			case ICON_QZONE_SHARE_MOOD:
				color = useIOSLikeUI() ? 0xff000000 : 0xffffffff;
				break;
			case ICON_ERROR:
			case ICON_QZONE_ERROR:
				color = 0xffffffff;
				break;
			case ICON_SUCCESS:
			case ICON_QZONE_SUCCESS:
				color = useIOSLikeUI() ? 0xff000000 : 0xffffffff;
				break;
			default:
				color = useIOSLikeUI() ? 0xff000000 : 0xffffffff;
		}
		return color;
	}

	/**
	 * Returns true, meaning ProtectedToast drives the toast itself, unless notifications are known
	 * to be allowed; an unknown result (2) also takes the custom path. The shown callers pass
	 * false, so the first check is reused for the life of the process.
	 */
	private boolean canUseCustomToast(boolean forceRefresh) {
		if (useCustomToast == -1 || forceRefresh) {
			useCustomToast = isNotificationEnabled();
		}
		if (useCustomToast == 1) {
			return false;
		} else {
			return true;
		}
	}

	public static void setUseNew(int type) {
	}

	/**
	 * True from API 19 on, except for the listed brand and model pairs; it is evaluated again on
	 * every call, but the result is fixed for a given device.
	 */
	public static boolean useIOSLikeUI() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (!Build.BRAND.equals("Meizu") || !Build.MODEL.equals("U20"))
				&& (!Build.BRAND.equals("Meizu") || !Build.MODEL.equals("M3s"))
				&& (!Build.BRAND.equals("xiaolajiao") || !Build.MODEL.equals("HLJ-GM-Q1"))
				&& (!Build.BRAND.equals("UOOGOU") || !Build.MODEL.equals("UOOGOU"))
				&& (!Build.BRAND.equals("samsung") || !Build.MODEL.equals("SM-A9000"));
	}

	public Toast create(int toastY) {
		return this.create(toastY, R.layout.qq_toast_main_layout);
	}

	/**
	 * The layout must contain toast_icon, and toast_msg whenever a message is set, because both
	 * are used without a null check; toast_background, toast_main and bottom_line may be missing.
	 */
	public Toast create(int toastY, int toastLayoutResId) {
		final Toast toast = new ProtectedToast(this.mContext);
		int verticalLoc = Gravity.TOP | Gravity.FILL_HORIZONTAL;

		View parent = this.mInflater.inflate(toastLayoutResId, null);
		View backGround = parent.findViewById(R.id.toast_background);
		View bottomLine = parent.findViewById(R.id.bottom_line);
		if (backGround != null) {
			backGround.setBackgroundColor(getBgColor(this.mToastType));
		}
		View toastContent = parent.findViewById(R.id.toast_main);
		if (useIOSLikeUI()) {
			if (toastContent != null && bottomLine != null) {
				// This cast needs toast_main to sit in a LinearLayout; the status-bar height
				// becomes its top margin so the content clears the status bar.
				LinearLayout.LayoutParams step = (LinearLayout.LayoutParams) toastContent.getLayoutParams();
				step.topMargin = this.getStatusBarHeight();
				toastContent.setLayoutParams(step);
				bottomLine.setVisibility(View.VISIBLE);
			}
		} else if (bottomLine != null) {
			bottomLine.setVisibility(View.GONE);
		}

		if(this.icon != null) {
			ImageView iconView = (ImageView) parent.findViewById(R.id.toast_icon);
			iconView.setImageDrawable(this.icon);
			// MULTIPLY tints the drawable with the type's icon colour.
			iconView.setColorFilter(getIconColor(this.mToastType), PorterDuff.Mode.MULTIPLY);
		} else {
			ImageView iconView = (ImageView) parent.findViewById(R.id.toast_icon);
			iconView.setVisibility(View.GONE);
		}

		if(this.message != null) {
			TextView msgView = (TextView) parent.findViewById(R.id.toast_msg);
			msgView.setTextColor(getTextColorType(this.mToastType));
			msgView.setText(this.message);
			String msgStr = message.toString();
			float msgWidth = msgView.getPaint().measureText(msgStr);
			DisplayMetrics dm = this.mResources.getDisplayMetrics();
			// Integer division: 480 dpi gives scale 3 and 150 px of padding, so on a 1080 px wide
			// screen text wider than 930 px is shrunk. Below 160 dpi the scale is 0 and no padding
			// is reserved.
			int scale = dm.densityDpi / 160;
			float paddingPixels = (float)(scale * 50);
			float maxWidth = (float)dm.widthPixels - paddingPixels;
			// 文字过长时缩小字号
			if(msgWidth > maxWidth) {
				// getTextSize() is in pixels, so dividing by density converts back to sp: 18 sp at
				// density 3 is 54 px, times 5/6 is 45 px, which gives 15 sp. The text shrinks only
				// once, even if it is still too wide.
				msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgView.getTextSize() * 5 / 6 / dm.density);
			}
		}

		// In the iOS-like style the toast sits at the very top and the top margin set above clears
		// the status bar; otherwise toastY only chooses between the status-bar offset and the
		// getTitleBarHeight() offset.
		if (useIOSLikeUI()) {
			toast.setGravity(verticalLoc, 0, 0);
		} else if (toastY == UNDERTHE_STATUS_BAR) {
			toast.setGravity(verticalLoc, 0, this.getStatusBarHeight());
		} else {
			toast.setGravity(verticalLoc, 0, this.getTitleBarHeight());
		}

		toast.setView(parent);
		toast.setDuration(this.mDuration);
		if(useIOSLikeUI()) {
			// A touch-down dismisses the toast at once and marks it touched, so isShowing()
			// returns false.
			parent.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						toast.cancel();
						isUserTouched = true;
						return true;
					}
					return false;
				}
			});
		}

		return toast;
	}

	public static boolean isMX2() {
		return Build.BOARD.contains("mx2");
	}

	public int getStatusBarHeight() {
		try {
			// When the system has no such dimen the identifier is 0 and the lookup throws, which
			// falls back to 25 dp: at density 3, 25*3+0.5 truncates to 75 px.
			int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
			return Resources.getSystem().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			return (int)(25.0F * this.mResources.getDisplayMetrics().density + 0.5D);
		}
	}

	public int getTitleBarHeight() {
		try {
			// Reads the system navigation_bar_height dimen; the fallback of 44 dp gives 132 px at
			// density 3.
			int resourceId = Resources.getSystem().getIdentifier("navigation_bar_height", "dimen", "android");
			return Resources.getSystem().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			return (int)(44.0F * this.mResources.getDisplayMetrics().density + 0.5D);
		}
	}

	/**
	 * On MX2 boards the status-bar height is passed as toastY, but create() only checks toastY
	 * against UNDERTHE_STATUS_BAR, so both branches normally end with the getTitleBarHeight()
	 * offset.
	 */
	public Toast show() {
		Toast toast;
		if (isMX2()) {
			toast = this.create(this.getStatusBarHeight());
			QQToastConsumer.getInstance().enqueueToast(toast);
		} else {
			toast = this.create(0);
			QQToastConsumer.getInstance().enqueueToast(toast);
		}

		// The timestamp is taken at enqueue time, so isShowing() counts from queuing even if
		// QQToastConsumer displays the toast later.
		isUserTouched = false;
		mLastShowedTime = System.currentTimeMillis();
		return toast;
	}

	public boolean isShowing() {
		// The window is 2000 ms for LENGTH_SHORT and 3500 ms for any other duration; a touch
		// dismissal ends it early.
		long duration = mDuration == Toast.LENGTH_SHORT ? 2000 : 3500;
		return System.currentTimeMillis() - mLastShowedTime <= duration
				&& isUserTouched == false;
	}

	public Toast show(int toastY) {
		Toast toast = this.create(toastY);
		QQToastConsumer.getInstance().enqueueToast(toast);
		mLastShowedTime = System.currentTimeMillis();
		isUserTouched = false;
		return toast;
	}

	/**
	 * 构造一个Toast对象
	 * @param ctx 上下文环境
	 * @param iconType icon类型
	 * @param msg 提示信息
	 * @param duration 显示时长
	 * @return QQToast对象
	 */
	public static QQToast makeText(Context ctx, int iconType, CharSequence msg, int duration) {
		// Sets icon, type, message and duration; the type decides the colours chosen later in
		// create().
		QQToast toast = new QQToast(ctx);
		toast.setToastIcon(getIconRes(iconType));
		toast.setType(iconType);
		toast.setToastMsg(msg);
		toast.setDuration(duration);
		return toast;
	}

	/**
	 * 构造一个Toast对象
	 * @param ctx 上下文环境
	 * @param iconType icon类型
	 * @param resId msg的resourceId
	 * @param duration 显示时长
	 * @return QQToast对象
	 */
	public static QQToast makeText(Context ctx, int iconType, int resId, int duration) {
		QQToast toast = new QQToast(ctx);
		toast.setToastIcon(getIconRes(iconType));
		toast.setType(iconType);
		toast.setToastMsg(resId);
		toast.setDuration(duration);
		return toast;
	}

	public static QQToast makeText(Context ctx,  CharSequence msg, int duration) {
		return makeText(ctx, ICON_DEFAULT, msg, duration);
	}

	public static QQToast makeText(Context ctx, int resId, int duration) {
		return makeText(ctx, ICON_DEFAULT, resId, duration);
	}

	/**
	 * A Toast subclass that, on the custom path, shows and hides through the internal TN object by
	 * reflection and schedules its own early cancel. Any failure while showing falls back to the
	 * normal Toast show.
	 */
	private class ProtectedToast extends Toast {

		private final static int SHORT_DELAY = 2000;
		private final static int LONG_DELAY = 3500;
		private Class TNClass;
		private Method hideMethod;
		private Field mNextViewField;
		private Method showMethod;
		private Field mTNField;
		/**
		 * Created on the constructing thread's looper, so create() must run on a thread that has
		 * one.
		 */
		private Handler mHandler = new Handler();
		private WindowManager.LayoutParams params;

		ProtectedToast(Context context) {
			super(context);
		}

		/**
		 * show() posts this and cancel() removes it, so an explicit cancel also stops the pending
		 * auto-hide.
		 */
		public Runnable cancelRunnable = new Runnable() {

			@Override
			public void run() {
				ProtectedToast.this.cancel();
			}
		};

		@Override
		public void show() {
			try {
				// The do-while(false) lets the system-toast branch break out before the reflection
				// steps.
				do {
					Object tn;
					TextView msg;
					long waitLong;
					if (this.getView() == null) {
						throw new RuntimeException("setView must have been called");
					}
					if (mTNField == null) {
						mTNField = Toast.class.getDeclaredField("mTN");
						mTNField.setAccessible(true);
					}
					tn = this.mTNField.get(this);
					// In the iOS-like style the TN window params are edited before display: the
					// flags are replaced as a whole, dropping the toast's default not-touchable
					// flag so the touch listener from create() can receive touches, and the custom
					// animation is applied.
					if( useIOSLikeUI()) {
						Field paramsField = tn.getClass().getDeclaredField("mParams");
						paramsField.setAccessible(true);
						params = (WindowManager.LayoutParams) paramsField.get(tn);
						final int hideFlags =
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
										WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
										WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
						params.flags = hideFlags;
						params.windowAnimations = R.style.custom_animation_toast;
					}
					msg = (TextView)getView().findViewById(R.id.toast_msg);
					// Messages shorter than 6 characters hide after 900 ms and all others after
					// 1900 ms, whatever duration was set; a missing toast_msg view also gives 1900
					// ms.
					waitLong = ((msg != null) && (msg.getText().length() < 6))? 900: 1900;
					mHandler.postDelayed(cancelRunnable, waitLong);
					// When notifications are allowed, the normal Toast path is used.
					if (!canUseCustomToast(false)) {
						super.show();
						break;
					}
					if (TNClass == null) {
						TNClass = Class.forName("android.widget.Toast$TN");
					}

					if (mNextViewField == null) {
						mNextViewField = TNClass.getDeclaredField("mNextView");
						mNextViewField.setAccessible(true);
					}

					// Puts the view on TN and invokes TN's show method directly instead of calling
					// super.show().
					mNextViewField.set(tn, getView());
					if (showMethod == null) {
						showMethod = TNClass.getDeclaredMethod("show");
						showMethod.setAccessible(true);
					}
					showMethod.invoke(tn);
				} while (false);
			} catch (Throwable throwable) {
				// Any failure, including the missing-view check above, falls back to super.show();
				// the auto-cancel may already have been posted by then.
				Log.w(TAG, "custom toast show failed, using system toast", throwable);
				super.show();
			}
		}

		@Override
		public void cancel() {
			try {
				// Removing the pending auto-hide first keeps it from firing after an explicit
				// cancel.
				mHandler.removeCallbacks(cancelRunnable);
				if (!canUseCustomToast(false)) {
					super.cancel();
					return;
				}
				// mTNField and TNClass are filled by show() on the custom path; any exception here
				// is swallowed.
				Object t = this.mTNField.get(this);
				if (this.hideMethod == null) {
					this.hideMethod = this.TNClass.getDeclaredMethod("hide");
					this.hideMethod.setAccessible(true);
				}

				this.hideMethod.invoke(t);
			} catch (Throwable e) {
			}
		}
	}

}
