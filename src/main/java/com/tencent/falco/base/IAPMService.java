/*
 * APM service contract: it sets up monitoring with credentials and starts and ends monitored
 * scenes, chosen by mode bit flags.
 */
package com.tencent.falco.base;

import android.content.Context;
import android.support.annotation.IntDef;

import com.tencent.falco.base.config.APMConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IAPMService extends IConfigService<APMConfig> {
    /**
     * Source retention only, so the annotation lets lint check the mode arguments and does not
     * exist at runtime.
     */
    @IntDef({ModeLeakInspector,ModeStable,ModeBattery,ModeResource,
            ModeCeiling,ModeDBIO,ModeDropFrame,ModeFileIO,
            ModeLooper,ModeAll})
    @Retention(RetentionPolicy.SOURCE)
    @interface Mode{}

    @IntDef({LevelError,LevelInfo,LevelOff,LevelWarn,LevelDebug,LevelVerbos})
    @Retention(RetentionPolicy.SOURCE)
    @interface LogLevel{}

    /**
     * Single-bit flags, combined with | to pick several modes at once.
     */
    int ModeLeakInspector = 0x1;
    int ModeFileIO = 0x2;
    int ModeDBIO = 0x4;
    int ModeLooper = 0x8;
    int ModeCeiling = 0x10;
    int ModeBattery = 0x20;
    int ModeResource = 0x40;
    int ModeDropFrame = 0x80;
    /**
     * 0xC8 is not a single bit; it equals 0x80|0x40|0x08.
     */
    int ModeStable = 0xC8;
    /**
     * OR of every flag above; 0x1 through 0x80 together give 0xFF.
     */
    int ModeAll = ModeStable | ModeBattery | ModeCeiling | ModeLeakInspector | ModeResource | ModeDBIO | ModeDropFrame | ModeFileIO | ModeLooper;


    /**
     * Levels rise from 0 (off) to 5 (most verbose).
     */
    int LevelOff = 0;
    int LevelError = 1;
    int LevelWarn = 2;
    int LevelInfo = 3;
    int LevelDebug = 4;
    int LevelVerbos = 5;

    boolean initAPM(Context context,String appid,String key,String deviceID);

    /**
     * modeList takes a bitwise OR of Mode flags, for example ModeLooper|ModeFileIO = 0xA.
     */
    boolean beginScene(String plantform, @Mode int modeList);

    boolean endScene(String perceptName, @Mode int modeList);
}
