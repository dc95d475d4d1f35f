/*
 * Forwards each a_2 log call to LogUtil at info level, keeping tag and message.
 */
package com.tencent.now.app.videoroom;

import com.d.a.a_2;
import com.tencent.component.core.log.LogUtil;

public class ExternalLogger implements a_2
{

  public void log(String tag, String msg) {
        LogUtil.i(tag, msg);
  }
}
