/* Stand-in for the WNS SDK's request and result records. */
package com.tencent.wns.ipc;

public class RemoteData {

    public static class TransferArgs {
        private String command;
        private byte[] busiData;
        private int timeout;
        private Object extra;

        public void setCommand(String command) {
            this.command = command;
        }

        public String getCommand() {
            return command;
        }

        public void setBusiData(byte[] busiData) {
            this.busiData = busiData;
        }

        public byte[] getBusiData() {
            return busiData;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public int getTimeout() {
            return timeout;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public Object getExtra() {
            return extra;
        }
    }

    public static class TransferResult {
        private final int wnsCode;
        private final int bizCode;
        private final byte[] bizBuffer;

        public TransferResult(int wnsCode, int bizCode, byte[] bizBuffer) {
            this.wnsCode = wnsCode;
            this.bizCode = bizCode;
            this.bizBuffer = bizBuffer;
        }

        public int getWnsCode() {
            return wnsCode;
        }

        public int getBizCode() {
            return bizCode;
        }

        public byte[] getBizBuffer() {
            return bizBuffer;
        }
    }

    public static class AuthArgs {
        public String account;
        public int appId;
    }

    public static class OAuthResult {
        private final int resultCode;

        public OAuthResult(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        @Override
        public String toString() {
            return "OAuthResult{" + resultCode + "}";
        }
    }

    public static class LoginArgs {
        public String account;
        public int appId;
    }

    public static class LoginResult {
        private final int resultCode;

        public LoginResult(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        @Override
        public String toString() {
            return "LoginResult{" + resultCode + "}";
        }
    }

    public static class LogoutArgs {
        public String account;
    }

    public static class LogoutResult {
        private final int resultCode;

        public LogoutResult(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        @Override
        public String toString() {
            return "LogoutResult{" + resultCode + "}";
        }
    }
}
