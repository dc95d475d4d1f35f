/*
 * Maps a cmd/subcmd pair to a Processor. init reads the uri_config XML resource and stores each
 * item's class name under the key "cmd#subcmd". getProcessor then creates that class by reflection
 * through its no-argument constructor and caches the instance, so later calls for the same pair
 * return the same object. init must run first; until it does, every lookup falls back to a new
 * FinalProcessorImpl.
 */
package com.tencent.now.app.tnowhandler.pseudoproto;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now_biz_module.R;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class ObjectParser {
    final String TAG = "xmlparser_log";

    /**
     * One cached Processor instance per "cmd#subcmd" key; mCacheClsPath maps the same keys to
     * class names.
     */
    Map<String, Processor> mCacheObject = new HashMap<String, Processor>();
    Map<String, String> mCacheClsPath = new HashMap<String, String>();

    public void init(Context context) {
        XmlResourceParser xmlResourceParser = context.getResources().getXml(R.xml.uri_config);
        if (xmlResourceParser == null) {
            return;
        }
        try {
            // Each pass moves forward one event through next(); a parse or IO exception ends the
            // loop and keeps the entries already read.
            for (; xmlResourceParser.getEventType() != XmlResourceParser.END_DOCUMENT; ) {
                switch (xmlResourceParser.getEventType()) {
                    case XmlResourceParser.START_TAG:
                        if (xmlResourceParser.getName().equalsIgnoreCase("item")) {
                            String cmd = xmlResourceParser.getAttributeValue(null, "cmd");
                            String subcmd =
                                        xmlResourceParser.getAttributeValue(null, "subcmd");
                            // nextText reads the item's text, which is the class name. A later
                            // item with the same cmd and subcmd overwrites the earlier one.
                            String clsPath = xmlResourceParser.nextText();
                            if (cmd == null || subcmd == null || clsPath == null) {
                                // This break only leaves the switch, so next() still runs and an
                                // item missing cmd or subcmd is skipped.
                                break;
                            }
                            mCacheClsPath.put(cmd + "#" + subcmd, clsPath);
                            LogUtil.v(TAG, cmd + '/' + subcmd + '\n' + clsPath);
                        }
                }
                xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public Processor getProcessor(String cmd, String subcmd) {
        if (cmd == null || subcmd == null) {
            return null;
        }
        String key = cmd + "#" + subcmd;
        if (mCacheObject.containsKey(key)) {
            LogUtil.i(TAG, "get object " + key);
            return mCacheObject.get(key);
        }

        // An unknown key gives a null class name; Class.forName then throws, the exception is
        // logged, and the fallback below is returned.
        String clsPath = mCacheClsPath.get(key);
        try {
            Class cls = Class.forName(clsPath);
            if (cls != null) {
                Constructor constructor = cls.getConstructor();
                Processor object = (Processor) constructor.newInstance();
                if (object != null) {
                    mCacheObject.put(key, object);
                    return object;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        // The fallback is a new, uncached instance, returned for unknown keys and for any
        // reflection failure, such as a class with no public no-argument constructor.
        return new FinalProcessorImpl();
    }
}
