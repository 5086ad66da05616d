// Stand-in for Google Play Games' com.google.android.gms.games.LeaderboardsClient (no network);
// a submitted score is only logged here.
package com.google.android.gms.games;

import android.util.Log;

public class LeaderboardsClient {
    public void submitScore(String leaderboardId, long score) {
        Log.v("Games", "submitScore " + leaderboardId + " " + score);
    }
}
