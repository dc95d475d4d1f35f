/*
 * Starts an InterfaceActivity subclass and hands it an in-memory object. The Intent carries a tag
 * built from the class name, and a one-shot lifecycle callback registered on the Application
 * compares that tag with the next created activity's Intent and injects the object on a match. The
 * callback removes itself after the first onActivityCreated it sees, whether or not the tag
 * matched, so only the very next created activity can receive the object.
 */
package com.tencent.component.appx.utils.activityinterface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterfaceActivityHelper {
    private static Logger mLogger = LoggerFactory
            .getLogger(InterfaceActivityHelper.class.getSimpleName());

    private static final String EXTRA_RANDOM_VALUE = "extra_random_value";

    public static <T> void startInterfaceActivity(final Application application,
                                                  Context context, Bundle extras,
                                                  Class<? extends InterfaceActivity<T>> cls,
                                                  final T theInterface) {
        Intent intent = new Intent(context, cls);

        if (extras != null)
            intent.putExtras(extras);

        // The tag is the class simple name plus the number from getRandomValue; the created
        // activity's Intent must carry exactly this string to be injected.
        final String randomValue = cls.getSimpleName() + getRandomValue();
        intent.putExtra(EXTRA_RANDOM_VALUE, randomValue);
        context.startActivity(intent);

        // 在下一个被创建的 Activity 上注入接口实例，随后注销回调
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @SuppressWarnings("unchecked")
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (mLogger.isDebugEnabled())
                    mLogger.debug("onActivityCreated : {}", activity);
                // Activities started without this extra give null here, and
                // randomValue.equals(null) is false, so they are never injected.
                String key = activity.getIntent().getStringExtra(EXTRA_RANDOM_VALUE);
                if (randomValue.equals(key) && activity instanceof IActivityInterface) {
                    ((IActivityInterface<T>) activity).setActivityInterface(theInterface);
                }

                // Unregistering on the first call means that if an unrelated activity is created
                // first, it uses up the only chance to inject.
                application.unregisterActivityLifecycleCallbacks(this);
            }
        });
    }

    /**
     * A Random seeded with 100 gives the same first nextInt on every call, so for a given class
     * the tag is the same on each launch.
     */
    private static int getRandomValue() {
        return new Random(100).nextInt();
    }
}
