/*
 * Loads native library "megjb" at application startup, before any activity.
 */
package com.obvedex.fanyikuaishou;

import android.app.Application;

public class CmgameApplication extends Application {
	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}
}
