/*
 * Runs as a Runnable that reads and writes AdBanner's package fields directly. Each run matches
 * the view to isLive, then counts down either the ad's remaining refresh value or the banner's
 * refreshTime, requesting a new ad at zero. It reposts itself while adRefreshHandler is non-null.
 */
package com.DalviBex.b;

// Ticks once a second: keeps the ad view attached while visible and triggers auto refresh.
final class AdRefreshTask implements Runnable {
    private AdBanner banner;

    AdRefreshTask(AdBanner banner) {
        this.banner = banner;
    }

    @Override
    public final void run() {

            if (!banner.isLive && banner.display != null) {
                banner.removeAllViews();
                banner.display.release();
                banner.display = null;
            } else if (banner.isLive) {
                if (banner.display == null) {
                    banner.display = AdDisplay.create(banner.context);
                }
                if (banner.display != null) {
                    // The view is re-added only when detached and an ad exists to bind. For
                    // example, after GONE and then VISIBLE the display was nulled, so it is
                    // recreated above and bound here.
                    if (banner.indexOfChild(banner.display) == -1) {
                        if (banner.currentAd != null)
                            try {
                                banner.display.bind(banner, banner.currentAd);
                                banner.addView(banner.display);
                            } catch (IllegalStateException e) {
                                banner.removeAllViews();
                                // On failure it returns before the repost at the end, so the tick
                                // loop stops.
                                banner.adRefreshHandler.removeCallbacks(this);
                                return;
                            }
                    }
                }
            }

            // The per-ad count comes first. With 3 remaining, ticks set it to 2, 1 and 0, and the
            // request fires on the third. An ad at 0 falls through to the banner timer.
            if ((banner.isAutoRefreshAd) && (!banner.isPause) && (banner.isLive) && (banner.currentAd != null) && (banner.currentAd.getRemainingRefresh() > 0)) {
                int remain = banner.currentAd.getRemainingRefresh() - 1;
                banner.currentAd.setRemainingRefresh(remain);
                if (remain == 0) {
                    AdManager.getInstance(banner.context).requestAd(banner, banner.connectHandler);
                }
            } else if ((banner.isAutoRefreshAd) && (!banner.isPause) && (banner.isLive)) {
                // This fallback fires after 60 live, unpaused ticks, about once a minute.
                banner.refreshTime--;
                if (banner.refreshTime == 0) {
                    AdManager.getInstance(banner.context).requestAd(banner, banner.connectHandler);
                    banner.refreshTime = 60;
                }
            }
            // destroy nulls the handler, which ends the loop here.
            if (banner.adRefreshHandler != null)
                banner.adRefreshHandler.postDelayed(banner.adRefreshCount, 1000L);

    }
}
