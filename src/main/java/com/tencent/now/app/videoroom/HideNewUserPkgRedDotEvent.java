package com.tencent.now.app.videoroom;

/**
 * 隐藏背包 新用户提示点的事件
 */

public class HideNewUserPkgRedDotEvent {

}
