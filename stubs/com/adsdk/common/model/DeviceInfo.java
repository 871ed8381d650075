// Small working replacement for the Doumeng ad SDK's device model, which can't be had here:
// the screen's size in pixels.
package com.adsdk.common.model;

public class DeviceInfo {
	private int width;
	private int height;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
