/*
 * Walks the app forward through the activities it starts. Each round polls the current screen for
 * its next intent, builds that activity with the intent, settles requests and advances the main
 * looper, then prints and draws the screen. The Login_Activity round fills in the credentials and
 * clicks login, so the next round picks up whatever login starts. show writes one PNG per screen
 * name, and print walks the view tree depth first.
 */
package com.example.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Start command, not a test (surefire's default pattern skips the name): runs the lottery app from
 * Splash_Activity with the stand-in server, follows it screen by screen (splash, login with the
 * seed user -Dmobile/-Dpassword, home), prints each screen's views and writes target/lottery-*.png.
 * <pre>mvn -o test -Dtest=RunLottery -Dsurefire.failIfNoSpecifiedTests=false</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunLottery {

    @Test
    public void run() throws Exception {
        StandIn.start();
        SerialTasks tasks = new SerialTasks();
        // The splash screen is shown before any task is settled.
        Activity screen = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        show(screen, "Splash_Activity");
        // At most three transitions; the loop stops early when a screen starts nothing before the
        // polling ends.
        for (int step = 0; step < 3; step++) {
            Intent next = null;
            // Up to 100 polls, 100 ms apart (about ten seconds), settling tasks between them.
            for (int i = 0; i < 100 && (next = shadowOf(screen).getNextStartedActivity()) == null; i++) {
                Thread.sleep(100);
                tasks.settle();
            }
            if (next == null) break;
            // The class is looked up from the intent's component and built with that intent, so
            // its extras reach the new screen.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            tasks.settle();
            for (int i = 0; i < 20; i++) { // pictures: Picasso's threads and its batch delay on the clock
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            show(screen, screen.getClass().getSimpleName());
            if (screen instanceof Login_Activity) {
                ((EditText) screen.findViewById(R.id.mobile_et)).setText(System.getProperty("mobile", "9876543210"));
                ((EditText) screen.findViewById(R.id.password_et)).setText(System.getProperty("password", "secret1"));
                screen.findViewById(R.id.login_btn).performClick();
                tasks.settle();
            }
        }
    }

    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name);
        print(root, "");
        // createBitmap rejects a zero width or height, so a root that was never measured is drawn
        // into a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a repeated screen name overwrites its
        // file.
        File png = new File("target/lottery-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   written to " + png);
    }

    static void print(View view, String indent) {
        // Invisible or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without an id (NO_ID is -1) get no name; other views are named by their resource
        // entry name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only views with an id or text are printed, but the children of unprinted groups are
        // still visited, indented two spaces per level.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
