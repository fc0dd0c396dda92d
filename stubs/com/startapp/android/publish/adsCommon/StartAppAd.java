// Stand-in for the StartApp ad SDK, which no registry here serves: it shows no ads.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Interstitial ads for an activity. This stand-in serves none: every showAd reports the ad as
 * not displayed, and the lifecycle calls do nothing.
 */
public class StartAppAd {

    /**
     * The context is ignored; the real StartAppAd uses it to show ads.
     */
    public StartAppAd(Context context) {
    }

    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(new Ad());
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onBackPressed() {
    }
}
