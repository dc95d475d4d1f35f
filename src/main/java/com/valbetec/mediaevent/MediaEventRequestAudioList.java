/*
 * Result of a request for audio identifiers: the identifier array, a count, a result code and an
 * error message, all fixed at construction.
 */
package com.valbetec.mediaevent;

import java.util.Arrays;

/**
 * 音频成员视图Map数据请求结果
 */
public class MediaEventRequestAudioList {
    public final String[] identifierList;

    /**
     * Set by the caller and not derived from identifierList.length.
     */
    public final int count;

    public final int    result;
    public final String errMsg;

    public MediaEventRequestAudioList(String[] identifierList, int count, int result, String errMsg) {
        this.identifierList = identifierList;
        this.count = count;
        this.result = result;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "MediaEventRequestViewList{" +
                "identifierList=" + Arrays.toString(identifierList) +
                ", count=" + count +
                ", result=" + result +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
