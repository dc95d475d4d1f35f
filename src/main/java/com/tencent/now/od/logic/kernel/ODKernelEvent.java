/*
 * Holds the event key string for dating list stage updates.
 */
package com.tencent.now.od.logic.kernel;

public class ODKernelEvent {

    public static final String OD_DATIN_GLIST_STAGE_UPDATED = "od_dating_list_stage_updated";
}
