/*
 * Gives the web framework access to its host: the activity, the framework and support fragment
 * managers, and a way to close the current page.
 */
package com.tencent.now.app.web.webframework;

import android.app.Activity;
import android.app.FragmentManager;

public interface IWebParentProxy {
    public Activity getActivity();
    public void closeCurrentPage();

    public FragmentManager getFragmentManager();

    //support-v4  FragmentManager
    public android.support.v4.app.FragmentManager getV4FragmentManager();
}
