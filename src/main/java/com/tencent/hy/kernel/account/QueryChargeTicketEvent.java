/*
 * Event that reports a charge ticket query result, with receiver and count.
 */
package com.tencent.hy.kernel.account;

public class QueryChargeTicketEvent
{
	public int result;
	public long uin;// 接收者的账号
	public long num;// 充值的通行证个数
}
