/*
 * Decides whether a server reply means success by reading its integer "code" field, and logs a
 * message for each known failure code.
 */
package com.tencent.aisee.proguard;

import android.text.TextUtils;

import com.tencent.mobilebase.android.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseChecker {

    public static boolean isSuccess(String response) {
        JSONObject jsonObject;
        try {
            // A null or empty reply gives false, and so does text that is not a JSON object.
            if (TextUtils.isEmpty(response)) {
                return false;
            }
            jsonObject = new JSONObject(response);
            // optInt returns 0 when the field is missing or not a number, so {} and {"code":"x"}
            // count as success just like {"code":0}.
            final int code = jsonObject.optInt("code");
            switch (code) {
                case 0:
                    Log.info("Aisee Http Response", "handle success");
                    return true;
                case 512100:
                    Log.error("Aisee Http Response", "decode error");
                    break;
                case 512400:
                    Log.error("Aisee Http Response", "params error");
                    break;
                case 512401:
                    Log.error("Aisee Http Response", "product not exist");
                    break;
                case 512402:
                    Log.error("Aisee Http Response", "feedback not exist");
                    break;
                case 512500:
                    Log.error("Aisee Http Response", "server error");
                    break;
                // Any other code is treated as failure without a log line.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
