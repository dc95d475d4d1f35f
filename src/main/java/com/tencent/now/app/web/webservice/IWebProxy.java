/*
 * Contract for forwarding a ToWeb message, which reports success as a boolean.
 */
package com.tencent.now.app.web.webservice;

public abstract interface IWebProxy
{
  public abstract boolean send(ToWeb toWeb);
}
