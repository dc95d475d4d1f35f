/*
 * Holds the quiz dialog's question, answer choices, countdown, confirm button and container
 * settings, with defaults in the field initialisers. parseFromJson overwrites a field only when
 * its key is present and readable, and appends one Choice per entry of ans_list. Colours are given
 * in JSON as decimal "r,g,b" or "r,g,b,a" strings and converted by getColorFromJson. The static
 * getters return the passed-in value when a key is missing or fails to read, which is how the
 * defaults survive. isTimeUp compares the countdown deadline with the server clock in seconds.
 */
package com.tencent.now.app.videoroom.actquizdialog;

import android.graphics.Color;
import android.text.TextUtils;

import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.misc.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答题弹窗的数据及其 JSON 解析
 */

public class ActQuizData implements Serializable {
    /**
     * Not read by parseFromJson, so it stays empty unless assigned directly.
     */
    public String jsCallback = "";
    public String ques_id = ""; // 问题唯一标识
    public String ques_content = ""; // 问题内容
    public int ques_color = Color.parseColor("#2f3f51"); // 问题内容颜色
    public List<Choice> ans_list = new ArrayList<Choice>(); // 答案列表

    public boolean is_selected; // 是否已经选择答案
    public String selected_ans_id = ""; // 已选择答案 ID
    public String selected_hint_text = ""; // 提示文案
    public int selected_hint_text_color = Color.parseColor("#ff5966"); // 提示文案颜色

    public String count_down_text = ""; // 倒计时文案
    /**
     * The default of -1 counts as already passed, since isTimeUp compares it with a current time
     * in seconds that is at or above -1.
     */
    public long count_down_timestamp = -1L; // 倒计时截止时间，单位秒
    public int count_down_color = Color.parseColor("#05cf8b"); // 倒计时文案颜色
    public String time_up_text1 = ""; // 倒计时结束后的文案1
    public String time_up_text2 = ""; // 倒计时结束后的文案2
    public int time_up_text_color = Color.parseColor("#ff5966"); // 倒计时结束后的文案颜色
    /**
     * When true, isTimeUp returns true whatever the deadline.
     */
    public boolean is_time_up; // 时间是否已到

    public String confirm_button_text = "确认"; // 确认按钮文字
    public int confirm_button_text_color = Color.parseColor("#ffffff"); // 确认按钮文字颜色
    public int confirm_button_bg_color_start = Color.parseColor("#49dfa2"); // 确认按钮背景色起始
    public int confirm_button_bg_color_end = Color.parseColor("#27d2b3"); // 确认按钮背景色终点
    public int confirm_button_unable_text_color = Color.rgb(0xBB, 0xBB, 0xBB); // 确认按钮不可用时文字颜色
    public int confirm_button_unable_bg_color = Color.parseColor("#eaedf5"); // 确认按钮不可用时背景颜色

    public int container_bg_color = Color.parseColor("#ffffff"); // 容器背景颜色
    public String container_bg_url = ""; // 容器背景图片地址
    /**
     * Read from JSON as a double and narrowed to float.
     */
    public float container_bg_alpha = 0f; // 容器背景图片透明度

    /**
     * Null or empty input returns false and leaves every field untouched. Parse errors are caught
     * and return false; fields assigned before the error keep their new values, and choices
     * already appended stay in ans_list.
     */
    public boolean parseFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        JSONObject jsonObject = null;
        try {
            // Throws JSONException for text that is not a JSON object, which ends in the false
            // return.
            jsonObject = new JSONObject(json);
            //问题的基本属性
            ques_id = getStringFromJson(jsonObject, "ques_id", ques_id);
            ques_content = getStringFromJson(jsonObject, "ques_content", ques_content);
            ques_color = getColorFromJson(jsonObject, "ques_color", ques_color);
            //结果的基本属性
            is_selected = getIntFromJson(jsonObject, "is_selected", 0) == 1;
            selected_ans_id = getStringFromJson(jsonObject, "selected_ans_id", selected_ans_id);
            selected_hint_text =
                    getStringFromJson(jsonObject, "selected_hint_text", selected_hint_text);
            selected_hint_text_color = getColorFromJson(jsonObject, "selected_hint_text_color",
                    selected_hint_text_color);
            //倒计时的基本属性
            is_time_up = getIntFromJson(jsonObject, "is_time_up", 0) == 1;
            count_down_text = getStringFromJson(jsonObject, "count_down_text", count_down_text);
            count_down_timestamp =
                    getLongFromJson(jsonObject, "count_down_timestamp", count_down_timestamp);
            count_down_color = getColorFromJson(jsonObject, "count_down_color", count_down_color);
            time_up_text1 = getStringFromJson(jsonObject, "time_up_text1", time_up_text1);
            time_up_text2 = getStringFromJson(jsonObject, "time_up_text2", time_up_text2);
            time_up_text_color = getColorFromJson(jsonObject, "time_up_text_color", time_up_text_color);


            confirm_button_text =
                    getStringFromJson(jsonObject, "confirm_button_text", confirm_button_text);
            confirm_button_text_color = getColorFromJson(jsonObject, "confirm_button_text_color",
                    confirm_button_text_color);
            confirm_button_bg_color_start =
                    getColorFromJson(jsonObject, "confirm_button_bg_color_start",
                            confirm_button_bg_color_start);
            confirm_button_bg_color_end =
                    getColorFromJson(jsonObject, "confirm_button_bg_color_end",
                            confirm_button_bg_color_end);
            confirm_button_unable_text_color =
                    getColorFromJson(jsonObject, "confirm_button_unable_text_color",
                            confirm_button_unable_text_color);
            confirm_button_unable_bg_color =
                    getColorFromJson(jsonObject, "confirm_button_unable_bg_color",
                            confirm_button_unable_bg_color);


            container_bg_color =
                    getColorFromJson(jsonObject, "container_bg_color", container_bg_color);
            container_bg_url = getStringFromJson(jsonObject, "container_bg_url", container_bg_url);
            container_bg_alpha =
                    getFloatFromJson(jsonObject, "container_bg_alpha", container_bg_alpha);

            // 非正式版本未下发倒计时时，默认 15 秒后截止
            if (!Config.isFinalRealse()) {
                if (count_down_timestamp < 0) {
                    count_down_timestamp = (TimeUtil.getServerCurTime() / 1000) + 15;
                }
            }

            // A missing ans_list leaves the list unchanged. A value that is not an array throws
            // and fails the whole parse. New choices are appended, and the list is not cleared
            // first.
            if (jsonObject.has("ans_list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("ans_list");

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each Choice starts from its own defaults, so an entry keeps any colour it
                    // does not list. Choice is an inner class, so this instance is its enclosing
                    // one.
                    Choice data = new Choice();
                    // An element that is not an object throws here. The parse then returns false,
                    // with earlier choices already added.
                    JSONObject object = jsonArray.getJSONObject(i);

                    data.ans_id = getStringFromJson(object, "ans_id", data.ans_id);
                    data.ans_content = getStringFromJson(object, "ans_content", data.ans_content);

                    data.ans_selected_text_color =
                            getColorFromJson(object, "ans_selected_text_color",
                                    data.ans_selected_text_color);
                    data.ans_selected_bg_color_start =
                            getColorFromJson(object, "ans_selected_bg_color_start",
                                    data.ans_selected_bg_color_start);
                    data.ans_selected_bg_color_end =
                            getColorFromJson(object, "ans_selected_bg_color_end",
                                    data.ans_selected_bg_color_end);
                    data.ans_unselected_text_color =
                            getColorFromJson(object, "ans_unselected_text_color",
                                    data.ans_unselected_text_color);
                    data.ans_unselected_bg_color =
                            getColorFromJson(object, "ans_unselected_bg_color",
                                    data.ans_unselected_bg_color);
                    data.ans_unable_text_color =
                            getColorFromJson(object, "ans_unable_text_color",
                                    data.ans_unable_text_color);
                    data.ans_unable_bg_color =
                            getColorFromJson(object, "ans_unable_bg_color",
                                    data.ans_unable_bg_color);
                    ans_list.add(data);
                }
            }

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The deadline is in seconds, so server milliseconds are divided by 1000. Example: deadline
     * 1015 at server time 1,015,000 ms gives 1015 <= 1015, so time is up.
     */
    public boolean isTimeUp() {
        long currentTime = TimeUtil.getServerCurTime() / 1000;
        return is_time_up || count_down_timestamp <= currentTime;
    }

    /**
     * The string is split on commas and needs 3 or 4 parts, each a decimal 0 to 255. Otherwise the
     * default is returned. Example: "255,0,0" gives Color.rgb(255,0,0). "255,0,0,128" gives
     * Color.argb(128,255,0,0), because alpha comes last in the text but first in the call.
     * "256,0,0" or "255, 0, 0" with spaces gives the default.
     */
    public static int getColorFromJson(JSONObject jsonObject, String key, int defaultColor) {
        int color = defaultColor;
        try {
            if (jsonObject.has(key)) {
                String jsonString = jsonObject.getString(key);
                String[] colorStrings = jsonString.split(",");
                // Any other part count, such as a single value, leaves color at the default.
                if (colorStrings.length == 3 || colorStrings.length == 4) {
                    for (int i = 0; i < colorStrings.length; i++) {
                        if (!isColorValue(colorStrings[i])) {
                            return defaultColor;
                        }
                    }
                    // By this point each part has passed isColorValue, so these parses get values
                    // from 0 to 255.
                    int r = Integer.valueOf(colorStrings[0]);
                    int g = Integer.valueOf(colorStrings[1]);
                    int b = Integer.valueOf(colorStrings[2]);
                    if (colorStrings.length == 4) {
                        int a = Integer.valueOf(colorStrings[3]);
                        color = Color.argb(a, r, g, b);
                    } else if (colorStrings.length == 3) {
                        color = Color.rgb(r, g, b);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * The pattern allows an optional sign and zero or more digits, so "" and "+" match.
     * Integer.valueOf on those then throws, and getColorFromJson catches it and returns its
     * default. Example: "255,,0" splits into 3 parts, the empty part throws, and the result is the
     * default.
     */
    public static boolean isInteger(String string) {
        // The pattern is compiled again on each call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(string).matches();
    }

    /**
     * The range is 0 to 255 inclusive. A digit string too long for an int throws from
     * Integer.valueOf instead of returning false.
     */
    public static boolean isColorValue(String e) {
        boolean isColorValue = false;
        if (isInteger(e)) {
            int value = Integer.valueOf(e);
            if (value >= 0 && value <= 0xFF) {
                isColorValue = true;
            }
        }
        return isColorValue;
    }

    /**
     * A missing key or a failed read returns the value passed in, which lets callers pass the
     * current field as the fallback.
     */
    public static String getStringFromJson(JSONObject jsonObject, String key, String value) {
        try {
            if (jsonObject.has(key))
                value = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns the passed-in value when the key is missing or cannot be read as an int.
     */
    public static int getIntFromJson(JSONObject jsonObject, String key, int value) {
        try {
            if (jsonObject.has(key))
                value = jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same fallback rule as the int getter, for long values such as the deadline in seconds.
     */
    public static long getLongFromJson(JSONObject jsonObject, String key, long value) {
        try {
            if (jsonObject.has(key))
                value = jsonObject.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Read as a double and narrowed to float, with the same fallback as the other getters.
     */
    public static float getFloatFromJson(JSONObject jsonObject, String key, float value) {
        try {
            if (jsonObject.has(key))
                value = (float) jsonObject.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * One answer's id, text and colours for the selected, unselected and unable states. Any key
     * absent from its JSON entry keeps these defaults.
     */
    public class Choice implements Serializable {
        public String ans_id = ""; // 选项唯一标识符
        public String ans_content = ""; // 选项内容
        public int ans_selected_text_color = Color.parseColor("#00736d"); // 选项选中字体颜色
        public int ans_selected_bg_color_start = Color.parseColor("#7effc4"); // 选项选中背景色起始颜色
        public int ans_selected_bg_color_end = Color.parseColor("#c8ff7a"); // 选项选中背景色终点颜色
        public int ans_unselected_text_color = Color.parseColor("#325271"); // 选项未选中字体颜色
        public int ans_unselected_bg_color = Color.parseColor("#eaedf5"); // 选项未选中背景颜色
        public int ans_unable_text_color = Color.parseColor("#aab0bd"); // 选项不可用时字体颜色
        public int ans_unable_bg_color = Color.parseColor("#eaedf5"); // 选项不可用时背景颜色
    }
}
