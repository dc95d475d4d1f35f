/*
 * Opens the melee game introduction page in the in-app web view, either when the wrapped
 * MeleeGameIntroduceView is tapped or when gotoIntroducePage is called directly with any Context.
 */
package com.tencent.now.od.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.od.ui.widget.MeleeGameIntroduceView;

/**
 * 团战介绍入口实现
 *
 */

public class MeleeGameIntroduceController {
    private MeleeGameIntroduceView mIntroduceView;


    public MeleeGameIntroduceController(MeleeGameIntroduceView introduceView) {
        mIntroduceView = introduceView;

        introduceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoIntroducePage(mIntroduceView.getContext());
            }
        });
    }

    public static void gotoIntroducePage(Context context) {
        // The page address goes to WebActivity under the "url" extra, and StartWebViewHelper
        // starts it with the given context.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", "https://melee-intro.example/app/rules/detail.html?actid=87337783&_bid=3429");
        StartWebViewHelper.startInnerWebView(context, intent);
    }

    public void onDestroy(){

    }
}
