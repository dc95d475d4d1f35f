/*
 * Builds NobleCustomDialog instances from fixed templates and looks up message strings by type
 * code. Every template method ends in createCustomDialog, which sets the layout before calling the
 * setters that depend on it. The type constants select a string resource in createTextWithType,
 * and the button constants are plain codes for green and black.
 */
package com.tencent.now.noble.noblecenter.widget;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.intervideo.nobe.R;

public class NobleDialogUtil {


    //金币不足
    public static final int NO_ENOUGH_GOLD = 0;
    //丝瓜不足
    public static final int NO_ENOUGH_WEALTH = 1;
    //使用金币购买
    public static final int EXCHANGE_NOBLE_WITH_GOLD = 2;
    //使用丝瓜购买
    public static final int EXCHANGE_NOBLE_WITH_WEALTH = 3;
    //自动付款文案
    public static final int AUTO_PAY = 4;

    //确定关闭自动付款
    public static final int STOP_AUTO_PAY = 5;


    /**
     * 按钮样式枚举
     */
    public static final int RIGHT_BUTTON_GREEN = 0;//绿色
    public static final int RIGHT_BUTTON_BLACK = 1;//黑色




    /**
     * Order matters: setContentView must come before every setter, and the positive button is set
     * before its colour because both touch the right button. A null or empty label keeps the
     * layout's text, and a null listener makes that button only dismiss the dialog.
     */
    public static NobleCustomDialog createCustomDialog (
            Context context, String title,
            String text, String cbText,
            CompoundButton.OnCheckedChangeListener listener,
            String negative, String positive,
            View.OnClickListener left, View.OnClickListener right,
            String buttonColor) {
       NobleCustomDialog dialog = new NobleCustomDialog(context);
        dialog.setContentView(R.layout.dialog_noble_custom);
        dialog.setTitle(title);
        dialog.setText(text);
        dialog.setCheckBoxAndText(cbText, listener);
        dialog.setPositiveBtn(positive, right);
        dialog.setRightBtnColor(buttonColor);
        dialog.setNegativeBtn(negative, left);
        return dialog;
    }

    /**
     * 只有一个按钮的模板弹窗
     */
    public static NobleCustomDialog createTemplateOne (Context context, String text, String btnText,
                                                       View.OnClickListener listener, String buttonColor, String title) {

       // Passes an empty negative label and a null left listener, so the left button keeps its
       // layout text and only dismisses. Null checkbox text and a null checkbox listener hide the
       // checkbox row, and a null title hides the title.
       return createCustomDialog(
                context,
                title,
                text,
                null,
                null,
                "",
                btnText,
                null,
                listener,
                buttonColor);
    }


    public static NobleCustomDialog createTemplateOne (Context context, String text, String btnText,
                                                       View.OnClickListener listener) {
        // Defaults the colour to #00bf70 and passes a null title, which hides the title view.
        return createTemplateOne(context, text, btnText, listener, "#00bf70", null);
    }


    public static NobleCustomDialog createTemplateOneWithTitle (Context context, String title,String text, String btnText,
                                                                View.OnClickListener listener) {
        // Uses the same default colour with a title; the title moves to the last argument of the
        // call below.
        return createTemplateOne(context, text, btnText, listener, "#00bf70", title);

    }
    /**
     * 有两个按钮的模板弹窗
     */
    public static NobleCustomDialog createTemplateTwo (Context context, String text, String btnText, String cbText,final CompoundButton.OnCheckedChangeListener cbListener,
                                                       View.OnClickListener listener, String buttonColor) {
        // No title is shown, since null hides it. The checkbox row appears only when both cbText
        // and cbListener are given.
        return createCustomDialog(
                context,
                null,
                text,
                cbText,
                cbListener,
                "",
                btnText,
                null,
                listener,
                buttonColor);
    }

    public static NobleCustomDialog createTemplateTwo (Context context, String text, String btnText, String cbText,final CompoundButton.OnCheckedChangeListener cbListener,
                                                       View.OnClickListener listener) {
        // Defaults the right button colour to #00bf70.
        return createTemplateTwo(context, text, btnText, cbText, cbListener, listener, "#00bf70");
    }

    /**
     * 创建文案
     */
    public static String createTextWithType (Context context, int type, String...args) {
        // An unknown type returns this empty string.
        String str = "";
        switch (type) {
            case NO_ENOUGH_GOLD: {
                str = context.getResources().getString(R.string.no_enough_gold);
                break;
            }
            case NO_ENOUGH_WEALTH: {
                str = context.getResources().getString(R.string.no_enough_wealth);
                break;
            }
            case EXCHANGE_NOBLE_WITH_GOLD: {
                str = context.getResources().getString(R.string.exchange_noble_with_gold);
                // Needs two args to format; with fewer, the raw template is returned with its
                // placeholders. For args {"a", "b"}, String.format fills the first placeholder
                // with "a" and the second with "b", and it ignores any extra args.
                if (args != null && args.length >= 2) {
                    str = String.format(str, args[0], args[1]);
                }
                break;
            }
            case EXCHANGE_NOBLE_WITH_WEALTH: {
                str = context.getResources().getString(R.string.exchange_noble_with_wealth);
                // Formats only when there is at least one arg. Because args is a varargs array, it
                // is null only when a caller passes null explicitly.
                if (args != null && args.length >= 1) {
                    str = String.format(str, args[0]);
                }
                break;
            }
            case AUTO_PAY: {
                str = context.getResources().getString(R.string.auto_pay_des);
                // Same rule as the case above: one arg or more is needed to format.
                if (args != null && args.length >= 1) {
                    str = String.format(str, args[0]);
                }
                break;
            }
            case STOP_AUTO_PAY: {
                str = context.getResources().getString(R.string.stop_auto_pay);
                // Same rule again: without an arg, the unformatted template is returned.
                if (args != null && args.length >= 1) {
                    str = String.format(str, args[0]);
                }
                break;
            }
            default:
                break;
        }
        return str;
    }
}
