package com.nostra13.universalfileloader.core.assist;

/**
 * Why a file load failed, with the HTTP status of the download (0 when there was none).
 */
public class FailReason {

    private final FailType type;
    private final Throwable cause;
    private final int httpErrorCode;

    public FailReason(FailType type, Throwable cause, int httpErrorCode) {
        this.type = type;
        this.cause = cause;
        this.httpErrorCode = httpErrorCode;
    }

    public FailType getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }

    public int getHttpErrorCode() {
        return httpErrorCode;
    }

    public enum FailType {
        IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, CANCEL, UNKNOWN
    }
}
