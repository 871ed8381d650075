// Small working replacement for the Doumeng ad SDK's ad model, which can't be had here:
// one ad as the ad server's JSON answer describes it.
package com.adsdk.ads.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {
	private int id;
	private int remainingRefresh;
	private String text;
	private String image;
	private String link;
	private String packageName;

	// The ad in the server's answer, or null when the answer holds none.
	public static AdInfo parse(String json) {
		try {
			JSONObject object = new JSONObject(json);
			AdInfo ad = new AdInfo();
			ad.id = object.getInt("id");
			ad.remainingRefresh = object.optInt("remainingRefresh", 0);
			ad.text = object.optString("text");
			ad.image = object.optString("image");
			ad.link = object.getString("link");
			ad.packageName = object.getString("packageName");
			return ad;
		} catch (JSONException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	public int getId() {
		return id;
	}

	public int getRemainingRefresh() {
		return remainingRefresh;
	}

	public void setRemainingRefresh(int remainingRefresh) {
		this.remainingRefresh = remainingRefresh;
	}

	public String getText() {
		return text;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	public String getPackageName() {
		return packageName;
	}
}
