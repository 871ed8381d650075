/*
 * Hosts one ad view at a time inside a RelativeLayout. setAppKey stores the key, asks AdManager
 * for an ad through connectHandler, and starts an AdRefreshTask on adRefreshHandler. displayNextAd
 * takes an ad, or null on failure, swaps in a fresh AdDisplay, plays a randomly picked animation
 * and notifies the listener. Window visibility sets isLive, which the refresh task reads on each
 * tick to rebuild or drop the view and to count down to the next request. The task reads and
 * writes the banner's package fields directly, so destroy clears them and removes the pending
 * tick.
 */
package com.DalviBex.b;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.adsdk.ads.config.AdConfig;
import com.adsdk.ads.model.AdInfo;
import com.DalviBex.b.device.DeviceUtils;
import com.adsdk.ads.common.AdInitializer;

import java.util.Random;

public final class AdBanner extends RelativeLayout {
    public static final int NOTIFICATION_ID=12312;
    Handler adRefreshHandler;
    Context context;
    Handler connectHandler;
    AdDisplay display;
    /**
     * True only while the window reports VISIBLE; the refresh task drops the view when false and
     * rebuilds it when true.
     */
    boolean isLive;
    boolean isPause;
    private boolean isShowNotification;
    AdInfo currentAd;
    boolean isAutoRefreshAd;
    /**
     * Seconds left before a timed request, used only when the current ad has no remaining refresh
     * count; the task decrements it once per tick and resets it to 60.
     */
    int refreshTime;
    Runnable adRefreshCount;
    private RecevieAdListener adListener;
    private String appKey;

    public AdBanner(Context context) {
        this(context, null, 0);
    }

    /**
     * Width and height go into static AdConfig fields, so they are shared by every banner rather
     * than held per instance.
     */
    public AdBanner(Context context, int width, int height) {
        this(context);
        AdConfig.width = width;
        AdConfig.height = height;
    }

    public AdBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every other constructor ends up here, so each banner gets its refresh task, its request
     * handler and a call to AdInitializer.initialize.
     */
    public AdBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.isLive = false;
        this.isPause = false;
        this.isShowNotification = true;
        this.currentAd = null;
        this.isAutoRefreshAd = false;
        this.refreshTime = 60;
        this.adRefreshCount = new AdRefreshTask(this);
        this.context = context;
        this.connectHandler = new Handler();

        AdInitializer.initialize(context, 3);
    }

    public AdBanner(Context context, AttributeSet attrs, int defStyle,
                    boolean showNotification) {
        this(context, attrs, defStyle);
        this.isShowNotification = showNotification;
    }

    public AdBanner(Context context, AttributeSet attrs, boolean showNotification) {
        this(context, attrs);
        this.isShowNotification = showNotification;
    }

    public AdBanner(Context context, boolean showNotification) {
        this(context);
        this.isShowNotification = showNotification;
    }

    /**
     * Requests the first ad at once, then starts the one-second tick loop and records the screen
     * width in AdConfig.
     */
    private void setAppKey(String appKey,
                           boolean isRefreshAd) {
        this.isAutoRefreshAd = isRefreshAd;
        this.appKey = appKey;
        AdManager.getInstance(this.context).requestAd(this, this.connectHandler);
        // Creating the handler only once keeps repeated setAppKey calls from starting a second
        // loop that would count refreshTime down twice per second.
        if (this.adRefreshHandler == null) {
            this.adRefreshHandler = new Handler();
            this.adRefreshHandler.post(this.adRefreshCount);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);
        AdConfig.screenWidth = metrics.widthPixels;
    }

    /**
     * removeCallbacks must run before adRefreshHandler is nulled, because the pending tick can
     * only be cancelled through that handler; the task also stops reposting once the handler is
     * null.
     */
    public final void destroy() {
        if (this.context != null) {
            this.context = null;
        }
        if (this.connectHandler != null) {
            this.connectHandler = null;
        }
        if (this.currentAd != null) {
            this.currentAd = null;
        }
        if (this.adListener != null) {
            this.adListener = null;
        }
        if (this.display != null) {
            this.display = null;
        }
        if ((this.adRefreshHandler != null) && (this.adRefreshCount != null)) {
            this.adRefreshHandler.removeCallbacks(this.adRefreshCount);
        }
        if (this.adRefreshHandler != null) {
            this.adRefreshHandler = null;
        }
        if (this.adRefreshCount != null) {
            this.adRefreshCount = null;
        }
    }

    /**
     * currentAd is set before the context check, so a later tick can still bind it to a recreated
     * view. The old display is removed before a new one is created, so at most one stays attached.
     */
    final void displayNextAd(AdInfo ad) {
        if (ad == null) {
            if (this.adListener != null) {
                this.adListener.onFailedToRecevieAd(this);
            }
            return;
        }
        this.currentAd = ad;
        try {
            if (this.display != null) {
                removeView(this.display);
                this.display.clearFocus();
            }
            if (this.context == null) {
                if (this.adListener != null) {
                    this.adListener.onFailedToRecevieAd(this);
                }

                return;
            }

            this.display = AdDisplay.create(this.context);
            this.display.bind(this, ad);

            addView(this.display);
            switch (new Random().nextInt(3)) {
                case 0:
                    DeviceUtils.playAlphaAnimation(this);
                    break;
                case 1:
                    DeviceUtils.playScaleAnimation(this);
                    break;
                case 2:
                    DeviceUtils.playFadeScaleAnimation(this);
                    break;
                default:
                    DeviceUtils.playFadeScaleAnimation(this);
                    break;
            }
            if (this.adListener != null) {
                this.adListener.onSucessedRecevieAd(this);
            }

            return;
        } catch (IllegalStateException e) {
            removeAllViews();
            this.display.release();
            this.display = null;
        }
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final boolean getShowNotification() {
        return this.isShowNotification;
    }

    /**
     * VISIBLE only marks the banner live; the refresh task re-adds the view on its next tick.
     */
    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        switch (visibility) {
            default:
                return;
            case VISIBLE:
                this.isLive = true;
                return;
            case INVISIBLE:
                this.isLive = false;
                removeAllViews();
                this.display = null;
                return;
            // GONE leaves the switch and runs the statements below, which do the same work as
            // INVISIBLE.
            case GONE:
        }
        this.isLive = false;
        removeAllViews();
        this.display = null;
    }

    /**
     * Pausing only stops the countdown; the tick loop keeps attaching and dropping the view.
     */
    public final void pauseAdAutoRefresh() {
        this.isPause = true;
    }

    final void performAdManagerAddClickResp(int position, AdInfo ad,
                                            String placement) {
        // The click is reported against currentAd.
        AdManager.getInstance(this.context).sendClick(this, position, this.currentAd, placement);
    }

    /**
     * A manual request also turns auto refresh off, so the tick stops counting and
     * restartAdAutoRefresh has no effect until setAppKey(String) turns it back on.
     */
    public final void refreshAd() {
        this.isAutoRefreshAd = false;
        AdManager.getInstance(this.context).requestAd(this, this.connectHandler);
    }

    /**
     * Has effect only while auto refresh is on; otherwise isPause keeps its value.
     */
    public final void restartAdAutoRefresh() {
        if (this.isAutoRefreshAd) {
            this.isPause = false;
        }
    }

    /**
     * The public entry always turns auto refresh on.
     */
    public final void setAppKey(String appKey) {
        setAppKey(appKey, true);
    }

    public final void setRecevieAdListener(RecevieAdListener listener) {
        this.adListener = listener;
    }

    public final void setShowNotification(boolean showNotification) {
        this.isShowNotification = showNotification;
    }
}
