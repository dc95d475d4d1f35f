package com.tencent.hy.common.service;

import android.content.Context;

import com.tencent.now.app.AppRuntime;

import java.util.concurrent.ConcurrentHashMap;

/** Process-wide registry of shared service objects by name ("anchor_service", "user_service", ...). */
public class ProtocolContext {

    private static final ProtocolContext instance = new ProtocolContext();
    private final ConcurrentHashMap<String, Object> objects = new ConcurrentHashMap<>();

    public static ProtocolContext getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        return AppRuntime.getContext();
    }

    public Object getSystemObject(String name) {
        return objects.get(name);
    }

    /** A null object removes the name. */
    public void registerSystemObject(String name, Object object) {
        if (object == null) {
            objects.remove(name);
        } else {
            objects.put(name, object);
        }
    }
}
