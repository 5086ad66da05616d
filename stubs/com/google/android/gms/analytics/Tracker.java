// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker: a sent hit is only
// logged here.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.v("GAv4", "Hit: screen=" + screenName + ", " + hit);
    }
}
