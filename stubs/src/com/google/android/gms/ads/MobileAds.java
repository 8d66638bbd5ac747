package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads SDK entry point: there is no ad network here, so initialising
 * connects to nothing.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
