package com.tencent.now.framework.channel;

/** The older request path's per-request record: what ProtocolDriver's Request carries into CsHelper. */
public class CsUtil {
    public static class TaskWrapper {
        /** The request object; CsHelper.remove finds a request by it. */
        public Object task;
        public int command;
        public int subcmd;
        public OnCsRecv cbRecv;
        public OnCsError cbErr;
        public OnCsTimeout cbTimeout;
        /** In milliseconds; CsHelper reads 2000 or less as its 10 s default. */
        public long timeoutLength;
    }
}
