package com.tencent.now.od.pb;

public final class R
{
  private R()
  {

  }
}
