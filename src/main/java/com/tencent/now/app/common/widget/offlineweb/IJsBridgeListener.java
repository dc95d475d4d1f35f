/*
 * Receives one JavaScript bridge call as module, API and string parameters.
 */
package com.tencent.now.app.common.widget.offlineweb;

import java.util.Map;

public interface IJsBridgeListener {
  public void onJsBridge(String moduleName, String apiName, Map<String, String> params);
}
