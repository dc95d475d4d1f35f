/*
 * Callback for a noble info fetch: a result code, the noble list, the selected privileges and the
 * caller's own noble data.
 */
package com.tencent.now.noble.datacenter.listener;

import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.data.PrivilegesInfo;
import com.tencent.now.noble.datacenter.data.SelfNoble;

import java.util.List;

public interface INobleInfoListener
{
    void onFetchCompleted(int result, List<NobleInfo> nobleList, List<PrivilegesInfo> selected, SelfNoble selfNoble);
}
