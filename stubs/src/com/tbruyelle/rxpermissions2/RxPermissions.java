package com.tbruyelle.rxpermissions2;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for RxPermissions, which no registry here serves: the app only creates it, bound to
 * its activity.
 */
public class RxPermissions {
    public RxPermissions(FragmentActivity activity) {
    }
}
