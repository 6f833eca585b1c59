package com.jalvono.checkers.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvono.checkers.utils.MusicService;
import com.jalvono.checkers.utils.PrefUtils;

/**
 * Base of the game's screens: holds the preferences and the background music. The music plays
 * while this activity is bound to MusicService; it is bound while the screen is started and the
 * "is_music" preference (on by default) is on, and the music toggles bind and unbind it directly.
 */
public class MusicPlayerActivity extends AppCompatActivity {

    public PrefUtils mPrefUtils;
    private boolean mIsBound;

    /**
     * Both callbacks are empty on purpose. Holding the binding alone keeps MusicService alive, and
     * so keeps the music playing.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which may already restore fragments that read it.
        mPrefUtils = new PrefUtils(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPrefUtils.getBoolean("is_music", true)) {
            doBindService();
        }
    }

    @Override
    protected void onStop() {
        // This unbinds on every stop, whatever the preference, so the music ends when the screen
        // leaves. The mIsBound check matters because unbindService throws for a connection that is
        // not bound.
        doUnbindService();
        super.onStop();
    }

    public void doBindService() {
        if (!mIsBound) {
            // bindService returns false when the bind fails. mIsBound then stays false, and
            // doUnbindService will not call unbindService.
            mIsBound = bindService(new Intent(this, MusicService.class), mServiceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    public void doUnbindService() {
        if (mIsBound) {
            unbindService(mServiceConnection);
            mIsBound = false;
        }
    }
}
