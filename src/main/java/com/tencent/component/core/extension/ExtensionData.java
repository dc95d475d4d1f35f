/*
 * Carries named values between a caller and an extension point's extensions in one HashMap. Each
 * put returns this so calls can be chained, and each typed get returns its default unless the
 * stored object is exactly that boxed type.
 */
package com.tencent.component.core.extension;

import java.util.HashMap;
import java.util.Map;

/** Key/value bag that a caller and the extensions of a point pass data through, both ways. */
public class ExtensionData {

    private final Map<String, Object> values = new HashMap<>();

    public ExtensionData putObject(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    public ExtensionData putInt(String key, int value) {
        values.put(key, value);
        return this;
    }

    public int getInt(String key, int def) {
        Object v = values.get(key);
        // The check is on the boxed class, with no widening: after putLong("n", 5L), getInt("n",
        // 0) returns 0, because a Long is not an Integer.
        return v instanceof Integer ? (Integer) v : def;
    }

    public ExtensionData putBoolean(String key, boolean value) {
        values.put(key, value);
        return this;
    }

    public boolean getBoolean(String key, boolean def) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public ExtensionData putLong(String key, long value) {
        values.put(key, value);
        return this;
    }

    public long getLong(String key, long def) {
        Object v = values.get(key);
        return v instanceof Long ? (Long) v : def;
    }

    public ExtensionData putString(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String def) {
        Object v = values.get(key);
        // A key stored with putString(key, null) reads back as def, since null is not an instance
        // of String.
        return v instanceof String ? (String) v : def;
    }
}
