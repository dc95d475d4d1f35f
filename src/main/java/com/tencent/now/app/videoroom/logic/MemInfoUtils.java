/*
 * Reads /proc/meminfo line by line and returns the first entry that starts with the key, converted
 * from kB to MB. Total and free memory are the two lookups, and any read or parse failure gives 0.
 */
package com.tencent.now.app.videoroom.logic;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** The device's memory in MB, read from /proc/meminfo; 0 where it can't be read. */
public class MemInfoUtils {
    public static long getTotalMem() {
        return readMb("MemTotal:");
    }

    public static long getFreeMem() {
        return readMb("MemFree:");
    }

    private static long readMb(String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    String[] parts = line.substring(key.length()).trim().split("\\s+");
                    // The value is in kB and integer division truncates, so 3867544 kB gives 3776
                    // MB.
                    return Long.parseLong(parts[0]) / 1024;
                }
            }
        } catch (IOException | NumberFormatException e) {
            // not readable here
        }
        return 0;
    }
}
