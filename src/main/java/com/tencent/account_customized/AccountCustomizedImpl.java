/*
 * Implements Account without signing in itself. Every login entry point ignores its arguments and
 * checks the shared CustomizedCoreInfo for a nonzero uid and a non-null a2. It then sets the state
 * and reports either success or ERR_NO_HOST_TICKET. The same core info object is given to the
 * channel and returned as the account info, so whatever fills it is seen by both.
 */
package com.tencent.account_customized;

import android.content.Context;

import com.tencent.account_customized.impl.CustomizedChannel;
import com.tencent.account_customized.impl.CustomizedCoreInfo;
import com.tencent.component.interfaces.account.Account;
import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.component.interfaces.channel.Channel;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The account when the app runs inside a host app: tickets come from the host, requests go
 * through the host (CustomizedChannel). This process cannot sign in by itself, so a login here
 * fails unless the host has already filled the core info.
 */
public class AccountCustomizedImpl implements Account {

    /** Returned to a login when the host has given no tickets. */
    public static final int ERR_NO_HOST_TICKET = 1017;

    /**
     * One instance for the account's lifetime: login reads it, and the constructor hands it to the
     * channel.
     */
    private final CustomizedCoreInfo coreInfo = new CustomizedCoreInfo();
    private final CustomizedChannel channel;
    /**
     * A concurrent queue, so listeners can be added and removed from any thread.
     */
    private final ConcurrentLinkedQueue<OnKickoff> kickoffs = new ConcurrentLinkedQueue<>();
    /**
     * Starts at FAIL. Only a successful login sets OK, and clear and logout set it back to FAIL.
     */
    private LoginState state = LoginState.FAIL;

    public AccountCustomizedImpl(Context context) {
        channel = new CustomizedChannel(context, coreInfo);
    }

    private void login(OnLogin onLogin) {
        // Both checks are needed: a uid of 0 or a null a2 counts as no ticket. The state changes
        // even when onLogin is null.
        if (coreInfo.uid != 0 && coreInfo.a2 != null) {
            state = LoginState.OK;
            if (onLogin != null) {
                // Success hands back the core info's bizdata.
                onLogin.onSucceed(coreInfo.bizdata);
            }
        } else {
            state = LoginState.FAIL;
            if (onLogin != null) {
                onLogin.onFail(ERR_NO_HOST_TICKET, "no ticket from the host app");
            }
        }
    }

    @Override
    public void clear() {
        state = LoginState.FAIL;
    }

    @Override
    public void loginQuick(LoginType loginType, OnLogin login) {
        login(login);
    }

    @Override
    public void loginAuto(OnLogin login, byte[] toServiceBizData, byte[] toServiceBizData_V2) {
        login(login);
    }

    @Override
    public void loginWithUserPswd(LoginType loginType, String username, String pswd, OnLogin login) {
        login(login);
    }

    @Override
    public void loginWithTicket(LoginType loginType, Object platformSpecificParams, OnLogin login) {
        login(login);
    }

    @Override
    public void logout(OnLogout onLogout, boolean deleteTicket) {
        // deleteTicket is not used and the core info is left as it is, so a later login succeeds
        // again while the host's values remain.
        state = LoginState.FAIL;
        if (onLogout != null) {
            onLogout.onSucceed();
        }
    }

    @Override
    public LoginState getState() {
        return state;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public AccountInfo getAccountInfo() {
        return coreInfo;
    }

    @Override
    public void addKickoffListener(OnKickoff kickoff) {
        kickoffs.add(kickoff);
    }

    @Override
    public void removeKickoffListener(OnKickoff kickoff) {
        kickoffs.remove(kickoff);
    }
}
