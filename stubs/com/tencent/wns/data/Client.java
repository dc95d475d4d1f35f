/* Stand-in for the WNS SDK's client description (app id, build, QUA, version, release). */
package com.tencent.wns.data;

/**
 * Holds a WNS client's settings; of these, only the app id and QUA can be read back.
 */
public class Client {
    private int appId;
    private String build;
    private String qua;
    private String version;
    private int release;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setQUA(String qua) {
        this.qua = qua;
    }

    public String getQUA() {
        return qua;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setRelease(int release) {
        this.release = release;
    }
}
