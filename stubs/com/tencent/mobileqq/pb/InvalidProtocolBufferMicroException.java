// Stand-in for QQ's protobuf-micro runtime: thrown when bytes are no valid message.
package com.tencent.mobileqq.pb;

import java.io.IOException;

public class InvalidProtocolBufferMicroException extends IOException {
    public InvalidProtocolBufferMicroException(String message) {
        super(message);
    }

    public InvalidProtocolBufferMicroException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
