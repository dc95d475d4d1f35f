/*
 * Reads single values for cpu0 from fixed kernel files. The frequency getters parse the first line
 * as a long. The model comes from the first Hardware or model name line of /proc/cpuinfo.
 */
package com.tencent.component.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** CPU facts read from /proc and /sys (0 or "" where the system does not say). */
public class CpuUtils {

    public static int getNumberOfCPUCores() {
        // Uses the JVM's count rather than a /proc file, so it returns at least 1 and never falls
        // back to 0.
        return Runtime.getRuntime().availableProcessors();
    }

    public static long getCPUMaxFreqKHz() {
        return readLong("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    public static long getCpuCurrentKHZ() {
        return readLong("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
    }

    public static String getCPUModel() {
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    // Keeps the text after the first colon, trimmed; for example, "model name :
                    // Foo" gives "Foo".
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException ignored) {
        }
        return "";
    }

    private static long readLong(String path) {
        try (BufferedReader r = new BufferedReader(new FileReader(path))) {
            // A missing file, an empty file (readLine returns null) and non-numeric text all land
            // in the catch and give 0.
            return Long.parseLong(r.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
