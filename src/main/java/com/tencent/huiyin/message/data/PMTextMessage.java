/*
 * Plain text chat message whose preview is its content; it also stores a flag for showing a gift
 * prefix.
 */
package com.tencent.huiyin.message.data;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class PMTextMessage extends PMChatMessage {

    private String mContent;
    private boolean mShowGiftPrefix = false; // 是否显示礼物前缀

    public void setContent(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public String getBrief() {
        return mContent;
    }

    @Override
    public SpannableString getBriefSpannable() {
        // Always returns the red "[新礼物]" label, whatever the content or flag. The span covers all
        // 5 characters, and EXCLUSIVE_EXCLUSIVE keeps the red from spreading to text inserted at
        // either edge.
        SpannableString spannableString = new SpannableString("[新礼物]");
        int textColor = Color.RED;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        spannableString.setSpan(colorSpan, 0, "[新礼物]".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public boolean isShowGiftPrefix() {
        return mShowGiftPrefix;
    }

    public void setShowGiftPrefix(boolean showGiftPrefix) {
        mShowGiftPrefix = showGiftPrefix;
    }
}
