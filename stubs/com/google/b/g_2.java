// Shrunk name of Gson's JsonArray: a() is size, a(i) is get.
package com.google.b;

import com.google.gson.JsonElement;

public final class g_2 extends i_2 {
    g_2(JsonElement e) {
        super(e);
    }

    public int a() { return e.getAsJsonArray().size(); }
    public i_2 a(int index) { return of(e.getAsJsonArray().get(index)); }
}
