/*
 * Record status and URL, which start as -1 and an empty string until set.
 */
package com.tencent.hy.module.room;

public class RecordInfo {

    public int    record_status = -1;
    public String record_url    = "";
}
