/*
 * Shows a menu of feedback actions: close it, open the feedback page with mode 0, take a
 * screenshot through AiSee, or call AiSee.setShakeState(false). Every choice finishes the
 * activity. While the menu is in front it marks AiSee as showing feedback, and through
 * AppForegroundMonitor it sets the shake state on when the app comes to the foreground and off
 * when it goes to the background.
 */
package com.tencent.aisee.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.tencent.aisee.AiSee;
import com.tencent.aisee.R;
import com.tencent.aisee.proguard.AppForegroundMonitor;

public class FeedbackDialogActivity extends AppCompatActivity implements View.OnClickListener, AppForegroundMonitor.ForegroundListener  {

    private TextView tvViewLog;
    private TextView tvFeedbackTip;
    private TextView tvCommonProblems;
    private TextView tvFeedback;
    private TextView tvCloseShake;
    private TextView tvNoOperator;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_tencent_aisee_feedback_dialog);
        mContext = this;
        tvViewLog = findViewById(R.id.tv_view_log);
        tvViewLog.setOnClickListener(this);
        // The view-log entry starts hidden, so its click listener cannot fire while it stays gone.
        tvViewLog.setVisibility(View.GONE);
        tvFeedbackTip = findViewById(R.id.tv_feedback_tip);
        tvFeedbackTip.setOnClickListener(this);
        tvCommonProblems = findViewById(R.id.tv_common_problems);
        tvCommonProblems.setOnClickListener(this);
        tvFeedback = findViewById(R.id.tv_i_want_feedback);
        tvFeedback.setOnClickListener(this);
        tvCloseShake = findViewById(R.id.tv_close_shake);
        tvCloseShake.setOnClickListener(this);
        tvNoOperator = findViewById(R.id.tv_no_op);
        tvNoOperator.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_feedback_tip) {
            finish();
        }else if(view.getId() == R.id.tv_common_problems){
            AiSee.jumpToFeedbackActivity(this,0);
            finish();
        }else if(view.getId() == R.id.tv_i_want_feedback){
            AiSee.getInstance().invokeScreenShot();
            finish();
        }else if(view.getId() == R.id.tv_close_shake){
            AiSee.setShakeState(false);
            finish();
        }else if(view.getId() ==R.id.tv_no_op ){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume and cleared on each pause, so the flag is true only while this menu
        // is in front.
        AiSee.getInstance().setShowingFeedback(true);
        // Registered on each resume but removed only in onDestroy, so foreground and background
        // changes keep reaching this activity while it is paused.
        AppForegroundMonitor.getInstance(mContext).addForegroundListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        AiSee.getInstance().setShowingFeedback(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on destroy whichever option was picked, including when the activity is closed
        // without a choice.
        AiSee.getInstance().setShake(false);
        AppForegroundMonitor.getInstance(mContext).removeListener(this);
    }

    @Override
    public void onBecameForeground() {
        AiSee.setShakeState(true);
    }

    @Override
    public void onBecameBackground() {
        AiSee.setShakeState(false);
    }
}
