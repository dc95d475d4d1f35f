// Shrunk name of Gson's JsonElement; hands on to the real one.
package com.google.b;

import com.google.gson.JsonElement;

public class i_2 {
    final JsonElement e;

    i_2(JsonElement e) {
        this.e = e;
    }

    static i_2 of(JsonElement e) {
        if (e == null) {
            return null;
        }
        if (e.isJsonObject()) {
            return new l_2(e);
        }
        return e.isJsonArray() ? new g_2(e) : new i_2(e);
    }

    public boolean h() { return e.isJsonArray(); }
    public boolean i() { return e.isJsonObject(); }
    public boolean j() { return e.isJsonPrimitive(); }
    public l_2 l() { return (l_2) of(e.getAsJsonObject()); }
    public g_2 m() { return (g_2) of(e.getAsJsonArray()); }
    public i_2 n() { return new i_2(e.getAsJsonPrimitive()); }
    public String c() { return e.getAsString(); }
    public int f() { return e.getAsInt(); }
    public boolean g() { return e.getAsBoolean(); }

    @Override
    public String toString() {
        return e.toString();
    }
}
