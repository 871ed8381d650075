package com.DalviBex.b;

import android.os.Handler;

final class BannerShowTask implements Runnable
{
    private final AdBanner banner;
    private final Handler handler;
    private AdManager parent;

    BannerShowTask(AdManager adManager, AdBanner adBanner, Handler handler)
    {

        this.parent = adManager;
        this.banner = adBanner;
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        // Holds AdManager.lock so showing a banner cannot interleave with click recording, which
        // takes the same lock.
        synchronized (AdManager.lock)
        {
            AdManager.showBanner(parent, banner, handler);
        }
    }
}
