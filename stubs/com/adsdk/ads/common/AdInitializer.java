// Small working replacement for the Doumeng ad SDK's initializer, which can't be had here:
// nothing that its callers use needs setting up.
package com.adsdk.ads.common;

import android.content.Context;

public class AdInitializer {
	public static void initialize(Context context, int type) {
	}
}
