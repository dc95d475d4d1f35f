/*
 * Hidden settings screen that toggles test configuration flags, clears the web cache, shares logs,
 * and ends the app after settings change. The static init attaches a click listener to a host
 * view: if any test flag is already set, one click opens the screen with the app config; otherwise
 * a quick burst of clicks opens it. onCreate builds the item list through SettingPageLogic, and
 * each item routes to the private onClick dispatcher, which flips a flag, marks mIsChanged and
 * refreshes the page. Leaving after a change goes through a confirmation dialog that finishes all
 * activities and exits the process, while log export zips the chosen day's files and hands them to
 * a share intent.
 */
package com.tencent.falco.test.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.component.appx.utils.activityinterface.InterfaceActivity;
import com.tencent.component.appx.utils.activityinterface.InterfaceActivityHelper;
import com.tencent.falco.base.AppConfig;
import com.tencent.falco.base.ILogService;
import com.tencent.falco.components_shared_lib.TestUtil;
import com.tencent.falco.test.FalcoAppTestService;
import com.tencent.falco.test.R;
import com.tencent.falco.widget.dialog.SimpleDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述：测试环境切换
 */
public final class TestEnvironmentSwitch extends InterfaceActivity<TestParam> {

    /**
     * Read-buffer size in bytes that recursionZip uses when copying each file into the archive.
     */
    private static final int BUFF_SIZE = 2048;
    private static final Logger mLogger = LoggerFactory.getLogger(TestEnvironmentSwitch.class);

    /**
     * Set by every flag toggle and by cache clearing; once true, both back and confirm show the
     * restart dialog instead of closing the screen.
     */
    private Boolean mIsChanged = false;
    /**
     * Built in initViews; item callbacks call updatePage on it so that each selector re-reads its
     * flag.
     */
    private SettingPageLogic mSettingPageLogic;

    public static void startInterfaceActivity(final Application application, final Context context, final Bundle bundle, final TestParam theInterface) {
        InterfaceActivityHelper.startInterfaceActivity(application, context, bundle, TestEnvironmentSwitch.class, theInterface);
    }

    /**
     * Marks a TextView's label when a test flag is already set, then installs the entry listener;
     * the config is passed on only in the one-click path.
     */
    public static void init(final Application application, final Context context, final View view, AppConfig config, TestParam testParam) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (TestUtil.ConfigFlag.hasAnyTestFlag()) {
                textView.setText(textView.getText() + "(有测试开关)");
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            int clickCount;  // 记录点击次数
            long nanoTime;   // 本轮连续点击开始时的纳秒数

            @Override
            public void onClick(View v) {
                // With a flag already on, the screen opens at once and gets the app config so its
                // title can show the version.
                if(TestUtil.ConfigFlag.hasAnyTestFlag()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("app_config", config);
                    startInterfaceActivity(application, context, bundle, testParam);
                } else {  // 秘密进入
                    long newNanoTime = System.nanoTime();
                    long elapsedNanoSeconds = newNanoTime - nanoTime;
                    if (mLogger.isDebugEnabled()) {
                        mLogger.debug("onClick elapsedNanoSeconds={}", elapsedNanoSeconds);
                    }
                    // A gap of more than three seconds since the round began resets the count.
                    // Later clicks do not move nanoTime, so every counted click must land within
                    // three seconds of the round's first click.
                    if (elapsedNanoSeconds > 3000000000L) {
                        nanoTime = newNanoTime;
                        clickCount = 0;
                    } else {
                        // The resetting click leaves the count at zero, so ten more clicks bring
                        // it to 10 and open the screen, eleven clicks in all. Each further click
                        // inside the window opens it again.
                        clickCount++;
                        if (clickCount >= 10) {
                            startInterfaceActivity(application, context, null, testParam);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After any change, back shows the restart confirmation instead of closing.
        if (mIsChanged == true) {
            cancelActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_environment_switch);

        initViews();
    }

    private void initViews() {

        setTitle("设置");
        setTitleColor(Color.BLACK);

        // The config is present only in the one-click path; the hidden path passes a null bundle,
        // so the title stays plain.
        AppConfig appConfig = getIntent().getParcelableExtra("app_config");
        if (appConfig != null) {
            setTitle("设置" + appConfig.versionName);
        }


        mSettingPageLogic = new SettingPageLogic();
        mSettingPageLogic.init(this, (ViewGroup) findViewById(R.id.app_test_setting_view));

        // An optional fragment supplied by the test service is created through newInstance and
        // added to app_custom_view. A failure is only logged, so the rest of the page still
        // builds.
        if(FalcoAppTestService.customFragment != null) {
            try {
                Fragment fragment = FalcoAppTestService.customFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.app_custom_view,fragment).commit();
            } catch (Exception e) {
                mLogger.error("fragment init error,{}",e);
            }
        }

        // Each selector item pairs a click handler that goes through onClick with a callback that
        // reads the flag's current state, which updatePage uses to draw the selected mark.
        mSettingPageLogic.addItem(TestUtil.ConfigFlag.Test.description(),
                SettingPageLogic.SettingItemType.selector,
                new SettingItemView.OnClick() {
                    @Override
                    public void onClick() throws IOException {
                        TestEnvironmentSwitch.this.onClick(ItemType.switch2Test);
                    }
                },
                new SettingItemView.SetSelected() {
                    @Override
                    public boolean setSelected() {
                        return TestUtil.ConfigFlag.Test.check();
                    }
                });

        mSettingPageLogic.addItem(TestUtil.ConfigFlag.WebViewUrlFastest.description(),
                SettingPageLogic.SettingItemType.selector,
                new SettingItemView.OnClick() {
                    @Override
                    public void onClick() throws IOException {
                        TestEnvironmentSwitch.this.onClick(ItemType.switch2Fastest);
                    }
                },
                new SettingItemView.SetSelected() {
                    @Override
                    public boolean setSelected() {
                        return TestUtil.ConfigFlag.WebViewUrlFastest.check();
                    }
                });

        mSettingPageLogic.addItem(TestUtil.ConfigFlag.Http.description(),
                SettingPageLogic.SettingItemType.selector,
                new SettingItemView.OnClick() {
                    @Override
                    public void onClick() throws IOException {
                        TestEnvironmentSwitch.this.onClick(ItemType.switch2Http);
                    }
                },
                new SettingItemView.SetSelected() {
                    @Override
                    public boolean setSelected() {
                        return TestUtil.ConfigFlag.Http.check();
                    }
                });

        mSettingPageLogic.addItem(TestUtil.ConfigFlag.ForbidOfflineWeb.description(),
                SettingPageLogic.SettingItemType.selector,
                new SettingItemView.OnClick() {
                    @Override
                    public void onClick() throws IOException {
                        TestEnvironmentSwitch.this.onClick(ItemType.switch2ForbidOfflineWeb);
                    }
                },
                new SettingItemView.SetSelected() {
                    @Override
                    public boolean setSelected() {
                        return TestUtil.ConfigFlag.ForbidOfflineWeb.check();
                    }
                });

        mSettingPageLogic.addItem(TestUtil.ConfigFlag.Pay.description(),
                SettingPageLogic.SettingItemType.selector,
                new SettingItemView.OnClick() {
                    @Override
                    public void onClick() throws IOException {
                        TestEnvironmentSwitch.this.onClick(ItemType.switch2SendBox);
                    }
                },
                new SettingItemView.SetSelected() {
                    @Override
                    public boolean setSelected() {
                        return TestUtil.ConfigFlag.Pay.check();
                    }
                });

        // The debug-log item skips the dispatcher but repeats its steps: it marks the change,
        // flips the flag and refreshes.
        mSettingPageLogic.addItem(TestUtil.ConfigFlag.DebugLog.description(),
                SettingPageLogic.SettingItemType.selector,
                new SettingItemView.OnClick() {
                    @Override
                    public void onClick() throws IOException {
                        TestEnvironmentSwitch.this.mIsChanged = true;
                        TestUtil.ConfigFlag.DebugLog.switchState();
                        mSettingPageLogic.updatePage();
                    }
                },
                new SettingItemView.SetSelected() {
                    @Override
                    public boolean setSelected() {
                        return TestUtil.ConfigFlag.DebugLog.check();
                    }
                });

        // Arrow and centered items take no selection callback, so they show no selected state.
        mSettingPageLogic.addItem("清理web缓存",
                SettingPageLogic.SettingItemType.arrowBottom,
                new SettingItemView.OnClick() {
                    @Override
                    public void onClick() throws IOException {
                        TestEnvironmentSwitch.this.onClick(ItemType.cleanCache);
                    }
                });

        mSettingPageLogic.addItem(getResources().getString(R.string.app_test_setting_get_log),
                SettingPageLogic.SettingItemType.centerPink,
                new SettingItemView.OnClick() {
                    @Override
                    public void onClick() throws IOException {
                        TestEnvironmentSwitch.this.onClick(ItemType.getLog);
                    }
                });

        mSettingPageLogic.addItem(getResources().getString(R.string.app_test_setting_commit),
                SettingPageLogic.SettingItemType.centerPink,
                new SettingItemView.OnClick() {
                    @Override
                    public void onClick() throws IOException {
                        TestEnvironmentSwitch.this.onClick(ItemType.commit);
                    }
                });
    }

    /**
     * Flag items set mIsChanged, flip one flag and refresh the page. Cache clearing also sets
     * mIsChanged but has no selected state to redraw. An IOException from a flag toggle propagates
     * to the item's click handler.
     */
    private void onClick(ItemType type) throws IOException {
        switch (type) {
            case switch2Test: {
                mIsChanged = true;
                switch2Test();
                mSettingPageLogic.updatePage();
            }
            break;
            case switch2Fastest: {
                mIsChanged = true;
                switch2Fastest();
                mSettingPageLogic.updatePage();
            }
            break;
            case switch2SendBox: {
                mIsChanged = true;
                switch2SendBox();
                mSettingPageLogic.updatePage();
            }
            break;
            case switch2Http: {
                mIsChanged = true;
                switch2Http();
                mSettingPageLogic.updatePage();
            }
            break;
            case switch2ForbidOfflineWeb: {
                mIsChanged = true;
                switch2ForbidOfflineWeb();
                mSettingPageLogic.updatePage();
            }
            break;
            case cleanCache: {
                mIsChanged = true;
                theInterface.appTest.clearWebViewCache();
                Toast.makeText(this, "缓存已清除", Toast.LENGTH_LONG).show();
            }
            break;
            case getLog: {
                getLog();
            }
            break;
            // Confirm behaves like back: with changes it shows the restart dialog, and otherwise
            // onBackPressed falls through to the default close because mIsChanged is false.
            case commit: {
                if (mIsChanged) {
                    cancelActivity();
                } else {
                    onBackPressed();
                }
            }
            break;
            default:
                break;
        }
    }

    private void switch2Test() throws IOException {
        TestUtil.ConfigFlag.Test.switchState();
    }

    /**
     * The payment item is wired to this helper, which flips the Pay flag.
     */
    private void switch2SendBox() throws IOException {
        TestUtil.ConfigFlag.Pay.switchState();
    }

    private void switch2Fastest() throws IOException {
        TestUtil.ConfigFlag.WebViewUrlFastest.switchState();
    }

    private void switch2Http() throws IOException {
        TestUtil.ConfigFlag.Http.switchState();
    }

    private void switch2ForbidOfflineWeb() throws IOException {
        TestUtil.ConfigFlag.ForbidOfflineWeb.switchState();
    }

    /**
     * Cancelling keeps the user on this screen. Confirming finishes every activity known to the
     * activity manager and then ends the process with System.exit.
     */
    private void cancelActivity() {
        new SimpleDialog.Builder()
                .setMessage("确定修改以上设置并重启app吗？")
                .dissmissWhenClickButton(true)
                .setLeftButtonText("取消")
                .setRightButtonText("确定")
                .setRightButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        theInterface.appActivityManager.finishAllActivity();
                        System.exit(0);
                    }
                })
                .show(this, "SimpleDialog");
    }

    private void getLog() {
        // The chosen index is passed straight to getLogPath as its day argument: 0 for today, 1
        // for yesterday, 2 for the day before.
        final String[] items = {"今天", "昨天", "前天"};//定义数组,装着3天
        final ILogService logService = FalcoAppTestService.falcoContext.getLogService();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择要发送的log");//设置弹出框的标题

        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                File[] logPaths = logService.getLogPath(which);
                // An empty array means no logs for that day, so a toast is shown and nothing is
                // shared.
                if (logPaths.length > 0) {
                    sendLog(logPaths);
                } else {
                    Toast.makeText(TestEnvironmentSwitch.this, "没有这一天的log", Toast.LENGTH_SHORT).show();
                }
            }
        });

        AlertDialog dialog = builder.create();
        // Dismissing the list, whether by picking an entry or cancelling, also finishes this
        // screen, whether or not a log was sent.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                TestEnvironmentSwitch.this.finish();
            }
        });
        dialog.show();
    }

    private void sendLog(File[] logPaths) {

        final Intent intent = new Intent(Intent.ACTION_SEND);
        // A wildcard MIME type lets queryIntentActivities list every activity that handles
        // ACTION_SEND.
        intent.setType("*/*");

        Uri uri = getLogUri(logPaths);
        if (uri == null) {
            Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
            return;
        }

        boolean hasQQ = false;
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, 0);
        // If no activity handles the share intent at all, the method returns without a toast.
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                String packageName = info.activityInfo.packageName.toLowerCase();
                String name = info.activityInfo.name.toLowerCase();
                // Only the first activity whose package or activity name contains this substring
                // is used. The stream extra and package are set there, so the chooser is limited
                // to that app.
                if (packageName.contains("tencent.mobileqq")
                        || name.contains("tencent.mobileqq")) {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    //设置分享列表的包名
                    intent.setPackage(info.activityInfo.packageName);
                    hasQQ = true;
                    break;
                }
            }
            if (!hasQQ) {
                Toast.makeText(this, "没有安装QQ", Toast.LENGTH_SHORT).show();
                return;
            }

            String title = "Select";
            startActivity(Intent.createChooser(intent, title));
        }
    }

    private Uri getLogUri(File[] logPaths) {
        // The archive is written next to the first log file as log.zip, and FileOutputStream
        // truncates any earlier one. Null is returned only when building the URI throws.
        String path = logPaths[0].getParentFile().getAbsolutePath() + File.separator + "log.zip";
        zipFiles(logPaths, path);
        File logFile = new File(path);
        Uri uri = null;

        try {
            // From Android O on, a content URI from the FileProvider authority is handed to the
            // receiving app; older versions get a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                uri = FileProvider.getUriForFile(this, "com.tencent.falco.log.provider", logFile);
            } else {
                uri = Uri.fromFile(logFile);
            }
        } catch (Exception e) {
            mLogger.error("", e);
        }
        return uri;
    }

    //压缩文件
    private static boolean zipFiles(File[] fs, String zipFilePath) {
        // A null array is rejected at once; null or missing entries inside it are skipped.
        if (fs == null) {
            throw new NullPointerException("fs == null");
        }

        boolean hasWriteFile = true;
        ZipOutputStream zipOutputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(
                    zipFilePath)));
            for (File f : fs) {
                if (f != null && f.exists()) {
                    if (f.isDirectory()) {
                        // A top-level directory uses its own name as the entry prefix, while a
                        // file goes in at the archive root. For example, directory logs holding
                        // a.txt gives the entry logs/a.txt, and a file b.txt gives b.txt.
                        recursionZip(zipOutputStream, f, f.getName() + File.separator);
                    } else {
                        recursionZip(zipOutputStream, f, "");
                    }
                }
            }
            zipOutputStream.flush();
        } catch (Exception e) {
            // Any exception makes the result false, and the finally block still closes the stream.
            hasWriteFile = false;
            e.printStackTrace();
            mLogger.error("zip file failed err: {}", e);
        } finally {
            try {
                if (zipOutputStream != null) {
                    // closeEntry ends the last open entry before close writes out the rest of the
                    // archive.
                    zipOutputStream.closeEntry();
                    zipOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return hasWriteFile;
    }

    //递归方式压缩文件和文件夹
    private static void recursionZip(ZipOutputStream zipOutputStream, File f, String basePath)
            throws Exception {
        // Directories recurse into their children; each file becomes an entry named basePath plus
        // the file's name.
        if (f.isDirectory()) {
            File[] fl = f.listFiles();
            for (File ff : fl) {
                if (ff != null) {
                    if (ff.isDirectory()) {
                        basePath = f.getName() + File.separator + ff.getName() + File.separator;
                        recursionZip(zipOutputStream, ff, basePath);
                    } else {
                        recursionZip(zipOutputStream, ff, basePath);
                    }
                }
            }
        } else {
            // Each file is copied in BUFF_SIZE chunks. putNextEntry closes the previous entry, so
            // no explicit close is needed between files.
            byte[] buf = new byte[BUFF_SIZE];
            InputStream input = new BufferedInputStream(new FileInputStream(
                    f));
            zipOutputStream.putNextEntry(new ZipEntry(basePath
                    + f.getName()));

            int len;
            while ((len = input.read(buf)) != -1) {
                zipOutputStream.write(buf, 0, len);
            }
            input.close();
        }
    }

    /**
     * Identifies which settings item was clicked; the onClick dispatcher switches on these values.
     */
    private enum ItemType {
        switch2Test, //切测试环境
        switch2Fastest, // 开启切换最快test环境
        switch2Http, // 切换http
        switch2ForbidOfflineWeb, // 禁止离线H5
        switch2SendBox, //切支付环境
        cleanCache, // 清除webview缓存
        getLog, //发送log
        commit; //确定
    }
}
