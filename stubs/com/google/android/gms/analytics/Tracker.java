// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker, by the code's names:
// d0 sets the screen name, a0 sends a hit, which is only logged here.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void d0(String screenName) {
        this.screenName = screenName;
    }

    public void a0(Map<String, String> hit) {
        Log.v("GAv4", "Hit: screen=" + screenName + ", " + hit);
    }
}
