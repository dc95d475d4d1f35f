/*
 * Declares qt_media.Head, a MessageMicro message whose field map is empty, so it has no fields to
 * encode.
 */
package com.tencent.qt.media;

import com.tencent.mobileqq.pb.MessageMicro;

public final class qt_media {
    private qt_media() {
    }

    public static final class Head extends MessageMicro<Head> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, Head.class);
    }
}
