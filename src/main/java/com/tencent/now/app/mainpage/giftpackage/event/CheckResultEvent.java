/*
 * Declares an empty class with no fields or methods, so only its type can carry meaning.
 */
package com.tencent.now.app.mainpage.giftpackage.event;

public class CheckResultEvent
    {
    }
