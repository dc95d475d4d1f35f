package com.tencent.misc.widget.slidingdialog;

/**
 * Posted through EventCenter when the user changes whether he watches a blocked user.
 */
public class BlockEvent {
}
