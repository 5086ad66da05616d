// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics (no network).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    /**
     * Unlike the library's singleton, each call here returns a new instance.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
