package com.DalviBex.b;

import com.DalviBex.b.device.DeviceUtils;
import com.adsdk.ads.model.AdInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ClickCountTask  implements Runnable
{
    private final AdInfo ad;
    private final AdBanner banner;
    private AdManager owner;
    private final int position;
    private final String placement;

    ClickCountTask(AdManager adManager, AdInfo ad, AdBanner banner, int position, String placement)
    {
        this.owner = adManager;
        this.ad = ad;
        this.banner = banner;
        this.position = position;
        this.placement = placement;
    }

    @Override
    public final void run()
    {
        // The read, increment and write run under AdManager.lock, so two clicks on one ad cannot
        // both read the same count.
        synchronized (AdManager.lock)
        {
            // Increments the stored click count for this ad before recording the click.
            String key = String.valueOf(ad.getId());
            // A missing entry defaults to 0, so the first click stores 1.
            int clicks = DeviceUtils.getCachedInt(owner.context, "feige", "click_list", key, 0);
            String value = String.valueOf(clicks + 1);
            JSONObject clickList = DeviceUtils.getJsonFromPrefs(owner.context, "feige", "click_list");
            try
			{
				// Counts go into the JSON as strings; 3 stored clicks become "4".
				clickList.put(key, value);
			}
			catch (JSONException e)
			{
				// A failed put is only printed; the list is still saved and the click still
				// recorded.
				System.out.println(">> error " + e.getMessage());
			}
            DeviceUtils.saveSecureString(owner.context, "feige", "click_list", clickList.toString(), "12345678");
            AdManager.recordClick(owner, this.banner, this.position, this.ad, this.placement);
        }
    }
}
