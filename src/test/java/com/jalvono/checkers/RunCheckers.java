package com.jalvono.checkers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the checkers app from its launcher under Robolectric, the host: the splash hands over,
 * the screen on show is printed with its texts and drawn to target/checkers-screen.png.
 * Run: mvn -o test -Dtest=RunCheckers -Dsurefire.failIfNoSpecifiedTests=false
 * (its name keeps it out of the ordinary test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunCheckers {

    @Test
    public void run() throws Exception {
        Activity activity = CheckersScreensTest.launch();
        View screen = activity.getWindow().getDecorView();
        System.out.println("On screen: " + activity.getClass().getName());
        print(screen);
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come only from the native graphics mode set on the class.
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory; opening the stream throws if target does not exist.
        File png = new File("target/checkers-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to " + png.getAbsolutePath());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
