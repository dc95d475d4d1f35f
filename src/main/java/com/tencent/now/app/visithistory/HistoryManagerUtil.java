/*
 * Records a room visit through the shared HistoryManager registered as "history_manager". It then
 * turns the full history into a JSON object mapping room id to timestamp, used only for the log
 * line.
 */
package com.tencent.now.app.visithistory;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.now.app.AppRuntime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 观看历史的操作util
 * 
 */
public class HistoryManagerUtil
{

	public static void setWatch(long roomId)
	{
		LogUtil.i("HistoryManagerUtil", "setWatch----- roomId= " + roomId);

		// If no manager is registered, the visit is silently not recorded.
		HistoryManager hm = (HistoryManager)ProtocolContext.getInstance().getSystemObject("history_manager");
		if (hm != null)
		{
			long currentUid = AppRuntime.getAccount().getUid();
			hm.put(roomId, currentUid);

			List<HistoryWatchEntity> watchList = hm.getAll();
			if (watchList != null && watchList.size() > 0)
			{
				Map<String, String> jsonWatchMap = new HashMap<String, String>();
				for (int i = 0; i < watchList.size(); i++)
				{
					HistoryWatchEntity entity = watchList.get(i);
					jsonWatchMap.put(String.valueOf(entity.roomId), String.valueOf(entity.timestamp));
				}
				// Map keys are room ids, so each room appears once. The JSON is only logged.
				JSONObject jsonWatchRoom = new JSONObject(jsonWatchMap);
				LogUtil.i("HistoryManagerUtil", "setWatch-----jsonWatch = " + jsonWatchRoom.toString());
			}
		}
	}
}
