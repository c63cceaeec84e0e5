/*
 * Stand-in for the ad service's AdListener, written for this project: no ad service is rebuilt
 * here, and no ad ever loads or closes, so onAdClosed is only called by whoever calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
