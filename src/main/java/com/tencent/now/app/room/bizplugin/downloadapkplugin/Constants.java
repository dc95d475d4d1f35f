/*
 * Holds one shared static array containing a single string entry.
 */
package com.tencent.now.app.room.bizplugin.downloadapkplugin;

public class Constants {
  public static final String[] lowestStreamBlackList = {"kandian_001"};
}
