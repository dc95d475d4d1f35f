/*
 * Empty event class whose instances carry no data, only their type.
 */
package com.tencent.extroom.roomframework.event;

public class NoFreshPageInForeground {

}
