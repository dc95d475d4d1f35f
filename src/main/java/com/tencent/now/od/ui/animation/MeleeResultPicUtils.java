/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.now.od.ui.animation;

public class MeleeResultPicUtils
{
}
