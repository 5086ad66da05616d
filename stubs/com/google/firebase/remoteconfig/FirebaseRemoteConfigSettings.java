// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            // Settings built by this stub hold no values, unlike Firebase's, which carry a fetch
            // timeout and a minimum fetch interval.
            return new FirebaseRemoteConfigSettings();
        }
    }
}
