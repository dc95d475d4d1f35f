/*
 * Integer code constants; two names share the value 2.
 */
package com.tencent.jungle.videohub.proto.nano;

public interface CommonUserProto {
    int BISUBSCRIBE = 2;
    int INFO_TYPE_OD = 2;
    int INFO_TYPE_QQ = 1;
    int SUBSCRIBE_OTHER = 1;
}
