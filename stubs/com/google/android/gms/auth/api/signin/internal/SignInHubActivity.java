// Stand-in for the sign-in service's screen; sign-in is not rebuilt.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;

public class SignInHubActivity extends Activity {
}
