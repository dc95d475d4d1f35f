/*
 * Gives web parent proxies default answers: no fragment manager of either kind, and closing the
 * current page does nothing.
 */
package com.tencent.party

import android.app.FragmentManager

import com.tencent.okweb.framework.core.ui.IWebParentProxy

abstract class BasicWebParentProxy : IWebParentProxy {

  override fun getNormalFragmentManager(): FragmentManager? {
    return null
  }

  override fun getV4FragmentManager(): android.support.v4.app.FragmentManager? {
    return null
  }

  override fun closeCurrentPage() {

  }

}
