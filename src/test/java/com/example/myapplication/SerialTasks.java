package com.example.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs the app's AsyncTasks one at a time, each on a background thread and followed by the main
 * looper, as a device's serial executor would, so that a test can run a screen's requests, and the
 * ones they start, to their end before it looks at the screen.
 */
public class SerialTasks {
    final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public SerialTasks() {
        // Every AsyncTask the app starts is only added to the queue and does not run until
        // settle() polls it.
        ShadowPausedAsyncTask.overrideExecutor(queue::add);
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    /** Runs every queued task, and the tasks they start, to the end. */
    public void settle() throws InterruptedException {
        // Idle first, so that work already posted to the main looper can queue its tasks before
        // the loop starts polling.
        shadowOf(Looper.getMainLooper()).idle();
        Runnable r;
        // A task's main-looper results can start more tasks, so the loop ends only when the queue
        // stays empty after an idle.
        while ((r = queue.poll()) != null) {
            Thread t = new Thread(r);
            t.start();
            // After 20 s the loop stops waiting and goes on, even if this task has not finished.
            t.join(20000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
