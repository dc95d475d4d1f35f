/*
 * Runs the login screen: a looping full-screen background video, QQ and WX login buttons, and two
 * links that open the user agreement and privacy policy in an in-app web view. Login is gated by
 * mLoginable, which starts from a stored "has agreed" flag; until it is true, each button press
 * shows the agreement dialog, and only its positive button sets the flag and persists it. A
 * successful login stops the video, tears down runtime components and the CS channel, and
 * broadcasts "finish.main" and "finish.account". It then opens the main page after a 500 ms delay
 * and finishes. If the WX app is not installed, the WX button is hidden and the remaining button
 * container is re-centred.
 */
package com.tencent.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.falco.base.ILoginService;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.login.R;
import com.tencent.huiyin.mainpage.IMainPageService;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.misc.widget.TextureVideoView;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.QTXProgressDialog;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.od.cs.NowCSChannelAdapterService;

/**
 * 登录页面
 * */
public class LoginActivity extends Activity {
    /**
     * Key in the "login_config" preferences file; it is only ever written as true, from the
     * agreement dialog's positive button.
     */
    private static final String PREFS_KEY_WHETHER_HAS_AGREE_PROTO = "whether_has_agree_proto";
    private static final String USER_PROTO_URL = "https://app.example/user-agreement/index.html";
    private static final String PRIVACY_POLICY_URL = "https://privacy.example/policy-m.htm";
    private TextureVideoView mVideoView;
    /**
     * Created on the first login attempt, so it stays null until doLogin runs; onBackPressed
     * checks for that.
     */
    private QTXProgressDialog mLoadingDialog;
    /**
     * In-memory copy of the agreement flag: the persisted value on create, then whatever the last
     * agreement-dialog button chose.
     */
    private boolean mLoginable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login_activity_login);
        // Runs right after the layout is inflated, because it looks up and resizes views from that
        // layout.
        handleWXButton();

        mLoginable = getSharedPreferences(this).getBoolean(PREFS_KEY_WHETHER_HAS_AGREE_PROTO, false);

        mVideoView = (TextureVideoView) findViewById(R.id.texture_view);
        mVideoView.setDisallowRequestAudioFocus(true);//不和啊其他音频互斥
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting from the completion callback is what makes the background video loop.
                mVideoView.start();//循环播放
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning true marks every info event from the player as handled.
                return true;
            }
        });

        mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.login_video_bg));
        mVideoView.start();
        // A non-empty "kickmsg" extra is shown in a one-button dialog; its click and dismiss
        // handlers do nothing, so it only informs.
        String kickMsg = getIntent().getStringExtra("kickmsg");
        if (!TextUtils.isEmpty(kickMsg)) {
            CustomizedDialog dialog = DialogUtil.createOneBtnDialog(AppRuntime.getActivityMgr().getTopForegroundActivity(), null, kickMsg, "确认", new CustomizedDialog.OnDialogBtnClickListener() {
                @Override
                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {

                }
            });
            if (dialog != null) {
                dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                // Shown with this activity's fragment manager, even though the dialog was built
                // for the top foreground activity.
                dialog.show(getFragmentManager(), "");
            }
        }

        // Users who have not yet agreed see the agreement dialog on opening, as well as on every
        // login button press.
        if (!mLoginable) {
            showConfirmDialog(this);
        }

        findViewById(R.id.qqlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginable) {
                    doLogin(ILoginService.LoginType.QQ);
                } else {//让用户同意协议
                    showConfirmDialog(LoginActivity.this);
                }
            }
        });

        findViewById(R.id.wxlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginable) {
                    doLogin(ILoginService.LoginType.WX);
                } else {//让用户同意协议
                    showConfirmDialog(LoginActivity.this);
                }
            }
        });

        findViewById(R.id.user_proto_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startWebView(USER_PROTO_URL);
            }
        });

        findViewById(R.id.private_policy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startWebView(PRIVACY_POLICY_URL);
            }
        });
    }

    /**
     * Both the footer links and the spans inside the agreement dialog open their pages through
     * this helper.
     */
    private void startWebView(String url) {
        Intent intent = new Intent(LoginActivity.this, WebActivity.class);
        intent.putExtra("url", url);
        StartWebViewHelper.startInnerWebView(LoginActivity.this, intent);
    }

    /**
     * Builds a dialog whose message has two tappable ranges linking to the agreement pages.
     * Accepting persists the flag and unlocks login; declining only clears the in-memory flag, so
     * the dialog appears again on the next press or launch.
     */
    private void showConfirmDialog(final Context context) {
        SpannableString spannableString = new SpannableString(context.getString(R.string.login_activity_dialog_msg));
        //“用户使用协议”位置为第99~105 ，“隐私政策”位置为第106~112，见string定义
        ClickableSpan clickableSpanForUserProto = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startWebView(USER_PROTO_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the theme's link colour but drops the default underline; the privacy span
                // below does the same.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpanForPrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startWebView(PRIVACY_POLICY_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // setSpan's end index is exclusive and throws IndexOutOfBoundsException if the message
        // string is shorter than 112 characters, so these offsets must track the string resource.
        spannableString.setSpan(clickableSpanForUserProto, 99, 105, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpanForPrivacyPolicy, 106, 112, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        com.tencent.qui.CustomizedDialog dialog = new com.tencent.qui.CustomizedDialog(context, com.tencent.qui.R.style.qZoneInputDialogQui);
        dialog.setContentView(com.tencent.qui.R.layout.custom_dialog_temp);
        dialog.setTitle(context.getString(R.string.login_activity_dialog_title));
        dialog.setMessage(spannableString);
        dialog.setNegativeButton(context.getString(R.string.login_activity_dialog_left_button_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mLoginable = false;
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(context.getString(R.string.login_activity_dialog_right_button_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mLoginable = true;
                // apply() writes asynchronously, while mLoginable is already true, so a login can
                // follow at once.
                getEditor(context).putBoolean(PREFS_KEY_WHETHER_HAS_AGREE_PROTO, true).apply();
                dialog.dismiss();
            }
        });
        // With outside-touch cancel off, the dialog closes through its buttons; a back-key cancel
        // would leave mLoginable unchanged.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveBtnBrandColor("#00BF70");
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(com.tencent.qui.R.id.dialogText);
        // Without LinkMovementMethod the ClickableSpans draw but never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void doLogin(ILoginService.LoginType type) {
        getIntent().getBooleanExtra("add", false);
        // The progress dialog is shown before the video is stopped, so the screen is covered while
        // playback halts.
        mLoadingDialog = QTXProgressDialog.show(this, "", 80.0F);
        NotchUtil.adjustWindow(mLoadingDialog.getWindow(), null, true);
        mVideoView.stopPlayback();
        // loginQuick reports back through onSucceed or onFail, and each path cancels the loading
        // dialog.
        Falco.getService(IHuiyinLoginService.class).loginQuick(type, new IHuiyinLoginService.LoginObserver() {
            @Override
            public void onSucceed() {
                mLoadingDialog.cancel();
                // Components and the CS channel are torn down before anything is started for the
                // new session.
                RuntimeCenter.destroyComponents();
                NowCSChannelAdapterService.getInstance().destroy();
                Intent finishMainIntent = new Intent("finish.main");
                Falco.getContext().sendBroadcast(finishMainIntent);
                Intent finishAccountIntent = new Intent("finish.account");
                Falco.getContext().sendBroadcast(finishAccountIntent);
                // The 500 ms delay puts the broadcasts well ahead of the main page launch and this
                // activity's finish.
                ThreadCenter.postDelayedUITask(null, new Runnable() {
                    @Override
                    public void run() {
                        Falco.getService(IMainPageService.class).startMainPageActivity(getApplicationContext());
                        finish();
                    }
                }, 500);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure only the dialog is closed; the video stopped above does not restart
                // here, only in onRestart.
                mLoadingDialog.cancel();
            }
        });
    }


    /**
     * If the WX app is not installed, its container is hidden and btn_container shrinks to wrap
     * content, anchored bottom-centre. The cast requires btn_container's parent to be a
     * FrameLayout.
     */
    private void handleWXButton() {
        boolean isInstall = Falco.getService(ILoginService.class).checkInstall(ILoginService.LoginType.WX);
        if (!isInstall) {
            ViewGroup wxLoginBtnContainer = (ViewGroup) findViewById(R.id.btn_container);
            FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) wxLoginBtnContainer.getLayoutParams());
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            findViewById(R.id.wx_container).setVisibility(View.GONE);
            wxLoginBtnContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop stops playback, so the source is set again before starting rather than just
        // resuming.
        mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.login_video_bg));
        mVideoView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideoView.stopPlayback();

    }

    @Override
    public void onBackPressed() {
        // Cancels any loading dialog from a login in progress before the activity handles the back
        // press.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
        super.onBackPressed();
    }

    /**
     * One private "login_config" file backs both the read in onCreate and the write in the dialog,
     * so the key always resolves to the same store.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("login_config", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }
}
