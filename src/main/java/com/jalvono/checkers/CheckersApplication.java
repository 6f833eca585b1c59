/*
 * Plants Timber's debug tree when the process starts, so Timber log calls produce output.
 */
package com.jalvono.checkers;

import android.app.Application;

import timber.log.Timber;

public class CheckersApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Timber.plant(new Timber.DebugTree());
	}
}
