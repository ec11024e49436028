package com.ralbedor.cheyoutianxia;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.net.NetRequester;
import com.ralbedor.cheyoutianxia.preference.UserPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: the backend stand-in on Constants' port, and activities started
 * from an Intent and followed while their replies come in on the main looper.
 */
public final class AppHost {

    public static BackendServer startServer() throws Exception {
        // The port must match the one the app sends to; the world file seeds the server's state on
        // every start.
        return new BackendServer(8360, "stubs/server/world.json").start();
    }

    /** Signs the world's first user in as a stored login does (token, phone and userName, first car); returns that user. */
    public static JsonObject signIn(BackendServer server) {
        JsonObject user = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        // The same token goes into the server's user and into the stored login.
        user.addProperty("token", "test-token");
        // userName is stored as the phone. The car fields are fixed values, not read from the
        // world file.
        UserPreference.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("userId", user.get("userId").getAsString()).putString("phone", user.get("phone").getAsString())
                .putString("userName", user.get("phone").getAsString())
                .putString("token", "test-token").putString("userType", user.get("userType").getAsString())
                .putString("lpno", "鲁A12345").putString("deviceId", "868120000001").putString("vehicleId", "2001").commit();
        return user;
    }

    /** Takes the terminal off the signed-in user's car, on the server and in the stored login, as an unbind does; returns the car. */
    public static JsonObject unbind(BackendServer server) {
        JsonObject car;
        synchronized (server) {
            car = server.state().getAsJsonArray("vehicles").get(0).getAsJsonObject();
            // An empty deviceId marks the car unbound, both here and in the stored login below.
            car.addProperty("deviceId", "");
        }
        UserPreference.getSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("deviceId", "").commit();
        return car;
    }

    /** The activities started in this test, each with what drives its lifecycle. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Closes the test's activities as leaving them does (their timers and EventBus subscriptions end
     * there) and lets the requests still in flight reply on the main looper, then stops the server:
     * what came after the test would be posted into the next one.
     */
    public static void stop(BackendServer server) throws InterruptedException {
        // Lets replies already in flight land before their activities are destroyed.
        settle();
        for (ActivityController<? extends Activity> c : started) {
            // Skips activities of an earlier test's application, since Robolectric makes a new one
            // per test, and any already destroyed.
            if (c.get().getApplication() == RuntimeEnvironment.getApplication() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        started.clear();
        // Drains replies from requests that teardown itself started.
        settle();
        server.stop();
    }

    private static void settle() throws InterruptedException {
        // Waits up to 8 s in all, polling every 20 ms.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            boolean busy = inFlight();
            shadowOf(Looper.getMainLooper()).idle();
            // Done only when nothing was in flight both before and after the looper ran, since a
            // reply handled there can start another request.
            if (!busy && !inFlight()) break;
        }
    }

    private static boolean inFlight() {
        try {
            // Reads NetRequester's static OkHttpClient by reflection; if the field is renamed,
            // this throws IllegalStateException.
            Field client = NetRequester.class.getDeclaredField("client");
            client.setAccessible(true);
            Dispatcher requests = ((OkHttpClient) client.get(null)).dispatcher();
            return requests.runningCallsCount() + requests.queuedCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the list's row at index as a finger does (the item click listeners watch touches). */
    public static void tapRow(ViewGroup list, int index) {
        View row = list.getChildAt(index);
        // The centre of the row, in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down keeps it a tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** What Glide was last asked to load into view. */
    public static Object glideModel(ImageView view) throws ReflectiveOperationException {
        // A new target on the same view reads the request Glide keeps on that view; model is a
        // private field read by reflection.
        Request request = new DrawableImageViewTarget(view).getRequest();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /** The last AlertDialog shown: a request's ProgressDialog may come up after it. */
    public static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog and skips ProgressDialogs; returns null if no
        // AlertDialog was shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    public static String text(Activity on, int id) {
        return text(on.getWindow().getDecorView(), id);
    }

    public static Activity start(Intent intent) throws Exception {
        // ButterKnife re-enables clicks with a message on the main looper, which a test that ends early drops.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The flag is static, so it is reset before every start; otherwise a click in this test
        // would be swallowed.
        enabled.setBoolean(null, true);
        // The Intent must name its component; an implicit Intent throws NullPointerException here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Runs the main looper (at least once: ButterKnife's clicks are re-enabled by a post) until done or ms pass. */
    public static boolean await(long ms, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // done is checked after each 20 ms of looper time. Past the deadline, its final value
            // is returned.
            if (done.getAsBoolean() || System.currentTimeMillis() > end) return done.getAsBoolean();
        }
    }

    public static boolean await(BooleanSupplier done) throws InterruptedException {
        return await(8000, done);
    }

    /** The next activity that context started, permission requests (which name no class) skipped; null if none. */
    public static Intent next(ContextWrapper context) {
        Intent next;
        do {
            next = shadowOf(context).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /**
     * Runs the main looper for millis, and on while a request is still in flight (up to 8 s more);
     * returns the Intent of the next activity started, or null.
     */
    public static Intent follow(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        for (boolean more = true; more; Thread.sleep(20)) {
            long now = System.currentTimeMillis();
            // For example, millis 8000 runs at least 8 s, and up to 16 s while a request stays in
            // flight.
            more = now < end || (inFlight() && now < end + 8000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Returns at the first started activity, even before millis have passed.
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** Grants storage and camera as the request's answer; returns how many image pickers the activity then opened. */
    public static int pickersOpenedOnGrant(Activity activity) {
        String[] both = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(both);
        // Calls the result handler directly, with request code 0 and both permissions granted.
        activity.onRequestPermissionsResult(0, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        int pickers = 0;
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Only ACTION_GET_CONTENT intents count; other started activities are drained and
            // ignored.
            pickers += Intent.ACTION_GET_CONTENT.equals(started.getAction()) ? 1 : 0;
        }
        return pickers;
    }
}
