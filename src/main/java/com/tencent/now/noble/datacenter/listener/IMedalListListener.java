/*
 * Callback for a medal list fetch: a result code, the user's info, one separate medal, and the
 * user's own and other medal lists.
 */
package com.tencent.now.noble.datacenter.listener;

import com.tencent.now.noble.datacenter.data.MedalInfo;
import com.tencent.now.noble.datacenter.data.UserInfo;

import java.util.List;

public interface IMedalListListener
{
    public void onFetchCompleted( int result, UserInfo userInfo, MedalInfo disableMedal,
                                  List<MedalInfo> myMedalList, List<MedalInfo> otherMedalList);
}
