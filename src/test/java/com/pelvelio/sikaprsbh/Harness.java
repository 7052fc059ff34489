package com.pelvelio.sikaprsbh;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import backend.Backend;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as its host would, against the backend stand-in: starts the stand-in once (the
 * JVM's proxy sends the app's fixed addresses to it) and resets its data before each test,
 * does what Android does at process start and Robolectric does not (Picasso's provider, an
 * ANDROID_ID), and offers the user's moves: sign in, tap, type, follow to the next screen, wait.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    protected static Backend backend;
    private static HttpServer failing;
    protected Application app;

    @Before
    public void host() throws IOException {
        // On a device the VM is Dalvik, and Retrofit then calls back on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        if (backend == null) {
            backend = Backend.start();
        }
        if (failing != null) {
            failing.stop(0);
            failing = null;
        }
        // Each Robolectric sandbox has its own stand-in: the proxy points at this one.
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelvelio.sikaprsbh.com.squareup.picasso");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /**
     * The hospital's server fails: until the next test it answers status 500 to every request, or
     * only to those whose address holds one of the given parts (the others reach the stand-in).
     */
    protected static void serverFails(String... only) throws IOException {
        failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String uri = exchange.getRequestURI().toString();
            if (only.length > 0 && Arrays.stream(only).noneMatch(uri::contains)) {
                HttpURLConnection standIn = (HttpURLConnection) new URL(uri).openConnection(
                        new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), backend.port())));
                standIn.setRequestMethod(exchange.getRequestMethod());
                standIn.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
                if (body.length > 0) {
                    standIn.setDoOutput(true);
                    standIn.getOutputStream().write(body);
                }
                byte[] answer = standIn.getInputStream().readAllBytes();
                exchange.sendResponseHeaders(standIn.getResponseCode(), answer.length);
                exchange.getResponseBody().write(answer);
            } else {
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        failing.start();
        System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
    }

    /** Once the screen's requests are answered, it still stands, with no spinner or loading dialog left. */
    protected static void nothingStaysLoading(Activity screen) {
        settle();
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swiperefresh);
        assertTrue(refresh == null || !refresh.isRefreshing());
        assertTrue("a loading dialog stays", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Volley's network threads still alive, in every request queue. */
    protected static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    /** Taps Allow on the permission dialog a screen asked for. */
    protected void allow(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /** Lets the main looper run, with time moving, until the condition holds (at most 15 s). */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Lets requests in flight finish for a while, for checks that something did not happen. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    /** Signs in through the login screen, the way a user does, and returns the home screen. */
    protected MainActivity signIn(String username, String password, boolean cloud) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.username, username);
        type(login, R.id.password, password);
        if (cloud) {
            login.findViewById(R.id.server_cloud).performClick();
        }
        login.findViewById(R.id.btn_login).performClick();
        await("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity home = follow(login, MainActivity.class);
        // The permission dialog home asks for is left unanswered; allow() grants what a test needs.
        Intent ask = shadowOf(home).peekNextStartedActivity();
        if (ask != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(ask.getAction())) {
            shadowOf(home).getNextStartedActivity();
        }
        return home;
    }

    protected MainActivity signIn(String username, String password) {
        return signIn(username, password, false);
    }

    /** Opens the screen the given one started last, as Android would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started from " + from, intent != null);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        return open(expected, intent);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The rows a list shows, once it shows at least one. */
    protected static List<View> rows(RecyclerView list) {
        await("rows in the list", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            return list.getChildCount() > 0;
        });
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected static List<View> rows(Activity screen, int id) {
        return rows((RecyclerView) screen.findViewById(id));
    }

    /** Every text the screen shows, in view order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && !(((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod)) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
