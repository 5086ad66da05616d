// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInAccount. A
// sign-in result intent carries it as the extra "googleSignInAccount".
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

public class GoogleSignInAccount implements Serializable {
}
