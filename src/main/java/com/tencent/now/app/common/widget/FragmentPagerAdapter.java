/*
 * Feeds a ViewPager with framework fragments, creating each page's fragment once and afterwards
 * only detaching and reattaching it, so the same instance comes back when a page returns. The
 * pager calls startUpdate, then instantiateItem and destroyItem for pages entering and leaving,
 * setPrimaryItem for the current page, and finally finishUpdate. The item calls queue work on one
 * shared transaction that finishUpdate commits and runs at once. Fragments are found again by a
 * tag built from the container id and getItemId.
 */
package com.tencent.now.app.common.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter over framework fragments (smallest version written for the OD waiting-list and auction
 * dialogs): each page's fragment is added once under a tag made of the pager id and the item id, and after
 * that only attached and detached.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    /**
     * Opened by the first instantiateItem or destroyItem of an update pass and shared by all of
     * them until finishUpdate commits it; null between passes.
     */
    private FragmentTransaction mCurTransaction;
    /**
     * The current page, the only fragment that setPrimaryItem leaves with menu visibility and the
     * user-visible hint on.
     */
    private Fragment mCurrentPrimaryItem;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /**
     * The id defaults to the position, so a page's tag follows its position; overriding this ties
     * the stored fragment to something else.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is part of every tag and is the add target, so a pager without an id
        // cannot host pages.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Example: pager id 42 and item id 3 give the tag "android:switcher:42:3".
        String name = "android:switcher:" + container.getId() + ":" + getItemId(position);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        // A fragment detached earlier is still held by the manager under this tag, so it is
        // reattached instead of asking getItem for a new one.
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment, name);
        }
        // New or reattached pages start hidden from the menu and the user until setPrimaryItem
        // picks one.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Detach, not remove, keeps the fragment in the manager under its tag, which is what lets
        // instantiateItem find it again.
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // State loss is allowed so an update after the host saved its state does not throw;
            // executing pending transactions right away creates the fragment views before the
            // pager calls isViewFromObject.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the fragment itself, so a child view belongs to it when it is that
        // fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
