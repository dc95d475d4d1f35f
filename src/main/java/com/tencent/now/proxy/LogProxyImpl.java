package com.tencent.now.proxy;

import com.tencent.common_interface.ILogProxy;
import com.tencent.component.core.log.LogWrapper;

import java.io.File;

/**
 * Implements ILogProxy by passing each level call (d, v, e, i, w) with its tag and message
 * straight to LogWrapper. getLogFile returns LogWrapper's log file, and the class holds no state
 * of its own.
 */
public class LogProxyImpl implements ILogProxy {
  @Override
  public void d(String tag, String msg) {
    LogWrapper.d(tag, msg);
  }

  @Override
  public void v(String tag, String msg) {
    LogWrapper.v(tag, msg);
  }

  @Override
  public void e(String tag, String msg) {
    LogWrapper.e(tag, msg);
  }

  @Override
  public void i(String tag, String msg) {
    LogWrapper.i(tag, msg);
  }

  @Override
  public void w(String tag, String msg) {
    LogWrapper.w(tag, msg);
  }

  @Override
  public File getLogFile() {
    return LogWrapper.getLogFile();
  }
}
