package com.tencent.now.app.freeflow;

//请求重新获取openSdkKey的event
public class FreeFlowGetOpenSdkKeyEvent {
}
