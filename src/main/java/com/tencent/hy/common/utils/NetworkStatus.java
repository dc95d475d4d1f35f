package com.tencent.hy.common.utils;

public enum NetworkStatus {
    NotReachable, ReachableViaWiFi, ReachableViaWWAN
}
