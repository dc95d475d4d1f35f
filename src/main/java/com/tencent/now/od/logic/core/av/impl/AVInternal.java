/*
 * Converts between numeric user ids and their decimal-string endpoint ids.
 */
package com.tencent.now.od.logic.core.av.impl;

public class AVInternal {

  public static long endpointIdToUserId(String endpointId){
    long longEndpointId;
    // Unparseable, null or out-of-range text, such as "abc", yields 0.
    try {
      longEndpointId = Long.valueOf(endpointId);
    } catch (NumberFormatException e) {
      e.printStackTrace();
      longEndpointId = 0;
    }
    return longEndpointId;
  }

  public static String userIdToEndpointId(long userId){
    return String.valueOf(userId);
  }
}
