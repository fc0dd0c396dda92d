// Stand-in for the StartApp ad SDK, which no registry here serves: it shows no ads.
package com.startapp.android.publish.adsCommon;

/**
 * An ad, as the ad SDK's listeners report it.
 */
public class Ad {
}
