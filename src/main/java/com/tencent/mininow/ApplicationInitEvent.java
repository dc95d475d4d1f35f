package com.tencent.mininow;

/** Posted once the mini-now application has finished its start. */
public class ApplicationInitEvent {
}
