/*
 * Result of an identifier-to-view request: arrays of identifiers and SDK view objects, a count, a
 * result code and an error message. The arrays are stored as passed.
 */
package com.valbetec.mediaevent;

import com.tencent.av.sdk.AVView;

import java.util.Arrays;

/**
 * MapIdentifier2View的数据请求结果
 */
public class MediaEventRequestViewList {
    public final String[] identifierList;
    public final AVView[] viewList;
    /**
     * Stored as passed; the constructor does not check it against either array length.
     */
    public final int      count;

    public final int    result;
    public final String errMsg;

    public MediaEventRequestViewList(String[] identifierList, AVView[] viewList, int count, int result, String errMsg) {
        this.identifierList = identifierList;
        this.viewList = viewList;
        this.count = count;
        this.result = result;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null array as null, so toString is safe to call on partial
        // results.
        return "MediaEventRequestViewList{" +
                "identifierList=" + Arrays.toString(identifierList) +
                ", viewList=" + Arrays.toString(viewList) +
                ", count=" + count +
                ", result=" + result +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
