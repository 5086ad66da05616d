// Stand-in for Google Play Games' com.google.android.gms.games.Games; a() gives the leaderboards
// client.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {
    public static LeaderboardsClient a(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }
}
