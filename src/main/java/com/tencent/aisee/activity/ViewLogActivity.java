/*
 * Shows basic device details and the text of the local log files. onCreate builds a header of
 * labeled lines and reads the log path from the "LogFilePath" intent extra. showLogDetail uses a
 * background thread to list the files matching the LogFilePrefix prefix, reads each one as UTF-8
 * into a single buffer, and posts either that text or a no-logs placeholder back to the UI thread.
 * The ViewLogActionListener registered on AiSee, if any, is notified as soon as the thread starts,
 * without waiting for the read to finish.
 */
package com.tencent.aisee.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.aisee.AiSee;
import com.tencent.aisee.R;
import com.tencent.aisee.proguard.AiseeConfig;
import com.tencent.aisee.proguard.LogFileLister;
import com.tencent.aisee.proguard.LogFilePrefix;
import com.tencent.aisee.proguard.NetworkTypeUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ViewLogActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tvExtraInfo;
    private TextView tvShowLogDetail;
    private ImageView imageView;

    /**
     * The path passed to LogFileLister together with the prefix; it is null when the intent has no
     * "LogFilePath" extra.
     */
    private String logFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_tencent_aisee_view_log);
        tvExtraInfo = (TextView) findViewById(R.id.tv_extra_info);
        tvShowLogDetail = (TextView) findViewById(R.id.tv_log_detail);
        imageView = (ImageView) findViewById(R.id.iv_back);
        imageView.setOnClickListener(this);
        logFilePath = getIntent().getStringExtra("LogFilePath");
        StringBuffer stringBuffer = new StringBuffer();
        // The labels read phone brand, phone model, system version, app version and network type;
        // the app-version line shows AiseeConfig's app key.
        stringBuffer.append("手机品牌：").append(Build.BRAND).append("\n")
                .append("手机型号：").append(Build.MODEL.replace("[\\s*\t\n\r]", "")).append("\n")
                .append("系统版本：").append(Build.VERSION.RELEASE).append("\n")
                .append("App版本：").append(AiseeConfig.getInstance().getAppKey()).append("\n")
                .append("网络类型：").append(NetworkTypeUtil.getNetworkType(this));
        tvExtraInfo.setText(stringBuffer.toString());
        showLogDetail();
    }

    private void showLogDetail() {
        new Thread(new Runnable() {
            @TargetApi(19)
            @Override
            public void run() {
                // File listing and reading run on this worker thread so that blocking disk I/O
                // stays off the UI thread.
                final List<String> files = LogFileLister.listFiles(logFilePath, LogFilePrefix.getPrefix(ViewLogActivity.this));
                if (files.size() <= 0) {
                    // Views may only be touched on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvShowLogDetail.append("暂无日志..");
                        }
                    });
                } else {
                    // All files are joined in one builder so the UI thread does a single append,
                    // in the order LogFileLister returned them.
                    final StringBuilder logText = new StringBuilder();
                            for (String file : files) {
                                File logFile = new File(file);
                                InputStream is = null;
                                InputStreamReader isr = null;
                                BufferedReader br = null;
                                try {
                                    is = new FileInputStream(logFile);
                                    isr = new InputStreamReader(is, "UTF-8");
                                    br = new BufferedReader(isr);
                                    String content;
                                    while ((content = br.readLine()) != null) {
                                        // readLine drops line terminators, so a "\n" is added
                                        // after each line; for example, a file holding "a\r\nb"
                                        // contributes "a\nb\n".
                                        logText.append(content);
                                        logText.append("\n");
                                    }
                                } catch (FileNotFoundException e) {
                                    // A file that cannot be opened is skipped after its stack
                                    // trace is printed, and the loop moves on to the next file.
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    // If reading fails partway, the lines already appended stay in
                                    // logText.
                                    e.printStackTrace();
                                } finally {
                                    // Each stream is closed only if it was created; an IOException
                                    // on one close skips the closes after it.
                                    try {
                                        if (null != is){
                                            is.close();
                                        }
                                        if (null != isr){
                                            isr.close();
                                        }
                                        if (null != br){
                                            br.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                    // The builder is final and is complete at this point, so the UI runnable sees
                    // the full text.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvShowLogDetail.append(logText);
                        }
                    });
                }
            }
        }).start();
        // This runs on the calling UI thread right after start(), usually before any log text
        // appears.
        if (AiSee.getInstance().viewLogActionListener != null) {
            AiSee.getInstance().viewLogActionListener.onViewLogAction();
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view given this listener, so this check routes its clicks to
        // finish.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


}
