/*
 * Holds the codes for a real-time audio/video exception report: a command value, a subcommand byte
 * that names the failing step, a numeric report ID and a UI description string. UlsReportUtils
 * pairs CMD_LINKMIC with SC_LINK_MIC_ENTER when it reports a link-mic exception. Interface fields
 * are implicitly public static final, so any implementing class sees them unqualified.
 */
package com.tencent.mediasdk.common.avdatareporter;

public interface AVRTReportExcepParams {
    String UI_EXCEP_DEC = "UI pop except activity";
    /**
     * Subcommand values repeat across groups: 0x11 is both SC_UPLOAD_PING_VIDEO and
     * SC_VIDEO_NETDATA_PARSER_FAILED, so a subcommand only has one meaning when read together with
     * its command.
     */
    byte SC_UPLOAD_PING_AUDIO = 0x01;
    byte SC_UPLOAD_COLLECT_AUDIO = 0x03;
    byte SC_UPLOAD_ENCODE_AUDIO = 0x04;
    byte SC_UPLOAD_SEND_AUDIO = 0x05;

    byte SC_UPLOAD_PING_VIDEO = 0x11;
    byte SC_UPLOAD_CONNECT_VIDEO = 0x12;
    byte SC_UPLOAD_COLLECT_VIDEO = 0x13;
    byte SC_UPLOAD_ENCODE_VIDEO = 0x14;
    byte SC_UPLOAD_SEND_VIDEO = 0x15;

    byte SC_ENTER_ROOM_FAILED = 0x71;


    byte SC_UPLOAD_CONNECT_AUDIO = 0x2;

    byte SC_VOICE_NETDATA_PARSER_FAILED = 0x1;
    byte SC_VIDEO_NETDATA_PARSER_FAILED = 0x11;
    byte SC_VIDEO_FRAME_DECOEDE_FAILED = 0x12;
    byte SC_CDN_URL_INVALID = 0x21;
    byte SC_CDN_CONNECTION_FAILED = 0x22;
    byte SC_AUDIO_VIDEO_SYNC_FAILED = 0x31;

    byte SC_LINK_MIC_ENTER = 0x51;

    int UI_ENTERROOM_SUBCMD = 0x98;
    int UI_AV_SUBCMD = 0x99;

    int LINK_MIC_EXCEP = 2231207;

    /**
     * Every upload command equals 0x7fff and every download command equals 0x7ffe, so these names
     * alone don't separate failure kinds; the subcommand does.
     */
    short CMD_UPLOAD = 0x7fff;
    short CMD_UPLOAD_PING_FAILED = 0x7fff;
    short CMD_UPLOAD_CONNECT_SERVER_FAILED = 0x7fff;
    short CMD_UPLOAD_COLLECT_DATA_FAILED = 0x7fff;
    short CMD_UPLOAD_ENCODE_FAILED = 0x7fff;
    short CMD_UPLOAD_SEND_DATA_FAILED = 0x7fff;

    short CMD_DOWNLOAD = 0x7ffe;
    short CMD_NETDATA_PARSE_FAILED = 0x7ffe;
    short CMD_FRAME_DECODE_FAILED = 0x7ffe;
    short CMD_CDN_URL_INVALID = 0x7ffe;
    short CMD_CDN_CONNECTION_FAILED = 0x7ffe;

    short CMD_AUDIO_VIDEO_SYNC_FAILED = 0x7ffe;
    short CMD_LINKMIC = 0x7ffc;

    int OPENSDK_ENTERROOM_ECVEP = 2231209;
    int VOICE_NETDATA_PARSE_FAILED = 2231209;
    int VIDEO_NETDATA_PARSE_FAILED = 2231210;
    int VIDEO_FRAME_DECODE_FAILED = 2231211;
    int CDN_URL_INVALID = 2231208;
    int CDN_CONNECT_FAILED = 2231208;

    int AUDIO_VIDEO_SYNC_FAILED = 2231212;


    int UPLOAD_PING_FAILED = 2231213;
    int UPLOAD_CONNECT_SERVER_FAILED = 2231214;
    int UPLOAD_COLlECT_DATA_FAILED = 2231215;
    int UPLOAD_ENCODE_FAILED = 2231216;
    int UPLOAD_SEND_DATA_FAILED = 2231217;

    int UIMODULE = 2231218;
    int UICMD=0x7ffd;
}
