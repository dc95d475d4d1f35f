/*
 * Routes URIs of one configured scheme to handler objects. init reads the scheme_handler XML
 * resource and takes the scheme from the SchemeHandler tag. It maps each item's cmd and subcmd,
 * joined as "cmd#subcmd", to the class name in the item's text. handle parses a URI with UriParser
 * and passes the context and query parameters to the handler for that key. Each handler is built
 * by reflection on first use and then cached per key.
 */
package com.tencent.falco.framework.base;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SchemeHandler解析器
 */
public class SchemeHandlerImpl{
    final String TAG = "xmlparser_log";

    /**
     * Replaced on every handle call.
     */
    private UriParser mIriParser;

    // 管理类
    Map<String, ISchemeHandler> mCacheObject = new HashMap<>();
    // 缓存ISchemeHandler类的路径
    Map<String, String> mCacheClsPath = new HashMap<>();
    // 当前实现类监听的Scheme
    private String mScheme;

    private Context context;
    public SchemeHandlerImpl(Context context){
        init(context);
    }

    public boolean handle(String sUri) {
        Uri preUri = Uri.parse(sUri);
        // A URI with a different scheme leaves cmd null, so getProcessor returns null and handle
        // returns false.
        mIriParser = new UriParser(mScheme, preUri);
        ISchemeHandler handler = getProcessor(mIriParser.getCmd(), mIriParser.getSubcmd());
        if (handler != null) {
            handler.process(context, mIriParser.getParams());
            return true;
        }
        return false;
    }

    /**
     * 从xml文件中读取到cmd与对应的处理类,
     */

    public void init(Context context) {
        this.context = context;
        // The resource is looked up by name at runtime in the app's own package.
        int id = context.getResources().getIdentifier("scheme_handler", "xml", context.getPackageName());
        XmlResourceParser xmlParser = context.getResources().getXml(id);
        try {
            if (xmlParser != null) {
                // Steps through parser events until the end of the document, acting only on start
                // tags.
                while (xmlParser.getEventType() !=  XmlPullParser.END_DOCUMENT) {
                    if (xmlParser.getEventType() ==  XmlPullParser.START_TAG) {
                        String name = xmlParser.getName();
                        if (name.equalsIgnoreCase("SchemeHandler")) {
                            mScheme = xmlParser.getAttributeValue(null, "scheme");
                        }else if (name.equalsIgnoreCase("item")) {
                            String sCmd = xmlParser.getAttributeValue(null, "cmd");
                            String sSpmd = xmlParser.getAttributeValue(null, "subcmd");
                            // nextText reads the element's text; for example, item cmd="a"
                            // subcmd="b" with text x.Y maps "a#b" to "x.Y". The parser is then on
                            // the end tag, which next() steps past.
                            String sData = xmlParser.nextText();
                            // Items missing any part are skipped, and a repeated key overwrites
                            // the earlier class name.
                            if (sCmd!= null && sSpmd != null && sData != null) {
                                mCacheClsPath.put(sCmd + "#" + sSpmd, sData);
                            }
                        }
                    }

                    xmlParser.next();
                }
            }

        } catch (XmlPullParserException | IOException e) {

        }
    }

    /**
     * 根据cmd和subcmd获取对应的处理类
     */
    public ISchemeHandler getProcessor(String cmd, String subcmd) {
        // Both are null when the URI scheme did not match.
        if (cmd == null || subcmd == null) {
            return null;
        }

        String key = cmd + "#" + subcmd;
        if (mCacheObject.containsKey(key)) {
            return mCacheObject.get(key);
        }

        // Null for an unknown key. Class.forName then throws, and the catch below turns that into
        // a null result.
        String path = mCacheClsPath.get(key);

        try {
            Class<ISchemeHandler>  cls = (Class<ISchemeHandler>) Class.forName(path);
            if(cls != null) {
                ISchemeHandler obj  = cls.getConstructor().newInstance();
                if(obj != null) {
                    mCacheObject.put(key , obj);
                    return obj;
                }
            }
        } catch (Exception e) {
        }


        return null;
    }
}
