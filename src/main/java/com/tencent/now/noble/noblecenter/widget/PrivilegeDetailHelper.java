/*
 * Shows a detail dialog for a privilege chosen by an integer type, filling its picture, title,
 * description and tips text from resources. showDetailDialog maps each type from 1 to 13 to one of
 * two dialog builders, which differ only in layout and an init hook. For type 5 at level 5 and
 * above it opens ExclusiveCarActivity instead of a dialog. Both builders attach the same touch
 * listener to the OK button, which dims the button while it is pressed.
 */
package com.tencent.now.noble.noblecenter.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.common.widget.AppDialog;
import com.tencent.now.noble.medalpage.ExclusiveCarActivity;

/**
 * 详细页面
 */

public class PrivilegeDetailHelper {

    /**
     * Used both as the dialog tag passed to AppDialog and as the log tag.
     */
    private static final String TAG = "PrivilegeDetailHelper";

    /**
     * The class holds only static methods, so no instances are made.
     */
    private PrivilegeDetailHelper() {
    }

    public static void showDetailDialog(Activity act, FragmentManager fm, int type, long uid, int level, long userType, int userTitle) {
        // The application context is used only to look up resource text; the Activity itself is
        // passed only to ExclusiveCarActivity.startActivity.
        Context context = act.getApplicationContext();
        switch (type) {
            case 1:
                templateOne(context, fm, R.drawable.ic_noble_gift, R.string.noble_gift,
                        R.string.noble_gift_desc, R.string.noble_tips_hetie);
                break;
            case 2:
                templateTwo(context, fm, R.drawable.pic_speech_privilege, R.string.speech_privilege,
                        R.string.speech_privilege_desc, R.string.noble_tips_xuantie);
                break;
            case 3:
                templateTwo(context, fm, R.drawable.pic_speech_privilege,
                        R.string.noble_medal, R.string.noble_medal_desc, R.string.noble_tips_hetie);
                break;
            case 4:
                templateTwo(context, fm, R.drawable.pic_special_effects, R.string.special_effects,
                        R.string.special_effects_desc,  R.string.noble_tips_xuantie);
                break;
            case 5:
                // Only levels below 5 get the dialog; for example level 4 shows it, while level 5
                // goes to the else branch.
                if (level < 5) {
                    templateOne(context, fm, R.drawable.ic_noble_car,
                            R.string.exclusive_car_title, R.string.exclusive_car_desc, R.string.noble_tips_xuantie);
                } else {  //如果贵族等级大于等于5级，直接跳转
                    ExclusiveCarActivity.startActivity(act, uid, level, userType, userTitle, true);
                }
                break;
            case 6:
                templateTwo(context, fm, R.drawable.pic_vip_seat, R.string.vip_seat, R.string.vip_seat_desc, R.string.noble_tips_xuantie);
                break;
            case 7:
                templateTwo(context, fm, R.drawable.pic_noble_broadcast, R.string.noble_broadcast,
                        R.string.noble_broadcast_desc, R.string.noble_tips_baiyin);
                break;
            case 8:
                templateTwo(context, fm, R.drawable.pic_open_broadcast, R.string.open_broadcast, R.string.open_broadcast_desc, R.string.noble_tips_huangjin);
                break;
            case 9:
                templateTwo(context, fm, R.drawable.pic_into_house_stealth, R.string.into_house_stealth, R.string.into_house_stealth_desc, R.string.noble_tips_bojin);
                break;
            case 10:
                templateTwo(context, fm, R.drawable.pic_list_stealth, R.string.list_stealth, R.string.list_stealth_desc, R.string.noble_tips_zuanshi);
                break;
            case 11:
                templateTwo(context, fm, R.drawable.pic_exclusive_customer_service, R.string.exclusive_customer_service, R.string.exclusive_customer_service_desc, R.string.noble_tips_xingzuan);
                break;
            case 12:
                templateOne(context, fm, R.drawable.ic_noble_brithday_splash, R.string.birthday_splash, R.string.birthday_splash_desc, R.string.noble_tips_xingzuan);
                break;
            case 13:
                templateOne(context, fm, R.drawable.ic_aristocratic_kick_off, R.string.aristocratic_kick_off, R.string.aristocratic_kick_off_desc, R.string.noble_tips_xingzuan);
                break;
            default:
                // Any other value, such as 0 or 14, only logs an error and shows nothing.
                LogUtil.e(TAG, "showDetailDialog: no such Type:%d", type);
                break;
        }

    }

    /**
     * Builds a dialog from layout one, 296 by 350 dp, white with a corner radius of 6, which
     * closes on an outside touch; the OK button gets the dimming touch listener and is registered
     * through dismissBtn. The hookInit callback only writes a debug log. The lint suppression
     * covers setting a touch listener on a clickable view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private static void templateOne(Context context, FragmentManager fm, int picRes, int titleRes, int descRes, int tipsRes) {
        AppDialog.create()
                .tag(TAG)
                .layoutId(R.layout.dialog_privilege_detail_one)
                .cancelOutside(true)
                .widthDp(296)
                .heightDp(350)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(6).hookInit(
                v -> LogUtil.d(TAG, "templateOne: hookInit!")
        ).setImage(
                R.id.iv_pd, picRes
        ).setText(
                R.id.tv_pd_title, context.getText(titleRes)
        ).setText(
                R.id.tv_pd_desc, context.getText(descRes)
        ).setText(
                R.id.tv_pd_tips, context.getText(tipsRes)
        ).setTouchListener(
                R.id.btn_ok, getTouchListener()
        ).dismissBtn(
                R.id.btn_ok
        ).show(fm);
    }

    /**
     * Builds the same dialog as templateOne but with layout two and no hookInit; Color.WHITE gives
     * the same background as the parsed #ffffff there.
     */
    @SuppressLint("ClickableViewAccessibility")
    private static void templateTwo(Context context, FragmentManager fm, int picRes, int titleRes, int descRes, int tipsRes) {
        AppDialog.create()
                .tag(TAG)
                .layoutId(R.layout.dialog_privilege_detail_two)
                .cancelOutside(true)
                .widthDp(296)
                .heightDp(350)
                .bgColor(Color.WHITE)
                .cornerRadius(6)
                .setImage(
                        R.id.iv_pd, picRes
                ).setText(
                R.id.tv_pd_title, context.getText(titleRes)
        ).setText(
                R.id.tv_pd_desc, context.getText(descRes)
        ).setText(
                R.id.tv_pd_tips, context.getText(tipsRes)
        ).setTouchListener(
                R.id.btn_ok, getTouchListener()
        ).dismissBtn(
                R.id.btn_ok
        ).show(fm);
    }

    @SuppressLint("ClickableViewAccessibility")
    private static View.OnTouchListener getTouchListener() {
        // Gives pressed feedback: alpha drops to 0.5 on down and move, and any other action, such
        // as up or cancel, restores it to 1.0.
        return (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    || event.getAction() == MotionEvent.ACTION_MOVE) {
                v.setAlpha(0.5f);
            } else {
                v.setAlpha(1.0f);
            }
            // Returning false leaves the event unconsumed, so the view still handles it normally,
            // including the click on the OK button.
            return false;
        };
    }

}
