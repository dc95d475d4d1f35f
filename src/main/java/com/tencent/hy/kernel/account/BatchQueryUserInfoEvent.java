/*
 * Event that carries a batch of users together with the query type.
 */
package com.tencent.hy.kernel.account;

import java.util.List;

public class BatchQueryUserInfoEvent
{
	public List<User> userInfos;
	public int type;
}
