/*
 * A game activity that requests an interstitial ad and shows it once it reports as ready. While
 * statistics is on, it also reports pause, resume and process exit to MobclickAgent analytics.
 * addScreenAds must run before any ad callback, because onReceiveAd reads the interstitial field
 * that addScreenAds sets.
 */
package com.alromex.ads;

import android.app.Activity;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

public class AppAndFullScreenAds extends AndroidApplication implements
		AdListener {

	InterstitialAd interstitial;
	/**
	 * Defaults to true; when false, none of the analytics calls in onPause, onResume or exit run.
	 */
	boolean statistics = true;

	public void addScreenAds(Activity a, String adUnit, Boolean testMode,
			String deviceId) {
		interstitial = new InterstitialAd(a, adUnit);
		AdRequest adRequest = new AdRequest();
		interstitial.setAdListener(this);
		// testMode is a boxed Boolean, so passing null throws here when it is unboxed.
		if (testMode) {
			adRequest.addTestDevice(deviceId);
		}
		interstitial.loadAd(adRequest);
	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad ad) {
		if (interstitial.isReady()) {
			interstitial.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (statistics) {
			MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (statistics) {
			MobclickAgent.onResume(this);
		}
	}

	@Override
	public void exit() {
		if (statistics) {
			MobclickAgent.onKillProcess(this);
		}
		super.exit();
	}

}
