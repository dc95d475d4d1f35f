/*
 * Builds URLs for the web animation pages shown in the dating game: hat obtained, hat upgraded,
 * pair success and pair failure. The hat URLs append user name, gender, avatar and hat level as
 * query parameters. The pair URL serializes seat pairs into a nested JSON array and passes it,
 * encoded, as one parameter. The failure URL is returned unchanged.
 */
package com.tencent.now.od.logic.game;

import android.net.Uri;
import android.util.Log;

import com.tencent.now.od.logic.game.datingprocess.IODVipSeat;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ODGameAnimationUrls {

    private static final String TAG = "ODGameAnimationUrls";

    /**
     * 广播动画页面地址
     */
    private static final String BASE_ANIM_URL = "https://now.qq.com/huayang/animation/";

    /**
     * 广告动画 抢帽子
     */
    private static final String ANIM_URL_OBTAIN_CAP = BASE_ANIM_URL + "od-game-rob-hat.html?_bid=3309";

    /**
     * 广告动画 升帽子
     */
    private static final String ANIM_URL_CAP_UPGRADE = BASE_ANIM_URL + "od-game-hat-upgrade.html?_bid=3309";

    /**
     * 广告动画 配对成功
     */
    private static final String ANIM_URL_PAIR = BASE_ANIM_URL + "od-game-hold-hands.html?_bid=3309";

    /**
     * 广告动画 配对失败
     */
    private static final String ANIM_URL_PAIR_FAILURE = BASE_ANIM_URL + "od-game-publish-result.html?_bid=3309";


    public static String getObtainCapAnimUrl(IODUser user, int userGender, int capType, int capLevel) {
        String url = ANIM_URL_OBTAIN_CAP;

        // The base constant already holds a query string, so this appends "&" and the new
        // parameters extend that query.
        url += (ANIM_URL_OBTAIN_CAP.lastIndexOf("?") != -1) ? "&" : "?";

        // A null name or avatar becomes an empty value. Uri.encode escapes characters such as
        // spaces or "&" so they cannot split the query. The hat_level value is taken from capType.
        url += "user_name" + "=" + (user.getName() != null ? Uri.encode(user.getName()) : "") +
                "&user_gender" + "=" + userGender +
                "&user_avatar_id" + "=" + (user.getAvatar() != null ? Uri.encode(user.getAvatar()) : "") +
                "&hat_level" + "=" + capType;

        Log.d(TAG, "getObtainCapAnimUrl: " + url);
        return url;
    }

    public static String getCapUpgradeAnimUrl(IODUser user, int userGender, int capType, int capLevel) {
        // Same parameter layout as getObtainCapAnimUrl, built in a single expression on the
        // upgrade page.
        String url = ANIM_URL_CAP_UPGRADE + ((ANIM_URL_CAP_UPGRADE.lastIndexOf("?") != -1) ? "&" : "?") +
                "user_name" + "=" + (user.getName() != null ? Uri.encode(user.getName()) : "") +
                "&user_gender" + "=" + userGender +
                "&user_avatar_id" + "=" + (user.getAvatar() != null ? Uri.encode(user.getAvatar()) : "") +
                "&hat_level" + "=" + capType;

        Log.d(TAG, "getCapUpgradeAnimUrl: " + url);
        return url;
    }

    public static String getPairAnimUrl(List<IODVipSeat> pairs) {
        /**
         * 与H5约定的json参数的格式是
         * [[{name: 1, avatar_id: a, number: 1, gender: 1|2}, {name: 2, avatar_id: b, number: 2, gender: 1|2}],
         * [{name: 3, avatar_id: c, number: 3, gender: 1|2}, {name: 4, avatar_id: d, number: 4, gender: 1|2}]]
         * */

        JSONArray pairJson = new JSONArray();

        // Steps by two: seats i and i+1 form one couple, so the list needs an even size or get(i +
        // 1) throws IndexOutOfBoundsException. Four seats give [[s0, s1], [s2, s3]].
        for (int i = 0; i < pairs.size(); i += 2) {
            IODVipSeat pair1 = pairs.get(i);
            IODVipSeat pair2 = pairs.get(i + 1);
            IODUser user1 = pairs.get(i).getUser();
            IODUser user2 = pairs.get(i + 1).getUser();
            JSONArray jsonArray = new JSONArray();
            JSONObject json1 = new JSONObject();
            JSONObject json2 = new JSONObject();
            try {
                // A seat without a user still sends its seat number, with empty name and avatar.
                json1.put("name", user1 != null ? user1.getName() : "");
                json1.put("avatar_id", user1 != null ? user1.getAvatar() : "");
                json1.put("number", pair1.getSeatNo());
                // Seat type 2 maps to gender 2, and every other type maps to 1.
                json1.put("gender", pair1.getSeatType() == 2 ? 2 : 1);
                json2.put("name", user2 != null ? user2.getName() : "");
                json2.put("avatar_id", user2 != null ? user2.getAvatar() : "");
                json2.put("number", pair2.getSeatNo());
                json2.put("gender", pair2.getSeatType() == 2 ? 2 : 1);

                jsonArray.put(json1);
                jsonArray.put(json2);

                // The couple's inner array is added only if all puts above succeed; otherwise that
                // couple is left out.
                pairJson.put(jsonArray);
            } catch (JSONException e) {

            }
        }

        Log.d(TAG, "getPairAnimUrl pairJson = " + pairJson);
        // The whole JSON text is encoded as the single "pairs" value, so its brackets and quotes
        // survive in the query.
        String url = ANIM_URL_PAIR + (ANIM_URL_PAIR.lastIndexOf("?") != -1 ? "&" : "?") +
                "pairs" + "=" + Uri.encode(pairJson.toString());
        Log.d(TAG, "getPairAnimUrl: " + url);
        return url;
    }

    /**
     * Takes no parameters; the page URL is returned exactly as defined.
     */
    public static String getPairFailureUrl() {
        return ANIM_URL_PAIR_FAILURE;
    }
}
