/*
 * Single hook, setTitleRightFuc, that implementers use to set up their title bar.
 */
package com.tencent.now.app.userinfomation.userpage;

/**
 * 设置顶部标题栏接口
 */
public interface IUserCenter {

  void setTitleRightFuc();
}
