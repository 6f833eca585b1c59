/*
 * Shows the splash layout, then at once starts MainActivity and finishes itself, so the splash
 * does not wait. A handler posts callback after DELAY seconds in onResume and removes it in
 * onPause and onDestroy.
 */
package com.jalvono.checkers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvono.checkers.R;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity {

    private Handler handler;
    private Runnable callback;
    private static final int DELAY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startSplash();
    }

    private void startSplash() {
        handler = new Handler();
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // DELAY of 2 becomes 2000 milliseconds through TimeUnit.SECONDS.toMillis.
        handler.postDelayed(callback, TimeUnit.SECONDS.toMillis(DELAY));
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(callback);
    }
}
