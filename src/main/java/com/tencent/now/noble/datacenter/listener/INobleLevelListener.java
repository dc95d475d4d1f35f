/*
 * Callback for a noble level fetch: a result code, the caller's noble data, one noble entry and
 * its selected privileges.
 */
package com.tencent.now.noble.datacenter.listener;

import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.data.PrivilegesInfo;
import com.tencent.now.noble.datacenter.data.SelfNoble;

import java.util.List;

public interface INobleLevelListener
{
  void onFetchCompleted(int result, SelfNoble selfNoble, NobleInfo nobleInfo, List<PrivilegesInfo> selected);
}
