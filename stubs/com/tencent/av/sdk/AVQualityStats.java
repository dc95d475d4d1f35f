/*
 * Stand-in for the QAV SDK: AVQualityStats.
 */
package com.tencent.av.sdk;

public class AVQualityStats {
}
