/*
 * Tests the ad SDK under Robolectric against a local AdServer, pointed at through the
 * "doumeng.url" system property and switched to CLOSED when a post must fail. Each test clears
 * AdManager's singleton first, so it takes the current test's Application. The SDK works on
 * background threads while the test runs the main looper by hand, so checks go through await,
 * which idles the looper between polls. The tests cover the banner's show, hide and refresh cycle,
 * the first-user report, clicks, install reports, the cover ad's timing and BannerView.
 */
package com.DalviBex.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DalviBex.b.device.DeviceUtils;
import com.adsdk.banner.widget.BannerView;
import com.adsdk.server.AdServer;
import com.alromex.jewelblast.MainActivityTest;
import com.brarerix.ads.doumeng.DoumengBanner;
import com.brarerix.ads.doumeng.DoumengFullScreen;

@RunWith(RobolectricTestRunner.class)
public class DoumengTest {
	/**
	 * Nothing is expected to listen on this loopback port, so posts to it fail.
	 */
	private static final String CLOSED = "http://127.0.0.1:9/ad";
	private AdServer server;
	private Application app;

	@Before
	public void startServer() throws Exception {
		// The singleton would otherwise keep the Application of an earlier test.
		Field instance = AdManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		server = new AdServer();
		// Tests set this again mid-test to move between the live server and CLOSED.
		System.setProperty("doumeng.url", server.getUrl());
		app = RuntimeEnvironment.getApplication();
		// Robolectric's networks have no type names, which a device's have
		for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			ReflectionHelpers.setField(network, "mTypeName", "WIFI");
		}
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("doumeng.url");
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		// Polls up to 500 times with 20 ms sleeps, about 10 s, running queued main-thread work
		// each time so results posted through a Handler are delivered.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Checking once more after the loop makes a timeout fail with a plain assertion.
		assertTrue(condition.call());
	}

	private RelativeLayout layout;

	private AdBanner showBanner() throws Exception {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
		// The given View becomes child 0 of the layout and the AdBanner child 1, which the lines
		// below and the failure test rely on.
		layout = new DoumengBanner().addBanner(controller.get(), new View(controller.get()), "doumeng-key", true,
				RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
		controller.get().setContentView(layout);
		controller.start().resume().visible();
		// Robolectric's window manager never tells the window it is shown, as a device's does
		layout.getViewRootImpl().dispatchAppVisibility(true);
		final AdBanner banner = (AdBanner) layout.getChildAt(1);
		// Waits until the first ad has arrived from the server.
		await(() -> banner.currentAd != null);
		// one tick of the refresh task, which puts the ad's view back if the window hid it meanwhile
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Robolectric's clock jumps over the ad's 2 s animation, so the ad may have run out meanwhile:
		// the banner is paused, with the ad asked for then shown
		banner.pauseAdAutoRefresh();
		// Waits for an ad with refresh time left whose view is attached to the banner.
		await(() -> banner.currentAd.getRemainingRefresh() > 0 && banner.display != null && banner.display.getParent() == banner);
		return banner;
	}

	private JSONObject secureJson(String key) {
		// Reads a JSON object that DeviceUtils keeps under this key in the "feige" preferences.
		return DeviceUtils.getJsonFromPrefs(app, "feige", key);
	}

	@Test
	public void bannerShowsTheServersAdAndHidesWhenARequestFails() throws Exception {
		final AdBanner banner = showBanner();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("Fruit Land, a new match game", ((TextView) banner.display.getChildAt(1)).getText().toString());
		await(() -> ((ImageView) banner.display.getChildAt(0)).getDrawable() != null);
		// The server records each request by type, so this is the first ad request sent.
		JSONObject request = server.received("ad").get(0);
		assertEquals("doumeng-key", request.getString("appkey"));
		assertEquals(DeviceUtils.getDeviceId(app), request.getString("devid"));
		// showBanner saved the app key, which the install report later needs.
		assertEquals("doumeng-key", DeviceUtils.getSecureString(app, "feige", "appkey", "", "12345678"));
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);

		System.setProperty("doumeng.url", CLOSED);
		banner.refreshAd();
		// A failed request hides only the banner; the layout and the game's view stay visible.
		await(() -> banner.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, layout.getVisibility());
		assertEquals(View.VISIBLE, layout.getChildAt(0).getVisibility());
	}

	@Test
	public void autoRefreshAsksAgainWhenTheRemainingRefreshRunsOutUnlessPausedOrDestroyed() throws Exception {
		final AdBanner banner = showBanner();
		// Counts are read after the setup's own requests, so only the requests below are counted.
		final int remaining = banner.currentAd.getRemainingRefresh();
		final int asked = server.received("ad").size();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// While paused the remaining time does not count down.
		assertEquals(remaining, banner.currentAd.getRemainingRefresh());
		banner.restartAdAutoRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(remaining));
		// The test expects the server to number its ads in order, so the next ad's id is one more
		// than the requests already made.
		await(() -> banner.currentAd.getId() == asked + 1);
		assertEquals(asked + 1, server.received("ad").size());

		banner.destroy();
		// After destroy, two minutes of main-looper time plus a short real wait bring no new
		// request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		Thread.sleep(200);
		assertEquals(asked + 1, server.received("ad").size());
	}

	@Test
	public void firstUserReportIsSentOnceAndKeptUntilItGoesThrough() throws Exception {
		String flag = DeviceUtils.encodeKey("firstuser", "12345678", true);
		System.setProperty("doumeng.url", CLOSED);
		// Setting the key alone sends a request and the first-user report; with the URL closed the
		// report fails and the flag is stored as true.
		AdBanner banner = new AdBanner(app);
		banner.setAppKey("doumeng-key");
		await(() -> app.getSharedPreferences("feige", Context.MODE_PRIVATE).contains(flag));
		assertTrue(app.getSharedPreferences("feige", Context.MODE_PRIVATE).getBoolean(flag, false));

		System.setProperty("doumeng.url", server.getUrl());
		banner.refreshAd();
		// Once the report goes through, the flag turns false.
		await(() -> !app.getSharedPreferences("feige", Context.MODE_PRIVATE).getBoolean(flag, true));
		banner.refreshAd();
		// The second refresh makes a second ad request but no new report, so exactly one reaches
		// the server.
		await(() -> server.received("ad").size() == 2);
		Thread.sleep(200);
		assertEquals(1, server.received("firstuser").size());
	}

	@Test
	public void clickCountsRecordsTheServerAndOpensTheAdsLink() throws Exception {
		final AdBanner banner = showBanner();
		int id = banner.currentAd.getId();
		// Each click is reported, counted per ad id in "click_list", and leaves the ad id stored
		// under the encoded package name.
		banner.display.performClick();
		await(() -> server.received("click").size() == 1);
		banner.display.performClick();
		await(() -> server.received("click").size() == 2);
		assertEquals(2, secureJson("click_list").getInt(String.valueOf(id)));
		assertEquals(id, server.received("click").get(0).getInt("adid"));
		assertEquals(id, app.getSharedPreferences("feige", Context.MODE_PRIVATE).getInt(DeviceUtils.encodeKey("com.example.fruitland", "12345678", true), 0));
		// The click opened the ad's link with ACTION_VIEW.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertTrue(opened.getDataString().endsWith("/fruitland"));
	}

	private void installed(String packageName, int adid) {
		// Stores the ad id the way recordClick does, so the added package counts as coming from an
		// ad.
		app.getSharedPreferences("feige", Context.MODE_PRIVATE).edit().putInt(DeviceUtils.encodeKey(packageName, "12345678", true), adid).commit();
		added(packageName);
	}

	private void added(String packageName) {
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
		// Delivers ACTION_PACKAGE_ADDED straight to the first receiver registered for it.
		shadowOf(app).getReceiversForIntent(added).get(0).onReceive(app, added);
	}

	@Test
	public void installOfAnAdsPackageIsReportedAndKeptUntilSent() throws Exception {
		// The install report takes its app key from this stored value.
		DeviceUtils.saveSecureString(app, "feige", "appkey", "doumeng-key", "12345678");
		System.setProperty("doumeng.url", CLOSED);
		installed("com.example.fruitland", 7);
		// With the server closed the install waits in "send_install_list", and its package key is
		// removed so it is queued once.
		await(() -> secureJson("send_install_list").has("installCount"));
		assertEquals(7, secureJson("send_install_list").getJSONArray("installCount").getJSONObject(0).getInt("adid"));
		assertFalse(app.getSharedPreferences("feige", Context.MODE_PRIVATE).contains(DeviceUtils.encodeKey("com.example.fruitland", "12345678", true)));

		System.setProperty("doumeng.url", server.getUrl());
		// an app that no shown ad named is not reported: the next report is the first one sent
		added("com.example.unrelated");
		installed("com.example.other", 8);
		// The next install flushes the queue: the earlier entry goes first and the new one second,
		// in one report.
		await(() -> !secureJson("send_install_list").has("installCount"));
		JSONObject report = server.received("install").get(0);
		assertEquals("doumeng-key", report.getString("appkey"));
		assertEquals(DeviceUtils.getDeviceId(app), report.getString("devid"));
		assertEquals("com.example.fruitland", report.getJSONArray("installCount").getJSONObject(0).getString("packageName"));
		assertEquals(8, report.getJSONArray("installCount").getJSONObject(1).getInt("adid"));
	}

	@Test
	public void coverAdIsShownAfterTheLauncherTime() {
		ActivityController<DoumengFullScreen> controller = Robolectric.buildActivity(DoumengFullScreen.class).create();
		controller.get().addScreenAds("doumeng-key", 3000, true);
		assertEquals("init doumeng-key", MainActivityTest.logged("CoverAdComponent").get(0));
		// At 2900 ms of the 3000 ms launcher time only the init line has been logged; the ad shows
		// once the full time has passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(1, MainActivityTest.logged("CoverAdComponent").size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("showAd atScreenOn=true", MainActivityTest.logged("CoverAdComponent").get(1));
		controller.destroy();
		assertEquals("destory", MainActivityTest.logged("CoverAdComponent").get(2));
	}

	@Test
	public void bannerViewShowsItsIconAndTogglesItsLabel() {
		// The icon has id 1000 and the label id 2000; the label shows and hides with show() and
		// hide().
		BannerView view = new BannerView(app);
		View label = view.findViewById(2000);
		assertNotNull(((ImageView) view.findViewById(1000)).getDrawable());
		assertEquals(View.GONE, label.getVisibility());
		view.show();
		assertTrue(view.isVisible());
		assertEquals(View.VISIBLE, label.getVisibility());
		view.hide();
		assertFalse(view.isVisible());
		assertEquals(View.GONE, label.getVisibility());
		final boolean[] clicked = new boolean[1];
		view.setOnClickListener(v -> clicked[0] = true);
		view.findViewById(1000).performClick();
		assertTrue(clicked[0]);
		// A click on the icon reaches the BannerView's listener, and the label gets no listener of
		// its own.
		assertFalse(label.hasOnClickListeners());
	}
}
