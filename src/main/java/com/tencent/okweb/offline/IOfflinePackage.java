package com.tencent.okweb.offline;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/** The offline package engine bound to one web view. */
public interface IOfflinePackage {
    /** Loads the URL, from the offline package when it holds it. */
    void loadUrl(String url);

    /** The package's copy of the resource, or null to fetch it from the network. */
    WebResourceResponse interceptRequest(String url);

    void reset();

    void destroy();
}
