package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's ad listener: the ad's events, each doing nothing unless
 * overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
