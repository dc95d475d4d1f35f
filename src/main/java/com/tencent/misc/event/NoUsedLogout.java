/*
 * Empty class with no fields, no methods and no explicit constructor.
 */
package com.tencent.misc.event;

public class NoUsedLogout
{
}
