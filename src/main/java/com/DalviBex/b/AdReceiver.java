package com.DalviBex.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.DalviBex.b.device.DeviceUtils;
import com.adsdk.ads.common.UrlConfig;
import com.imageloader.HttpPostTask;
import com.imageloader.RequestManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdReceiver extends BroadcastReceiver
{
  private boolean compare(String[] paramArrayOfString, String paramString)
  {
    for (String str : paramArrayOfString)
    {
      if (paramString.equals(str)) return true;
    }
    return false;
  }

  // Reports a newly installed package that belongs to a shown ad.
  @Override
  public void onReceive(final Context paramContext, final Intent paramIntent)
  {
    if (paramIntent.getAction().equals("android.intent.action.PACKAGE_ADDED"))
    {
      String appkey = "";
      try {
        appkey = DeviceUtils.getSecureString(paramContext, "feige", "appkey", "", "12345678");
      } catch (Exception localUnsupportedEncodingException1) {
        localUnsupportedEncodingException1.printStackTrace();
      }
      String packageName = paramIntent.getData().getSchemeSpecificPart();
      final String keyDecodeInfo = DeviceUtils.encodeKey(packageName, "12345678", true);

      int adid = paramContext.getSharedPreferences("feige", 0).getInt(keyDecodeInfo, 0);
      if (adid == 0) return;
      final JSONObject jsonPerfect = DeviceUtils.getJsonFromPrefs(paramContext, "feige", "send_install_list");
      JSONArray installCount;
      if (jsonPerfect.optJSONArray("installCount") == null)
        installCount = new JSONArray();
      else {
        installCount = jsonPerfect.optJSONArray("installCount");
      }

      boolean attach = false;
      for (int j = 0; j < installCount.length(); j++) {
        if (installCount.optJSONObject(j).optInt("adid") == adid) {
          attach = true;
        }
      }
      try
      {
        if (!attach) {
          JSONObject handleJson = new JSONObject();
          handleJson.put("adid", adid);
          handleJson.put("packageName", packageName);
          installCount.put(handleJson);
        }
        jsonPerfect.put("installCount", installCount);
        jsonPerfect.put("appkey", appkey);
        jsonPerfect.put("adsdkversion", "4.0");
        jsonPerfect.put("devid", DeviceUtils.getDeviceId2(paramContext));
      } catch (JSONException e) {
      }
      DeviceUtils.removePref(paramContext, packageName, "12345678");

      RequestManager manager = RequestManager.getInstance();

      HttpPostTask task = new HttpPostTask();
      task.setup(paramContext, UrlConfig.getUrl(),appkey,jsonPerfect.toString());
      task.setCallback(new InstallCallback(this, paramContext, jsonPerfect));
      manager.addTask(task);
    }
  }
}
