// Small working replacement for the Doumeng ad SDK's configuration, which can't be had here:
// the banner's size and the screen's width, as AdBanner sets them.
package com.adsdk.ads.config;

public class AdConfig {
	public static int width;
	public static int height;
	public static int screenWidth;
}
