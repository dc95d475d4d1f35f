/*
 * Acts as the page listener of each fragment it builds, so a page change in any of them is relayed
 * to every registered listener. The listener list is emptied when the service unloads.
 */
package com.tencent.party;

import android.support.v4.app.Fragment;

import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.processor.AutoRegisterService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered as the IPartyService implementation. Builds the party fragment and passes its page
 * changes on to every listener.
 */
@AutoRegisterService(IPartyService.class)
public class PartyService implements IPartyService, OnPageChanged {

    /**
     * The list is copy-on-write so the loop in onPageChanged can run while listeners are added or
     * removed; each event walks a snapshot of the list.
     */
    private final List<OnPageChanged> mListeners = new CopyOnWriteArrayList<>();

    @Override
    public void onLoad(FalcoContext context) {
    }

    @Override
    public void onUnload() {
        mListeners.clear();
    }

    @Override
    public Fragment getPartyFragment() {
        PartyFragment fragment = new PartyFragment();
        fragment.setStateChangeListener(this);
        return fragment;
    }

    @Override
    public void addPageChangedListener(OnPageChanged listener) {
        // A listener that is already registered is skipped, so each listener is told only once per
        // change.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removePageChangeListener(OnPageChanged listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onPageChanged(PageState pageState) {
        for (OnPageChanged listener : mListeners) {
            listener.onPageChanged(pageState);
        }
    }
}
