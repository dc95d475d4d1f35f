package com.tencent.ipc_channel;

public final class R {
  private R() {
  }
}
