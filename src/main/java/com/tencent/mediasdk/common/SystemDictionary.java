/*
 * Holds one process-wide map from string report fields to string values, created lazily by
 * instance() on its first call. Writers use one of the set overloads, which turn long and int
 * values into decimal strings. Readers use load, which returns "0" for any key not stored. The
 * public constants are the key strings callers pass in; a constant's name and its key text often
 * differ, and only the key text lands in the map.
 */
package com.tencent.mediasdk.common;

import java.util.HashMap;

public final class SystemDictionary {
    private static final String AVTAG = "AVTRACE";


    /**
     * Created with initial capacity 100; any string key is accepted, not just the constants below.
     */
    private HashMap<String, String> mDictionary;

    /**
     * Null until the first instance() call.
     */
    private static SystemDictionary dictionary = null;

    public static final String field_ui_duration = "ui_duration";

    public static final String field_connect_server_duration = "connect_server_duration";//接入层定位时间

    public static final String field_inteface_server_ip = "interface_server_ip";      //接入层IP

    /**
     * The key text "rec_connect" is separate from field_reconnect_times ("reconnect_times");
     * writing one does not update the other.
     */
    public static final String field_reconnect = "rec_connect"; //重连次数

    public static final String field_enter_mode = "enter_mode";

    public static final String field_play_speed = "play_speed";      //播放速度

    /**
     * The key text has no underscore: "playduration".
     */
    public static final String field_play_duration = "playduration";      //播放时长

    public static final String field_recv_first_packet_duration = "recv_first_packet_duration";      //收到首个包时间

    public static final String field_first_decode_duration = "first_decode_duration";      //解出首个包时间

    public static final String field_first_render_frame_duration = "first_render_frame_duration";      //渲染首帧包时间

    public static final String field_interface_ip = "interface_ip";      //获取地址IP

    public static final String field_dns_duration = "dns_duration";

    public static final String field_totals_duration = "totals_duration";


    /**
     * These gapX_Y keys and the video_frame_gap_N keys below are distinct strings in the same map,
     * so the two bucket families never collide.
     */
    public static final String filed_frame_gap0_1 = "gap0_1";//低频概率次数
    public static final String filed_frame_gap1_2 = "gap1_2";//低频概率次数
    public static final String filed_frame_gap2_3 = "gap2_3";//低频概率次数
    public static final String filed_frame_gap3_4 = "gap3_4";//低频概率次数
    public static final String filed_frame_gap4_5 = "gap4_5";//低频概率次数
    public static final String filed_frame_gap5_6 = "gap5_6";//高频概率次数
    public static final String filed_frame_gap6_7 = "gap6_7";//高频概率次数
    public static final String filed_frame_gap7_8 = "gap7_8";//高频概率次数
    public static final String filed_frame_gap8_9 = "gap8_9";//高频概率次数
    public static final String filed_frame_gap9_10 = "gap9_10";//重度卡顿概率次数
    public static final String filed_frame_gap10_max = "gap10_max";//重度卡顿概率次数
    public static final String filed_frame_gap_average = "gap_average";//数据包平均延时

    /**
     * The key numbers run from 1 to 9 and do not repeat the range in the constant name; for
     * example filed_frame_gap_druation_6_8 stores under "video_frame_gap_7" and
     * filed_frame_gap_druation_10_max under "video_frame_gap_9".
     */
    public static final String filed_frame_gap_druation_0_1 = "video_frame_gap_1";//低频概率次数
    public static final String filed_frame_gap_druation_1_2 = "video_frame_gap_2";//低频概率次数
    public static final String filed_frame_gap_druation_2_3 = "video_frame_gap_3";//低频概率次数
    public static final String filed_frame_gap_druation_3_4 = "video_frame_gap_4";//低频概率次数
    public static final String filed_frame_gap_druation_4_5 = "video_frame_gap_5";//低频概率次数
    public static final String filed_frame_gap_druation_5_6 = "video_frame_gap_6";//高频概率次数
    public static final String filed_frame_gap_druation_6_8 = "video_frame_gap_7";//高频概率次数
    public static final String filed_frame_gap_druation_8_10 = "video_frame_gap_8";//高频概率次数
    public static final String filed_frame_gap_druation_10_max = "video_frame_gap_9";//重度卡顿概率次数

    public static final String field_av_interval = "av_interval";      //本次上报间隔

    /**
     * These constants map to numbered keys, so anyone reading the stored map sees only
     * av_duration_N.
     */
    public static final String field_av_auth_key_time = "av_duration_1"; //authkey时间
    public static final String field_av_connect_room_time = "av_duration_2";//connect_room 时间
    public static final String field_av_decode_firstframe_time = "av_duration_3";//decode第一帧RPT
    public static final String field_av_tinyid_time = "av_duration_4";//tinyid时间
    public static final String field_av_decode2render_time = "av_duration_5";//解码->渲染
    /**
     * The key is "av_duration_6", not "av_duration"; load(field_av_duration) reads that numbered
     * slot.
     */
    public static final String field_av_duration = "av_duration_6";//上次上报间隔
    public static final String field_av_enter_room_time = "av_duration_7";//enter_room
    public static final String field_av_recv_firstframe = "av_duration_8";//收到第一帧数据包时间
    public static final String field_av_imsdk_pull_ip = "av_duration_9";//IMSDK拉流配置，音视频IP
    public static final String field_av_frist_is_i_frame = "av_duration_10";//第一帧有没成功IDR

    public static final String field_uin = "uin";
    public static final String field_client_ip = "clientip";
    public static final String field_network = "networktype"; //网络类型
    public static final String field_room_type = "roomtype";	//房间类型
    public static final String field_biz_id = "biz_id";	//业务ID
    public static final String field_ip = "ip";
    public static final String field_net_freeflow = "isFreeFlow";
    public static final String field_room_id = "room_id";

    //输入模块，即推流模块 audioSender videoSender
    public static final String field_cameraId = "cameraid";
    public static final String field_encode_fps = "encode_fps";
    public static final String field_encode_hw = "encode_hw";
    public static final String field_encode_bitrate = "encode_bitrate";
    public static final String field_encode_height = "encode_height";
    public static final String field_encode_width = "encode_width";
    public static final String field_default_use_resolution_level = "default_use_resolution_level";
    public static final String field_capture_fps = "capture_fps";

    public static final String field_smooth = "smooth";
    public static final String field_whiten = "whiten";
    public static final String field_beauty = "beauty";

    public static final String field_sys_cpu = "sys_cpu"; //系统CPU占用
    public static final String field_app_cpu = "app_cpu";  //app进程CPU占用
    public static final String field_memory = "memory";  //内存剩余，大小
    public static final String field_cpu_frequency = "cpu_frequency";
    public static final String field_sys_gpu = "sys_gpu"; //系统GPU占用
    public static final String field_battery = "battery";    //系统电池信息
    /**
     * The key text repeats the audio prefix: "audio_audio_callback".
     */
    public static final String field_audio_callback = "audio_audio_callback"; //Audio处理回调JNI Decoder的协会时延
    public static final String field_mixer_callback = "audio_mixer_callback"; //Mixer的协会时延

    public static final String field_net_jetter = "net_jetter";
    public static final String field_lost_rate = "lost_rate";

    public static final String field_video_width = "video_width";
    public static final String field_video_height = "video_height";
    public static final String field_video_cache = "video_cache";
    public static final String field_video_lag_times = "video_lag_times";
    public static final String field_audio_lag_times = "audio_lag_times";
    public static final String field_accompany = "accompany";
    public static final String field_video_lag = "video_lag";
    public static final String field_recv_lag = "recv_lag";
    /**
     * The key text is "video_discountinu", which differs from the constant name.
     */
    public static final String field_video_descountinue = "video_discountinu";
    public static final String field_video_decode_fail = "video_dec_fail";   //解码失败次数
    public static final String field_audio_decode_fail = "audio_dec_fail";   //解码失败次数
    public static final String field_video_decode_size = "v_decode_size";
    public static final String field_anchor_uin = "anchor_uin";
    public static final String field_anchor_role = "anchor_role";
    public static final String field_video_url = "video_url";
    public static final String field_decode_width = "decode_width";
    public static final String field_decode_height = "decode_height";
    public static final String field_audio_sample = "audio_sample";
    public static final String field_audio_aec = "audio_aec";   //回声消除开关
    public static final String field_recv_media_type = "recv_media_type";
    public static final String field_link_mic = "link_mic";
    public static final String field_video_gop_size = "v_gop_size";
    public static final String field_transfer_mode = "transfer_mode";
    public static final String field_net_speed = "net_speed";      //网络速度
    public static final String field_net_flowrate = "net_flowrate"; //流量消耗
    public static final String field_audio_bitrate = "audio_bitrate";
    public static final String field_audio_cache = "audio_cache";
    public static final String field_reconnect_times = "reconnect_times";
    /**
     * The fps key is "video_fps", while the capture and encode rates use capture_fps and
     * encode_fps.
     */
    public static final String field_fps = "video_fps";

    public static final String field_clientVersion = "clientVersion";

    public static final String field_first_idr_hw = "first_idr_hw_dec_fail";

    /**
     * Creates the single instance on the first call and returns the same one afterwards; the
     * constructor is private, so this is the only way to obtain it.
     */
    public static SystemDictionary instance() {
        if (dictionary == null) {
            dictionary = new SystemDictionary();
        }
        return dictionary;
    }

    private SystemDictionary() {
        mDictionary = new HashMap<String, String>(100);
    }

    /**
     * A repeated key replaces the earlier value; a null value is stored as is and later reads back
     * as "0" through load.
     */
    public void set(String key, String value) {
        mDictionary.put(key, value);
    }

    /**
     * String.valueOf keeps the full long range and sign; for example set(key, 1234567890123L)
     * stores "1234567890123".
     */
    public void set(String key, long value) {
        mDictionary.put(key, String.valueOf(value));
    }

    /**
     * Works like the long overload; set(field_fps, 25) stores "25".
     */
    public void set(String key, int value) {
        mDictionary.put(key, String.valueOf(value));
    }

    /**
     * A missing key and a stored zero both read back as "0", so callers cannot tell "never set"
     * from zero; load(field_fps) is "0" before set(field_fps, 25) and "25" after it. The result is
     * never null.
     */
    public String load(String key) {
        String v = mDictionary.get(key);
        if (v == null)
            return "0";

        return v;
    }

}
