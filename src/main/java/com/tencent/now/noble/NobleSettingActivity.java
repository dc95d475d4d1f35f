/*
 * Shows two toggles that let a noble user hide in rooms and in rankings, and keeps them in step
 * with the server through NobleOperator. The current hide settings are fetched first, then the
 * views are bound and the toggles wired. A fetch result overwrites both flags and toggles. A tap
 * sends the requested state to the server, and the confirmed flag changes only when the reply
 * succeeds; otherwise the toggle reverts. The launching intent can remove the rank row entirely.
 */
package com.tencent.now.noble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.app.settings.ToggleSettingItemView;
import com.tencent.now.noble.datacenter.NobleDataMgr;
import com.tencent.now.noble.datacenter.NobleOperator;
import com.tencent.now.noble.datacenter.data.NobleHideStatus;
import com.tencent.now.noble.datacenter.listener.IHideSettingListener;
import com.tencent.now.noble.datacenter.listener.IOperateNobleListener;

public class NobleSettingActivity extends LiveCommonTitleActivity implements IHideSettingListener
{
    public final static String TAG = NobleSettingActivity.class.getName();

    private TextView rankTv;
    private ToggleSettingItemView roomHideSettingItemView;
    private ToggleSettingItemView rankHideSettingItemView;
    private NobleOperator nobleOperator = NobleDataMgr.getNobleOperator();
    /**
     * Last states fetched from or confirmed by the server; the failure paths reset the toggles to
     * these values.
     */
    private boolean isHideInRoom = false;
    private boolean isHideInRank = false;
    // Requested values, applied once the server confirms the change
    private boolean roomHideTmp = false;
    private boolean rankHideTmp = false;
    private boolean hideRank = false;

    /**
     * A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is needed for the
     * launch to work.
     */
    public static void startActivity(Context context,boolean hideRank) {
        Intent intent = new Intent(context,NobleSettingActivity.class);
        intent.putExtra("hideRank",hideRank);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_noble_ui_activity_setting);
        setTitle("设置");
        // The fetch starts before the views exist, so onFetchCompleted null-checks the toggles and
        // initView seeds them from the flags rather than from false.
        initData();
        initView();
        initSetting();
    }

    private void initData() {
        // Defaults to true, so an intent without the extra hides the rank row.
        hideRank = getIntent().getBooleanExtra("hideRank",true);
        nobleOperator.fetchNobleHideSetting(this);
    }

    private void initView() {
        roomHideSettingItemView = (ToggleSettingItemView) findViewById(R.id.noble_room_stealth_toggle);
        rankHideSettingItemView = (ToggleSettingItemView) findViewById(R.id.noble_list_stealth_toggle);
        rankTv = (TextView)findViewById(R.id.rank_hide_tv);

        roomHideSettingItemView.setCheck(isHideInRoom);
        rankHideSettingItemView.setCheck(isHideInRank);

        // GONE rather than INVISIBLE, so the rank toggle and its label take no space.
        if(hideRank) {
            rankHideSettingItemView.setVisibility(View.GONE);
            rankTv.setVisibility(View.GONE);
        }
    }

    private void initSetting() {
        roomHideSettingItemView.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView v) {
                if (null == v) {
                    return;
                }
                // The toggle's isSelected value is treated as the requested state and kept for the
                // reply listener; isHideInRoom itself is untouched until the server answers.
                roomHideTmp = v.isSelected;
                nobleOperator.modifyRoomHideSetting(v.isSelected,roomHideSettingListener);
            }
        });

        rankHideSettingItemView.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView v) {
                if (null == v) {
                    return;
                }
                rankHideTmp = v.isSelected;
                nobleOperator.modifyRankHideSetting(v.isSelected,rankHideSettingListener);
            }
        });
    }

    @Override
    public void onFetchCompleted(int result, NobleHideStatus info) {
        LogUtil.i(TAG,"onFetchCompleted:" + result + " info:" + info + " isHideInRoom:" + isHideInRoom + " isHideInRank:" + isHideInRank);
        // Only result 0 with a non-null status is applied; any other reply leaves the flags and
        // toggles as they were.
        if(0 == result && info != null) {
            isHideInRoom = info.isHideInRoom;
            isHideInRank = info.isHideInRank;
            if(roomHideSettingItemView != null)
                roomHideSettingItemView.setCheck(isHideInRoom);
            if(rankHideSettingItemView != null)
                rankHideSettingItemView.setCheck(isHideInRank);
        }
    }

    private IOperateNobleListener roomHideSettingListener = new IOperateNobleListener() {
        @Override
        public void onOperateCompleted(int result) {
            // A non-zero result puts the toggle back to the last confirmed value. For example, a
            // tap that turns hiding on but fails with result 1 leaves isHideInRoom false, unchecks
            // the toggle again and shows a network toast.
            if(0 == result) {
                isHideInRoom = roomHideTmp;
                LogUtil.i(TAG,""+isHideInRoom);
            } else {
                roomHideSettingItemView.setCheck(isHideInRoom);
                UIUtil.showToast(R.string.network_not_available_click, false, 0);
            }
            LogUtil.i(TAG,"room hide onOperateCompleted:" + result);
        }
    };
    private IOperateNobleListener rankHideSettingListener = new IOperateNobleListener() {
        @Override
        public void onOperateCompleted(int result) {
            // Same commit-or-revert handling as the room listener, applied to the rank flag and
            // toggle.
            if(0 == result) {
                isHideInRank = rankHideTmp;
                LogUtil.i(TAG,""+isHideInRank);
            } else {
                rankHideSettingItemView.setCheck(isHideInRank);
                UIUtil.showToast(R.string.network_not_available_click, false, 0);
            }
            LogUtil.i(TAG,"rank hide onOperateCompleted:" + result);
        }
    };
}
