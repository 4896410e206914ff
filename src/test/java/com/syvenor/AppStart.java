package com.syvenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.utils.ActivityTracker;

import com.google.firebase.FirebaseApp;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Starts the program as the launcher does, against the stubs/server backend, and runs the main
 * looper while background work (network, SDK init) goes on.
 */
public final class AppStart {

    // Screens opened by this test; closeAll destroys them, which stops their timers.
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private AppStart() {
    }

    /** Creates and resumes the screen as the system does for this intent. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /** Destroys the screens the test opened (call from @After). */
    public static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the test itself
            }
        }
        OPEN.clear();
    }

    /**
     * Fresh backend state; Firebase started as on a device; the device is online (Robolectric's
     * default network has no internet capability) and a TV configuration looks like a TV box; the
     * activity tracker is registered on this test's application, as MyApplication does once per
     * process; sticky events of earlier tests are dropped.
     */
    public static String prepare() {
        // screens an earlier test left open would keep their timers (Home's GC timer) running
        closeAll();
        String base = BackendServer.startForTests();
        // On a device the manifest's FirebaseInitProvider starts Firebase; Robolectric runs no
        // providers, so this does its work (token requests then fail: there is no Google project).
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // A "television" configuration is a TV box: TV UI mode and the leanback feature.
        Context app = RuntimeEnvironment.getApplication();
        if ((app.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION) {
            UiModeManager ui = (UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE);
            shadowOf(ui).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        }
        ActivityTracker.instance = null;
        ActivityTracker.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().removeAllStickyEvents();
        return base;
    }

    /** Launches SplashActivity and lets its routing run; returns the intent of the next screen. */
    public static Intent launch() {
        SplashActivity splash = open(SplashActivity.class, null);
        return nextStarted(splash, 30_000);
    }

    /** Waits (main looper running, clock moving) until the activity starts another screen. */
    public static Intent nextStarted(Activity activity, long timeoutMs) {
        ShadowActivity shadow = shadowOf(activity);
        waitUntil(() -> shadow.peekNextStartedActivity() != null, timeoutMs);
        return shadow.getNextStartedActivity();
    }

    /** Runs main-looper tasks and advances its clock in 100 ms steps until cond holds. */
    public static void waitUntil(BooleanSupplier cond, long timeoutMs) {
        waitUntil(cond, timeoutMs, 100);
    }

    /** The same in steps of stepMs; 0 keeps the clock still. */
    public static void waitUntil(BooleanSupplier cond, long timeoutMs, long stepMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row of a list once it is laid out. */
    public static View row(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs a query off the main thread, which Room refuses. */
    public static <T> T read(Callable<T> query) {
        try {
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper and background work run for a while. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
