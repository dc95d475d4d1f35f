/*
 * Holds no fields, so an instance carries nothing but its type.
 */
package com.tencent.hy.module.room;

public class AnchorSubscriClickEvent
{
}
