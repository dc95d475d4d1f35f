/*
 * Holds one CDN entry as two plain strings, hostUrl and paramWithoutVid.
 */
package com.tencent.component.interfaces.room.inner;

public class CdnUrlInfoNew {
    public String hostUrl;
    public String paramWithoutVid;
}
