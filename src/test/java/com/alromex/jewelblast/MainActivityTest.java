/*
 * Checks MainActivity under Robolectric: its layout, its fullscreen window and the order of calls
 * it makes to the ad and analytics classes. The ad and analytics classes write what they are asked
 * to do to the Android log under their class names, and logged reads those lines back in order.
 * ShadowAndroidGraphics lets libGDX's Android backend start without EGL.
 */
package com.alromex.jewelblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.ads.AdView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {

	/** What a stand-in logged under its tag, in order. */
	public static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		// Returns the messages logged under the tag so far, oldest first, for checks by index.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void holdsTheGameAboveAFullScreenBanner() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		RelativeLayout layout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The game's view is child 0 and the banner child 1 of the same RelativeLayout.
		assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout.getChildAt(0));
		assertTrue(layout.getChildAt(1) instanceof AdView);
		int[] rules = ((RelativeLayout.LayoutParams) layout.getChildAt(1).getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		// The banner is held at the bottom, centred, and not also at the top.
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals("loadAd " + MainActivity.BANNER_UNIT_ID, logged("AdView").get(0));
	}

	@Test
	public void showsTheInterstitialOnceReceivedAndReportsItsLife() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The interstitial's "show" is its second logged line, after it is received.
		assertEquals("show " + MainActivity.INTERSTITIAL_UNIT_ID, logged("InterstitialAd").get(1));
		// setup() resumes once, so pause, resume, pause make the onPause at index 3.
		assertEquals("onResume MainActivity", logged("MobclickAgent").get(0));
		controller.pause().resume().pause();
		assertEquals("onPause MainActivity", logged("MobclickAgent").get(3));
		controller.get().exit();
		// exit() tells analytics that the process is being killed before the activity is
		// destroyed.
		assertEquals("onKillProcess MainActivity", logged("MobclickAgent").get(4));
		controller.destroy();
		// Destroying the activity destroys the banner.
		assertEquals("destroy " + MainActivity.BANNER_UNIT_ID, logged("AdView").get(1));
	}
}
