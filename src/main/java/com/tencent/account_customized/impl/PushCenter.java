/*
 * Receives encoded push packets, keeps only those whose sourceapp is "now" and that are not a
 * forced logout, and fans them out to registered receivers by command number. handle decodes the
 * attributes and reads pushtype. dispatch turns types 1 and 2 into LiveTips or RedPoint messages
 * under fixed commands, and sends types 3 and 4 through handlePush, which unpacks a PushPkgList
 * into one notification per package. Each delivery goes through notifyPush, which walks the shared
 * concurrent receiver queue, so receivers can be added or removed while a push is being delivered.
 */
package com.tencent.account_customized.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.i.a.a.UniAttribute;
import com.tencent.account.shit.LiveTips;
import com.tencent.account.shit.Oldpushhead;
import com.tencent.account.shit.RedPoint;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.Base64Util;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PushCenter 
{
	final String TAG="custompush_log";

	final String KEY_PUSHTYPE = "pushtype";
	final String KEY_WNSPUSHTYPE = "wns_pushtype";

	/**
	 * Concurrent queue because notifyPush may iterate it on the posted logic task while other
	 * threads register or remove receivers.
	 */
	final ConcurrentLinkedQueue<Channel.PushReceiver> pushReceivers = new ConcurrentLinkedQueue<Channel.PushReceiver>();
	
	public void addPushReceiver(Channel.PushReceiver pReceiver)
	{
		if (null == pReceiver)
			throw new RuntimeException("add null push receiver");

		LogUtil.v(TAG, "register push receiver " + pReceiver.hashCode());
		// Registering the same receiver twice does nothing, so it gets each push once.
		if (pushReceivers.contains(pReceiver))
			return;

		pushReceivers.add(pReceiver);
	}
	
	public void removePushReceiver(Channel.PushReceiver pReceiver)
	{
		if (null == pReceiver)
			throw new RuntimeException("remove null push receiver");
		
		LogUtil.e(TAG, "remove push receiver " + pReceiver.hashCode());
		if (!pushReceivers.contains(pReceiver))
		{
			LogUtil.e(TAG, "no such receiver");
			return;
		}
		
		pushReceivers.remove(pReceiver);
	}

	public void handle(byte[] data)
	{
		UniAttribute attributes = new UniAttributeForGetBuffer();
		attributes.setEncodeName("utf-8");
		attributes.decode(data);

		// Pushes from other source apps, or with no sourceapp at all, are dropped before the type
		// is read.
		if (!TextUtils.equals((String)attributes.get("sourceapp"), "now"))
		{
			return;
		}

		if (attributes.get("wns_pushtype")!= null)
		{
			if(attributes.get("wns_pushtype").equals("forcelogout"))
			{
				return;
			}
		}

		// Stays -1 when pushtype is missing or not a number, and dispatch ignores -1 through its
		// default branch; for example "abc" logs the parse error and delivers nothing.
		int pushType  = -1;
		String value = (String)attributes.get(KEY_PUSHTYPE);
		if (null != value)
		{
			try
			{
				pushType = Integer.valueOf(value);
			}
			catch (Exception e) {LogUtil.e(TAG, e.getMessage());}
		}
		dispatch(pushType, attributes);
	}
	
	void dispatch(int pushType, UniAttribute attributes)
	{
		switch (pushType)
		{
		case 1: //直播
			LogUtil.e(TAG, "recv live tips push");
			LiveTips.Rsp liveTipsRsp = new LiveTips.Rsp();
			liveTipsRsp.content.set(attributes.get("content").toString());
			liveTipsRsp.roomid.set(attributes.get("roomid").toString());
			liveTipsRsp.uid.set(attributes.get("uin").toString());
			liveTipsRsp.timestamp.set(attributes.get("timestamp").toString());
			// Live tips go out as a serialized LiveTips.Rsp under command 65520 with subroom 0, so
			// no Bundle is attached.
			notifyPush(65520, liveTipsRsp.toByteArray(), 0);
			break;
		case 2:
			LogUtil.e(TAG, "recv red point push");
			RedPoint.Rsp redPointRsp = new RedPoint.Rsp();
			redPointRsp.type.set(attributes.get("red_point_type").toString());
			redPointRsp.count.set(attributes.get("red_point_count").toString());
			notifyPush(65521, redPointRsp.toByteArray(), 0);
			break;
		case 3:
		case 4:
			handlePush(attributes);
			break;
		default:
			break;
		}
	}
	
	void notifyPush(int cmd, byte[] serviceBuffer, int subroom)
	{
		for (Channel.PushReceiver receiver : pushReceivers)
		{
			// A receiver with cmd 0 gets every command, otherwise only its own; for example cmd
			// 65521 gets red points but not live tips.
			if ((0 != receiver.cmd) && (receiver.cmd != cmd))
			{
				continue;
			}
			if (null != receiver.onPush)
			{
				Bundle pkgData = null;
				// The room id travels in a Bundle under "rid" only for non-zero subrooms, and
				// receivers see null otherwise.
				if (0 != subroom)
				{
					pkgData = new Bundle();
					pkgData.putInt("rid", subroom);
				}
				receiver.onPush.onPush(cmd, serviceBuffer, pkgData);
			}
		}
	}

	final String KEY_STRING_VALUE = "value";
	final String KEY_BYTEARRAY_VALUE = "buffer";

	void handlePush(UniAttribute attributes)
	{
		byte[] bytes = null;
		// Raw "buffer" bytes take priority over the Base64 "value" string, and only a
		// UniAttributeForGetBuffer, as built in handle, can expose them.
		if(attributes instanceof UniAttributeForGetBuffer)
			bytes = ((UniAttributeForGetBuffer) attributes).getRealByte(KEY_BYTEARRAY_VALUE);
		if (bytes != null)
			doRecvBytePush(bytes);
		else
		{
			String msg = (String)attributes.get(KEY_STRING_VALUE);
			doRecvStringBuffer(msg);
		}
	}

	void doRecvBytePush(byte[]data)
	{
		try
		{
			Oldpushhead.PushPkgList pushlist = new Oldpushhead.PushPkgList();
			// Runs on the caller's thread; if parsing fails, the error is logged and no package is
			// delivered.
			pushlist.mergeFrom(data);
			int subroom = pushlist.subroom.get();
			for (Oldpushhead.PushPkg pkg: pushlist.list.get())
			{
				int cmd = pkg.cmd.get();
				byte[] pkgData = pkg.data.get().toByteArray();
				notifyPush(cmd, pkgData, subroom);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "do recv byte push error: " + e.getMessage());
		}
	}


	void doRecvStringBuffer(final String msg) {
		// Unlike the byte path, decoding and delivery run as a posted logic task, so receivers may
		// be called on a different thread than for byte pushes.
		ThreadCenter.postLogicTask(new Runnable() {
			@Override
			public void run() {
				try
				{
					byte[] data = Base64Util.decode(msg.getBytes("UTF-8"), 0);
					Oldpushhead.PushPkgList pushlist = new Oldpushhead.PushPkgList();
					pushlist.mergeFrom(data);
					int subroom = pushlist.subroom.get();
					for (Oldpushhead.PushPkg pkg: pushlist.list.get())
					{
						int cmd = pkg.cmd.get();
						byte[] pkgData = pkg.data.get().toByteArray();
						notifyPush(cmd, pkgData, subroom);
					}
				} catch (Exception e) {
					LogUtil.e(TAG, "do recv string push error: " + e.getMessage());
				}

			}
		});

	}
}
