package com.jalvono.checkers.utils;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.jalvono.checkers.R;

/**
 * Plays the background track in a loop for as long as an activity is bound to it: playback starts
 * when the first binding creates the service and stops when the last one goes.
 */
public class MusicService extends Service {

    /**
     * A plain Binder gives clients no methods. Only the binding count controls how long the
     * service, and so the music, lives.
     */
    private final IBinder mBinder = new Binder();
    private MediaPlayer mPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        // create() returns null when the track cannot be opened; the game then runs without music.
        mPlayer = MediaPlayer.create(this, R.raw.background_music);
        // create() has already prepared the player, so start() can be called without a prepare
        // step.
        if (mPlayer != null) {
            mPlayer.setLooping(true);
            mPlayer.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // mPlayer is null when create() failed or the player was already released.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            // It is nulled after release so the released player is never touched again.
            mPlayer = null;
        }
        super.onDestroy();
    }
}
