package com.tencent.hy.common.utils;

/** The app's working directories, each a folder of that name under the app's data path. */
public enum DirType {
    cache
}
