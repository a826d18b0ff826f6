/*
 * Wraps one object in a final target field and implements many callback interfaces by casting that
 * object to whatever type each method needs, so the constructor that built an instance decides
 * which methods can be called on it. The no-argument constructor's latch serves onAwaitDone,
 * onSuccess and onErrorReleased; a ContentInfo.Builder target serves the three setters and
 * buildContentInfo; a ModelInitializer array serves create; a NetworkCache serves loadComposition.
 * Other targets, such as a PackagerStatusCallback, CascadingMenu, DrawerPanel or PointerEventData,
 * can be passed through the plain Object constructor. Several overridden session and state
 * callbacks are empty.
 */
package app.bridge;

import app.events.EventMatchSpec;
import app.events.PointerEventData;
import app.events.PointerEventState;

import app.compat.ContentInfoBuilder;
import app.compat.ContentInfoWrapper;
import app.compat.TaskRunnable;

import app.accessibility.ViewAction;

import app.support.InputContentBase;

import app.measurement.EventLogger;
import app.measurement.MeasurementLog;
import app.measurement.MeasurementRuntime;
import app.measurement.MeasurementService;

import app.tasks.CancelListener;
import app.tasks.FailureListener;
import app.tasks.SuccessListener;

import app.drawer.DrawerPanel;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.facebook.react.bridge.ReactInstanceManagerInspectorTarget;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.TouchTargetHelper.ViewTarget;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import app.wrappers.PackageManagerWrapper;
import app.wrappers.SessionListener;

import app.animation.CompositionFactory;
import app.animation.CompositionResult;

import app.http.HttpBody;
import app.http.HttpCallback;
import app.http.HttpResponse;

import app.connection.HttpCall;
import app.contentinfo.ContentInfoHolder;
import app.contenthelpers.ContentInfoHelper;
import app.packages.PackageWrappers;
import app.checks.Checks;
import app.devserver.PackagerStatusCallback;
import app.logs.ReactLogger;
import app.viewmodel.ModelInitializer;
import app.bitmap.BitmapSink;
import app.session.SessionConfig;
import app.session.SessionEvent;
import app.devhost.DevSupportHost;
import app.logging.AnimationLogger;
import app.inputcontent.InputContentApi25;
import app.callbacks.ImageCallback;
import app.devsupport.DevCommandListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import app.menu.CascadingMenu;
import app.menu.MenuGroup;
import app.menu.MenuInfo;
import app.menu.MenuItemEntry;

import app.widget.MenuHoverListener;
import app.widget.WidgetListener;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

/**
 * Adapter that wraps a single {@code target} object and implements many
 * unrelated callback interfaces against it. Each method casts the target
 * to the type it expects.
 */
public class TargetAdapter implements
        EventMatchSpec,
        ContentInfoBuilder,
        EventLogger,
        SuccessListener,
        FailureListener,
        CancelListener,
        ViewAction,
        HttpCallback,
        SessionListener,
        ViewModelProvider.Factory,
        MenuHoverListener,
        WidgetListener,
        ImageCallback,
        DevCommandListener {

    /**
     * Set exactly once by whichever constructor runs; a method whose cast does not match the
     * stored object throws ClassCastException.
     */
    public final Object target;

    /**
     * For any kind other than 6 the runtime field is read straight from service, so a null service
     * still throws, and the stored runtime may itself be null.
     */
    public TargetAdapter(MeasurementService service, int kind) {
        // kind 6 wraps the service itself; any other kind wraps its runtime
        switch (kind) {
            case 6:
                Objects.requireNonNull(service);
                this.target = service;
                return;
            default:
                this.target = service.runtime;
                return;
        }
    }

    public TargetAdapter(Object target) {
        this.target = target;
    }

    /**
     * The varargs array itself is kept, so create scans initializers in the order they were given.
     */
    public TargetAdapter(ModelInitializer... target) {
        Checks.checkParameter("initializers", target);
        this.target = target;
    }

    /**
     * A latch with count 1, so the first countdown releases any waiter and later countdowns have
     * no further effect.
     */
    public TargetAdapter() {
        this.target = new CountDownLatch(1);
    }

    /**
     * Keeps the application context rather than the wrapper passed in.
     */
    public TargetAdapter(ContextWrapper target) {
        this.target = target.getApplicationContext();
    }

    public TargetAdapter(SignInHubActivity target) {
        Objects.requireNonNull(target);
        this.target = target;
    }

    public TargetAdapter(NetworkCache target, SessionConfig config) {
        this.target = target;
    }

    /**
     * Builder seeded with the clip and flags; setClipFlags, setDataUri and applyExtras modify it
     * and buildContentInfo builds from it.
     */
    public TargetAdapter(ClipData clip, int flags) {
        this.target = ContentInfoHelper.newBuilder(clip, flags);
    }

    /**
     * Chooses the input content class by API level: N_MR1 (API 25) and later get
     * InputContentApi25, older versions get InputContentBase with the extra argument 4.
     */
    public TargetAdapter(Uri uri, ClipDescription description, Uri linkUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.target = new InputContentApi25(uri, description, linkUri);
        } else {
            this.target = new InputContentBase(uri, description, linkUri, 4);
        }
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onAwaitDone() {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onFloatEvent(int newState, float focalFraction) {
    }

    @Override
    public void onIntNotified(int event) {
    }

    /**
     * An IOException while requesting status is reported to the callback as not running, after
     * logging the exception's message.
     */
    @Override
    public void onPackagerUnreachable(HttpCall call, IOException e) {
        Checks.checkParameter("call", call);
        ReactLogger.warnIo("ReactNative",
                "The packager does not seem to be running as we got an IOException requesting its status: "
                + e.getMessage());
        final PackagerStatusCallback callback = (PackagerStatusCallback) this.target;
        callback.onStatus(false);
    }

    /**
     * Reports running only for a 2xx response whose body text is exactly
     * "packager-status:running"; each other case logs its reason and reports false.
     */
    @Override
    public void onStatusResponse(HttpCall call, HttpResponse response) {
        Checks.checkParameter("call", call);
        PackagerStatusCallback callback = (PackagerStatusCallback) this.target;
        int code = response.code;
        // Keeps 200 through 299 only; for example code 304 gives 300 <= 304, so the packager is
        // reported as not running.
        if (200 > code || 300 <= code) {
            ReactLogger.warn("ReactNative", "Got non-success http code from packager when requesting status: " + code);
            callback.onStatus(false);
            return;
        }
        HttpBody body = response.body;
        if (body == null) {
            ReactLogger.warn("ReactNative", "Got null body response from packager when requesting status");
            callback.onStatus(false);
            return;
        }
        String text = body.readText();
        // The match is exact and case-sensitive, so a body of "packager-status:running\n" counts
        // as unexpected.
        if (!"packager-status:running".equals(text)) {
            ReactLogger.warn("ReactNative", "Got unexpected response from packager when requesting status: ".concat(text));
            callback.onStatus(false);
            return;
        }
        callback.onStatus(true);
    }

    /**
     * Without an app id the event is dropped, with a warning through the runtime's log when a
     * runtime exists and silently otherwise; with one, a TaskRunnable carrying this adapter and
     * all three arguments is posted to the service's worker, so logging happens later on that
     * worker.
     */
    @Override
    public void logEvent(String appId, String eventType, Bundle params) {
        MeasurementService service = (MeasurementService) this.target;
        if (TextUtils.isEmpty(appId)) {
            MeasurementRuntime runtime = service.runtime;
            if (runtime != null) {
                MeasurementLog log = runtime.log;
                // The log is passed to checkReady before its warnLog is used, the same order
                // isPackageNameSupported follows before errorLog.
                MeasurementRuntime.checkReady(log);
                log.warnLog.logWith("AppId not known when logging event", eventType);
                return;
            }
            return;
        }
        service.worker().post(new TaskRunnable(this, appId, eventType, params));
    }

    @Override
    public void onEventStart(SessionEvent event) {
    }

    @Override
    public void onSessionStart(SessionEvent event) {
    }

    @Override
    public void onSessionEnd(SessionEvent event) {
    }

    /**
     * Success and error release the same latch, so a waiter wakes on either outcome without
     * learning which one occurred.
     */
    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onErrorReleased(Exception e) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Must run on the UI thread, which is asserted first; without an inspector target the call
     * does nothing.
     */
    @Override
    public void resumeDebugger() {
        DevSupportHost host = (DevSupportHost) this.target;
        UiThreadUtil.assertOnUiThread();
        ReactInstanceManagerInspectorTarget inspectorTarget = host.inspectorTarget;
        if (inspectorTarget == null) {
            return;
        }
        inspectorTarget.sendDebuggerResumeCommand();
    }

    /**
     * Schedules a hover check 200 ms ahead, tagged with the menu so cancelPendingCallbacks can
     * remove it. If the menu is not among the shown menus, it returns after the handler has
     * already been cleared. Example: with shown menus A, B, C, hovering B finds index 1 and passes
     * C as the next menu; hovering C passes null.
     */
    @Override
    public void postDelayedCheck(MenuGroup menu, MenuItemEntry item) {
        CascadingMenu cascadingMenu = (CascadingMenu) target;
        Handler handler = cascadingMenu.handler;
        // A null token removes every pending callback and message on the handler, not only those
        // for this menu.
        handler.removeCallbacksAndMessages(null);
        ArrayList<MenuInfo> shownMenus = cascadingMenu.shownMenus;
        MenuInfo nextInfo = null;
        int indexOf = -1;
        for (int i = 0; i < shownMenus.size(); i++) {
            // Menus are compared by identity, not equals.
            if (menu == shownMenus.get(i).menu) {
                indexOf = i;
                break;
            }
        }
        if (indexOf == -1) return;
        // the menu shown after the hovered one, if any
        if (indexOf + 1 < shownMenus.size()) nextInfo = shownMenus.get(indexOf + 1);
        TaskRunnable runnable = new TaskRunnable(this, nextInfo, item, menu, 11, false);
        long delay = 200;
        long postTime = SystemClock.uptimeMillis() + delay;
        // Using the menu as the token is what lets removeCallbacksAndMessages(menu) cancel this
        // runnable.
        handler.postAtTime(runnable, menu, postTime);
    }

    @Override
    public void cancelPendingCallbacks(MenuGroup menu, MenuItemEntry item) {
        CascadingMenu cascadingMenu = (CascadingMenu) target;
        // Removes only callbacks posted with this menu as token, leaving those of other menus
        // queued.
        cascadingMenu.handler.removeCallbacksAndMessages(menu);
    }

    public void applyForceDarkAuto() {
        ((WebSettingsBoundaryInterface) target).setForceDarkBehavior(2);
    }

    /**
     * The bitmap is recycled in finally even if accept throws, so the sink must not keep using it
     * after accept returns.
     */
    @Override
    public void onBitmapReady(Object value) {
        Bitmap bitmap = (Bitmap) value;
        try {
            BitmapSink sink = (BitmapSink) target;
            sink.accept(bitmap);
        } finally {
            bitmap.recycle();
        }
    }

    @Override
    public void setClipFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) target, flags);
    }

    @Override
    public void setDataUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) target, uri);
    }

    @Override
    public void applyExtras(Bundle extras) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) target, extras);
    }

    /**
     * Returns true only when the version code reported for that package is at least 80837300; a
     * missing package manager or any exception is logged to the error log and yields false.
     */
    public boolean isPackageNameSupported() {
        MeasurementRuntime runtime = (MeasurementRuntime) target;
        try {
            PackageManagerWrapper packageManager = PackageWrappers.packageManager(runtime.context);
            if (packageManager != null) {
                // Get the PackageInfo for the Play Store
                int versionCode = packageManager.getPackageInfo(PackageManager.GET_META_DATA, "com.android.vending").versionCode;
                return versionCode >= 80837300;
            }

            MeasurementRuntime.checkReady(runtime.log);
            runtime.log.errorLog.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
            return false;

        } catch (Exception e) {
            MeasurementRuntime.checkReady(runtime.log);
            runtime.log.errorLog.logWith("Failed to retrieve Play Store version for Install Referrer", e);
            return false;
        }
    }

    /**
     * Each call builds a fresh ContentInfo from the builder's current state and wraps it in a
     * holder, then a wrapper.
     */
    @Override
    public ContentInfoWrapper buildContentInfo() {
        ContentInfoHolder holder = new ContentInfoHolder(((ContentInfo.Builder) target).build());
        return new ContentInfoWrapper(holder);
    }

    public void setForceDarkMode(int mode) {
        ((WebSettingsBoundaryInterface) target).setForceDark(mode);
    }

    public void setPaymentRequest(boolean enabled) {
        ((WebSettingsBoundaryInterface) target).setPaymentRequestEnabled(enabled);
    }

    /**
     * Closes the view and reports the drag as handled only when the view is open and its lock mode
     * is not 2; otherwise returns false without touching it.
     */
    @Override
    public boolean onViewDragged(View view) {
        DrawerPanel drawer = (DrawerPanel) target;
        if (DrawerPanel.isOpen(view) && drawer.lockMode(view) != 2) {
            drawer.close(view);
            return true;
        }
        return false;
    }

    /**
     * Names must be equal first; the six pointer event names then match any view on the active
     * pointer's hit path, while other names match only the event's target tag. Example:
     * topPointerMove with viewTag 5 and a hit path of views 12 and 5 matches even though the
     * target tag is 12.
     */
    @Override
    public boolean matches(int viewTag, String eventName) {
        PointerEventData event = (PointerEventData) target;
        if (!eventName.equals(event.eventName)) {
            return false;
        }
        switch (eventName) {
            case "topPointerDown":
                break;
            case "topPointerMove":
                break;
            case "topPointerOver":
                break;
            case "topPointerUp":
                break;
            case "topPointerCancel":
                break;
            case "topPointerOut":
                break;
            default:
                return event.targetTag == viewTag;
        }
        // these pointer events match any view on the active pointer's hit path
        PointerEventState state = event.eventState;
        Integer activePointerId = state.activePointerId;
        for (ViewTarget viewTarget : state.hitPathByPointerId.get(activePointerId)) {
            if (viewTarget.getViewId() == viewTag) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats the stream as zip, gzip or plain JSON by mime type or URL path, then parses it with
     * CompositionFactory. With a cacheKey the stream is first handed to writeTempCacheFile,
     * parsing reads the written file with url passed along, and after a successful parse the file
     * is renamed; without one the stream is parsed directly and null is passed instead of url.
     */
    public CompositionResult loadComposition(Context context, String url, InputStream inputStream, String mimeType, String cacheKey) throws IOException {
        if (mimeType == null) mimeType = "application/json"; // provide the default value

        // Once the flag is true it stays true; zip mime types and the .lottie suffix are checked
        // before gzip.
        boolean contains = mimeType.contains("application/zip");

        if (contains || mimeType.contains("application/x-zip")) contains = true;
        // Splitting on '?' drops the query string, so "anim.lottie?v=2" counts as a .lottie path.
        if (contains || mimeType.contains("application/x-zip-compressed") || url.split("\\?")[0].endsWith(".lottie"))
            contains = true;

        FileExtension extension = null;
        NetworkCache cache = (NetworkCache) target;
        CompositionResult result;

        if (!contains) {
            // Only reached for non-zip input; a gzip mime type or a .tgs path selects gzip, and
            // anything else falls through to JSON.
            if (mimeType.contains("application/gzip") || mimeType.contains("application/x-gzip") || url.split("\\?")[0].endsWith(".tgs")) contains = true;
            if (contains) {
                AnimationLogger.debug();
                extension = FileExtension.GZIP;
                if (cacheKey != null) {
                    File tempFile = cache.writeTempCacheFile(url, inputStream, extension);
                    result = CompositionFactory.fromJsonStream(new GZIPInputStream(new FileInputStream(tempFile)), url);
                } else {
                    result = CompositionFactory.fromJsonStream(new GZIPInputStream(inputStream), null);
                }
            } else {
                AnimationLogger.debug();
                extension = FileExtension.JSON;
                if (cacheKey != null) {
                    File tempFile = cache.writeTempCacheFile(url, inputStream, extension);
                    result = CompositionFactory.fromJsonStream(new FileInputStream(tempFile.getAbsolutePath()), url);
                } else {
                    result = CompositionFactory.fromJsonStream(inputStream, null);
                }
            }
        } else {
            AnimationLogger.debug();
            extension = FileExtension.ZIP;
            if (cacheKey != null) {
                File tempFile = cache.writeTempCacheFile(url, inputStream, extension);
                result = CompositionFactory.fromZipStream(context, new ZipInputStream(new FileInputStream(tempFile)), url);
            } else {
                result = CompositionFactory.fromZipStream(context, new ZipInputStream(inputStream), null);
            }
        }

        // The rename happens only for cached loads whose parse produced a value; a failed rename
        // only logs a warning and the parsed result is still returned.
        if (cacheKey != null && result.value != null) {
            String fileName = NetworkCache.fileName(url, extension, true);
            File file = new File(cache.cacheDir(), fileName);
            // String.replace removes every ".temp" occurrence in the absolute path, not only a
            // suffix.
            String finalPath = file.getAbsolutePath().replace(".temp", "");
            File finalFile = new File(finalPath);
            boolean renamed = file.renameTo(finalFile); // move the temporary file to its final name
            AnimationLogger.debug();
            if (!renamed) {
                AnimationLogger.warning("Unable to rename cache file " + file.getAbsolutePath() + " to " + finalFile.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    /**
     * Runs every initializer whose class equals modelClass exactly, so a subclass does not match
     * and a later duplicate overrides an earlier one. Throws IllegalArgumentException when no
     * initializer matches or the matching one returned null.
     */
    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        ModelInitializer[] initializers = (ModelInitializer[]) this.target;
        ViewModel viewModel = null;
        for (ModelInitializer initializer : initializers) {
            if (initializer.modelClass.equals(modelClass)) viewModel = initializer.initializer.invoke(extras);
        }
        if (viewModel == null) throw new IllegalArgumentException("No initializer set for given class ".concat(modelClass.getName()));
        return viewModel;
    }
}
