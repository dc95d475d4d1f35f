/*
 * Base FragmentActivity that holds an object of type T, injected in memory by
 * InterfaceActivityHelper after launch rather than carried in the Intent. If the activity reaches
 * onStart without that object, for example after the system recreates it, it shows a toast and
 * finishes itself.
 */
package com.tencent.component.appx.utils.activityinterface;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public class InterfaceActivity<T> extends FragmentActivity implements
        IActivityInterface<T> {

    protected T theInterface;

    @Override
    public void setActivityInterface(T a) {
        this.theInterface = a;
    }

    @Override
    public T getActivityInterface() {
        return theInterface;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate, where the helper's lifecycle callback injects the object,
        // so null here means no injection happened for this instance.
        if (theInterface == null) {
            Toast.makeText(this, "不支持界面恢复" + this, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    public static <T> void startInterfaceActivity(Application application,
                                                  Context context, Bundle extras,
                                                  Class<? extends InterfaceActivity<T>> cls,
                                                  T theInterface) {
        InterfaceActivityHelper.startInterfaceActivity(application, context,
                extras, cls, theInterface);
    }

}
