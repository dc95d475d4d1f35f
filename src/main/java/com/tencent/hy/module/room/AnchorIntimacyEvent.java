/*
 * Plain data holder for an anchor-intimacy response. type holds ANCHOR_INTIMACY_CONF_RSP or
 * ANCHOR_INTIMACY_APPLY_RSP to tell which response the other fields describe.
 */
package com.tencent.hy.module.room;

public class AnchorIntimacyEvent {
    public static final int ANCHOR_INTIMACY_CONF_RSP = 1; // 主播亲密度配置响应
    public static final int ANCHOR_INTIMACY_APPLY_RSP = 2; // 贡献亲密度上报响应
    public long anchor_uin;
    public int room_id;
    public int type;
    public long user_uin;
    public int get_intimacy;//增加的亲密度
    public long level;//贡献者所在歌房vip等级
    public long score;
    public int is_full;//亲密度是否已满
    public int badge_num;//贴纸标识
    public int next_get_intimacy;//下次增加的亲密度

    public int task_id;//任务Id
    public int task_time;//今天上报的次数
    public int next_task_id;//下次任务id
    public int next_task_time;//下次任务的上报的频率
    public String echo_buf;//任务相关内容(客户端不需要关注)

    public int result;

}
