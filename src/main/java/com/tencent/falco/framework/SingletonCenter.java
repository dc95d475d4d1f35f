/*
 * Holds one instance per ISingleton class in a map, created on first request through its public
 * no-argument constructor and given the Android context through onCreate. Removal and full
 * teardown call onDestroy before dropping entries. All operations are synchronized on the center.
 */
package com.tencent.falco.framework;

import android.content.Context;

import com.tencent.falco.framework.base.ISingleton;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 运行实例容器，常驻内存，不会被GC回收
 */
class SingletonCenter {
    // 常驻内存的运行实例容器
    private ConcurrentHashMap<Class<? extends ISingleton>, ISingleton> runtimeObjs = new ConcurrentHashMap<>();
    private Context context;
    public SingletonCenter(Context context){
        this.context = context;
    }
    public synchronized <T extends ISingleton> T getSingleton(Class<? extends T> clazz) {
        try {
            ISingleton obj =  runtimeObjs.get(clazz);

            // The new object's runtime class is clazz itself, and that is the key welcomeNewObj
            // stores it under, so later calls find this same instance.
            if (obj == null) {
                obj = (T)clazz.getConstructor().newInstance();
                welcomeNewObj(obj);
            }
            return  (T)obj;
        }
        catch(Exception e) {
            // Reflection failures, such as no public no-argument constructor, and exceptions
            // thrown from onCreate surface here as unchecked exceptions.
            throw new RuntimeException(e);
        }
    }
    public synchronized void removeSingleton(Class<? extends ISingleton> clazz) {
        ISingleton item = runtimeObjs.get(clazz);
        if(item!= null) {
            // onDestroy runs before the entry is removed, and a class that was never created is a
            // no-op.
            item.onDestroy();
            runtimeObjs.remove(clazz);
        }
    }
    /**
     * 清除所有常驻内存的对象
     */
    synchronized void destroyAllSingleton() {
        for (Map.Entry<Class<? extends ISingleton>, ISingleton> item : runtimeObjs.entrySet()) {
            item.getValue().onDestroy();
        }
        runtimeObjs.clear();
    }
    /**
     * 每次新创建一个单例对象都会调用这个接口
     * @param obj  新创建的单例对象
     */
    private  synchronized void  welcomeNewObj(final ISingleton obj){
        if(obj != null){
            // 以实现类为键保存单例对象
            runtimeObjs.put(obj.getClass(), obj);
            // 调用新单例对象的 onCreate方法.
            obj.onCreate(context);

        }
    }
}
