package com.tencent.party;

import android.support.v4.app.Fragment;

import com.tencent.falco.base.IService;

/**
 * The party tab: its fragment, and listeners told when its page changes.
 */
public interface IPartyService extends IService {
    Fragment getPartyFragment();

    void addPageChangedListener(OnPageChanged listener);

    void removePageChangeListener(OnPageChanged listener);
}
