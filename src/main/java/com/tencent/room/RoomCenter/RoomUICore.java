/*
 * Static registry for the whole process. It holds a bootstrap and a helper that are set together,
 * plus a map from names to plugin classes. Registration fills the registry, the getters and
 * lookups read it, and clear resets all three.
 */
package com.tencent.room.RoomCenter;

import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.BaseBootstrap;
import com.tencent.now.app.room.framework.BaseHelper;

import java.util.HashMap;

/**
 * UI模块静态引用注入
 */

public class RoomUICore {
    private static BaseBootstrap mBootstrap = null;
    private static HashMap<String, Class<? extends BaseBizPlugin>> mPluginClassMap = new HashMap<>();
    private static BaseHelper mPluginHelper;

    /**
     * Sets both references at once. Until this runs, both getters return null.
     */
    public static void setRoomPluginHelper(BaseBootstrap bootstrap, BaseHelper helper) {
        mBootstrap = bootstrap;
        mPluginHelper = helper;
    }

    /*
    * 按名称注册插件类
    * */
    public static void addPluginClass(String className, Class<? extends BaseBizPlugin> plugin) {
        // Registering a name that already exists replaces the earlier class.
        mPluginClassMap.put(className, plugin);
    }

    public static Class<? extends BaseBizPlugin> getPluginClassByName(String className) {
        // Both an unknown name and a name registered with a null class give null.
        if (mPluginClassMap.containsKey(className)) {
            return mPluginClassMap.get(className);
        }
        return null;
    }

    /**
     * After this, both getters and every lookup by name return null until registration happens
     * again.
     */
    public static void clear() {
        mBootstrap = null;
        mPluginHelper = null;
        mPluginClassMap.clear();
    }

    public static BaseBootstrap getRoomBootstrap(){
        return mBootstrap;
    }

    public static BaseHelper getPluginHelper(){
        return mPluginHelper;
    }
}
