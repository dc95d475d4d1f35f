/*
 * Reads the runtime components of one process from an XML resource. The parser walks the document
 * to the Components element whose process attribute equals the current process name. Each
 * non-empty Item text in that block is either kept as a name, when the Item has
 * bindaccount="true", or turned into a RuntimeComponent by reflection. init must run first, since
 * it sets the context and resource id that readByProcName uses. Results build up in the two lists
 * that the getters return.
 */
package com.tencent.now.app.parser;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.log.LogWrapper;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.utils.ProcessUtils;

import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedList;

/**
 * 解析app运行时所需要的所有组件
 */


public class AppRuntimeXmlParser {
    static final String TAG = "appruntimexmlparser_log";

    Context context;

    int xmlId;
    String proccessName;

    /**
     * This caps the Item elements counted in the matching block; any Item past the twentieth is
     * skipped.
     */
    final int MAX_ITEM = 20;


    LinkedList<String> accountbindList = new LinkedList<String>();
    LinkedList<RuntimeComponent> runtimeComponentList = new LinkedList<RuntimeComponent>();


    public AppRuntimeXmlParser() {
    }


    public void init(Context context, int resXmlId) {
        this.context = context;

        xmlId = resXmlId;


        if (LogWrapper.isMainProcess(context)) {
            proccessName = "main";
        } else {
            //当前所在进程
            String proc = ProcessUtils.myProcessName(context);

            // Keeps the part after the ':'. For example, "pkg:tool" gives "tool". A name with no
            // ':' gives indexOf -1, so the whole name is kept.
            proccessName = proc.substring(proc.indexOf(':') + 1, proc.length());
            // These two processes load the same components as the main process.
            if (proccessName.equals("tool") || proccessName.equals("troophomework")) {
                proccessName = "main";
            }
        }
        LogUtil.v(TAG, "current proc: " + proccessName);

        readByProcName(proccessName);
    }


    public LinkedList<RuntimeComponent> getRuntimeComponents() {
        return runtimeComponentList;
    }

    public LinkedList<String> getAccountbindComponents() {
        return accountbindList;
    }


    /**
     * 根据进程名称解析
     */
    public void readByProcName(String procession) {
        if (procession == null) return;

        try {
            XmlResourceParser xmlParser = context.getResources().getXml(xmlId);


            while (xmlParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xmlParser.getEventType() == XmlPullParser.START_TAG) {
                    String tag = xmlParser.getName();
                    if ("Components".equals(tag)) {//找到对应procession的component节点
                        String proc = xmlParser.getAttributeValue(null, "process");

                        // Moves on one event, and continue looks at that new event in the outer
                        // loop.
                        if (!TextUtils.equals(procession, proc)) {//如果不是我需要的，则遍历下一个元素
                            xmlParser.next();
                            continue;
                        }

                        LogUtil.e(TAG, "we get proc " + proc);

                        int cnt = 0;//最多组件数量为20
                        // nextTag steps past the Components start tag. If it meets non-whitespace
                        // text there, it throws, and the catch below logs the error and ends
                        // parsing.
                        xmlParser.nextTag();  //找到下一个节点
                        while (xmlParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                            if (xmlParser.getEventType() == XmlPullParser.START_TAG) {
                                tag = xmlParser.getName();
                                // The matching block's own end tag is not checked, so every Item
                                // up to the next Components start tag, or the end of the document,
                                // is read.
                                if ("Components".equals(tag)) {
                                    xmlParser.close();
                                    return;
                                }

                                if ("Item".equals(tag)) {
                                    String bindAccount = xmlParser.getAttributeValue(null, "bindaccount");//bindaccount="false"

                                    //过滤判断
                                    if (cnt++ < MAX_ITEM) {
                                        String name = null;
                                        // nextText returns the element's text and leaves the
                                        // parser on its END_TAG. The next() call below then moves
                                        // past it.
                                        name = xmlParser.nextText();                //因为只看come.xxx.yyy这一类的节点，所以这里用nextText


                                        if (null != name && (!"".equals(name))) {
                                            // Only the exact value "true" marks an account-bound
                                            // entry. Those are kept as class names, while the
                                            // others are instantiated at once.
                                            if (bindAccount != null && "true".equals(bindAccount)) {
                                                accountbindList.addLast(name);
                                            } else {
                                                runtimeComponentList.addLast(createComponent(name));
                                            }
                                        }
                                    }

                                }
                            }


                            xmlParser.next();
                        }

                        return;
                    }
                }  //end if(xmlParser.getEventType() == XmlResourceParser.START_TAG)

                xmlParser.next();
            } //end while


        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * 创建对应的Component
     */
    public static RuntimeComponent createComponent(String componentName) {
        // The class needs a public no-argument constructor and must be a RuntimeComponent.
        // Otherwise the exception is caught and null is returned.
        if (componentName == null) return null;

        RuntimeComponent component = null;

        try {
            Class tmp = Class.forName(componentName);

            if (tmp != null) {
                component = (RuntimeComponent) tmp.getConstructor().newInstance();
                LogUtil.i(TAG, "create obj " + component);
            }

            if (component != null) return component;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }

        LogUtil.i(TAG, "create obj fail");

        return null;
    }
}
