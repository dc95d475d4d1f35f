/*
 * Global static state for the push-stream safeguard settings. It holds the current configuration
 * type and forbidden type, whose values come from the TYPE_ constants, plus maps of forbidden
 * plugins and services and three feature flags. PluginInfo describes one plugin for display and
 * editing.
 */
package com.tencent.now.app.developer;

import java.util.HashMap;
import java.util.Map;

public class PushAllCommonCheckStatus {
  // 推流保障配置类型
  public static final int TYPE_DEFAULT_CONFIG = 0; // 默认
  public static final int TYPE_AUTO_HIGH_CONFIG = 1; // 自动高配
  
  public static final int TYPE_FORBIDDEN_NONE = 0;
  public static final int TYPE_FORBIDDEN_BUSINESS = 1; // 禁止掉频道插件（指非通用插件）
  public static final int TYPE_FORBIDDEN_SDK = 2; // 禁止掉SDK（指通用插件）
  
  // 当前推流保障配置为
  public static int currentType = 0;
  /**
   * Both current values start at 0, which matches TYPE_DEFAULT_CONFIG and TYPE_FORBIDDEN_NONE.
   */
  public static int currentForbiddenType = 0;
  
  // 禁止掉的非通用插件
  public static Map<String, Integer> forbiddenPluginMap = new HashMap<String, Integer>();
  // 禁止掉的通用插件
  public static Map<String, Integer> forbiddenServiceMap = new HashMap<String, Integer>();
  
  public static boolean forbiddenHonorGift = false; // 禁止荣耀礼物
  public static boolean forbiddenPushToPull = false; // 禁止切画面
  public static boolean isMediaPlayerPluginForbidden = false; // 禁止外链播放器

  /**
   * 插件信息
   */
  public static class PluginInfo {
    public String desc;
    public String[] classnames;
    public int    id; // 插件
    public boolean isNeedButton; // 需要在UI显示
    public boolean isCanModify; // 是否允许被修改
  }
}
