package com.tencent.misc.event;

//批量关注的事件
public class BatchSubscribeEvent
{
}
