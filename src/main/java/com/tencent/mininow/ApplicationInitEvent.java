package com.tencent.mininow;

/** Posted once the application has finished its start (MiniApplication.getInstance() is set). */
public class ApplicationInitEvent {
}
