/*
 * Wraps the host's IWebParentProxy so web code can reach the host activity, both fragment managers
 * and a close-page action. The accessors that go through the proxy return null, or do nothing,
 * when no proxy was given.
 */
package com.tencent.now.app.web.webframework;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class WebParentProxy {
  private IWebParentProxy mParentProxy;
  private Fragment mFragment;
  private Activity mActivity;

  public WebParentProxy(final IWebParentProxy proxy) {
    mParentProxy = proxy;
  }

  /**
   * The activity is fetched from the proxy on the first call and cached; a null result is not
   * cached, so the next call asks the proxy again.
   */
  public Activity getParentActivity() {
    if(mActivity != null) {
      return mActivity;
    } else if (mParentProxy != null) {
      return mActivity = mParentProxy.getActivity();
    } else {
      return null;
    }
  }

  public Fragment getParentFragment() {
    if (mFragment != null) {
      return mFragment;
    } else {
      return null;
    }
  }

  public FragmentManager getV4FragmentManager() {
    if (mParentProxy != null) {
      return mParentProxy.getV4FragmentManager();
    } else {
      return null;
    }
  }

  public android.app.FragmentManager getFragmentManager() {
    if (mParentProxy != null) {
      return mParentProxy.getFragmentManager();
    } else {
      return null;
    }
  }

  public void closeCurrentWebPage() {
    if (mParentProxy != null) {
      mParentProxy.closeCurrentPage();
    }
  }
}
