/*
 * Supplies the JS bridge for one web client by routing each call, by module name, to plugin
 * instances. When the web client is set, it builds one instance for each plugin class listed by
 * the plugin manager. It then adds the built-in event, device, UI, client-event and util plugins.
 * callFunction passes a function name and its extra data to every plugin stored under the named
 * module. The okweb module lookup returns null, and the registration and removal methods are
 * empty.
 */
package com.tencent.falco.webview;

import com.tencent.falco.base.BaseJSPlugin;
import com.tencent.falco.webview.basic_jsbridge.ClientEventPlugin;
import com.tencent.falco.webview.basic_jsbridge.DevicePlugin;
import com.tencent.falco.webview.basic_jsbridge.UIPlugin;
import com.tencent.falco.webview.basic_jsbridge.UIPluginConfig;
import com.tencent.falco.webview.basic_jsbridge.UtilPlugin;
import com.tencent.falco.webview.basic_jsbridge.WebEventPlugin;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class FalcoJsModuleProvider implements IJsModuleProvider {

  private final Logger mLogger = LoggerFactory.getLogger("FalcoJsModuleProvider");

  private BaseWebClient mBaseWebClient = null;

  /**
   * Caches one plugin per class, so a class listed under several module names shares a single
   * instance across them.
   */
  private Map<Class<? extends BaseJSModule>, BaseJSPlugin> mMapJsPluginInstance = new HashMap<>();

  /**
   * Maps a module name to the plugins that receive its calls, in the order they were added. One
   * name can hold several plugins.
   */
  private Map<String, List<BaseJSPlugin>> mMapJsPlugins = new HashMap<>();

  private UIPluginConfig uiPluginConfig = null;

  private final JSPluginManager mJSPluginManager;
  private EventDispatcher mEventDispatcher;

  FalcoJsModuleProvider(JSPluginManager pluginManager, EventDispatcher eventDispatcher) {
    mJSPluginManager = pluginManager;
    mEventDispatcher = eventDispatcher;
  }

  /**
   * Only takes effect if called before setWebClient, because loadUIPlugin reads the config at that
   * point.
   */
  FalcoJsModuleProvider setUIPluginConfig(UIPluginConfig config) {
    uiPluginConfig = config;
    return this;
  }

  @Override
  public void setWebClient(BaseWebClient webClient) {
    mBaseWebClient = webClient;

    // Must follow the assignment above, because every plugin constructor receives mBaseWebClient.
    loadJsPlugin();

    loadWebEventPlugin();
    loadDevicePlugin();
    loadUIPlugin();
    loadClientEventPlugin();
    loadUtilPlugin();
  }

  @Override
  public BaseWebClient getWebClient() {
    return mBaseWebClient;
  }

  @Override
  public BaseJSModule getJSModule(String moduleName, Class jsModuleType) {
    return null;
  }

  @Override
  public void registerJsModule(BaseJSModule jsModule) {
  }

  @Override
  public void registerJsModuleLazy(String moduleName, Provider<? extends BaseJSModule> specifiedJsModuleProvider) {
  }

  @Override
  public void callFunction(String moduleName, String functionName, Map<String, String> extraData) {
    // Unknown module names are ignored. A call to module event reaches the manager's event plugins
    // first, then the web event plugin, then the client event plugin.
    if (mMapJsPlugins.containsKey(moduleName)) {
      List<BaseJSPlugin> pluginList = mMapJsPlugins.get(moduleName);
      if (pluginList != null) {
        for (BaseJSPlugin plugin : pluginList) {
          plugin.handleJSBridge(functionName, extraData);
        }
      }

    }
  }

  @Override
  public void removeAllJsModule() {

  }

  private void loadJsPlugin() {
    for (Map.Entry<String, List<Class<? extends BaseJSPlugin>>> entry : mJSPluginManager.getAllJsPlugin().entrySet()) {
      for (Class<? extends BaseJSPlugin> clazz : entry.getValue()) {
        if (!mMapJsPluginInstance.containsKey(clazz)) {
          try {
            // Each listed class needs a public constructor taking a BaseWebClient. onJsCreate runs
            // once, right after construction.
            Constructor constructor = clazz.getConstructor(BaseWebClient.class);
            BaseJSPlugin jsPlugin = (BaseJSPlugin) constructor.newInstance(mBaseWebClient);
            jsPlugin.onJsCreate();
            mMapJsPluginInstance.put(clazz, jsPlugin);
          } catch (Exception e) {
            // A failed construction is only logged, so no instance is cached for that class.
            mLogger.error("jsPlugin init error,{}", e);
          }
        }
        // Reuses the cached instance when the same class was already built for an earlier module
        // name.
        BaseJSPlugin jsPlugin = mMapJsPluginInstance.get(clazz);
        addPlugin2Map(entry.getKey(), jsPlugin);
      }
    }

  }


  private void addPlugin2Map(String moduleName, BaseJSPlugin jsPlugin) {
    // Creates the list on the first use of a module name, then appends to it. Duplicates are kept.
    if (mMapJsPlugins.get(moduleName) == null) {
      mMapJsPlugins.put(moduleName, new ArrayList<BaseJSPlugin>());
    }
    List<BaseJSPlugin> list = mMapJsPlugins.get(moduleName);
    if (list != null) {
      list.add(jsPlugin);
    }
  }

  private void loadUIPlugin() {
    // A null config falls back to a default UIPluginConfig.
    addPlugin2Map("ui", new UIPlugin(mBaseWebClient, uiPluginConfig == null ? new UIPluginConfig() : uiPluginConfig));
  }

  private void loadDevicePlugin() {
    addPlugin2Map("device", new DevicePlugin(mBaseWebClient));
  }

  private void loadWebEventPlugin() {
    addPlugin2Map("event", new WebEventPlugin(mBaseWebClient, mEventDispatcher));
  }

  private void loadClientEventPlugin() {
    // Shares the event module with the web event plugin, so event calls reach both plugins.
    addPlugin2Map("event", new ClientEventPlugin(mBaseWebClient));
  }

  private void loadUtilPlugin() {
    addPlugin2Map("util", new UtilPlugin(mBaseWebClient));
  }

}
