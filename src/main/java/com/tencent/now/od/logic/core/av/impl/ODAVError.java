/*
 * Treats a result code of zero as success and anything else as an error.
 */
package com.tencent.now.od.logic.core.av.impl;

public final class ODAVError {

  static boolean isError(int code){
    return code != 0;
  }

  static boolean isOK(int code){
    return code == 0;
  }
}
