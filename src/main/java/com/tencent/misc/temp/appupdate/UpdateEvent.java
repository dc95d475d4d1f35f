/*
 * Bag of app update data: strategy and status codes, change log, two URLs, version strings and a
 * show-dialog flag that defaults to true.
 */
package com.tencent.misc.temp.appupdate;

public class UpdateEvent
{
    // 更新策略
    public int updateStrategy = 0;
    // 当前版本状态
    public int updateStatus = 0;
    // 更新日志
    public String description;
    // 下载渠道
    public String url;
    // 确认更新
    public String queryUrl;
    // 是否弹出框
    public boolean showUpdateDialog = true;
    // 版本号
    public String versionNo;
    // publish code
    public String versionPubNo;

    /**
     * Omits queryUrl and versionPubNo from the text, and prints showUpdateDialog under the label
     * tips_switch.
     */
    @Override
    public String toString() {
        return "UpdateEvent{updateStrategy=" + updateStrategy +
                ", updateStatus=" + updateStatus +
                ", description='" + description + '\'' +
                ", url='"+ url + '\'' +
                ", tips_switch='" + showUpdateDialog + '\'' +
                ", versionNo='" + versionNo + '\'' +
                '}';
    }
}
