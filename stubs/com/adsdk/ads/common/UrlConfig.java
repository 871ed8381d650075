// Small working replacement for the Doumeng ad SDK's server address, which can't be had here:
// the system property "doumeng.url", by default an ad server on this machine.
package com.adsdk.ads.common;

public class UrlConfig {
	public static String getUrl() {
		return System.getProperty("doumeng.url", "http://127.0.0.1:8080/ad");
	}
}
