package com.DalviBex.b;

import com.adsdk.ads.model.AdInfo;

final class AdDisplayTask  implements Runnable
{
    private final AdBanner banner;
    private final AdInfo ad;

    /**
     * The AdManager argument is accepted but never stored; run uses only banner and ad.
     */
    AdDisplayTask(AdManager adManager, AdBanner banner, AdInfo ad)
    {
        this.banner = banner;
        this.ad = ad;
    }

    @Override
    public final void run()
    {
        banner.displayNextAd(ad);
    }
}
