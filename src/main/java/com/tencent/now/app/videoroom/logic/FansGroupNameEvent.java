/*
 * Holds a fans group's new name, set once by the constructor.
 */
package com.tencent.now.app.videoroom.logic;

/**
 * 粉丝团名称变更事件
 */
public class FansGroupNameEvent {

  public String newName;

  public FansGroupNameEvent(String name) {
    newName = name;
  }
}
