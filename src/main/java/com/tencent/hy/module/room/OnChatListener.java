/*
 * Callback contract with one method that receives a ChatEvent.
 */
package com.tencent.hy.module.room;

public interface OnChatListener {

    public void onChat(ChatEvent event);
}
