// Small working replacement for the Doumeng ad SDK's package lister, which can't be had here:
// the packages installed on the device, comma separated, read afresh each time.
package com.adsdk.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

public class PackageNames {
	public static void init() {
	}

	public static String getPackageNames(Context context, boolean withSystem) {
		StringBuilder names = new StringBuilder();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			boolean system = info.applicationInfo != null
					&& (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			if (withSystem || !system) {
				if (names.length() > 0) {
					names.append(',');
				}
				names.append(info.packageName);
			}
		}
		return names.toString();
	}
}
