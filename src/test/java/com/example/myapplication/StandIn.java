package com.example.myapplication;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import lotteryserver.LotteryServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts a fresh lottery stand-in server for a test, points every https:// request at it and trusts
 * its certificate. Also
 * creates the Facebook SDK's init provider, as a device does for the manifest's providers (Robolectric
 * does not), so that FacebookSdk.getApplicationContext() works.
 */
public class StandIn {
    private static LotteryServer server;

    public static synchronized LotteryServer start() throws IOException {
        // Only one server runs at a time; a previous test's server is stopped before the new one
        // starts.
        if (server != null) server.stop();
        // The port is not fixed: it is read back from the server below.
        server = LotteryServer.create(Paths.get("stubs/lottery-data.txt")).start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(LotteryServer.tls().getSocketFactory());
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
        return server;
    }

    /** Stores userid in the signup preferences, as a login does. */
    public static void login(String userid) {
        // commit() writes synchronously, so the value is stored before the test goes on.
        RuntimeEnvironment.getApplication().getSharedPreferences("signup", Context.MODE_PRIVATE)
                .edit().putString("userid", userid).commit();
    }

    /** Idles the main looper until done holds, while the app's requests run on their threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 s of real time, because the requests run on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // fail() throws, which ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out");
            // The sleep gives the request threads time to finish before the looper is idled again.
            Thread.sleep(20);
        }
    }

    /**
     * Idles the main looper until view shows a picture of the given width: Picasso hands its results
     * over in batches, after a delay on the (Robolectric) clock.
     */
    public static void waitForPicture(ImageView view, int width) throws InterruptedException {
        // At most 100 rounds, each 20 ms of real time and 100 ms of Robolectric clock; if the
        // picture never appears the method returns without failing, so the caller must assert on
        // it.
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
