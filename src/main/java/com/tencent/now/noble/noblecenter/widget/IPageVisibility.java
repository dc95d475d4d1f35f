/*
 * Lets a child view ask its host page whether it is currently shown.
 */
package com.tencent.now.noble.noblecenter.widget;

public interface IPageVisibility {
  boolean isVisibleToUser();
}
