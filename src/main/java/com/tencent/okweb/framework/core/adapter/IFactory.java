package com.tencent.okweb.framework.core.adapter;

/** Picks the adapter (web or React) for a URL. */
public interface IFactory {
    BaseWebAdapter getWebAdapter(String url);
}
