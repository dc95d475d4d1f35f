/*
 * Routes custom-scheme URIs to Processor handlers. setProto wraps the URI in a UriParser and keeps
 * an extras Bundle. handleProto asks ObjectParser for the Processor matching the URI's cmd and
 * subcmd, then runs it with the parsed parameters. handle and handlePsuedoNow do both steps in one
 * call. onCreate has to run before any lookup, because it gives ObjectParser its Context.
 */
package com.tencent.now.app.tnowhandler.pseudoproto;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.framework.pseudoproto.impl.OnPsudoProto;

public class PseudoProtoProxy implements RuntimeComponent, OnPsudoProto {
    private UriParser mIriParser;
    private final ObjectParser mObjectParser;
    private Bundle mTodoExtra;

    public PseudoProtoProxy() {
        mObjectParser = new ObjectParser();
    }

    /**
     * A null URI returns early and leaves any earlier pending URI and extras untouched. A non-null
     * extras Bundle is the caller's own object, so it gains the raw_url entry in place.
     */
    public void setProto(Uri uri, Bundle extra) {
        if (uri == null) return;
        this.mTodoExtra = extra;
        if (this.mTodoExtra == null) {
            this.mTodoExtra = new Bundle();
        }
        // Stores the full unparsed URI so a processor can read it alongside the split parameters.
        mTodoExtra.putString("raw_url",uri.toString());
        this.mIriParser = new UriParser(uri);
    }

    public void setProto(Intent intent, Bundle extra) {
        // intent.getData() may itself be null, which the Uri overload ignores.
        if (intent == null) return;
        setProto(intent.getData(), extra);
    }

    /**
     * Does nothing unless a valid URI is pending. An unknown cmd/subcmd pair (null processor) is
     * skipped silently.
     */
    public void handleProto() {
        if(mIriParser != null && mIriParser.isValid()) {
            LogUtil.v("PseudoProtoProxy_log","handle pseudo protocol :" + mIriParser.toString());

            Processor processor = mObjectParser.getProcessor(mIriParser.getCmd(), mIriParser.getSubcmd());
            if (null != processor) {
                // A processor returning false falls back to goMainPage, which has no body in this
                // class.
                if (!processor.process(mIriParser.getParams(), mTodoExtra)) {
                    goMainPage();
                }
            }
        }
        // Cleared on every call, even when nothing ran, so each stored URI is handled at most once
        // and hasTodoProto turns false.
        mIriParser = null;
    }

    public boolean hasTodoProto() {
        return mIriParser != null && mIriParser.isValid();
    }

    public void goMainPage() {
    }

    public void handlePsuedoNow(Uri uri, Bundle bundle) {
        setProto(uri, bundle);
        handleProto();
    }

    @Override
    public void onCreate(Context context) {
        mObjectParser.init(context);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void handle(Uri uri, Bundle bundle) {
        handlePsuedoNow(uri, bundle);
    }


}
