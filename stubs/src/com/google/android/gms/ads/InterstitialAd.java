package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mobile Ads SDK's interstitial ad. There is no ad network here, so every load
 * fails with no fill, reported later on the main thread as a real load would be, never inside
 * loadAd. Nothing is ever loaded, so show does nothing.
 */
public class InterstitialAd {
    /** How long a load takes to fail, as a network round trip would. */
    static final long LOAD_TIME_MS = 300;

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        }, LOAD_TIME_MS);
    }

    public void show() {
    }
}
