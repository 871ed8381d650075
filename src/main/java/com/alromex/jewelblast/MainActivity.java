/*
 * Android entry point: builds the libGDX game view and passes it to BannerAds, which returns the
 * view set as content, then registers full-screen ads through the base class. The banner is
 * destroyed first in onDestroy.
 */
package com.alromex.jewelblast;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alromex.ads.AppAndFullScreenAds;
import com.alromex.ads.BannerAds;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class MainActivity extends AppAndFullScreenAds {
	// placeholders: the real AdMob unit ids go here
	public static final String BANNER_UNIT_ID = "BANNER_UNIT_ID_PLACEHOLDER";
	public static final String INTERSTITIAL_UNIT_ID = "INTERSTITIAL_UNIT_ID_PLACEHOLDER";

	private BannerAds bannerAds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View gameView = initializeForView(new FruitLegengGame(), new AndroidApplicationConfiguration());
		bannerAds = new BannerAds();
		// The two RelativeLayout rules ask for the banner at the bottom, centred.
		setContentView(bannerAds.addBanner(this, gameView, BANNER_UNIT_ID, true,
				RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL));
		addScreenAds(this, INTERSTITIAL_UNIT_ID, false, null);
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy, so the banner is released while the activity still exists.
		bannerAds.destory();
		super.onDestroy();
	}
}
