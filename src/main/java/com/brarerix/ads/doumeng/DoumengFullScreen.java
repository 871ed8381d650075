/*
 * A game activity that initialises a cover ad component with an app key, then posts a delayed show
 * on a Handler bound to the thread that created the activity. onDestroy removes pending callbacks
 * first, so a show still waiting can't run on a destroyed activity.
 */
package com.brarerix.ads.doumeng;

import android.os.Handler;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.screen.main.CoverAdComponent;

public class DoumengFullScreen extends AndroidApplication {
	private final Handler coverAdHandler = new Handler();

	/**
	 * launcherTime is in milliseconds, as postDelayed expects; for example, 3000 shows the ad
	 * about three seconds after this call.
	 */
	public void addScreenAds(String doumengKey, final int launcherTime,final boolean showScreen) {
		CoverAdComponent.init(this,doumengKey);
		CoverAdComponent.setShowAtScreenOn(showScreen);
		// show the cover ad after the given delay
		coverAdHandler.postDelayed(new Runnable(){      
            public void run() {      
            	CoverAdComponent.showAd(DoumengFullScreen.this);  
            }      
       }, launcherTime);    
	}
	
	@Override
	protected void onDestroy() {
	    coverAdHandler.removeCallbacksAndMessages(null);
	    super.onDestroy();
	    CoverAdComponent.destory(this);
	}

}
