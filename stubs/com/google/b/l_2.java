// Shrunk name of Gson's JsonObject: a(name) is get.
package com.google.b;

import com.google.gson.JsonElement;

public final class l_2 extends i_2 {
    l_2(JsonElement e) {
        super(e);
    }

    public i_2 a(String name) { return of(e.getAsJsonObject().get(name)); }
}
