package com.valbetec.mediacommon;

//通用util
public class MediaUtil {
}
