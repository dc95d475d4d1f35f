/*
 * Keeps app launch counters in static fields and persists them in a text file at the root of
 * external storage. onBoot reads the file into the statics, raises the total count and, when more
 * than 24 hours have passed since the stored time, the daily count and that time, then writes all
 * three back. read and save do nothing when external storage is not mounted, so the counters then
 * continue from whatever the statics already hold. The file has one "name：value" line per counter,
 * separated by a full-width colon.
 */
package com.tencent.now.od.logic.datareport;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * 应用启动的统计数据(如启动次数)
 *
 */
public class AppBootData {

    /**
     * 启动次数
     */
    public static int bootCycle;

    /**
     * 每天首次启动次数
     */
    public static int bootDayCycle;

    /**
     * 最后一次启动时间
     */
    public static long lastBootTime;

    /**
     * 每次启动执行
     */
    public static void onBoot() {
        // read has to run first so the increments apply to the persisted values; without it each
        // process would count from its in-memory values, which start at 0.
        read();
        // 终端累计启动次数
        bootCycle++;
        // 每天的第一次进入
        if (System.currentTimeMillis() - lastBootTime > (60 * 60 * 24 * 1000)) {
            // Reached when more than 86,400,000 ms separate now from lastBootTime. Because
            // lastBootTime only moves here, it marks the start of the current 24-hour window: with
            // a stored time t, a launch at t+23h adds nothing and a launch at t+25h adds one and
            // resets the time. On a first launch lastBootTime is 0, so bootDayCycle becomes 1.
            bootDayCycle++;
            // 确定是第一次进入,才更新进入时间点
            lastBootTime = System.currentTimeMillis();
        }
        // Saving right after the increments means every launch rewrites the file.
        save();
    }

    public static void save() {
        String storageState = Environment.getExternalStorageState();
        // A read-only mount also passes this check.
        if (Environment.MEDIA_MOUNTED.equals(storageState) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
            String applHomePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Must match the path built in read, or the counters would never be reloaded.
            String path = applHomePath + "/od_boot_data.txt";
            File bootDataFile = new File(path);
            // A createNewFile failure is only printed; the FileOutputStream below also creates a
            // missing file.
            if (!bootDataFile.exists()) {
                try {
                    bootDataFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream fileStream = null;
            try {
                // Opened without append, so the file is truncated and holds only the three latest
                // lines.
                fileStream = new FileOutputStream(bootDataFile);
                StringBuilder sb = new StringBuilder();
                sb.append("bootCycle：" + bootCycle);
                sb.append("\r\n");
                sb.append("bootDayCycle：" + bootDayCycle);
                sb.append("\r\n");
                sb.append("lastBootTime：" + lastBootTime);
                sb.append("\r\n");
                // getBytes and read's FileReader both use the platform default charset, which the
                // full-width colon separator depends on.
                fileStream.write(sb.toString().getBytes());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileStream != null) {
                    try {
                        fileStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void read() {
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
            String applHomePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String path = applHomePath + "/od_boot_data.txt";
            File bootDataFile = new File(path);
            // A missing file leaves the statics untouched, so counting starts from their current
            // values.
            if (!bootDataFile.exists()) {
                return;
            }
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileReader = new FileReader(bootDataFile);
                bufferedReader = new BufferedReader(fileReader);
                String lineData;
                // Each line is matched by substring, and its value is everything after the first
                // full-width colon. Without a colon, indexOf gives -1 and the whole line is
                // parsed, which throws NumberFormatException; only IO exceptions are caught here.
                while ((lineData = bufferedReader.readLine()) != null) {
                    if (lineData.contains("bootCycle")) {
                        bootCycle = Integer.parseInt(lineData.substring(lineData.indexOf("：") + 1));
                    }
                    if (lineData.contains("bootDayCycle")) {
                        bootDayCycle = Integer.parseInt(lineData.substring(lineData.indexOf("：") + 1));
                    }
                    if (lineData.contains("lastBootTime")) {
                        lastBootTime = Long.parseLong(lineData.substring(lineData.indexOf("：") + 1));
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
