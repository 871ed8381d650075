package com.DalviBex.b;

// Told by AdBanner whether an ad arrived and is shown, or the request failed.
public interface RecevieAdListener {
    void onSucessedRecevieAd(AdBanner adBanner);

    void onFailedToRecevieAd(AdBanner adBanner);
}
