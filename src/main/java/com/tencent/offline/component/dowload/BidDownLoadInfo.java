/*
 * Queue entry pairing a bid with its zip URL and update type.
 */
package com.tencent.offline.component.dowload;

/**
 *  bussiness id download info
 */
public class BidDownLoadInfo {

    public String bid;
    public String url;
    public int type = 0;

    public boolean isUnzip = false;
}
