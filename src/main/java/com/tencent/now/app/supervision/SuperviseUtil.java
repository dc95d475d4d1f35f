/*
 * Shows one-button alert dialogs for supervision errors. kickOut and goMainActivity post their
 * work through ThreadCenter's UI-task queue and fall back to the activity manager's top activity.
 * showGoMainDialog and showOneBtnAlert build the dialog on the calling thread. Only the kickOut
 * button does more than close the dialog: it finishes every activity and then logs out. The
 * integer error codes are public so callers can match the errors that lead here.
 */
package com.tencent.now.app.supervision;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.login.OnLogoutResult;
import com.tencent.qui.NowDialogUtil;

public class SuperviseUtil
{
	/**
	 * Byte size units, each 1024 times the one before, so GB_UNIT is 1024 * 1024 * 1024 =
	 * 1073741824.
	 */
	private static final long KB_UNIT = 1024;

	private static final long MB_UNIT = KB_UNIT * KB_UNIT;

	private static final long GB_UNIT = MB_UNIT * KB_UNIT;
	
	public static final int SUPERVISE_LOGIN_ERROR_CODE = 100;

	public static final int SUPERVISE_START_LIVE_ERROR_CODE = 101;

	public static final int KICK_OUT_LIVE_ERROR_CODE = 102;

	public static void kickOut(final Activity act, final String errMsg)
	{
		ThreadCenter.postDefaultUITask(new Runnable()
		{
			@Override
			public void run()
			{
				// When act is null, the top activity is looked up when the task runs, not when
				// kickOut is called; if there is none, nothing is shown and the user is not logged
				// out.
				Activity top = act;
				if (top == null)
				{
					top = AppRuntime.getActivityMgr().getTopActivity();
					if (top == null)
					{
						return;
					}
				}
				Dialog dialog =
							NowDialogUtil.createOneBtnDialog(top, null, errMsg, "确定",
									new OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											//关闭所有页面并退出登录
                                            AppRuntime.getActivityMgr().finishAll();
											// Both logout callbacks are empty, so the result is
											// ignored; every activity has already been finished
											// before logout is requested.
											AppRuntime.getLoginMgr().logout(new OnLogoutResult()
											{
												@Override
												public void onSucceed()
												{
												}

												@Override
												public void onFail(String errMsg)
												{
												}
											});
										}
									});
				dialog.show();
			}
		});
	}

	public static void goMainActivity(final Activity act, final String errMsg)
	{
		// Returns early only when both act and the top activity are null. The task below never
		// uses act: it always shows the dialog on the top activity, looked up again when the task
		// runs, and shows nothing if that lookup is null.
		if (act == null && AppRuntime.getActivityMgr().getTopActivity() == null)
		{
			return;
		}
		ThreadCenter.postDefaultUITask(new Runnable()
		{
			@Override
			public void run()
			{
				Activity top = null;
				top = AppRuntime.getActivityMgr().getTopActivity();
				if (top == null)
				{
					return;
				}
				Dialog dialog =
							NowDialogUtil.createOneBtnDialog(
										top,
										null,
										errMsg,
										top.getString(R.string.btn_know),
										new OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{

											}
										});
				dialog.show();
			}
		});
	}

	public static void showGoMainDialog(Activity activity, String errMsg)
	{
		// Runs on the caller's thread with no fallback, so a null activity means no dialog.
		if (activity == null)
		{
			return;
		}

		Dialog dialog = NowDialogUtil.createOneBtnDialog(activity, null, errMsg, "我知道了",
					new OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						}
					});
		dialog.show();
	}


	/**
	 * 单按钮提示框，点击按钮后关闭
	 *
	 * @param act 所在的Activity
	 * @param msgID 提示文字的资源id
	 */
	public static void showOneBtnAlert(Activity act, int msgID)
	{
		// act must be non-null, since it resolves both strings; the button dismisses the dialog
		// itself.
		Dialog dialog = NowDialogUtil.createOneBtnDialog(act, null, act.getString(msgID),
					act.getString(R.string.ok_btn),
					new OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});
		dialog.show();
	}
}
