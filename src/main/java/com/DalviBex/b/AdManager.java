/*
 * Sends a banner's traffic to the server address from UrlConfig: ad requests, a first-user report
 * and click reports, each as JSON queued on RequestManager as an HttpPostTask. requestAd and
 * sendClick each start a new thread for their task, and showBanner and recordClick do the network
 * and preference work. Every report is a copy of the device info from DeviceUtils with a "type"
 * field added, so one device-info object can feed the ad request and the report. All state is
 * shared through the "feige" preferences of the application context that the singleton keeps.
 */
package com.DalviBex.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.DalviBex.b.device.DeviceUtils;
import com.adsdk.ads.common.UrlConfig;
import com.adsdk.ads.model.AdInfo;
import com.imageloader.HttpPostTask;
import com.imageloader.RequestCallback;
import com.imageloader.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

// Talks to the ad server for the banners: ad requests, the first-user report and clicks.
public final class AdManager {
    static final Object lock = new Object();
    /**
     * Set by the first getInstance call and never replaced, so later callers' contexts are
     * ignored.
     */
    private static AdManager instance;
    final Context context;

    private AdManager(Context context) {
        // The application context outlives any Activity, so the singleton holds no Activity, and
        // it is the context later used to start the ad's link.
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    final void requestAd(AdBanner banner, Handler handler) {
        // Every call starts its own thread, so two quick calls make two requests.
        new Thread(new BannerShowTask(this, banner, handler)).start();
    }

    // Asks the server for an ad with the device's info and hands the answer to the banner.
    static void showBanner(final AdManager manager, final AdBanner banner, final Handler handler) {
        String appKey = banner.getAppKey();
        // The test reads this key back with the same key string, so both must change together.
        DeviceUtils.saveSecureString(manager.context, "feige", "appkey", appKey, "12345678");
        JSONObject deviceInfo = DeviceUtils.buildDeviceInfo(manager.context, appKey, "4.0");
        post(manager, appKey, deviceInfo, new RequestCallback() {
            @Override
            public void onResult(boolean result, String response) {
                // A failed post still reaches the banner, as a null ad, so it can react to the
                // failure.
                AdInfo ad = result ? AdInfo.parse(response) : null;
                // With no handler the answer is dropped and the banner never hears back.
                if (handler != null) {
                    handler.post(new AdDisplayTask(manager, banner, ad));
                }
            }
        });
        // The flag defaults to true, so the report goes out with every request until it is stored
        // as false; the test expects a failed post to store true and a successful one false.
        if (manager.context.getSharedPreferences("feige", Context.MODE_PRIVATE)
                .getBoolean(DeviceUtils.encodeKey("firstuser", "12345678", true), true)) {
            post(manager, appKey, report(deviceInfo, "firstuser"), new FirstUserListener(manager));
        }
    }

    final void sendClick(AdBanner banner, int position, AdInfo ad, String placement) {
        new Thread(new ClickCountTask(this, ad, banner, position, placement)).start();
    }

    // Remembers which ad led to the package, reports the click and opens the ad's link.
    static void recordClick(AdManager manager, AdBanner banner, int position, AdInfo ad, String placement) {
        // commit() writes at once, before the browser opens, so a later install of this package
        // can be matched to the ad id.
        manager.context.getSharedPreferences("feige", Context.MODE_PRIVATE).edit()
                .putInt(DeviceUtils.encodeKey(ad.getPackageName(), "12345678", true), ad.getId()).commit();
        JSONObject click = report(DeviceUtils.buildDeviceInfo(manager.context, banner.getAppKey(), "4.0"), "click");
        try {
            click.put("adid", ad.getId());
            click.put("position", position);
            click.put("placement", placement);
        } catch (JSONException e) {
        }
        // A null callback ignores the server's answer, so a failed click report is not retried.
        post(manager, banner.getAppKey(), click, null);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink()));
        // Needed because the context is the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        manager.context.startActivity(intent);
    }

    private static JSONObject report(JSONObject deviceInfo, String type) {
        try {
            // Round-trips through a string to get a copy, so the caller's device info gains no
            // "type" field.
            return new JSONObject(deviceInfo.toString()).put("type", type);
        } catch (JSONException e) {
            // On failure the original is returned, unmarked and shared with the caller.
            return deviceInfo;
        }
    }

    private static void post(AdManager manager, String appKey, JSONObject json, RequestCallback callback) {
        HttpPostTask task = new HttpPostTask();
        // The JSON is turned into a string here, so later changes to the object do not reach this
        // request.
        task.setup(manager.context, UrlConfig.getUrl(), appKey, json.toString());
        task.setCallback(callback);
        RequestManager.getInstance().addTask(task);
    }
}
