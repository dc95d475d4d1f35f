package com.tencent.now.od.logic.kernel.roommgr.stage;

public interface RoomModeListener {

  /**
   * 房间2种模式切换
   * @param mode 1 自由麦 2公共麦
   * @param extraType 这种类型还区别音视频
   * @param subMode 区分主播(0)和宇宙麦(1)
   */
  void onRoomModeChanged(int mode, int extraType, int subMode);

  /**
   * 不区别音视频
   * @param extraType 扩展类型
   */
  void onOnlyExtraTypeChanged(int extraType);

  /**
   * 不区别自由麦/公共麦
   * 仅限于 房主/宇宙麦切换
   * @param subMode 区分主播(0)和宇宙麦(1)
   */
  void onLiveExtraModeChange(int subMode);

  void onControlMic(boolean enabled);

  /**
   * Receives the raw mode, with -1 as extra type when the mode itself is not recognised.
   */
  void onRoomModeUnknown(int unknownMode, int unknownExtraType);

}
