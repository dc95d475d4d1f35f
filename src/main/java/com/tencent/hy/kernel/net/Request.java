/*
 * Mutable holder for one outgoing packet; ProtocolDriver.pack reads its fields and, when
 * needSequenceNumber is set, overwrites sequenceNumber.
 */
package com.tencent.hy.kernel.net;

import com.tencent.now.framework.channel.CsUtil;

public class Request
{
	public int command;
	public int subcmd; 
	public long uin;

	public byte[] extra;
	public byte[] payload;
	public int sequenceNumber;
	public boolean needSequenceNumber = true;
	
	public int flag;
	public byte[] resevered = null;
	
	public CsUtil.TaskWrapper task = null;

	public Request()
	{
		super();
		sequenceNumber = 0;		
	}
}
