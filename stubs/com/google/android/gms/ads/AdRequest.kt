// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves:
// a request carries nothing.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        /**
         * Only build() exists, while the SDK's builder also has setters such as addKeyword.
         */
        fun build() = AdRequest()
    }
}
