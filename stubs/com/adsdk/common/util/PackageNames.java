// Small working replacement for the Doumeng ad SDK's package lister, which can't be had here:
// the packages installed on the device, comma separated.
package com.adsdk.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

public class PackageNames {
	private static String packageNames;

	public static void init() {
		packageNames = null;
	}

	public static String getPackageNames(Context context, boolean withSystem) {
		if (packageNames == null) {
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
			packageNames = names.toString();
		}
		return packageNames;
	}
}
