// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves:
// there is nothing to initialise, so the listener is told at once.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    /**
     * The listener gets no InitializationStatus, unlike the SDK's, and runs before initialize
     * returns.
     */
    fun initialize(context: Context, listener: () -> Unit) = listener()
}
