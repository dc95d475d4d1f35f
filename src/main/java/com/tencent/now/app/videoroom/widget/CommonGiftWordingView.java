/*
 * Shows a one-line gift caption built from a list of text segments, where segments with a jump URL
 * become clickable regions. setWordingData concatenates the non-empty segments, computes each
 * segment's character range and attaches a click span that passes the URL to the app's URI
 * handler. showWording then decides visibility from the flag, the plugin check and whether any
 * segments are stored.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.module.roomlist.GiftInfo.WordingData;
import com.tencent.now.app.AppRuntime;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

public class CommonGiftWordingView extends LinearLayout {

    private static final String TAG = CommonGiftWordingView.class.getSimpleName();

    protected FrameLayout mRootContainer;

    protected View mWordingRoot;
    protected TextView mWordingText;

    public List<WordingData> mWordingData = new ArrayList<WordingData>();

    public CommonGiftWordingView(Context context) {
        super(context);
        this.initWidget();
    }

    public CommonGiftWordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initWidget();
    }

    public CommonGiftWordingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initWidget();
    }

    public void setWordingData(List<WordingData> wordingData) {
        // Null or empty input only blanks the text; the stored list keeps its previous entries,
        // and showWording reads that list.
        if (wordingData == null || wordingData.isEmpty()) {
            mWordingText.setText("");
            return;
        }

        this.mWordingData.clear();
        this.mWordingData.addAll(wordingData);

        String rawText = "";
        for (WordingData wording : this.mWordingData) {
            if (TextUtils.isEmpty(wording.text)) {
                continue;
            }
            rawText += wording.text;
        }
        // If every segment is empty, the previous text stays on screen.
        if (TextUtils.isEmpty(rawText)) {
            return;
        }
        rawText += "  ";
        SpannableString ss = new SpannableString(rawText);
        // Running offset into rawText; empty segments are skipped here as in the concatenation, so
        // for "A" then "BC" with a URL the click span covers 1..3.
        int start = 0;
        for (WordingData wording : this.mWordingData) {
            if (TextUtils.isEmpty(wording.text)) {
                continue;
            }
            if (!TextUtils.isEmpty(wording.jumpUrl)) {
                final String jumpUrl = wording.jumpUrl;
                // Added only when some segment has a URL, and it spans the whole text including
                // the two trailing spaces.
                ss.setSpan(new ForegroundColorSpan(0xFF777777), 0, rawText.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                ss.setSpan(new NoLineClickSpan() {
                               public void onClick(View widget) {

                                   if (TextUtils.isEmpty(jumpUrl)) {
                                       LogUtil.i(TAG, "jumpUrl is empty!");
                                       return;
                                   }

                                   AppRuntime.getTNowHandler().handle(Uri.parse(jumpUrl), null);
                               }
                           },
                        start, start + wording.text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            start += wording.text.length();
        }

        mWordingText.setText(ss);
        mWordingText.setLinksClickable(true);
        mWordingText.setClickable(true);
        mWordingText.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it onClick never
        // runs.
        mWordingText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void showWording(boolean isShow) {
        // The view stays hidden whenever the app runs as the WeiShi plugin or no segments are
        // stored.
        boolean visible = isShow && !AppConfig.isWeiShiPlugin();
        if (mWordingData.isEmpty()) {
            visible = false;
        }
        this.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void initWidget() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_common_gift_wording, this, true);
        mWordingRoot = this.findViewById(R.id.wording_ctrl);
        mWordingText = (TextView) mWordingRoot.findViewById(R.id.no_gift_text);
    }

    /**
     * Click spans draw their text in black with no underline instead of the default link style.
     */
    public abstract class NoLineClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xFF000000);
            ds.setUnderlineText(false);
        }
    }
}
