/*
 * Checks TargetAdapter under Robolectric, with one test per role the adapter plays. Each test
 * builds an adapter around a different target, drives the adapter's callbacks, and asserts only on
 * what reaches that target. Log output is read through ShadowLog, and delays posted to the main
 * looper are advanced through its shadow. Cached files land in a TemporaryFolder, so each run
 * starts with an empty cache.
 */
package app.bridge;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import app.animation.CompositionResult;
import app.bitmap.BitmapSink;
import app.connection.HttpCall;
import app.devhost.DevSupportHost;
import app.devserver.PackagerStatusCallback;
import app.drawer.DrawerPanel;
import app.events.PointerEventData;
import app.events.PointerEventState;
import app.http.HttpBody;
import app.http.HttpResponse;
import app.measurement.MeasurementRuntime;
import app.measurement.MeasurementService;
import app.menu.CascadingMenu;
import app.menu.MenuGroup;
import app.menu.MenuInfo;
import app.menu.MenuItemEntry;
import app.session.SessionConfig;
import app.viewmodel.ModelInitializer;

import com.facebook.react.bridge.ReactInstanceManagerInspectorTarget;
import com.facebook.react.uimanager.TouchTargetHelper.ViewTarget;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Robolectric supplies the Android classes, the application and the shadows that these tests
 * inspect.
 */
@RunWith(RobolectricTestRunner.class)
public class TargetAdapterTest {
    /**
     * Gives each test a fresh folder, removed afterwards; the composition test keeps its network
     * cache there.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The Robolectric application is used for the measurement runtime, the package manager shadow,
     * the views and the composition loads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * True when any captured log line so far has the given priority and contains the text, so a
     * check also sees lines written earlier in the same test.
     */
    private static boolean logged(int type, String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.type == type && l.msg.contains(text));
    }

    /**
     * Each of the three task callbacks runs twice on a fresh adapter, and the latch must then read
     * 0. Because countDown on a latch already at zero does nothing, the second call cannot push
     * the count lower.
     */
    @Test
    public void eachTaskCallbackReleasesTheLatchOnce() {
        List<Consumer<TargetAdapter>> calls = List.of(a -> a.onSuccess("result"),
                a -> a.onErrorReleased(new Exception()), TargetAdapter::onAwaitDone);
        for (Consumer<TargetAdapter> call : calls) {
            TargetAdapter adapter = new TargetAdapter();
            call.accept(adapter);
            call.accept(adapter);
            assertEquals(0, ((CountDownLatch) adapter.target).getCount());
        }
    }

    @Test
    public void packagerStatus() {
        List<Boolean> status = new ArrayList<>();
        TargetAdapter adapter = new TargetAdapter((PackagerStatusCallback) status::add);
        HttpCall call = new HttpCall();
        String running = "packager-status:running";
        // Each case is a code and a body. Only 200 and 204 with the exact text should report
        // running: 199 is below 200, 304 and 500 fail, a null body fails, and a trailing newline
        // breaks the exact match.
        Object[][] cases = {{200, running}, {204, running}, {199, running}, {304, running}, {500, running},
                {200, null}, {200, running + "\n"}};
        for (Object[] c : cases) {
            String body = (String) c[1];
            // A null body is passed as a null HttpBody, not as an empty one.
            adapter.onStatusResponse(call, new HttpResponse((int) c[0], body == null ? null : new HttpBody(body.getBytes(UTF_8))));
        }
        // The unreachable path must also report false, and it must log a warning that carries the
        // exception message.
        adapter.onPackagerUnreachable(call, new IOException("refused"));
        // There are eight results in call order: seven for the responses, then one for the
        // unreachable call.
        assertEquals(List.of(true, true, false, false, false, false, false, false), status);
        assertTrue(logged(Log.WARN, "refused"));
        // A null call must throw NullPointerException even when the status code is valid.
        assertThrows(NullPointerException.class, () -> adapter.onStatusResponse(null, new HttpResponse(200, null)));
    }

    @Test
    public void logEventRunsOnTheWorkerAndNeedsAnAppId() throws Exception {
        MeasurementService service = new MeasurementService(new MeasurementRuntime(context));
        TargetAdapter adapter = new TargetAdapter(service, 6);
        // Blocks the worker thread until hold is released, so the test can show that logEvent only
        // queues its work and adds nothing while the call runs.
        CountDownLatch hold = new CountDownLatch(1);
        service.worker().post(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        Bundle params = new Bundle();
        adapter.logEvent("app-1", "purchase", params);
        // Neither the empty nor the null app id may produce an event; a warning is expected for
        // them instead.
        adapter.logEvent("", "purchase", params);
        adapter.logEvent(null, "purchase", params);
        // The list is still empty because the worker is blocked, which shows the logging is posted
        // rather than run inline.
        assertTrue(service.events.isEmpty());
        hold.countDown();
        // The handler runs posts in order, so waiting for this post after releasing hold drains
        // everything queued before it.
        CountDownLatch done = new CountDownLatch(1);
        service.worker().post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Only the app-1 event arrives, and it carries the same params bundle, because Bundle
        // equality is identity.
        assertEquals(List.of(new MeasurementService.Event("app-1", "purchase", params)), service.events);
        // This warning comes from the rejected app ids.
        assertTrue(logged(Log.WARN, "AppId not known when logging event"));

        // With a null runtime, the rejected-id path must still not throw.
        new TargetAdapter(new MeasurementService(null), 6).logEvent("", "purchase", params);
        // A null service is refused at construction.
        assertThrows(NullPointerException.class, () -> new TargetAdapter((MeasurementService) null, 6));
    }

    @Test
    public void playStoreVersionCheck() {
        TargetAdapter adapter = new TargetAdapter(new MeasurementService(new MeasurementRuntime(context)), 1);
        // With no Play Store package installed, the check answers unsupported and logs the lookup
        // failure as an error.
        assertFalse(adapter.isPackageNameSupported());
        assertTrue(logged(Log.ERROR, "Failed to retrieve Play Store version for Install Referrer"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.vending";
        // A version code one below 80837300 is still unsupported.
        info.versionCode = 80837299;
        shadowOf(context.getPackageManager()).installPackage(info);
        assertFalse(adapter.isPackageNameSupported());
        // Reinstalling with exactly 80837300 flips the answer, so the check is greater-or-equal.
        info.versionCode = 80837300;
        shadowOf(context.getPackageManager()).installPackage(info);
        assertTrue(adapter.isPackageNameSupported());
    }

    @Test
    public void resumeDebuggerSendsOneResumeCommand() {
        DevSupportHost host = new DevSupportHost();
        TargetAdapter adapter = new TargetAdapter(host);
        // No inspector is attached yet, so this call must not throw and must send nothing.
        adapter.resumeDebugger();
        host.inspectorTarget = new ReactInstanceManagerInspectorTarget();
        adapter.resumeDebugger();
        // Only the call made after the inspector attached is counted.
        assertEquals(1, host.inspectorTarget.resumeCommands);
    }

    /**
     * When menus are given, replaces the shown list with them in order; when none are given, only
     * reads the list. Either way it returns the menus currently shown.
     */
    private static List<MenuGroup> shown(CascadingMenu owner, MenuGroup... menus) {
        if (menus.length > 0) {
            owner.shownMenus.clear();
            for (MenuGroup menu : menus) {
                owner.shownMenus.add(new MenuInfo(menu));
            }
        }
        return owner.shownMenus.stream().map(info -> info.menu).collect(Collectors.toList());
    }

    @Test
    public void menuHoverShowsTheSubmenuAfterTheDelay() {
        CascadingMenu owner = new CascadingMenu();
        MenuGroup root = new MenuGroup(owner), sub1 = new MenuGroup(owner), sub2 = new MenuGroup(owner);
        MenuItemEntry item = new MenuItemEntry(sub2);
        TargetAdapter adapter = new TargetAdapter(owner);
        shown(owner, root, sub1);
        // Hovering over root's item, whose submenu is sub2, schedules a check on the main looper.
        adapter.postDelayedCheck(root, item);
        // Nothing has changed after 199 ms, so the delay is at least 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertEquals(List.of(root, sub1), shown(owner));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // At 200 ms the posted TaskRunnable closes sub1, the menu after root, and then adds sub2
        // in its place.
        assertEquals(List.of(root, sub2), shown(owner));

        // Resets the shown list to root and sub1.
        shown(owner, root, sub1);
        adapter.postDelayedCheck(root, item);
        // Cancelling before the delay ends leaves the shown menus as they were.
        adapter.cancelPendingCallbacks(root, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of(root, sub1), shown(owner));
        // Hovering from sub2, which is not shown, is expected to change nothing.
        adapter.postDelayedCheck(sub2, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of(root, sub1), shown(owner));

        // An item with no submenu still closes the menus after root, but it adds none.
        adapter.postDelayedCheck(root, new MenuItemEntry(null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of(root), shown(owner));
    }

    @Test
    public void webViewSettingsReachTheBoundary() {
        List<String> calls = new ArrayList<>();
        TargetAdapter adapter = new TargetAdapter(new WebSettingsBoundaryInterface() {
            public void setForceDarkBehavior(int behavior) {
                calls.add("behavior " + behavior);
            }

            public void setForceDark(int mode) {
                calls.add("dark " + mode);
            }

            public void setPaymentRequestEnabled(boolean enabled) {
                calls.add("payment " + enabled);
            }
        });
        adapter.applyForceDarkAuto();
        adapter.setForceDarkMode(1);
        adapter.setPaymentRequest(true);
        // Each setting reaches the boundary once, in call order, with the values given; the auto
        // call arrives as behavior 2.
        assertEquals(List.of("behavior 2", "dark 1", "payment true"), calls);
    }

    @Test
    public void bitmapGoesToTheSinkThenIsRecycled() {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        List<Object> sunk = new ArrayList<>();
        // The sink records the bitmap and whether it was already recycled when it arrived.
        new TargetAdapter((BitmapSink) b -> sunk.addAll(List.of(b, b.isRecycled()))).onBitmapReady(bitmap);
        // The bitmap is not recycled while the sink holds it, and is recycled once the call
        // returns.
        assertEquals(List.of(bitmap, false), sunk);
        assertTrue(bitmap.isRecycled());
        Bitmap thrown = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // The sink throws here. The exception must propagate, yet the bitmap must still be
        // recycled, so recycling has to happen whatever the sink does.
        assertThrows(IllegalStateException.class, () -> new TargetAdapter((BitmapSink) b -> {
            throw new IllegalStateException();
        }).onBitmapReady(thrown));
        assertTrue(thrown.isRecycled());
    }

    @Test
    public void contentInfoHoldsWhatWasSet() {
        ClipData clip = ClipData.newPlainText("label", "text");
        Uri link = Uri.parse("https://example.org/a");
        Bundle extras = new Bundle();
        // The clip and source go in at construction; the flags, link uri and extras are set
        // afterwards.
        TargetAdapter adapter = new TargetAdapter(clip, ContentInfo.SOURCE_CLIPBOARD);
        adapter.setClipFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        adapter.setDataUri(link);
        adapter.applyExtras(extras);
        // The built info must hold the very same clip and extras objects, and equal values for the
        // source, flags and link.
        ContentInfo info = adapter.buildContentInfo().holder.info;
        assertSame(clip, info.getClip());
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, info.getSource());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
        assertEquals(link, info.getLinkUri());
        assertSame(extras, info.getExtras());
    }

    @Test
    public void draggingClosesAnOpenUnlockedDrawer() {
        DrawerPanel panel = new DrawerPanel(context);
        View drawer = new View(context);
        panel.addView(drawer);
        TargetAdapter adapter = new TargetAdapter(panel);
        // Mode 2 means locked open, so dragging must neither close the drawer nor report true.
        panel.setLockMode(drawer, 2);
        assertFalse(adapter.onViewDragged(drawer));
        assertTrue(DrawerPanel.isOpen(drawer));
        panel.setLockMode(drawer, 0);
        // Once unlocked and visible, a drag closes the drawer and reports true.
        assertTrue(adapter.onViewDragged(drawer));
        assertFalse(DrawerPanel.isOpen(drawer));
        // The drawer is already closed, so a second drag reports false.
        assertFalse(adapter.onViewDragged(drawer));
        assertFalse(DrawerPanel.isOpen(drawer));
    }

    @Test
    public void pointerEventsMatchTheActiveHitPath() {
        // Pointer 1 is active, with a hit path of tags 10 and 11; pointer 2's path is tag 20.
        PointerEventState state = new PointerEventState(1, Map.of(1, List.of(new ViewTarget(10), new ViewTarget(11)), 2, List.of(new ViewTarget(20))));
        TargetAdapter click = new TargetAdapter(new PointerEventData("topClick", 5, state));
        // A non-pointer name such as topClick matches only its own name at its own target tag, 5.
        assertFalse(click.matches(5, "topPointerDown"));
        assertTrue(click.matches(5, "topClick"));
        assertFalse(click.matches(10, "topClick"));
        // Each pointer event name matches every tag on the active pointer's path and nothing else:
        // it fails for the other pointer's 20 and even for the event's own target, 5.
        for (String name : List.of("topPointerDown", "topPointerMove", "topPointerOver", "topPointerUp", "topPointerCancel", "topPointerOut")) {
            TargetAdapter adapter = new TargetAdapter(new PointerEventData(name, 5, state));
            assertTrue(adapter.matches(10, name) && adapter.matches(11, name));
            assertFalse(adapter.matches(20, name) || adapter.matches(5, name));
        }
    }

    @Test
    public void loadCompositionPicksTheParserAndCaches() throws IOException {
        NetworkCache cache = new NetworkCache(tmp.newFolder("cache"));
        TargetAdapter adapter = new TargetAdapter(cache, new SessionConfig());
        byte[] json = "{\"v\":1}".getBytes(UTF_8);
        String url = "https://example.org/a.json";
        // A plain JSON stream with a cache key parses to v = 1.
        assertEquals(1, adapter.loadComposition(context, url, new ByteArrayInputStream(json), null, "key").value.optInt("v"));
        String[] cached = {NetworkCache.fileName(url, FileExtension.JSON, false)};
        // Exactly one cached file exists, named for the url with the .json suffix, so no temporary
        // file is left behind.
        assertArrayEquals(cached, cache.cacheDir().list());

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The first entry is empty, so the loader must skip it and go on to read anim.json.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("images/a.png"));
            out.putNextEntry(new ZipEntry("anim.json"));
            out.write(json);
        }
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
            out.write(json);
        }
        // Zip and gzip payloads are recognised either by content type or, when there is none, by
        // the url path's extension (.lottie or .tgs), with a query string present.
        Object[][] cases = {{zip, "application/zip", "https://example.org/z"}, {zip, null, "https://example.org/b.lottie?v=2"},
                {gzip, "application/gzip", "https://example.org/g"}, {gzip, null, "https://example.org/c.tgs?x=1"}};
        for (Object[] c : cases) {
            byte[] bytes = ((ByteArrayOutputStream) c[0]).toByteArray();
            CompositionResult result = adapter.loadComposition(context, (String) c[2], new ByteArrayInputStream(bytes), (String) c[1], null);
            assertEquals(1, result.value.optInt("v"));
        }
        // The listing still shows only the JSON file, so the loads without a key wrote nothing to
        // the cache.
        assertArrayEquals(cached, cache.cacheDir().list());

        String bad = "https://example.org/bad";
        // Malformed JSON with a key gives a null value and a set exception, and leaves no cached
        // file for that url.
        CompositionResult result = adapter.loadComposition(context, bad, new ByteArrayInputStream("{".getBytes(UTF_8)), null, "key");
        assertNull(result.value);
        assertTrue(result.exception != null);
        assertFalse(List.of(cache.cacheDir().list()).contains(NetworkCache.fileName(bad, FileExtension.JSON, false)));
    }

    static class A {
    }

    /**
     * Because B subclasses A, a lookup by B can show that an initializer registered for the
     * superclass does not count.
     */
    static class B extends A {
    }

    @Test
    public void viewModelsNeedAnInitializerForTheExactClass() {
        ViewModel made = new ViewModel() {
        };
        // Registers one initializer, for A only.
        TargetAdapter adapter = new TargetAdapter(new ModelInitializer[] {new ModelInitializer(A.class, extras -> made)});
        CreationExtras extras = new MutableCreationExtras();
        assertSame(made, adapter.create(A.class, extras));
        // An unregistered class fails with a message that names the class.
        assertEquals("No initializer set for given class " + String.class.getName(),
                assertThrows(IllegalArgumentException.class, () -> adapter.create(String.class, extras)).getMessage());
        // B fails as well although it extends A, so the lookup needs the exact class.
        assertThrows(IllegalArgumentException.class, () -> adapter.create(B.class, extras));
        // A null initializer array is refused at construction.
        assertThrows(NullPointerException.class, () -> new TargetAdapter((ModelInitializer[]) null));
    }
}
