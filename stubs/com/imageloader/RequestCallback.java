// Small working replacement for the Doumeng ad SDK's request library, which can't be had here:
// told whether a request went through, with the server's answer (null when there is none).
package com.imageloader;

public interface RequestCallback {
	void onResult(boolean result, String response);
}
