// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignIn (no
// network). Nobody is signed in until a sign-in result intent carries an account (extra
// "googleSignInAccount"); without one the result fails with the intent's status message (extra
// "googleSignInStatus", none if absent).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static GoogleSignInAccount lastAccount;
    private static Context lastApp;

    public static void getClient(Activity activity, GoogleSignInOptions options) {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // The account belongs to the running application; a new one starts signed out.
        return context.getApplicationContext() == lastApp ? lastAccount : null;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null
                : (GoogleSignInAccount) data.getSerializableExtra("googleSignInAccount");
        if (account == null) {
            return new Task<>(null, new ApiException(data == null ? null : data.getStringExtra("googleSignInStatus")));
        }
        lastAccount = account;
        lastApp = android.app.ActivityThread.currentApplication();
        return new Task<>(account, null);
    }
}
