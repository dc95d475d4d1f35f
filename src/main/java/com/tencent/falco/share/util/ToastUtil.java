/*
 * Shows a toast from a string resource id or a literal message. Nothing happens when the context
 * is null or the text is empty. The resource overload resolves the text and then delegates to the
 * string overload.
 */
package com.tencent.falco.share.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, int resId, boolean shortToast){

        if (context == null){
            return;
        }

        String msg;

        try {
            // A failed lookup, such as an unknown id, is treated as no message.
            msg = context.getString(resId);
        } catch (Exception e){
            msg = null;
        }

        if (TextUtils.isEmpty(msg)){
            return;
        }

        showToast(context, msg, shortToast);
    }

    public static void showToast(Context context, String msg, boolean shortToast){

        if (context == null){
            return;
        }

        if (TextUtils.isEmpty(msg)){
            return;
        }

        // shortToast true selects LENGTH_SHORT, and false selects LENGTH_LONG.
        Toast.makeText(context, msg, !shortToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

}
