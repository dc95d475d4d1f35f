/*
 * Warning system message that holds warning text and plain text. Its preview is the plain text
 * rather than the inherited title, and toJson packs both fields.
 */
package com.tencent.huiyin.message.data;

import org.json.JSONException;
import org.json.JSONObject;

public class PMWarnMessage extends PMSystemStructMessage {

    private String mWarnContent;
    private String mTextContent;

    public void setWarnContent(String warnContent) {
        mWarnContent = warnContent;
    }

    public void setTextContent(String textContent) {
        mTextContent = textContent;
    }

    public String getWarnContent() {
        return mWarnContent;
    }

    public String getTextContent() {
        return mTextContent;
    }

    @Override
    public String getBrief() {
        return mTextContent;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips null values, so an unset field leaves its key out; with both fields
            // unset the result is an empty object.
            jsonObject.putOpt("text", mTextContent).putOpt("warning", mWarnContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
