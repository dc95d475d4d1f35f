/*
 * Keeps a registry that maps a name to a list of JS plugin classes. addJSPlugin creates the list
 * on first use and appends to it, so one name can hold several classes, including the same class
 * twice. getAllJsPlugin returns the live map itself, so callers see later changes and can modify
 * it.
 */
package com.tencent.falco.webview;

import com.tencent.falco.base.BaseJSPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class JSPluginManager {

    private Map<String, List<Class<? extends BaseJSPlugin>>> jsPlugins = new HashMap<>();

    void addJSPlugin(String name, Class<? extends BaseJSPlugin> plugin){
        List<Class<? extends BaseJSPlugin>> pluginList = null;
        if(jsPlugins.containsKey(name)){
            pluginList = jsPlugins.get(name);
        }
        if(pluginList == null){
            pluginList = new ArrayList<>();
            jsPlugins.put(name, pluginList);
        }
        pluginList.add(plugin);
        jsPlugins.put(name, pluginList);
    }

    void removeJSPlugin(String name, Class<? extends BaseJSPlugin> plugin){
        if(jsPlugins.containsKey(name)){
            List<Class<? extends BaseJSPlugin>> pluginList = jsPlugins.get(name);
            if(pluginList != null){
                // List.remove drops only the first matching class, and the name stays in the map
                // even when its list becomes empty.
                pluginList.remove(plugin);
            }
        }
    }

    Map<String, List<Class<? extends BaseJSPlugin>>> getAllJsPlugin(){
        return jsPlugins;
    }

}
