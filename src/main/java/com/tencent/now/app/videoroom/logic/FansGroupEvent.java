/*
 * Carries whether joining an anchor's fans group succeeded, plus that anchor's uin.
 */
package com.tencent.now.app.videoroom.logic;

/**
 * 加入粉丝团结果的Event
 */
public class FansGroupEvent {

  public boolean isEnterFansGroupSuc;
  public long anchorUin;
}
