// Shrunk name of Gson's JsonParser: a(text) parses.
package com.google.b;

import com.google.gson.JsonParser;

public final class n_2 {
    public i_2 a(String json) { return i_2.of(JsonParser.parseString(json)); }
}
