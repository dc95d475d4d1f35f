package com.tencent.now.od.logic.datareport;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device facts for the common report fields: the Wi-Fi MAC address, the CPU name and current frequency,
 * and the size of the internal storage.
 */
class Utils {
    private Utils() {
    }

    /**
     * The Wi-Fi MAC address, or "" when there is no Wi-Fi manager or connection info.
     */
    static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    /**
     * The "Hardware" (or else "model name") line of /proc/cpuinfo, or "" when it can't be read.
     */
    static String getCpuName() {
        String name = "";
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                if (key.equals("Hardware")) {
                    return line.substring(colon + 1).trim();
                }
                if (key.equals("model name") && name.isEmpty()) {
                    name = line.substring(colon + 1).trim();
                }
            }
        } catch (IOException e) {
            return "";
        }
        return name;
    }

    /**
     * The current frequency of CPU 0 in kHz, as the kernel reports it, or "" when it can't be read.
     */
    static String getCurCpuFreq() {
        try (BufferedReader reader = new BufferedReader(
                new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Total bytes of the internal data partition.
     */
    static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }
}
