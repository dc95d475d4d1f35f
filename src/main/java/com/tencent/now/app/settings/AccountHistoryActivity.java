/*
 * Lists the stored login accounts and lets the user switch to one, delete one or add a new one.
 * AccountHistoryComponent fetches the list asynchronously, and only when it arrives are the
 * adapter and its click listener created, so loginAccountInfos and accountInfoAdapter stay null
 * until then. Switching shows a progress dialog and logs in with tickets built from the saved
 * account. On success it tears down the running components, broadcasts finish.main and, one second
 * later, opens the main page and closes this screen. A finish.account broadcast closes the screen
 * at any time while the receiver is registered.
 */
package com.tencent.now.app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.tencent.beacon.IBeaconService;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.interfaces.account.history.LoginAccountInfo;
import com.tencent.falco.base.ILoginService;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.falco.framework.Falco;
import com.tencent.falco.widget.toast.QQToast;
import com.tencent.huiyin.mainpage.IMainPageService;
import com.tencent.huiyin.userpage.R;
import com.tencent.login.IHuiyinLoginService;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.accounthistory.AccountHistoryComponent;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.common.widget.QTXProgressDialog;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.settings.adapter.AccountHistoryAdapter;
import com.tencent.now.od.cs.NowCSChannelAdapterService;

import java.util.ArrayList;

public class AccountHistoryActivity  extends LiveCommonTitleActivity {

    private static final String TAG = "AccountHistoryActivity";
    RecyclerView recyclerView;
    private QTXProgressDialog mDialog;
    AccountHistoryAdapter accountInfoAdapter;
    private ArrayList<LoginAccountInfo> loginAccountInfos;
    public static final String FROM = "changeaccount";

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_account_change);
        setTitle(getString(R.string.account_change));
        initView();

        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // instance. The pair must stay balanced, or unregisterReceiver throws
        // IllegalArgumentException.
        this.registerReceiver(exitReceiver, new IntentFilter("finish.account"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(exitReceiver);
    }

    /**
     * Closes this screen on any finish.account broadcast; the intent's contents are not read.
     */
    BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AccountHistoryActivity.this.finish();
        }
    };

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.account_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        AppRuntime.getComponent(AccountHistoryComponent.class)
                .getAccountHistory(new AccountHistoryComponent.GetAccountListener() {
            @Override
            public void onGetSuccess(ArrayList<LoginAccountInfo> loginAccountInfos1) {
                // Kept in a field because the delete and add handlers later read and change this
                // same list.
                loginAccountInfos = loginAccountInfos1;
                accountInfoAdapter = new AccountHistoryAdapter(loginAccountInfos);
                accountInfoAdapter.setClickListener(new AccountHistoryAdapter.AccountInfoClickListener() {
                    @Override
                    public void onItemClick(LoginAccountInfo data) {
                        // Tapping the account that is already logged in does nothing.
                        if (data.getUid() != AppRuntime.getAccount().getUid()) {
                            changeAccount(data);
                        }
                    }

                    @Override
                    public void onDeleteClick(final LoginAccountInfo data) {
                        AppRuntime.getComponent(AccountHistoryComponent.class)
                                .deleteAccountHistoryById(data.getUid(),
                                        new AccountHistoryComponent.DeleteAccountListener() {
                                    @Override
                                    public void onDeleteSuccess() {
                                        UIUtil.showToast("删除成功", false);
                                        // The local list is changed only after the delete call
                                        // reports success, and the adapter is then refreshed with
                                        // the same list instance.
                                        loginAccountInfos.remove(data);
                                        accountInfoAdapter.updateData(loginAccountInfos);
                                    }
                                });
                    }
                });
                recyclerView.setAdapter(accountInfoAdapter);
            }
        });

        findViewById(R.id.add_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Five is the same cap that AccountHistoryUtils trims the stored history to.
                // Before the list has loaded the field is null, so the login page opens without
                // the check.
                if (loginAccountInfos != null && loginAccountInfos.size() >= 5) {
                    UIUtil.showToast("帐号数量已达上限", false, 0);
                } else {
                    Falco.getService(IHuiyinLoginService.class).startLoginPage(true);
                }
            }
        });
    }

    private void changeAccount(LoginAccountInfo accountInfo) {
        // The dialog stays up until cancelLoadingDialog runs from one of the login callbacks.
        mDialog = QTXProgressDialog.show(this, "", 80);
        NotchUtil.adjustWindow(mDialog.getWindow(), null, true);
        doLogin(accountInfo);
    }

    private void doLogin(final LoginAccountInfo accountInfo) {
        ILoginService.LoginTickets loginTickets = new ILoginService.LoginTickets();
        // Type 0 sends the account string parsed as a numeric uid, and Long.valueOf throws on
        // non-digits. Type 1 sends the saved openid. Any other type leaves the tickets empty.
        if (accountInfo.getLoginType() == 0) {
            loginTickets.uid = Long.valueOf(accountInfo.getAccount());
        } else if (accountInfo.getLoginType() == 1) {
            loginTickets.auth_openid = accountInfo.getWxLoginInfo().getOpenid();
        }
        Falco.getService(IBeaconService.class).monitor("34621522");
        Falco.getService(IHuiyinLoginService.class)
                .loginWithTicket(accountInfo.getLoginType() == 0 ? ILoginService.LoginType.QQ :
                                ILoginService.LoginType.WX, loginTickets,
                        new IHuiyinLoginService.LoginObserver() {
                    @Override
                    public void onSucceed() {
                        // Components and the channel service are torn down before finish.main is
                        // sent and the main page is started again.
                        RuntimeCenter.destroyComponents();
                        NowCSChannelAdapterService.getInstance().destroy();
                        cancelLoadingDialog();
                        accountInfoAdapter.updateData(loginAccountInfos);
                        Intent intent = new Intent("finish.main");
                        Falco.getContext().sendBroadcast(intent);
                        // Runs on the UI thread 1000 ms after the finish.main broadcast was sent,
                        // then opens the main page and finishes this activity.
                        ThreadCenter.postDelayedUITask(null, new Runnable() {
                            @Override
                            public void run() {
                                Falco.getService(IMainPageService.class)
                                        .startMainPageActivity(getApplicationContext());
                                AccountHistoryActivity.this.finish();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFail(int err, String msg) {
                        Falco.getService(IBeaconService.class).monitor("34556293");
                        cancelLoadingDialog();
                        QQToast.makeText(getApplicationContext(), "登录失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Checks and clears mDialog, so a second call does nothing.
     */
    private void cancelLoadingDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
