// Test helper: builds the result FacebookActivity hands back after a login, through the SDK's
// package-private LoginClient.Result factory (this class sits in the SDK's package to reach it).
package com.facebook.login;

import android.content.Intent;
import com.facebook.AccessToken;

public final class FacebookLoginResults {
    private FacebookLoginResults() {}

    /** The data of a successful login for the request carried by [started]. */
    public static Intent token(Intent started, AccessToken token) {
        LoginClient.Request request = started.getBundleExtra(LoginFragment.REQUEST_KEY)
                .getParcelable(LoginFragment.EXTRA_REQUEST);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
    }
}
