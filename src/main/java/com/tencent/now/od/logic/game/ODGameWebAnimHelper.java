/*
 * Plays the dating game's H5 animations by getting a URL from ODGameAnimationUrls, logging it, and
 * posting a WebAnimationEvent through ODCommon. The four public methods cover a cap being
 * obtained, a cap upgrade, a pairing success and a pairing failure. The two cap animations carry
 * the click action "WebAnim_ODGameStageSwitch", while the pairing animations carry none. All four
 * are posted as non-transparent, and a null URL posts nothing.
 */
package com.tencent.now.od.logic.game;

import com.tencent.now.od.logic.app.event.WebAnimationEvent;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.game.datingprocess.IODVipSeat;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 约爱：H5动画辅助类
 */

public class ODGameWebAnimHelper {

  /**
   * One logger is shared by all the static methods.
   */
  private static final Logger sLogger = LoggerFactory.getLogger(ODGameWebAnimHelper.class.getSimpleName());

  /**
   * 抢到帽子的H5动画
   */
  public static void showODGameObtainCapAnim(IODUser user, int fromStage, int currentStage, int relation){
    String url = ODGameAnimationUrls.getObtainCapAnimUrl(user, fromStage, currentStage, relation);
    if(sLogger.isInfoEnabled()){
      // The current stage is logged under the capRank label; user must not be null, since its id
      // is read here.
      sLogger.info("播放交友抢到帽子动画：uid={}，capRank={}, url={}", user.getId(), currentStage, url);
    }
    postWebAnimEvent(url, false, "WebAnim_ODGameStageSwitch", null);
  }
  /**
   * 帽子升级的H5动画
   */
  public static void showODGameCapUpgradeAnim(IODUser user, int fromStage, int currentStage, int relation){
    String url = ODGameAnimationUrls.getCapUpgradeAnimUrl(user, fromStage, currentStage, relation);
    if(sLogger.isInfoEnabled()){
      sLogger.info("播放交友帽子升级动画：uid={}，capRank={}, url={}", user.getId(), currentStage, url);
    }
    postWebAnimEvent(url, false, "WebAnim_ODGameStageSwitch", null);
  }
  /**
   * 牵手成功的H5动画
   */
  public static void showODGamePairSuccessAnim(List<IODVipSeat> coupleVipSeatList){
    // The URL is built from the seats of the couple being paired.
    String url = ODGameAnimationUrls.getPairAnimUrl(coupleVipSeatList);
    if(sLogger.isInfoEnabled()){
      sLogger.info("播放交友牵手动画： url={}", url);
    }
    postWebAnimEvent(url, false, null, null);
  }

  public static void showODGamePairFailureAnim(){
    // Needs no input; the URL comes only from ODGameAnimationUrls.
    String url = ODGameAnimationUrls.getPairFailureUrl();
    if(sLogger.isInfoEnabled()){
      sLogger.info("播放交友牵手动画： url={}", url);
    }
    postWebAnimEvent(url, false, null, null);
  }


  /**
   * 发送Web动画事件，url为空时不发送
   */
  private static void postWebAnimEvent(String url, boolean transparent, String clickAction, Object clickActionExtra) {
    // Only a null URL suppresses the event; any other string is posted as is.
    if (url != null) {
      WebAnimationEvent event = new WebAnimationEvent(url, transparent, clickAction, clickActionExtra);
      ODCommon.postODEvent(WebAnimationEvent.EVENT_NAME, event);
    }
  }

}
