/*
 * Reports a click on the mini card's bottom action area through the IBeaconService obtained from
 * Falco. It sends a room/card/click event carrying the anchor id, room id, room source and click
 * type.
 */
package com.tencent.now.app.userinfomation.miniusercrad;

import android.text.TextUtils;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.framework.Falco;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * miniCard report
 */

public class MiniCardReportHelper {

  static Logger sLogger = LoggerFactory.getLogger(MiniCardReportHelper.class);
  /**
   * reportBottomPartClick 上报MiniCard 底部操作区被点击
   * @param clickType 点击类型
   * @param roomId 房间id
   * @param anchorId 主播Id
   * @param enterRoomSource 房间来源
   */
  public static void reportBottomPartClick(int clickType, long roomId , long anchorId, String
      enterRoomSource) {


      if (sLogger.isDebugEnabled()) {
        sLogger.debug("mini资料卡操作上报：clickType={}, roomId = {}, anchorId={}, enterRoomSource={}",
            clickType, roomId, anchorId, enterRoomSource);
      }

      // A null or empty source is reported as "unknown".
      if (TextUtils.isEmpty(enterRoomSource)) {
        enterRoomSource = "unknown";
      }


    Param param = new Param();
    param.namedParam.anchorId(anchorId);
    param.namedParam.roomId(roomId);
    // The click type travels as the first integer parameter of the event.
    param.intParam.int1(clickType);
    param.namedParam.roomSource(enterRoomSource);
    Falco.getService(IBeaconService.class).report("room", "card", "click", param);
  }

}
