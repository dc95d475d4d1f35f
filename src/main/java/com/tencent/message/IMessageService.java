package com.tencent.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tencent.falco.base.IService;

/**
 * The message tab: its page, the same page as a bottom dialog, the notice list, and the red-dot
 * count of unread notices.
 */
public interface IMessageService extends IService {
    Fragment getMessageFragment();

    DialogFragment showMessageFragmentAsDialog(FragmentManager fm, Bundle extras);

    void startNoticeActivity(Context context);

    int hasMessageRedDot();

    void clearMessageRedDot();

    void addRedDotChangeListener(RedDotChangeListener listener);

    void removeRedDotChangeListener(RedDotChangeListener listener);
}
