package com.tencent.now.app.videoroom.logic;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** The device's GPU load, for the debug overlay. */
public class CpuInfoHelper {
    /** Busy and total GPU cycles since the last read (Adreno kernel driver). */
    private static final String GPU_BUSY = "/sys/class/kgsl/kgsl-3d0/gpubusy";

    /** GPU load as "n%", or "unknown" where the device doesn't tell. */
    public String getGpuUsage() {
        try (BufferedReader reader = new BufferedReader(new FileReader(GPU_BUSY))) {
            String line = reader.readLine();
            if (line != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 2) {
                    long busy = Long.parseLong(parts[0]);
                    long total = Long.parseLong(parts[1]);
                    if (total > 0) {
                        return (busy * 100 / total) + "%";
                    }
                    return "0%";
                }
            }
        } catch (IOException | NumberFormatException e) {
            // no GPU counters on this device
        }
        return "unknown";
    }
}
