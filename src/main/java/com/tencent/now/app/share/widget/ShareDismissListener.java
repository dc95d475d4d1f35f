/*
 * Dismissal callback for the share panel, carrying an isCurrentRoom flag.
 */
package com.tencent.now.app.share.widget;

public interface ShareDismissListener {
	public void onDismiss(boolean isCurrentRoom);
}
