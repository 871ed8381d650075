// Small working replacement for the Doumeng ad SDK's initializer, which can't be had here:
// it keeps the application context and the kind of ad the SDK was started for.
package com.adsdk.ads.common;

import android.content.Context;

public class AdInitializer {
	private static Context appContext;
	private static int adType;

	public static void initialize(Context context, int type) {
		appContext = context.getApplicationContext();
		adType = type;
	}
}
