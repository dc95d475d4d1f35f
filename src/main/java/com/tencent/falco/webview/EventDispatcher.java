/*
 * Keeps web event plugins keyed by their time ID and forwards each named event, with its JSON
 * data, to every registered plugin that is still reachable. Plugins are held through weak
 * references, so a plugin that was garbage-collected without calling leaveFromDispatcher is
 * skipped during dispatch instead of being kept alive by this map.
 */
package com.tencent.falco.webview;

import android.support.v4.util.LongSparseArray;

import com.tencent.falco.webview.basic_jsbridge.WebEventPlugin;

import java.lang.ref.WeakReference;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventDispatcher {

  private final Logger logger = LoggerFactory.getLogger(EventDispatcher.class);
  private LongSparseArray<WeakReference<WebEventPlugin>> plugins = new LongSparseArray<>();

  public void comeToDispatcher(WebEventPlugin plugin) {
    if (logger.isInfoEnabled()) {
      logger.info("welcome new plugin come {}", plugin);
    }

    long timeID = plugin.getTimeID();
    // A second registration with the same time ID is ignored, so the plugin registered first under
    // that ID stays.
    if (plugins.get(timeID) != null) {
      return;
    }

    WeakReference<WebEventPlugin> ref = new WeakReference<>(plugin);
    plugins.put(timeID, ref);
  }

  public void leaveFromDispatcher(WebEventPlugin plugin) {
    if (logger.isInfoEnabled()) {
      logger.info("bye plugin {}", plugin);
    }

    long timeID = plugin.getTimeID();
    plugins.remove(timeID);
  }

  public void callEvent(String eventName, JSONObject data) {
    if (logger.isInfoEnabled()) {
      logger.info("call {}, data {}", eventName, data);
    }

    // Loops by index over the sparse array. A cleared reference yields null and is skipped, but
    // its entry stays until leaveFromDispatcher or clear removes it.
    for (int i = 0; i < plugins.size(); ++i) {
      WebEventPlugin plugin = plugins.valueAt(i).get();
      if (plugin != null) {
        plugin.onDispatchEvent(eventName, data);
      }
    }
  }

  void clear() {
    plugins.clear();
  }
}
