/*
 * Forwards host activity events to a web adapter: creation with the activity, start, stop, resume,
 * pause, destroy and finish, back and key presses, new intents, activity results, and
 * onDestroyWithoutWeb.
 */
package com.tencent.okweb.framework.core.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

public interface ILifeCycle {

    void onActivityCreate(Activity activity);

    void onActivityStart();

    void onActivityStop();

    void onActivityResume();

    void onActivityPause();

    void onActivityDestroy();

    void onActivityFinish();

    boolean onBackPressed();

    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroyWithoutWeb();
}
