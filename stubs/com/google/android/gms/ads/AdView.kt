// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves:
// an empty banner that keeps its ad unit id and loads no ad.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * This stub lets the id be set again, while the SDK's AdView throws if the ad unit id is set
     * twice.
     */
    var adUnitId: String = ""

    fun loadAd(request: AdRequest) {}
}
