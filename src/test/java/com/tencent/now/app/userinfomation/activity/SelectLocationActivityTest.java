/*
 * Robolectric tests for the city picker opened with ACTION_MODIFY_CITY. Each test drains the
 * looper behind mDbHandler and then advances the main looper by a second, so work posted back from
 * that looper runs and the list is laid out before any rows are read. The first test finds the
 * visible row reading 上海, clicks it and decodes the recorded change request, which must name that
 * city. The second test writes its own cn_city database, jumps to a later group and drags down
 * from the pinned header at the top, expecting the list to scroll back toward the start.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.huiyin.userpage.R;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.userinfomation.logic.LocationListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city picker lists cities; picking one saves it as the home location (6002/2) and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectLocationActivityTest {

    /**
     * Same command name as the nickname editor's save; the chosen city goes out in that request.
     */
    private static final String MODIFY = "NowLoveSvcOnlineProxy.0x1772_0x2";

    @Test
    public void pickedCityIsSavedAndThePageCloses() throws Exception {
        TestRuntime.start(RuntimeEnvironment.getApplication());
        NewUserCenterInfo.ChangePersonalInfoRsp rsp = new NewUserCenterInfo.ChangePersonalInfoRsp();
        rsp.result.set(0);
        // Queued before the click, because picking a city sends the request straight away.
        Backend.answerBody(MODIFY, rsp.toByteArray());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class)
                .putExtra(SelectLocationActivity.KEY_ACTION, SelectLocationActivity.ACTION_MODIFY_CITY);
        SelectLocationActivity activity = Robolectric.buildActivity(SelectLocationActivity.class, intent)
                .setup().get();
        // The mDbHandler looper is drained before the main looper, so anything it posts to the
        // main thread is already queued when the main looper runs.
        shadowOf(activity.mDbHandler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // list loaded and laid out

        List<String> shown = new ArrayList<>();
        View city = null;
        int position = -1;
        // Only attached children are visited, so the search covers the rows currently on screen;
        // adding the first visible position turns a child index into an adapter position.
        for (int i = 0; i < activity.mAllList.getChildCount(); i++) {
            View row = activity.mAllList.getChildAt(i);
            // Rows tagged with a ChildHolder are cities whose text is in R.id.addr; any other row
            // is read as a group header from R.id.header.
            TextView text = row.findViewById(row.getTag() instanceof LocationListAdapter.ChildHolder
                    ? R.id.addr : R.id.header);
            shown.add(text.getText().toString());
            if ("上海".contentEquals(text.getText())) {
                city = row;
                position = activity.mAllList.getFirstVisiblePosition() + i;
            }
        }
        // The first visible rows must be the location group header and then the "locating" entry,
        // with the cities below them.
        assertEquals(activity.getString(R.string.lbs_city), shown.get(0));
        assertEquals(activity.getString(R.string.locating), shown.get(1));
        // The message lists every visible row, so a failure shows what the picker offered instead.
        assertNotNull("cities listed: " + shown, city);

        // The click carries the row view, its adapter position and its item id, as a tap on that
        // row would.
        activity.mAllList.performItemClick(city, position, activity.mAllList.getItemIdAtPosition(position));
        TestFalco.idle();

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(MODIFY).get(0).bytes);
        NewUserCenterInfo.ChangePersonalInfoReq req = new NewUserCenterInfo.ChangePersonalInfoReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        // The picked city is sent as qq_home_town in the user details.
        assertEquals("上海", req.user_detail_info.qq_home_town.get());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aDragStartingOnThePinnedHeaderScrollsTheCityList() {
        Application app = RuntimeEnvironment.getApplication();
        TestRuntime.start(app);
        // The file is created under the name the picker opens, so the picker reads these 26 test
        // rows.
        File dbFile = app.getDatabasePath("CityName_5.db"); // the bundled city list, as copied on first use
        dbFile.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        db.execSQL("CREATE TABLE cn_city (name TEXT, level INTEGER, country INTEGER, state INTEGER,"
                + " city INTEGER, py TEXT, pinyin TEXT)");
        // Writes one row per letter: name "a city" to "z city", py "ac" to "zc", pinyin "acity" to
        // "zcity", and the letter's char code as a distinct state value for each row.
        for (char c = 'a'; c <= 'z'; c++) {
            db.execSQL("INSERT INTO cn_city VALUES (?, 1, 49, ?, 0, ?, ?)",
                    new Object[]{c + " city", (int) c, c + "c", c + "city"});
        }
        // The database is closed before the activity is built, so every insert is on disk before
        // the picker opens the file.
        db.close();

        Intent intent = new Intent(app, SelectLocationActivity.class)
                .putExtra(SelectLocationActivity.KEY_ACTION, SelectLocationActivity.ACTION_MODIFY_CITY);
        SelectLocationActivity activity = Robolectric.buildActivity(SelectLocationActivity.class, intent)
                .setup().get();
        shadowOf(activity.mDbHandler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // list loaded and laid out
        // Jumping to group 10 leaves the first visible position above 0, so there is room to
        // scroll back up.
        activity.mAllList.setSelectedGroup(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int first = activity.mAllList.getFirstVisiblePosition();
        assertTrue(first > 0);

        // the finger goes down 2 px below the list's top, on the pinned header, and drags down
        float x = activity.mAllList.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        // Five points 10 ms apart: DOWN at y=2 on the pinned header, three MOVEs and UP at y=240,
        // a drag of 238 px downward.
        float[] ys = {2, 60, 120, 180, 240};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 10 * i, action, x, ys[i], 0);
            activity.mAllList.dispatchTouchEvent(event);
            // Each event is recycled after it is dispatched, since dispatchTouchEvent handles it
            // synchronously.
            event.recycle();
        }
        // Lets any scrolling that the gesture posted finish before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Dragging down pulls earlier rows into view, so the first visible position must drop
        // below where the jump left it.
        assertTrue(activity.mAllList.getFirstVisiblePosition() < first);
    }
}
