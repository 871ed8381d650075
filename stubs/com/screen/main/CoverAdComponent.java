// Stand-in for Doumeng's cover (full screen) ad component, which can't be had here: it logs
// what it is asked under the tag "CoverAdComponent" and shows no ad.
package com.screen.main;

import android.content.Context;
import android.util.Log;

public class CoverAdComponent {
	private static boolean showAtScreenOn;

	public static void init(Context context, String appKey) {
		Log.i("CoverAdComponent", "init " + appKey);
	}

	public static void setShowAtScreenOn(boolean show) {
		showAtScreenOn = show;
	}

	public static void showAd(Context context) {
		Log.i("CoverAdComponent", "showAd atScreenOn=" + showAtScreenOn);
	}

	public static void destory(Context context) {
		Log.i("CoverAdComponent", "destory");
	}
}
