/*
 * Watches package-added broadcasts. When the new package has a nonzero ad id stored under its
 * encoded key, it is added to a saved JSON install list, and the list is posted with the app key,
 * SDK version and device id through an HttpPostTask whose reply goes to InstallCallback.
 */
package com.DalviBex.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.DalviBex.b.device.DeviceUtils;
import com.adsdk.ads.common.UrlConfig;
import com.imageloader.HttpPostTask;
import com.imageloader.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdReceiver extends BroadcastReceiver
{
  /**
   * Linear membership test; name must be non-null because equals is called on it.
   */
  private boolean compare(String[] names, String name)
  {
    for (String str : names)
    {
      if (name.equals(str)) return true;
    }
    return false;
  }

  // Reports a newly installed package that belongs to a shown ad.
  @Override
  public void onReceive(final Context context, final Intent intent)
  {
    if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
    {
      // If reading the key throws, the request goes out with an empty app key.
      String appkey = "";
      try {
        appkey = DeviceUtils.getSecureString(context, "feige", "appkey", "", "12345678");
      } catch (Exception e) {
        e.printStackTrace();
      }
      String packageName = intent.getData().getSchemeSpecificPart();
      final String packageKey = DeviceUtils.encodeKey(packageName, "12345678", true);

      int adid = context.getSharedPreferences("feige", Context.MODE_PRIVATE).getInt(packageKey, 0);
      // getInt returns 0 when the key is absent, so a package stored without an ad id stops here.
      if (adid == 0) return;
      final JSONObject installList = DeviceUtils.getJsonFromPrefs(context, "feige", "send_install_list");
      JSONArray installCount;
      if (installList.optJSONArray("installCount") == null)
        installCount = new JSONArray();
      else {
        installCount = installList.optJSONArray("installCount");
      }

      // Entries are matched by ad id. The loop keeps scanning after a match, and a match only
      // skips adding a duplicate.
      boolean attach = false;
      for (int j = 0; j < installCount.length(); j++) {
        if (installCount.optJSONObject(j).optInt("adid") == adid) {
          attach = true;
        }
      }
      try
      {
        if (!attach) {
          JSONObject install = new JSONObject();
          install.put("adid", adid);
          install.put("packageName", packageName);
          installCount.put(install);
        }
        // These fields are rewritten even when the entry already existed, so each post carries the
        // current app key and device id.
        installList.put("installCount", installCount);
        installList.put("appkey", appkey);
        installList.put("adsdkversion", "4.0");
        installList.put("devid", DeviceUtils.getDeviceId(context));
      } catch (JSONException e) {
      }
      DeviceUtils.removePref(context, packageName, "12345678");

      HttpPostTask task = new HttpPostTask();
      task.setup(context, UrlConfig.getUrl(),appkey,installList.toString());
      task.setCallback(new InstallCallback(this, context, installList));
      RequestManager.getInstance().addTask(task);
    }
  }
}
