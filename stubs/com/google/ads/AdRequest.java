// Stand-in for the AdMob SDK (com.google.ads), which can't be had here: no ads are served.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	public AdRequest addTestDevice(String deviceId) {
		return this;
	}
}
