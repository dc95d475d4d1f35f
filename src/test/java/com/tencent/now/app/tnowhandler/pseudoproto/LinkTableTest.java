/*
 * Checks the link-to-handler table ObjectParser builds from the app's resources, and how
 * TNowHandler acts on links. handlerOf parses a link with UriParser and looks up mCacheClsPath by
 * cmd and subcmd joined with "#". The other tests hand links to a TNowHandler and read the next
 * started activity from the shadow application. Two of them start the full test runtime and use
 * AppRuntime's handler; the unknown-link test sets up only RuntimeCenter.
 */
package com.tencent.now.app.tnowhandler.pseudoproto;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.framework.pseudoproto.TNowHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tnow:// link table (res/xml/uri_config) as ObjectParser reads it for PseudoProtoProxy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkTableTest {

    private static String handlerOf(ObjectParser parser, String link) {
        UriParser uri = new UriParser(Uri.parse(link));
        return parser.mCacheClsPath.get(uri.getCmd() + "#" + uri.getSubcmd());
    }

    @Test
    public void everyLinkTheCodeSendsHasItsHandler() {
        // init reads the table from the application's resources before any lookup.
        ObjectParser parser = new ObjectParser();
        parser.init(RuntimeEnvironment.getApplication());
        String pkg = "com.tencent.now.app.tnowhandler.pseudoproto.";
        assertEquals(pkg + "OpenNobleActivityImpl", handlerOf(parser, "tnow://openpage/noble?level=3&uin=10001"));
        assertEquals(pkg + "OpenCarAndMedalImpl", handlerOf(parser, "tnow://openpage/medal?uin=10001"));
        assertEquals(pkg + "OpenUserInfomationImpl", handlerOf(parser, "tnow://openpage/personalcenter?uid=10001"));
        assertEquals(pkg + "OpenFeedBackImpl", handlerOf(parser, "tnow://openpage/feedback"));
        assertEquals(pkg + "OpenPhoneCertificationImpl", handlerOf(parser, "tnow://openpage/phone_certification"));
        // Links with other schemes, roomnow and thuiyin, also resolve, and both go to
        // OpenRoomImpl.
        assertEquals(pkg + "OpenRoomImpl", handlerOf(parser, "roomnow://openpage/anchor?roomid=1"));
        assertEquals(pkg + "OpenRoomImpl", handlerOf(parser, "thuiyin://openpage/enterroom?roomid=1"));
        assertEquals(pkg + "OpenWebImpl", handlerOf(parser, "tnow://openpage/web?url=https%3A%2F%2Fnow.example%2F"));
    }

    @Test
    public void unknownLinkDoesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // RuntimeCenter is initialised directly, without TestRuntime, so the PseudoProtoProxy
        // component can be fetched for the handler.
        RuntimeCenter.init(app);
        TNowHandler handler = new TNowHandler();
        handler.init(RuntimeCenter.<PseudoProtoProxy>getComponent(PseudoProtoProxy.class));
        // An unknown subcmd and an http link are both handled without starting an activity or
        // leaving a pending link in the proxy.
        handler.handle("tnow://openpage/no_such_page?x=1", null);
        handler.handle("http://openpage/noble", null);
        assertNull(shadowOf(app).getNextStartedActivity());
        PseudoProtoProxy proxy = RuntimeCenter.getComponent(PseudoProtoProxy.class);
        assertFalse(proxy.hasTodoProto());
    }

    @Test
    public void roomLinkOpensTheRoomScreen() {
        Application app = RuntimeEnvironment.getApplication();
        TestRuntime.start(app);
        // The started intent keeps the link as its data, so roomid is read back as a query
        // parameter of it.
        AppRuntime.getTNowHandler().handle("tnow://openpage/enterroom?roomid=4321&type=1", null);
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.litelive.module.videoroom.RoomActivity", room.getComponent().getClassName());
        assertEquals("4321", room.getData().getQueryParameter("roomid"));
    }

    @Test
    public void webLinkAddsItsParametersAsTheUrlsQuery() {
        Application app = RuntimeEnvironment.getApplication();
        TestRuntime.start(app);
        AppRuntime.getTNowHandler().handle("tnow://openpage/web?url=https%3A%2F%2Fnow.example%2Fpage&from=10001", null);
        Intent web = shadowOf(app).getNextStartedActivity();
        // The url parameter is decoded and from=10001 is appended as its query, followed by a _t
        // parameter; only the prefix up to "_t=" is compared, with the url itself as the failure
        // message.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith("https://now.example/page?from=10001&_t="));
    }
}
