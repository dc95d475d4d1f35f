/*
 * Event object whose arrival makes TransparentTitleWebActivity answer its red-packet callback.
 */
package com.tencent.now.app.web;

public class WebActivityShareClickEvent
{
  public int eventType = -1;
  public boolean isShareClicked;
  public boolean isShareSuccessed;
}
