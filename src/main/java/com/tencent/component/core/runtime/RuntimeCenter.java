/*
 * Keeps one RuntimeComponent per class in an insertion-ordered map guarded by its own lock, and
 * hands each component the Context given to init. Components come in through addComponent, or
 * through getComponent, which builds a missing one by reflection. removeComponent and
 * destroyComponents take components out under the lock and call onDestroy only after releasing it.
 */
package com.tencent.component.core.runtime;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The process's RuntimeComponents, one per class. {@link #getComponent} creates a component the
 * first time it is asked for (no-arg constructor, then onCreate). onCreate runs under the lock, so
 * another thread asking for the same class waits until the component is ready.
 */
public class RuntimeCenter {

    private static final String TAG = "RuntimeCenter";
    /**
     * Set by init and passed to every onCreate; a component created before init receives null.
     */
    private static Context context;
    private static final Map<Class<?>, RuntimeComponent> components = new LinkedHashMap<>();

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void addComponent(RuntimeComponent component) {
        if (component == null) {
            return;
        }
        synchronized (components) {
            // Components are keyed by their runtime class, so a second instance of the same class
            // is ignored and never gets onCreate. getComponent called with a superclass will not
            // find a subclass added here.
            if (components.containsKey(component.getClass())) {
                return;
            }
            components.put(component.getClass(), component);
            component.onCreate(context);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends RuntimeComponent> T getComponent(Class<? extends T> clazz) {
        if (clazz == null) {
            return null;
        }
        RuntimeComponent component;
        synchronized (components) {
            component = components.get(clazz);
            if (component != null) {
                return (T) component;
            }
            try {
                // Needs a no-arg constructor, and setAccessible lets a private one be used. On
                // failure nothing is stored, so the next call tries again.
                java.lang.reflect.Constructor<? extends T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                component = constructor.newInstance();
            } catch (Exception e) {
                LogUtil.e(TAG, "can not create " + clazz.getName() + ": " + e);
                return null;
            }
            components.put(clazz, component);
            component.onCreate(context);
        }
        return (T) component;
    }

    public static void removeComponent(Class<? extends RuntimeComponent> clazz) {
        RuntimeComponent component;
        synchronized (components) {
            component = components.remove(clazz);
        }
        if (component != null) {
            component.onDestroy();
        }
    }

    public static void destroyComponents() {
        List<RuntimeComponent> all;
        synchronized (components) {
            // Copying the values before clearing lets onDestroy run outside the lock, in the order
            // the components were added.
            all = new ArrayList<>(components.values());
            components.clear();
        }
        for (RuntimeComponent component : all) {
            component.onDestroy();
        }
    }
}
