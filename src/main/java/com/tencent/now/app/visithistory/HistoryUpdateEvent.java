/*
 * One shared marker object that HistoryManager publishes after each put, remove and clear.
 */
package com.tencent.now.app.visithistory;

public class HistoryUpdateEvent 
{
	private static HistoryUpdateEvent instance = new HistoryUpdateEvent();
	
	public static HistoryUpdateEvent getInstance() 
	{
		return instance;
	}
}
