package com.tencent.hy.kernel.account;

import java.util.List;

/**
 * 批量查询用户信息的回调
 */
public interface BatchQueryUserInfoListener
{
	/**
	 * 回调
	 * 
	 * @param type
	 *            查询类型
	 * @param userInfos
	 *            用户信息列表，失败时为 null
	 */
	public void onDataReady(int type, List<User> userInfos);
}
