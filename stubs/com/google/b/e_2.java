// Shrunk name of Gson's Gson: a(obj) is toJson, a(json, cls) is fromJson.
package com.google.b;

import com.google.gson.Gson;

public final class e_2 {
    private final Gson gson = new Gson();

    public String a(Object obj) { return gson.toJson(obj); }
    public <T> T a(String json, Class<T> cls) { return gson.fromJson(json, cls); }
}
