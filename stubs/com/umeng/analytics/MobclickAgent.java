// Stand-in for Umeng's statistics SDK, which can't be had here: it logs what would be
// reported under the tag "MobclickAgent" and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onResume(Context context) {
		Log.i("MobclickAgent", "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "onPause " + context.getClass().getSimpleName());
	}

	public static void onKillProcess(Context context) {
		Log.i("MobclickAgent", "onKillProcess " + context.getClass().getSimpleName());
	}
}
