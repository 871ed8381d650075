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
    boolean isLive;
    boolean isPause;
    private boolean isShowNotification;
    AdInfo currentAd;
    boolean isAutoRefreshAd;
    int refreshTime;
    Runnable adRefreshCount;
    private RecevieAdListener adListener;
    private String appKey;

    public AdBanner(Context paramContext) {
        this(paramContext, null, 0);
    }

    public AdBanner(Context paramContext, int paramInt1, int paramInt2) {
        this(paramContext);
        AdConfig.width = paramInt1;
        AdConfig.height = paramInt2;
    }

    public AdBanner(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public AdBanner(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.isLive = false;
        this.isPause = false;
        this.isShowNotification = true;
        this.currentAd = null;
        this.isAutoRefreshAd = false;
        this.refreshTime = 60;
        this.adRefreshCount = new AdRefreshTask(this);
        this.context = paramContext;
        this.connectHandler = new Handler();

        AdInitializer.initialize(paramContext, 3);
    }

    public AdBanner(Context paramContext, AttributeSet paramAttributeSet, int paramInt,
                    boolean paramBoolean) {
        this(paramContext, paramAttributeSet, paramInt);
        this.isShowNotification = paramBoolean;
    }

    public AdBanner(Context paramContext, AttributeSet paramAttributeSet, boolean paramBoolean) {
        this(paramContext, paramAttributeSet);
        this.isShowNotification = paramBoolean;
    }

    public AdBanner(Context paramContext, boolean paramBoolean) {
        this(paramContext);
        this.isShowNotification = paramBoolean;
    }

    private void setAppKey(String paramString,
                           boolean isRefreshAd) {
        this.isAutoRefreshAd = isRefreshAd;
        this.appKey = paramString;
        AdManager.getInstance(this.context).requestAd(this, this.connectHandler);
        if (this.adRefreshHandler == null) {
            this.adRefreshHandler = new Handler();
            this.adRefreshHandler.post(this.adRefreshCount);
        }
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay()
                .getMetrics(localDisplayMetrics);
        AdConfig.screenWidth = localDisplayMetrics.widthPixels;
    }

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

    final void displayNextAd(AdInfo paramAdInfo) {
        if (paramAdInfo == null) {
            if (this.adListener != null) {
                this.adListener.onFailedToRecevieAd(this);
            }
            return;
        }
        this.currentAd = paramAdInfo;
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
            this.display.bind(this, paramAdInfo);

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
        } catch (IllegalStateException localIllegalStateException) {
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

    @Override
    protected final void onWindowVisibilityChanged(int paramInt) {
        switch (paramInt) {
            default:
                return;
            case 0:
                this.isLive = true;
                return;
            case 4:
                this.isLive = false;
                removeAllViews();
                this.display = null;
                return;
            case 8:
        }
        this.isLive = false;
        removeAllViews();
        this.display = null;
    }

    public final void pauseAdAutoRefresh() {
        this.isPause = true;
    }

    final void performAdManagerAddClickResp(int paramInt, AdInfo paramAdInfo,
                                            String paramString) {
        AdManager.getInstance(this.context).sendClick(this, paramInt, this.currentAd, paramString);
    }

    public final void refreshAd() {
        this.isAutoRefreshAd = false;
        AdManager.getInstance(this.context).requestAd(this, this.connectHandler);
    }

    public final void restartAdAutoRefresh() {
        if (this.isAutoRefreshAd) {
            this.isPause = false;
        }
    }

    public final void setAppKey(String paramString) {
        setAppKey(paramString, true);
    }

    public final void setRecevieAdListener(RecevieAdListener paramRecevieAdListener) {
        this.adListener = paramRecevieAdListener;
    }

    public final void setShowNotification(boolean paramBoolean) {
        this.isShowNotification = paramBoolean;
    }
}
