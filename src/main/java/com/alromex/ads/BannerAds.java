/*
 * Wraps a caller's content view and a standard-size banner ad in a new relative layout, places the
 * ad with the two layout rules passed as y and x, and starts the ad request. It can also switch
 * the activity to a full-screen window with no title bar. The caller uses the returned layout as
 * content, and destory releases the ad view.
 */
package com.alromex.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class BannerAds {
	AdView adView;

	public RelativeLayout addBanner(Activity a, View view, String adUnitID,
			Boolean fullScreen, int y, int x) {
		RelativeLayout layout = new RelativeLayout(a.getBaseContext());
		adView = new AdView(a, AdSize.BANNER, adUnitID);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// x and y are RelativeLayout rule verbs such as ALIGN_PARENT_BOTTOM or CENTER_HORIZONTAL;
		// the one-argument addRule turns each one on.
		p.addRule(x);
		p.addRule(y);

		layout.addView(view);
		layout.addView(adView, p);

		adView.loadAd(new AdRequest());

		if (fullScreen) {
			try {
				// This request fails once content has been displayed, so the error is only logged
				// and the window flags below are still applied.
				a.requestWindowFeature(Window.FEATURE_NO_TITLE);
			} catch (Exception e) {
				Log.e("AndroidApplication",
						"Content already displayed, cannot request FEATURE_NO_TITLE",
						e);
			}
			a.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			a.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}

		return layout;
	}

	public void destory() {
		adView.destroy();
	}

}
