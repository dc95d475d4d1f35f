package com.tencent.misc.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Result of reading a JSON file: an object or an array, or why it failed. */
public interface IJsonRead {
    void onSucceed(JSONObject jsonObject);

    void onSucceed(JSONArray jsonArray);

    void onFail(String msg);
}
