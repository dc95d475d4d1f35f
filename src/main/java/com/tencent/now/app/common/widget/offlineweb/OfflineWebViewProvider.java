/*
 * Routes JavaScript calls, named by a group and a function, to registered interface objects
 * through reflection. addNewJavascriptInterface maps each annotated public method name of an
 * object into its group and calls onJsCreate. jsRequestController first rewrites the
 * group/function pair through the static adapter table, then finds the owning object and invokes
 * its one-argument Map method. The remove methods call onJsDestroy on every mapped entry before
 * dropping groups.
 */
package com.tencent.now.app.common.widget.offlineweb;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.web.javascriptinterface.NewJavascriptInterface;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OfflineWebViewProvider {

  private static final String TAG = "OfflineWebViewProvider";

  /**
   * Group to (method name to owning object); a later object in the same group exposing the same
   * method name replaces the earlier one.
   */
  private Map<String, Map<String, IBaseJavascriptInterface>> mJsInterfaces;
  // 接口适配表：原 apiName/functionName -> 目标 apiName/functionName
  private static Map<String, String> sJsApiAdapter;

  public OfflineWebViewProvider() {
    mJsInterfaces = new HashMap<>();
    // The static table is filled once by the first instance and shared by all later ones.
    if (sJsApiAdapter == null) {
      HashMap<String, String> jsApiMap = new HashMap<>();
      jsApiMap.put("shortVideo/stopLoading", "ui/hideLoading");
      sJsApiAdapter = jsApiMap;
    }
  }

  /**
   * @param iBaseJavascriptInterface js接口类
   * @param group 例如apiName
   */
  public void addNewJavascriptInterface(IBaseJavascriptInterface iBaseJavascriptInterface,
      String group) {
    if (TextUtils.isEmpty(group) || iBaseJavascriptInterface == null) {
      throw new IllegalArgumentException("wrong argument");
    }
    // getMethods yields public methods, inherited ones included, so annotated public methods of
    // superclasses are registered too.
    Method[] methods = iBaseJavascriptInterface.getClass().getMethods();
    if (methods == null || methods.length == 0) {
      return;
    }
    Map<String, IBaseJavascriptInterface> groupMap = mJsInterfaces.get(group);
    if (groupMap == null) {
      groupMap = new HashMap<>();
      mJsInterfaces.put(group, groupMap);
    }
    // Runs before the annotation scan, so it is called even when no method is annotated.
    iBaseJavascriptInterface.onJsCreate();
    for (Method method : methods) {
      if (method != null && method.isAnnotationPresent(NewJavascriptInterface.class)) {
        groupMap.put(method.getName(), iBaseJavascriptInterface);
      }
    }
  }

  public void removeNewJavascriptInterface(String group) {
    Map<String, IBaseJavascriptInterface> jsInterfaceList = mJsInterfaces.get(group);
    // The group must be registered, or the lookup returns null and this loop throws; onJsDestroy
    // runs once per mapped name, so an object with three annotated methods gets it three times.
    for (IBaseJavascriptInterface iBaseJavascriptInterface : jsInterfaceList.values()) {
      iBaseJavascriptInterface.onJsDestroy();
    }
    jsInterfaceList.clear();
    mJsInterfaces.remove(group);
  }

  public void removeAllNewJavascriptInterface() {
    Collection<Map<String, IBaseJavascriptInterface>> valueList = mJsInterfaces.values();
    Iterator<Map<String, IBaseJavascriptInterface>> groupIte = valueList.iterator();
    while (groupIte.hasNext()) {
      Map<String, IBaseJavascriptInterface> jsInterfaceList = groupIte.next();
      for (IBaseJavascriptInterface iBaseJavascriptInterface : jsInterfaceList.values()) {
        iBaseJavascriptInterface.onJsDestroy();
      }
      jsInterfaceList.clear();
    }
    // Inner maps were cleared above, so no object stays reachable through a removed group.
    mJsInterfaces.clear();
  }

  public void jsRequestController(String apiName, String functionName, Map<String, String> params) {
    // 判断是否需要适配接口
    String adapterStr = sJsApiAdapter.get(apiName + "/" + functionName);
    if (adapterStr != null) {
      // 遵从 group/funName的格式
      int index = adapterStr.indexOf('/');
      if (index != -1) {
        apiName = adapterStr.substring(0, index);
        functionName = adapterStr.substring(index + 1);
      }
    }
    Map<String, IBaseJavascriptInterface> groupMaps = mJsInterfaces.get(apiName);
    // Unknown groups or functions are ignored silently.
    if (groupMaps == null) return;
    IBaseJavascriptInterface baseJavascriptInterface = groupMaps.get(functionName);
    if (baseJavascriptInterface == null || TextUtils.isEmpty(functionName)) return;
    Class cls = baseJavascriptInterface.getClass();
    try {
      // Needs an exact public method taking a single Map; any other signature throws
      // NoSuchMethodException, logged below.
      Method method = cls.getMethod(functionName, Map.class);
      // NewJavascriptInterface 运行方法上再次添加注解
      if (method != null && method.isAnnotationPresent(NewJavascriptInterface.class)) {
        // Interfaces may be nested classes that are not public (e.g. WebManager's "event").
        method.setAccessible(true);
        method.invoke(baseJavascriptInterface, params);
      }
    } catch (Exception e) {
      // Lookup failures and exceptions thrown by the invoked method are logged, not rethrown.
      LogUtil.e(TAG, "invoke method Exception, methodName =" + functionName + "exception=" + e.toString());
    }
  }
}
