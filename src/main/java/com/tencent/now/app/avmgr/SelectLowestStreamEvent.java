/*
 * Marker event with no fields, posted by LivePlayerCenter when it selects the lowest stream.
 */
package com.tencent.now.app.avmgr;

public class SelectLowestStreamEvent {
}
