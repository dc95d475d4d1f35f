/*
 * Shows the about screen: the app version, buttons that open the user agreement and privacy policy
 * in the in-app web view, and two hidden tap counters. Tapping the load button enough times
 * reveals a further button. Tapping the logo enough times creates a marker file on external
 * storage and turns on the developer tool switch. Both counters are fields of this activity, so
 * they start from zero in each new instance and reset after each trigger.
 */
package com.tencent.now.app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.huiyin.userpage.R;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;

import java.io.File;
import java.io.IOException;

import org.slf4j.LoggerFactory;

public class AboutActivity extends LiveCommonTitleActivity {

    /**
     * Logo taps since the last developer-mode attempt; only onClick reads and resets it.
     */
    private int mClickCounts = 0;
    /**
     * Taps on the load button since the hidden button was last revealed.
     */
    private int mTinkerClickCounts = 0;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_about_me);
        setTitle(getString(R.string.about_me));
        initView();
    }

    private void initView() {
        String version = "V" + BasicUtils.getVersionName();
        TextView tv = findViewById(R.id.version_info);
        tv.setText(version);
        findViewById(R.id.aam_open_load_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post-increment compares the old value, so the twelfth tap fires (old value
                // 11 > 10). The count then resets, so another twelve taps are needed to fire
                // again.
                if (mTinkerClickCounts++ > 10) {
                    Toast.makeText(getApplicationContext(), ".", Toast.LENGTH_SHORT).show();
                    findViewById(R.id.aam_load_tinker_btn).setVisibility(View.VISIBLE);
                    mTinkerClickCounts = 0;
                }
            }
        });

        findViewById(R.id.about_me_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                intent.putExtra("url", "https://voice.vendor.example/user-agreement/index.html");
                StartWebViewHelper.startInnerWebView(AboutActivity.this, intent);
            }
        });

        findViewById(R.id.about_me_private_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                intent.putExtra("url", "https://privacy.vendor.example/yszc-m.htm");
                StartWebViewHelper.startInnerWebView(AboutActivity.this, intent);
            }
        });

        // 2001只添加隐私政策
        if (Config.getChannelId().compareToIgnoreCase("2001") == 0) {
            // The extra entry is made visible and wired only when the channel id matches ignoring
            // case; on other channels it keeps whatever visibility the layout gives it.
            findViewById(R.id.private_protocol).setVisibility(View.VISIBLE);
            findViewById(R.id.private_protocol).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                    intent.putExtra("url", "http://www.vendor.example/privacy.htm");
                    StartWebViewHelper.startInnerWebView(AboutActivity.this, intent);
                }
            });
        }

        // The method reference binds the private onClick below, which counts taps toward developer
        // mode.
        findViewById(R.id.logo).setOnClickListener((View.OnClickListener) this::onClick);
    }

    private void onClick(View v) {
        // Fires on the twenty-second tap, because the old value must exceed 20.
        if (mClickCounts++ > 20) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/tencent/" + this.getPackageName() + "/developer.test");

            // Becomes true only when createNewFile throws. An existing file skips creation and
            // counts as success.
            boolean ret = false;
            if (!file.exists()) {
                // Parent directories are made first because createNewFile does not create missing
                // directories.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    ret = true;
                    LoggerFactory.getLogger(AboutActivity.class).error("create file failed", e);
                }
            }

            if (ret) {
                Toast.makeText(getApplicationContext(), "打开开发者调试模式失败！！", Toast.LENGTH_SHORT).show();
            } else {
                // The flag is set in memory only; the marker file is what stays on storage.
                DebugSwitch.DEV_TOOL = true;
                Toast.makeText(getApplicationContext(), "已打开开发者调试模式，请重启进程！！", Toast.LENGTH_SHORT).show();
            }
            // Reset after either outcome, so a failed attempt also needs another full run of taps.
            mClickCounts = 0;
        }
    }
}
