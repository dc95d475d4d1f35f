package com.tencent.huiyin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the program in its host, Robolectric. The application the manifest
 * names starts, then the MAIN/LAUNCHER activity as Android starts it, then each activity it starts in turn;
 * -Dstart.intent (a tnow://, roomnow:// or thuiyin:// link) is delivered next. Prints the top window's views
 * with their texts and writes target/start.png. -Dstart.answers names a file of answers for the backend stand-in
 * (backend.Backend.load: one line per command). -Dstart.account=<QQ number>: that account signed in on an
 * earlier run (through the QQ app stand-in and the answers), so the launcher finds its saved ticket.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        String answers = System.getProperty("start.answers");
        if (answers != null && !answers.isEmpty()) {
            backend.Backend.load(new File(answers));
        }
        String account = System.getProperty("start.account");
        if (account != null && !account.isEmpty()) {
            com.tencent.login.LoginAnswers.savedQQTicket(account);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        main.setClassName(app, launchers.get(0).activityInfo.name);
        Activity top = follow(launch(main));
        String link = System.getProperty("start.intent");
        if (link != null && !link.isEmpty()) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
            List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(view, 0);
            if (handlers.isEmpty()) {
                System.out.println("no activity handles " + link);
            } else {
                view.setClassName(app, handlers.get(0).activityInfo.name);
                top = follow(launch(view));
            }
        }
        System.out.println("screen: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        dump(root, "");
        // A dialog the screen shows is a window of its own, over the activity's.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View over = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (over != null) {
            System.out.println("dialog: " + dialog.getClass().getName());
            dump(over, "");
        }
        write(root, over, new File("target/start.png"));
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start " + intent);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Starts each activity that the current one started, as Android would, and returns the last. */
    private static Activity follow(Activity a) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 10; i++) {
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            a = launch(next);
        }
        return a;
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void hideTextures(View v, List<View> hidden) {
        if (v instanceof TextureView && v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.INVISIBLE);
            hidden.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            hideTextures(((ViewGroup) v).getChildAt(i), hidden);
        }
    }

    private static void write(View root, View over, File file) throws Exception {
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A TextureView draws only in a hardware-accelerated window; drawn in software it blanks the
        // whole picture, so it is left out.
        List<View> textures = new java.util.ArrayList<>();
        hideTextures(root, textures);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (over != null) {
            canvas.drawColor(0x80000000);
            canvas.translate((w - over.getWidth()) / 2f, (h - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        for (View v : textures) {
            v.setVisibility(View.VISIBLE);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
