/*
 * Follows the same steps as BannerAds, but uses the imported AdBanner configured with an app key.
 * It puts the content view and the ad in a new relative layout, places the ad with the rules y and
 * x, and can switch the activity to full screen. A listener shows the ad view when an ad arrives
 * and sets it to GONE when one fails, so a failed banner takes no space.
 */
package com.brarerix.ads.doumeng;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.DalviBex.b.AdBanner;
import com.DalviBex.b.RecevieAdListener;

public class DoumengBanner {
	AdBanner adView;
	/**
	 * Kept as a field after addBanner returns, but destory uses only adView.
	 */
	RelativeLayout layout;

	public RelativeLayout addBanner(Activity a, View view, String doumengKey,
			Boolean fullScreen, int y, int x) {
		adView = new AdBanner(a);
		adView.setAppKey(doumengKey);
		layout = new RelativeLayout(a);

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		p.addRule(y);
		p.addRule(x);

		layout.addView(view);

		layout.addView(adView, p);

		// The callbacks act on the AdBanner passed in, which is the same view added to the layout
		// above.
		RecevieAdListener l = new RecevieAdListener() {

			@Override
			public void onSucessedRecevieAd(AdBanner adView) {
				adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailedToRecevieAd(AdBanner adView) {
				adView.setVisibility(View.GONE);
			}
		};

		adView.setRecevieAdListener(l);

		// Asking for no title fails once content is shown, so the error is only logged and the
		// full-screen flags are still set.
		if (fullScreen) {
			try {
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
