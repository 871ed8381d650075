// Small working replacement for the Doumeng ad SDK's codec, which can't be had here: bytes as
// Base64 text, "clear" text being URL-safe without padding, so that it can serve as a key.
package com.adsdk.common.util;

import java.util.Base64;

public class StringCodec {
	public static String encode(byte[] bytes, boolean clear) {
		if (clear) {
			return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
		}
		return Base64.getEncoder().encodeToString(bytes);
	}

	public static byte[] decodeToBytes(String text) {
		return Base64.getDecoder().decode(text.replace('-', '+').replace('_', '/'));
	}
}
